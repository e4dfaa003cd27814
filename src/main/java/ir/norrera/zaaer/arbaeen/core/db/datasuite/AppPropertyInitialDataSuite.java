/*
 * Seeds the app property table of a new database with default key/value pairs, each value stored
 * as a string.
 */
package ir.norrera.zaaer.arbaeen.core.db.datasuite;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.jdbc.JdbcConnectionSource;

import ir.norrera.commons.model.appproperty.AppProperty;

import java.sql.SQLException;

public class AppPropertyInitialDataSuite {

	public static final String DEFAULT_MAP_EXTUID = "tehran";

	public void provide(JdbcConnectionSource connection) throws SQLException {
		Dao<AppProperty, String> appPropertyDao = DaoManager.createDao(connection, AppProperty.class);

		setAppProperty(appPropertyDao, "isFirst", "false");
		// String.valueOf(Long.MAX_VALUE) is "9223372036854775807", the largest long value.
		setAppProperty(appPropertyDao, "softwareExpirationDate", String.valueOf(Long.MAX_VALUE));
		setAppProperty(appPropertyDao, "lastTimeServerNotified", "0");
		setAppProperty(appPropertyDao, "showRating", "true");
		setAppProperty(appPropertyDao, "currentOrderId", "-1");
		setAppProperty(appPropertyDao, "lastCenterPoint", "32.31,44.25");
		setAppProperty(appPropertyDao, "lastZoom", "9");
		// 0 + DEFAULT_MAP_EXTUID is string concatenation, giving "0tehran".
		setAppProperty(appPropertyDao, "lastMapId", 0 + DEFAULT_MAP_EXTUID);
		setAppProperty(appPropertyDao, "lastTileSource", "1");
		setAppProperty(appPropertyDao, "trackingMode", "false");
		setAppProperty(appPropertyDao, "hasDownloadSizeUnlimited", "true");
	}

	private void setAppProperty(Dao<AppProperty, String> appPropertyDao, String property, String value) {
		try {
			// createOrUpdate updates a row whose id already exists instead of failing. A SQL error
			// on one property is printed, and the remaining properties are still written.
			appPropertyDao.createOrUpdate(new AppProperty(property, value));
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
}
