/*
 * Shows one image full-screen in a PhotoView, loaded from the "image_path" and "image_url" extras
 * that PlacePage's image click supplies.
 */
package ir.solvotro.view.place;

import android.os.Bundle;

import com.github.chrisbanes.photoview.PhotoView;

import ir.solvotro.R;

import net.belnetro.helper.ImageLoader;
import net.belnetro.helper.ui.base.UiBaseActivity;

public class PlacePhotoPage extends UiBaseActivity {

    private void showPhoto() {
        setActionBarTitle(R.string.image);
        PhotoView photoView = (PhotoView) findViewById(R.id.photo_view);
        // Passes -1 for both size arguments, where PlacePage passes the item's width and height.
        ImageLoader.load(photoView,
                getIntent().getExtras().getString("image_path"),
                getIntent().getExtras().getString("image_url"),
                -1, -1);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_place_photo);
        showPhoto();
    }
}
