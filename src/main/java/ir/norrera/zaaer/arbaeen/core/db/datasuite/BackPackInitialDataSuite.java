/*
 * Creates the BackPackItem DAO on the given connection. It then reads each item folder's info.json
 * through JsonUtil into a BackPackItemJson and stores its title, deletable flag and checked flag
 * as a new row. A missing folder or an unreadable item is reported as an SQLException.
 */
package ir.norrera.zaaer.arbaeen.core.db.datasuite;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.jdbc.JdbcConnectionSource;

import ir.norrera.zaaer.commons.utils.JsonUtil;
import ir.norrera.zaaer.prejourney.model.prejourney.BackPackItem;
import ir.norrera.zaaer.prejourney.model.prejourney.BackPackItemJson;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.util.Arrays;

import org.json.JSONException;

/**
 * Writes the initial backpack items into a database built off-device, as BackPackInitialDataProvider
 * does on a device: one row per info.json in the list folder of the data package's backpack
 * (src/main/data/entities/backpack under the working directory).
 */
public class BackPackInitialDataSuite {

	private static final String BACKPACK_JSON_PATH = "src/main/data/entities/backpack";

	public void provide(JdbcConnectionSource connection) throws SQLException {
		Dao<BackPackItem, Long> backPackItemDao = DaoManager.createDao(connection, BackPackItem.class);
		// The path is relative to the working directory, and listFiles returns null when the
		// folder is missing. File does not specify listing order, so with several backpacks the
		// one read is whichever the file system lists first.
		File[] backpacks = new File(BACKPACK_JSON_PATH).listFiles();
		if (backpacks == null || backpacks.length == 0)
			throw new SQLException("no backpack in " + BACKPACK_JSON_PATH);
		File[] itemDirs = new File(backpacks[0], "list").listFiles();
		if (itemDirs == null)
			throw new SQLException("no list folder in " + backpacks[0]);
		// Sorting by path inserts rows in folder-name order, for example 01 before 02.
		Arrays.sort(itemDirs);
		for (File itemDir : itemDirs) {
			try {
				BackPackItemJson json = JsonUtil.createObjectFromJson(JsonUtil.getJsonTextString(new File(itemDir, "info.json")),
						BackPackItemJson.class);
				BackPackItem item = new BackPackItem();
				item.setTitle(json.getTitle());
				item.setCanBeDeleted(json.isCanBeDeleted());
				item.setChecked(json.isChecked());
				backPackItemDao.create(item);
			} catch (IOException | JSONException e) {
				// The first failing item stops the run; rows created before it are not removed
				// here.
				throw new SQLException(itemDir.toString(), e);
			}
		}
	}
}
