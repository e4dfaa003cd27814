/*
 * Callbacks that AsyncTextDownloader calls on the UI thread around one request.
 */
package ir.norrera.commons.restclient;

public interface TextDownloadListener {

    void onPreExecute();

    void onResponse(String response);

}
