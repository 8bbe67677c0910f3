/*
 * IdResolver callback that turns an id array into label contents through
 * MediaDao.getLabelContents.
 */
package com.ralralia.photo.data2;

import com.ralralia.photo.utils.IdResolver;

final class IdToStringAdapter implements IdResolver.Callback {
    @Override
    public String[] getContents(int[] ids) {
        return MediaDao.getLabelContents(ids);
    }
}
