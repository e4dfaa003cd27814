/*
 * Names the entity classes stored in the main Zaaer database. ZaaerInitialDataSuiteRunner, and the
 * test runner that extends it, create the AndroidMetadata table and then one table per class
 * listed here, in array order.
 */
package ir.norrera.zaaer.arbaeen.core.db.configutil;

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
import ir.norrera.zaaer.map.model.searchhistory.ZaaerSearchHistory;
import ir.norrera.zaaer.prejourney.model.prejourney.BackPackItem;
import ir.norrera.zaaer.routing.model.Boundary;
import ir.norrera.zaaer.routing.model.Edge;
import ir.norrera.zaaer.routing.model.GeoLocationNode;
import ir.norrera.zaaer.routing.model.Node;
import ir.norrera.zaaer.routing.model.RoutingSearchHistory;

public class ZaaerDatabaseConfigUtil extends OrmLiteConfigUtil {

	/**
	 * A class needs to be listed here to get a table in the generated database; the array order is
	 * only the order of table creation. GeoLocation also appears in the POI list, so each of the
	 * two databases gets its own table for it. Classes from several modules share this one
	 * database: messages, logs, properties, maps, regions, routing graph, search histories,
	 * backpack items and download tasks.
	 */
	public static final Class[] MODEL_CLASSES = {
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
			Node.class, Edge.class, Boundary.class,

			// search history
			ZaaerSearchHistory.class,
			RoutingSearchHistory.class,
			BackPackItem.class,
			FileDownloadTask.class, MapDownloadTask.class

	};

}
