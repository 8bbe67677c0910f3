/*
 * Bridge callback that answers each lookup by passing it unchanged to the matching static MediaDao
 * query: like counts, liked media ids, and liked flags for an id array.
 */
package com.ralralia.photo.data2;

import com.ralralia.photo.utils.Bridge;

final class DbLookupAdapter implements Bridge.BridgeCallback {

    @Override
    public int lookupInt(String key) {
        return MediaDao.countLikes(key);
    }

    @Override
    public int[] lookupIntArray(String key) {
        return MediaDao.getLikedMediaIds(key);
    }

    @Override
    public boolean[] lookupFlags(int[] ids) {
        return MediaDao.checkLiked(ids);
    }
}
