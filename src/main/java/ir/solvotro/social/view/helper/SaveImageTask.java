package ir.solvotro.social.view.helper;

import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;

import net.belnetro.helper.resource.ImageHelper;
import net.belnetro.helper.simple.helper.MessageHelper;

/**
 * imageUri and fragment must be set before run(). Decodes with a maximum size of 1024 and writes
 * JPEG at quality 80 into the ".jpg" path, then adds that file to the fragment.
 */
class SaveImageTask implements Runnable {
    Uri imageUri ;
    SelectImageFragment fragment;
    @Override
    public void run() {
        try {
            Uri out = fragment.createImageOutputUri();
            if (out != null) {
                File file = new File(out.getPath());
                FileOutputStream fos = new FileOutputStream(file);
                try {
                    Bitmap bitmap = ImageHelper.decodeScaledBitmap(
                            imageUri, 1024.0F);
                    // A null decode still leaves an empty file, which is then added.
                    if (bitmap != null)
                        bitmap.compress(
                                Bitmap.CompressFormat.JPEG,
                                80, fos);
                    fos.flush();
                } finally {
                    fos.close();
                }
                fragment.addImage(out);
            }
        } catch (Exception e) {
            // Any failure is only logged; nothing is added.
            MessageHelper.logDebug(e.toString());
        }
    }
}
