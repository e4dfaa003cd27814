/*
 * Lets the user pick images and keeps them as a list of URIs, each shown as a square thumbnail
 * with a remove button. In onCreateView, ImagePickUtil is created and picks are routed through
 * onImagePicked to addImage. addImage can be called before the view exists, as SaveImageTask does
 * after writing a JPEG to a path from createImageOutputUri. Such URIs are queued in pendingImages
 * and moved into the list when initImageList runs. getSelectedImages returns an empty list until
 * the view has been created.
 */
package ir.solvotro.social.view.helper;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import ir.solvotro.social.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import net.belnetro.helper.resource.ImageHelper;
import net.belnetro.helper.simple.helper.Device;
import net.belnetro.helper.simple.helper.GUI;
import net.belnetro.helper.simple.helper.Helper;
import net.belnetro.medialibrary.media.pick.ImagePickUtil;
import net.belnetro.medialibrary.media.pick.base.OnPickListener;

public class SelectImageFragment extends Fragment {
    private View rootView;
    /**
     * Null until onCreateView runs. After that it is the live list that remove buttons edit and
     * that getSelectedImages hands out.
     */
    private ArrayList<Uri> selectedImages;
    private ArrayList<Uri> pendingImages = new ArrayList<>();
    private LinearLayout mainLayout;

    ImagePickUtil imagePicker;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        rootView =
                inflater.inflate(R.layout.select_image_fragment, container, false);
        // The picker needs the host to be a FragmentActivity, and the cast throws if it is not.
        imagePicker = new ImagePickUtil((FragmentActivity)getActivity(), true, new OnPickListener() {
            @Override
            public void onPicked(Uri filePath) {
                onImagePicked(filePath);
            }
        });
        initImageList();
        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The picker gets the result first. super runs only when the picker did not handle it and
        // the result was OK.
        if (!imagePicker.onActivityResult(requestCode, resultCode, data) && resultCode == Activity.RESULT_OK) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void initImageList() {
        // A new list replaces any earlier one each time the view is created, so selections from a
        // previous view are not carried over.
        selectedImages = new ArrayList<>();
        mainLayout = (LinearLayout) rootView.findViewById(R.id.main);
        // Show images that were added before the view existed
        if(pendingImages != null){
            // Takes URIs from the front of the queue, so the thumbnails appear in the order they
            // were queued, and the queue ends up empty.
            while(!pendingImages.isEmpty()) {
                selectedImages.add(pendingImages.get(0));
                mainLayout.addView(createImageItem(pendingImages.get(0)));
                pendingImages.remove(0);
            }
        }
    }

    public void onImagePicked(Uri uri) {
        addImage(uri);
    }

    public ArrayList<Uri> getSelectedImages() {
        // Returns the live list, not a copy, so changes by the caller affect what the fragment
        // holds.
        return selectedImages == null ? new ArrayList<Uri>() : selectedImages;
    }

    // Returns 0 when shown, 1 when queued until the view is created, 2 when dropped
    final int addImage(Uri imageUri) {
        if (selectedImages == null || mainLayout == null) {
            if(pendingImages != null){
                pendingImages.add(imageUri);
                return 1;
            }
            return 2;
        }
        selectedImages.add(imageUri);

        mainLayout.addView(createImageItem(imageUri));

        return 0;
    }

    private View createImageItem(final Uri imageUri) {
        final RelativeLayout item;
        // Thumbnails are 60 percent of the screen width. Example: 1080 px gives 648 px squares.
        int size = (Device.getScreenWidth() * 6) / 10;
        item = GUI.relativeLayout(size, size);
        ImageView image = GUI.imageView(
                0, size, size, 0);
        image.setImageBitmap(ImageHelper.decodeScaledBitmap(imageUri,size));
        item.addView(image);
        // A layout of the same size, placed over the image, keeps the close button in the top-left
        // corner.
        LinearLayout bl = GUI.horizontalLayout(size, size);
        bl.setGravity(Gravity.TOP | Gravity.LEFT);
        item.addView(bl);
        int s = Helper.dpToPx(45.0);
        ImageView remove = GUI.imageView(R.drawable.icon_close, s, s, s / 6);
        remove.setBackgroundColor(0x40000000);
        bl.addView(remove);
        remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item is hidden, not removed from mainLayout. ArrayList.remove(Object) drops
                // only the first equal URI, so picking the same image twice and removing one
                // thumbnail leaves one copy in the list.
                item.setVisibility(View.GONE);
                selectedImages.remove(imageUri);
            }
        });
        return item;
    }

    /**
     * mkdirs() returns false when the directory already exists, hence the exists() check. Null
     * means the directory could not be made. Names have second resolution; a numeric suffix is
     * added when a file with that name already exists.
     */
    final Uri createImageOutputUri() {
        File file = new File(Environment.getExternalStorageDirectory(), "Arbaeen/files/images");
        Uri file_uri;
        if (file.mkdirs() || file.exists()) {
            String time = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
            File out = new File(file, time + ".jpg");
            // Example: if T.jpg and T_1.jpg already exist for the current second T, the loop stops
            // at T_2.jpg.
            for (int i = 1; out.exists(); i++) {
                out = new File(file, time + "_" + i + ".jpg");
            }
            file_uri = Uri.fromFile(out);
        } else {
            file_uri = null;
        }
        return file_uri;
    }

    public void stopImagePicker(){
        imagePicker.takePhoto();
    }
    public void startImagePicker(){
        imagePicker.pickImage();
    }
}
