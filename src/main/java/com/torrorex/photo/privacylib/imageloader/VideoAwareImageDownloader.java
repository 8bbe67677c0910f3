/*
 * Supplies image streams to the Universal Image Loader and changes only how local file URIs are
 * opened. A URI may end with a size marker text, which getStreamFromFile strips before choosing
 * one of three paths. Video files get a PNG frame thumbnail. When the display options passed a
 * middle or small marker as extra, the image is downsampled, rotated per EXIF and re-encoded as
 * JPEG in memory; otherwise the stream reads the file itself. isVideo decides by extension after
 * removing the marker and the privacy library's file suffixes, and other URI schemes go through
 * BaseImageDownloader unchanged.
 */
package com.torrorex.photo.privacylib.imageloader;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.MimeTypeMap;

import com.nostra13.universalimageloader.core.assist.ContentLengthInputStream;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.core.download.ImageSizeMark;
import com.torrorex.photo.privacylib.image.FileUtil;
import com.torrorex.photo.privacylib.image.PrivacyFiles;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class VideoAwareImageDownloader extends BaseImageDownloader {

    /** The target size of the request; the stock loader hands none to its downloader. */
    private ImageSize targetSize;

    public VideoAwareImageDownloader(Context context) {
        super(context);
    }
    
    /**
     * Removes the first size marker (nor, middle, small) that the path ends with. Empty input
     * gives null. The cut is made at the marker's last occurrence in the path. If that occurrence
     * is at index 0, the path is kept and the next marker is tried.
     */
    private String stripSizeSuffix(String filepath) {
		if (TextUtils.isEmpty(filepath)) {
			return null;
		}
		String original = filepath;
		ImageSizeMark[] sizeSymbols = { ImageSizeMark.nor,
				ImageSizeMark.middle, ImageSizeMark.small };
		for (int i = 0; i < sizeSymbols.length; i++) {
			String symbol = sizeSymbols[i].toString();
			if (!filepath.endsWith(symbol)) {
				continue;
			}
			// Because the path ends with the marker, its last occurrence is the trailing one, so a
			// path P followed by marker M becomes P.
			int index = filepath.lastIndexOf(symbol);
			if (index <= 0) {
				filepath = original;
				continue;
			}
			filepath = filepath.substring(0, index);
			break;
		}
		return filepath;
	}
    
	@Override
	protected InputStream getStreamFromFile(String imageUri, Object extra) throws IOException {
		// The marker is removed before the file scheme is cropped, and isVideo tests the stripped
		// URI rather than the raw one.
		String strippedUri = stripSizeSuffix(imageUri);
		String filePath = Scheme.FILE.crop(strippedUri);
		InputStream imageStream;
        // Video files win over any marker; this path can give a null stream when no frame can be
        // extracted.
        if (isVideo(strippedUri)) {
            imageStream = createVideoThumbnailStream(filePath);
        } else if (extra != null && extra instanceof ImageSizeMark
        		&& extra != ImageSizeMark.nor) {
        	// Only a middle or small marker reaches here; nor, a null extra or any other extra
        	// object falls through to reading the raw file.
        	imageStream = decodeScaled(strippedUri,(ImageSizeMark) extra);
        } else {
        	// 32 KB buffer over the file; its length, cast to int, is reported as the stream's
        	// content length.
        	BufferedInputStream bis = new BufferedInputStream(new FileInputStream(filePath), 32768);
        	imageStream = new ContentLengthInputStream(bis, (int) new File(filePath).length());
        }

        return imageStream;
	}
	
	private InputStream decodeScaled(String imageUri, ImageSizeMark extra) {
		int minSideLength = 400;
		String filePath = Scheme.FILE.crop(imageUri);
		// Read before decoding because BitmapFactory ignores EXIF orientation, so the rotation is
		// applied by hand further down.
		int degree = exifDegree(filePath);
		Log.e("123", "degree:"+degree);
		BitmapFactory.Options opts = new BitmapFactory.Options();
        // The first pass fills only outWidth and outHeight without allocating pixels; the second
        // pass, after the flag is cleared, decodes for real.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, opts);
        opts.inJustDecodeBounds = false;
        // The target side is 400 for middle and 200 for small. In either case, when targetSize is set, it
        // is max(targetSize.getWidth(), targetSize.getHeight()) instead.
        if (extra == ImageSizeMark.middle) {
            if (targetSize != null) {
                minSideLength = Math.max(targetSize.getWidth(), targetSize.getHeight());
            }
        } else if (extra == ImageSizeMark.small) {
            minSideLength = targetSize == null ? minSideLength / 2
                    : Math.max(targetSize.getWidth(), targetSize.getHeight());
        }
        // 计算压缩比例
        if (opts.outWidth > 0 && opts.outHeight > 0) {
            // If the bounds pass could not read a size, inSampleSize stays unset and the image
            // decodes at full size.
            int maxSide = opts.outWidth > opts.outHeight ? opts.outWidth
                    : opts.outHeight;
            // Integer division: a 4000 x 3000 photo gives 10 for target 400 and 20 for 200, which
            // the decoder rounds down to powers of two (8 and 16); an image no larger than the
            // target gives 0 and decodes at full size.
            opts.inSampleSize = maxSide / minSideLength;
        }
		Bitmap bitmap = BitmapFactory.decodeFile(filePath, opts);
		//旋转
		if (degree == 90 || degree == 180 || degree == 270) {
			android.graphics.Matrix matrix = new android.graphics.Matrix();
			matrix.setRotate(degree);
			// For 90 and 270 the width and height of the rotated bitmap swap.
			bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		}
        ByteArrayOutputStream os = new ByteArrayOutputStream();
		// Re-encoded as quality 100 JPEG and held fully in memory; its byte count becomes the
		// stream's content length.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
		int length = os.size();
		BufferedInputStream bis = new BufferedInputStream(new ByteArrayInputStream(os.toByteArray()), 32768);
		return new ContentLengthInputStream(bis, length);
	}
    
    
	/** The rotation that the file's EXIF orientation asks for: 0, 90, 180 or 270. */
	private static int exifDegree(String filePath) {
		String orientation = FileUtil.readExifOrientation(filePath);
		// EXIF orientation 6 maps to 90, 3 to 180 and 8 to 270; any other string, or null, gives
		// 0.
		return "6".equals(orientation) ? 90 : "3".equals(orientation) ? 180 : "8".equals(orientation) ? 270 : 0;
	}

	@Deprecated
	private InputStream decodeLegacy(String imageUri){
        // Returns null when no target size is known, because the sample size below is derived from
        // it.
        if (targetSize == null) {
            return null;
        }
        String filePath = Scheme.FILE.crop(imageUri);
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, opts);

        opts.inJustDecodeBounds = false;
        // Unlike decodeScaled, this path forces ARGB_8888 and applies no EXIF rotation.
        opts.inPreferredConfig = Bitmap.Config.ARGB_8888;

        int minSideLength = Math.max(targetSize.getWidth(), targetSize.getHeight());

        // 计算压缩比例
        if (opts.outWidth > 0 && opts.outHeight > 0) {
        	int maxSide = opts.outWidth > opts.outHeight ? opts.outWidth : opts.outHeight;
            opts.inSampleSize = maxSide / minSideLength;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, opts);
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
		int length = os.size();
		BufferedInputStream bis = new BufferedInputStream(new ByteArrayInputStream(os.toByteArray()), 32768);
		return new ContentLengthInputStream(bis, length);
	}
    
    @TargetApi(Build.VERSION_CODES.FROYO)
    private InputStream createVideoThumbnailStream(String filePath) {
        // ThumbnailUtils exists from API 8 (FROYO); below that, or when no frame can be extracted,
        // the method returns null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            Bitmap thumbnail = ThumbnailUtils.createVideoThumbnail(filePath,
                    MediaStore.Video.Thumbnails.FULL_SCREEN_KIND);
            if (thumbnail != null) {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                // PNG is lossless, so the quality argument 0 has no effect; this stream carries no
                // content length.
                thumbnail.compress(Bitmap.CompressFormat.PNG, 0, bos);
                return new ByteArrayInputStream(bos.toByteArray());
            }
        }
        return null;
    }
    
	
	private boolean isVideo(String path) {
        if (path == null || TextUtils.isEmpty(path)) {
            return false;
        }
		// Lower-cased first, so suffix and extension matching ignores the case of the input.
		path = path.toLowerCase();
		String strippedpath = stripSizeSuffix(path);
		// The four privacy suffixes are removed in a fixed order, each only when it ends the path,
		// so a name ending in the privacy suffix followed by the pc suffix loses both; replace
		// drops every occurrence of the suffix text, not only the trailing one.
		if (strippedpath != null && strippedpath.endsWith(PrivacyFiles.PC_SUFFIX)) {
			strippedpath = strippedpath.replace(PrivacyFiles.PC_SUFFIX, "");
		}
		if (strippedpath != null && strippedpath.endsWith(PrivacyFiles.PRIVACY_SUFFIX)) {
			strippedpath = strippedpath.replace(PrivacyFiles.PRIVACY_SUFFIX, "");
		}
		if (strippedpath != null && strippedpath.endsWith(PrivacyFiles.RECYCLE_SUFFIX)) {
			strippedpath = strippedpath.replace(PrivacyFiles.RECYCLE_SUFFIX, "");
		}
		if (strippedpath != null && strippedpath.endsWith(PrivacyFiles.FAKE_SUFFIX)) {
			strippedpath = strippedpath.replace(PrivacyFiles.FAKE_SUFFIX, "");
		}	
        if (strippedpath == null || TextUtils.isEmpty(strippedpath)) {
            return false;
        }
		boolean video = false;
        // When getFileExtensionFromUrl yields nothing, the text after the last dot is used; a
        // trailing dot, as in "clip.", gives no extension.
        String extension = MimeTypeMap.getFileExtensionFromUrl(strippedpath);
        if (TextUtils.isEmpty(extension)) {
            int i = strippedpath.lastIndexOf(".");
            if (i > -1 && i + 1 < strippedpath.length()) {
                extension = strippedpath.substring(i + 1);
            }
        }
        // flv counts as video without a MimeTypeMap lookup; otherwise only a MIME type starting
        // with video/ does, and an unknown extension gives false.
        if ("flv".equalsIgnoreCase(extension)) {
            video = true;
        } else {
            String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
            if (type != null && type.startsWith("video/")) {
                video = true;
            }
        }
		
		return video;
	}
}
