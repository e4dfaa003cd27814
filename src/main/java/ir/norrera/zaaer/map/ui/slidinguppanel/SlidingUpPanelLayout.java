/*
 * onMeasure takes child 0 as the main view and child 1 as the panel, then derives mSlideRange from
 * the panel's height. onLayout places the panel from mSlideOffset, and DragHelperCallback rewrites
 * that offset and mSlideState as the user drags, calling the listener. setPanelState before the
 * first layout only records the state; the first layout turns it into an offset. mFirstLayout goes
 * back to true on every attach, so a reattached layout is placed again from its state.
 */
package ir.norrera.zaaer.map.ui.slidinguppanel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * A layout of two children: the main content (child 0) and a panel (child 1) that slides over it
 * from the bottom (gravity bottom) or the top (gravity top). Collapsed, mPanelHeight of the panel
 * shows; expanded, all of it; anchored, the mAnchorPoint fraction of its slide range; hidden, none.
 * The panel is dragged by touch (ViewDragHelper) and placed by setPanelState. The slide offset is
 * 0 collapsed, 1 expanded and below 0 hidden; listeners hear of every move and every settled state.
 */
public class SlidingUpPanelLayout extends ViewGroup {

    /**
     * DRAGGING is set only by the drag callback while the panel moves, which includes a settle
     * after release.
     */
    public enum PanelState {
        EXPANDED, COLLAPSED, ANCHORED, HIDDEN, DRAGGING
    }

    /**
     * onPanelSlide fires on every panel move and on setPanelState; the four state callbacks fire
     * once the panel is placed or settles.
     */
    public interface PanelSlideListener {
        void onPanelSlide(View panel, float slideOffset);

        void onPanelCollapsed(View panel);

        void onPanelExpanded(View panel);

        void onPanelAnchored(View panel);

        void onPanelHidden(View panel);
    }

    protected static final int[] DEFAULT_ATTRS = new int[]{android.R.attr.gravity};
    protected static final PanelState DEFAULT_SLIDE_STATE = PanelState.COLLAPSED;

    /**
     * The -1 is replaced by 68 dp in the constructor: at density 2, 68 * 2 + 0.5 = 136.5,
     * truncated to 136 px.
     */
    protected int mPanelHeight = -1;
    protected int mShadowHeight = -1;
    protected int mParallaxOffset = -1;
    /** Fling velocity, in dp per second, above which a released panel goes all the way. */
    protected int mMinFlingVelocity = 400;
    /**
     * The top byte is the fade's full alpha, 0x99 = 153; drawChild scales it by the slide offset,
     * and 0 turns the fade off.
     */
    protected int mCoveredFadeColor = 0x99000000;
    protected Drawable mShadowDrawable;
    protected int mDragViewResId = -1;
    protected boolean mOverlayContent = false;
    protected boolean mClipPanel = true;
    /**
     * At 1 the anchor equals the expanded position, and onViewReleased skips its anchor
     * thresholds.
     */
    protected float mAnchorPoint = 1.f;
    protected PanelState mSlideState = DEFAULT_SLIDE_STATE;
    protected boolean mIsSlidingUp = true;
    protected boolean mIsTouchEnabled;
    protected ViewDragHelper mDragHelper;

    private final Paint mCoveredFadePaint = new Paint();
    private final Rect mTmpRect = new Rect();
    private View mDragView;
    private View mSlideableView;
    private View mMainView;
    /**
     * 0 collapsed, 1 expanded, between them anchored or dragging, below 0 hidden.
     */
    private float mSlideOffset;
    /**
     * Pixels the panel travels from collapsed to expanded: its measured height minus mPanelHeight.
     */
    private int mSlideRange;
    /**
     * While true, onLayout derives mSlideOffset from mSlideState instead of keeping the current
     * offset.
     */
    private boolean mFirstLayout = true;
    private PanelSlideListener mPanelSlideListener;

