/*
 * Builds the holy-place database from a folder tree of JSON configs, HTML files and pictures,
 * doing all of the work inside the constructor. readStatus picks both the JsonReader that reads
 * each config.json (SD card, app assets or local disk) and the Helper route that stores rows: the
 * singleton DAOs for SD and assets, the JDBC connection source for local disk. Each of the five
 * cities gets a gallery with its pictures and a HolyCity row, then its holy places with their
 * ordered cards. The doa folder is handled last, with places only and no city or gallery.
 */
package ir.norrera.zaaer.core.db.jsonreader.holyplace;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.j256.ormlite.jdbc.JdbcConnectionSource;

import ir.norrera.zaaer.core.db.jsonreader.JsonReader;
import ir.norrera.zaaer.core.db.jsonreader.JsonReaderFromAssets;
import ir.norrera.zaaer.core.db.jsonreader.JsonReaderFromHDD;
import ir.norrera.zaaer.core.db.jsonreader.JsonReaderFromSD;
import ir.norrera.zaaer.model.gallery.Gallery;
import ir.norrera.zaaer.model.gallery.Picture;
import ir.norrera.zaaer.model.holyplace.card.Card;
import ir.norrera.zaaer.model.holyplace.card.CardJson;
import ir.norrera.zaaer.model.holyplace.card.HtmlCard;
import ir.norrera.zaaer.model.holyplace.card.LinkCard;
import ir.norrera.zaaer.model.holyplace.holycity.HolyCity;
import ir.norrera.zaaer.model.holyplace.holyplace.HolyPlace;
import ir.norrera.zaaer.model.holyplace.holyplace.HolyPlaceJson;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;

import org.json.JSONException;

public class HolyPlaceJsonDataMgr {

    /**
     * Removed from every stored picture, place-picture and HTML-card path before the slashes are
     * converted; paths that lack it pass through unchanged.
     */
    public static final String BAD_PREFIX = "/storage/emulated/0/Arbaeen/files/";
    /**
     * Values for readStatus. A value outside these three matches no case in the switches below.
     */
    public static final int READ_FROM_SD = 0;
    public static final int READ_FROM_ASSETS = 1;
    public static final int READ_FROM_HDD = 2;
    /**
     * Folder id for a group of holy places with no city: createCity skips the gallery and HolyCity
     * for it and gets an empty name.
     */
    public static final String doaId = "doa";
    public static final String najafId = "najaf";
    public static final String karbalaId = "karbala";
    public static final String koofeId = "koofe";
    public static final String sameraId = "samera";
    public static final String kazemeinId = "kazemain";
    public static final String najafName = "نجف";
    public static final String karbalaName = "کربلا";
    public static final String koofeName = "کوفه";
    public static final String sameraName = "سامرا";
    public static final String kazemeinName = "کاظمین";
    /**
     * Written with backslashes and joined with File.separator; slashCorrector later turns every
     * backslash in the stored paths into a forward slash.
     */
    private static final String contentPath = "holyplaces\\content";
    private static final String galleryPath = "holyplaces\\gallery";
    /**
     * Prefixed to HTML card paths only when isAssets is set.
     */
    private static final String ASSET_PATH = "file:///android_asset";
    /**
     * Paired by index with cityNames, so both arrays must keep the same order and length.
     */
    private static final String cityIds[] = {najafId, karbalaId, koofeId, sameraId, kazemeinId};
    private static final String cityNames[] = {najafName, karbalaName, koofeName, sameraName, kazemeinName};
    /**
     * Checked in every create method to choose the Helper route: SD and assets both use the
     * ...Mobile methods, and HDD uses the ...Java methods.
     */
    private int readStatus;
    /**
     * Set only through the JDBC constructor; the Context constructor leaves it null.
     */
    private JdbcConnectionSource connectionSource;
    /**
     * Affects only the HTML card paths and is independent of readStatus.
     */
    private boolean isAssets;
    private Helper helper;
    private JsonReader jsonReader;
    /**
     * Set only through the Context constructor, and used only to build JsonReaderFromAssets.
     */
    private Context context;


