/*
 * Builds the holy-places database from folders on storage when the object is constructed. For each
 * city id, it lists the city's gallery folder into a Gallery with one Picture row per file, and
 * then adds a HolyCity row. It then reads each holy place folder's config.json through Gson into a
 * HolyPlace row. Each card listed in that config becomes one Card row, backed either by an
 * HtmlCard pointing at a file in that folder or by a LinkCard naming another holy place. All rows
 * go through the HolyPlacesDatabaseHelper singleton's DAOs, and the doa id is built last, with
 * holy places and cards but no gallery or city.
 */
package ir.norrera.zaaer.core.db.dataprovider;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import ir.norrera.zaaer.core.ZaaerApplication;
import ir.norrera.zaaer.core.db.databasehelper.HolyPlacesDatabaseHelper;
import ir.norrera.zaaer.model.gallery.Gallery;
import ir.norrera.zaaer.model.gallery.Picture;
import ir.norrera.zaaer.model.holyplace.card.Card;
import ir.norrera.zaaer.model.holyplace.card.CardJson;
import ir.norrera.zaaer.model.holyplace.card.HtmlCard;
import ir.norrera.zaaer.model.holyplace.card.LinkCard;
import ir.norrera.zaaer.model.holyplace.holycity.HolyCity;
import ir.norrera.zaaer.model.holyplace.holyplace.HolyPlace;
import ir.norrera.zaaer.model.holyplace.holyplace.HolyPlaceJson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.sql.SQLException;

import org.json.JSONException;
import org.json.JSONObject;

public class HolyPlacesProvider {
	/**
	 * Removed from every stored picture, holy place picture and HTML card path, so the database
	 * keeps the part after it. String.replace removes every occurrence, not only a leading one:
	 * "/storage/emulated/0/Arbaeen/files/a/b.jpg" becomes "a/b.jpg", and a path without the prefix
	 * is stored unchanged.
	 */
	public static final String BAD_PREFIX = "/storage/emulated/0/Arbaeen/files/";

	/**
	 * Each id is used as a folder name under both content and gallery, and as the id of its
	 * Gallery and HolyCity rows.
	 */
	public static final String sameraId = "samera";
	public static final String kazemeinId = "kazemain";
	public static final String najafId = "najaf";
	public static final String karbalaId = "karbala";
	public static final String koofeId = "koofe";
	public static final String doaId = "doa";
	
	public static final String sameraName = "سامرا";
	public static final String kazemeinName = "کاظمین";
	public static final String najafName = "نجف";
	public static final String karbalaName = "کربلا";
	public static final String koofeName = "کوفه";
	
	/**
	 * Both roots are built once at class initialisation from ZaaerApplication.HOLYPLACES_PATH, so
	 * that value must be set before this class is first used.
	 */
	private static final String contentPath = ZaaerApplication.HOLYPLACES_PATH + File.separator + "content";
	private static final String galleryPath = ZaaerApplication.HOLYPLACES_PATH + File.separator + "gallery";
	
	/**
	 * Parallel arrays: index i of cityIds pairs with index i of cityNames, so both must keep the
	 * same length and order.
	 */
	private static final String[] cityIds = new String[] { najafId, karbalaId, koofeId, sameraId, kazemeinId };
	private static final String[] cityNames = new String[] { najafName, karbalaName, koofeName, sameraName, kazemeinName };

	private Context context;

	/**
	 * All inserts happen inside the constructor, so the helper's DAOs must be ready before it
	 * runs. Nothing here checks for rows that already exist, and any SQL, I/O or JSON failure
	 * stops the build and propagates to the caller.
	 */
	public HolyPlacesProvider(Context context) throws Exception {
		this.context = context;
		
		createHolyCities();
		// doa is built after the five cities with an empty name. It skips the gallery branch, so
		// its holy places are stored with a null city.
		createCity(doaId, "");
	}
	
	private void createHolyCities() throws Exception {
		for(int i = 0 ; i < cityIds.length ; i++) {
			String cityId = cityIds[i];
			String cityName = cityNames[i];
						
			createCity(cityId, cityName);
		}
	}
	
	private void createCity(String cityId, String cityName) throws IOException, SQLException, JSONException {
		String cityContentPath = contentPath + "/" + cityId;
		
		// File.list returns null when the folder is missing or is not a directory, and it returns
		// entries in no guaranteed order. Holy places therefore take their order from config.json,
		// while pictures are inserted in whatever order the filesystem gives.
		String[] holyPlaceList = getFolderArray(cityContentPath); 
		
		HolyCity holyCity = null;
		// Every id except doa gets a gallery with its pictures and a HolyCity row.
		if (!cityId.equals(doaId)) {
			String cityGalleryPath = galleryPath + File.separator + cityId;
	
			String[] picturesList = getFolderArray(cityGalleryPath);
	
			Gallery gallery = createGallery(cityId, cityName);
			for(int j = 0 ; j < picturesList.length ; j++)
				createPicture(cityGalleryPath + File.separator + picturesList[j], gallery);
	
			holyCity = createHolyCity(cityId, cityName, gallery);
		}
		
		for(int i = 0 ; i < holyPlaceList.length ; i++) {
			//holyplaces
			HolyPlaceJson holyPlaceJson = getCard(cityContentPath + File.separator + holyPlaceList[i]);
			// The subfolder name becomes the holy place id, and its picture is expected at pic.jpg
			// inside that folder, for example content/najaf/<folder>/pic.jpg under the holy places
			// root.
			HolyPlace holyPlace = createHolyplace(cityContentPath + File.separator + holyPlaceList[i] + File.separator + "pic.jpg", holyPlaceList[i], holyPlaceJson.getName(), holyPlaceJson.getOrder(), holyCity);
			
			//cards
			for(int j = 0 ; j < holyPlaceJson.getCards().size() ; j++) {
				CardJson card = holyPlaceJson.getCards().get(j);
				// Any type other than "html" falls to the link branch.
				if (card.getType().equals("html")) {
					// HTML refs are resolved relative to the holy place's own folder.
					String cardPath = cityContentPath + File.separator + holyPlaceList[i] + File.separator + card.getRef();
					createHtmlCard(j , cardPath, holyPlace);
					
				}
				else {
					// For a link card, the ref is stored as is, as the id of the target holy
					// place; it is not looked up here.
					createLinkCard(j, card.getRef(), holyPlace);
				}
			}
		}
	}
	