    public SlidingUpPanelLayout(Context context) {
        this(context, null);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float density = context.getResources().getDisplayMetrics().density;
        mPanelHeight = (int) (68.0f * density + 0.5f);
        mShadowHeight = 0;
        mParallaxOffset = 0;
        setWillNotDraw(false);
        // A sensitivity of 0.5 makes ViewDragHelper wait for twice its usual touch slop before
        // starting a drag.
        mDragHelper = ViewDragHelper.create(this, 0.5f, new DragHelperCallback());
        // dp per second times density gives pixels per second, e.g. 800 at density 2.
        // ViewDragHelper reports slower releases as zero velocity, so onViewReleased then chooses
        // by position alone.
        mDragHelper.setMinVelocity(mMinFlingVelocity * density);
        mIsTouchEnabled = true;
    }

    public ViewDragHelper getmDragHelper() {
        return mDragHelper;
    }

    /** Gravity.TOP makes the panel slide down from the top; any other gravity slides it up. */
    public void setGravity(int gravity) {
        mIsSlidingUp = gravity != Gravity.TOP;
        if (!mFirstLayout)
            requestLayout();
    }

    public boolean isTouchEnabled() {
        // False before the first measure (no panel yet) and while hidden, so a hidden panel cannot
        // be dragged back.
        return mIsTouchEnabled && mSlideableView != null && mSlideState != PanelState.HIDDEN;
    }

    public void setTouchEnabled(boolean enabled) {
        mIsTouchEnabled = enabled;
    }

    public void setPanelHeight(int val) {
        mPanelHeight = val;
        // The panel height enters both measuring and positions, so a new layout is needed, not
        // just a redraw.
        requestLayout();
    }

    public void setShadowHeight(int val) {
        mShadowHeight = val;
        invalidate();
    }

    public void setParalaxOffset(int val) {
        mParallaxOffset = val;
        requestLayout();
    }

    public void setCoveredFadeColor(int color) {
        mCoveredFadeColor = color;
        invalidate();
    }

    public void setOverlayed(boolean overlayed) {
        // Read only by onMeasure, onLayout and drawChild, so the change shows at the next layout.
        mOverlayContent = overlayed;
    }

    public void setClipPanel(boolean clip) {
        mClipPanel = clip;
    }

    /** anchorPoint is the fraction (0, 1] of the slide range at which the panel is anchored. */
    public void setAnchorPoint(float anchorPoint) {
        // Values outside (0, 1] are ignored without any error.
        if (anchorPoint > 0 && anchorPoint <= 1)
            mAnchorPoint = anchorPoint;
    }

    public void setPanelSlideListener(PanelSlideListener listener) {
        mPanelSlideListener = listener;
    }

    public PanelState getPanelState() {
        return mSlideState;
    }

    /**
     * Moves the panel to the state's position at once and tells the listener. DRAGGING is not a
     * state that can be set and is ignored.
     */
    public void setPanelState(PanelState state) {
        // Setting the current state again returns here, so no listener calls are made.
        if (state == null || state == PanelState.DRAGGING || state == mSlideState)
            return;
        mSlideState = state;
        if (mFirstLayout || mSlideableView == null) {
            // Placed by the first layout.
            return;
        }
        // The panel jumps to the new position on the next layout with no animation; the listener
        // hears the slide and then the state.
        mSlideOffset = offsetOf(state);
        requestLayout();
        dispatchOnPanelSlide();
        dispatchStateEvent();
    }

