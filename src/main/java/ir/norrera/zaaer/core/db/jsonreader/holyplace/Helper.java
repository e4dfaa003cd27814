/*
 * Inserts holy-place model rows and looks up cities by id, through two parallel routes. The
 * ...Mobile methods use the DAOs of the HolyPlacesDatabaseHelper singleton and never touch the
 * stored connection source. The ...Java methods build a DAO from the JDBC connection source with
 * DaoManager on every call. Each create method inserts one row and lets any SQLException propagate
 * to the caller. The two lookups return the city with the given string id.
 */
package ir.norrera.zaaer.core.db.jsonreader.holyplace;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.jdbc.JdbcConnectionSource;

import ir.norrera.zaaer.core.db.databasehelper.HolyPlacesDatabaseHelper;
import ir.norrera.zaaer.model.gallery.Gallery;
import ir.norrera.zaaer.model.gallery.Picture;
import ir.norrera.zaaer.model.holyplace.card.Card;
import ir.norrera.zaaer.model.holyplace.card.HtmlCard;
import ir.norrera.zaaer.model.holyplace.card.LinkCard;
import ir.norrera.zaaer.model.holyplace.holycity.HolyCity;
import ir.norrera.zaaer.model.holyplace.holyplace.HolyPlace;

import java.sql.SQLException;

public class Helper {
    /**
     * Used only by the ...Java methods, so it may be null when only the ...Mobile methods run.
     */
    private JdbcConnectionSource connectionSource;

    public Helper(JdbcConnectionSource connectionSource) {
        this.connectionSource = connectionSource;
    }

    /**
     * The DAO and its database come from the HolyPlacesDatabaseHelper singleton, not from
     * connectionSource; the other ...Mobile methods work the same way.
     */
    public void createCardMobile(Card card) throws SQLException {

        HolyPlacesDatabaseHelper.getInstance().getCardDao().create(card);

    }

    public void createHtmlCardMobile(HtmlCard htmlCard) throws SQLException {

        HolyPlacesDatabaseHelper.getInstance().getHtmlCardDao().create(htmlCard);

    }

    public void createLinkCardMobile(LinkCard linkCard) throws SQLException {

        HolyPlacesDatabaseHelper.getInstance().getLinkCardDao().create(linkCard);

    }

    public void createHolyPlaceMobile(HolyPlace holyPlace) throws SQLException {

        HolyPlacesDatabaseHelper.getInstance().getHolyPlaceDao().create(holyPlace);
    }

    /**
     * Returns what ORMLite's queryForId gives, which is null when no city has this id.
     */
    public HolyCity getHolyCityByIdMocile(String id) throws SQLException {

        return HolyPlacesDatabaseHelper.getInstance().getHolyCityDao().queryForId(id);

    }

    public void createPictureMobile(Picture picture) throws SQLException {

        HolyPlacesDatabaseHelper.getInstance().getPictureDao().create(picture);
    }

    public void createGalleryMobile(Gallery gallery) throws SQLException {

        HolyPlacesDatabaseHelper.getInstance().getGalleryDao().create(gallery);

    }

    public void createHolyCityMobile(HolyCity holyCity) throws SQLException {

        HolyPlacesDatabaseHelper.getInstance().getHolyCityDao().create(holyCity);

    }

    /**
     * A DAO is requested on every insert; ORMLite's DaoManager caches DAOs per connection source
     * and class, so repeated calls reuse the same DAO.
     */
    public void createCardJava(Card card) throws SQLException {

        Dao<Card, Long> cardDao = DaoManager.createDao(connectionSource, Card.class);
        cardDao.create(card);

    }

    public void createHtmlCardJava(HtmlCard htmlCard) throws SQLException {

        Dao<HtmlCard, Long> cardDao = DaoManager.createDao(connectionSource, HtmlCard.class);
        cardDao.create(htmlCard);

    }

    public void createLinkCardJava(LinkCard linkCard) throws SQLException {

        Dao<LinkCard, Long> cardDao = DaoManager.createDao(connectionSource, LinkCard.class);
        cardDao.create(linkCard);

    }

    public void createHolyPlaceJava(HolyPlace holyPlace) throws SQLException {

        // The DAO id type follows each model: Long for the three card types, String for places,
        // cities and galleries, Integer for pictures.
        Dao<HolyPlace, String> holyPlaceDao = DaoManager.createDao(connectionSource, HolyPlace.class);
        holyPlaceDao.create(holyPlace);
    }

    public HolyCity getHolyCityByIdJava(String id) throws SQLException {

        // Returns null when no row has this id, as queryForId does.
        Dao<HolyCity, String> holyCityDao = DaoManager.createDao(connectionSource, HolyCity.class);
        return holyCityDao.queryForId(id);

    }

    public void createPictureJava(Picture picture) throws SQLException {

        Dao<Picture, Integer> pictureDao = DaoManager.createDao(connectionSource, Picture.class);
        pictureDao.create(picture);

    }

    public void createGalleryJava(Gallery gallery) throws SQLException {

        Dao<Gallery, String> galleryDao = DaoManager.createDao(connectionSource, Gallery.class);
        galleryDao.create(gallery);

    }

    public void createHolyCityJava(HolyCity holyCity) throws SQLException {

        Dao<HolyCity, String> holyCityDao = DaoManager.createDao(connectionSource, HolyCity.class);
        holyCityDao.create(holyCity);

    }
}
