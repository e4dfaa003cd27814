/*
 * Downloads map tiles for a bounding box over a zoom range into osmdroid's tile cache, deletes
 * them again, and estimates tile counts, sizes and cache usage. getMapTileFromCoordinates turns
 * the box corners into a tile range for each zoom level. possibleTilesInArea counts that range,
 * and MapDownloadRunnable and MapCleanRunnable walk it tile by tile. MapDownloadRunnable hands
 * each tile to a three-thread pool whose tasks call loadTile up to ten times; the tasks share a
 * remaining-tile counter and a failure flag, and the runnable reports progress, interruption or
 * completion to its listeners. downloadAreaAsync only builds the runnable, so the caller adds
 * listeners and runs it, and kill() stops it.
 */
package ir.norrera.commons.map.downloadmap;

import android.graphics.Point;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.osmdroid.config.Configuration;
import org.osmdroid.tileprovider.MapTile;
import org.osmdroid.tileprovider.modules.TileWriter;
import org.osmdroid.tileprovider.tilesource.ITileSource;
import org.osmdroid.tileprovider.tilesource.OnlineTileSourceBase;
import org.osmdroid.tileprovider.util.StreamUtils;
import org.osmdroid.util.BoundingBoxE6;
import org.osmdroid.util.MyMath;

public class CacheManagerUtil {

	/**
	 * While tiles are being submitted, progress is pushed only when the remaining count is a
	 * multiple of this.
	 */
	private static final int PROGRESS_UPDATE_TILE_COUNT = 50;

	/**
	 * Attempts per tile before the whole download is marked failed.
	 */
	private static final int MAX_TILE_LOAD_TRIAL = 10;

	private static final int THREAD_POOL_CAPACITY = 3;

	/**
	 * Milliseconds between progress reports while waiting for queued downloads to finish.
	 */
	private static final int TILE_DOWNLOAD_UI_REFRESH_DELAY = 300;

	/**
	 * Source the runnables use for every tile URL and cache path; loadTile takes its own source
	 * argument instead.
	 */
	OnlineTileSourceBase tileSource;

	/**
	 * The tile writer that will be used to write tiles to the file system
	 * before we serve them
	 */
	protected final TileWriter mTileWriter;

	/**
	 * These five fields are recorded by downloadAreaAsync so the no-argument overload can rebuild
	 * a runnable for the same request.
	 */
	private String mapDesc;

	private String mapName;

	private int zoomMax;

	private int zoomMin;

	private BoundingBoxE6 bb;

	public CacheManagerUtil(final TileWriter pTileWriter,
			OnlineTileSourceBase aOnlineTileSourceBase) {
		this.tileSource = aOnlineTileSourceBase;
		mTileWriter = pTileWriter;
	}

	/**
	 * Returns the mercator tile (x, y) containing the given latitude and
	 * longitude at the given zoom level.
	 * 
	 * @param aLat
	 *            latitude as a double
	 * @param aLon
	 *            longitude as a double
	 * @param aZoom
	 *            the zoom level
	 * @return the tile coordinates as a Point
	 */
	public Point getMapTileFromCoordinates(final double aLat, final double aLon,
			final int aZoom) {
		// Spherical Web Mercator row: at lat 0 and zoom 1 the log term is log(0 + 1) = 0, giving
		// floor(1 / 2 * 2) = 1. Higher latitudes give smaller rows, with row 0 at the northern
		// edge.
		final int ytile = (int) Math
				.floor((1 - (Math.log(Math.tan(aLat * Math.PI / 180) + 1
						/ Math.cos(aLat * Math.PI / 180)) / Math.PI))
						/ 2 * (1 << aZoom));
		// Column: lon 0 at zoom 1 gives floor(180 / 360 * 2) = 1.
		final int xtile = (int) Math.floor((aLon + 180) / 360
				* (1 << aZoom));
		return new Point(xtile, ytile);
	}

	/**
	 * Resolves the tile's file under the osmdroid tile cache directory from the source's relative
	 * path; the empty-string concatenation only turns that path into a String.
	 */
	public File getFileName(ITileSource aTileSource, MapTile aTile) {
		File file = new File(
				Configuration.getInstance().getOsmdroidTileCache(), ""
						+ aTileSource.getTileRelativeFilenameString(aTile));
		return file;
	}

