package net.belnetro.medialibrary.media.pick.helper;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * The intents the pick utilities start for a result.
 */
public class IntentHelper {

    /**
     * Picks one item of the MIME type (e.g. "image/*") from the given media collection.
     */
    public static Intent createPickIntent(String type, Uri collectionUri) {
        return new Intent(Intent.ACTION_PICK).setDataAndType(collectionUri, type);
    }

    /**
     * The camera writes the photo to fileUri; its result carries no data.
     */
    public static Intent createCaptureIntent(Uri fileUri) {
        return new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
    }

    /**
     * Opens the image at fileUri in an editor that writes its result to newFileUri.
     */
    public static Intent createRetakeIntent(Uri fileUri, Uri newFileUri) {
        return new Intent(Intent.ACTION_EDIT).setDataAndType(fileUri, "image/*")
                .putExtra(MediaStore.EXTRA_OUTPUT, newFileUri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
    }
}
