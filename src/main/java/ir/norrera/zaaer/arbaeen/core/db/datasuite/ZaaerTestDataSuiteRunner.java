package ir.norrera.zaaer.arbaeen.core.db.datasuite;

/**
 * Command-line entry that creates a Zaaer test database (data/Zaaer_Test_Internal_DATE.db under
 * the working directory) with the tables and the initial rows of the app's database.
 */
public class ZaaerTestDataSuiteRunner extends ZaaerInitialDataSuiteRunner {

	public static void main(String[] args) throws Exception {
		ZaaerTestDataSuiteRunner dataSuite = new ZaaerTestDataSuiteRunner();
		dataSuite.run(args.length > 0 ? args[0] : "data/Zaaer_Test_Internal_" + dataSuite.getDateTime() + ".db");
	}
}
