/*
 * Displays a title and a bitmap taken from the launching Intent under the IntentKeys names; a
 * missing extra leaves the text or the image empty.
 */
package ir.norrera.zaaer.holyplace.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import ir.norrera.zaaer.holyplace.R;

public class ImageDetailesActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_detailes_activity);

        String title = getIntent().getStringExtra(IntentKeys.KEY_TITLE);
        // The bitmap travels inside the Intent as a Parcelable, so large images are bounded by the
        // Binder transaction size limit.
        Bitmap image = getIntent().getParcelableExtra(IntentKeys.KEY_IMAGE);

        TextView t = (TextView) findViewById(R.id.title);
        t.setText(title);

        ImageView v = (ImageView) findViewById(R.id.image);
        v.setImageBitmap(image);
    }
}
