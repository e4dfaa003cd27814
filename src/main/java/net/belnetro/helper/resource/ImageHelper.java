/*
 * Builds image views that load remote pictures through Picasso and decodes local images scaled and
 * turned upright. initPicasso installs the shared Picasso instance that the later Picasso.with
 * calls use, so it is meant to run before any loading. createLoadingView stacks a grey background,
 * a spinning load icon and a content image, and then hands the icon and the image to
 * loadImageWithFallback. That method tries the disk cache first and the network second, and shows
 * an error icon only when both fail. decodeScaledBitmap reads the stream, fits the bitmap inside a
 * square, and then rotates it using the EXIF orientation read from a second stream on the same
 * URI.
 */
package net.belnetro.helper.resource;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.support.media.ExifInterface;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.squareup.picasso.Callback;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.OkHttpDownloader;
import com.squareup.picasso.Picasso;

import java.io.InputStream;

import net.belnetro.helper.R;
import net.belnetro.helper.simple.helper.GUI;
import net.belnetro.helper.simple.helper.Helper;

public class ImageHelper {

    /**
     * The downloader gets a cache limit of Integer.MAX_VALUE. Any exception while building or
     * installing the singleton is swallowed, so the app keeps running without it.
     */
    public static void initPicasso(Context context) {
        try {
            Picasso.Builder builder = new Picasso.Builder(context);
            builder.downloader(new OkHttpDownloader(context, Integer.MAX_VALUE));
            Picasso built = builder.build();
            Picasso.setSingletonInstance(built);
        } catch (Exception ignored) {
        }
    }

    /**
     * Without a URL containing "http", only the grey background is returned. Otherwise the spinner
     * sits inside the background, and the content image is added above it and fills the whole
     * square.
     */
    public static View createLoadingView(int size, String imageUrl) {
        RelativeLayout loadingImage = GUI.createRelativeLayout(size, size);
        LinearLayout backView = GUI.createLinearLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        backView.setBackgroundColor(0xFFE2E2E2);
        loadingImage.addView(backView);
        if (!TextUtils.isEmpty(imageUrl) && imageUrl.contains("http")) {
            int size_small = Helper.dpToPx(30.0);
            ImageView loadImage = GUI.createImageView(R.drawable.icon_load, size_small, size_small, 0);
            loadImage.startAnimation(AnimationUtils.loadAnimation(Helper.getContext(), R.anim.rotate));
            backView.addView(loadImage);
            ImageView contentImage = GUI.createImageView(0, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 0);
            contentImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            loadingImage.addView(contentImage);

            if (imageUrl.contains("http")) {
                loadImageWithFallback(loadImage, contentImage, imageUrl);
            }
        }
        return loadingImage;
    }

    /**
     * NetworkPolicy.OFFLINE makes the first attempt read only from the cache. Its onError starts a
     * normal network load, and only that load's failure stops the spinner and swaps in the error
     * icon. A null loadingView just skips that last step.
     */
    public static void loadImageWithFallback(final ImageView loadingView, final ImageView imageView, final String url) {
        if (url.contains("http")) {
            Picasso.with(Helper.getContext()).load(url).networkPolicy(NetworkPolicy.OFFLINE).into(imageView, new Callback() {
                @Override
                public void onSuccess() {
                }

                @Override
                public void onError() {
                    Picasso.with(Helper.getContext()).load(url).into(imageView, new Callback() {
                        @Override
                        public void onSuccess() {
                        }

                        @Override
                        public void onError() {
                            if (loadingView != null) {
                                loadingView.setAnimation(null);
                                loadingView.setImageResource(R.drawable.icon_error);
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Returns null for a null URI, a stream that cannot be opened, or any exception during
     * decoding. A side of -1 returns the decoded bitmap unscaled and without EXIF rotation.
     */
    public static Bitmap decodeScaledBitmap(final Uri imageUri, final float side) {
        Bitmap result = null;
        if (imageUri != null) {
            try {
                InputStream stream = Helper.getContext().getContentResolver().openInputStream(imageUri);
                if (stream != null) {
                    final BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
                    decodeOptions.inSampleSize = 2;
                    Bitmap decodedBitmap;
                    try {
                        decodedBitmap = BitmapFactory.decodeStream(stream);
                    } finally {
                        stream.close();
                    }
                    if (side == -1) {
                        result = decodedBitmap;
                    } else {
                        // The smaller ratio is used so both edges fit inside side. Example:
                        // 4000x3000 with side 1000 gives 0.25 and 0.333, so scale is 0.25 and the
                        // result is 1000x750.
                        final float scale;
                        final float scaleWidth = side / decodedBitmap.getWidth();
                        final float scaleHeight = side / decodedBitmap.getHeight();
                        if (scaleHeight < scaleWidth) {
                            scale = scaleHeight;
                        } else {
                            scale = scaleWidth;
                        }
                        result = rotateBitmap(Bitmap.createScaledBitmap(decodedBitmap,
                                Math.round(decodedBitmap.getWidth() * scale),
                                Math.round(decodedBitmap.getHeight() * scale), true), imageUri);
                    }
                }
            } catch (Exception ignored) {
            }
        }
        return result;
    }

    /**
     * A fresh stream is opened because the decoding stream is already closed. Any failure yields
     * 0, which leaves the bitmap unrotated.
     */
    private static int readExifRotation(Uri imageUri) {
        int result = 0;
        try {
            InputStream exifStream = Helper.getContext().getContentResolver().openInputStream(imageUri);
            try {
                ExifInterface exifReader = new ExifInterface(exifStream);
                result =
                        ImageHelper.exifOrientationToDegrees(
                                exifReader.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                                        ExifInterface.ORIENTATION_NORMAL));
            } finally {
                if (exifStream != null) {
                    exifStream.close();
                }
            }
        } catch (Exception ignored) {
        }
        return result;
    }

    /**
     * When a rotation happens, src is recycled, so the caller must use only the returned bitmap.
     */
    private static Bitmap rotateBitmap(Bitmap src, Uri imageUri) {
        final int degrees = readExifRotation(imageUri);
        if (degrees != 0) {
            // We have to rotate the bitmap:
            final Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            final Bitmap rotated =
                    Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
            // Be a nice little citizen and recycle the old bitmap:
            src.recycle();
            return rotated;
        } else {
            // Nothing to do here:
            return src;
        }
    }

    /**
     * Every other orientation value, including the flipped ones, maps to 0.
     */
    private static int exifOrientationToDegrees(int orientation) {
        if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
            return 90;
        } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
            return 180;
        } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
            return 270;
        }
        return 0;
    }

    /**
     * The circle is centred on the bitmap, and its radius is half the width. SRC_IN then keeps the
     * source pixels only where the circle was drawn and leaves everything else transparent.
     * Example: for a 200x100 bitmap the radius is 100, so the top and bottom edges of the circle
     * are cut off.
     */
    public static Bitmap toCircleBitmap(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Bitmap circleBitmap;
        Canvas cicleCanvas;
        Paint paint;
        int color;

        circleBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        cicleCanvas = new Canvas(circleBitmap);
        paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());

        color = 0xff424242;
        paint.setAntiAlias(true);
        cicleCanvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        cicleCanvas.drawCircle(bitmap.getWidth() / 2, bitmap.getHeight() / 2, bitmap.getWidth() / 2, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        cicleCanvas.drawBitmap(bitmap, rect, rect, paint);

        return circleBitmap;
    }
}
