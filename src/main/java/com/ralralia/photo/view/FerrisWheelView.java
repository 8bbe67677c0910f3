/*
 * Lays out itemCount (eight) item views around a circle and rotates them when the user drags or
 * flings. The view that reaches the front slot is rebound to the entry next to its neighbour in
 * the item list. setItemList must run first, because it inflates the views that onMeasure and
 * onLayout iterate over. dispatchTouchEvent turns finger motion into changes of currentAngle,
 * FlingRunnable keeps changing it after a fast release, and snapToNearest with SnapBackRunnable
 * moves it one degree at a time to a multiple of angleStep. Each change calls requestLayout, and
 * onLayout places the views from currentAngle and picks the front, left and right views.
 */
package com.ralralia.photo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.torrorex.photo.privacylib.imageloader.ImageLoaderConfigs;
import com.ralralia.myphoto.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rotating circular menu. A fixed number of item views is laid out on a circle; the wheel
 * can be dragged or flung, and the items passing the front position are rebound to the
 * next entries of the item list.
 */
public class FerrisWheelView extends ViewGroup {

    // ------------------------------------------------------------------- Constants

    private static final int DEFAULT_FLING_VALUE = 5;
    private static final int MIN_FLING_SPEED = 5;
    private static final float CHILD_SIZE_RATIO = 0.25F;
    public static final int DEFAULT_ITEM_COUNT = 8;
    public static final int DEFAULT_ANGLE = 90;

    private static final float ZERO_OFFSET = 0f;

    // ------------------------------------------------------------------- Inner Class
    // Definitions

    public interface WheelItem {

        String getText();

        String getDescription();

        int getId();
    }

    public interface OnMenuItemClickListener {
        void onItemClick(View view, int position);
    }

    // ------------------------------------------------------------------- Fields

    OnMenuItemClickListener listener;

    class PendingSelection {
        View view;
        int position;

        public PendingSelection(View view, int position) {
            this.view = view;
            this.position = position;
        }
    }

    /**
     * Set by ItemClickListener on each enabled click; applyPendingSelection rebinds that view to
     * that position.
     */
    PendingSelection pendingSelection;

    private float centerSizeRatio = 1F / 3;
    private int wheelSize;
    /**
     * Distance pulled in from the circle's edge; onMeasure sets it to wheelSize times ZERO_OFFSET,
     * which is zero, on every pass.
     */
    private float radiusOffset;

    /**
     * Signed degrees turned by the current gesture; reset on each down and used for the click
     * cut-off and the release velocity.
     */
    private float scrollDistance;

    private int itemCount = DEFAULT_ITEM_COUNT;
    /**
     * Degrees between neighbouring items, 45 for eight items; the defaults below match what
     * resetLayout computes: start 135, front 90, right 135, left 45.
     */
    int angleStep = 360 / itemCount;
    private int initialAngle = angleStep + 90;
    /**
     * Running angle of the first child; when no child is skipped, onLayout advances it once per
     * child and leaves it equal to its start value modulo 360, so rotation carries over between
     * passes.
     */
    int currentAngle = initialAngle;
    /**
     * With screen y growing downward, 90 degrees lies straight below the centre; the right and
     * left slots are one angleStep to either side.
     */
    private int frontAngle = DEFAULT_ANGLE;
    private int rightAngle = frontAngle + angleStep;
    private int leftAngle = frontAngle - angleStep;
    /**
     * Found by onLayout; a slot keeps its previous view when no child lies closer than one step to
     * it.
     */
    private View frontItem, rightItem, leftItem;
    private float downX, downY;

    /**
     * clampVelocity compares the side views' ids with these to limit rotation at the ends of the
     * list.
     */
    int firstItemId;
    int lastItemId;
    private float eventUpAngle = 0;

    private List<View> menuItems;
    private List<WheelItem> itemList;
    private int itemListSize;

    private Context context;

    private int iconSize;
    private int menuItemLayoutId = R.layout.circle_menu_item;

    private ImageLoader imageLoader;

    // ------------------------------------------------------------------- State Fields

    private boolean animating;
    private FlingRunnable flingRunnable;
    /**
     * Minimum release speed, in degrees per second, that starts a fling instead of a snap.
     */
    private int flingThreshold = DEFAULT_FLING_VALUE;
    private long touchDownTime;
    /**
     * Read by both click listeners; set on each down that is not stopping an animation, and
     * cleared once a drag passes five degrees.
     */
    boolean clickEnabled = true;
    int clickCount = 0;

    // --------------------------------------------------------------------------------
    // Constructors
    // --------------------------------------------------------------------------------

