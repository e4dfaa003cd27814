/*
 * Builds file Uris under external storage and creates the target folder first.
 * createTimestampedUri names each file from the current local time.
 */
package net.belnetro.medialibrary.media.pick.helper;

import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class UriHelper {

    /**
     * True if the path is already a directory or mkdirs creates it. False if a non-directory
     * occupies the path or creation fails.
     */
    private static boolean ensureDirectory(String folderName) {
        File file = new File(folderName);

        if (file.exists() && file.isDirectory()) {
            return true;
        } else {
            return file.mkdirs();
        }
    }

    private static String timestampName() {
        // The name resolves only to the second, so two calls within the same second produce the
        // same file name.
        String pattern = "yyyyMMdd_HHmmss";
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        return format.format(new Date());
    }

    public static Uri createTimestampedUri(String subFolder, String fileExtension) {
        return createFileUri(subFolder, timestampName(), fileExtension);
    }

    /**
     * Returns null when the folder cannot be ensured. Folder "Media/Files", name "photo" and
     * extension "jpg" give a file Uri for <external storage>/Media/Files/photo.jpg.
     */
    public static Uri createFileUri(String folder, String filename, String fileExtension) {
        String newFolder = Environment.getExternalStorageDirectory() + "/" + folder;
        Uri fileUri = null;
        if (ensureDirectory(newFolder)) {
            File newFile = new File(newFolder, filename + "." + fileExtension);
            fileUri = Uri.fromFile(newFile);
        }
        return fileUri;
    }
}
