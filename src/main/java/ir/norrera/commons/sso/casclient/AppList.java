/*
 * Lazily creates one shared instance and returns a fixed, comma-separated list of three package
 * names in a set order, with no trailing comma.
 */
package ir.norrera.commons.sso.casclient;

public class AppList {

	private static AppList instance;

	public static AppList getInstance() {
		if (instance == null)
			instance = new AppList();
		return instance;
	}

	public String getApps() {
		StringBuilder builder = new StringBuilder();
		builder.append("com.example.application1");
		builder.append(",");
		builder.append("com.example.application2");
		builder.append(",");
		builder.append("ir.norrera.righteldealers");
		return builder.toString();
	}

}
