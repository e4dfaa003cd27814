package ir.norrera.commons.core.db;

import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.AndroidConnectionSource;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.table.TableUtils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;

/**
 * Test set-up: the commons tables in a fresh in-memory SQLite database, each DAO made (and its
 * table created) on first use, installed as the CommonsDatabaseHelper instance.
 */
public final class InMemoryCommonsDb {
	private InMemoryCommonsDb() {
	}

	public static void install() {
		final AndroidConnectionSource source = new AndroidConnectionSource(SQLiteDatabase.create(null));
		CommonsDatabaseHelper.setInstance((ICommonsDatabaseHelper) Proxy.newProxyInstance(
				InMemoryCommonsDb.class.getClassLoader(), new Class<?>[]{ICommonsDatabaseHelper.class},
				(proxy, method, args) -> {
					Class<?> entity = (Class<?>) ((ParameterizedType) method.getGenericReturnType()).getActualTypeArguments()[0];
					TableUtils.createTableIfNotExists(source, entity);
					return DaoManager.createDao(source, entity);
				}));
	}
}
