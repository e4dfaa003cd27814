/*
 * Persisted download task base that moves through the DownloadStatus states and announces each
 * move. Each transition method sets status, calls the subclass's update() to save the row, then
 * runs a notify method that calls every registered DownloadTaskUiListener and afterwards the
 * DownloadService singleton, catching and printing exceptions per callee. Subclasses supply
 * create() for the first insert and update() for later saves, and report progress through
 * notifyContinued. Additions and removals on the listener list lock on the list itself.
 */
package ir.norrera.commons.model.download;

import android.util.Log;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import ir.norrera.commons.download.DownloadService;
import ir.norrera.commons.download.DownloadTaskUiListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.UUID;

@DatabaseTable
public abstract class DownloadTask implements Comparable<DownloadTask>{
	/**
	 * Shared by the annotations below so each field maps to a fixed column name.
	 */
	public static final String DESCRIPTION_COLUMN = "description";
	public static final String TITLE_COLUMN = "title";
	public static final String ID_COLUMN = "id";
	public static final String STATUS_COLUMN = "status";
	public static final String LAST_UPDATE_TIME_COLUMN = "lastUpdateTime";
	public static final String PROGRESS_PERCENTAGE_COLUMN = "progressPercentage";
	
	@DatabaseField(columnName = TITLE_COLUMN)
	public String title;

	@DatabaseField(columnName = DESCRIPTION_COLUMN)
	public String description;

	@DatabaseField(columnName = STATUS_COLUMN)
	public String status;

	/**
	 * Primary key of the row; the constructor sets it to a random UUID string, so ids do not
	 * depend on the database.
	 */
	@DatabaseField(columnName = ID_COLUMN, id = true)
	private String id;

	/**
	 * Milliseconds since the epoch, set at construction and the only key compareTo uses.
	 */
	@DatabaseField(columnName = LAST_UPDATE_TIME_COLUMN)
	public long lastUpdateTime;
	
	@DatabaseField(columnName = PROGRESS_PERCENTAGE_COLUMN)
	protected double progressPercentage;
	
	/**
	 * Not a database column; each instance starts with an empty list, so listeners do not survive
	 * reloading the row.
	 */
	protected ArrayList<DownloadTaskUiListener> listeners = new ArrayList<DownloadTaskUiListener>();
	
	public DownloadTask() {
		setStatus(DownloadStatus.Pending);
		setId(UUID.randomUUID().toString());
		setLastUpdateTime((new Date()).getTime());
	}
	
	/**
	 * create() inserts the row the first time; update() saves later changes and is called by every
	 * transition below.
	 */
	public abstract void create();
	protected abstract void update();

	/**
	 * Each transition sets status first, saves it through update(), then notifies, so the row
	 * already holds the new status when listeners run.
	 */
	public void start() {
		this.status = DownloadStatus.Running;
		update();
		notifyStarted();
	}

	/**
	 * Resuming goes back to Pending, not Running; a later start() is what sets Running.
	 */
	public void resume() {
		this.status = DownloadStatus.Pending;
	    update();
		notifyResumed();
	}
	
	public void pause() {
		this.status = DownloadStatus.Paused;
		update();
		notifyPaused();
	}

	public void cancel() {
		this.status = DownloadStatus.Canceled;
	    update();
		notifyCanceled();
	}
	
	/**
	 * Reached when a download cannot proceed, such as an unknown remote size or an I/O failure in
	 * FileDownloadTask.
	 */
	public void intrupt() {
		this.status = DownloadStatus.Interrupted;
	    update();
		notifyInterrupted();
	}

	/**
	 * Protected: subclasses call it once their transfer has finished.
	 */
	protected void complete() {
		this.status = DownloadStatus.Completed;
	    update();
		notifyCompleted();
	}

	public void addStatusChangedListener(DownloadTaskUiListener downloadTaskListener) {
		synchronized (listeners) { listeners.add(downloadTaskListener); }
	}

	/**
	 * Adds at the front so this listener is notified before all earlier ones.
	 */
	public void insertStatusChangedListener(DownloadTaskUiListener downloadTaskListener) {
		synchronized (listeners) { listeners.add(0, downloadTaskListener); }
	}

