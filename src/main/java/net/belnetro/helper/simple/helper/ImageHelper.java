/*
 * Decodes bitmaps from a file path, an asset or a resource, using Helper's context for the last
 * two; each returns null when decoding fails.
 */
package net.belnetro.helper.simple.helper;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

public class ImageHelper {
    
    public static Bitmap getBitmapFromFile(String filePath) {
        return BitmapFactory.decodeFile(filePath);
    }
    
    public static Bitmap getBitmapFromAssets(String filePath) {
        Bitmap bitmap = null;
        try {
            AssetManager assetManager = Helper.getContext().getAssets();
            // The stream is closed in the finally block even when decoding throws. Any failure to
            // open or read it leaves bitmap null.
            InputStream inputStream = assetManager.open(filePath);
            try {
                bitmap = BitmapFactory.decodeStream(inputStream);
            } finally {
                inputStream.close();
            }
        } catch (Exception e) {
        }
        return bitmap;
    }
    
    public static Bitmap getBitmapFromResource(int bitmapId) {
        return BitmapFactory.decodeResource(Helper.getContext().getResources(), bitmapId);
    }
    
}
