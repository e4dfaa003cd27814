/*
 * Stores a rectangular map-area download as an ORMLite row and runs the tile download on a
 * background thread. start() builds a tile downloader for the stored E6 bounds and zoom range,
 * registers this object as its listener and submits it to a single-thread executor. The downloader
 * then reports back through onContinued, onInterrupted and onCompleted. pause() and cancel() kill
 * the current runnable and drop the reference, and cancel() also shuts the executor down. On
 * completion, if persistOnCompletion is set, the same area is saved as a new Map record.
 */
package ir.norrera.commons.map.downloadmap;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;

import ir.norrera.commons.map.core.db.CommonsMapDatabaseHelper;
import ir.norrera.commons.map.model.geolocation.GeoLocation;
import ir.norrera.commons.map.model.map.Map;
import ir.norrera.commons.map.model.map.MapBound;
import ir.norrera.commons.map.util.GoogleMapTileSourceBase;
import ir.norrera.commons.model.download.DownloadTask;

import java.sql.SQLException;
import java.util.Date;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.osmdroid.tileprovider.modules.TileWriter;
import org.osmdroid.util.BoundingBoxE6;

public class MapDownloadTask extends DownloadTask implements MapDownloadingTaskListener{
	ExecutorService threadPoolExecutor = Executors.newSingleThreadExecutor();

	public final static String LAT_NORTH_E6_COLUMN = "latNorthE6";
	public final static String LAT_SOUTH_E6_COLUMN = "latSouthE6";
	public final static String LON_EAST_E6_COLUMN = "lonEastE6";
	public final static String LON_WEST_E6_COLUMN = "lonWestE6";
	public final static String MIN_ZOOM_COLUMN = "minZoom";
	public final static String MAX_ZOOM_COLUMN = "maxZoom";
	public final static String PERSIST_ON_COMPLETION_COLUMN = "persistOnCompletion";

	@DatabaseField(columnName = LAT_NORTH_E6_COLUMN)
	int latNorthE6;
	@DatabaseField(columnName = LON_EAST_E6_COLUMN)
	int lonEastE6;
	@DatabaseField(columnName = LAT_SOUTH_E6_COLUMN)
	int latSouthE6;
	@DatabaseField(columnName = LON_WEST_E6_COLUMN)
	int lonWestE6;
	@DatabaseField(columnName = MIN_ZOOM_COLUMN)
	int minZoom;
	@DatabaseField(columnName = MAX_ZOOM_COLUMN)
	int maxZoom;
	/**
	 * Stored as a short column; setPersistOnCompletion writes 1 for true and 0 for false.
	 */
	@DatabaseField(columnName = PERSIST_ON_COMPLETION_COLUMN, dataType = DataType.SHORT)
	short persistOnCompletion;
	/**
	 * The download currently in flight, or null before start() and after pause, cancel or
	 * completion.
	 */
	CacheManagerUtil.MapDownloadRunnable mapDownloadRunnable;
	
	private MapDownloadTask() {
		// A default constructor is required by ormlite
	}

	public MapDownloadTask(BoundingBoxE6 bb, int minZoom, int maxZoom,
			String mapName, String mapDescription, boolean persistOnCompletion) {
		super();
		this.latNorthE6 = bb.getLatNorthE6();
		this.lonEastE6 = bb.getLonEastE6();
		this.latSouthE6 = bb.getLatSouthE6();
		this.lonWestE6 = bb.getLonWestE6();
		this.minZoom = minZoom;
		this.maxZoom = maxZoom;
		this.title = mapName;
		this.description = mapDescription;
		setPersistOnCompletion(persistOnCompletion);
	}

	/**
	 * Default value of persistOnCompletion will be true. Meaning that the
	 * completed map download task will also be persisted to database as an
	 * instance of model.map class.
	 */
	public MapDownloadTask(BoundingBoxE6 bb, int minZoom, int maxZoom,
			String mapName, String mapDescription) {
		this(bb, minZoom, maxZoom, mapName, mapDescription, true);
	}

	@Override
	public void start() {
		super.start();
		CacheManagerUtil cacheManagerUtil = new CacheManagerUtil(new TileWriter(),
				new GoogleMapTileSourceBase(0, 20));
		// The bounding box is rebuilt from the four E6 fields, because those fields are what the
		// database row holds.
		mapDownloadRunnable = cacheManagerUtil.downloadAreaAsync(
				new BoundingBoxE6(latNorthE6, lonEastE6, latSouthE6, lonWestE6), minZoom, maxZoom, title,description);
		mapDownloadRunnable.addListener(this);
		// cancel() and onCompleted() shut the executor down, and a shut-down executor rejects
		// submit, so a fresh one is made when the task is restarted.
		if (threadPoolExecutor.isShutdown()) {
			threadPoolExecutor = Executors.newSingleThreadExecutor();
		}
		threadPoolExecutor.submit(mapDownloadRunnable);
	}
	
