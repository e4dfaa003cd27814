/*
 * Builds locations under ZaaerBaseApplication.DATA_PATH: getImageDrawable decodes an image from
 * the files subfolder, and getHtmlUri turns a path in the article subfolder into a file URI
 * string.
 */
package ir.norrera.zaaer.commons.api.file;

import android.content.Context;
import android.graphics.drawable.Drawable;

import ir.norrera.zaaer.commons.core.ZaaerBaseApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class FileManager {
	public static Drawable getImageDrawable(Context context, String imagePath) {
		Drawable res = null;
		try {
			// Returns null when the file is missing or reading fails; the stream is closed even
			// when decoding throws.
			File file = new File(ZaaerBaseApplication.DATA_PATH, "files" + File.separator + imagePath);
			if (file.exists()) {
				FileInputStream in = new FileInputStream(file);
				try {
					res = Drawable.createFromStream(in, null);
				} finally {
					in.close();
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return res;
	}

	public static String getHtmlUri(Context context, String htmlPath) {
		File file = new File(ZaaerBaseApplication.DATA_PATH, "article" + File.separator + htmlPath);
		return "file:///" + file.getAbsolutePath();
	}

}
