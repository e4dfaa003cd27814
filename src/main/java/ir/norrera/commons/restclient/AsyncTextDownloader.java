/*
 * Runs a SyncTextDownloader request on an Android background thread and reports to an optional
 * listener on the UI thread. The listener's onPreExecute is called before the request starts, and
 * its onResponse receives the body afterward. The list constructor makes a GET with query
 * parameters, and the JSON constructor makes a POST with a JSON body.
 */
package ir.norrera.commons.restclient;

import android.os.AsyncTask;

import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

public class AsyncTextDownloader extends AsyncTask<Void, Void, Void> {
    /**
     * Shared with SyncTextDownloader, which uses it to record the HTTP method of a request.
     */
    public static enum RequestType {GET, POST}

    private TextDownloadListener textDownloadListener;

    SyncTextDownloader syncTextDownloader;

    public AsyncTextDownloader(JSONObject jsonObject, String url) {
        syncTextDownloader = new SyncTextDownloader(jsonObject, url);
    }

    public AsyncTextDownloader(List<NameValuePair> params, String url) {
        syncTextDownloader = new SyncTextDownloader(params, url);
    }

    /**
     * Set the listener before execute(), since onPreExecute reads it at that point.
     */
    public void setTextDownloadListener(TextDownloadListener textDownloadListener) {
        this.textDownloadListener = textDownloadListener;
    }

    public TextDownloadListener getTextDownloadListener() {
        return textDownloadListener;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        if (textDownloadListener != null) {
            textDownloadListener.onPreExecute();
        }
    }

    @Override
    protected Void doInBackground(Void... url) {
        return syncTextDownloader.execute();
    }

    @Override
    protected void onPostExecute(Void result) {
        if (textDownloadListener != null) {
            // The body is null when the request threw, because SyncTextDownloader then leaves its
            // response unset.
            textDownloadListener.onResponse(syncTextDownloader.getResponse());
        }
    }

}
