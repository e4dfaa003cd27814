/*
 * Reads Picture rows through the shared database helper, either all of them or only those whose
 * gallery column equals a given gallery's id.
 */
package ir.norrera.zaaer.model.gallery;

import ir.norrera.zaaer.core.db.databasehelper.HolyPlacesDatabaseHelper;

import java.sql.SQLException;
import java.util.List;

public class PictureMgr {
	private static PictureMgr instance;

	public static PictureMgr getInstance() {
		if (instance == null) {
			instance = new PictureMgr();
		}
		return instance;
	}

	/**
	 * Only the gallery's id is used; an id with no pictures yields an empty list rather than an
	 * error.
	 */
	public List<Picture> getPictures(Gallery Gallery) throws SQLException {
		return HolyPlacesDatabaseHelper.getInstance().getPictureDao()
				.queryForEq("gallery", Gallery.getId());

	}

	/**
	 * Returns every picture with no filter or ordering applied.
	 */
	public List<Picture> getPictures() throws SQLException {
		return HolyPlacesDatabaseHelper.getInstance().getPictureDao()
				.queryForAll();

	}
}