	private HolyCity createHolyCity(String id, String name, Gallery gallery) throws SQLException {
		HolyCity holyCity = new HolyCity();
		holyCity.setId(id);
		holyCity.setName(name);
		holyCity.setGallery(gallery);
		HolyPlacesDatabaseHelper.getInstance().getHolyCityDao().create(holyCity);
		
		return holyCity;
	}
	
	private Gallery createGallery(String id, String name) throws SQLException {
		Gallery gallery = new Gallery();
		gallery.setId(id);
		gallery.setName(name);
		// A new gallery starts with its selected image index at 0.
		gallery.setSelectedImage(0);
		
		HolyPlacesDatabaseHelper.getInstance().getGalleryDao().create(gallery);
		
		return gallery;
	}
	
	private Picture createPicture(String path, Gallery gallery) throws SQLException {
		Picture picture = new Picture();
		picture.setPath(path.replace(BAD_PREFIX, ""));
		picture.setTitle("");
		picture.setAuthor("");
		picture.setGallery(gallery);
		HolyPlacesDatabaseHelper.getInstance().getPictureDao().create(picture);

		return picture;
	}
	
	private String[] getFolderArray(String parentFolderPath) throws IOException {
		File file = new File(parentFolderPath);
		return file.list();
	}
	
	@SuppressWarnings("unused")
	private HolyCity getHolyCityById(String id) throws SQLException {
		return HolyPlacesDatabaseHelper.getInstance().getHolyCityDao().queryForId(id);
	}
	
	private HolyPlaceJson getCard(String configPath) throws JSONException, IOException {
		// Expects config.json directly inside the given holy place folder. Lines are joined with
		// '\n', and an IOException while reading is passed on to the caller.
		InputStreamReader inputStreamReader = new InputStreamReader(new FileInputStream(new File(configPath + "/config.json")));

        StringBuilder text = new StringBuilder();

        try {
            BufferedReader br = new BufferedReader(inputStreamReader);
            String line;

            while ((line = br.readLine()) != null) {
                text.append(line);
                text.append('\n');
            }
            br.close();
        }
        catch (IOException e) {
            throw e;
        }
        
        Log.e("test", text.toString());

        return createCardsFromJson(text.toString());
	}
	
	private HolyPlaceJson createCardsFromJson(String jsonText) throws JSONException
    {
        GsonBuilder     gsonb       = new GsonBuilder();
        Gson            gson        = gsonb.create();
        // Parsing with JSONObject first makes malformed text fail with JSONException. Gson then
        // maps the re-serialised object onto HolyPlaceJson, whose name, order and cards drive
        // createCity.
        JSONObject      jsonObj     = new JSONObject(jsonText);
        HolyPlaceJson   holyPlaceJson = gson.fromJson(jsonObj.toString(), HolyPlaceJson.class);
        return holyPlaceJson;
    }
	
	private HolyPlace createHolyplace(String picRef, String id, String name, double order, HolyCity holyCity) throws SQLException {		
		HolyPlace holyPlace = new HolyPlace();
		holyPlace.setId(id);
		holyPlace.setName(name);
		holyPlace.setHolyCity(holyCity);
		holyPlace.setPicRef(picRef.replace(BAD_PREFIX, ""));
		holyPlace.setOrder(order);

		HolyPlacesDatabaseHelper.getInstance().getHolyPlaceDao().create(holyPlace);
		
		return holyPlace;
	}

	/**
	 * The HtmlCard row is inserted before the Card that references it, so the Card is saved
	 * pointing at an already stored HtmlCard.
	 */
	private Card createHtmlCard(int order, String path, HolyPlace holyPlace) throws SQLException {
		HtmlCard htmlCard = new HtmlCard();
		htmlCard.setPath(path.replace(BAD_PREFIX, ""));
		
		HolyPlacesDatabaseHelper.getInstance().getHtmlCardDao().create(htmlCard);
		
		Card card = new Card();
		card.setType("html");
		card.setHtmlCard(htmlCard);
		card.setHolyPlace(holyPlace);
		card.setOrder(order);
		
		HolyPlacesDatabaseHelper.getInstance().getCardDao().create(card);
		
		return card;		
	}
	
	/**
	 * The Card's type string "link" mirrors the "html" one in createHtmlCard. It marks which of
	 * the two card references is set.
	 */
	private Card createLinkCard(int order, String holyPlaceId, HolyPlace holyPlace) throws SQLException {
		LinkCard linkCard = new LinkCard();
		linkCard.setHolyPlaceId(holyPlaceId);
		
		HolyPlacesDatabaseHelper.getInstance().getLinkCardDao().create(linkCard);
		
		Card card = new Card();
		card.setType("link");
		card.setLinkCard(linkCard);
		card.setHolyPlace(holyPlace);
		card.setOrder(order);
		
		HolyPlacesDatabaseHelper.getInstance().getCardDao().create(card);
		
		return card;
	}
	
}
