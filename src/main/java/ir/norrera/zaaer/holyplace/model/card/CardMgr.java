package ir.norrera.zaaer.holyplace.model.card;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import ir.norrera.zaaer.holyplace.core.JsonReaderFromAssets;
import ir.norrera.zaaer.holyplace.model.HolyPlacePathManager;
import ir.norrera.zaaer.holyplace.model.holyplace.HolyPlace;
import ir.norrera.zaaer.holyplace.model.holyplace.HolyPlaceJson;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class CardMgr {

	private static CardMgr instance;
	/**
	 * Set at the start of each getCards call and reused in the same call to build HTML card paths.
	 */
	String cardBasePath;

	public static CardMgr getInstance() {
		if (instance == null) {
			instance = new CardMgr();
		}
		return instance;
	}
	/**
	 * 
     * @param holyPlace HolyPlace
	 *            for get holy place path
	 * @param context
	 *            for reading the assets
	 * @param cardType
	 *            link or html
	 * @return List<Card> cards
	 * @throws SQLException
	 */
	public List<Card> getCards(HolyPlace holyPlace, Context context,
			 String cardType) throws SQLException {
		List<Card> cards = new ArrayList<>();
		HolyPlaceJson holyPlaceJson = new HolyPlaceJson();

		try {
            // Link cards use the holy place id alone as the base folder. Other types use
            // holyplaces/<cityId>/content/<placeId>, so city "c1" and place "p1" give
            // holyplaces/c1/content/p1 when the separator is "/".
            if(cardType.equals(CardConstant.LINK_CARD)){
                cardBasePath = holyPlace.getId();
            }else {
                cardBasePath = HolyPlacePathManager.BASE_PATH + File.separator
                        + holyPlace.getHolyCity().getId() + File.separator
                        + HolyPlacePathManager.CONTENT + File.separator
                        + holyPlace.getId();
            }

			holyPlaceJson = getCard(cardBasePath+File.separator + "config.json", context);
		} catch ( JSONException | IOException e1) {
			// On a read or parse failure the exception is printed, and the default HolyPlaceJson
			// created above is used for the loop below.
			e1.printStackTrace();
		}

		// Entry i becomes card order i, so cards follow the array order in config.json. Any type
		// other than "html" is built as a link card.
		for (int i = 0; i < holyPlaceJson.getCards().size(); i++) {
			CardJson cardJson = holyPlaceJson.getCards().get(i);
			Card card;
			if (cardJson.getType().equals(CardConstant.HTML_CARD)) {
				card = createHtmlCard(i, cardBasePath
						+ File.separator + cardJson.getRef(), holyPlace);
			} else {
				// Link card paths are relative to holyplaces, not to cardBasePath. For example,
				// ref "p2" gives holyplaces/p2.
				card = createLinkCard(i,HolyPlacePathManager.BASE_PATH+"" +
						File.separator+cardJson.getRef(), holyPlace);
            }
			cards.add(card);
		}
		return cards;
	}

	private HolyPlaceJson getCard(String path, Context context)
			throws JSONException, IOException {

		String jsonString = new JsonReaderFromAssets(context)
				.readFileToString(path);
		return createCardsFromJson(jsonString);
	}

	private HolyPlaceJson createCardsFromJson(String jsonString)
			throws JSONException {
		HolyPlaceJson holyPlaceJson;

		Gson gson = new GsonBuilder().create();

		holyPlaceJson = gson.fromJson(jsonString, HolyPlaceJson.class);

		return holyPlaceJson;
	}

	private Card createHtmlCard(int i, String path, HolyPlace holyPlace)
			throws SQLException {
		HtmlCard htmlCard = new HtmlCard();
		htmlCard.setPath(slashCorrector(ASSET_PATH + File.separator + path));

		Card card = new Card();
		card.setType(CardConstant.HTML_CARD);
		card.setHtmlCard(htmlCard);
		card.setHolyPlace(holyPlace);
		card.setOrder(i);

		return card;
	}

    private Card createLinkCard(int i, String path, HolyPlace holyPlace)
            throws SQLException {
        LinkCard linkCard = new LinkCard();
        // The link card keeps its target asset path in the holyPlaceId field.
        linkCard.setHolyPlaceId(path);

        Card card = new Card();
        card.setType(CardConstant.LINK_CARD);
        card.setLinkCard(linkCard);
        card.setHolyPlace(holyPlace);
        card.setOrder(i);

        return card;
    }

	private String slashCorrector(String path) {
		path = path.replace("\\", "/");
		return path;
	}

    /**
     * path is an asset folder, and config.json is appended to it. On failure the exception is
     * printed and the name comes from the default HolyPlaceJson created above.
     */
    public String getCardName(String path,Context context) throws SQLException {
        HolyPlaceJson holyPlaceJson = new HolyPlaceJson();

        try {
            holyPlaceJson = getCard(path+File.separator + "config.json", context);

        } catch (JSONException | IOException e1) {
            e1.printStackTrace();
        }

 return holyPlaceJson.getName();
    }

	private static final String ASSET_PATH = "file:///android_asset";

}
