/*
 * Holds the state the pick utilities share: the host activity, the result listener, the output
 * subfolder and the current file Uri.
 */
package net.belnetro.medialibrary.media.pick.base;

import android.net.Uri;
import android.support.v4.app.FragmentActivity;

public class PickUtil {

    protected final String filesFolder = "Files";
    protected final String mediaFolder = "Media";
    public String subFolder;
    public FragmentActivity activity;
    public Uri fileUri;
    public OnPickListener pickListener = null;

    public PickUtil(FragmentActivity _activity, String subFolder, OnPickListener _onPickListener) {
        this.activity = _activity;
        this.pickListener = _onPickListener;
        this.subFolder = subFolder;
    }

    /**
     * Delegates with an empty subfolder and then replaces it with "Media/Files". Subclasses that
     * use this constructor therefore write under that relative path.
     */
    public PickUtil(FragmentActivity _activity, OnPickListener _onPickListener) {
        this(_activity, "", _onPickListener);
        this.subFolder = this.mediaFolder + "/" + this.filesFolder;
    }

}
