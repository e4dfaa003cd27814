/*
 * Copies the dictionary Realm file to and from storage. backup writes a copy of the open Realm to
 * a fixed file under the backup root. restoreFromAssets and restoreFromFile both stream a source
 * into the Realm directory under the file name dictionary.db, which is the name DictDB opens, and
 * overwrite what is there. Each method reports the outcome as a boolean and prints I/O errors
 * rather than throwing them.
 */
package ir.solvotro.dictionary.model.database;

import ir.solvotro.dictionary.DicTag;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import net.belnetro.helper.simple.helper.Helper;

import org.apache.commons.io.IOUtils;

public class DictDbBackupRestore {
    private static final String PATH = DicTag.BACKUP_ROOT_PATH + "databases/dictionary/";
    private static final String DICTIONARY_REALM_BACKUP_IN_ASSETS = "dictionary/database/dictionary.db";
    private static final String EXPORT_REALM_FILE_NAME = "dictionaryBackup.db";
    private static final String IMPORT_REALM_FILE_NAME = DicTag.REALM_DIRECTORY_PATH + "dictionary.db";

    /**
     * Backup the dictionary's database to the backup file
     */
    public static boolean backup() {
        // Realm's writeCopyTo will not overwrite an existing file, which is why any old backup is
        // deleted first; any exception becomes false.
        try {
            // create a backup file
            File exportRealmFile = new File(PATH + "/" + EXPORT_REALM_FILE_NAME);
            // if backup file already exists, delete it
            exportRealmFile.delete();
            // copy current realm to backup file
            DictDB.getDB().writeCopyTo(exportRealmFile);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Restore the dictionary's database from the file bundled in the assets
     */
    public static boolean restoreFromAssets() {
        // When the asset cannot be opened, the failure is only printed and the stream is left as
        // null.
        InputStream importIS = null;
        try {
            importIS = Helper.getContext().getAssets().open(DICTIONARY_REALM_BACKUP_IN_ASSETS);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return copyBundledRealmFile(importIS);
    }

    /**
     * Reads back the same PATH and file name that backup writes; a missing backup returns false
     * without touching the Realm directory.
     */
    public static boolean restoreFromFile() {
        FileInputStream importIS = null;
        try {
            importIS = new FileInputStream(new File(PATH + "/" + EXPORT_REALM_FILE_NAME));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        }
        return copyBundledRealmFile(importIS);
    }

    /**
     * Copies the whole stream in one read. The buffer is sized by available(), and IOUtils.read
     * fills it and returns the byte count. For example, an available() of 4096 gives a 4096-byte
     * buffer, and count is how many of those bytes were read and then written. The input stream is
     * closed in finally whether or not the copy succeeds.
     */
    private static boolean copyBundledRealmFile(InputStream importIS) {
        // FileOutputStream creates this file or truncates an existing one, so the earlier Realm
        // file is replaced.
        File file = new File(IMPORT_REALM_FILE_NAME);

        try {
            OutputStream secondIS = new FileOutputStream(file);
            byte[] buffer = new byte[importIS.available()];
            int count = IOUtils.read(importIS, buffer);
            secondIS.write(buffer, 0, count);
            secondIS.close();
            secondIS.flush();
            return true;
        } catch (IOException e) {
            // Could not import bundled output file
            e.printStackTrace();
            return false;
        } finally {
            IOUtils.closeQuietly(importIS);
        }
    }
}
