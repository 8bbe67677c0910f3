/*
 * Holds the ads parsed from one query reply. The list is created lazily on the first addAd, so ads
 * stays null when the reply carried none, and both readers treat null and empty the same way.
 */
package com.ralralia.photo.ad.query;

import com.torrorex.photo.httplibrary.c.BaseResult;
import com.ralralia.photo.model.AdInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AdQueryResult extends BaseResult implements Serializable {

    public List<AdInfo> ads;

    public void addAd(AdInfo info) {
        if (ads == null) {
            ads = new ArrayList<>();
        }
        ads.add(info);
    }

    /**
     * True when at least one ad has a non-zero flag (the "f" field); false for a null or empty
     * list.
     */
    public boolean hasActiveAd() {
        if (ads != null && !ads.isEmpty()) {
            for (AdInfo info : ads) {
                if (info.flag != 0) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Returns null instead of throwing when there are no ads.
     */
    public AdInfo getFirstAd() {
        AdInfo info = null;
        if (ads != null && !ads.isEmpty()) {
            info = ads.get(0);
        }

        return info;
    }
}
