/*
 * Seeds image galleries, and the holy cities that point to them, over a JDBC connection. provide
 * first builds every DAO on that connection, then runs one method per gallery. Each city method
 * creates a gallery, adds two pictures to it and finally creates a HolyCity linked to that same
 * gallery; the home gallery gets three pictures and no city. Every helper reads the DAO fields, so
 * createDaos must run before any of them.
 */
package ir.norrera.zaaer.core.db.datasuite;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.jdbc.JdbcConnectionSource;

import ir.norrera.zaaer.model.gallery.Gallery;
import ir.norrera.zaaer.model.gallery.Picture;
import ir.norrera.zaaer.model.holyplace.card.Card;
import ir.norrera.zaaer.model.holyplace.card.HtmlCard;
import ir.norrera.zaaer.model.holyplace.card.LinkCard;
import ir.norrera.zaaer.model.holyplace.holycity.HolyCity;
import ir.norrera.zaaer.model.holyplace.holyplace.HolyPlace;

import java.sql.SQLException;

public class HolyPlacesInitialDataSuite{
	private static final String		HTML_CARD	= "htmlCard";
	private static final String		LINK_CARD	= "linkCard";
	private Dao<HtmlCard, Integer>	htmlCardDao;
	private Dao<LinkCard, Integer>	linkCardDao;
	private Dao<Card, Integer>		cardDao;
	private Dao<Gallery, Integer>	galleryDao;
	private Dao<Picture, Integer>	pictureDao;
	private Dao<HolyCity, Integer>	holyCityDao;
	private Dao<HolyPlace, Integer>	holyPlaceDao;
	/**
	 * Set by provide and read only by createDaos when it builds the DAOs.
	 */
	private JdbcConnectionSource connection;

	public HolyPlacesInitialDataSuite() {
	}

	public void provide(JdbcConnectionSource connection) throws SQLException {
		this.connection = connection;
		// Must come first: every create helper below uses the DAO fields, which stay null until
		// this runs.
		createDaos();
		createHomeGallery();
		createNajaf();
		createKarbala();
		createKofe();
		createKazemein();
		createSamera();
		
	}

	private void createDaos() throws SQLException {
		cardDao			= DaoManager.createDao(connection, Card.class);
		htmlCardDao		= DaoManager.createDao(connection, HtmlCard.class);
		linkCardDao		= DaoManager.createDao(connection, LinkCard.class);
		galleryDao		= DaoManager.createDao(connection, Gallery.class);
		pictureDao		= DaoManager.createDao(connection, Picture.class);
		holyCityDao		= DaoManager.createDao(connection, HolyCity.class);
		holyPlaceDao	= DaoManager.createDao(connection, HolyPlace.class);
	}

	
	
	private void createHomeGallery() throws SQLException{
		// Gallery id homeGallery, name home; the pictures refer to it through the returned object,
		// not by id.
		Gallery gal	= createGallery("homeGallery", "home");
		
		
		createPicture("k1", "ورودی حرم مطهر امام علی - نجف",
						"صاحب اثر:نیما کریمی - 1390/10/14", gal);
		createPicture("k2", "ورودی حرم مطهر امام حسین - کربلای معلی",
						"صاحب اثر:بهرام نوروزی - 1391/03/04",gal);
		createPicture("k3", "حرم مطهر امام کاظم - کاظمین",
						"صاحب اثر:نیما کریمی - 1390/10/14" ,gal);
		
	}
	
	private void createNajaf() throws SQLException {
		// The gallery is inserted before its pictures and city, which take this same Gallery
		// object as their reference.
		Gallery galleryNajaf = createGallery("najaf", "najaf");
		createPicture("najaf1", "ورودی حرم مطهر امام علی - نجف",
				"صاحب اثر:بهرام نوروزی - 1391/03/04", galleryNajaf);
		createPicture("najaf2", "حرم مطهر حضرت علی - نجف",
				"صاحب اثر:نیما کریمی - 1390/10/14", galleryNajaf);
		// City ids are passed separately from gallery ids and need not match, as with city koofe
		// against gallery kofe below.
		createHolyCity("najaf", "نجف", galleryNajaf);
	}

	private void createKarbala() throws SQLException {
		Gallery galleryKarbala = createGallery("karbala", "karbala");
		createPicture("karbala1",
				"ورودی حرم مطهر امام حسین - کربلای معلی",
				"صاحب اثر:بهرام نوروزی - 1391/03/04", galleryKarbala);
		createPicture("karbala2", "حرم مطهر امام حسین - کربلای معلی",
				"صاحب اثر:نیما کریمی - 1390/10/14", galleryKarbala);
		createHolyCity("karbala", "کربلا", galleryKarbala);
	}

	private void createKofe() throws SQLException {
		Gallery galleryKofe = createGallery("kofe", "kofe");
		createPicture("kofe1", "مسجد کوفه - کوفه",
				"صاحب اثر:نیما کریمی - 1390/10/14", galleryKofe);
		createPicture("kofe2", "مسجد کوفه - کوفه",
				"صاحب اثر:بهرام نوروزی - 1391/03/04", galleryKofe);
		createHolyCity("koofe", "کوفه", galleryKofe);
	}

	private void createKazemein() throws SQLException {
		Gallery galleryKazemein = createGallery("kazemein", "kazemein");
		createPicture("kazemein1", "حرم امام کاظم - کاظمین",
				"صاحب اثر:نیما کریمی - 1390/10/14", galleryKazemein);
		createPicture("kazemein2", "حرم امام کاظم - کاظمین",
				"صاحب اثر:بهرام نوروزی - 1391/03/04", galleryKazemein);
		createHolyCity("kazemain", "کاظمین", galleryKazemein);
	}

	private void createSamera() throws SQLException {
		Gallery gallerySamera = createGallery("sameraId", "sameraId");
		createPicture("samera1", "حرم امام هادی - سامرا",
				"صاحب اثر:نیما کریمی - 1390/10/14", gallerySamera);
		createPicture("samera2", "حرم امام هادی - سامرا",
				"صاحب اثر:بهرام نوروزی - 1391/03/04", gallerySamera);
		createHolyCity("samera", "سامرا", gallerySamera);
	}

	/**
	 * Sets a caller-chosen id rather than relying on a generated one, inserts the row and returns
	 * the same object.
	 */
	private HolyCity createHolyCity(String id, String name, Gallery gallery)
			throws SQLException {
		HolyCity holyCity = new HolyCity();
		holyCity.setId(id);
		holyCity.setName(name);	
		holyCity.setGallery(gallery);
		holyCityDao.create(holyCity);
		return holyCity;
	}

	private HolyPlace createHolyplace(String id, String name, HolyCity holyCity) throws SQLException {
		HolyPlace hp = new HolyPlace();
		hp.setId(id);
		hp.setName(name);
		hp.setHolyCity(holyCity);
		holyPlaceDao.create(hp);
		return hp;
	}

	/**
	 * Inserts a gallery with a caller-chosen id and returns it so that pictures and a city can
	 * reference it.
	 */
	private Gallery createGallery(String id, String name) throws SQLException {
		Gallery gallery = new Gallery();
		gallery.setId(id);
		gallery.setName(name);
		galleryDao.create(gallery);
		return gallery;
	}

	/**
	 * The first argument becomes the picture's path, such as najaf1; title and author are stored
	 * exactly as given.
	 */
	private void createPicture(String path, String title, String author,
			Gallery gallery) throws SQLException {
		Picture picture = new Picture();
		picture.setPath(path);
		picture.setTitle(title);
		picture.setAuthor(author);
		picture.setGallery(gallery);
		pictureDao.create(picture);
	}

}
