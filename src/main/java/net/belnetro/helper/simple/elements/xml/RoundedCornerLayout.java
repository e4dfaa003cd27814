/*
 * FrameLayout that clips itself and its children to corners rounded by 6.5 dp. draw renders the
 * whole view into an offscreen bitmap, erases the corner areas with a cached mask, and copies the
 * result to the real canvas.
 */
package net.belnetro.helper.simple.elements.xml;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;

public class RoundedCornerLayout
        extends FrameLayout {
    private float cornerRadius;
    private Paint layerPaint, maskPaint;
    private Bitmap maskBitmap;

    public RoundedCornerLayout(Context context) {
        super(context);
        initialize(context, null, 0);
    }

    public RoundedCornerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs, 0);
    }

    public RoundedCornerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context, attrs, defStyleAttr);
    }

    private void initialize(Context context, AttributeSet attrs, int defStyle) {
        float dp = 6.5f;
        cornerRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
        layerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        // ViewGroups default to not drawing, which lets the framework skip draw(); clearing that
        // flag makes the overridden draw below run.
        setWillNotDraw(false);
    }

    @Override
    public void draw(Canvas canvas) {
        // An offscreen copy is needed because drawing with CLEAR on the shared canvas would also
        // erase what the parent drew beneath this view.
        Bitmap offscreenBitmap =
                Bitmap.createBitmap(
                        canvas.getWidth(),
                        canvas.getHeight(),
                        Bitmap.Config.ARGB_8888);
        Canvas offscreenCanvas =
                new Canvas(offscreenBitmap);
        super.draw(offscreenCanvas);
        // The mask is built at the drawn size and reused; it is rebuilt when the size changes.
        if ((maskBitmap == null)
                || maskBitmap.getWidth() != canvas.getWidth()
                || maskBitmap.getHeight() != canvas.getHeight()) {
            maskBitmap = createMask(canvas.getWidth(), canvas.getHeight());
        }
        // With CLEAR, opaque mask pixels erase the content under them, so only the four corner
        // areas become transparent.
        offscreenCanvas.drawBitmap(maskBitmap, 0f, 0f, maskPaint);
        canvas.drawBitmap(offscreenBitmap, 0f, 0f, layerPaint);
    }

    private Bitmap createMask(int width, int height) {
        Bitmap mask =
                Bitmap.createBitmap(width, height, Bitmap.Config.ALPHA_8);
        Canvas canvas =
                new Canvas(mask);
        Paint paint =
                new Paint(Paint.ANTI_ALIAS_FLAG);

        paint.setColor(0xffffffff);
        // The mask starts fully opaque, then the rounded rectangle is cleared out of it, leaving
        // opacity only outside the rounded corners.
        canvas.drawRect(0, 0, width, height, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        RectF rectF = new RectF(0, 0, width, height);
        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);

        return mask;
    }

}
