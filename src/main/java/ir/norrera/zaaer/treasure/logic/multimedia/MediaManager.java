/*
 * Singleton that connects the treasure screens to the audio player service and the download
 * manager. play() puts one item in slot 0 of the shared PlayerConstants.SONGS_LIST, points it at a
 * local file if one exists or at a server address otherwise, and then either resumes it or
 * restarts SongService. The service reports back through changeUI, onStopService and a progress
 * handler, which this class turns into IMediaPlayerUiListener events for the item held in
 * playingMultiMedia. Downloads go through DownloadManager, and on completion the item is found by
 * file name and IMediaDownloaderUiListener listeners are told. All player state lives in static
 * PlayerConstants and SongService fields, and the constructor overwrites their hooks.
 */
package ir.norrera.zaaer.treasure.logic.multimedia;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import ir.norrera.audioplayer.SongInterface;
import ir.norrera.audioplayer.controls.Controls;
import ir.norrera.audioplayer.service.SongService;
import ir.norrera.audioplayer.util.MediaItem;
import ir.norrera.audioplayer.util.PlayerConstants;
import ir.norrera.audioplayer.util.UtilFunctions;
import ir.norrera.commons.download.DownloadManager;
import ir.norrera.commons.environment.ServerAddress;
import ir.norrera.commons.download.DownloadTaskUiListener;
import ir.norrera.commons.model.download.DownloadTask;
import ir.norrera.commons.model.download.FileDownloadTask;
import ir.norrera.commons.model.eventlog.EventLogMgr;
import ir.norrera.zaaer.commons.core.ZaaerBaseApplication;
import ir.norrera.zaaer.commons.utils.ZaaerNetworkUtil;
import ir.norrera.zaaer.treasure.model.treasure.TreasureItemJson;
import ir.norrera.zaaer.treasure.model.treasure.TreasureItemMgr;
import ir.norrera.zaaer.treasure.ui.treasure.TreasureActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class MediaManager implements SongInterface, DownloadTaskUiListener {
	
	/**
	 * Application context from ZaaerBaseApplication, used to start and stop the service and to
	 * check connectivity.
	 */
	private Context context;
	
	/**
	 * Created lazily by getInstance and never reset here.
	 */
	private static MediaManager instance;
	
	private final SharedPreferences generalPreferences;
	
	/**
	 * Listeners are called in the order they were added; an ArrayList keeps duplicates, so a
	 * listener added twice is called twice, and remove drops one occurrence.
	 */
	private List<IMediaPlayerUiListener> mediaPlayerUiListener = new ArrayList<IMediaPlayerUiListener>();
	private List<IMediaDownloaderUiListener> mediaDownloaderUiListener = new ArrayList<IMediaDownloaderUiListener>();
	
	/**
	 * Item the service was last started for, or null after onStopService; equals against it
	 * decides between resuming and restarting.
	 */
	private TreasureItemJson playingMultiMedia = null;

	private int number = 0;

	private MediaManager(Context context) {

		this.context = context;
		
		generalPreferences = context.getSharedPreferences("ir.norrera.zaaer.general", Context.MODE_PRIVATE);

		SongService.songInterface.add(this);

		// A Handler built without a Looper binds to the constructing thread's Looper, so the first
		// getInstance call must run on a Looper thread. Each message carries an Integer[] whose
		// first and second values are passed, in that order, as the second and third arguments of
		// notifyProgressChanged.
		PlayerConstants.PROGRESSBAR_HANDLER = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				Integer[] obj = (Integer[]) msg.obj;

				notifyProgressChanged(playingMultiMedia, obj[0], obj[1]);
			}
		};
		
		// Any exception from sending the stop message is printed so stopService still runs.
		SongService.completionListener = new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				try {
					PlayerConstants.STOP_SERVICE_HANDLER.sendEmptyMessage(0);
				} catch (Exception e) {
					e.printStackTrace();
				}
				Intent onm = new Intent(context, SongService.class);
				context.stopService(onm);
			}
		};
		
		SongService.mainClass = TreasureActivity.class;
	}

	public static MediaManager getInstance() {
		if (instance == null) {
			instance = new MediaManager(ZaaerBaseApplication.getContext());
		}
		return instance;
	}

	/**
	 * The author fills both album and artist; the path is left unset and play() sets it
	 * afterwards.
	 */
	private MediaItem createMediaItem(TreasureItemJson multimedia) {
		MediaItem mediaItem = new MediaItem();
		mediaItem.setTitle(multimedia.getTitle());
		mediaItem.setAlbum(multimedia.getAuthor());
		mediaItem.setArtist(multimedia.getAuthor());
		mediaItem.setDuration(multimedia.getDuration());
		return mediaItem;
	}
	
	public void addMediaPlayerUiListener(IMediaPlayerUiListener listener){
		this.mediaPlayerUiListener.add(listener);
	}
	
	public void removeMediaPlayerUiListener(IMediaPlayerUiListener listener){
		this.mediaPlayerUiListener.remove(listener);
	}
	
	public void addMediaDownloaderUiListener(IMediaDownloaderUiListener listener){
		this.mediaDownloaderUiListener.add(listener);
	}
	
	public void removeMediaDownloaderUiListener(IMediaDownloaderUiListener listener){
		this.mediaDownloaderUiListener.remove(listener);
	}
	
	/**
	 * Only items of type "voice" or "voice-html" are handled; any other type returns without doing
	 * anything.
	 */
	public void play(TreasureItemJson multimedia){
		if (multimedia.getType().equals("voice") || 
				multimedia.getType().equals("voice-html") ) {
			
			if(!fileDownloded(multimedia) && ! new ZaaerNetworkUtil(context).isConnectingToInternet() ){
				return;
			}

			// Playback always starts from index 0 and clears any earlier pause flag.
			PlayerConstants.SONG_PAUSED = false;
			PlayerConstants.SONG_NUMBER = 0;

			// Slot 0 is replaced unless the item is already the current one, in which case the
			// existing MediaItem is reused and only its path is reset below.
			if(playingMultiMedia != null ){
				if(!playingMultiMedia.equals(multimedia)){
					
					if(PlayerConstants.SONGS_LIST.size() > 0)
						PlayerConstants.SONGS_LIST.remove(0);
					
					PlayerConstants.SONGS_LIST.add(createMediaItem (multimedia));
				}
			} else{
				if(PlayerConstants.SONGS_LIST.size() > 0)
					PlayerConstants.SONGS_LIST.remove(0);
				
				PlayerConstants.SONGS_LIST.add(createMediaItem (multimedia));
			}
	
			// SONG_NUMBER is 0 here, so this is the item that slot 0 now holds.
			MediaItem mediaItem = PlayerConstants.SONGS_LIST.get(PlayerConstants.SONG_NUMBER);
			
			// A local copy wins over streaming; offline with no local copy returns without
			// starting, before the queue is changed.
			if(fileDownloded(multimedia)){
				// Same location that downloadedFile checks, so a finished download is played from
				// disk.
				mediaItem
						.setPath(ZaaerBaseApplication.MULTIMEDIA_PATH + File.separator + multimedia.getFilePath());
			} else {
				
				if(! new ZaaerNetworkUtil(context).isConnectingToInternet() ){
					return;
				}
				
				// Streams from the address ServerAddress.of builds from the item's file URL.
				mediaItem
						.setPath(ServerAddress.of(multimedia.getFileUrl()));
			}

			// Read before the restart below, so a running service can be stopped first and started
			// again with the new slot-0 item.
			boolean started = UtilFunctions.isServiceRunning(SongService.class.getName(), context);

			EventLogMgr.addGeneralLog("media_played", multimedia.getTitle());
			
			// Same item as before goes through Controls.playControl without a restart; for
			// example, playing A, pausing, then playing A again resumes A.
			if(multimedia.equals(playingMultiMedia)){
				Controls.playControl(context);
			} else{
				Intent startIntent = new Intent(context, SongService.class);

				if (started)
					context.stopService(startIntent);


				context.startService(startIntent);
				
				// Recorded only after startService, so isPlaying and related checks match the new
				// item from then on.
				playingMultiMedia = multimedia;
			}
		}
	}
	
	/**
	 * If the item is not the current one, a stack trace is printed and nothing is paused.
	 */
	public void pause(TreasureItemJson multimedia){
		// While PlayerConstants.PREPARING_STATE is set, pausing stops playback entirely.
		if( PlayerConstants.PREPARING_STATE ){
			stop();
		} else {
			if (! multimedia.equals(playingMultiMedia)) {
				RuntimeException re = new RuntimeException("playing id is not true");
				try {
					throw re;
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				Controls.pauseControl(context);
			}
		}
	}
	
	/**
	 * Does nothing when the service isn't running. Listeners aren't notified here; notifyStopped
	 * runs only from onStopService.
	 */
	public void stop() {

		boolean started = UtilFunctions.isServiceRunning(SongService.class.getName(), context);
		
		if(started){
			try {
				PlayerConstants.STOP_SERVICE_HANDLER.sendEmptyMessage(0);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			Intent onm = new Intent(context, SongService.class);
			context.stopService(onm);
		}
	}
	
	public void progressChanged(TreasureItemJson multimedia, int progress) {
		// The progress is sent boxed as the message object with what 0; ignored while
		// PlayerConstants.PREPARING_STATE is set.
		if( !PlayerConstants.PREPARING_STATE ) {
			try {
				PlayerConstants.SEEK_TO_HANDLER.sendMessage(PlayerConstants.SEEK_TO_HANDLER.obtainMessage(0, progress));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void changeUI() {
		Log.i("media_manager", "change UI "+PlayerConstants.SONG_PAUSED);
		if (PlayerConstants.PREPARING_STATE
				|| PlayerConstants.BUFFERING_STATE) {
			notifyLoading(playingMultiMedia);
		} else if (PlayerConstants.SONG_PAUSED) {
			notifyPaused(playingMultiMedia);
		} else {
			notifyPlayed(playingMultiMedia);
		}
	}
	
	/**
	 * Each listener call is wrapped, so one listener that throws does not keep the others from
	 * being notified; the other notify methods follow the same pattern.
	 */
	private void notifyLoading(TreasureItemJson multimedia) {
		for (Iterator<IMediaPlayerUiListener> iterator = mediaPlayerUiListener.iterator(); iterator.hasNext();) {
			IMediaPlayerUiListener listener = iterator.next();
			try {
				listener.onSongLoading(multimedia);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	private void notifyPlayed(TreasureItemJson multimedia) {
		
		Log.i("media_manager", "notifyPlayed");
		
		for (Iterator<IMediaPlayerUiListener> iterator = mediaPlayerUiListener.iterator(); iterator.hasNext();) {
			IMediaPlayerUiListener listener = iterator.next();
			try {
				listener.onSongPlayed(multimedia);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	private void notifyPaused(TreasureItemJson multimedia) {
		
		Log.i("media_manager", "notifyPaused");
		
		for (Iterator<IMediaPlayerUiListener> iterator = mediaPlayerUiListener.iterator(); iterator.hasNext();) {
			IMediaPlayerUiListener listener = iterator.next();
			try {
				listener.onSongPaused(multimedia);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	private void notifyStopped(TreasureItemJson multimedia) {
		
		Log.i("media_manager", "notifyStopped");
		
		for (Iterator<IMediaPlayerUiListener> iterator = mediaPlayerUiListener.iterator(); iterator.hasNext();) {
			IMediaPlayerUiListener listener = iterator.next();
			try {
				listener.onSongStopped(multimedia);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * The two int values go to onProgress in the order received, whatever their names.
	 */
	private void notifyProgressChanged(TreasureItemJson multimedia, int duration, int currentPosition){
		for (Iterator<IMediaPlayerUiListener> iterator = mediaPlayerUiListener.iterator(); iterator.hasNext();) {
			IMediaPlayerUiListener listener = iterator.next();
			try {
				listener.onProgress(multimedia, duration, currentPosition);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	private void notifyDownloadCompleted(TreasureItemJson multimedia){
		for (Iterator<IMediaDownloaderUiListener> iterator = mediaDownloaderUiListener.iterator(); iterator.hasNext();) {
			IMediaDownloaderUiListener listener = iterator.next();
			try {
				listener.onDownloadCompleted(multimedia);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public TreasureItemJson getPlayingMultiMedia() {
		return playingMultiMedia;
	}

	@Override
	public void onStopService() {
		notifyStopped(playingMultiMedia);
		playingMultiMedia = null;
	}
	
	/**
	 * True only for a non-null item equal to the current one.
	 */
	public boolean isNotificationShown(TreasureItemJson multimedia){
		if ( multimedia == null )
			return false;
		
		return multimedia.equals(playingMultiMedia);
	}
	
	/**
	 * For example, the current item with SONG_PAUSED false but BUFFERING_STATE true gives false,
	 * while isBuffering gives true.
	 */
	public boolean isPlaying(TreasureItemJson multimedia){
		return isNotificationShown(multimedia) && ! PlayerConstants.SONG_PAUSED && ! PlayerConstants.PREPARING_STATE &&
				! PlayerConstants.BUFFERING_STATE ;
	}
	
	/**
	 * Loading and buffering both require the item to be current and PlayerConstants.SONG_PAUSED to be clear.
	 */
	public boolean isLoading(TreasureItemJson multimedia){
		return multimedia != null && multimedia.equals(playingMultiMedia) &&
				PlayerConstants.PREPARING_STATE && !PlayerConstants.SONG_PAUSED  ;
	}
	
	public boolean isBuffering(TreasureItemJson multimedia){
		return multimedia != null && multimedia.equals(playingMultiMedia) &&
				PlayerConstants.BUFFERING_STATE && !PlayerConstants.SONG_PAUSED  ;
	}
	
	/**
	 * Only completion is acted on; the other download status callbacks are empty.
	 */
	@Override
	public void onDownloadStarted(DownloadTask task) {
		
	}

	@Override
	public void onDownloadResumed(DownloadTask task) {
		
	}

	@Override
	public void onDownloadPaused(DownloadTask task) {
		
	}

	@Override
	public void onDownloadContinued(DownloadTask task, double progress) {
		
	}

	@Override
	public void onDownloadInterrupted(DownloadTask task) {
		
	}

	@Override
	public void onDownloadCanceled(DownloadTask task) {
		
	}

	@Override
	public void onDownloadComplete(DownloadTask task) {
		
		// The cast assumes a FileDownloadTask, which is what downloadMultimedia registers this
		// listener on. Only the final name is kept: "dir/sub/a.mp3" becomes "a.mp3", and a path
		// with no separator gives lastIndexOf -1 plus 1, so the whole string is kept.
		String filePath = ((FileDownloadTask)task).getLocalFilePath();
		filePath = filePath.substring(filePath.lastIndexOf(File.separator) + 1);
		
		TreasureItemJson multimedia = TreasureItemMgr.getInstance().getMultimediaByPath(filePath);
		
		// Completed files that map to no known item are ignored.
		if( multimedia != null ) {
			notifyDownloadCompleted(multimedia);
		}
	}
	
	/**
	 * Offline requests return silently with no task queued. The target path matches
	 * downloadedFile, so once the download finishes, play() uses the local copy.
	 */
	public void downloadMultimedia(TreasureItemJson multimedia) {
		
		if(! new ZaaerNetworkUtil(context).isConnectingToInternet() ){
			return;
		}
		
		DownloadTask downloadTask = new FileDownloadTask(ServerAddress.of(multimedia.getFileUrl()), ZaaerBaseApplication.MULTIMEDIA_PATH + File.separator + multimedia.getFilePath(), multimedia.getFileSize());
		
		downloadTask.setTitle(multimedia.getTitle());
		downloadTask.setDescription(multimedia.getAuthor());
		// Registering here is what routes this task's completion to onDownloadComplete.
		downloadTask.addStatusChangedListener(this);
		AtomicReference<DownloadTask> atomicDownloadTaskReference = new AtomicReference<DownloadTask>(downloadTask);
		
		DownloadManager.getInstance().addTask(atomicDownloadTaskReference);
		
		DownloadTask downloadTaskWithId = atomicDownloadTaskReference.get();
	}

	/**
	 * Joins MULTIMEDIA_PATH and the item's file path, the same way play and downloadMultimedia do.
	 */
	public File downloadedFile(TreasureItemJson multimedia) {
		return new File(ZaaerBaseApplication.MULTIMEDIA_PATH + File.separator + multimedia.getFilePath());
	}

	/**
	 * Checks existence only, with no size check.
	 */
	public boolean fileDownloded(TreasureItemJson multimedia) {
		return downloadedFile(multimedia).exists();
	}

}