	@Override
	public void pause() {
		super.pause();
		// Reads the field once, so the null check and kill() act on the same reference even if
		// another thread clears the field meanwhile.
		CacheManagerUtil.MapDownloadRunnable runnable = mapDownloadRunnable;
		if(runnable != null){
			runnable.kill();
			mapDownloadRunnable = null;
		}
	}

	@Override
	public void cancel() {
		super.cancel();
		CacheManagerUtil.MapDownloadRunnable runnable = mapDownloadRunnable;
		if(runnable != null){
			runnable.kill();
			mapDownloadRunnable = null;
		}
		// shutdown() lets a task that is already running end, but accepts no new work until
		// start() creates a new executor.
		threadPoolExecutor.shutdown();
		System.gc();
	}

	@Override
	public void onContinued(double progressPercentage) {
		// Progress that arrives while the inherited status is not "Running" is dropped, so neither
		// the stored percentage nor listeners change.
		if (status.equals("Running")) {
			this.progressPercentage = progressPercentage;
			notifyContinued(this.progressPercentage);
		}
	}

	@Override
	public void onInterrupted() {
		super.intrupt();
	}

	@Override
	public void onCompleted() {
		threadPoolExecutor.shutdown();
		super.complete();
		// Clearing the reference leaves a later pause() or cancel() with nothing to kill.
		mapDownloadRunnable = null;
		// Each completion builds a Map with a random extuid, so createOrUpdate adds a new record
		// rather than replacing an earlier one.
		if (getPersistOnCompletion()) {
			MapBound mapBound = new MapBound(getLatNorthE6(), getLatSouthE6(),
					getLonWestE6(), getLonEastE6());
			Map map = new Map();
			map.setExtuid(UUID.randomUUID().toString());
			map.setDescription("");
			map.setTitle(title);
			map.setDescription(getDescription());
			map.setMapBound(mapBound);
			// The center is the integer mean of opposite edges. For example, north 35700000 and
			// south 35600000 give 35650000; integer division drops any half unit.
			GeoLocation location = new GeoLocation((latNorthE6 + latSouthE6) / 2,  (lonEastE6 + lonWestE6) / 2);
			map.setCenter(location);
			map.setMinZoom(minZoom);
			map.setMaxZoom(maxZoom);
			map.setCreationDate(new Date().getTime());
			map.setLastUpdateDate(map.getCreationDate());
			map.setSent(false);
			map.setDeleted(false);
			try {
				// SQL errors are only printed; the task still counts as completed.
				CommonsMapDatabaseHelper.getInstance().getMapDao().createOrUpdate(map);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}
	@Override
	public void create() {
		try {
			// Inserts this task as a row; failures are printed and not rethrown.
			CommonsMapDatabaseHelper.getInstance().getMapDownloadTaskDao().create(this);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void update() {
		try {
			CommonsMapDatabaseHelper.getInstance().getMapDownloadTaskDao().update(this);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	public int getLatNorthE6() {
		return latNorthE6;
	}

	public void setLatNorthE6(int latNorthE6) {
		this.latNorthE6 = latNorthE6;
	}

	public int getLatSouthE6() {
		return latSouthE6;
	}

	public void setLatSouthE6(int latSouthE6) {
		this.latSouthE6 = latSouthE6;
	}

	public int getLonWestE6() {
		return lonWestE6;
	}

	public void setLonWestE6(int lonWestE6) {
		this.lonWestE6 = lonWestE6;
	}

	public int getLonEastE6() {
		return lonEastE6;
	}

	public void setLonEastE6(int lonEastE6) {
		this.lonEastE6 = lonEastE6;
	}

	public int getMinZoom() {
		return minZoom;
	}

	public void setMinZoom(int minZoom) {
		this.minZoom = minZoom;
	}

	public int getMaxZoom() {
		return maxZoom;
	}

	public void setMaxZoom(int maxZoom) {
		this.maxZoom = maxZoom;
	}

	public boolean getPersistOnCompletion() {
		// Any nonzero stored value reads as true.
		return (persistOnCompletion != 0);
	}

	public void setPersistOnCompletion(boolean persistOnCompletion) {
		this.persistOnCompletion = (short) (persistOnCompletion ? 1 : 0);
	}
}
