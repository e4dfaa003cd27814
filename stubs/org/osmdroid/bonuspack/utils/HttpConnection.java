/*
 * Stand-in for org.osmdroid.bonuspack.utils.HttpConnection (osmbonuspack, not served on Maven
 * Central): one HTTP GET whose answer is read as a stream.
 */
package org.osmdroid.bonuspack.utils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpConnection {
    private static final int TIMEOUT = 15000;

    private HttpURLConnection connection;
    private InputStream stream;

    public void doGet(String url) {
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                stream = connection.getInputStream();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** The answer's body, or null when the request failed or the answer was not 200 OK. */
    public InputStream getStream() {
        return stream;
    }

    public void close() {
        try {
            if (stream != null) stream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (connection != null) connection.disconnect();
    }
}
