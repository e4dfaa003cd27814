/*
 * Holds the folder names CardMgr joins with File.separator into asset paths for holy place
 * content.
 */
package ir.norrera.zaaer.holyplace.model;

public class HolyPlacePathManager {
	public static final String BASE_PATH = "holyplaces";

	public static final String CONTENT = "content";
}