	/**
	 * Load the requested URL into the filesystem.
	 * 
	 * @param pTileSource
	 * @param pTile
	 * @return true if we successfully loaded a tile into the filesystem
	 */
	public boolean loadTile(final OnlineTileSourceBase pTileSource,
			final MapTile pTile) {
		// A tile already on disk counts as success with no network call, so rerunning a download
		// fetches only missing tiles.
		File aFile = getFileName(pTileSource, pTile);
		if (aFile.exists())
			return true;
		InputStream in = null;
		OutputStream out = null;
		HttpClient client = null;
		try {
			String tileURLString = pTileSource.getTileURLString(pTile);
			// A new client is made for each call, and the finally block shuts its connection
			// manager down on every exit path.
			client = new DefaultHttpClient();
			HttpUriRequest head = new HttpGet(tileURLString);
			HttpResponse response = client.execute(head);
			StatusLine statusLine = response.getStatusLine();
			// Only HTTP 200 is stored; any other status is logged and returned as false so the
			// caller can retry.
			if (statusLine.getStatusCode() == 200) {
				HttpEntity entity = response.getEntity();
				if (entity == null) {
					Log.w("BONUSPACK", "No content downloading MapTile: "
							+ pTile);
					return false;
				}
				in = entity.getContent();
				final ByteArrayOutputStream dataStream = new ByteArrayOutputStream();
				out = new BufferedOutputStream(dataStream, 8192);
				StreamUtils.copy(in, out);
				out.flush();
				// The whole body is copied into memory first, so a read error throws here before
				// anything reaches the tile writer.
				final byte[] data = dataStream.toByteArray();
				final ByteArrayInputStream byteStream = new ByteArrayInputStream(
						data);
				// Save the data to the filesystem cache
				mTileWriter.saveFile(pTileSource, pTile, byteStream);
				byteStream.reset();
				return true;
			} else {
				Log.w("BONUSPACK",
						"Problem downloading MapTile: " + pTile
								+ " HTTP response: " + statusLine);
				return false;
			}
		} catch (final UnknownHostException e) {
			Log.w("BONUSPACK", "UnknownHostException downloading MapTile: "
					+ pTile + " : " + e);
		} catch (final FileNotFoundException e) {
			Log.w("BONUSPACK", "Tile not found: " + pTile + " : " + e);
		} catch (final IOException e) {
			Log.w("BONUSPACK", "IOException downloading MapTile: " + pTile
					+ " : " + e);
		} catch (final Throwable e) {
			Log.e("BONUSPACK", "Error downloading MapTile: " + pTile, e);
		} finally {
			StreamUtils.closeStream(in);
			StreamUtils.closeStream(out);
			if (client != null)
				client.getConnectionManager().shutdown();
		}
		// Reached only after one of the catches above, so every exception, including non-IO
		// Throwables, ends as false instead of propagating.
		return false;
	}

	/**
	 * Gets the number of tiles in this area
	 * 
	 * @param aZoomMin
	 * @param aZoomMax
	 * @param aBB
	 * 
	 * @return an int with the number of tiles
	 */
	public int possibleTilesInArea(BoundingBoxE6 aBB, int aZoomMin, int aZoomMax) {
		int total = 0;
		int numTiles = 0;
		Point mUpperLeft;
		Point mLowerRight;
		// using a for loop to accommodate a range of zoom levels
		for (int zoomLevel = aZoomMin; zoomLevel <= aZoomMax; zoomLevel++) {
			// The south-east corner gives the largest x and y and the north-west corner the
			// smallest, because rows grow southwards.
			mLowerRight = getMapTileFromCoordinates(aBB.getLatSouthE6() * 1E-6,
					aBB.getLonEastE6() * 1E-6, zoomLevel);
			mUpperLeft = getMapTileFromCoordinates(aBB.getLatNorthE6() * 1E-6,
					aBB.getLonWestE6() * 1E-6, zoomLevel);
			// adding 1 as both bounds are inclusive
			int height = mLowerRight.y - mUpperLeft.y + 1;
			int width = mLowerRight.x - mUpperLeft.x + 1;
			// Example: a box spanning columns 4..6 and rows 2..3 at one zoom adds 3 * 2 = 6 tiles.
			// Every zoom from aZoomMin to aZoomMax inclusive is summed, and aZoomMin > aZoomMax
			// gives 0.
			numTiles = width * height;
			// add that to the running total
			total += numTiles;
		}
		return total;
	}

