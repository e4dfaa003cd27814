/*
 * Sliding panel layout that reads its size, shadow, fade color, anchor and start state from XML
 * attributes, fills unset sizes with density-scaled defaults, and builds the drag helper that its
 * touch handling feeds. In edit mode the shadow and drag helper are left null, so layout previews
 * skip that setup. Touch events go to the drag helper, and the value reported back to the
 * framework is whatever setHandleTouch last stored.
 */
package ir.norrera.zaaer.ui.slidinguppanel;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;

import ir.norrera.zaaer.R;

public class ZaaerSlidingUpPanel extends SlidingUpPanelLayout {
	
	
	/**
	 * Value returned from onTouchEvent when the panel processes the touch event
	 * itself through its drag helper.
	 */
	private boolean handleTouch = false;

	/**
	 * Only calls the superclass, so none of the attribute reading or drag-helper setup in this
	 * class's three-argument constructor runs.
	 */
	public ZaaerSlidingUpPanel(Context context) {
		super(context);
	}

	public ZaaerSlidingUpPanel(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ZaaerSlidingUpPanel(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		if (isInEditMode()) {
          mShadowDrawable = null;
          mDragHelper = null;
      } else {
          if (attrs != null) {
              TypedArray defAttrs = context.obtainStyledAttributes(attrs, DEFAULT_ATTRS);
              if (defAttrs != null) {
                  int gravity = defAttrs.getInt(0, Gravity.NO_GRAVITY);
                  setGravity(gravity);
              }
              if (defAttrs != null) {
                  defAttrs.recycle();
              }
  
              TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SlidingUpPanelLayout);
              if (ta != null) {
                  // A -1 default marks the size as unset, so the density fallbacks below can
                  // supply it.
                  mPanelHeight = ta.getDimensionPixelSize(0, -1);
                  mShadowHeight = ta.getDimensionPixelSize(1, -1);
                  mParallaxOffset = ta.getDimensionPixelSize(2, -1);
                  mMinFlingVelocity = ta.getInt(4, 400);
                  mCoveredFadeColor = ta.getColor(3, 0x99000000);
                  mDragViewResId = ta.getResourceId(5, -1);
                  mOverlayContent = ta.getBoolean(6, false);
                  mClipPanel = ta.getBoolean(7, true);
                  mAnchorPoint = ta.getFloat(8, 1.f);
                  // The stored integer is used as an index into PanelState.values(), so it must be
                  // a valid ordinal.
                  mSlideState = PanelState.values()[ta.getInt(9, DEFAULT_SLIDE_STATE.ordinal())];
              }
              if (ta != null) {
                  ta.recycle();
              }
          }

          final float density = context.getResources().getDisplayMetrics().density;
          if (mPanelHeight == -1) {
              // 68 dp rounded to pixels; at density 2.0 this is (int)(136 + 0.5) = 136.
              mPanelHeight = (int) (68.0f * density + 0.5f);
          }
          if (mShadowHeight == -1) {
              mShadowHeight = (int) (4.0f * density + 0.5f);
          }
          if (mParallaxOffset == -1) {
              mParallaxOffset = (int) (0.0f * density);
          }
          // If the shadow height is zero, don't show the shadow
          if (mShadowHeight > 0) {
              if (mIsSlidingUp) {
                  mShadowDrawable = getResources().getDrawable(R.drawable.above_shadow);
              } else {
                  mShadowDrawable = getResources().getDrawable(R.drawable.below_shadow);
              }
          } else {
              mShadowDrawable = null;
          }

          // ViewGroups skip onDraw by default; clearing the flag lets this layout draw.
          setWillNotDraw(false);

          mDragHelper = ViewDragHelper.create(this, 0.5f, new DragHelperCallback());
          // The fling threshold is the attribute value scaled to pixels, e.g. the default 400 at
          // density 2.0 becomes 800.
          getmDragHelper().setMinVelocity(mMinFlingVelocity * density);

          mIsTouchEnabled = true;
      	}
	}
	
	
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean result;
		if (!isEnabled() || !isTouchEnabled()) {
			result = super.onTouchEvent(ev);
		} else {
			getmDragHelper().processTouchEvent(ev);
			// The drag helper has consumed the event; the result is the handleTouch flag, and a
			// false value on a down event makes the framework stop sending the rest of that
			// gesture here.
			result = handleTouch;
		}
		return result;
	}

	public boolean isHandleTouch() {
		return handleTouch;
	}



	public void setHandleTouch(boolean handleTouch) {
		this.handleTouch = handleTouch;
	}
}
