/*
 * Process-wide singleton that runs face detection on a pool of four threads and turns attribute
 * values into descriptive text and draggable labels. detectFace queues a FaceDetectTask that
 * reports back through the caller's Handler. fillAttributes copies a FaceInfo into an
 * index-to-float map, and each get…Text method reads one entry of that map and compares it with
 * fixed thresholds to pick a random string from the matching resource array. addLabel places a
 * LabelView in the container given when the instance was created; its touch listener drags the
 * view and stores the new position. release clears the singleton so the next getInstance call
 * builds a fresh manager.
 */
package com.ralralia.photo.labeling.face;

import android.content.Context;
import android.graphics.Paint;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.torrorex.photo.editor.module.edit.effect.NamedThreadFactory;
import com.torrorex.photo.face.FaceAttrIndex;
import com.torrorex.photo.face.FaceInfo;
import com.torrorex.wallpaperclient.util.DensityUtils;
import com.ralralia.myphoto.R;
import com.torrorex.photo.privacylib.image.DebugLog;
import com.ralralia.photo.data2.MediaDao;
import com.ralralia.photo.label.LabelView;
import com.ralralia.photo.model.LabelInfo;

import java.util.Map;
import java.util.Random;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class FaceScoreManager {

	/**
	 * Core and maximum sizes are equal, and the work queue is unbounded, so at most four threads
	 * run and any extra tasks wait in the queue.
	 */
	private static final int CORE_POOL_SIZE = 4;
	private static final int MAX_POOL_SIZE = 4;
	/**
	 * Idle seconds before a thread ends. Every thread here is a core thread, so this takes effect
	 * only after release turns on core-thread timeouts.
	 */
	private static final int KEEP_ALIVE_TIME = 4;
	
	/**
	 * Volatile for the double-checked locking in getInstance; release sets it back to null.
	 */
	public static volatile FaceScoreManager instance = null;
	
	private Executor executor = null;
	
	/**
	 * Used by FaceDetectTask to set up the face libraries, and here for resources and text
	 * measurement.
	 */
	Context context;
	
	private RelativeLayout container;
	
	private FaceScoreManager(Context context, RelativeLayout container){
		this.context = context;
		this.container = container;
		NamedThreadFactory factory = new NamedThreadFactory("thread-pool", 10);
		BlockingQueue<Runnable> workQueue = new LinkedBlockingDeque<Runnable>();
		executor = new ThreadPoolExecutor(
				CORE_POOL_SIZE,
				MAX_POOL_SIZE,
 				KEEP_ALIVE_TIME,
				TimeUnit.SECONDS,
				workQueue,
				factory);
	}
	
	/**
	 * Context and container are used only when the instance is created; later calls return the
	 * existing manager even if they pass a different container.
	 */
	public static FaceScoreManager getInstance(Context context, RelativeLayout container){
		if(instance == null){
			synchronized (FaceScoreManager.class) {
				if(instance == null){
					instance = new FaceScoreManager(context, container);
				}
			}
		}
		return instance;
	}
	
	private void execute(Runnable runnable) {
		executor.execute(runnable);
	}
	
	/**
	 * Returns at once. The result arrives on handler as message 1032 holding the face or null, or
	 * as an empty message 1031 when detection fails or finds no face.
	 */
	public void detectFace(String imgPath, Handler handler){
		execute(new FaceDetectTask(this, imgPath, handler));
	}
	
	/**
	 * Writes 25 entries keyed by FaceAttrIndex: 23 attribute getters, then the selected flag as
	 * 1.0 or 0.0, then the score. Existing entries under the same keys are overwritten.
	 */
	public void fillAttributes(Map faces, FaceInfo info){
		faces.put(FaceAttrIndex.ATTRIBUTE_A, info.getAttributeA());
	    faces.put(FaceAttrIndex.ATTRIBUTE_B, info.getAttributeB());
	    faces.put(FaceAttrIndex.ATTRIBUTE_C, info.getAttributeC());
	    faces.put(FaceAttrIndex.ATTRIBUTE_D, info.getAttributeD());
	    faces.put(FaceAttrIndex.ATTRIBUTE_E, info.getAttributeE());
	    faces.put(FaceAttrIndex.ATTRIBUTE_F, info.getAttributeF());
	    faces.put(FaceAttrIndex.ATTRIBUTE_G, info.getAttributeG());
	    faces.put(FaceAttrIndex.ATTRIBUTE_H, info.getAttributeH());
	    faces.put(FaceAttrIndex.ATTRIBUTE_I, info.getAttributeI());
	    faces.put(FaceAttrIndex.ATTRIBUTE_J, info.getAttributeJ());
	    faces.put(FaceAttrIndex.ATTRIBUTE_K, info.getAttributeK());
	    faces.put(FaceAttrIndex.ATTRIBUTE_L, info.getAttributeL());
	    faces.put(FaceAttrIndex.ATTRIBUTE_M, info.getAttributeM());
	    faces.put(FaceAttrIndex.ATTRIBUTE_N, info.getAttributeN());
	    faces.put(FaceAttrIndex.ATTRIBUTE_O, info.getAttributeO());
	    faces.put(FaceAttrIndex.ATTRIBUTE_P, info.getAttributeP());
	    faces.put(FaceAttrIndex.ATTRIBUTE_Q, info.getAttributeQ());
	    faces.put(FaceAttrIndex.ATTRIBUTE_R, info.getAttributeR());
	    faces.put(FaceAttrIndex.ATTRIBUTE_S, info.getAttributeS());
	    faces.put(FaceAttrIndex.ATTRIBUTE_T, info.getAttributeT());
	    faces.put(FaceAttrIndex.ATTRIBUTE_U, info.getAttributeU());
	    faces.put(FaceAttrIndex.ATTRIBUTE_V, info.getAttributeV());
	    faces.put(FaceAttrIndex.ATTRIBUTE_W, info.getAttributeW());
	    faces.put(FaceAttrIndex.ATTRIBUTE_X, info.isSelected() ? 1.0f : 0.0f);
	    faces.put(FaceAttrIndex.ATTRIBUTE_Y, info.getScore());
	}
	
	/**
	 * Reads entry A and picks a random string from the array of the highest band the value
	 * exceeds: 0.95, 0.9, 0.8, 0.7, 0.6 or 0.5, otherwise the lowest band. Example: 0.85 fails
	 * 0.95 and 0.9 but passes 0.8, so it uses the 90–80 array. A missing key throws
	 * NullPointerException when the value is unboxed.
	 */
	public String getAttractivenessText(Map<Integer, Float> faces, boolean isMale){
		float degree = faces.get(FaceAttrIndex.ATTRIBUTE_A);
		// The comparisons are strict, so a value of exactly 0.9 falls into the 90–80 band.
		if (degree > 0.95f){
		    return isMale ? getRandomArrayString(R.array.face_attractiveness_score_100_95_for_male) : getRandomArrayString(R.array.face_attractiveness_score_100_95_for_female);
		} else if (degree > 0.9f){
		    return isMale ? getRandomArrayString(R.array.face_attractiveness_score_95_90_for_male) : getRandomArrayString(R.array.face_attractiveness_score_95_90_for_female);
		} else if (degree > 0.8f){
		    return isMale ? getRandomArrayString(R.array.face_attractiveness_score_90_80_for_male) : getRandomArrayString(R.array.face_attractiveness_score_90_80_for_female);
		} else if (degree > 0.7f){
		    return isMale ? getRandomArrayString(R.array.face_attractiveness_score_80_70_for_male) : getRandomArrayString(R.array.face_attractiveness_score_80_70_for_female);
		} else if (degree > 0.6f){
		    return isMale ? getRandomArrayString(R.array.face_attractiveness_score_70_60_for_male) : getRandomArrayString(R.array.face_attractiveness_score_70_60_for_female);
		} else if (degree > 0.5f){
		    return isMale ? getRandomArrayString(R.array.face_attractiveness_score_60_50_for_male) : getRandomArrayString(R.array.face_attractiveness_score_60_50_for_female);
		} else {
		    return isMale ? getRandomArrayString(R.array.face_attractiveness_score_50_0_for_male) : getRandomArrayString(R.array.face_attractiveness_score_50_0_for_female);
		}
	}
	
	/**
	 * Reads entry E: a value above 0.5 picks from the "high" array, and 0.5 or below picks from
	 * the "low" array.
	 */
	public String getAgeText(Map<Integer, Float> faces, boolean isMale){
		float degree = faces.get(FaceAttrIndex.ATTRIBUTE_E);
		if (degree > 0.5f){
		    return isMale ? getRandomArrayString(R.array.face_young_score_high_for_male) : getRandomArrayString(R.array.face_young_score_high_for_female);
		} else {
		    return isMale ? getRandomArrayString(R.array.face_young_score_low_for_male) : getRandomArrayString(R.array.face_young_score_low_for_female);
		}
	}
	
	/**
	 * Reads entry B and returns text only above 0.7; otherwise it returns null, which callers must
	 * handle.
	 */
	public String getGlassesText(Map<Integer, Float> faces, boolean isMale){
		float degree = faces.get(FaceAttrIndex.ATTRIBUTE_B);
		if (degree > 0.7f){
		    return isMale ? getRandomArrayString(R.array.face_glass_score_have_for_male) : getRandomArrayString(R.array.face_glass_score_have_for_female);
		} else {
		    return null;
		}
	}
	
	/**
	 * Reads entry C: a value above 0.5 uses the high-smile array; anything else uses the middle
	 * array.
	 */
	public String getSmileText(Map<Integer, Float> faces){
		float degree = faces.get(FaceAttrIndex.ATTRIBUTE_C);
		if(degree > 0.5f){
			return getRandomArrayString(R.array.face_smile_score_high);
		} else {
			return getRandomArrayString(R.array.face_smile_score_middle);
		}
	}
	
	/**
	 * Reads entry D: a value above 0.5 picks from the "yes" array, and 0.5 or below from the "no"
	 * array.
	 */
	public String getGenderText(Map<Integer, Float> faces){
		float degree = faces.get(FaceAttrIndex.ATTRIBUTE_D);
		if(degree > 0.5f){
			return getRandomArrayString(R.array.face_male_score_yes);
		} else {
			return getRandomArrayString(R.array.face_male_score_no);
		}
	}
	
	/**
	 * Reads entry F and returns text only above 0.5; otherwise it returns null.
	 */
	public String getHatText(Map<Integer, Float> faces, boolean isMale){
		float degree = faces.get(FaceAttrIndex.ATTRIBUTE_F);
		if(degree > 0.5f){
			return isMale ? getRandomArrayString(R.array.face_wair_hat_score_have_for_male) : getRandomArrayString(R.array.face_wair_hat_score_have_for_female);
		} else {
			return null;
		}		
	}
	
	/**
	 * Width in pixels of the text drawn at 13sp with a new default Paint, truncated to an int;
	 * null or empty text gives 0.
	 */
	public int measureText(String text){
		if(!TextUtils.isEmpty(text)){
			Paint paint = new Paint();
			float size = DensityUtils.spToPx(context, 13.0F);
			paint.setTextSize(size);
			return (int)paint.measureText(text, 0, text.length());
		} else {
			return 0;
		}
	}
	/**
	 * Picks uniformly from a string-array resource; an empty array makes nextInt throw
	 * IllegalArgumentException.
	 */
	public String getRandomArrayString(int id) {
		String [] arrays = context.getResources().getStringArray(id);
		Random random = new Random(); 
		return arrays[random.nextInt(arrays.length)];
	}

	/**
	 * Adds a label at the stored position with the stored text. Unlike LabelManager, it sets no
	 * background side and writes nothing until the label is dragged. labelInfo must be non-null.
	 */
	public void addLabel(LabelInfo labelInfo) {
		LabelView label = new LabelView(context);
        label.setLabel(labelInfo.content);
        label.setLabelInfo(labelInfo);
        int marginLeft = labelInfo.left;
        int marginTop = labelInfo.top;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = marginLeft;
        params.topMargin = marginTop;
        label.setOnTouchListener(new FaceTouchListener());
        label.setOnClickListener(new FaceClickListener());
        container.addView(label, params);		
	}
	
	/**
	 * Only logs the click; setting a click listener also makes the view clickable.
	 */
	class FaceClickListener implements View.OnClickListener{

		@Override
		public void onClick(View view) {
			DebugLog.logDebug("123", "onClick");
		}
		
	}

	/**
	 * Drag state shared by every face label's touch listener, with the same meaning as the fields
	 * in LabelManager.
	 */
	boolean moved;
	private int lastX, lastY;
    int downX, downY;
	/**
	 * Uses the same drag logic as LabelManager's touch listener, without background switching:
	 * bounds are clamped to the container, and the margins and stored position are updated on
	 * release. Returns false, so click handling still runs.
	 */
	class FaceTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                	moved = false;

                    lastX = (int) event.getRawX();
                    lastY = (int) event.getRawY();

                    downX = lastX;
                    downY = lastY;

                    break;

                case MotionEvent.ACTION_MOVE:
                	DebugLog.logDebug("123", "move");
                    int currentX = (int) event.getRawX();
                    int currentY = (int) event.getRawY();

                    int deltaX = currentX - lastX;
                    int deltaY = currentY - lastY;

                    // Example: down at y 400 and now at y 379 gives -21, which marks the gesture
                    // as a drag.
                    if(currentX - downX > 20 || currentX - downX < -20 || currentY - downY > 20 || currentY - downY < -20){
                    	moved = true;
                    }
                    
                    int left = v.getLeft() + deltaX;
                    int right = v.getRight() + deltaX;
                    int top = v.getTop() + deltaY;
                    int bottom = v.getBottom() + deltaY;

                    // keep the textview in the bound of its parent
                    if (left < 0) {
                        left = 0;
                        right = v.getWidth();
                    }

                    if (right > container.getWidth()) {
                        left = container.getWidth() - v.getWidth();
                        right = container.getWidth();
                    }

                    if (top < 0) {
                        top = 0;
                        bottom = v.getHeight();
                    }

                    // Example: with a container 1500 high and a view 60 high, a bottom of 1520
                    // becomes top 1440 and bottom 1500.
                    if (bottom > container.getHeight()) {
                        top = container.getHeight() - v.getHeight();
                        bottom = container.getHeight();
                    }

                    v.layout(left, top, right, bottom);

                    // reset coordinates
                    lastX = (int) event.getRawX();
                    lastY = (int) event.getRawY();
                    break;

                case MotionEvent.ACTION_UP:
                	// The dropped position becomes margins so that the next layout pass keeps it.
                	top = v.getTop();
                    left = v.getLeft();

                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    params.leftMargin = left;
                    params.topMargin = top;
                    v.setLayoutParams(params);

                    
                    // Only labels with a stored id above -1 are saved back to MediaDao.
                    if (((LabelView) v).getLabelInfo() != null && ((LabelView) v).getLabelInfo().id > -1) {
                        LabelInfo labelInfo = ((LabelView) v).getLabelInfo();
                        labelInfo.left = left;
                        labelInfo.top = top;
                        MediaDao.updateLabel(labelInfo);
                    }
                    break;

                default:
                    break;
            }

            return false;
        }
    }

	/**
	 * Clears the singleton and lets the pool's idle threads time out; the next getInstance builds
	 * a new manager with its own context, container and pool.
	 */
	public void release() {
		((ThreadPoolExecutor) executor).allowCoreThreadTimeOut(true);
		// Tasks already queued or running still finish and post to their handlers; only the
		// reference to the manager is dropped.
		instance = null;
	}
}
