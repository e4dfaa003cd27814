package ir.norrera.zaaer.prejourney.model.prejourney;

/**
 * One pre-journey topic from the "article" array of the prejourney info.json: uid, name, icon
 * image; htmlUri is set from the uid when loaded.
 */
public class PreJourneyItemJson {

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

	public void setHtmlUri(String htmlUri) {
		this.htmlUri = htmlUri;
	}
}