    /**
     * On-device entry point; connectionSource stays null, so only the ...Mobile routes can store
     * rows.
     */
    public HolyPlaceJsonDataMgr(int readStatus, Context context, boolean isAssets) throws Exception {

        this(readStatus, context, null, isAssets);
    }

    /**
     * JDBC entry point; context stays null, and READ_FROM_ASSETS needs the Context constructor
     * because the assets reader opens files through the context.
     */
    public HolyPlaceJsonDataMgr(int readStatus, JdbcConnectionSource connectionSource, boolean isAssets) throws Exception {

        this(readStatus, null, connectionSource, isAssets);
    }


    /**
     * Order matters: helper and jsonReader must exist before any folder is read, and the five
     * cities are imported before the doa folder.
     */
    private HolyPlaceJsonDataMgr(int readStatus, Context context, JdbcConnectionSource connectionSource, boolean isAssets) throws Exception {

        this.readStatus = readStatus;
        this.context = context;
        this.connectionSource = connectionSource;
        this.isAssets = isAssets;
        helper = new Helper(this.connectionSource);
        jsonReader = createJsonReader();
        createHolyCities();
        // The doa folder goes through the same path as a city, but with an empty name and no
        // HolyCity.
        createCity(doaId, "");
    }

    /**
     * The assets reader needs context, while the SD and HDD readers resolve paths on their own.
     * There is no default case, so any other status returns null.
     */
    private JsonReader createJsonReader() {

        JsonReader jsonReader = null;

        switch (readStatus) {

            case READ_FROM_SD:

                jsonReader = new JsonReaderFromSD();
                break;
            case READ_FROM_ASSETS:

                jsonReader = new JsonReaderFromAssets(context);
                break;
            case READ_FROM_HDD:

                jsonReader = new JsonReaderFromHDD();
                break;
        }
        return jsonReader;
    }

    /**
     * Index i links the two arrays; for example, i = 1 gives the id karbala with the second
     * display name.
     */
    private void createHolyCities() throws Exception {

        for (int i = 0; i < cityIds.length; i++) {

            createCity(cityIds[i], cityNames[i]);
        }
    }

    /**
     * Reads folders under BASE_PATH: holyplaces\content\<cityId>, whose subfolders are holy
     * places, and, for every id except doa, holyplaces\gallery\<cityId>, whose entries are
     * pictures. The gallery and its pictures are stored before the HolyCity that points to the
     * gallery, and the city before its places.
     */
    private void createCity(String cityId, String cityName) throws IOException, SQLException, JSONException {

        String cityContentPath = contentPath + File.separator + cityId;
        // File.list returns names in no guaranteed order, so holy places are inserted in arbitrary
        // order; their display order comes from each config's order value.
        String holyPlaceList[] = getFolderArray(cityContentPath);
        // Stays null for doa, so doa holy places are stored with no city.
        HolyCity holyCity = null;

        if (!cityId.equals(doaId)) {

            String cityGalleryPath = galleryPath + File.separator + cityId;
            String picturesList[] = getFolderArray(cityGalleryPath);
            Gallery gallery = createGallery(cityId, cityName);

            // Each entry in the gallery folder becomes one Picture row, whatever its file type.
            for (int j = 0; j < picturesList.length; j++) {

                createPicture(cityGalleryPath + File.separator + picturesList[j], gallery);
            }

            holyCity = createHolyCity(cityId, cityName, gallery);
        }

        for (int i = 0; i < holyPlaceList.length; i++) {

            // Each holy place folder must contain config.json; its name, order and card list drive
            // the rows below.
            HolyPlaceJson holyPlaceJson = getCard(cityContentPath + File.separator + holyPlaceList[i]);
            // The folder name becomes the holy place id, and pic.jpg in that folder becomes its
            // picture; for example, folder x under najaf gives holyplaces/content/najaf/x/pic.jpg
            // after slash correction.
            HolyPlace holyPlace = createHolyplace(cityContentPath + File.separator + holyPlaceList[i] + File.separator + "pic.jpg", holyPlaceList[i], holyPlaceJson.getName(), holyPlaceJson.getOrder(), holyCity);

            // A card's index j in the config list becomes its order, starting at 0.
            for (int j = 0; j < holyPlaceJson.getCards().size(); j++) {

                CardJson card = holyPlaceJson.getCards().get(j);

                // Only the type "html" makes an HTML card; every other type becomes a link card
                // whose ref is stored as a holy place id.
                if (card.getType().equals("html")) {

                    // An HTML ref is a file path relative to the holy place folder.
                    String cardPath = cityContentPath + File.separator + holyPlaceList[i] + File.separator + card.getRef();
                    createHtmlCard(j, cardPath, holyPlace);

                } else {

                    createLinkCard(j, card.getRef(), holyPlace);
                }
            }

        }

    }

