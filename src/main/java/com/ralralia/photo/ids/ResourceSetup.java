/*
 * Copies the app's generated resource IDs (a view ID, a color, strings and placeholder drawables)
 * into the static fields of ResourceIds. Code that reads ResourceIds then gets real IDs without
 * referring to the app's R class directly. initResourceIds must run before anything reads those
 * fields.
 */
package com.ralralia.photo.ids;

import com.ralralia.myphoto.R;

public class ResourceSetup 
{
	/**
	 * Assigns each field once from the matching R constant, in no required order; calling it again
	 * writes the same values.
	 */
	public static void initResourceIds()
	{
		ResourceIds.glRootCover = R.id.gl_root_cover;
		ResourceIds.bitmapScreennailPlaceholder = R.color.bitmap_screennail_placeholder;
		ResourceIds.detailsMs = R.string.details_ms;
		ResourceIds.detailsHms = R.string.details_hms;
		ResourceIds.selectImage = R.string.select_image;
		ResourceIds.selectItem = R.string.select_item;
		ResourceIds.selectVideo = R.string.select_video;
		ResourceIds.unitMm = R.string.unit_mm;
		ResourceIds.setLabelAllAlbums = R.string.set_label_all_albums;
		ResourceIds.folderCamera = R.string.folder_camera;
		ResourceIds.folderFavorite = R.string.folder_favorite;
		ResourceIds.folderAllvideo = R.string.folder_allvideo;
		ResourceIds.folderDownload = R.string.folder_download;
		ResourceIds.folderImported = R.string.folder_imported;
		ResourceIds.folderScreenshot = R.string.folder_screenshot;
		ResourceIds.folderEditedOnlinePhotos = R.string.folder_edited_online_photos;
		ResourceIds.setLabelLocalAlbums = R.string.set_label_local_albums;
		ResourceIds.noConnectivity = R.string.no_connectivity;
		ResourceIds.noLocation = R.string.no_location;
		ResourceIds.untagged = R.string.untagged;
		// Drawable placeholders for the camera, empty and locked states; the size_* strings that
		// follow are text resources, not dimensions.
		ResourceIds.placeholderCamera = R.drawable.placeholder_camera;
		ResourceIds.placeholderEmpty = R.drawable.placeholder_empty;
		ResourceIds.placeholderLocked = R.drawable.placeholder_locked;
		ResourceIds.sizeBetween = R.string.size_between;
		ResourceIds.sizeAbove = R.string.size_above;
		ResourceIds.sizeBelow = R.string.size_below;
	}
}
