/*
 * Holds resource ids as plain mutable static ints, so code can use them without importing R. Each
 * field is 0, the Java default, until it is assigned at start. A read made before then gets 0,
 * which Android uses to mean no resource.
 */
package com.ralralia.photo.ids;

/**
 * The app's resource ids for code that can't import R; ResourceSetup.initResourceIds fills them at start.
 */
public class ResourceIds {
    public static int glRootCover;
    public static int bitmapScreennailPlaceholder;
    public static int detailsMs;
    public static int detailsHms;
    public static int selectImage;
    public static int selectItem;
    public static int selectVideo;
    public static int unitMm;
    public static int setLabelAllAlbums;
    public static int folderCamera;
    public static int folderFavorite;
    public static int folderAllvideo;
    public static int folderDownload;
    public static int folderImported;
    public static int folderScreenshot;
    public static int folderEditedOnlinePhotos;
    public static int setLabelLocalAlbums;
    public static int noConnectivity;
    public static int noLocation;
    public static int untagged;
    public static int placeholderCamera;
    public static int placeholderEmpty;
    public static int placeholderLocked;
    public static int sizeBetween;
    public static int sizeAbove;
    public static int sizeBelow;
}
