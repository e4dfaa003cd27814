/*
 * Generates Java source for test data from every bookmark row. A first pass writes one createCity
 * declaration per bookmark. A second pass writes one createNode declaration per bookmark that
 * refers to the matching City variable, so all City declarations come before any Node that uses
 * them in the output.
 */
package ir.norrera.zaaer.core.db.datasuitecodegenerator;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.jdbc.JdbcConnectionSource;

import java.io.FileNotFoundException;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.sql.SQLException;
import java.util.List;

public class NodeExtractor {
	private static NodeExtractor dataSuite ;

	public static void main(String[] args) throws ClassNotFoundException, SQLException {
		dataSuite = new NodeExtractor();
		String DATABASE_URL = "jdbc:sqlite:data/RahadRoutingDb_22 august.db";		
		JdbcConnectionSource connectionSource = new JdbcConnectionSource(DATABASE_URL);

		PrintWriter writer = null;
		Dao<MyBookmark, String> dao = DaoManager.createDao(connectionSource, MyBookmark.class);
		try {
			writer = new PrintWriter("D:\\node-out.txt", "UTF-8");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Either open failure leaves writer null, and the run stops before any query is made.
		if (writer == null) {
			return;
		}

		List<MyBookmark> bookmarks = dao.queryForAll();
		for (MyBookmark bookmark : bookmarks) {
			writer.println("// " + bookmark.getNameEn());
			writer.println("City " + bookmark.getNameEn() + "City = createCity(\"" + bookmark.getNameEn() + "CityExtuid\", mockRegion, iran, \"" + bookmark.getName()+ "\");");
			writer.println("");
		}
		
		
		
		for (MyBookmark bookmark : bookmarks) {
			writer.println("// " + bookmark.getNameEn());
			// For English name X this declares XNode with extuid XCityExtuid, the bookmark's name,
			// its latitude and longitude, and XCity from the first pass. Reading the location
			// works because the foreign location is refreshed along with each bookmark.
			writer.println("Node " + bookmark.getNameEn() + "Node = createNode(\"" + bookmark.getNameEn() + "CityExtuid\", \"" + 
															bookmark.getName()+ "\", Node.TYPE_CITY, " + 
															"createGeoLocationNode(" + bookmark.getLocation().getLatitude() + ", " + bookmark.getLocation().getLongitude() + "), " + 
															bookmark.getNameEn() + "City);");
			writer.println("");
		}

		writer.close();
	}


}
