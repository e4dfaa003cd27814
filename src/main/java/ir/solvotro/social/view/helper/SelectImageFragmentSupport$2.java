package ir.solvotro.social.view.helper;

import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;

import net.belnetro.helper.resource.ImageHelper;
import net.belnetro.helper.simple.helper.MessageHelper;

/**
 * Re-encodes uri into a new file from createImageFile and adds that new file, not the source URI,
 * to the fragment.
 */
class SelectImageFragmentSupport$2 implements Runnable
{
	SelectImageFragmentSupport fragment;
	Uri uri;

	@Override
	public void run()
	{
		try
		{
			Uri imageUri = this.fragment.createImageFile();
			if (imageUri != null)
			{
				File file = new File(imageUri.getPath());
				FileOutputStream os = new FileOutputStream(file);
				Bitmap bitmap = ImageHelper.decodeResizedBitmap(this.uri, 1024.0F);
				if (bitmap != null)
				{
					bitmap.compress(Bitmap.CompressFormat.JPEG, 80, os);
				}
				os.flush();
				os.close();
				this.fragment.addImage(imageUri);
			}
		}
		catch (Exception e)
		{
			// Any failure only logs, and the image is then not added.
			MessageHelper.logDebug(e.toString());
		}
	}
}
