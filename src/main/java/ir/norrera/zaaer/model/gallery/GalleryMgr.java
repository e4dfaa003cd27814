/*
 * Writes a changed Gallery back to its row through the shared database helper's DAO, matching by
 * id; the pictures list is not written because it is not a persisted field.
 */
package ir.norrera.zaaer.model.gallery;

import ir.norrera.zaaer.core.db.databasehelper.HolyPlacesDatabaseHelper;

import java.sql.SQLException;

public class GalleryMgr {

	private static GalleryMgr instance;

	public static GalleryMgr getInstance() {
		if (instance == null) {
			instance = new GalleryMgr();
		}
		return instance;
	}

	public void updateGallery(Gallery g) throws SQLException {
		HolyPlacesDatabaseHelper.getInstance().getGalleryDao().update(g);
	}
}
