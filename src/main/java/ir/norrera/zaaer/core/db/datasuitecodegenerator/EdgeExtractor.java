/*
 * Turns the navigation rows of a routing database into Java source lines and data files. main
 * reads each navigation not marked deleted and maps its start and end names to English names
 * through the bookmark table, using getBookmarkEnName. For each navigation it writes one
 * createEdgeFromGoogle call into a summary file and writes the compressed data to its own
 * start_end.txt file. If the summary file cannot be opened, no navigation is processed.
 */
package ir.norrera.zaaer.core.db.datasuitecodegenerator;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.jdbc.JdbcConnectionSource;

import ir.norrera.routing.model.navigation.Navigation;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.sql.SQLException;
import java.util.List;

public class EdgeExtractor {
	private static EdgeExtractor dataSuite ;

	public static void main(String[] args) throws ClassNotFoundException, SQLException {
		dataSuite = new EdgeExtractor();
		String DATABASE_URL = "jdbc:sqlite:data/RahadRoutingDb_22 august-editor.db";		
		JdbcConnectionSource connectionSource = new JdbcConnectionSource(DATABASE_URL);
		
		File fileDir = new File("C:\\navigations\\files");
		fileDir.mkdir();
		
		Dao<Navigation, String> dao = DaoManager.createDao(connectionSource, Navigation.class);
		Dao<MyBookmark, String> daob = DaoManager.createDao(connectionSource, MyBookmark.class);
		PrintWriter writer = null;
		try {
			writer = new PrintWriter("C:\\navigations\\edge-out.txt", "UTF-8");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return;
		}catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return;
		}

		List<Navigation> navigations = dao.queryBuilder().where().eq("isDeleted", 0).query();
		for (Navigation navigation : navigations) {
			
			String startName = dataSuite.getBookmarkEnName(daob, navigation.getStartName());
			String endName   = dataSuite.getBookmarkEnName(daob, navigation.getEndName());
			// For start X and end Y this prints createEdgeFromGoogle("X_Y.txt", XNode, YNode);
			// which names the same file that is written below.
			writer.println("createEdgeFromGoogle(\"" + startName + "_" +  endName + ".txt\", " +
												startName + "Node, " +
												endName + "Node);");
			writer.println("");
			
			
			PrintWriter navFileWriter = null;
			try {
				navFileWriter = new PrintWriter("C:\\navigations\\files\\" + startName + "_" +  endName + ".txt", "UTF-8");
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			// A failed per-file open skips only this navigation; its summary line has already been
			// written.
			if (navFileWriter == null)
				continue;
			
			navFileWriter.print(navigation.getCompressedNavigation());
			navFileWriter.close();
		}

		writer.close();
	}

	private static String getNavigationEnName(Dao dao, String faName) throws SQLException {
		// For A_B the result is the English name of A, an underscore, then that of B. A name with
		// no underscore throws ArrayIndexOutOfBoundsException.
		String[] parts = faName.split("_");
		return getBookmarkEnName(dao, parts[0]) + "_" + getBookmarkEnName(dao, parts[1]);
	}
	
	private static String getBookmarkEnName(Dao dao, String faName) throws SQLException {
		List<MyBookmark> bmList = dao.queryBuilder().where().eq("name", faName).query();
		// Takes the first bookmark with that name. No match makes get(0) throw
		// IndexOutOfBoundsException, which ends the whole run.
		MyBookmark bm = bmList.get(0);
		return bm.getNameEn();
	}


}
