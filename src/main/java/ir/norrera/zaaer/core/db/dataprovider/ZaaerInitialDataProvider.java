/*
 * Seeds sample data through shared singletons. provide only records the Android Context.
 * initTestPoies then inserts five Poi rows through PoiDatabaseHelper's POI DAO, reading each
 * record's Fa name and address from string resources. initTestMessages stores six sent and
 * received messages through MessageMgr, using the same texts and numbers that MessageTestDataSuite
 * writes over JDBC. provide calls neither init method, so a caller must run provide before
 * initTestPoies, or the context field is still null.
 */
package ir.norrera.zaaer.core.db.dataprovider;

import android.content.Context;

import ir.norrera.commons.core.db.BaseDataProvider;
import ir.norrera.commons.model.message.MessageMgr;
import ir.norrera.nearby.model.poi.GeoLocationPOI;
import ir.norrera.nearby.model.poi.Poi;
import ir.norrera.zaaer.R;
import ir.norrera.zaaer.core.db.databasehelper.PoiDatabaseHelper;

import java.sql.SQLException;
import java.util.Date;
import java.util.UUID;

public class ZaaerInitialDataProvider extends BaseDataProvider {

	/**
	 * Set only by provide. initTestPoies dereferences it for string resources, so it must be
	 * non-null by the time that method runs.
	 */
	Context context;
	
	@Override
	public void provide(Context context) throws SQLException {
		this.context = context;

	}
	
	public void initProperties() {
	}

	/**
	 * Builds five Poi records the same way and inserts each one right after building it. Each gets
	 * a fresh random UUID as extuid, the current epoch milliseconds as both creation and
	 * last-update date, and sent, manuallySaved and deleted all false. A failing insert throws
	 * SQLException, so records created before it stay stored and later ones are never built.
	 */
	public void initTestPoies() throws SQLException {
		
		Poi poi1 = new Poi();
		poi1.setExtuid(UUID.randomUUID().toString());
		poi1.setNameFa(context.getString(R.string.name1));
		poi1.setNameEn("papour");
		poi1.setName("papour");
		poi1.setAddress(context.getString(R.string.add1));
		poi1.setRating(3.0);
		poi1.setCreationDate(new Date().getTime());
		poi1.setLastUpdateDate(new Date().getTime());
		poi1.setSent(false);
		poi1.setManuallySaved(false);
		poi1.setDeleted(false);
		// Each record gets its own GeoLocationPOI object, but all five carry id 1 and the same
		// latitude and longitude.
		GeoLocationPOI gl1 = new GeoLocationPOI();
		gl1.setId((long)1);
		gl1.setLatitude(35.71686850);
		gl1.setLongitude(51.35146380);
		poi1.setLocation(gl1);
		
		// The DAO comes from the helper's singleton, not from the context, so the helper must be
		// ready before this method is called.
		PoiDatabaseHelper.getInstance().getPOIDao().create(poi1);
		
		
		Poi poi2 = new Poi();
		poi2.setExtuid(UUID.randomUUID().toString());
		poi2.setNameFa(context.getString(R.string.name2));
		poi2.setNameEn("kolbeh");
		poi2.setName("kolbeh");
		poi2.setAddress(context.getString(R.string.add2));
		poi2.setRating(4.0);
		poi2.setCreationDate(new Date().getTime());
		poi2.setLastUpdateDate(new Date().getTime());
		poi2.setSent(false);
		poi2.setManuallySaved(false);
		poi2.setDeleted(false);
		GeoLocationPOI gl2 = new GeoLocationPOI();
		gl2.setId((long)1);
		gl2.setLatitude(35.71686850);
		gl2.setLongitude(51.35146380);
		poi2.setLocation(gl2);
		
		PoiDatabaseHelper.getInstance().getPOIDao().create(poi2);
		
		
		Poi poi3 = new Poi();
		poi3.setExtuid(UUID.randomUUID().toString());
		poi3.setNameFa(context.getString(R.string.name3));
		poi3.setNameEn("akbar jouje");
		poi3.setName("akbar jouje");
		poi3.setAddress(context.getString(R.string.add3));
		poi3.setRating(2.5);
		poi3.setCreationDate(new Date().getTime());
		poi3.setLastUpdateDate(new Date().getTime());
		poi3.setSent(false);
		poi3.setManuallySaved(false);
		poi3.setDeleted(false);
		GeoLocationPOI gl3 = new GeoLocationPOI();
		gl3.setId((long)1);
		gl3.setLatitude(35.71686850);
		gl3.setLongitude(51.35146380);
		poi3.setLocation(gl3);
		
		PoiDatabaseHelper.getInstance().getPOIDao().create(poi3);
		
		
		Poi poi4 = new Poi();
		poi4.setExtuid(UUID.randomUUID().toString());
		poi4.setNameFa(context.getString(R.string.name4));
		poi4.setNameEn("ziafat");
		poi4.setName("ziafat");
		poi4.setAddress(context.getString(R.string.add4));
		poi4.setRating(4.5);
		poi4.setCreationDate(new Date().getTime());
		poi4.setLastUpdateDate(new Date().getTime());
		poi4.setSent(false);
		poi4.setManuallySaved(false);
		poi4.setDeleted(false);
		GeoLocationPOI gl4 = new GeoLocationPOI();
		gl4.setId((long)1);
		gl4.setLatitude(35.71686850);
		gl4.setLongitude(51.35146380);
		poi4.setLocation(gl4);
		
		PoiDatabaseHelper.getInstance().getPOIDao().create(poi4);
		
		
		Poi poi5 = new Poi();
		poi5.setExtuid(UUID.randomUUID().toString());
		poi5.setNameFa(context.getString(R.string.name5));
		poi5.setNameEn("negin sabz");
		poi5.setName("negin sabz");
		poi5.setAddress(context.getString(R.string.add5));
		poi5.setRating(4.0);
		poi5.setCreationDate(new Date().getTime());
		poi5.setLastUpdateDate(new Date().getTime());
		poi5.setSent(false);
		poi5.setManuallySaved(false);
		poi5.setDeleted(false);
		GeoLocationPOI gl5 = new GeoLocationPOI();
		gl5.setId((long)1);
		gl5.setLatitude(35.71686850);
		gl5.setLongitude(51.35146380);
		poi5.setLocation(gl5);
		
		PoiDatabaseHelper.getInstance().getPOIDao().create(poi5);
	
	}
	
	public void initTestMessages() {
		// Each of the three texts is saved once as sent and once as received, with the final
		// boolean true for all six calls.
		MessageMgr.getInstance().saveMessage("test1", "123456789", "sent",true);
		MessageMgr.getInstance().saveMessage("test2", "09121234567", "sent",true);
		MessageMgr.getInstance().saveMessage("test3", "+989121234567", "sent",true);
		MessageMgr.getInstance().saveMessage("test1", "123456789", "received",true);
		MessageMgr.getInstance().saveMessage("test2", "09121234567", "received",true);
		MessageMgr.getInstance().saveMessage("test3", "09121234567", "received",true);
	}

}