	/**
	 * Get approximate size in MB
	 * 
	 * @param aZoomMin
	 * @param aZoomMax
	 * @param aBB
	 * 
	 * @return an double with the approximate size in MB
	 */
	public double possibleTileSizeInArea(BoundingBoxE6 aBB, int aZoomMin,
			int aZoomMax) {
		// Multiplies the tile count by 17.2 and divides by 1024, so 1000 tiles give 17200 / 1024 ≈
		// 16.8.
		return 17.2 * possibleTilesInArea(aBB, aZoomMin, aZoomMax) / 1024;
	}

	protected String zoomMessage(int aZoomLevel, int aFirstZoomLevel,
			int aLastZoomLevel) {
		return "Handling zoom level: " + aZoomLevel + " (from "
				+ aFirstZoomLevel + " to " + aLastZoomLevel + ")";
	}

	// ===========================================================
	// Inner and Anonymous Classes
	// ===========================================================

	protected abstract class CacheManagerRunnable implements Runnable {

		/**
		 * Volatile because kill() is called from a thread other than the one running run().
		 */
		protected volatile boolean killed = false;

		BoundingBoxE6 mBB;

		int mZoomMin;

		int mZoomMax;

		public CacheManagerRunnable(BoundingBoxE6 pBB, int pZoomMin,
				int pZoomMax) {
			mBB = pBB;
			mZoomMin = pZoomMin;
			mZoomMax = pZoomMax;
		}

		public void kill() {
			this.killed = true;
		}
	}

	/**
	 * Counts the tiles first and then submits one TileDownloadingTask per tile. It then waits,
	 * reporting progress, until the pool drains, the runnable is killed or a tile fails.
	 */
	protected class MapDownloadRunnable extends CacheManagerRunnable {

		ArrayList<MapDownloadingTaskListener> listeners = new ArrayList<MapDownloadingTaskListener>();

		int totalTileCount;

		private boolean tileDownloadingFailed = false;

		private int remainedTileCount = 0;

		public MapDownloadRunnable(BoundingBoxE6 pBB, int pZoomMin, int pZoomMax) {
			super(pBB, pZoomMin, pZoomMax);
		}

		public void addListener(MapDownloadingTaskListener aListener) {
			listeners.add(aListener);
		}

