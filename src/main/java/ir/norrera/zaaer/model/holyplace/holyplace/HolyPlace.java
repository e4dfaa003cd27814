/*
 * Maps a holy place row keyed by a caller-supplied string id, with a name, a picture reference, a
 * fractional sort position and a foreign link to its HolyCity. Its cards are reached through a
 * lazy foreign collection, and compareTo sorts places by order.
 */
package ir.norrera.zaaer.model.holyplace.holyplace;

import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import ir.norrera.zaaer.model.holyplace.card.Card;
import ir.norrera.zaaer.model.holyplace.holycity.HolyCity;

@DatabaseTable
public class HolyPlace implements Comparable<HolyPlace> {
	// ///////////////////////////////////////
	// ///////////// Constants //////////////
	// ///////////////////////////////////////

	public static final String ID_COLUMN = "id";
	public static final String NAME_COLUMN = "name";
	public static final String ORDER_COLUMN = "order";
	public static final String PIC_REFRENCE_COLUMN = "picReference";
	public static final String HOLY_CITY_COLUMN = "holyCity";

	// ///////////////////////////////////////
	// ///////// Attributes & Rels //////////
	// ///////////////////////////////////////

	@DatabaseField(id = true, columnName = ID_COLUMN)
	private String id;

	@DatabaseField(canBeNull = true, columnName = NAME_COLUMN)
	private String name;

	@DatabaseField(canBeNull = true, columnName = PIC_REFRENCE_COLUMN)
	private String picRef;

	/**
	 * A double lets a place be slotted between two others, such as 1.5 between 1 and 2, without
	 * renumbering them.
	 */
	@DatabaseField(canBeNull = true, columnName = ORDER_COLUMN)
	private double order;

	/**
	 * foreignAutoRefresh loads the whole HolyCity row on every read of a place, and
	 * foreignAutoCreate lets ORMLite insert a city that has not been saved yet when the place is
	 * created.
	 */
	@DatabaseField(canBeNull = true, columnName = HOLY_CITY_COLUMN, foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true)
	private HolyCity holyCity;

	/**
	 * Lazy: the collection is not filled on read, and each iteration queries the Card table for
	 * rows whose holyPlace field points at this place, so iterating it needs an open database.
	 */
	@ForeignCollectionField(eager = false, foreignFieldName = "holyPlace")
	private ForeignCollection<Card> cards;

	// ///////////////////////////////////////
	// ///////// Getters & setters /////////
	// ///////////////////////////////////////

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public HolyCity getHolyCity() {
		return holyCity;
	}

	public void setHolyCity(HolyCity holyCity) {
		this.holyCity = holyCity;
	}

	public ForeignCollection<Card> getCards() {
		return cards;
	}

	public void setCards(ForeignCollection<Card> cards) {
		this.cards = cards;
	}

	public String getPicRef() {
		return picRef;
	}

	public void setPicRef(String picRef) {
		this.picRef = picRef;
	}

	public double getOrder() {
		return order;
	}

	public void setOrder(double order) {
		this.order = order;
	}

	/**
	 * Subtracting doubles cannot overflow the way int subtraction can, so the sign of the
	 * difference decides: orders 1.5 and 2.0 give -0.5 and return -1, and if either order is NaN
	 * both tests fail and 0 is returned.
	 */
	@Override
	public int compareTo(HolyPlace arg0) {
		if (order - arg0.order > 0)
			return 1;
		else if (order - arg0.order < 0)
			return -1;
		else
			return 0;
	}
}
