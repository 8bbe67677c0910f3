/*
 * Shows text labels as draggable views on a RelativeLayout and keeps them in step with MediaDao.
 * Labels are either loaded for a media object or added at a random spot, and a new label opens an
 * edit dialog straight away. A tap edits a label, a long press opens a delete menu, and a drag
 * moves the view inside the container. The touch listener resets and sets the shared moved flag on
 * each gesture, and the click and long-click listeners check it so that a drag does not also open
 * a dialog. The dialog listeners read the labelDialog and menuDialog fields, so each field has to
 * hold the dialog that was just shown.
 */
package com.ralralia.photo.label2;

import android.content.Context;
import android.text.TextPaint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralralia.photo.app.BusyState;
import com.ralralia.photo.data2.MediaDao;
import com.ralralia.photo.label.dialog.DeleteLabelDialog;
import com.ralralia.photo.label.dialog.EditLabelDialog;
import com.ralralia.photo.label.view.LabelView;
import com.ralralia.photo.model.LabelInfo;
import com.ralralia.photo.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class LabelManager {
    private Context context;

    private RelativeLayout container;

    /**
     * The most recent edit dialog; LabelDismissListener reads its confirmed flag and its text.
     */
    EditLabelDialog labelDialog;

    /**
     * The most recent delete menu; LabelMenuDismissListener reads its confirmed flag.
     */
    DeleteLabelDialog menuDialog;

    private List<LabelView> labelViews = new ArrayList<LabelView>();

    /**
     * The media object of the last added label; tap edits use it as the media id.
     */
    private long groupId;

    /**
     * Set to false on ACTION_DOWN and to true once the finger strays more than 20 px from the down
     * point on either axis.
     */
    boolean moved;

    /**
     * The raw screen position at the previous touch event; each move shifts the view by the
     * distance travelled since then.
     */
    private int lastX;

    private int lastY;

    /**
     * Used when adding a label: the left edge is compared with half this width to pick the
     * background side.
     */
    private int screenWidth;

    /**
     * The raw touch position at ACTION_DOWN, which is the origin for the drag threshold.
     */
    int downX;

    int downY;

    public LabelManager(Context context, RelativeLayout container) {
        this.context = context;
        screenWidth = ScreenUtils.getScreenWidth(context);
        this.container = container;
    }

    /**
     * Removes the current label views from the container, then creates one view for each label
     * that MediaDao.getLabels returns for this media object.
     */
    public void loadLabels(long mediaObjId) {
       
        if (labelViews != null && labelViews.size() > 0) {
            for (LabelView label : labelViews) {
                container.removeView(label);
            }
        }
        // A new list replaces the old one, so views belonging to an earlier media object are no
        // longer tracked.
        labelViews = new ArrayList<LabelView>();
        List<LabelInfo> labels =MediaDao.getLabels(mediaObjId);
        
 
        if (labels != null && labels.size() > 0) {
            for (LabelInfo labelInfo : labels) {

                addLabel(mediaObjId, labelInfo);
            }
        }
    }

    /**
     * Works like loadLabels but fetches the labels through MediaDao.getObjectLabels, which also
     * takes a Context.
     */
    public void reloadLabels(long mediaId) {
        if (labelViews != null && labelViews.size() > 0) {
            for (LabelView label : labelViews) {
                container.removeView(label);
            }
        }
        labelViews = new ArrayList<LabelView>();
        List<LabelInfo> labels = MediaDao.getObjectLabels(this.context, mediaId);
        if (labels != null && labels.size() > 0) {
            for (LabelInfo labelInfo : labels) {
                addLabel(mediaId, labelInfo);
            }
        }
        
    }

    /**
     * add label to container
     */

    public void addLabel(long mediaObjectId, LabelInfo labelInfo) {
        // Marks the app busy; each method here that changes labels does the same.
        BusyState.setBusy(true);
        this.groupId = mediaObjectId;

        LabelView labelView = new LabelView(context);
        // Tracked so that the next load or reload can take this view out of the container.
        labelViews.add(labelView);
        int left;
        int top;
        // A stored label keeps its saved text and position. Null info means a new label placed at
        // a random spot derived from the container's width and height.
        if (labelInfo != null) {
            left = labelInfo.left;
            top = labelInfo.top;
            labelView.setLabel(labelInfo.content);
            labelView.setLabelInfo(labelInfo);
        } else {
            left = labelView.randomPosition(container.getWidth());
            top = labelView.randomPositionAlt(container.getHeight());
        }

        // Picks the background side from the left edge. For example, with a 1080 px screen a left
        // of 600 is above 540, so the label gets the right background. Relayout and drag instead
        // compare the view's center with half the container width.
        if (left > screenWidth / 2) {
            labelView.setRightBackground();
        } else {
            labelView.setLeftBackground();
        }
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The position is kept as margins so that the container's next layout pass keeps it.
        lp.leftMargin = left;
        lp.topMargin = top;

        // The touch listener returns false, so the view's own click and long-click detection still
        // receive the events.
        labelView.setOnTouchListener(new TouchListener());
        labelView.setOnClickListener(new ClickListener());
        labelView.setOnLongClickListener(new LongClickListener());
        container.addView(labelView, lp);
        // Only a brand-new label opens the editor at once; its dismiss listener saves it only if
        // the user confirms.
        if (labelInfo == null) {
            showLabelDialog(mediaObjectId, labelView, labelView.getLabel());
        }
    }

    /**
     * Deletes the stored row when the view has label info, then removes the view. The view stays
     * in labelViews until the next load or reload.
     */
    public void removeLabel(View labelView) {
        BusyState.setBusy(true);
        LabelInfo  labelInfo = ((LabelView) labelView).getLabelInfo();
        if (labelInfo != null) {
            MediaDao.deleteLabel(labelInfo.id);
        }

        container.removeView(labelView);

    }

    /**
     * edit label info or text
     */

    private void showLabelDialog(long mediaObjId, View view, String text) {
        // Only views with no info, or with a type of 1 or lower, open the editor; taps on views of
        // any other type do nothing.
        LabelView v = (LabelView) view;
        if (v.getLabelInfo() == null || v.getLabelInfo().type <= 1) {
            labelDialog = new EditLabelDialog(context, text);
            // The dismiss listener needs the text as it was when the dialog opened, to measure how
            // far the width changed.
            labelDialog.setOnDismissListener(new LabelDismissListener(this,view,mediaObjId,text));
            labelDialog.show();
        }
    }

    /**
     * Only right-side labels are moved here: their right edge is kept in place by shifting the
     * view left by the change in text width. For example, text that grows from 80 px to 120 px
     * gives a delta of 40, so left and right both move 40 px to the left. Left-side labels are not
     * touched.
     */
    public void relayoutLabel(LabelView labelView, String originText, String newText) {
        BusyState.setBusy(true);
        if (labelView.isRightSide()) {

            
            float originWidth = measureText(labelView.getLabelText(), originText);
            float newWidth = measureText(labelView.getLabelText(), newText);
            // The cast truncates fractional widths toward zero.
            int deltaWidth = (int)(  newWidth - originWidth);

            int left = labelView.getLeft() - deltaWidth;
            int right = labelView.getRight() - deltaWidth;
            int top = labelView.getTop();
            int bottom = labelView.getBottom();

            // layout moves the view at once, and the new params with matching margins keep that
            // position on the next layout pass.
            labelView.layout(left, top, right, bottom);
            int topMargin = labelView.getTop();
            int leftMargin = labelView.getLeft();

            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp.leftMargin = leftMargin;
            lp.topMargin = topMargin;

            labelView.setLayoutParams(lp);

            // The side is rechecked from the center against half the container width, because the
            // shift may have carried the label across the middle.
            if (labelView.getCenter() > container.getWidth() / 2) {
                    labelView.setRightBackground();
                } else {
                    labelView.setLeftBackground();
                }
        
        }
    }

    class LongClickListener implements View.OnLongClickListener {

        // enclosing manager, used by the menu dismiss listener
        final LabelManager owner = LabelManager.this;

        @Override
        public boolean onLongClick(View v) {
        
            // Skips the menu when this gesture was a drag. Returning true consumes the long press,
            // so no click follows it.
            if (!moved) {
                menuDialog = new DeleteLabelDialog(context, ((LabelView) v).getLabel());
                menuDialog.setOnDismissListener(new LabelMenuDismissListener(this,v));
              
                menuDialog.show();
            }

            return true;
        }
    }

    class ClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (!moved) {
                // Edits use groupId, the media object of the last added label, rather than an id
                // stored on the view.
                showLabelDialog(groupId, v, ((LabelView) v).getLabel());
            }
        }
    }

    class TouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // getAction is used without masking, and only the down, move and up cases are handled;
            // any other action falls through with no effect.
            int action = event.getAction();
            int left, top, right, bottom;
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    moved = false;
                    lastX = (int) event.getRawX();// 获取触摸事件触摸位置的原始X坐标
                    lastY = (int) event.getRawY();
                    downX = lastX;
                    downY = lastY;
                    break;

                case MotionEvent.ACTION_MOVE:

                    // These deltas are measured from the previous event, not from the down point,
                    // so each move applies only the new motion.
                    int dx = (int) event.getRawX() - lastX;
                    int dy = (int) event.getRawY() - lastY;
                    
                    // The threshold is 20 px in either direction on either axis, measured from the
                    // down point. For example, a down at x 100 followed by a move to x 121 sets
                    // moved.
                    if (((int) event.getRawX() - downX > 20) || ((int) event.getRawX() - downX < -20)
                            || ((int) event.getRawY() - downY > 20) || ((int) event.getRawY() - downY < -20)) {
                        moved = true;
                    }
                    left = view.getLeft() + dx;
                    right = view.getRight() + dx;
                    top = view.getTop() + dy;
                    bottom = view.getBottom() + dy;

                    // These clamps keep the whole view inside the container, and keep its width
                    // and height when it hits an edge.
                    if (left < 0) {
                        left = 0;
                        right = view.getWidth();
                    }

                    if (right > container.getWidth()) {
                        right = container.getWidth();
                        left = container.getWidth() - view.getWidth();
                    }

                    if (top < 0) {
                        top = 0;
                        bottom = view.getHeight();
                    }

                    if (bottom > container.getHeight()) {
                        bottom = container.getHeight();
                        top = container.getHeight() - view.getHeight();
                    }

                    // The view moves immediately, but the margins are written only on ACTION_UP.
                    view.layout(left, top, right, bottom);
                    // Updated after each move so that the next delta starts from here.
                    lastX = (int) event.getRawX();
                    lastY = (int) event.getRawY();

                    break;

                case MotionEvent.ACTION_UP:
                    // The final position goes into the margins so that a later layout pass does
                    // not snap the view back.
                    top = view.getTop();
                    left = view.getLeft();

                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    lp.leftMargin = left;
                    lp.topMargin = top;

                    view.setLayoutParams(lp);

                    // The side is chosen from the view's center compared with half the container
                    // width.
                    if (((LabelView) view).getCenter() > container.getWidth() / 2) {
                        ((LabelView) view).setRightBackground();
                    } else {
                        ((LabelView) view).setLeftBackground();
                    }

                    // 持久化位置信息
                    if (((LabelView) view).getLabelInfo() != null
                            && ((LabelView) view).getLabelInfo().id > -1) {
                        // Only stored labels (id above -1) are written back. The view's own info
                        // object is changed in place, so it carries the new position as well.
                        LabelInfo ownerLabel = ((LabelView) view).getLabelInfo();
                        ownerLabel.left = left;
                        ownerLabel.top = top;
                        MediaDao.updateLabel(ownerLabel);
                    }

                    break;
            }
            // Returning false lets the view run its click and long-click detection on the same
            // events.
            return false;
        }
    }

    /**
     * Returns the width in pixels that the text would take with the view's current paint, so font
     * size and typeface count.
     */
    public static float measureText(TextView textView, String text) {
        TextPaint paint = textView.getPaint();
        return paint.measureText(text);
    }
}
