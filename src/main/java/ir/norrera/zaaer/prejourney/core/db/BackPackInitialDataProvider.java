/*
 * Fills the backpack table from bundled JSON files. provide first picks a language folder under
 * the data path, then reads info.json from each item folder in the first entry of the backpack
 * folder and inserts each item through BackPackItemMgr. The chosen folder is kept in static
 * fields, so checkLanguage has to run before createBackpack. Failures while reading or inserting
 * are printed, and the loop moves on to the next item.
 */
package ir.norrera.zaaer.prejourney.core.db;

import android.content.Context;

import ir.norrera.commons.core.db.BaseDataProvider;
import ir.norrera.zaaer.commons.core.ZaaerBaseApplication;
import ir.norrera.zaaer.commons.utils.JsonUtil;
import ir.norrera.zaaer.prejourney.model.prejourney.BackPackItem;
import ir.norrera.zaaer.prejourney.model.prejourney.BackPackItemJson;
import ir.norrera.zaaer.prejourney.model.prejourney.BackPackItemMgr;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;

import org.json.JSONException;

public class BackPackInitialDataProvider extends BaseDataProvider {
	

	public BackPackInitialDataProvider() {
		
	}

	@Override
	public void provide(Context context) throws SQLException {
		try {
			checkLanguage();
			createBackpack(context);

		} catch (IOException | JSONException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Static, and rewritten on every checkLanguage call. Its starting value is also the fallback
	 * folder used when no language folder exists.
	 */
	private static String BASE_PATH = "entities";

	/**
	 * Built from BASE_PATH when the class loads, so it must be rebuilt whenever BASE_PATH changes,
	 * which checkLanguage does as its last step.
	 */
	private static String BACKPACK_JSON_PATH = BASE_PATH+File.separator+"backpack";

	private void checkLanguage(){
		// en, ar and fa each map to their own folder, and any other code uses the default
		// language, so if that default were fa, "de" would give entities-fa.
		switch (ZaaerBaseApplication.getCurrentLanguage()) {
			case "en":
				BASE_PATH = "entities-en";
				break;
			case "ar":
				BASE_PATH = "entities-ar";
				break;
			case "fa":
				BASE_PATH = "entities-fa";
				break;
			default:
				BASE_PATH = "entities-"+ZaaerBaseApplication.getDefaultLanguage();
				break;
		}
		File entityDir = new File(ZaaerBaseApplication.DATA_PATH+File.separator+BASE_PATH);
		// If the chosen language folder is missing or is not a directory, the plain "entities"
		// folder is used.
		if(!(entityDir.exists() && entityDir.isDirectory()))
			BASE_PATH = "entities";
		BACKPACK_JSON_PATH = BASE_PATH+File.separator+"backpack";
	}

	private void createBackpack(Context con) throws IOException, JSONException {
		try {
			File backpackDir = new File(ZaaerBaseApplication.DATA_PATH+File.separator+BACKPACK_JSON_PATH);
			if (backpackDir.isDirectory()) {
				File[] files = backpackDir.listFiles();
				if (files != null && files.length > 0) {
					// Only the first entry that listFiles returns is read, and the other entries
					// are ignored.
					File backpackDataDir = files[0];
					if (backpackDataDir.isDirectory()) {
						File backpackListDir = new File(backpackDataDir, "list");
						if (backpackListDir.isDirectory()) {
							// Each subfolder of list is one item, and a subfolder without
							// info.json is skipped.
							for (File backpackItemDir : backpackListDir.listFiles()) {
								File infoFile = new File(backpackItemDir, "info.json");
								if (infoFile.exists()) {
									try {
										BackPackItemJson backPackItemJson = createBackPackItemFromJson(JsonUtil.getJsonTextString(infoFile));
										// Only the title, the deletable flag and the checked flag
										// are copied from the JSON into the stored entity.
										BackPackItem backPackItem = new BackPackItem();
										backPackItem.setTitle(backPackItemJson.getTitle());
										backPackItem.setCanBeDeleted(backPackItemJson.isCanBeDeleted());
										backPackItem.setChecked(backPackItemJson.isChecked());
										// A failed insert is printed and the loop goes on to the
										// next item.
										try {
											BackPackItemMgr.getInstance().create(backPackItem);
										} catch (SQLException e) {
										e.printStackTrace();
										}
									} catch (Exception ex) {
										ex.printStackTrace();
									}
								}
							}
						}
					}
				}
			}
		} catch (Exception e) {
		e.printStackTrace();
		}
	}

	private BackPackItemJson createBackPackItemFromJson(String jsonText) throws JSONException {
		BackPackItemJson object;
		object = JsonUtil.createObjectFromJson(jsonText, BackPackItemJson.class);
		return object;

	}
}
