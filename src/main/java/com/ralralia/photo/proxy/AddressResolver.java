package com.ralralia.photo.proxy;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import java.util.List;
import java.util.Locale;

/** Turns a photo's latitude and longitude into a place name, through the platform's geocoder. */
public class AddressResolver {
    private final Context context;

    public AddressResolver(Context context) {
        this.context = context;
    }

    /** The place's name (locality, else its first address line), or null when none is known. */
    public String resolveAddress(double latitude, double longitude, Locale locale) {
        try {
            Geocoder geocoder = new Geocoder(context, locale == null ? Locale.getDefault() : locale);
            List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
            if (addresses == null || addresses.isEmpty()) {
                return null;
            }
            Address address = addresses.get(0);
            if (address.getLocality() != null) {
                return address.getLocality();
            }
            return address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : null;
        } catch (Exception e) {
            return null;
        }
    }
}
