package ir.norrera.zaaer.arbaeen.core.db.datasuite;

public class POITagInitialDataSuite {

	/**
	 * A relative path; where it points depends on the working directory.
	 */
	private static String baseDir = "data/DataInputAutomation/poitag";

}
