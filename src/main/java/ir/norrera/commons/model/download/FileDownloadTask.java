/*
 * Downloads a remote URL to a local path through a temporary file with the .download suffix,
 * saving its row through the ORMLite DAO from CommonsDatabaseHelper. start() marks the task
 * Running and submits a fresh DownloadTaskRunnable to the task's single-thread executor; the
 * runnable measures the remote size, resumes from the temporary file's length with an HTTP Range
 * request, streams in 32 KiB chunks and reports progress through notifyContinued. pause() and
 * cancel() set the runnable's kill flag so its loop stops after the current chunk; cancel also
 * deletes the temporary file, while pause keeps it for the next start. On success complete()
 * renames the temporary file to the final path before the Completed notification.
 */
package ir.norrera.commons.model.download;

import android.util.Log;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import ir.norrera.commons.core.db.CommonsDatabaseHelper;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.sql.SQLException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@DatabaseTable
public class FileDownloadTask extends DownloadTask{
	public static final String REMOTE_FILE_PATH_COLUMN = "remoteFilePath";
	public static final String LOCAL_FILE_PATH_COLUMN = "localFilePath";
	public static final String FILE_SIZE_COLUMN = "fileSize";
	public static final String TAG = "FileDownloadTask";
	public static final String DOWNLOAD_EXTENSION = ".download";
	
	@DatabaseField(columnName = REMOTE_FILE_PATH_COLUMN)
	private String remoteFilePath;
	
	@DatabaseField(columnName = LOCAL_FILE_PATH_COLUMN)
	private String localFilePath;
	
	@DatabaseField(columnName = FILE_SIZE_COLUMN)
	private double fileSize;
	
	/**
	 * Bytes already in the temporary file plus those read this run; the runnable resets it on each
	 * start.
	 */
	private int totalBytesRead = 0;
	/**
	 * One worker thread per task, so a start() after pause() queues behind any run still finishing
	 * its current chunk.
	 */
	ExecutorService threadPoolExecutor = Executors.newSingleThreadExecutor();
	DownloadTaskRunnable downloadTaskRunnable;
	
	/**
	 * No-arg constructor for ORMLite to build rows; the implicit super() assigns a new id and
	 * status, which the loaded columns then replace.
	 */
	private FileDownloadTask(){
		
	}
	
	public FileDownloadTask(String remoteFilePath, String localFilePath, double fileSize){
		super();
		this.remoteFilePath= remoteFilePath;
		this.localFilePath= localFilePath;
		this.fileSize= fileSize;
	}
	
	/**
	 * Size 0 here; the runnable asks the URL for the size instead of reading this field.
	 */
	public FileDownloadTask(String remoteFilePath, String localFilePath){
		this(remoteFilePath, localFilePath, 0);
	}
	
	/**
	 * A new runnable per start, so a killed one's flag never carries over.
	 */
	@Override
	public void start() {
		super.start();
		downloadTaskRunnable= new DownloadTaskRunnable();
		threadPoolExecutor.submit(downloadTaskRunnable);
	}
	
	/**
	 * Killing stops the loop after its current chunk and leaves the temporary file, so the next
	 * start() resumes from its length.
	 */
	@Override
	public void pause() {
		super.pause();
		if(downloadTaskRunnable != null) {
			downloadTaskRunnable.kill();
			downloadTaskRunnable= null;
		}
	}
	
	/**
	 * Unlike pause, removes the partial file, so a later start() begins from byte 0.
	 */
	@Override
	public void cancel() {
		super.cancel();
		if(downloadTaskRunnable != null) {
			downloadTaskRunnable.kill();
			downloadTaskRunnable= null;
		}
		
		File file = new File(localFilePath + DOWNLOAD_EXTENSION);
		if(file.exists()){
			file.delete();
		}
	}
	
	
	@Override
	protected void complete() {
		// The file gets its name before listeners are told Completed, so they can read it.
		File file = new File(localFilePath + DOWNLOAD_EXTENSION);
		file.renameTo(new File(localFilePath));
		super.complete();
	}
	
