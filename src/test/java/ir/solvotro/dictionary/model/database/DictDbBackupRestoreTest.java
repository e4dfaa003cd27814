/*
 * Round-trips the dictionary Realm through DictDbBackupRestore. rows renders each sentence as
 * "id:text|text|" in id order. The test backs up, deletes the live file, restores it, and checks
 * that a copy opened as a new Realm gives the same rows as before. A second test checks that
 * restore fails when no backup file exists.
 */
package ir.solvotro.dictionary.model.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import io.realm.Realm;
import ir.solvotro.authentication.AuthTestSupport;
import ir.solvotro.dictionary.DicTag;
import ir.solvotro.dictionary.model.model.Content;
import ir.solvotro.dictionary.model.model.Sentence;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DictDbBackupRestoreTest {

    /** Each sentence as its id and its texts. */
    private static List<String> rows(Realm realm) {
        List<String> rows = new ArrayList<>();
        // Sorting by id makes the two lists comparable whatever order the rows are stored in.
        for (Sentence sentence : realm.where(Sentence.class).findAllSorted("id")) {
            StringBuilder row = new StringBuilder(sentence.getId() + ":");
            for (Content content : sentence.getContentList()) row.append(content.getText()).append('|');
            rows.add(row.toString());
        }
        return rows;
    }

    @Test
    public void backupThenRestoreGivesTheSameRows() throws Exception {
        AuthTestSupport.initApp();
        List<String> before = rows(DictDB.getDB());
        // A non-empty database keeps the test from passing by comparing two empty lists.
        assertFalse(before.isEmpty());
        // The backup directory must exist before backup writes into it.
        new File(DicTag.BACKUP_ROOT_PATH + "databases/dictionary/").mkdirs();
        assertTrue(DictDbBackupRestore.backup());

        File database = new File(DicTag.REALM_DIRECTORY_PATH + "dictionary.db");
        // Deleting the live file shows the rows checked later came from the backup.
        assertTrue(database.delete());
        assertTrue(DictDbBackupRestore.restoreFromFile());

        // Realm reads its file when the app opens it next: open the restored file as a fresh Realm.
        Files.copy(database.toPath(), new File(RuntimeEnvironment.getApplication().getFilesDir(), "reopened.db").toPath(),
                StandardCopyOption.REPLACE_EXISTING);
        // The copy is opened under a new name through createRealmDB, so its rows are read from the
        // restored file.
        assertEquals(before, rows(DictDB.createRealmDB("reopened.db")));
    }

    @Test
    public void restoreWithoutABackupFails() {
        AuthTestSupport.initApp();
        // The result of delete is ignored; the file only needs to be absent.
        new File(DicTag.BACKUP_ROOT_PATH + "databases/dictionary/dictionaryBackup.db").delete();

        assertFalse(DictDbBackupRestore.restoreFromFile());
    }
}