    public FerrisWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Layout ignores padding: children are placed from the wheelSize square at the view's
        // top-left corner.
        setPadding(0, 0, 0, 0);
        imageLoader = ImageLoaderConfigs.createLoader(this.context, false);
    }

    // --------------------------------------------------------------------------------
    // Lifecycle
    // --------------------------------------------------------------------------------

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize, heightSize;
        int widthMode, heightMode;

        widthSize = MeasureSpec.getSize(widthMeasureSpec);
        widthMode = MeasureSpec.getMode(widthMeasureSpec);
        heightSize = MeasureSpec.getSize(heightMeasureSpec);
        heightMode = MeasureSpec.getMode(heightMeasureSpec);

        // First:Get measurement requirements
        int measuredWidth, measuredHeight;
        // With both sides exact, the wheel is a square on the shorter side; otherwise the
        // suggested minimums are used, and either side falls back to the smaller screen dimension
        // when it is zero.
        if (widthMode == MeasureSpec.EXACTLY && heightMode == MeasureSpec.EXACTLY) {
            measuredHeight = Math.min(widthSize, heightSize);
            measuredWidth = measuredHeight;
        } else {
            measuredWidth = getSuggestedMinimumWidth();
            if (measuredWidth == 0) {
                measuredWidth = getDefaultWidth();
            }
            measuredHeight = getSuggestedMinimumHeight();
            if (measuredHeight == 0) {
                measuredHeight = getDefaultWidth();
            }
        }

        // Then:Set Measured dimension
        setMeasuredDimension(measuredWidth, measuredHeight);
        wheelSize = Math.min(getMeasuredWidth(), getMeasuredHeight());

        // :Measure children
        // The center item takes centerSizeRatio of the wheel size, every other item
        // CHILD_SIZE_RATIO of it.
        int childCount = itemCount;
        // Example: wheelSize 800 gives ring items of 200 pixels and a centre item of 266 (800 / 3,
        // truncated). The loop reads itemCount children, so setItemList must have added them
        // before the first measure.
        int childSize = (int) (wheelSize * CHILD_SIZE_RATIO);
        for (int loop = 0; loop < childCount; loop++) {
            View child = getChildAt(loop);
            if (child.getVisibility() != View.GONE) {
                int childMeasureSpec;
                // Measure the center menu item
                if (child.getId() == R.id.id_circle_menu_item_center) {
                    int centerChildSize = (int) (wheelSize * centerSizeRatio);
                    childMeasureSpec = MeasureSpec.makeMeasureSpec(centerChildSize, MeasureSpec.EXACTLY);
                } else {
                    // All other menu items
                    childMeasureSpec = MeasureSpec.makeMeasureSpec(childSize, MeasureSpec.EXACTLY);
                }
                child.measure(childMeasureSpec, childMeasureSpec);
            }
        }

        // :Determine the radius offset
        radiusOffset = wheelSize * ZERO_OFFSET;

    }

    /**
     * Removes all item views and resets the angles and the focused items.
     */
    private void resetLayout() {
        removeAllViews();

        angleStep = 360 / itemCount;
        initialAngle = this.angleStep + 90;
        currentAngle = initialAngle;
        frontAngle = DEFAULT_ANGLE;
        frontItem = null;
        rightAngle = frontAngle + this.angleStep;
        rightItem = null;
        leftAngle = frontAngle - this.angleStep;
        leftItem = null;
        iconSize = context.getResources().getDimensionPixelSize(R.dimen.wheel_icon_size);

    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        // :Compute sizes
        int parentSize = wheelSize;
        int childCount = itemCount;
        int childSize = (int) (parentSize * CHILD_SIZE_RATIO);
        // Integer division gives the same 45-degree step as angleStep for eight items.
        float pieceSize = 360 / itemCount;
        int middle = parentSize / 2;
        // Example with wheelSize 800: childSize 200, middle 400, radius 400 - 100 - 0 = 300, so
        // item centres sit 300 pixels from the middle.
        float radius = parentSize / 2.0f - childSize / 2 - radiusOffset;

        boolean right = false;
        int interval = 0;
        // Each search starts at one step; a view becomes front, right or left only if it is
        // strictly closer than that to the slot angle, and the closest view wins.
        interval = this.angleStep;
        int rightInterval = this.angleStep;
        int leftInterval = this.angleStep;

        View child = null;
        // :Layout each menu item
        for (int loop = 0; loop < childCount; loop++) {
            child = getChildAt(loop);
            if (child.getId() == R.id.id_circle_menu_item_center // the center is not
                                                                 // placed on the circle
                    || child.getVisibility() == View.GONE) { // do not move GONE children
                continue;
            }

            // Keeps the angle within -360 to 360; Java's remainder keeps the sign, so a negative
            // angle stays negative.
            currentAngle = currentAngle % 360;

            // Place the item on the circle with polar coordinates; half the item size is
            // subtracted to turn the center point into the left and top positions.
            int childLeft = (middle + (int) Math.round(radius * Math.cos(Math.toRadians(currentAngle)) - childSize * 0.5f));
            // Example: at 90 degrees, cos is 0 and sin is 1, giving left 400 - 100 = 300 and top
            // 400 + 300 - 100 = 600, so the item spans 600 to 800 and touches the bottom edge.
            int childTop = (middle + (int) Math.round(radius * Math.sin(Math.toRadians(currentAngle)) - childSize * 0.5f));
            // Top and left are relative to the container

            // :Location the focused items

            int frontSpace = Math.abs(currentAngle - frontAngle);
            // The flag comes from the nearest front view: it is true when that view has passed the
            // front slot toward larger angles.
            if (frontSpace < interval) {// currentAngle - frontAngle
                interval = frontSpace;
                frontItem = child;
                // Flag for right or left animation
                right = (currentAngle - this.frontAngle > 0) ? true : false;
            }
            int right_space = Math.abs(currentAngle - rightAngle);
            if (right_space < rightInterval) {
                rightInterval = right_space;
                rightItem = child;
            }
            int left_space = Math.abs(currentAngle - leftAngle);
            if (left_space < leftInterval) {
                leftInterval = left_space;
                leftItem = child;
            }
            child.layout(childLeft, childTop, childLeft + childSize, childTop + childSize);
            // Skipped children (the centre item or GONE views) do not advance the angle, so the
            // next view takes their slot.
            currentAngle = currentAngle + (int) pieceSize;
        } // for end

        // :Update the selection based on motion direction
        updateSelection(right);
    }

    /**
     * Rebinds the front view to one less than the right view's id when the motion is right, or one
     * more than the left view's id otherwise. Example: a left view showing id 3 gives 4. It does
     * nothing until a front view has been found.
     */
    private void updateSelection(boolean rightToLeftMotion) {
        if (null == frontItem) {
            return;
        }

        int itemId = -1;
        if (rightToLeftMotion) {// right
            itemId = getItemIdOf(rightItem) - 1;
        } else { // left
            itemId = getItemIdOf(leftItem) + 1;
        }

        if (itemId != getItemIdOf(frontItem)) {
            bindItem(frontItem, itemId);
        }
    }

    /**
     * Returns -1 for a null view, a view without a holder, or a holder with no entry, so empty
     * slots and missing neighbours look the same to callers.
     */
    private int getItemIdOf(View view) {
        int id = -1;
        if (null != view) {
            ViewHolder holder = (ViewHolder) view.getTag();
            if (null != holder && null != holder.item) {
                id = holder.item.getId();
            }
        }
        return id;
    }

    // --------------------------------------------------------------------------------
    // Touch Handling
    // --------------------------------------------------------------------------------

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Gesture logic runs here, before children see the event, so a drag that starts on an item
        // still turns the wheel; returning true early keeps the event from children.
        float x = event.getX(), y = event.getY();
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            downX = x;
            downY = y;
            touchDownTime = System.currentTimeMillis();
            scrollDistance = 0;

            // A down while animating removes the pending fling callback and is consumed, so it
            // neither reaches an item nor re-enables clicks.
            if (animating) {
                removeCallbacks(flingRunnable);
                animating = false;
                return true;
            }
            clickEnabled = true;
            break;
        case MotionEvent.ACTION_UP:
            long timeInMillis = System.currentTimeMillis() - touchDownTime;

            // The right half keeps the asin angle and the left half uses 180 minus it. Example: a
            // point straight left of centre gives 0 in quadrant 3, so 180; a point straight below
            // gives 90.
            int quadrant = getQuadrant(x, y);
            float angle = 180f - getAngle(x, y);
            if (quadrant == 1 || quadrant == 4) {
                angle = getAngle(x, y);
            }

            eventUpAngle = angle;

            // Degrees per second over the whole gesture. Example: 20 degrees in 200 ms gives 100,
            // above the default threshold of 5, so a fling starts; otherwise the wheel snaps.
            float velocity = 1000f * scrollDistance / timeInMillis;
            if (Math.abs(velocity) > flingThreshold && !animating) {
                flingRunnable = new FlingRunnable(velocity);
                post(flingRunnable);
                return true;
            }
            snapToNearest();
            break;
        case MotionEvent.ACTION_MOVE:
            // asin sees only the vertical offset, so the sign of the difference is flipped in the
            // left half to keep one sense of rotation for the same circular motion.
            float angleDown = getAngle(downX, downY);
            quadrant = getQuadrant(x, y);
            float angleMove = getAngle(x, y);

            float delta = 0;

            if (quadrant == 1 || quadrant == 4) {
                delta = angleMove - angleDown;
            } else {
                delta = angleDown - angleMove;
            }

            // Applying the end-of-list limits to the angle change makes them hold while dragging
            // too.
            delta = clampVelocity(delta);

            // Each move event turns the wheel by exactly two degrees in the sign of the change,
            // and changes of two degrees or less are ignored; downX and downY then move to the
            // current point, so the next change is incremental.
            int step = 2;
            if (Math.abs(delta) > step) {// weed out delta angle from pure click
                                         // motion
                int s = step;
                if (delta <= 0) {
                    s = -s;
                }

                currentAngle += s;
                scrollDistance += s;
                requestLayout();
            }
            downX = x;
            downY = y;

            // After three net steps (six degrees) the gesture counts as a drag: clicks are
            // disabled and further moves are kept from the children.
            if (Math.abs(scrollDistance) > 5) {
                clickEnabled = false;
                return true;
            }
            break;
        default:
            break;
        }
        return super.dispatchTouchEvent(event);
    }// end

    /**
     * Last release angle, measured like the layout angles, between -90 and 270 degrees.
     */
    public float getEventUpAngle() {
        return eventUpAngle;
    }

    /**
     * Limits a signed angle change near the ends of the list, and the first matching case wins.
     * With fewer entries than views, the wheel does not turn at all.
     */
    private float clampVelocity(float velocity) {
        if (itemListSize < itemCount) {
            velocity = ZERO_OFFSET;
        } else if (getItemIdOf(rightItem) == -1) {// last No,can only turn left
            // With no entry on the right, any value above -2 becomes -2, forcing at least two
            // degrees in the negative direction.
            if (velocity > -2) {
                velocity = -2;
            }
        } else if (getItemIdOf(rightItem) == firstItemId) {// First,can only turn right
            if (velocity > 0) {
                // Positive values become v^(1/v), which never exceeds about 1.44 (at v = e); for
                // example, 4 becomes about 1.41. This is under the two-degree step, so drags and
                // flings stop in that direction.
                velocity = (float) Math.pow(velocity, 1.0 / velocity);
            }
        } else if (getItemIdOf(leftItem) == -1) {// First No,can only turn right
            // The two left-side cases mirror the right-side ones, with the signs reversed.
            if (velocity < 2) {
                velocity = 2;
            }
        } else if (getItemIdOf(leftItem) == lastItemId) {// last,can only turn left
            if (velocity < 0) {
                velocity = -(float) Math.pow(Math.abs(velocity), 1.0 / Math.abs(velocity));
            }
        }
        return velocity;
    }

    /**
     * Returns the id of the item next to the front position on the given side.
     *
     * @param right
     * @return if right is true,return right item`s id; else return left item`s id
     */
    public int getSideItemId(boolean right) {
        if (right) {
            return getItemIdOf(rightItem);
        } else {
            return getItemIdOf(leftItem);
        }
    }

    /**
     * Returning true keeps the rest of a gesture coming to this view, even when the down lands
     * outside every item.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consume all touch events
        return true;
    }

    /**
     * Angle from the centre to the point, taken from its vertical part only, between -90 and 90
     * degrees; at the exact centre both offsets are zero and the result is NaN.
     */
    private float getAngle(float x, float y) {
        double dx = x - wheelSize / 2.0D;
        double dy = y - wheelSize / 2.0D;
        return (float) (Math.asin(dy / Math.hypot(dx, dy)) * 180.0D / Math.PI);
    }

    /**
     * In screen terms: 1 is upper right, 2 upper left, 3 lower left and 4 lower right; points on
     * the centre lines count as right or lower.
     */
    private int getQuadrant(float x, float y) {
        int tempX = (int) (x - wheelSize / 2);
        int tempY = (int) (y - wheelSize / 2);

        if (tempX >= 0) {
            return (tempY >= 0 ? 4 : 1);
        } else {
            return (tempY >= 0 ? 3 : 2);
        }
    }

    /**
     * Replaces all item views and records the first and last ids. An empty list passes the null
     * check but throws IndexOutOfBoundsException at get(0) after inflating.
     */
    public void setItemList(List<WheelItem> texts) {
        itemList = texts;
        if (itemList == null) {
            throw new IllegalArgumentException("texts is null");
        }
        itemListSize = texts.size();

        inflateItems();

        firstItemId = itemList.get(0).getId();
        lastItemId = itemList.get(itemList.size() - 1).getId();
    }

    /**
     * Affects only views inflated later, so it must be called before setItemList.
     */
    public void setMenuItemLayoutId(int layoutId) {
        menuItemLayoutId = layoutId;
    }

    private void inflateItems() {
        resetLayout();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        menuItems = new ArrayList<View>();
        // Always creates itemCount views, whatever the list size; view n starts bound to entry n,
        // and views past the end of the list are shown empty.
        for (int loop = 0; loop < itemCount; loop++) {
            View itemView = inflater.inflate(menuItemLayoutId, this, false);
            ViewHolder holder = new ViewHolder();
            holder.container = itemView.findViewById(R.id.layout_item);
            holder.icon = itemView.findViewById(R.id.id_circle_menu_item_image);
            holder.text = itemView.findViewById(R.id.id_circle_menu_item_text);

            itemView.setTag(holder);

            bindItem(itemView, loop);

            menuItems.add(itemView);
            addView(itemView);
        }
    }

    /**
     * Does nothing before the first enabled click.
     */
    public void applyPendingSelection() {
        if (null != pendingSelection) {
            bindItem(pendingSelection.view, pendingSelection.position);
        }
    }

    /**
     * Binds the view to the entry at itemPosition and installs an ItemClickListener. A position
     * outside 0 to size-1, such as -1 from a missing neighbour, hides the icon and text and
     * installs an EmptyClickListener. The view's tag must already hold its holder.
     */
    private void bindItem(View itemView, int itemPosition) {
        if (null == itemView) {
            return;
        }
        ViewHolder holder = (ViewHolder) itemView.getTag();
        if (itemPosition < itemList.size() && itemPosition > -1) {
            holder.item = itemList.get(itemPosition);

            holder.icon.setVisibility(View.VISIBLE);
            holder.container.setOnClickListener(new ItemClickListener(this, itemView, itemPosition, holder));

            holder.text.setVisibility(View.VISIBLE);
            holder.text.setText(holder.item.getText());
        } else {
            holder.item = null;
            holder.icon.setVisibility(View.INVISIBLE);
            holder.container.setOnClickListener(new EmptyClickListener(this));

            holder.text.setVisibility(View.INVISIBLE);
        }
    }

    public void setFlingableValue(int flingThreshold) {
        this.flingThreshold = flingThreshold;
    }

    /**
     * Lasts only until the next measure, which resets radiusOffset.
     */
    public void setPadding(float radiusOffset) {
        this.radiusOffset = radiusOffset;
    }

    private int getDefaultWidth() {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return Math.min(dm.widthPixels, dm.heightPixels);
    }

    /**
     * Ends the animation once currentAngle is a multiple of angleStep; otherwise it schedules a
     * one-degree SnapBackRunnable in 20 ms, which calls back here. Example: 150 leaves 15, which
     * is at most 22, so the angle falls one degree every 20 ms and reaches 135 after 15 steps.
     */
    final void snapToNearest() {
        int adjust = currentAngle % angleStep;
        if (adjust == 0) {
            animating = false;
            requestLayout();
        } else {
            animating = true;
            postDelayed(new SnapBackRunnable(this, adjust), 20);
            requestLayout();
        }
    }

    /**
     * Stored as each item view's tag; item is null while the view shows no entry.
     */
    class ViewHolder {
        WheelItem item;
        ImageView icon;
        TextView text;
        View container;
    }

    /**
     * Each frame turns the wheel by velocity/30 degrees after end-of-list clamping, divides the
     * velocity by 1.05 and reposts itself in 16 ms. Example: 300 degrees per second moves 10
     * degrees at first and needs about 33 frames to fall to 60, where steps shrink to two degrees.
     */
    private class FlingRunnable implements Runnable {
        private float velocity;

        public FlingRunnable(float velocity) {
            this.velocity = velocity;
        }

        @Override
        public void run() {
            animating = true;

            float adjust = clampVelocity(velocity / 30f);
            if (Math.abs(adjust) > 2.0F) {
                // Compound assignment to the int angle drops the fractional part of the step.
                currentAngle += adjust;
                velocity = velocity / 1.05f;

                postDelayed(this, 16);

                requestLayout();

            } else {
                // Once a step is two degrees or less, snapToNearest takes over and later clears
                // animating.
                snapToNearest();
            }
        }
    }

}
