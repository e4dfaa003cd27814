/*
 * Lists the holy-place model classes and, run as its own program, has ORMLite write their table
 * configuration to holy_places_ormlite_config.txt, the name HolyPlacesDatabaseHelper loads as the
 * raw resource holy_places_ormlite_config.
 */
package ir.norrera.zaaer.core.db.databaseconfigutil;

import com.j256.ormlite.android.apptools.OrmLiteConfigUtil;

import ir.norrera.zaaer.holyplace.model.gallery.Gallery;
import ir.norrera.zaaer.holyplace.model.gallery.Picture;
import ir.norrera.zaaer.holyplace.model.card.Card;
import ir.norrera.zaaer.holyplace.model.card.HtmlCard;
import ir.norrera.zaaer.holyplace.model.card.LinkCard;
import ir.norrera.zaaer.holyplace.model.holycity.HolyCity;
import ir.norrera.zaaer.holyplace.model.holyplace.HolyPlace;

import java.io.IOException;
import java.sql.SQLException;

public class HolyPlacesDatabaseConfigUtil extends OrmLiteConfigUtil{

	
	/**
	 * A persisted model missing from this array gets no entry in the generated file, so add it
	 * here and rerun main.
	 */
	public static final Class<?>[] MODEL_CLASSES = new Class[] {
			
			Card.class,
			HtmlCard.class,
			LinkCard.class,
			HolyCity.class,
			HolyPlace.class,
			Picture.class,
			Gallery.class,

	};
	
	
	public static void main(String[] args) throws SQLException, IOException {
		writeConfigFile("holy_places_ormlite_config.txt", MODEL_CLASSES);
	}
	
}