	public void removeStatusChangedListener(DownloadTaskUiListener downloadTaskListener) {
		synchronized (listeners) { listeners.remove(downloadTaskListener); }
	}

	/**
	 * Returns the live list, not a copy; changes made through it affect later notifications.
	 */
	public ArrayList<DownloadTaskUiListener> getStatusChangedListeners() {
		return listeners;
	}

	/**
	 * Listeners run in list order, each in its own try so one failing callback does not stop the
	 * rest; DownloadService is told last, also guarded. The other notify methods follow the same
	 * order.
	 */
	private void notifyStarted() {
		Log.e("Downloader", "notifyStarted");
		for (DownloadTaskUiListener downloadTaskListener : listeners) {
			try {
				downloadTaskListener.onDownloadStarted(this);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
		try {
			DownloadService.getInstance().onDownloadStarted(this);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	private void notifyResumed() {
		Log.e("Downloader", "notifyResumed");
		for (DownloadTaskUiListener downloadTaskListener : listeners) {
			try {
				downloadTaskListener.onDownloadResumed(this);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
		try {
			DownloadService.getInstance().onDownloadResumed(this);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}
	
	
	private void notifyPaused() {
		Log.e("Downloader", "notifyPaused");
		for (DownloadTaskUiListener downloadTaskListener : listeners) {
			try {
				downloadTaskListener.onDownloadPaused(this);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
		try {
			DownloadService.getInstance().onDownloadPaused(this);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}
	
	/**
	 * Stores the percentage before notifying so getProgressPercentage() matches the value passed;
	 * it stays in memory until the next update() saves the row. The copy taken under the lock lets
	 * listeners add or remove themselves during callbacks without breaking the loop.
	 */
	protected void notifyContinued(double progressPerecentage) {
		Log.e("Downloader", "notifyContinued");
		this.progressPercentage= progressPerecentage;
		ArrayList<DownloadTaskUiListener> snapshot;
		synchronized (listeners) {
			snapshot = new ArrayList<DownloadTaskUiListener>(listeners);
		}
		for (DownloadTaskUiListener downloadTaskListener : snapshot) {
			try {
				downloadTaskListener.onDownloadContinued(this, progressPerecentage);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
		try {
			DownloadService.getInstance().onDownloadContinued(this, progressPerecentage);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	private void notifyInterrupted() {
		Log.e("Downloader", "notifyInterrupted");
		for (DownloadTaskUiListener downloadTaskListener : listeners) {
			try {
				downloadTaskListener.onDownloadInterrupted(this);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
		try {
			DownloadService.getInstance().onDownloadInterrupted(this);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}
	
	private void notifyCanceled() {
		Log.e("Downloader", "notifyCanceled");
		for (DownloadTaskUiListener downloadTaskListener : listeners) {
			try {
				downloadTaskListener.onDownloadCanceled(this);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
		try {
			DownloadService.getInstance().onDownloadCanceled(this);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}
	
	private void notifyCompleted() {
		Log.e("Downloader", "notifyCompleted");
		for (DownloadTaskUiListener downloadTaskListener : listeners) {
			try {
				downloadTaskListener.onDownloadComplete(this);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
		try {
			DownloadService.getInstance().onDownloadComplete(this);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	public double getProgressPercentage() {
		return progressPercentage;
	}

	public void setProgressPercentage(double progressPercentage) {
		this.progressPercentage = progressPercentage;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDescription() {
		return description;
	}

	public String getStatus() {
		return status;
	}

	protected void setStatus(String status) {
		this.status = status;
	}

	public String getId() {
		return id;
	}

	protected void setId(String id) {
		this.id = id;
	}
	
	public long getLastUpdateTime() {
		return lastUpdateTime;
	}

	public void setLastUpdateTime(long lastUpdateTime) {
		this.lastUpdateTime = lastUpdateTime;
	}
	
	/**
	 * Orders by lastUpdateTime ascending, e.g. 400 against 1000 gives -1; comparing instead of
	 * returning the long difference avoids narrowing it to int.
	 */
	@Override
	public int compareTo(DownloadTask anotherDownloadTask) {
		return this.lastUpdateTime == anotherDownloadTask.lastUpdateTime? 0: 
			this.lastUpdateTime - anotherDownloadTask.lastUpdateTime > 0? 1: -1;
	}
}