    // Converts Windows path separators to forward slashes.
    private String slashCorrector(String s) {

        // For example, holyplaces\content\najaf becomes holyplaces/content/najaf; strings without
        // backslashes come back unchanged.
        return s.replace("\\", "/");
    }

    /**
     * Stores the city with its gallery already attached. The same SD/assets versus HDD switch
     * repeats in every create method below.
     */
    private HolyCity createHolyCity(String id, String name, Gallery gallery) throws SQLException {

        HolyCity holyCity = new HolyCity();
        holyCity.setId(id);
        holyCity.setName(name);
        holyCity.setGallery(gallery);

        switch (readStatus) {

            case READ_FROM_SD:

                helper.createHolyCityMobile(holyCity);
                break;
            case READ_FROM_ASSETS:

                helper.createHolyCityMobile(holyCity);
                break;
            case READ_FROM_HDD:

                helper.createHolyCityJava(holyCity);
                break;
        }

        return holyCity;
    }

    /**
     * Each gallery reuses the city's id and name and starts with selected image 0.
     */
    private Gallery createGallery(String id, String name) throws SQLException {

        Gallery gallery = new Gallery();
        gallery.setId(id);
        gallery.setName(name);
        gallery.setSelectedImage(0);

        switch (readStatus) {

            case READ_FROM_SD:

                helper.createGalleryMobile(gallery);
                break;
            case READ_FROM_ASSETS:

                helper.createGalleryMobile(gallery);
                break;
            case READ_FROM_HDD:

                helper.createGalleryJava(gallery);
                break;
        }

        return gallery;
    }

    private Picture createPicture(String path, Gallery gallery) throws SQLException {

        Picture picture = new Picture();
        // Picture paths lose BAD_PREFIX and backslashes, but unlike HTML card paths they never get
        // ASSET_PATH.
        picture.setPath(slashCorrector(path.replace(BAD_PREFIX, "")));
        // Title and author are set to empty strings rather than left unset.
        picture.setTitle("");
        picture.setAuthor("");
        picture.setGallery(gallery);

        switch (readStatus) {

            case READ_FROM_SD:

                helper.createPictureMobile(picture);
                break;
            case READ_FROM_ASSETS:

                helper.createPictureMobile(picture);
                break;
            case READ_FROM_HDD:

                helper.createPictureJava(picture);
                break;
        }

        return picture;
    }

    // Folder listings always come from the local data directory, whatever the read source.
    private String[] getFolderArray(String parentFolderPath) throws IOException {

        // The directory must exist, because File.list returns null for a path that is not a
        // directory; it also returns bare names, not full paths.
        File file = new File(JsonReaderFromHDD.BASE_PATH + parentFolderPath);
        String[] list = file.list();
        return list;
    }

    /**
     * The new HolyCity is replaced in every listed case; queryForId returns null when no row
     * matches.
     */
    private HolyCity getHolyCityById(String id) throws SQLException {

        HolyCity holyCity = new HolyCity();

        switch (readStatus) {

            case READ_FROM_SD:

                holyCity = helper.getHolyCityByIdMocile(id);
                break;
            case READ_FROM_ASSETS:

                holyCity = helper.getHolyCityByIdMocile(id);
                break;
            case READ_FROM_HDD:

                holyCity = helper.getHolyCityByIdJava(id);
                break;
        }

        return holyCity;
    }

