package ir.norrera.zaaer.arbaeen.core.db.datasuite;

import ir.norrera.commons.core.db.BaseDataSuite;

public class PoiTestDataSuiteRunner extends BaseDataSuite {

	/**
	 * Static but not final, so any code may reassign this shared value.
	 */
	public static String BASE_DIR = "D:\\Android-Programming\\workspace_android-studio\\ZaaerAS\\zaaer\\data";

}
