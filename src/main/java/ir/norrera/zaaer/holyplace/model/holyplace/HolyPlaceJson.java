package ir.norrera.zaaer.holyplace.model.holyplace;

import ir.norrera.zaaer.holyplace.model.card.CardJson;

import java.util.ArrayList;
import java.util.List;

/**
 * A place's config.json: its name and its cards in display order.
 */
public class HolyPlaceJson {

	private String name;
	private List<CardJson> cards = new ArrayList<CardJson>();

	public String getName() {
		return name;
	}

	public List<CardJson> getCards() {
		return cards;
	}
}