	/**
	 * SQLException is printed and not rethrown, so the caller is not told whether the insert
	 * happened.
	 */
	@Override
	public void create() 
	{
		try {
			CommonsDatabaseHelper.getInstance().getFileDownloadTaskDao().create(this);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void update() {
		try {
			CommonsDatabaseHelper.getInstance().getFileDownloadTaskDao().update(this);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public String getRemoteFilePath() {
		return remoteFilePath;
	}
	
	public void setRemoteFilePath(String remoteFilePath) {
		this.remoteFilePath = remoteFilePath;
	}
	
	public String getLocalFilePath() {
		return localFilePath;
	}
	
	public void setLocalFilePath(String localFilePath) {
		this.localFilePath = localFilePath;
	}
	
	public int getTotalBytesRead() {
		return totalBytesRead;
	}
	
	public void setTotalBytesRead(int totalBytesRead) {
		this.totalBytesRead = totalBytesRead;
	}
	
	public DownloadTaskRunnable getDownloadTask() {
		return downloadTaskRunnable;
	}
	
	public void setDownloadTask(DownloadTaskRunnable downloadTask) {
		downloadTaskRunnable = downloadTask;
	}

	public double getFileSize() {
		return fileSize;
	}

	public void setFileSize(double fileSize) {
		this.fileSize = fileSize;
	}

	/**
	 * Equal when both remote and local paths match, regardless of id, status or progress; this
	 * side's paths must be non-null.
	 */
	@Override
	public boolean equals(Object obj) {
		if(obj instanceof FileDownloadTask) {
			FileDownloadTask anotherFileDownloadTask= (FileDownloadTask) obj;
			
			return this.remoteFilePath.equals(anotherFileDownloadTask.getRemoteFilePath()) 
					&& this.localFilePath.equals(anotherFileDownloadTask.getLocalFilePath()); 
		}
		
		return false;
	}
	
	/**
	 * Runs on the executor thread; the volatile kill flag is how other threads stop it.
	 */
	private class DownloadTaskRunnable implements Runnable{
		private volatile boolean killed= false;
		private static final int BYTES_BUFFER_SIZE = 32 * 1024;
		

		/**
		 * Returns the Content-Length of a plain request to the URL, or -1 when the header is
		 * missing or the connection fails.
		 */
		public int getFileSizeAtURL( URL url ) {
		    int filesize = -1;
		    try {
		        HttpURLConnection http = (HttpURLConnection)url.openConnection();
		        filesize = http.getContentLength();
		        http.disconnect();
		    } catch (Exception e) {
		        e.printStackTrace();
		    }
		    return filesize;
		}
		
	    /**
	     * Both timeouts are 25 seconds in milliseconds, applied to the download connection but not
	     * to the size probe.
	     */
	    protected int getConnectTimeout() {
	        return 25000;
	    }

	    protected int getReadTimeout() {
	        return 25000;
	    }
	    
		@Override
		public void run() {
			try {
				Log.e(TAG, "url: " + remoteFilePath);
		        URL url = new URL(remoteFilePath);
		        
		        // This is the whole file's size, since the probe sends no Range header; the resume
		        // check and progress both measure against it.
		        int filesize = getFileSizeAtURL(url);
		        int loopCount= 0;
		        
		        // An unknown (-1) or zero size interrupts the task, since progress and the
		        // completeness check both divide or compare by it.
		        if(filesize <= 0) {
		        	intrupt();
		        	return;
		        }
		        
	    	    URLConnection connection = url.openConnection();
	    	    connection.setConnectTimeout(getConnectTimeout());
	    	    connection.setReadTimeout(getReadTimeout());
	    	    
	    	    // resume a partial download from where the temporary file ends
	    	    File file = new File(localFilePath + DOWNLOAD_EXTENSION);
	    	    // E.g. 400,000 bytes on disk of a 1,000,000 byte file sends Range bytes=400000-,
	    	    // asking only for the remaining 600,000.
	    	    if(file.exists()) {
	    	    	totalBytesRead = (int)file.length();
	    	    	// A temporary file already at full size is finished without another transfer.
	    	    	if(totalBytesRead == filesize) {
	    	    		complete();
	    	    		return;
	    	    	}
	    	    	
	    	    	connection.setRequestProperty("Range",
	    	    		"bytes=" + file.length() + "-");
	    	    } else {
	    	    	totalBytesRead = 0;
	    	    	file.createNewFile();
	    	    }
	    	   
	    	    BufferedInputStream bis= new BufferedInputStream(connection.getInputStream());
	    	    // A server that ignores the Range header sends the whole body, so writing restarts.
	    	    if(totalBytesRead > 0 && connection instanceof HttpURLConnection
	    	    		&& ((HttpURLConnection) connection).getResponseCode() != HttpURLConnection.HTTP_PARTIAL) {
	    	    	totalBytesRead = 0;
	    	    }
	    	    FileOutputStream fos= null;
	    	    try {
	    	    // Zero means a fresh or restarted body, so the file is truncated; otherwise new
	    	    // bytes are appended after the existing ones.
	    	    if(totalBytesRead == 0) {
	    	    	fos=  new FileOutputStream(file);
	    	    } else {
	    	    	fos=  new FileOutputStream(file, true);
	    	    }
	    	    
	    	    int bytesRead;
	    	    byte[] bytes= new byte[BYTES_BUFFER_SIZE];
	    	    // Checking killed before each read lets pause or cancel stop the loop between
	    	    // chunks.
	    	    while(!killed && (bytesRead= bis.read(bytes)) != -1) {
	    	    	totalBytesRead+= bytesRead;
	    	    	
	    	    	fos.write(bytes, 0, bytesRead);
	    	    	// Progress goes out on the first chunk and every 20th after it; e.g. 250,000
	    	    	// of 1,000,000 bytes gives 100d*250000/1000000 = 25.0, the 100d keeping the
	    	    	// division in floating point.
	    	    	if(!killed && loopCount++ % 20 == 0) {
	    	    		notifyContinued(100d * totalBytesRead /filesize);
	    	    	}
	    	    }
	    	    } finally {
	    	    	// Closes the output before the input; the nested finally closes the input even
	    	    	// if closing the output throws.
	    	    	try {
	    	    		if(fos != null) {
	    	    			fos.close();
	    	    		}
	    	    	} finally {
	    	    		bis.close();
	    	    	}
	    	    }
	        } catch (Exception e) {
	        	// Any failure, including a malformed URL or an I/O error, keeps the temporary file
	        	// for a later resume and marks the task Interrupted.
	        	e.printStackTrace();
	        	intrupt();
	        	
	        	return;
	        }
			
			// A killed run ends without completing; the pause or cancel that killed it has already
			// set the status.
			if(!killed) {
				complete();
			}
		}

		/**
		 * Only sets the flag; the loop sees it at its next check.
		 */
		public void kill() {
			killed= true;
		}
	}
}
