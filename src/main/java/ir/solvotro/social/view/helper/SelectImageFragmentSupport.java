/*
 * Collects a list of image URIs and shows each as a square thumbnail with a delete button inside
 * the fragment's main layout. Images arrive from the picker callback or from saveImage, and both
 * go through addImage. If the view has not been built yet, they wait in pendingUris, and
 * setupContainer moves them into selectedUris and the layout once onCreateView runs. Activity
 * results are offered to the picker first. getImages exposes the current selection, which the
 * delete buttons shrink in place.
 */
package ir.solvotro.social.view.helper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import ir.solvotro.social.R;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import net.belnetro.helper.resource.ImageHelper;
import net.belnetro.helper.simple.helper.Device;
import net.belnetro.helper.simple.helper.GUI;
import net.belnetro.helper.simple.helper.Helper;
import net.belnetro.helper.simple.helper.MessageHelper;
import net.belnetro.medialibrary.media.pick.ImagePickUtil;
import net.belnetro.medialibrary.media.pick.base.OnPickListener;

public class SelectImageFragmentSupport
		extends Fragment
{
	private View rootView;
	private ArrayList<Uri> selectedUris;
	/**
	 * Initialized at construction so images added before onCreateView are queued rather than lost;
	 * selectedUris and container stay null until setupContainer sets them.
	 */
	private ArrayList<Uri> pendingUris = new ArrayList<Uri>();

	private LinearLayout container;
	ImagePickUtil picker;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		rootView = inflater.inflate(R.layout.select_image_fragment, container, false);
		// The picker is created here, so onActivityResult, pauseImagePicker and resumeImagePicker
		// rely on the view having been created first.
		picker = new ImagePickUtil(getActivity(), true, new OnPickListener()
		{
			@Override
			public void onPicked(Uri uri)
			{
				onImagePicked(uri);
			}
		});

		setupContainer();
		return rootView;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// The picker reports whether the result belonged to it; only results it did not handle,
		// and only successful ones, reach the superclass.
		if (!picker.onActivityResult(requestCode, resultCode, data))
		{
			if (resultCode == Activity.RESULT_OK)
			{
				super.onActivityResult(requestCode, resultCode, data);
			}
		}
	}

	// ///////////////
	// Pending Data
	// ///////////////

	private void setupContainer()
	{
		selectedUris = new ArrayList<Uri>();
		container = (LinearLayout) rootView.findViewById(R.id.main);

		if (pendingUris != null)
		{
			// Drains the queue front first, so thumbnails appear in the order the images were
			// added; e.g. pending [a, b] yields selected [a, b] and an empty queue.
			while (!pendingUris.isEmpty())
			{
				selectedUris.add(pendingUris.get(0));
				container.addView(createThumbnail(pendingUris.get(0)));
				pendingUris.remove(0);
			}
		}
	}

	// ////////////////
	// Image Property
	// ////////////////

	public void onImagePicked(Uri uri)
	{
		addImage(uri);
	}

	/**
	 * Before the view exists this hands out a fresh empty list, so changes to it are not kept;
	 * afterwards it returns the live list that addImage and the delete buttons modify.
	 */
	public ArrayList<Uri> getImages()
	{
		if (selectedUris == null)
		{
			return new ArrayList<Uri>();
		}
		return selectedUris;
	}

	/**
	 * Both selectedUris and container must be set for an image to show; setupContainer sets them
	 * together.
	 */
	final int addImage(Uri uri)
	{
		if ((selectedUris != null) && (container != null))
		{
			selectedUris.add(uri);
			container.addView(createThumbnail(uri));
			return 0; // added to ui
		}
		else if (pendingUris != null)
		{
			pendingUris.add(uri);
			return 1; // added to pending
		}
		return 2; // can't add
	}

	private View createThumbnail(final Uri uri)
	{
		// Thumbnails are square at 60 percent of the screen width, e.g. a 1080 px wide screen
		// gives (1080*6)/10 = 648 px, and the bitmap is decoded scaled to that size.
		int size = (Device.getScreenWidth() * 6) / 10;
		final RelativeLayout thumbnail = GUI.createRelativeLayout(size, size);
		ImageView thumnailImage = GUI.createImageView(0, size, size, 0);
		thumnailImage.setImageBitmap(ImageHelper.decodeScaledBitmap(uri, size));
		thumbnail.addView(thumnailImage);

		LinearLayout buttonContainer = GUI.createHorizontalLayout(size, size);
		buttonContainer.setGravity(Gravity.TOP | Gravity.LEFT);
		thumbnail.addView(buttonContainer);

		// The close icon sits in the top-left corner with an inset of one sixth of its size, over
		// a translucent black background.
		int buttonSize = Helper.dpToPx(45.0);
		int buttonPadding = buttonSize / 6;
		ImageView deleteButton = GUI.createImageView(R.drawable.icon_close, buttonSize, buttonSize, buttonPadding);
		deleteButton.setBackgroundColor(0x40000000);
		buttonContainer.addView(deleteButton);

		deleteButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// The view is hidden rather than removed from the container;
				// ArrayList.remove(Object) drops only the first equal URI, so an image picked
				// twice keeps one copy selected.
				thumbnail.setVisibility(View.GONE);
				selectedUris.remove(uri);
			}
		});

		return thumbnail;
	}

	// ////////////////////////
	// Helper
	// ////////////////////////

	final Uri createImageFile()
	{
		Uri result = null;
		File folder = new File(Environment.getExternalStorageDirectory(), "Arbaeen/files/images");
		// mkdirs returns false when the folder already exists, so exists() is checked too; if
		// neither holds, null is returned.
		if (folder.mkdirs() || folder.exists())
		{
			// Names have one-second resolution; a numeric suffix is added when a file with that
			// name already exists.
			String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
			File file = new File(folder, String.valueOf(timeStamp) + ".jpg");
			for (int i = 1; file.exists(); i++)
			{
				file = new File(folder, timeStamp + "_" + i + ".jpg");
			}
			result = Uri.fromFile(file);
		}
		return result;
	}

	final void saveImage(Uri uri)
	{
		try
		{
			// Writes a re-encoded copy of the source image into a new file, then adds that file's
			// URI, not the source URI, to the images.
			Uri imageUri = createImageFile();
			if (imageUri != null)
			{
				File file = new File(imageUri.getPath());
				FileOutputStream os = new FileOutputStream(file);
				try
				{
					// The image is decoded scaled to 1024 and written as JPEG at quality 80; the
					// stream is closed in finally even if compression throws.
					Bitmap bitmap = ImageHelper.decodeScaledBitmap(uri, 1024.0F);
					if (bitmap != null)
					{
						bitmap.compress(Bitmap.CompressFormat.JPEG, 80, os);
					}
					os.flush();
				}
				finally
				{
					os.close();
				}
				addImage(imageUri);
			}
		}
		catch (Exception e)
		{
			// Any failure, such as a null file URI path or a write error, is only logged, and no
			// image is added.
			MessageHelper.logDebug(e.toString());
		}
	}

	/**
	 * Delegates to the picker's takePhoto; its result returns through onActivityResult and then
	 * onImagePicked.
	 */
	public void pauseImagePicker()
	{
		picker.takePhoto();
	}

	/**
	 * Delegates to the picker's pickImage; its result returns the same way as takePhoto.
	 */
	public void resumeImagePicker()
	{
		picker.pickImage();
	}
}
