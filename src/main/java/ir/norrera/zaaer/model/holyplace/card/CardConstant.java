/*
 * Holds the two card-kind strings, "html" and "link", as shared constants.
 */
package ir.norrera.zaaer.model.holyplace.card;

public class CardConstant {
	public static final String HTML_CARD = "html";
	public static final String LINK_CARD = "link";
}
