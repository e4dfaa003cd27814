/*
 * Shows a zoomable image with a title, both given as resource ids in the "image_id" and "title"
 * int extras, as sent by the home banner.
 */
package ir.solvotro.view.launcher.home;

import android.os.Bundle;
import android.widget.TextView;

import com.github.chrisbanes.photoview.PhotoView;

import ir.solvotro.R;

import net.belnetro.helper.ui.base.UiBaseActivity;

public class PhotoPage extends UiBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_photo);

        loadPhoto();
    }

    private void loadPhoto() {
        Bundle extras = getIntent().getExtras();
        // Without extras the layout stays as inflated. A missing key inside the extras reads as 0
        // through Bundle.getInt.
        if (extras == null) return;

        ((PhotoView) findViewById(R.id.photo_view)).setImageResource(extras.getInt("image_id"));
        ((TextView) findViewById(R.id.title_text_view)).setText(extras.getInt("title"));
    }
}
