/*
 * A sliding panel layout whose three-argument constructor reads layout attributes, fills in
 * density-scaled defaults, and builds the shadow and drag helper itself. The one-argument
 * constructor only calls the superclass, and the two-argument one delegates to the three-argument
 * form. onTouchEvent passes each event to the drag helper once the panel is enabled and touch is
 * on, but returns the value set through setHandleTouch.
 */
package ir.norrera.zaaer.map.ui.slidinguppanel;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;

import ir.norrera.zaaer.map.R;

/**
 * Sliding up panel whose result of handling a touch event can be set
 * through {@link #setHandleTouch(boolean)}.
 */
public class ZaaerSlidingUpPanel extends SlidingUpPanelLayout {

	/**
	 * Returned by onTouchEvent when touch is enabled. It starts false, so by default the view
	 * declines a gesture after its down event, and Android stops sending that gesture's later
	 * events here.
	 */
	private boolean handleTouch = false;

	public ZaaerSlidingUpPanel(Context context) {
		super(context);
	}
	
	public ZaaerSlidingUpPanel(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);

		// In the layout editor no attributes are read, and the shadow and drag helper stay null.
		if (isInEditMode()) {
            mShadowDrawable = null;
            mDragHelper = null;
            return;
        }

        if (attrs != null) {
            TypedArray defAttrs = context.obtainStyledAttributes(attrs, DEFAULT_ATTRS);
            if (defAttrs != null) {
                // Gravity comes from index 0 of DEFAULT_ATTRS and falls back to NO_GRAVITY when
                // the attribute is absent.
                setGravity(defAttrs.getInt(0, Gravity.NO_GRAVITY));
            }
            if (defAttrs != null){
                defAttrs.recycle();
            }
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SlidingUpPanelLayout);
            if (ta != null) {
            	// A default of -1 marks a missing dimension, and the checks after this block
            	// replace each -1 with a size based on density.
            	mPanelHeight      = ta.getDimensionPixelSize(R.styleable.SlidingUpPanelLayout_umanoPanelHeight, -1);
                mShadowHeight     = ta.getDimensionPixelSize(R.styleable.SlidingUpPanelLayout_umanoShadowHeight, -1);
                mParallaxOffset   = ta.getDimensionPixelSize(R.styleable.SlidingUpPanelLayout_umanoParalaxOffset, -1);
                mMinFlingVelocity = ta.getInt(R.styleable.SlidingUpPanelLayout_umanoFlingVelocity, 400);

                mCoveredFadeColor = ta.getColor(R.styleable.SlidingUpPanelLayout_umanoFadeColor, 0x99000000);

                mDragViewResId = ta.getResourceId(R.styleable.SlidingUpPanelLayout_umanoDragView, -1);

                mOverlayContent = ta.getBoolean(R.styleable.SlidingUpPanelLayout_umanoOverlay, false);

                mClipPanel = ta.getBoolean(R.styleable.SlidingUpPanelLayout_umanoClipPanel, true);
                mAnchorPoint = ta.getFloat(R.styleable.SlidingUpPanelLayout_umanoAnchorPoint, 1.f);
                // The initial state integer is used as an index into PanelState values, so a value
                // outside that range throws an exception.
                mSlideState = PanelState.values()[ta.getInt(R.styleable.SlidingUpPanelLayout_umanoInitialState, DEFAULT_SLIDE_STATE.ordinal())];
            }
            if (ta != null) {
                ta.recycle();
            }
        }

        final float density = context.getResources().getDisplayMetrics().density;
        if (mPanelHeight == -1) {
            // Adding 0.5 before truncating rounds to the nearest pixel, so at density 2.0 this
            // gives 68*2+0.5=136.5, which becomes 136.
            mPanelHeight = (int) (68.0f * density + 0.5f);
        }
        if (mShadowHeight == -1) {
            mShadowHeight = (int) (4.0f * density + 0.5f);
        }
        if (mParallaxOffset == -1) {
            // Multiplying by zero gives 0 at any density, so a missing parallax offset means no
            // offset.
            mParallaxOffset = (int) (0.0f * density);
        }

        // If the shadow height is zero, don't show the shadow
        if (mShadowHeight > 0) {
            // The shadow drawable depends on the slide direction, and a shadow height of zero or
            // less leaves it null.
            if (mIsSlidingUp) {
                mShadowDrawable =
                        getResources().getDrawable(R.drawable.above_shadow);
            } else {
                mShadowDrawable =
                        getResources().getDrawable(R.drawable.below_shadow);
            }
        } else {
            mShadowDrawable = null;
        }

        // A ViewGroup skips its own drawing by default, and this call turns drawing back on.
        setWillNotDraw(false);

        // The fling attribute is scaled by density, so the default of 400 at density 2.0 gives a
        // minimum velocity of 800.
        mDragHelper = ViewDragHelper.create(this, 0.5f, new DragHelperCallback());
        getmDragHelper().setMinVelocity(mMinFlingVelocity * density);

        mIsTouchEnabled = true;
	}

	public ZaaerSlidingUpPanel(Context context, AttributeSet attrs) {
		
		this(context, attrs, 0);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// When the view is disabled or touch is off, the superclass handles the event and the drag
		// helper is bypassed.
		if (!this.isEnabled() || !this.isTouchEnabled()) {
			return super.onTouchEvent(ev);
		}

		// The drag helper sees the event whatever handleTouch holds, and only the returned value
		// changes.
		getmDragHelper().processTouchEvent(ev);
		return handleTouch;
	}
	
	public void setHandleTouch(boolean handleTouch) {
		this.handleTouch = handleTouch;
	}
}
