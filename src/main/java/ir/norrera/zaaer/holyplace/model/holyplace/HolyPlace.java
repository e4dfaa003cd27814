/*
 * Plain data holder for one holy place: id, owning city, card collection, display name, picture
 * reference, sort order and HTML page location, with natural ordering by ascending order value.
 */
package ir.norrera.zaaer.holyplace.model.holyplace;

import com.j256.ormlite.dao.ForeignCollection;

import ir.norrera.zaaer.holyplace.model.card.Card;
import ir.norrera.zaaer.holyplace.model.holycity.HolyCity;

public class HolyPlace implements Comparable<HolyPlace> {

	private String id;
	private HolyCity holyCity;
	private ForeignCollection<Card> cards;
	private String name;
	private String picRef;
	/**
	 * Sort key read by compareTo; equal values compare as equal.
	 */
	private double order;
	private String htmlUri;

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

	public String getHtmlUri() {
		return htmlUri;
	}

	public void setHtmlUri(String htmlUri) {
		this.htmlUri = htmlUri;
	}

	@Override
	public int compareTo(HolyPlace place) {
		// Only the sign of the difference is returned, so a gap of 0.4 still gives 1 where an int
		// cast would give 0; e.g. 2.5 against 1.0 gives 1, and a NaN order compares as 0 with
		// anything.
		return order - place.order > 0 ? 1 : (order - place.order < 0 ? -1 : 0);
	}

}
