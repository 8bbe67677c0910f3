// Stand-in for the device's geocoder and its server (android.location.Geocoder, which asks the platform's location
// service), as a Robolectric shadow: a point's address is the nearest place of a small table,
// stubs/server-data/gallery/places.csv (name, latitude, longitude), when one lies within 50 km; else none is known.
package stubs.location;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import stubs.AppHost;

@Implements(Geocoder.class)
public class ShadowPlaceGeocoder {
    private static final double REACH_KM = 50;
    private static final double EARTH_RADIUS_KM = 6371;

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) throws IOException {
        Address nearest = null;
        double reach = REACH_KM;
        for (String line : Files.readAllLines(new File(AppHost.baseDir(), "stubs/server-data/gallery/places.csv").toPath())) {
            String[] place = line.split(",");
            if (place.length < 3 || place[0].equals("name")) {
                continue;
            }
            double placeLatitude = Double.parseDouble(place[1]);
            double placeLongitude = Double.parseDouble(place[2]);
            double distance = distanceKm(latitude, longitude, placeLatitude, placeLongitude);
            if (distance <= reach) {
                reach = distance;
                nearest = new Address(Locale.getDefault());
                nearest.setLocality(place[0]);
                nearest.setLatitude(placeLatitude);
                nearest.setLongitude(placeLongitude);
            }
        }
        List<Address> found = new ArrayList<>();
        if (nearest != null && maxResults > 0) {
            found.add(nearest);
        }
        return found;
    }

    /** The great-circle distance between two points (haversine). */
    private static double distanceKm(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * EARTH_RADIUS_KM * Math.asin(Math.sqrt(a));
    }
}
