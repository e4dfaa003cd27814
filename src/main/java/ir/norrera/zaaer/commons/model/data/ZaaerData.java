package ir.norrera.zaaer.commons.model.data;

/**
 * One entry of the "list" in the update JSON: the data package's name (the key updateData is
 * called with) and the address its zip is downloaded from.
 */
public class ZaaerData {
	private String name;
	private String url;

	public String getName() {
		return name;
	}

	public String getUrl() {
		return url;
	}
}
