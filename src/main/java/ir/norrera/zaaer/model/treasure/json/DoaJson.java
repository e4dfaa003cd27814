/*
 * Carries a Doa's HTML URI on top of the fields in MultimediaJson.
 */
package ir.norrera.zaaer.model.treasure.json;

public class DoaJson extends MultimediaJson {

	private String htmlUri;

	public String getHtmlUri() {
		return htmlUri;
	}

	public void setHtmlUri(String htmlUri) {
		this.htmlUri = htmlUri;
	}
}
