/*
 * Connects the treasure media records to the shared audio player service and the download service.
 * Construction loads every record from the four database tables into per-category lists. It
 * appends one MediaItem to PlayerConstants.SONGS_LIST for each voice record, in the same order as
 * voiceList, and play relies on that order to turn a record into SONG_NUMBER. The object adds
 * itself to SongService.songInterface and turns its changeUI and onStopService callbacks into
 * IMediaPlayerUiListener calls. It listens to its own download tasks and relays completions to
 * IMediaDownloaderUiListener objects. destroyInstance undoes these registrations.
 */
package ir.norrera.zaaer.logic.multimedia;

import android.content.Context;
import android.content.Intent;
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
import ir.norrera.commons.download.DownloadService;
import ir.norrera.commons.download.DownloadTaskUiListener;
import ir.norrera.commons.model.download.DownloadTask;
import ir.norrera.commons.model.download.FileDownloadTask;
import ir.norrera.zaaer.core.ZaaerApplication;
import ir.norrera.zaaer.core.db.databasehelper.ZaaerDatabaseHelper;
import ir.norrera.zaaer.model.treasure.Doa;
import ir.norrera.zaaer.model.treasure.Multimedia;
import ir.norrera.zaaer.model.treasure.Nava;
import ir.norrera.zaaer.model.treasure.Rowze;
import ir.norrera.zaaer.model.treasure.Sokhanrani;
import ir.norrera.zaaer.ui.treasure.TreasureActivity;
import ir.norrera.zaaer.util.ZaaerNetworkUtil;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class MediaManager implements SongInterface , DownloadTaskUiListener {

	public static final String VOICE_INDEX = "voice_index";
	public static final String TAG = "media_manager";
	private static MediaManager instance;
	/**
	 * Listeners live in plain lists: a listener added twice is notified twice, and remove drops
	 * one occurrence.
	 */
	private List<IMediaPlayerUiListener> mediaPlayerUiListener = new ArrayList<IMediaPlayerUiListener>();
	private List<IMediaDownloaderUiListener> mediaDownloaderUiListener = new ArrayList<IMediaDownloaderUiListener>();
	private List<Multimedia> multimediaList;
	private List<Multimedia> voiceList;
	private List<Multimedia> videoList;
	private List<Multimedia> doaList;
	private List<Multimedia> rowzeList;
	private List<Multimedia> navaList;
	private List<Multimedia> sokhanraniList;

	private Context context;
	/**
	 * The record the player service was last started for. play sets it and onStopService clears
	 * it, and every is* query and UI notification compares against it.
	 */
	private Multimedia playingMultiMedia = null;
	private int number = 0;

	/**
	 * Created lazily with the application context. The constructor builds a Handler with no Looper
	 * argument, so the first call must come from a thread with a Looper, normally the main thread.
	 */
	public static MediaManager getInstance(){
		if (instance == null){
			instance = new MediaManager(ZaaerApplication.getContext());
		}

		return instance;
	}

	/**
	 * Must follow getInstance, since it dereferences instance without a null check. It detaches
	 * the manager from every task DownloadService lists and from SongService.songInterface. It
	 * then drops the lists and the context, so the next getInstance builds and loads a fresh
	 * object.
	 */
	public static void destroyInstance(){
		for (DownloadTask downloadTask:DownloadService.getTasks()){
			downloadTask.removeStatusChangedListener(instance);
		}
		SongService.songInterface.remove(instance);

		instance.multimediaList = null;
		instance.context = null;
		instance.voiceList = null;
		instance.videoList = null;
		instance.sokhanraniList = null;
		instance.navaList = null;
		instance.rowzeList = null;
		instance.doaList = null;
		instance = null;
		System.gc();
	}

	private MediaManager(final Context context){
	    this.context = context;

	    loadMedia();

		SongService.songInterface.add(this);

		// msg.obj is expected to be an Integer[] of {current, total}. It is forwarded with
		// whatever record is playing when the message is delivered.
		PlayerConstants.PROGRESSBAR_HANDLER = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				Integer[] i = (Integer[]) msg.obj;
				notifyProgressChanged(playingMultiMedia , i[0] , i[1]);
			}
		};

		Intent i = new Intent(context,SongService.class);
		// When a track ends, the stop-service handler is signalled and the service is stopped. Any
		// failure while signalling, such as an unset handler, is only logged.
		SongService.completionListener = new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mediaPlayer) {
				try{
					PlayerConstants.STOP_SERVICE_HANDLER.sendEmptyMessage(0);
				}catch(Exception e){
					e.printStackTrace();
				}
				Intent i = new Intent(context,SongService.class);

                context.stopService(i);
			}
		};

		SongService.mainClass =TreasureActivity.class;
	}

	/**
	 * SONGS_LIST is cleared first so a reload does not append duplicates. Tables are read in the
	 * order doa, rowze, nava, sokhanrani, which fixes the order of multimediaList, voiceList and
	 * SONGS_LIST. Each table has its own try, so a SQLException in one leaves the records from the
	 * others loaded.
	 */
	private void loadMedia() {
		PlayerConstants.SONGS_LIST.clear();
		multimediaList = new ArrayList<>();
		voiceList = new ArrayList<>();
		videoList = new ArrayList<>();

		doaList = new ArrayList<>();
		try {
			for (Doa multimedia:ZaaerDatabaseHelper.getInstance().getDoaDao()){
				doaList.add(multimedia);
				addToLists(multimedia);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}

		rowzeList = new ArrayList<>();
		try {
			for (Rowze multimedia:ZaaerDatabaseHelper.getInstance().getRowzeDao()){
				rowzeList.add(multimedia);
				addToLists(multimedia);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}

		navaList = new ArrayList<>();
		try {
			for (Nava multimedia:ZaaerDatabaseHelper.getInstance().getNavaDao()){
				navaList.add(multimedia);
				addToLists(multimedia);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}

		sokhanraniList = new ArrayList<>();
		try {
			for (Sokhanrani multimedia:ZaaerDatabaseHelper.getInstance().getSokhanraniDao()){
				sokhanraniList.add(multimedia);
				addToLists(multimedia);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Every record goes to multimediaList. Only type "voice" goes to voiceList and SONGS_LIST,
	 * which keeps those two index-aligned; any other type, null included, goes to videoList.
	 */
	private void addToLists(Multimedia multimedia) {
		multimediaList.add(multimedia);
		if ("voice".equals(multimedia.getType())) {
			voiceList.add(multimedia);
			PlayerConstants.SONGS_LIST.add(createMediaItem(multimedia));
		} else {
			videoList.add(multimedia);
		}
	}

	/**
	 * Author fills both album and artist. No path is set here because play chooses the local file
	 * or the URL at playback time.
	 */
	private MediaItem createMediaItem(Multimedia multiMedia){
		MediaItem mediaItem = new MediaItem();
		mediaItem.setTitle(multiMedia.getName());
		mediaItem.setAlbum(multiMedia.getAuthor());
		mediaItem.setArtist(multiMedia.getAuthor());
		mediaItem.setDuration(multiMedia.getDurationInMillis());
		return mediaItem;
	}

	public List<IMediaPlayerUiListener> getMediaPlayerUiListeners() {
		return mediaPlayerUiListener;
	}

	public List<IMediaDownloaderUiListener> getMediaDownloaderUiListeners() {
		return mediaDownloaderUiListener;
	}

	/**
	 * These getters return the internal lists themselves, so a caller's changes affect the
	 * manager.
	 */
	public List<Multimedia> getVoiceList() {
		return voiceList;
	}

	public List<Multimedia> getVideoList() {
		return videoList;
	}

	public List<Multimedia> getSokhanraniList() {
		return sokhanraniList;
	}

	public List<Multimedia> getNavaList() {
		return navaList;
	}

	public List<Multimedia> getRowzeList() {
		return rowzeList;
	}

	public List<Multimedia> getDoaList() {
		return doaList;
	}

	public Context getContext() {
		return context;
	}

	public void addMediaPlayerUiListener(IMediaPlayerUiListener listener){
		mediaPlayerUiListener.add(listener);
	}

	public void removeMediaPlayerUiListener(IMediaPlayerUiListener listener){
		mediaPlayerUiListener.remove(listener);
	}

	public void addMediaDownloaderUiListener(IMediaDownloaderUiListener listener){
		mediaDownloaderUiListener.add(listener);
	}

	public void removeMediaDownloaderUiListener(IMediaDownloaderUiListener listener){
		mediaDownloaderUiListener.remove(listener);
	}

	/**
	 * Precondition: the record is a voice record in voiceList, and indexOf gives its SONG_NUMBER.
	 * A record absent from the list yields -1, on which SONGS_LIST.get throws. Video records
	 * return at once.
	 */
	public void play(Multimedia multimedia){

		if (multimedia.getType().equals("video")) {
			return;
		}

		PlayerConstants.SONG_PAUSED = false;
		PlayerConstants.SONG_NUMBER = voiceList.indexOf(multimedia);

		MediaItem serviceMediaItem = PlayerConstants.SONGS_LIST.get(PlayerConstants.SONG_NUMBER);
		// The downloaded file is preferred over streaming. With no file and no connection, the
		// method returns without touching the service.
		if (fileDownloded(multimedia) ) {
			serviceMediaItem.setPath(ZaaerApplication.MULTIMEDIA_PATH + File.separator + multimedia.getPath());
		} else {
			if (new ZaaerNetworkUtil(context).isConnectingToInternet()) {
				serviceMediaItem.setPath(multimedia.getUrl());
			} else {
				return;
			}
		}

		boolean isServiceRunning = UtilFunctions.isServiceRunning(SongService.class.getName(), context);
		// The same record resumes through Controls.playControl. A different record stops any
		// running service and starts it again, then becomes playingMultiMedia.
		if (multimedia.equals(playingMultiMedia)) {
			Controls.playControl(context);
		} else {
			Intent i = new Intent(context, SongService.class);
			if (isServiceRunning) {
				context.stopService(i);
			}
			context.startService(i);
			playingMultiMedia = multimedia;
		}
	}

	/**
	 * While the player is preparing there is nothing to pause, so playback is stopped instead.
	 * Otherwise the argument must be the playing record or a RuntimeException is thrown.
	 */
	public void pause(Multimedia multiMedia){

		if (PlayerConstants.PREPARING_STATE){
			stop();
		} else {
			if (!multiMedia.equals(playingMultiMedia)) {
				throw new RuntimeException("playing id is not true");
			}
			Controls.pauseControl(context);
		}

	}

	/**
	 * Does nothing if SongService is not running. Otherwise it signals the stop handler first,
	 * logging any failure, and then stops the service.
	 */
	public void stop(){
		if (UtilFunctions.isServiceRunning(SongService.class.getName(), context)) {
			try {
				PlayerConstants.STOP_SERVICE_HANDLER.sendEmptyMessage(0);
			} catch (Exception e) {
				e.printStackTrace();
			}
			Intent i = new Intent(context, SongService.class);
			context.stopService(i);
		}
	}

	/**
	 * Seeks the player by posting progressTime as an Integer message with what 0 to
	 * SEEK_TO_HANDLER. Send failures, such as no handler being set, are logged.
	 */
	public void progressChanged(Multimedia multimedia , int progressTime){
		Integer i = progressTime;

		try{
			PlayerConstants.SEEK_TO_HANDLER.sendMessage(PlayerConstants.SEEK_TO_HANDLER.obtainMessage(0, i));
		}catch(Exception e){
			e.printStackTrace();

		}
	}

	/**
	 * Maps the player flags to one notification, checked in order: preparing or buffering means
	 * loading, then paused, otherwise played. For example, PREPARING_STATE true with SONG_PAUSED
	 * true reports loading.
	 */
	@Override
    public void changeUI() {
		Log.i(TAG, "change UI " + PlayerConstants.SONG_PAUSED);
        if (PlayerConstants.PREPARING_STATE || PlayerConstants.BUFFERING_STATE) {
            notifyLoading(playingMultiMedia);
        } else if (PlayerConstants.SONG_PAUSED) {
			notifyPaused(playingMultiMedia);
        } else {
			notifyPlayed(playingMultiMedia);
        }
    }

    /**
     * Each listener call has its own try, so one throwing listener does not keep the rest from
     * being notified. The other notify methods follow the same pattern.
     */
    private void notifyLoading(Multimedia multimedia) {
		for (IMediaPlayerUiListener listener:mediaPlayerUiListener){
			try {
				listener.onSongLoading(multimedia);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    }

	private void notifyPlayed(Multimedia multimedia) {
		Log.i(TAG, "notifyPlayed");
		for (IMediaPlayerUiListener listener:mediaPlayerUiListener){
			try {
				listener.onSongPlayed(multimedia);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void notifyPaused(Multimedia multimedia) {
		Log.i(TAG, "notifyPaused");
		for (IMediaPlayerUiListener listener:mediaPlayerUiListener){
			try {
				listener.onSongPaused(multimedia);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void notifyStopped(Multimedia multimedia){
		Log.i(TAG, "notifyStopped");
		for (IMediaPlayerUiListener listener:mediaPlayerUiListener){
			try {
				listener.onSongStopped(multimedia);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void notifyProgressChanged(Multimedia multimedia, int progressTime, int totalTime){
		for (IMediaPlayerUiListener listener:mediaPlayerUiListener){
			try {
				listener.onProgress(multimedia, progressTime, totalTime);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void notifyDownloadCompleted(Multimedia multimedia) {
		for (IMediaDownloaderUiListener listener:mediaDownloaderUiListener){
			try {
				listener.onDownloadCompleted(multimedia);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public Multimedia getPlayingMultiMedia() {
		return playingMultiMedia;
	}

	/**
	 * Listeners are notified with the record before it is cleared, so they receive which item
	 * stopped.
	 */
	@Override
	public void onStopService() {
		notifyStopped(playingMultiMedia);
		playingMultiMedia = null;
	}

	/**
	 * True whenever the record is the current one, in any state from loading through paused.
	 */
	public boolean isNotificationShown(Multimedia multimedia){
		return (multimedia != null) && multimedia.equals(playingMultiMedia);
	}

	/**
	 * Requires the current record with all three flags false. For example, a paused current record
	 * is shown but not playing.
	 */
	public boolean isPlaying(Multimedia multimedia){
		return  isNotificationShown(multimedia)
				&& !PlayerConstants.SONG_PAUSED && !PlayerConstants.PREPARING_STATE
				&& !PlayerConstants.BUFFERING_STATE;
	}

	/**
	 * Loading and buffering are told apart by PREPARING_STATE versus BUFFERING_STATE, and a paused
	 * record counts as neither.
	 */
	public boolean isLoading(Multimedia multimedia){
		return  multimedia!= null && multimedia.equals(playingMultiMedia)
				&& PlayerConstants.PREPARING_STATE && !PlayerConstants.SONG_PAUSED;
	}

	public boolean isBuffering(Multimedia multimedia){
		return  multimedia!= null && multimedia.equals(playingMultiMedia)
				&& PlayerConstants.BUFFERING_STATE && !PlayerConstants.SONG_PAUSED;
	}

	private List<Multimedia> getRowItems(){
		number ++;
		List<Multimedia> rowItems = new ArrayList<>();
		for (int i = 0;i < 10; i ++) {
			Multimedia item = new Multimedia();
			item.setName("name " +  String.valueOf(number * 100 + i));
			item.setDuration(960000);
			if (i%2 == 1){
				item.setPath("voices ("+ i/2 + ").mp3");
			} else {
				item.setPath("audios (" + i/2 + ").mp4");
			}
			item.setUrl(i%2 == 0 ? "http://www.sample-videos.com/video/mp4/240/big_buck_bunny_240p_50mb.mp4" : "http://www.soundhelix.com/examples/mp3/SoundHelix-Song-1.mp3");
			item.setType(i%2 == 0 ? "video" : "voice");
			item.setDescription("");
			item.setId(number * 100 + i);
			rowItems.add(item);
		}
		return rowItems;
	}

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
	public void onDownloadContinued(DownloadTask downloadTask, double progressPerecentage) {

	}

	@Override
	public void onDownloadInterrupted(DownloadTask downloadTask) {

	}

	@Override
	public void onDownloadCanceled(DownloadTask downloadTask) {

	}

	/**
	 * In this class the listener is attached only to FileDownloadTask objects, in
	 * downloadMultimedia, which is what the cast depends on. The local path is cut to its last
	 * segment, so a path ending in /doa/a1.mp3 becomes a1.mp3, and is matched against record
	 * paths. A record whose path contains a separator never matches, and no match means no
	 * notification.
	 */
	@Override
	public void onDownloadComplete(DownloadTask downloadTask) {
		String path = ((FileDownloadTask)downloadTask).getLocalFilePath();
		path = path.substring(path.lastIndexOf(File.separator) + 1);
		Multimedia multimedia = getMultimediaByPath(path);

		if (multimedia != null) {
			notifyDownloadCompleted(multimedia);
		}
	}

	/**
	 * Offline, nothing is queued. The target path uses the same MULTIMEDIA_PATH/path layout as
	 * downloadedFile, so a finished download is what fileDownloded and play later find.
	 */
	public void downloadMultimedia(Multimedia multimedia) {
		if (new ZaaerNetworkUtil(context).isConnectingToInternet()) {
			DownloadTask fileDownloadTask = new FileDownloadTask(multimedia.getUrl()
					, ZaaerApplication.MULTIMEDIA_PATH + File.separator + multimedia.getPath()
					, multimedia.getFileSize());
			fileDownloadTask.setTitle(multimedia.getName());
			fileDownloadTask.setDescription(multimedia.getAuthor());
			fileDownloadTask.addStatusChangedListener(this);
			AtomicReference<DownloadTask> reference = new AtomicReference<DownloadTask>(fileDownloadTask);
			DownloadService.addTask(reference);
			DownloadTask downloadTask = reference.get();
		}
	}

	/**
	 * Only builds the File; it neither creates nor checks it.
	 */
	public File downloadedFile(Multimedia multimedia) {
		File file = new File(ZaaerApplication.MULTIMEDIA_PATH + File.separator + multimedia.getPath());
		return file;
	}

	/**
	 * Any existing file at that path counts as downloaded.
	 */
	public boolean fileDownloded(Multimedia multimedia) {
		File file = downloadedFile(multimedia);
		return file.exists();
	}

	/**
	 * Linear scan that returns the first record, in multimediaList order, whose path equals the
	 * name, or null if none does.
	 */
	private Multimedia getMultimediaByPath(String path){
		for (Multimedia multimedia:multimediaList) {
			if (multimedia.getPath().equals(path)) {
				return multimedia;
			}
		}
		return null;
	}
}
