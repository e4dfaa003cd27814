/*
 * Supplies the app's download manager as a lazily created singleton and rebuilds its task list
 * from two databases. loadTasks queries the file download tasks and the map download tasks whose
 * status is not "Canceled" and merges them into one list. Each task still marked "Running" is
 * paused and then resumed. The merged list is sorted by the tasks' natural ordering and assigned
 * to the inherited tasks field. getUiClass points the base class at the download list screen.
 */
package ir.norrera.zaaer.download.logic;

import ir.norrera.commons.core.db.CommonsDatabaseHelper;
import ir.norrera.commons.download.DownloadManager;
import ir.norrera.commons.map.core.db.CommonsMapDatabaseHelper;
import ir.norrera.commons.model.download.DownloadTask;
import ir.norrera.zaaer.commons.core.ZaaerBaseApplication;
import ir.norrera.zaaer.download.ui.ZaaerDownloadListActivity;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ZaaerDownloadManager extends DownloadManager {

	private static ZaaerDownloadManager instance;

	public static void createInstance() {
		// Delegates to getInstance, so construction and base-class registration happen only while
		// instance is still null.
		instance = getInstance();
	}

	public static ZaaerDownloadManager getInstance() {
		if (instance == null) {
			instance = new ZaaerDownloadManager();
			// The base-class setup with the application context runs once, right after
			// construction, and is skipped on later calls.
			createInstance(instance, ZaaerBaseApplication.getContext());
		}
		return instance;
	}

	private ZaaerDownloadManager() {
		super();
	}

	@Override
	public Class getUiClass() {
		return ZaaerDownloadListActivity.class;
	}

	@Override
	protected void loadTasks() {
		List<DownloadTask> localItems = new ArrayList<DownloadTask>();
		try {
			List<? extends DownloadTask> fileDownloadTasks = CommonsDatabaseHelper.getInstance()
					.getFileDownloadTaskDao().queryBuilder().where()
					.ne("status", "Canceled").query();
			for (DownloadTask fileDownloadTask : fileDownloadTasks) {
				localItems.add(fileDownloadTask);
				// restart tasks that were running when the app was stopped
				if (fileDownloadTask.getStatus().equals("Running")) {
					fileDownloadTask.pause();
					fileDownloadTask.resume();
				}
			}

			List<? extends DownloadTask> mapDownloadTasks = CommonsMapDatabaseHelper.getInstance()
					.getMapDownloadTaskDao().queryBuilder().where()
					.ne("status", "Canceled").query();
			for (DownloadTask mapDownloadTask : mapDownloadTasks) {
				localItems.add(mapDownloadTask);
				if (mapDownloadTask.getStatus().equals("Running")) {
					mapDownloadTask.pause();
					mapDownloadTask.resume();
				}
			}

		} catch (SQLException ex) {
			// A query failure is only printed. File tasks added before the failure are kept, and
			// the partial list still replaces tasks below.
			ex.printStackTrace();
		}

		Collections.sort(localItems);
		tasks = localItems;
	}

}
