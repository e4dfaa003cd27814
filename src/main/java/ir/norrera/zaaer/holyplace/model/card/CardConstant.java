/*
 * Card type strings compared with each config.json entry's type and with the cardType argument.
 */
package ir.norrera.zaaer.holyplace.model.card;

public class CardConstant {
    public final static String LINK_CARD = "link";
    public final static String HTML_CARD = "html";
}