    private float offsetOf(PanelState state) {
        switch (state) {
            case EXPANDED:
                return 1.0f;
            case ANCHORED:
                return mAnchorPoint;
            case HIDDEN:
                // Hidden sits one panel height past collapsed. With mSlideRange 400 and
                // mPanelHeight 100 this is -100 / 400 = -0.25; with mSlideRange 0 it is -1.
                return computeSlideOffset(computePanelTopPosition(0) + (mIsSlidingUp ? mPanelHeight : -mPanelHeight));
            default:
                return 0;
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Without a drag view id, onMeasure makes the whole panel the drag handle.
        if (mDragViewResId != -1)
            mDragView = findViewById(mDragViewResId);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Makes the next layout place the panel from mSlideState again.
        mFirstLayout = true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // Child indexes 0 and 1 are read below, so any other child count fails here.
        if (getChildCount() != 2)
            throw new IllegalStateException("Sliding up panel layout must have exactly 2 children!");
        mMainView = getChildAt(0);
        mSlideableView = getChildAt(1);
        if (mDragView == null)
            mDragView = mSlideableView;

        int layoutHeight = heightSize - getPaddingTop() - getPaddingBottom();
        int layoutWidth = widthSize - getPaddingLeft() - getPaddingRight();
        for (int i = 0; i < 2; i++) {
            View child = getChildAt(i);
            LayoutParams lp = child.getLayoutParams();
            int height = layoutHeight;
            // The main view gives up the panel's visible strip so the collapsed panel does not
            // cover it, unless content is overlaid or the panel is hidden.
            if (child == mMainView && !mOverlayContent && mSlideState != PanelState.HIDDEN)
                height -= mPanelHeight;
            int childHeightSpec;
            // WRAP_CONTENT may use up to the available height, MATCH_PARENT gets exactly it, and a
            // fixed height is used as given.
            if (lp.height == LayoutParams.WRAP_CONTENT)
                childHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST);
            else if (lp.height == LayoutParams.MATCH_PARENT)
                childHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            else
                childHeightSpec = MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY);
            child.measure(MeasureSpec.makeMeasureSpec(layoutWidth, MeasureSpec.EXACTLY), childHeightSpec);
            // A 500 px panel with a 136 px strip gives a range of 364 px.
            if (child == mSlideableView)
                mSlideRange = child.getMeasuredHeight() - mPanelHeight;
        }
        setMeasuredDimension(widthSize, heightSize);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (mSlideableView == null)
            return;
        // Only the first layout converts the stored state; later layouts keep the offset set by
        // dragging or setPanelState.
        if (mFirstLayout)
            mSlideOffset = offsetOf(mSlideState);
        int left = getPaddingLeft();
        // With top gravity and no overlay, the main view starts below the panel's visible strip;
        // the parallax shift is added in both directions.
        int mainTop = getPaddingTop() + (mIsSlidingUp || mOverlayContent || mSlideState == PanelState.HIDDEN ? 0 : mPanelHeight) + parallaxOffset();
        mMainView.layout(left, mainTop, left + mMainView.getMeasuredWidth(), mainTop + mMainView.getMeasuredHeight());
        int panelTop = computePanelTopPosition(mSlideOffset);
        mSlideableView.layout(left, panelTop, left + mSlideableView.getMeasuredWidth(),
                panelTop + mSlideableView.getMeasuredHeight());
        mFirstLayout = false;
    }

    private int parallaxOffset() {
        // Negative offsets count as 0, so hiding the panel does not shift the content.
        // mParallaxOffset 100 at offset 0.5 moves the main view 50 px, upward when the panel
        // slides up.
        int offset = (int) (mParallaxOffset * Math.max(mSlideOffset, 0));
        return mIsSlidingUp ? -offset : offset;
    }

    /** The panel's top for a slide offset: 0 collapsed, 1 expanded. */
    private int computePanelTopPosition(float slideOffset) {
        int slidingViewHeight = mSlideableView != null ? mSlideableView.getMeasuredHeight() : 0;
        // Sliding up in a 1000 px layout with no padding, a 100 px strip and a 400 px range,
        // offset 0.5 gives 1000 - 100 - 200 = 700. Sliding down, a 500 px panel gives 0 - 500 +
        // 100 + 200 = -200.
        int slidePixelOffset = (int) (slideOffset * mSlideRange);
        return mIsSlidingUp
                ? getMeasuredHeight() - getPaddingBottom() - mPanelHeight - slidePixelOffset
                : getPaddingTop() - slidingViewHeight + mPanelHeight + slidePixelOffset;
    }

    private float computeSlideOffset(int topPosition) {
        int topBoundCollapsed = computePanelTopPosition(0);
        // A panel no taller than its strip has no range, so any move away from collapsed reads as
        // 1 or -1, which still maps to expanded or hidden and avoids dividing by zero.
        if (mSlideRange == 0)
            return topPosition == topBoundCollapsed ? 0 : (mIsSlidingUp ? topBoundCollapsed - topPosition : topPosition - topBoundCollapsed) > 0 ? 1 : -1;
        // The inverse of computePanelTopPosition: a top of 700 in the sliding-up example gives
        // (900 - 700) / 400 = 0.5.
        return mIsSlidingUp
                ? (float) (topBoundCollapsed - topPosition) / mSlideRange
                : (float) (topPosition - topBoundCollapsed) / mSlideRange;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Cancelling drops any drag already in progress when touch is switched off or the panel is
        // hidden.
        if (!isEnabled() || !isTouchEnabled()) {
            mDragHelper.cancel();
            return super.onInterceptTouchEvent(ev);
        }
        // A press outside the drag view is left to the children, so only the handle can start a
        // drag.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && !isViewUnder(mDragView, (int) ev.getX(), (int) ev.getY())) {
            mDragHelper.cancel();
            return false;
        }
        // The helper starts intercepting only once the movement passes its touch slop.
        return mDragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled() || !isTouchEnabled())
            return super.onTouchEvent(ev);
        mDragHelper.processTouchEvent(ev);
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }

    /**
     * Compares screen coordinates, so the drag view may sit at any depth inside the panel.
     */
    private boolean isViewUnder(View view, int x, int y) {
        if (view == null)
            return false;
        int[] viewLocation = new int[2];
        view.getLocationOnScreen(viewLocation);
        int[] parentLocation = new int[2];
        getLocationOnScreen(parentLocation);
        int screenX = parentLocation[0] + x;
        int screenY = parentLocation[1] + y;
        return screenX >= viewLocation[0] && screenX < viewLocation[0] + view.getWidth()
                && screenY >= viewLocation[1] && screenY < viewLocation[1] + view.getHeight();
    }

    @Override
    public void computeScroll() {
        // continueSettling advances the settle animation one frame; invalidating again keeps
        // frames coming until the helper goes idle and onViewDragStateChanged runs.
        if (mDragHelper != null && mDragHelper.continueSettling(true))
            ViewCompat.postInvalidateOnAnimation(this);
    }

    @Override
    public void draw(Canvas c) {
        super.draw(c);
        if (mShadowDrawable != null && mShadowHeight > 0 && mSlideableView != null) {
            int right = mSlideableView.getRight();
            // The shadow is drawn on the side facing the content: above a panel that slides up,
            // below one that slides down.
            int top = mIsSlidingUp ? mSlideableView.getTop() - mShadowHeight : mSlideableView.getBottom();
            mShadowDrawable.setBounds(mSlideableView.getLeft(), top, right, top + mShadowHeight);
            mShadowDrawable.draw(c);
        }
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        // Only the main view gets the clip and the fade; the panel draws normally.
        if (child != mMainView)
            return super.drawChild(canvas, child, drawingTime);
        int save = canvas.save();
        canvas.getClipBounds(mTmpRect);
        // Clips the main view to the area the panel does not cover, so its hidden part is not
        // drawn.
        if (!mOverlayContent && mClipPanel) {
            if (mIsSlidingUp)
                mTmpRect.bottom = Math.min(mTmpRect.bottom, mSlideableView.getTop());
            else
                mTmpRect.top = Math.max(mTmpRect.top, mSlideableView.getBottom());
            canvas.clipRect(mTmpRect);
        }
        boolean result = super.drawChild(canvas, child, drawingTime);
        // The fade darkens as the panel opens: base alpha 153 at offset 0.5 gives alpha 76 over
        // the main view's visible area.
        if (mCoveredFadeColor != 0 && mSlideOffset > 0) {
            int baseAlpha = (mCoveredFadeColor & 0xff000000) >>> 24;
            mCoveredFadePaint.setColor((int) (baseAlpha * mSlideOffset) << 24 | (mCoveredFadeColor & 0xffffff));
            canvas.drawRect(mTmpRect, mCoveredFadePaint);
        }
        // Restoring keeps the clip from affecting the panel drawn after it.
        canvas.restoreToCount(save);
        return result;
    }

    private void dispatchOnPanelSlide() {
        if (mPanelSlideListener != null)
            mPanelSlideListener.onPanelSlide(mSlideableView, mSlideOffset);
    }

    private void dispatchStateEvent() {
        if (mPanelSlideListener == null)
            return;
        // DRAGGING has no callback; onPanelSlide already reports each move.
        switch (mSlideState) {
            case EXPANDED:
                mPanelSlideListener.onPanelExpanded(mSlideableView);
                break;
            case COLLAPSED:
                mPanelSlideListener.onPanelCollapsed(mSlideableView);
                break;
            case ANCHORED:
                mPanelSlideListener.onPanelAnchored(mSlideableView);
                break;
            case HIDDEN:
                mPanelSlideListener.onPanelHidden(mSlideableView);
                break;
            default:
                break;
        }
    }

    /** Drags the panel between its expanded and collapsed positions and settles it on release. */
    class DragHelperCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Only the panel is captured, so touches that reach the main view never start a drag.
            return child == mSlideableView;
        }

        @Override
        public void onViewDragStateChanged(int state) {
            // Acts only when the panel has stopped, after a drag or a settle ends.
            if (state != ViewDragHelper.STATE_IDLE || mSlideableView == null)
                return;
            // An exact 0 is collapsed and anything strictly between 0 and 1 counts as anchored; a
            // settle at anchor 0.5 lands on a whole-pixel top, so the offset read back can differ
            // slightly but stays in that band.
            mSlideOffset = computeSlideOffset(mSlideableView.getTop());
            if (mSlideOffset >= 1)
                mSlideState = PanelState.EXPANDED;
            else if (mSlideOffset == 0)
                mSlideState = PanelState.COLLAPSED;
            else if (mSlideOffset < 0)
                mSlideState = PanelState.HIDDEN;
            else
                mSlideState = PanelState.ANCHORED;
            dispatchStateEvent();
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            // Settling also moves the view through here, so the state reads DRAGGING until the
            // helper goes idle.
            mSlideState = PanelState.DRAGGING;
            mSlideOffset = computeSlideOffset(top);
            // Parallax shifts the main view with the offset, so it must be laid out again.
            if (mParallaxOffset > 0)
                requestLayout();
            dispatchOnPanelSlide();
            invalidate();
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            // Upward speed for a panel sliding up, downward for one sliding down.
            float direction = mIsSlidingUp ? -yvel : yvel;
            float target;
            if (direction > 0)
                target = mSlideOffset > mAnchorPoint ? 1 : mAnchorPoint;
            else if (direction < 0)
                target = mSlideOffset > mAnchorPoint ? mAnchorPoint : 0;
            else if (mAnchorPoint < 1 && mSlideOffset >= (1 + mAnchorPoint) / 2)
                target = 1;
            else if (mAnchorPoint < 1 && mSlideOffset >= mAnchorPoint / 2)
                target = mAnchorPoint;
            else
                target = mSlideOffset >= 0.5f ? 1 : 0;
            // Starts the animated move to the target; computeScroll drives it frame by frame.
            mDragHelper.settleCapturedViewAt(releasedChild.getLeft(), computePanelTopPosition(target));
            invalidate();
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            // A non-zero range lets the helper capture vertical drags and scale settle durations.
            return mSlideRange;
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            // Dragging stays between the collapsed and expanded tops, so a drag can never hide the
            // panel; only setPanelState can. When sliding up the expanded top is the smaller
            // value.
            int collapsedTop = computePanelTopPosition(0);
            int expandedTop = computePanelTopPosition(1);
            return mIsSlidingUp
                    ? Math.min(Math.max(top, expandedTop), collapsedTop)
                    : Math.min(Math.max(top, collapsedTop), expandedTop);
        }
    }
}
