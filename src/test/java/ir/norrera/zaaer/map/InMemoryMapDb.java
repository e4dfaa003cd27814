package ir.norrera.zaaer.map;

import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.AndroidConnectionSource;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.table.TableUtils;

import ir.norrera.commons.core.db.InMemoryCommonsDb;
import ir.norrera.commons.map.core.db.CommonsMapDatabaseHelper;
import ir.norrera.commons.map.core.db.ICommonsMapDatabaseHelper;
import ir.norrera.commons.map.model.bookmark.GeoLocationBookmark;
import ir.norrera.zaaer.map.core.db.IMapDatabaseHelper;
import ir.norrera.zaaer.map.core.db.IMapPoiDatabaseHelper;
import ir.norrera.zaaer.map.core.db.MapDatabaseHelper;
import ir.norrera.zaaer.map.core.db.MapPoiDatabaseHelper;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.sql.SQLException;

/**
 * Test set-up: the map's tables (POIs and tags, search history, paths and regions, bookmarks and
 * maps) and the commons tables in fresh in-memory SQLite databases, each DAO made (and its table
 * created) on first use, installed as the helpers the map code reads.
 */
public final class InMemoryMapDb {
	private InMemoryMapDb() {
	}

	public static void install() throws SQLException {
		InMemoryCommonsDb.install();
		final AndroidConnectionSource source = new AndroidConnectionSource(SQLiteDatabase.create(null));
		// A bookmark's location row is written along with the bookmark, as in the shipped database.
		TableUtils.createTable(source, GeoLocationBookmark.class);
		InvocationHandler daos = (proxy, method, args) -> {
			if (method.getReturnType() != Dao.class)
				return method.invoke(source, args);
			Class<?> entity = (Class<?>) ((ParameterizedType) method.getGenericReturnType()).getActualTypeArguments()[0];
			TableUtils.createTableIfNotExists(source, entity);
			return DaoManager.createDao(source, entity);
		};
		MapPoiDatabaseHelper.setInstance(proxy(IMapPoiDatabaseHelper.class, daos));
		MapDatabaseHelper.setInstance(proxy(IMapDatabaseHelper.class, daos));
		CommonsMapDatabaseHelper.setInstance(proxy(ICommonsMapDatabaseHelper.class, daos));
	}

	private static <T> T proxy(Class<T> type, InvocationHandler handler) {
		return type.cast(Proxy.newProxyInstance(InMemoryMapDb.class.getClassLoader(), new Class<?>[]{type}, handler));
	}
}