		@Override
		public void run() {
			Point mUpperLeft;
			Point mLowerRight;
			int mapTileUpperBound;

			MapTile tile;

			// Uses the same corner and zoom computation as the loops below, so the total matches
			// the number of tasks submitted.
			totalTileCount = possibleTilesInArea(mBB, mZoomMin, mZoomMax);
			// Set before any worker exists, which is why this setter works without the lock.
			setRemainedTileCount(totalTileCount);

			ExecutorService executor = Executors
					.newFixedThreadPool(THREAD_POOL_CAPACITY);

			for (int zoomLevel = mZoomMin; zoomLevel <= mZoomMax; zoomLevel++) {

				mLowerRight = getMapTileFromCoordinates(mBB.getLatSouthE6()
						* 1E-6, mBB.getLonEastE6() * 1E-6, zoomLevel);
				mUpperLeft = getMapTileFromCoordinates(mBB.getLatNorthE6()
						* 1E-6, mBB.getLonWestE6() * 1E-6, zoomLevel);
				mapTileUpperBound = 1 << zoomLevel;
				for (int y = mUpperLeft.y; y <= mLowerRight.y; y++) {
					for (int x = mUpperLeft.x; x <= mLowerRight.x; x++) {
						// Reduces the indices modulo mapTileUpperBound (2^zoom) so they fall
						// inside the grid at this zoom.
						int tileY = MyMath.mod(y, mapTileUpperBound);
						int tileX = MyMath.mod(x, mapTileUpperBound);
						tile = new MapTile(zoomLevel, tileX, tileY);
						// Kill and failure are both checked before each submission. A kill returns
						// without notifying listeners, while a failure reports onInterrupted.
						if (killed) {
							executor.shutdownNow();
							return;
						}
						if (getTileDownloadingFailed()) {
							executor.shutdownNow();
							notifyInterrupted();
							return;
						}
						TileDownloadingTask worker = new TileDownloadingTask(
								tileSource, tile);
						executor.execute(worker);
						// Workers decrement remainedTileCount, so this fires only when their
						// progress happens to be at a multiple of 50 as a tile is submitted.
						// Example: total 120 and remaining 100 reports 100 * 20 / 120 ≈ 16.7.
						if (getRemainedTileCount() % PROGRESS_UPDATE_TILE_COUNT == 0)
							notifyContinued(100.0D
									* (totalTileCount - getRemainedTileCount())
									/ totalTileCount);

					}
				}

			}
			// shutdown lets already queued tasks run but accepts no new ones. The loop below polls
			// every 300 ms instead of blocking, so a kill or a failure ends the wait early.
			executor.shutdown();
			while (!executor.isTerminated() && !killed
					&& !getTileDownloadingFailed()) {
				try {
					Thread.sleep(TILE_DOWNLOAD_UI_REFRESH_DELAY);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				notifyContinued(100.0D
						* (totalTileCount - getRemainedTileCount())
						/ totalTileCount);

			}

			// A failure takes precedence over a kill, and shutdownNow interrupts running workers
			// and drops queued ones. Completion is reported only when the pool terminated with
			// neither flag set.
			if (getTileDownloadingFailed()) {
				executor.shutdownNow();
				notifyInterrupted();
			} else if (killed) {
				executor.shutdownNow();
			} else {
				notifyCompleted();
			}
		}

		/**
		 * Tries one tile up to MAX_TILE_LOAD_TRIAL times. A success decrements the shared counter,
		 * and using up every attempt sets the shared failure flag. A task that starts after the
		 * flag is set does nothing.
		 */
		private class TileDownloadingTask implements Runnable {

			OnlineTileSourceBase tileSource;

			MapTile tile;

			/**
			 * Expects exactly an OnlineTileSourceBase followed by a MapTile; other types fail with
			 * ClassCastException.
			 */
			public TileDownloadingTask(Object... aTaskParams) {
				this.tileSource = (OnlineTileSourceBase) aTaskParams[0];
				this.tile = (MapTile) aTaskParams[1];
			}

			@Override
			public void run() {
				if (!getTileDownloadingFailed()) {
					boolean ok = false;
					for (int trial = 0; trial < MAX_TILE_LOAD_TRIAL; trial++) {
						ok = loadTile(tileSource, tile);
						if (ok) {
							decreaseRemainedTileCount();
							return;
						}
					}
					if (!ok)
						setTileDownloadingFailed();
				}
			}

		}

		/**
		 * These accessors lock the MapDownloadRunnable, so pool workers and the run() thread see
		 * one consistent counter and flag; without the lock, concurrent decrements could be lost.
		 */
		private synchronized void setTileDownloadingFailed() {
			this.tileDownloadingFailed = true;
		}

		private synchronized boolean getTileDownloadingFailed() {
			return tileDownloadingFailed;
		}

		private synchronized void decreaseRemainedTileCount() {
			this.remainedTileCount--;
		}

		private void setRemainedTileCount(int aCount) {
			this.remainedTileCount = aCount;
		}

		private synchronized int getRemainedTileCount() {
			return remainedTileCount;
		}

		/**
		 * When called from run(), listeners execute on the thread that runs it.
		 */
		protected void notifyContinued(double aPercentProgress) {
			for (MapDownloadingTaskListener listener : listeners)
				listener.onContinued(aPercentProgress);
		}

		protected void notifyInterrupted() {
			for (MapDownloadingTaskListener listener : listeners)
				listener.onInterrupted();
		}

		protected void notifyCompleted() {
			for (MapDownloadingTaskListener listener : listeners)
				listener.onCompleted();
		}

	}

