/*
 * Keeps three data packages (treasure, holyPlace, preJourney) in step with a JSON list fetched
 * from a server. checkJsonFile must run first, because getData, hasNewerData and updateData only
 * read the list it fills. updateData records the target version and MD5 in shared preferences,
 * then downloads a zip into DATA_PATH; when the file is complete its MD5 is compared and
 * ExtractAsync unpacks it. After a full extraction the zip is deleted and the downloading version
 * becomes the current one, both in memory and in preferences.
 */
package ir.norrera.zaaer.commons.logic.update;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import ir.norrera.commons.download.DownloadManager;
import ir.norrera.commons.download.DownloadTaskUiListener;
import ir.norrera.commons.environment.ServerAddress;
import ir.norrera.commons.model.download.DownloadTask;
import ir.norrera.commons.model.download.FileDownloadTask;
import ir.norrera.zaaer.commons.core.ZaaerBaseApplication;
import ir.norrera.zaaer.commons.model.data.ZaaerData;
import ir.norrera.zaaer.commons.utils.JsonUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.apache.commons.io.IOUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DataUpdateManager {

	/**
	 * Created on the first getInstance call and reused afterwards; its field initializers read
	 * preferences, so ZaaerBaseApplication.context must already be set.
	 */
	private static DataUpdateManager instance = null;

	public static DataUpdateManager getInstance() {
		if (instance == null)
			instance = new DataUpdateManager();
		return instance;
	}

	/**
	 * Field initializers run top to bottom, so this must stay above treasureData and the others,
	 * whose loadPreference calls use it.
	 */
	private final Context context = ZaaerBaseApplication.getContext();
	/**
	 * Null until checkJsonFile first parses a response.
	 */
	private List<ZaaerData> dataJsonList;
	private boolean mUpdated = false;

	public void checkJsonFile() {
		// Blocking read on the calling thread; a null result becomes an empty list below, which
		// makes mUpdated false.
		String jsonFromServer = getJsonFromServer();
		try {
			dataJsonList = loadDataFromJson(jsonFromServer);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.e("data update", "updated");
		// True only when at least one entry parsed; after a JSONException the earlier list, or
		// null on the first call, decides it.
		mUpdated = dataJsonList != null && dataJsonList.size() != 0;
	}

	public boolean isJsonUpdated() {
		return mUpdated;
	}

	/**
	 * True when the update JSON names a newer package for the key than the version kept in its
	 * preferences.
	 */
	public boolean hasNewerData(String key) {
		// Keys other than the three known names have no PreferenceData and give false; a JSON
		// version of 5 against a stored 3 gives true, against a stored 5 gives false.
		ZaaerData data = getData(key);
		PreferenceData preferenceData = getPreferenceData(key);
		return data != null && preferenceData != null && data.getVersion() > preferenceData.getCurrentVersion();
	}

	public void updateData(String key) throws RuntimeException {

		// getData returns null until checkJsonFile has produced a non-empty list, so calling this
		// earlier throws below.
		ZaaerData dataToBeUpdated = getData(key);
		if (dataToBeUpdated == null)
			throw new RuntimeException("no such data key exists: " + key);

		if (dataToBeUpdated.getUrl() == null || dataToBeUpdated.getUrl().trim().equals("")) {
			throw new RuntimeException("url is not valid for this data key: " + key);
		}
		// This is the same object checkForExistingZipFile reads, so the MD5 set here is the one
		// the zip is compared with; writing it to preferences lets loadPreference restore it on
		// the next start.
		PreferenceData preferenceData = getPreferenceData(key);
		preferenceData.setDownloadingVersion(dataToBeUpdated.getVersion());
		preferenceData.setDownloadingMD5(dataToBeUpdated.getMd5());
		context.getSharedPreferences(key, Context.MODE_PRIVATE).edit().putLong("downloadingVersion", preferenceData.getDownloadingVersion())
				.putString("downloadingMD5", preferenceData.getDownloadingMD5()).apply();
		// A zip already on disk that matches the expected MD5 is extracted now; the download
		// starts either way.
		checkForExistingZipFile(dataToBeUpdated);
		startDownload(dataToBeUpdated);
	}

	private void checkForExistingZipFile(ZaaerData dataToBeUpdated) {
		// Same path startDownload writes to, so this check works both before a download and from
		// its completion callback.
		File zipFile = new File(ZaaerBaseApplication.DATA_PATH + File.separator + dataToBeUpdated.getName() + ".zip");
		if (zipFile.exists()) {
			try {
				String md5;
				md5 = getFileMD5(zipFile);
				// Only the three known names are compared; any other name leaves the zip alone,
				// and a null MD5 never equals the stored string.
				switch (dataToBeUpdated.getName()) {
				case "treasure":
					if (treasureData.getDownloadingMD5().equals(md5)) {
						extractZip(zipFile, dataToBeUpdated);
					}
					break;
				case "holyPlace":
					if (holyPlaceData.getDownloadingMD5().equals(md5)) {
						extractZip(zipFile, dataToBeUpdated);
					}
					break;
				case "preJourney":
					if (preJourneyData.getDownloadingMD5().equals(md5)) {
						extractZip(zipFile, dataToBeUpdated);
					}
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void extractZip(File zipFile, ZaaerData dataToBeUpdated) {
		// Returns at once; the unpacking happens in ExtractAsync.
		new ExtractAsync(zipFile, dataToBeUpdated).execute();
	}

	/**
	 * Returns null when MD5 is unavailable or the file cannot be opened, and throws
	 * RuntimeException on a read error.
	 */
	private String getFileMD5(File file) {
		MessageDigest digest = null;
		try {
			digest = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e1) {
			e1.printStackTrace();
			return null;
		}
		InputStream is;
		try {
			is = new FileInputStream(file);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		}
		byte[] buffer = new byte[8192];
		int read = 0;
		try {
			while ((read = is.read(buffer)) > 0) {
				digest.update(buffer, 0, read);
			}
			byte[] md5sum = digest.digest();
			// Signum 1 keeps the value non-negative. toString(16) drops leading zeros, so a digest
			// whose first byte is 0x0f gives 31 characters, and the %32s pad with spaces turned to
			// '0' restores the leading 0.
			BigInteger bigInt = new BigInteger(1, md5sum);
			String output = bigInt.toString(16);
			output = String.format("%32s", output).replace(' ', '0');
			return output;
		} catch (IOException e) {
			throw new RuntimeException("Unable to process file for MD5", e);
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * A null json gives an empty list; a missing "list" array throws JSONException to
	 * checkJsonFile, while one entry that fails to convert is only skipped.
	 */
	private List<ZaaerData> loadDataFromJson(String json) throws JSONException {
		List<ZaaerData> dataList = new ArrayList<ZaaerData>();
		if (json != null) {
			JSONObject jsonObject = new JSONObject(json);
			JSONArray datasArray = jsonObject.getJSONArray("list");
			for (int i = 0; i < datasArray.length(); i++) {
				ZaaerData data = null;
				try {
					data = JsonUtil.createObjectFromJson(datasArray.getJSONObject(i).toString(), ZaaerData.class);
					if (data != null)
						dataList.add(data);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return dataList;
	}

	/**
	 * Returns the first entry whose name equals the key, or null when nothing matches or mUpdated
	 * is false.
	 */
	private ZaaerData getData(String key) {
		ZaaerData res = null;
		if (!isJsonUpdated())
			return res;
		try {
			for (ZaaerData data : dataJsonList) {
				if (data.getName() != null && data.getName().equals(key)) {
					res = data;
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}

	/**
	 * Lines are joined without separators, and any failure returns null.
	 */
	private String getJsonFromServer() {
		BufferedReader in = null;
		try {
			URL url = new URL(ServerAddress.of("https://dl.update-server.example/data/update.json"));
			in = new BufferedReader(new InputStreamReader(url.openStream()));
			String inputLine;
			StringBuilder result = new StringBuilder();
			while ((inputLine = in.readLine()) != null)
				result.append(inputLine);
			in.close();
			return result.toString();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			IOUtils.closeQuietly(in);
		}
		return null;
	}

	/**
	 * Loaded once when the manager is built; updateData and ExtractAsync change these objects and
	 * write the same values back to preferences.
	 */
	private PreferenceData treasureData = loadPreference("treasure");
	private PreferenceData holyPlaceData = loadPreference("holyPlace");
	private PreferenceData preJourneyData = loadPreference("preJourney");

	/**
	 * Reads what updatePreference writes for the key.
	 */
	private PreferenceData loadPreference(String key) {
		// One preferences file per key; absent values give version 0, downloading version 0 and an
		// empty MD5, so any server version above 0 counts as newer.
		SharedPreferences preferences = context.getSharedPreferences(key, Context.MODE_PRIVATE);
		PreferenceData data = new PreferenceData();
		data.setCurrentVersion(preferences.getLong("version", 0));
		data.setDownloadingVersion(preferences.getLong("downloadingVersion", 0));
		data.setDownloadingMD5(preferences.getString("downloadingMD5", ""));
		return data;
	}

	/**
	 * Returns the cached object rather than a fresh read, so changes made through it are seen
	 * everywhere; other keys give null.
	 */
	private PreferenceData getPreferenceData(String key) {
		switch (key) {
		case "treasure":
			return treasureData;
		case "holyPlace":
			return holyPlaceData;
		case "preJourney":
			return preJourneyData;
		}
		return null;
	}

	/**
	 * In-memory copy of one key's preferences: the installed version, plus the version and MD5 of
	 * the download in progress.
	 */
	class PreferenceData {
		long currentVersion;
		long downloadingVersion;
		String downloadingMD5;

		public long getCurrentVersion() {
			return currentVersion;
		}

		public void setCurrentVersion(long currentVersion) {
			this.currentVersion = currentVersion;
		}

		public long getDownloadingVersion() {
			return downloadingVersion;
		}

		public void setDownloadingVersion(long downloadingVersion) {
			this.downloadingVersion = downloadingVersion;
		}

		public String getDownloadingMD5() {
			return downloadingMD5;
		}

		public void setDownloadingMD5(String downloadingMD5) {
			this.downloadingMD5 = downloadingMD5;
		}
	}

	private void startDownload(final ZaaerData dataToBeUpdated) {
		FileDownloadTask task = new FileDownloadTask(dataToBeUpdated.getUrl(), ZaaerBaseApplication.DATA_PATH + File.separator
				+ dataToBeUpdated.getName() + ".zip");
		task.setTitle(dataToBeUpdated.getName());
		// The downloaded zip is checked and extracted as soon as it is complete.
		task.addStatusChangedListener(new DownloadTaskUiListener() {
			@Override
			public void onDownloadStarted(DownloadTask downloadTask) {
			}

			@Override
			public void onDownloadResumed(DownloadTask downloadTask) {
			}

			@Override
			public void onDownloadPaused(DownloadTask downloadTask) {
			}

			@Override
			public void onDownloadContinued(DownloadTask downloadTask, double progressPercentage) {
			}

			@Override
			public void onDownloadInterrupted(DownloadTask downloadTask) {
			}

			@Override
			public void onDownloadCanceled(DownloadTask downloadTask) {
			}

			@Override
			public void onDownloadComplete(DownloadTask downloadTask) {
				// The other callbacks do nothing, so an interrupted or cancelled download keeps
				// its recorded version and MD5 until the next updateData.
				checkForExistingZipFile(dataToBeUpdated);
			}
		});
		AtomicReference taskRef = new AtomicReference<>(task);
		DownloadManager.getInstance().addTask(taskRef);
	}

	/**
	 * Removes DATA_PATH/entities/<key> and all it contains; nothing happens when the entities
	 * directory does not exist.
	 */
	private void deleteDataFiles(String key) {
		File dataDir = new File(ZaaerBaseApplication.DATA_PATH + File.separator + "entities");
		if (dataDir.isDirectory())
			deleteFile(new File(dataDir + File.separator + key));
	}

	/**
	 * Canonical paths resolve '..' and links, and the added separator stops a sibling such as
	 * data2 from counting as inside data; the base itself counts as inside.
	 */
	private static boolean isInsideDirectory(File dir, File file) throws IOException {
		String base = dir.getCanonicalPath();
		String path = file.getCanonicalPath();
		return path.equals(base) || path.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
	}

	/**
	 * Children go before their directory because File.delete fails on a non-empty directory;
	 * failed deletes are ignored.
	 */
	private void deleteFile(File file) {
		if (file.exists()) {
			if (file.isDirectory()) {
				for (File f : file.listFiles()) {
					deleteFile(f);
				}
			}
			file.delete();
		}
	}
	
	/**
	 * Unpacks one downloaded zip into DATA_PATH after removing the old entity files for its name.
	 */
	class ExtractAsync extends AsyncTask<Void, Void, Void> {
		private final File archive;
		private final ZaaerData data;

		public ExtractAsync(File f, ZaaerData data) {
			archive = f;
			this.data = data;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Runs before doInBackground, so the old files are gone before any entry is written.
			deleteDataFiles(data.getName());
		}

		@Override
		protected Void doInBackground(Void... params) {
			String destinationPath = ZaaerBaseApplication.DATA_PATH;
			ZipFile zipFile = null;
			try {
				zipFile = new ZipFile(archive);
				for (Enumeration<?> entries = zipFile.entries(); entries.hasMoreElements();) {
					ZipEntry entry = (ZipEntry) entries.nextElement();
					if (entry.isDirectory()) {
						File f = new File(destinationPath, entry.getName());
						// Entries that resolve outside DATA_PATH, such as names starting with ../,
						// are skipped instead of written.
						if (!isInsideDirectory(new File(destinationPath), f)) {
							continue;
						}
						f.mkdirs();
						if (!f.exists()) {
							throw new RuntimeException("Can not create dir " + f);
						}
						continue;
					}
					File destFile = new File(destinationPath, entry.getName());
					if (!isInsideDirectory(new File(destinationPath), destFile)) {
						continue;
					}
					// File entries create their own parent folders, since a zip need not list
					// directory entries before the files in them.
					if (!destFile.getParentFile().exists()) {
						File destParentFile = destFile.getParentFile();
						boolean mkdirs = destParentFile.mkdirs();
						if (!mkdirs) {
							throw new RuntimeException("Can not create dir " + destParentFile);
						}
					}
					BufferedInputStream inputStream = new BufferedInputStream(zipFile.getInputStream(entry));
					BufferedOutputStream outputStream = new BufferedOutputStream(new FileOutputStream(destFile));
					try {
						IOUtils.copy(inputStream, outputStream);
					} finally {
						outputStream.close();
						inputStream.close();
					}
				}
				// Reached only when every entry went through without an exception; any failure
				// leaves the zip and the version preferences unchanged.
				deleteZip = true;
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				IOUtils.closeQuietly(zipFile);
			}
			return null;
		}

		private boolean deleteZip;

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// With the zip kept after a failure, a later checkForExistingZipFile can extract it
			// again while its MD5 still matches.
			if (deleteZip) {
				archive.delete();
				updatePreference();
			}
		}

		/**
		 * Promotes the downloading version to the installed one and clears the download fields,
		 * e.g. downloadingVersion 7 becomes version 7, then downloadingVersion 0 and MD5 empty;
		 * setting the current version before zeroing keeps the 7. Names other than the three
		 * change nothing.
		 */
		private void updatePreference() {
			switch (data.getName()) {
			case "treasure":
				SharedPreferences prefTreasure = context.getSharedPreferences("treasure", Context.MODE_PRIVATE);
				treasureData.setDownloadingMD5("");
				treasureData.setCurrentVersion(treasureData.getDownloadingVersion());
				treasureData.setDownloadingVersion(0);
				prefTreasure.edit().putLong("version", treasureData.getCurrentVersion()).putLong("downloadingVersion", treasureData.getDownloadingVersion())
						.putString("downloadingMD5", treasureData.getDownloadingMD5()).apply();
				break;
			case "holyPlace":
				SharedPreferences prefHolyPlace = context.getSharedPreferences("holyPlace", Context.MODE_PRIVATE);
				holyPlaceData.setDownloadingMD5("");
				holyPlaceData.setCurrentVersion(holyPlaceData.getDownloadingVersion());
				holyPlaceData.setDownloadingVersion(0);
				prefHolyPlace.edit().putLong("version", holyPlaceData.getCurrentVersion()).putLong("downloadingVersion", holyPlaceData.getDownloadingVersion())
						.putString("downloadingMD5", holyPlaceData.getDownloadingMD5())
						.apply();

				break;
			case "preJourney":
				SharedPreferences prefPreJourney = context.getSharedPreferences("preJourney", Context.MODE_PRIVATE);
				preJourneyData.setDownloadingMD5("");
				preJourneyData.setCurrentVersion(preJourneyData.getDownloadingVersion());
				preJourneyData.setDownloadingVersion(0);
				prefPreJourney.edit().putLong("version", preJourneyData.getCurrentVersion())
						.putLong("downloadingVersion", preJourneyData.getDownloadingVersion()).putString("downloadingMD5", preJourneyData.getDownloadingMD5())
						.apply();

				break;
			}
		}
	}
}
