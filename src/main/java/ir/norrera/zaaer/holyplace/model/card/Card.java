package ir.norrera.zaaer.holyplace.model.card;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import ir.norrera.zaaer.holyplace.model.holyplace.HolyPlace;

@DatabaseTable
public class Card implements Comparable<Card> {
	// ///////////////////////////////////////
	// ///////////// Constants //////////////
	// ///////////////////////////////////////

	public static final String ID_COLUMN = "id";
	public static final String TYPE_COLUMN = "type";
	public static final String ORDER_COLUMN = "order";
	public static final String HTML_CARD_COLUMN = "htmlCard";
	public static final String LINKE_CARD_COLUMN = "linkCard";
	public static final String HOLY_PLACE_COLUMN = "holyPlace";

	// ///////////////////////////////////////
	// ///////// Attributes & Rels //////////
	// ///////////////////////////////////////

	@DatabaseField(generatedId = true, columnName = ID_COLUMN)
	private long id;

	/**
	 * Nullable, free-form kind of card; nothing in this class ties its value to which of htmlCard
	 * or linkCard is set.
	 */
	@DatabaseField(canBeNull = true, columnName = TYPE_COLUMN)
	private String type;

	@DatabaseField(canBeNull = true, columnName = ORDER_COLUMN)
	private int order;

	/**
	 * foreignAutoCreate lets ORMLite insert an HtmlCard that has not been saved yet when this card
	 * is created, and foreignAutoRefresh loads its full row whenever a card is read; the same two
	 * flags apply to the link card and holy place below.
	 */
	@DatabaseField(canBeNull = true, columnName = HTML_CARD_COLUMN, foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true)
	private HtmlCard htmlCard;

	@DatabaseField(canBeNull = true, columnName = LINKE_CARD_COLUMN, foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true)
	private LinkCard linkCard;

	@DatabaseField(canBeNull = true, columnName = HOLY_PLACE_COLUMN, foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true)
	private HolyPlace holyPlace;

	// ///////////////////////////////////////
	// ///////// Getters & setters /////////
	// ///////////////////////////////////////

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public int getOrder() {
		return order;
	}

	public void setOrder(int order) {
		this.order = order;
	}

	public HtmlCard getHtmlCard() {
		return htmlCard;
	}

	public void setHtmlCard(HtmlCard htmlCard) {
		this.htmlCard = htmlCard;
	}

	public LinkCard getLinkCard() {
		return linkCard;
	}

	public void setLinkCard(LinkCard linkCard) {
		this.linkCard = linkCard;
	}

	public HolyPlace getHolyPlace() {
		return holyPlace;
	}

	public void setHolyPlace(HolyPlace holyPlace) {
		this.holyPlace = holyPlace;
	}

	/**
	 * Orders ascending by order alone, ignoring type and id: orders 2 and 5 give -1, so 2 sorts
	 * first, and equal orders give 0. Explicit comparisons, rather than subtraction, mean extreme
	 * values such as Integer.MIN_VALUE cannot overflow and flip the sign.
	 */
	@Override
	public int compareTo(Card arg0) {
		if (order > arg0.order)
			return 1;
		else if (order < arg0.order)
			return -1;
		else
			return 0;
	}
}
