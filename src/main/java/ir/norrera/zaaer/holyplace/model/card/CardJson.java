package ir.norrera.zaaer.holyplace.model.card;

/**
 * One entry of a place's config.json "cards": its type (CardConstant) and ref, the html file or the
 * linked place folder.
 */
public class CardJson {

	private String type;
	private String ref;

	public String getType() {
		return type;
	}

	public String getRef() {
		return ref;
	}
}
