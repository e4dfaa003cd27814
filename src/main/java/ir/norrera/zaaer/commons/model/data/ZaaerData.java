package ir.norrera.zaaer.commons.model.data;

/**
 * One entry of the "list" in the update JSON: the data package's name (the key updateData is
 * called with), the address its zip is downloaded from, its version and the MD5 of the zip.
 */
public class ZaaerData {
	private String name;
	private String url;
	private long version;
	private String md5;

	public String getName() {
		return name;
	}

	public String getUrl() {
		return url;
	}

	public long getVersion() {
		return version;
	}

	public String getMd5() {
		return md5;
	}
}