    /**
     * Reads <configPath>/config.json through the reader chosen by readStatus, so the same relative
     * path resolves against the SD card, the assets or BASE_PATH.
     */
    private HolyPlaceJson getCard(String configPath) throws JSONException, IOException {

        return createCardsFromJson(jsonReader.readFileToString(configPath + File.separator + "config.json"));
    }

    /**
     * Uses Gson's default settings. Malformed text surfaces as Gson's unchecked
     * JsonSyntaxException, not as the declared JSONException.
     */
    private HolyPlaceJson createCardsFromJson(String jsonText) throws JSONException {

        GsonBuilder gsonb = new GsonBuilder();
        Gson gson = gsonb.create();

        HolyPlaceJson holyPlaceJson = gson.fromJson(jsonText, HolyPlaceJson.class);
        return holyPlaceJson;
    }

    /**
     * picRef is cleaned the same way as picture paths, and order keeps the config's double value.
     */
    private HolyPlace createHolyplace(String picRef, String id, String name, double order, HolyCity holyCity) throws SQLException {

        HolyPlace holyPlace = new HolyPlace();
        holyPlace.setId(id);
        holyPlace.setName(name);
        holyPlace.setHolyCity(holyCity);
        holyPlace.setPicRef(slashCorrector(picRef.replace(BAD_PREFIX, "")));
        holyPlace.setOrder(order);

        switch (readStatus) {

            case READ_FROM_SD:

                helper.createHolyPlaceMobile(holyPlace);
                break;
            case READ_FROM_ASSETS:

                helper.createHolyPlaceMobile(holyPlace);
                break;
            case READ_FROM_HDD:

                helper.createHolyPlaceJava(holyPlace);
                break;
        }

        return holyPlace;
    }

    /**
     * The HtmlCard is stored first, then a Card of type html that refers to it, so the detail row
     * already exists when the Card pointing to it is created.
     */
    private Card createHtmlCard(int order, String path, HolyPlace holyPlace) throws SQLException {

        HtmlCard htmlCard = new HtmlCard();
        String s = path.replace(BAD_PREFIX, "");

        if (isAssets) {

            htmlCard.setPath(slashCorrector(ASSET_PATH + File.separator + s));
        } else {

            htmlCard.setPath(slashCorrector(s));
        }

        switch (readStatus) {

            case READ_FROM_SD:

                helper.createHtmlCardMobile(htmlCard);
                break;
            case READ_FROM_ASSETS:

                helper.createHtmlCardMobile(htmlCard);
                break;
            case READ_FROM_HDD:

                helper.createHtmlCardJava(htmlCard);
                break;
        }

        Card card = new Card();
        card.setType("html");
        card.setHtmlCard(htmlCard);
        card.setHolyPlace(holyPlace);
        card.setOrder(order);

        switch (readStatus) {

            case READ_FROM_SD:

                helper.createCardMobile(card);
                break;
            case READ_FROM_ASSETS:

                helper.createCardMobile(card);
                break;
            case READ_FROM_HDD:

                helper.createCardJava(card);
                break;
        }

        return card;
    }

    /**
     * The config's ref is stored as the target holy place id without being checked against stored
     * places. As with HTML cards, the LinkCard is stored before the Card that points to it.
     */
    private Card createLinkCard(int order, String holyPlaceId, HolyPlace holyPlace) throws SQLException {

        LinkCard linkCard = new LinkCard();
        linkCard.setHolyPlaceId(holyPlaceId);

        switch (readStatus) {

            case READ_FROM_SD:

                helper.createLinkCardMobile(linkCard);
                break;
            case READ_FROM_ASSETS:

                helper.createLinkCardMobile(linkCard);
                break;
            case READ_FROM_HDD:

                helper.createLinkCardJava(linkCard);
                break;
        }

        Card card = new Card();
        card.setType("link");
        card.setLinkCard(linkCard);
        card.setHolyPlace(holyPlace);
        card.setOrder(order);

        switch (readStatus) {

            case READ_FROM_SD:

                helper.createCardMobile(card);
                break;
            case READ_FROM_ASSETS:

                helper.createCardMobile(card);
                break;
            case READ_FROM_HDD:

                helper.createCardJava(card);
                break;
        }

        return card;
    }
}