	/**
	 * Walks the same tile ranges as MapDownloadRunnable and deletes each cached file that exists,
	 * reporting nothing to listeners.
	 */
	protected class MapCleanRunnable extends CacheManagerRunnable {

		public MapCleanRunnable(BoundingBoxE6 pBB, int pZoomMin, int pZoomMax) {
			super(pBB, pZoomMin, pZoomMax);
		}

		@Override
		public void run() {
			Point mUpperLeft;
			Point mLowerRight;
			int mapTileUpperBound;
			int deletedTileCount = 0;

			MapTile tile;
			int tileCounter = 0;

			for (int zoomLevel = mZoomMin; zoomLevel <= mZoomMax; zoomLevel++) {

				mLowerRight = getMapTileFromCoordinates(mBB.getLatSouthE6()
						* 1E-6, mBB.getLonEastE6() * 1E-6, zoomLevel);
				mUpperLeft = getMapTileFromCoordinates(mBB.getLatNorthE6()
						* 1E-6, mBB.getLonWestE6() * 1E-6, zoomLevel);
				mapTileUpperBound = 1 << zoomLevel;
				for (int y = mUpperLeft.y; y <= mLowerRight.y; y++) {
					for (int x = mUpperLeft.x; x <= mLowerRight.x; x++) {
						int tileY = MyMath.mod(y, mapTileUpperBound);
						int tileX = MyMath.mod(x, mapTileUpperBound);
						tile = new MapTile(zoomLevel, tileX, tileY);
						File file = getFileName(tileSource, tile);

						if (file.exists()) {
							file.delete();
							deletedTileCount++;
						}
						tileCounter++;

						// Kill is honoured only every 1000 visited tiles, counted across zoom
						// levels, so a stop can take effect up to 999 tiles late.
						if (tileCounter % 1000 == 0 && killed)
							return;
					}
				}

			}
		}

	}

	/**
	 * Records the request and returns a runnable that has not been started; the caller adds
	 * listeners and runs it on a thread of its choosing.
	 */
	public MapDownloadRunnable downloadAreaAsync(BoundingBoxE6 aBB,
			int aZoomMin, int aZoomMax, String aMapName, String aMapDescription) {
		this.bb = aBB;
		this.zoomMin = aZoomMin;
		this.zoomMax = aZoomMax;
		this.mapName = aMapName;
		this.mapDesc = aMapDescription;
		MapDownloadRunnable task = new MapDownloadRunnable(aBB, aZoomMin,
				aZoomMax);
		return task;
	}

	private void downloadAreaAsync() {
		downloadAreaAsync(bb, zoomMin, zoomMax, mapName, mapDesc);
	}

	public void cleanAreaAsync(BoundingBoxE6 pBB, int pZoomMin, int pZoomMax) {
		MapCleanRunnable task = new MapCleanRunnable(pBB, pZoomMin, pZoomMax);
	}

	/**
	 * Total bytes currently under the osmdroid tile cache directory, across all tile sources.
	 */
	public long currentCacheUsage() {
		return directorySize(Configuration.getInstance().getOsmdroidTileCache());
	}

	public long cacheCapacity() {
		// 1048576000 bytes = 1000 * 1024 * 1024, i.e. 1000 MiB.
		return 1048576000L;
	}

	/**
	 * Sums the sizes of all files below the given directory.
	 * 
	 * @param pDirectory
	 * @return the total size in bytes
	 */
	public long directorySize(File pDirectory) {
		long usedCacheSpace = 0;
		// listFiles returns null for a missing path, a plain file or an I/O error, which counts as
		// 0. Subdirectories are summed recursively.
		File[] files = pDirectory.listFiles();
		if (files != null) {
			for (final File file : files) {
				if (file.isFile())
					usedCacheSpace += file.length();
				else if (file.isDirectory())
					usedCacheSpace += directorySize(file);
			}
		}
		return usedCacheSpace;
	}

}
