/*
 * Opens the routing database and an output file, then reads every navigation row. It closes the
 * file without writing to it, so a successful run leaves the output file created and empty.
 */
package ir.norrera.zaaer.core.db.datasuitecodegenerator;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.jdbc.JdbcConnectionSource;

import ir.norrera.routing.model.navigation.Navigation;

import java.io.FileNotFoundException;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.sql.SQLException;

public class RegionExtractor {
	private static RegionExtractor dataSuite ;

	public static void main(String[] args) throws ClassNotFoundException, SQLException {
		dataSuite = new RegionExtractor();
		String DATABASE_URL = "jdbc:sqlite:data/RahadRoutingDb_22 august-editor.db";		
		String[] extuids = new String[]{"iran", "iraq", "karbala", "najaf", "road"};
		JdbcConnectionSource connectionSource = new JdbcConnectionSource(DATABASE_URL);

		PrintWriter writer = null;
		Dao<Navigation, String> dao = DaoManager.createDao(connectionSource, Navigation.class);
		try {
			writer = new PrintWriter("D:\\edge-out.txt", "UTF-8");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		// The returned rows are discarded; the query still fails with SQLException if the
		// navigation table cannot be read.
		dao.queryForAll();
		// writer is null when opening failed, so it is closed only if it was opened.
		if (writer != null) {
			writer.close();
		}
	}


}
