/*
 * Gathers the model classes of the app's main database (messages, device and event logs, map,
 * region and routing data, search history, treasure content, journey items and download tasks).
 * Run as its own program, it has ORMLite write their table configuration to ormlite_config.txt.
 * Its list mixes classes from the shared commons and nearby packages with app-specific ones. The
 * file only reflects the classes and fields as they were when main last ran, so it goes stale if a
 * model changes and main is not rerun.
 */
package ir.norrera.zaaer.core.db.databaseconfigutil;

import com.j256.ormlite.android.apptools.OrmLiteConfigUtil;

import ir.norrera.commons.map.downloadmap.MapDownloadTask;
import ir.norrera.commons.map.model.bookmark.Bookmark;
import ir.norrera.commons.map.model.bookmark.GeoLocationBookmark;
import ir.norrera.commons.map.model.geolocation.GeoLocation;
import ir.norrera.commons.map.model.map.Map;
import ir.norrera.commons.map.model.map.MapBound;
import ir.norrera.commons.map.model.map.MapZoomItem;
import ir.norrera.commons.map.model.path.GeoLocationPath;
import ir.norrera.commons.map.model.path.Path;
import ir.norrera.commons.map.model.region.City;
import ir.norrera.commons.map.model.region.Country;
import ir.norrera.commons.map.model.region.Extent;
import ir.norrera.commons.map.model.region.GeoLocationRegion;
import ir.norrera.commons.map.model.region.Region;
import ir.norrera.commons.model.DeviceInfo;
import ir.norrera.commons.model.appproperty.AppProperty;
import ir.norrera.commons.model.contact.Contact;
import ir.norrera.commons.model.download.FileDownloadTask;
import ir.norrera.commons.model.eventlog.EventLog;
import ir.norrera.commons.model.message.Message;
import ir.norrera.nearby.model.search.SearchHistory;
import ir.norrera.nearby.model.search.SearchResult;
import ir.norrera.zaaer.model.prejourney.BackPackItem;
import ir.norrera.zaaer.model.prejourney.PreJourneyItem;
import ir.norrera.zaaer.model.routing.Boundary;
import ir.norrera.zaaer.model.routing.Edge;
import ir.norrera.zaaer.model.routing.GeoLocationNode;
import ir.norrera.zaaer.model.routing.Node;
import ir.norrera.zaaer.model.routing.RoutingSearchHistory;
import ir.norrera.zaaer.model.searchhistory.ZaaerSearchHistory;
import ir.norrera.zaaer.model.treasure.Doa;
import ir.norrera.zaaer.model.treasure.Nava;
import ir.norrera.zaaer.model.treasure.Rowze;
import ir.norrera.zaaer.model.treasure.Sokhanrani;
import ir.norrera.zaaer.model.treasure.json.Momenane;

import java.io.IOException;
import java.sql.SQLException;

public class ZaaerDatabaseConfigUtil extends OrmLiteConfigUtil{

	
	/**
	 * This array is the only input to the generated file: writeConfigFile emits one table entry
	 * per class listed here, so a model left out gets no configuration. GeoLocation also appears
	 * in PoiDatabaseConfigUtil, so each generated file carries its own entry for it.
	 */
	public static final Class<?>[] MODEL_CLASSES = new Class[] {
		Message.class,
		DeviceInfo.class,
		EventLog.class,
		AppProperty.class,
		GeoLocation.class,
		GeoLocationNode.class,
		GeoLocationPath.class,
		GeoLocationRegion.class,
		Map.class,
		Bookmark.class,
		GeoLocationBookmark.class,
		MapBound.class,
		MapZoomItem.class,
		Path.class,
		Contact.class,
		Region.class,
		City.class,
		SearchHistory.class,
		SearchResult.class,
		Extent.class,
		Country.class,
		Node.class,
		Edge.class,
		Boundary.class,
		ZaaerSearchHistory.class,
		Doa.class,
		Nava.class,
		Rowze.class,
		Sokhanrani.class,
		RoutingSearchHistory.class,
		PreJourneyItem.class,
		BackPackItem.class,
		Momenane.class,
		FileDownloadTask.class,
		MapDownloadTask.class
	};
	
	
	/**
	 * Writes the file and lets SQLException or IOException escape main if generation fails.
	 */
	public static void main(String[] args) throws SQLException, IOException {
		writeConfigFile("ormlite_config.txt", MODEL_CLASSES);
	}
	
}
