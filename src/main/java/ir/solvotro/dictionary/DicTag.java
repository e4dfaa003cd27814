package ir.solvotro.dictionary;

import android.os.Environment;

import net.belnetro.helper.simple.helper.Helper;

/**
 * Where the dictionary keeps its files: Realm's files folder and the backup folder on the external
 * storage.
 */
public class DicTag {
    public static final String REALM_DIRECTORY_PATH = Helper.getContext().getFilesDir().getPath() + "/";
    public static final String BACKUP_ROOT_PATH = Environment.getExternalStorageDirectory().getPath() + "/Arbaeen/";
}
