/*
 * Worker thread that finds the widest face in an image file and posts it to a Handler. It loads
 * the attribute library and initialises it while the shared state flag is nonzero. It then decodes
 * a downsampled, rotation-corrected bitmap and runs detection in mode 1, retrying in mode 2 after
 * ImageProcessex is initialised. It scales each face back to original image size, keeps the
 * widest, and sets that face's selected flag and score from further helper calls. A failed
 * detection or an empty result sends message 1031 and stops. Otherwise, including after an
 * exception or a nonzero flag, message 1032 carries the face or null.
 */
package com.ralralia.photo.labeling.face;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import com.torrorex.photo.editor.util.BitmapUtils;
import com.torrorex.photo.face.AssetFileExtractor;
import com.torrorex.photo.face.Attr;
import com.torrorex.photo.face.FaceDetectHelper;
import com.torrorex.photo.face.FaceInfo;
import com.torrorex.photo.face.ImageFace;
import com.torrorex.photo.face.ImageProcessex;
import com.torrorex.photo.privacylib.image.DebugLog;
import com.ralralia.photo.app.GalleryAppImpl;

import java.util.ArrayList;
import java.util.List;

class FaceDetectTask extends Thread{
	
	final FaceScoreManager faceScoreManager;
	final String imgPath;
	final Handler handler;
	
	FaceDetectTask(FaceScoreManager faceScoreManager, String imgPath, Handler handler){
		this.faceScoreManager = faceScoreManager;
		this.imgPath = imgPath;
		this.handler = handler;
	}
	
	@Override
	public void run() {
		super.run();
		FaceInfo widestFace = null;
		try {
			Attr.load(faceScoreManager.context);
			String attrDir = AssetFileExtractor.getOrCreateSubDir(faceScoreManager.context, "attr");
			// Detection runs only when attrFlag is 0. A nonzero value triggers initialize and
			// stores its return value, so once it returns 0 later tasks skip the call.
			if(GalleryAppImpl.state.attrFlag != 0){
				GalleryAppImpl.state.attrFlag = Attr.initialize(attrDir + "/data");
			}
			if(GalleryAppImpl.state.attrFlag == 0){
				
		        BitmapFactory.Options options = new BitmapFactory.Options();
		        // The first decode reads only the dimensions, so the sample size can be chosen
		        // without loading pixels.
		        options.inJustDecodeBounds = true;
		        BitmapFactory.decodeFile(imgPath, options);
		
		        float imgW = options.outWidth;
		        float imgH = options.outHeight;
		        int w = 600;
		        int h = 800;
		        // The target box is 600x800 for portrait and 800x600 when width is at least
		        // height, so a square image counts as landscape.
		        if(imgW >= imgH) {
		            w = 800;
		            h = 600;
		        }
		        int inSampleSize = BitmapUtils.calculateSampleSizeToFit(options, w, h);
		        options.inJustDecodeBounds = false;
		        options.inSampleSize = inSampleSize;
		        Bitmap img = BitmapFactory.decodeFile(imgPath, options);
		
		        // Ratio from the decoded width back to the original width. For example, a 4000px
		        // original decoded at 1000px gives 4, and each face is multiplied by it below.
		        float scale = imgW*1.0f / img.getWidth();
		
		        DebugLog.logDebug("tooken-fdiv", "insamplesize:" + inSampleSize + "-------" + scale);
		        // Detection works on this rotated copy, so face bounds follow the upright
		        // orientation.
		        img = BitmapUtils.scaleBitmap(BitmapUtils.rotateBitmap(img, BitmapUtils.getRotationDegrees(imgPath)), 1.0f);
		
		        List<FaceInfo> faces = new ArrayList<FaceInfo>();
		        DebugLog.logDebug("tooken-detect", "gogogo---0");
		        // Mode 1 is tried first; if it fails, ImageProcessex is initialised and mode 2 is
		        // tried.
		        boolean result = FaceDetectHelper.detectFaces(img, faces, 1);
		        if(!result){
		        	ImageProcessex.initialize(faceScoreManager.context);
		        	result = FaceDetectHelper.detectFaces(img, faces, 2);
		        }
		        if(!result){
		        	handler.sendEmptyMessage(1031);
		            return;
		        }
		        if(faces == null || faces.size() <= 0){
		        	handler.sendEmptyMessage(1031);
		            return;
		        }
		
		        // keeps the widest face
		        widestFace = faces.get(0);
		        // Every face, including the first, is scaled before the comparison, so widths are
		        // compared in original-image pixels; on a tie the earlier face is kept.
		        widestFace.scale(scale);
		        int maxWidth = widestFace.getBounds().width();
		        for(int index = 1; index < faces.size(); index ++){
		            FaceInfo face = faces.get(index);
		            face.scale(scale);
		            if(face.getBounds().width() > maxWidth){
		                widestFace = face;
		                maxWidth = face.getBounds().width();
		            }
		        }
		
		        ImageFace.init(faceScoreManager.context);
		        // The selected flag and the blur score are both computed on the whole bitmap, not
		        // on the face region.
		        widestFace.setSelected(FaceDetectHelper.hasFace(img));

		        ImageProcessex.initialize(faceScoreManager.context);
		        widestFace.setScore(FaceDetectHelper.getBlurDegree(img));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Reached after success, after an exception and when attrFlag is not 0, so the receiver
		// must handle a null obj.
		Message msg = new Message();
		msg.obj = widestFace;
		msg.what = 1032;
		handler.sendMessage(msg);
	}
}
