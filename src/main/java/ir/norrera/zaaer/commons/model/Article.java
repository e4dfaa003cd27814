package ir.norrera.zaaer.commons.model;

/**
 * An article entry of the data package's info.json files: its uid, name, icon image and html page.
 */
public class Article {

	private String _uid;
	private String name;
	private String iconUri;
	private String htmlUri;

	public String get_uid() {
		return _uid;
	}

	public String getName() {
		return name;
	}

	public String getIconUri() {
		return iconUri;
	}

	public String getHtmlUri() {
		return htmlUri;
	}
}
