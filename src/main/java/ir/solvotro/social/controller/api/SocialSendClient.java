/*
 * Sends locally queued posts to the server one at a time. enqueuePost stores a SendPost and
 * triggers sendNextQueuedPost, which hands the queue head to sendPost. sendPost starts a
 * background task only when no earlier send task is still running, checked under a shared lock.
 * The task shrinks and uploads any image first, then posts the request with the returned image
 * hash. On success it marks the post finished, tells the status listeners, and sends the next
 * queued post 500 ms later.
 */
package ir.solvotro.social.controller.api;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import ir.norrera.commons.environment.ServerAddress;
import ir.solvotro.authentication.controller.api.http.HTTPHelper;
import ir.solvotro.authentication.controller.api.http.HTTPResponse;
import ir.solvotro.social.model.memory.Memory;
import ir.solvotro.social.model.post.send.SendPost;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import net.belnetro.helper.simple.helper.Json;
import net.belnetro.helper.simple.helper.MessageHelper;
import net.belnetro.helper.simple.helper.TaskHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SocialSendClient
{
    /**
     * Target width and height in pixels for uploaded images.
     */
    private static int maxImageSize = 1024;
    /**
     * The only in-flight send; a new send starts only when this is null or FINISHED.
     */
    private static AsyncTask<Void, Void, HTTPResponse> sendTask;
    private static final Object lock = new Object();

    public static void sendNextQueuedPost() {
        SendPost postToSend = SendPost.getSendPostQueueHead();
        if (postToSend != null)
            sendPost(postToSend.getId());
    }

    public static void sendPost(final int id)
    {
        Log.d("myLog", "send post " + id);
        synchronized (SocialSendClient.lock) {
            // A call made while a send is running does nothing; the post stays in the SendPost
            // queue and is picked up by the chained sendNextQueuedPost after the current send
            // succeeds, or by the next successful sync in SocialClient.
            if (sendTask == null || sendTask.getStatus().equals(AsyncTask.Status.FINISHED)) {
                SendPost post = SendPost.getSendPostById(id);
                if (post == null)
                    return;
                // Copied into finals so the anonymous task can capture them.
                final String text = post.getText();
                final String title = post.getTitle();
                final String imagePath = post.getImagePath();
                final JSONArray receivers = post.getReceivers();
                final boolean selectPermission = post.isSelectPermission();
                sendTask = new AsyncTask<Void, Void, HTTPResponse>() {
                    @Override
                    protected HTTPResponse doInBackground(Void... params) {
                        HTTPResponse result = null;
                        try {
                            String imageHash = "";
                            if (!TextUtils.isEmpty(imagePath))
                                imageHash = uploadImage(imagePath);
                            // imageHash is "" when there is no image and null when the upload
                            // failed; a failed upload sends nothing and leaves result null.
                            if (imageHash != null) {
                                JSONObject request = Json.createEmptyObject();
                                if (request != null) {
                                    request.put("title", title);
                                    request.put("text", text + "");
                                    request.put("image_url", imageHash);
                                    request.put("select_permission", selectPermission);
                                    request.put("receivers", receivers);
                                }
                                result = HTTPHelper.postWithSecret(ServerAddress.of("https://api.sampleapp.example/api/v2/post"), request);
                            }
                        } catch (Exception e) {
                            MessageHelper.logDebug(e.toString());
                        }
                        return result;
                    }

                    @Override
                    protected void onPostExecute(HTTPResponse response) {
                        // An unsuccessful send leaves the post unfinished in the queue and does
                        // not schedule the next one.
                        if (response != null && response.isSuccess()) {
                            try {
                                SendPost.setAsFinished(id, response.getBody().getString("create_time"));
                                SendPost post = SendPost.getSendPostById(id);
                                if (post != null) {
                                    notifyStatusChanged(post.getTargetId());
                                }
                                // Handler() binds to the thread running onPostExecute, so the
                                // follow-up send starts from the UI thread half a second later.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        sendNextQueuedPost();
                                    }
                                }, 500);
                            } catch (JSONException e1) {
                                MessageHelper.logDebug(e1.toString());
                            }
                        }
                    }
                };
                TaskHelper.executeTask(sendTask);
            }
        }
    }

    public static void enqueuePost(Memory memory, boolean selectPermission, ArrayList<String> usersForSend) {
        try {
            JSONArray receivers = new JSONArray();
            for (String receiver : usersForSend)
                receivers.put(receiver);
            // A memory without a main image is stored with an empty image path, which sendPost
            // treats as having no image.
            SendPost.save(new SendPost(memory.getId(), receivers.toString(), memory.getTitle(), memory.getText(),
                    (memory.getMainImage() == null) ? "" : memory.getMainImage().getPath(), selectPermission));
            notifyStatusChanged(memory.getId());
            sendNextQueuedPost();
        } catch (Exception e) {
            MessageHelper.logDebug(e.toString());
        }
    }

    public static String uploadImage(String imagePath) {
        try {
            HTTPResponse httpResponse = HTTPHelper.uploadImage(
                    ServerAddress.of("https://upload.sampleapp.example/Sample/api/files/upload"), new File(saveSmallImage(imagePath)));
            // The hash of the first uploaded file is returned; any failure, including a missing
            // field, yields null.
            return httpResponse.getBody().getJSONArray("list").getJSONObject(0).getString("hash");
        } catch (Exception e) {
            MessageHelper.logDebug(e.toString());
        }
        return null;
    }

    public static String saveSmallImage(String path) {
        String result;
        try {
            // Any failure, such as an unreadable file, returns the original path, so the upload
            // still proceeds with the full image.
            Bitmap first = BitmapFactory.decodeFile(path);
            Bitmap newBitmap = scaleBitmap(first, maxImageSize, maxImageSize);
            File file = new File(getSmallImagePath(path));
            FileOutputStream out = new FileOutputStream(file);
            // Always JPEG at quality 85, whatever extension getSmallImagePath chose.
            newBitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
            out.flush();
            out.close();
            result = getSmallImagePath(path);
        } catch (Exception e) {
            result = path;
        }
        return result;
    }

    /**
     * Inserts "_small" before a .png, .jpg or .jpeg suffix, for example "/a/b.jpg" becomes
     * "/a/b_small.jpg". Other paths get "_small.jpg" appended, so the copy never overwrites the
     * original.
     */
    public static String getSmallImagePath(String path) {
        if (path.indexOf(".png") == path.length() - 4) {
            return path.replace(".png", "_small.png");
        } else if (path.indexOf(".jpg") == path.length() - 4) {
            return path.replace(".jpg", "_small.jpg");
        } else if (path.indexOf(".jpeg") == path.length() - 5) {
            return path.replace(".jpeg", "_small.jpeg");
        }
        return path + "_small.jpg";
    }

    public static Bitmap scaleBitmap(Bitmap bmp1, int newWidth, int newHeight) {
        int width = bmp1.getWidth();
        int height = bmp1.getHeight();
        Matrix matrix = new Matrix();
        // Scales each axis separately, so the result is exactly newWidth by newHeight: a 2048x1024
        // image gets factors 0.5 and 1.0 and becomes 1024x1024.
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap bmp2 = Bitmap.createBitmap(bmp1, 0, 0, width, height, matrix, false);
        // The source bitmap is recycled, so callers must not use it after this returns.
        bmp1.recycle();
        return bmp2;
    }

    private static ArrayList<OnPostSendStatusChangeListener> listeners;

    /**
     * Null entries are skipped, and nothing happens before the first listener is added.
     */
    private static void notifyStatusChanged(int id) {
        if (listeners != null)
            for (OnPostSendStatusChangeListener listener : listeners)
                if (listener != null)
                    listener.onStatusChanged(id);
    }

    public static void addStatusListener(OnPostSendStatusChangeListener listener) {
        if (listeners == null)
            listeners = new ArrayList<>();
        // Null listeners are ignored, but the same listener can be added more than once.
        if (listener != null)
            listeners.add(listener);
    }

    public static void removeStatusListener(OnPostSendStatusChangeListener listener) {
        if (listeners != null)
            listeners.remove(listener);
    }

    /**
     * Receives the id passed to notifyStatusChanged: the memory id when a post is queued and the
     * target id when its send finishes.
     */
    public interface OnPostSendStatusChangeListener {
        void onStatusChanged(int id);
    }
}
