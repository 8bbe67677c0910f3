/*
 * Places, drags and deletes text label views inside a RelativeLayout container, and keeps each
 * label's text and position in MediaDao. loadLabels and reloadLabels remove the current views and
 * rebuild them from stored LabelInfo records through addLabel. addLabel with null info places a
 * new label at a random spot and opens the edit dialog, whose LabelSaveListener saves the text and
 * calls adjustLabelPosition. Each label gets a touch listener that drags it and stores its final
 * margins, and a long-click listener that opens the delete dialog, whose LabelDeleteListener calls
 * removeLabel. Both listeners share moved and the down coordinates, so a drag of more than 20
 * pixels blocks the delete dialog.
 */
package com.ralralia.photo.labeling;

import android.content.Context;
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

    /**
     * Screen width in pixels, read once at construction. addLabel compares a label's left margin
     * with half of this value to choose the background side.
     */
    private int screenWidth;
    private long groupId;
    /**
     * Views added since the last load. loadLabels and reloadLabels walk this list to take the old
     * views out of the container.
     */
    private List<LabelView> labels = new ArrayList<LabelView>();

    private Context context;

    /**
     * Raw screen coordinates of the previous touch event, used to compute the delta of each move.
     */
    private int lastX, lastY;
    /**
     * Raw coordinates at ACTION_DOWN. The distance from this point decides whether the gesture
     * counts as a drag.
     */
    int downX, downY;
    /**
     * Reset to false on each ACTION_DOWN and set to true once the finger goes more than 20 pixels
     * from the down point on either axis. LabelLongClickListener reads it.
     */
    boolean moved;
    private RelativeLayout container;

    /**
     * The edit dialog shown most recently. LabelSaveListener reads its confirmed flag and entered
     * text on dismiss, so it must still be the dialog that the listener was attached to.
     */
    EditLabelDialog editDialog;

    /**
     * The delete dialog shown most recently. LabelDeleteListener reads its confirmed flag on
     * dismiss.
     */
    DeleteLabelDialog menuDialog;

    public LabelManager(Context context, RelativeLayout container) {
        this.context = context;
        screenWidth = ScreenUtils.getScreenWidth(context);
        this.container = container;
    }

    /**
     * Removes every current label view, then adds one view for each record from
     * MediaDao.getLabels. If the list is null or empty, the container is only cleared.
     */
    public void loadLabels(long groupId) {
        if (labels != null && labels.size() > 0) {
            for (LabelView label : labels) {
                container.removeView(label);
            }
        }
        labels = new ArrayList<LabelView>();
        List<LabelInfo> list = MediaDao.getLabels(groupId);
        if (list != null && list.size() > 0) {
            for (LabelInfo labelInfo : list) {
                addLabel(groupId, labelInfo);
            }
        }
    }

    /**
     * Clears the container the same way as loadLabels, but reads MediaDao.getObjectLabels and
     * filters out numeric content.
     */
    public void reloadLabels(long groupId) {
        if (labels != null && labels.size() > 0) {
            for (LabelView label : labels) {
                container.removeView(label);
            }
        }
        labels = new ArrayList<LabelView>();
        List<LabelInfo> list = MediaDao.getObjectLabels(context, groupId);
        if (list != null && list.size() > 0) {
            for (LabelInfo labelInfo : list) {
                // The score stays -1 when the content is not a number. For example, "cat" stays -1
                // and is shown, "0.87" parses to 0.87 and is hidden, and "-3" parses to -3 and,
                // being not above -1, is shown.
                float score = -1;
                try {
                    score = Float.valueOf(labelInfo.content);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // labels whose content is a numeric score are not shown
                if (!(score > -1)) {
                    addLabel(groupId, labelInfo);
                }
            }
        }
    }

    /**
     * Creates a label view, positions it with RelativeLayout margins and attaches its drag and
     * long-click listeners. A stored record supplies the position and text. Null info gives a
     * random position inside the container and then opens the edit dialog, so the new label can be
     * named and saved. The method also remembers groupId and marks the app busy.
     */
    public void addLabel(long groupId, LabelInfo labelInfo) {
        BusyState.setBusy(true);
        this.groupId = groupId;
        LabelView label = new LabelView(context);
        labels.add(label);

        int marginLeft;
        int marginTop;

        if (labelInfo != null) {
            marginLeft = labelInfo.left;
            marginTop = labelInfo.top;
            label.setLabel(labelInfo.content);
            label.setLabelInfo(labelInfo);
        } else {
            marginLeft = label.randomPosition(container.getWidth());
            marginTop = label.randomPositionAlt(container.getHeight());
        }

        // Example: with screenWidth 1080 the threshold is 540, so a label with left margin 600
        // gets the right-side background.
        if (marginLeft > screenWidth / 2) {
            label.setRightBackground();
        } else {
            label.setLeftBackground();
        }

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = marginLeft;
        params.topMargin = marginTop;
        label.setOnTouchListener(new LabelTouchListener());
        label.setOnLongClickListener(new LabelLongClickListener());
        container.addView(label, params);

        // Only a brand-new label asks for text; a loaded label keeps its stored content.
        if (labelInfo == null) {
            showEditDialog(groupId, label, label.getLabel());
        }
    }

    /**
     * Deletes the stored record when the view has one, then detaches the view; a label that was
     * never saved just disappears. v must be a LabelView.
     */
    public void removeLabel(View v) {
        BusyState.setBusy(true);
        LabelInfo labelInfo = ((LabelView) v).getLabelInfo();
        if (labelInfo != null) {
            MediaDao.deleteLabel(labelInfo.id);
        }
        container.removeView(v);
    }

    /**
     * Opens the edit dialog only for an unsaved label or one whose type is 1 or less. The current
     * text is passed on as oldLabel, so the width change can be measured after the edit.
     */
    private void showEditDialog(final long groupId, final View v, String text) {
        LabelView label = (LabelView) v;
        if (label.getLabelInfo() == null || label.getLabelInfo().type <= 1) {
            editDialog = new EditLabelDialog(context, text);
            editDialog.setOnDismissListener(new LabelSaveListener(this, v, groupId, text));
            editDialog.show();
        }
    }

    /**
     * Acts only on right-side labels. It shifts the view left by the growth in text width, so the
     * extra width extends leftward; it then stores the new position as margins and picks the
     * background by comparing the label's center with the container's middle. Example: old text
     * measures 80px and new text 120px, so the offset is 40 and a view spanning 500–600 is laid
     * out at 460–560. Left-side labels are left unchanged.
     */
    public void adjustLabelPosition(LabelView label, String oldLabel, String newLabel) {
        BusyState.setBusy(true);
        if (label.isRightSide()) {
            float oldLength = measureText(label.getLabelText(), oldLabel);
            float newLength = measureText(label.getLabelText(), newLabel);
            int offsetLeft = (int) (newLength - oldLength);
            int left = label.getLeft() - offsetLeft;
            int right = label.getRight() - offsetLeft;
            label.layout(left, label.getTop(), right, label.getBottom());

            // The offset view's position is copied into margins; otherwise the next layout pass
            // would put it back at its old margins.
            int top = label.getTop();
            left = label.getLeft();
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.leftMargin = left;
            params.topMargin = top;
            label.setLayoutParams(params);

            int center = label.getCenter();
            int bound = container.getWidth() / 2;
            if (center > bound) {
                label.setRightBackground();
            } else {
                label.setLeftBackground();
            }
        }
    }

    /**
     * Width in pixels of text drawn with the TextView's paint, without padding.
     */
    public static float measureText(TextView tv, String text) {
        return tv.getPaint().measureText(text);
    }

    /**
     * 处理标签过程中的触摸屏拖曳移动标签事件
     *
     */
    class LabelTouchListener implements View.OnTouchListener {

        /**
         * Moves the view by the raw-coordinate delta between successive events, clamped to the
         * container. On release it turns the final position into margins, picks the background
         * side and saves the position for stored labels. Returns false, so the view's own
         * handling, including long click, still runs.
         */
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Each gesture starts out as not moved; the 20-pixel test below is measured
                    // from this down point.
                    moved = false;

                    lastX = (int) event.getRawX();
                    lastY = (int) event.getRawY();

                    downX = lastX;
                    downY = lastY;

                    break;

                case MotionEvent.ACTION_MOVE:
                    int currentX = (int) event.getRawX();
                    int currentY = (int) event.getRawY();

                    int deltaX = currentX - lastX;
                    int deltaY = currentY - lastY;

                    // Example: down at x 300 and now at x 315 gives 15, so the gesture is not yet
                    // a drag; at x 325 it gives 25, which sets moved and stops the long-click
                    // dialog.
                    if (currentX - downX > 20 || currentX - downX < -20 || currentY - downY > 20 || currentY - downY < -20) {
                        moved = true;
                    }

                    // layout moves the view directly without a layout pass; margins are written
                    // only on ACTION_UP.
                    int left = v.getLeft() + deltaX;
                    int right = v.getRight() + deltaX;
                    int top = v.getTop() + deltaY;
                    int bottom = v.getBottom() + deltaY;

                    // keep the textview in the bound of its parent
                    if (left < 0) {
                        left = 0;
                        right = v.getWidth();
                    }

                    // Example: with a container 1000 wide and a view 200 wide, a proposed left of
                    // 850 gives right 1050, so left becomes 800 and right 1000.
                    if (right > container.getWidth()) {
                        left = container.getWidth() - v.getWidth();
                        right = container.getWidth();
                    }

                    if (top < 0) {
                        top = 0;
                        bottom = v.getHeight();
                    }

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
                    // The dragged bounds become margins so that a later layout pass keeps the view
                    // where it was dropped.
                    top = v.getTop();
                    left = v.getLeft();

                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    params.leftMargin = left;
                    params.topMargin = top;
                    v.setLayoutParams(params);

                    if (((LabelView) v).getCenter() > container.getWidth() / 2) {
                        ((LabelView) v).setRightBackground();
                    } else {
                        ((LabelView) v).setLeftBackground();
                    }

                    // Only labels with a stored id above -1 are written back; unsaved labels just
                    // keep their new margins.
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
     * Opens the delete dialog only when the touch was not a drag, and consumes the long click.
     * manager lets LabelDeleteListener reach the manager.
     */
    class LabelLongClickListener implements View.OnLongClickListener {

        final LabelManager manager = LabelManager.this;

        @Override
        public boolean onLongClick(View v) {
            if(!moved){
                menuDialog = new DeleteLabelDialog(context, ((LabelView) v).getLabel());
                menuDialog.setOnDismissListener(new LabelDeleteListener(this, v));
                menuDialog.show();
            }
            return true;
        }
    }

}
