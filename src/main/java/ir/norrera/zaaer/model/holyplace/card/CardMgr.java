/*
 * Fetches the cards belonging to one holy place, matched on the holy place column by id and
 * returned in ascending order of their order column.
 */
package ir.norrera.zaaer.model.holyplace.card;

import com.j256.ormlite.stmt.QueryBuilder;

import ir.norrera.zaaer.core.db.databasehelper.HolyPlacesDatabaseHelper;
import ir.norrera.zaaer.model.holyplace.holyplace.HolyPlace;

import java.sql.SQLException;
import java.util.List;

public class CardMgr {

	private static CardMgr instance;

	public static CardMgr getInstance() {
		if (instance == null) {
			instance = new CardMgr();
		}
		return instance;
	}

	public List<Card> getCards(HolyPlace holyPlace) throws SQLException {
		QueryBuilder<Card, String> qb = HolyPlacesDatabaseHelper.getInstance()
				.getCardDao().queryBuilder();
		// Only the id is read, so the passed HolyPlace need not be fully loaded; a place with no
		// cards gives an empty list.
		qb.where().eq(Card.HOLY_PLACE_COLUMN, holyPlace.getId());
		qb.orderBy(Card.ORDER_COLUMN, true);
		return HolyPlacesDatabaseHelper.getInstance().getCardDao()
				.query(qb.prepare());
	}
}
