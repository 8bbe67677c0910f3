package com.ralralia.photo.utils;

import android.content.Context;
import android.provider.MediaStore;

import com.ralralia.photo.util.AppSettings;

/**
 * The album sort settings as the data classes use them: the field is the album group mode
 * (0 date taken, 1 name, 2 size, 3 date modified) and the order is the album sort (0 newest or largest first,
 * 1 the reverse), both from AppSettings.
 */
public final class SortConfig {
    public static final int FIELD_DATE = 0;
    public static final int FIELD_NAME = 1;
    public static final int FIELD_SIZE = 2;
    public static final int FIELD_MODIFIED = 3;
    public static final int ORDER_DESC = 0;
    public static final int ORDER_ASC = 1;

    private static Context context;

    private SortConfig() {
    }

    public static void init(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    public static int getSortField() {
        int field = context == null ? -1 : AppSettings.getAlbumGroupMode(context);
        return field < FIELD_DATE || field > FIELD_MODIFIED ? FIELD_DATE : field;
    }

    public static int getSortOrder() {
        int order = context == null ? -1 : AppSettings.getAlbumSort(context);
        return order == ORDER_ASC ? ORDER_ASC : ORDER_DESC;
    }

    /** The media store sort clause for the current settings. */
    public static String orderFor(boolean isImage) {
        String column;
        switch (getSortField()) {
            case FIELD_NAME:
                column = MediaStore.MediaColumns.DISPLAY_NAME;
                break;
            case FIELD_SIZE:
                column = MediaStore.MediaColumns.SIZE;
                break;
            case FIELD_MODIFIED:
                column = MediaStore.MediaColumns.DATE_MODIFIED;
                break;
            default:
                column = isImage ? MediaStore.Images.ImageColumns.DATE_TAKEN : MediaStore.Video.VideoColumns.DATE_TAKEN;
                break;
        }
        String direction = getSortOrder() == ORDER_ASC ? " ASC" : " DESC";
        return column + direction + ", " + MediaStore.MediaColumns._ID + direction;
    }
}
