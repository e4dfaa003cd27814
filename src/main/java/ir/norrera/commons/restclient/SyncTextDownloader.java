/*
 * Performs one blocking HTTP request with the Apache client and keeps the body as a UTF-8 string
 * for getResponse. The constructor chooses the method: a parameter list or a bare link gives a
 * GET, and a JSON object gives a POST whose body and content type are prepared up front. execute
 * builds the request from that state and runs it on a new client. Afterward it shuts down the
 * client's connections, whether the request succeeded or not.
 */
package ir.norrera.commons.restclient;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class SyncTextDownloader {

    private final String link;
    private AsyncTextDownloader.RequestType requestType;
    private String type;
    private HttpEntity entity;
    private List<NameValuePair> params;
    private String response;


    public SyncTextDownloader(List<NameValuePair> params, String link) {
        requestType = AsyncTextDownloader.RequestType.GET;
        // A null list leaves params null, and execute then requests the link unchanged.
        if (params != null)
            this.params = params;
        this.link = link;
    }

    public SyncTextDownloader(JSONObject jsonObject, String link) {
        requestType = AsyncTextDownloader.RequestType.POST;
        // The entity and type are only set for a non-null object; otherwise both stay null.
        if (jsonObject != null) {
            try {
                entity = new StringEntity(jsonObject.toString());
                type = "application/json";
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

        }
        this.link = link;

    }

    public SyncTextDownloader(String link) {
        requestType = AsyncTextDownloader.RequestType.GET;
        this.link = link;
    }

    public String getResponse() {
        return response;
    }

    public Void execute() {
        HttpClient client = new DefaultHttpClient();
        try {

            if (requestType == AsyncTextDownloader.RequestType.GET) {
                HttpUriRequest request;
                if (params == null) {
                    request = new HttpGet(link);
                } else {
                    // Appends "/?" and the form-encoded pairs. For example, the pairs a=1 and b=x
                    // y give the link followed by "/?a=1&b=x+y".
                    URI uri = new URI(link + "/?" + URLEncodedUtils.format(params, "UTF-8"));
                    request = new HttpGet(uri);
                }
                HttpResponse resp = client.execute(request);
                response = EntityUtils.toString(resp.getEntity(), "UTF-8");
            } else {
                HttpPost postMethod = new HttpPost(link);
                postMethod.setHeader("Content-type", type);
                postMethod.setEntity(entity);
                HttpResponse resp = client.execute(postMethod);
                response = EntityUtils.toString(resp.getEntity(), "UTF-8");

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            client.getConnectionManager().shutdown();
        }
        // Returns null only to satisfy the Void type that AsyncTextDownloader.doInBackground
        // passes through.
        return null;
    }
}
