/*
 * Keeps a local queue of outgoing posts and sends them to the server one at a time.
 * addNewPostToSendQueue stores a SendPost built from a Memory, tells listeners, and calls
 * checkSendQueue, which takes the queue head and passes its id to sendPostFromQueue.
 * sendPostFromQueue starts a background task only when no earlier task is still running, using the
 * lock and the static operation field. The task uploads the image first to get its hash, then
 * posts the JSON. On 200 it marks the entry finished with the server's create_time, notifies
 * listeners, and checks the queue again after 500 ms, so the queue drains item by item. A failed
 * send leaves the entry queued until the next checkSendQueue call, for example after a post sync.
 */
package ir.norrera.zaaer.social.api.client.social;

import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Pair;

import ir.norrera.zaaer.social.api.models.memory.Memory;
import ir.norrera.zaaer.social.api.models.post.send.SendPost;
import ir.norrera.zaaer.social.helper.http.HTTPHelper;
import ir.norrera.zaaer.social.helper.simple.helper.Json;
import ir.norrera.zaaer.social.helper.simple.helper.MessageHelper;
import ir.norrera.zaaer.social.helper.simple.helper.TaskHelper;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SocialSendClient {

    /**
     * Guards the check and the assignment of operation, so two callers cannot both start a task.
     */
    private static final Object lock = new Object();
    /**
     * The last started send task, kept so that a new send waits until it has finished.
     */
    private static AsyncTask<Void, Void, Pair<Integer, JSONObject>> operation;



    public static void checkSendQueue() {
        SendPost sendPost = SendPost.getSendPostQueueHead();
        if (sendPost != null) {
            sendPostFromQueue(sendPost.getId());
        }
    }

    public static void sendPostFromQueue(int id) {
        synchronized (lock) {
            // A call made while a task is running is dropped rather than remembered; the queue is
            // read again only after a successful send or the next checkSendQueue.
            if (operation == null || operation.getStatus().equals(AsyncTask.Status.FINISHED)) {
                SendPost sendPost = SendPost.getSendPostById(id);
                if (sendPost == null) {
                    return;
                }
                // Copied into finals so the background task reads a fixed snapshot of the queued
                // post.
                final String text = sendPost.getText();
                final String title = sendPost.getTitle();
                final String imagePath = sendPost.getImagePath();
                final JSONArray receivers = sendPost.getReceivers();
                final boolean selectPermission = sendPost.isSelectPermission();

                class Operation extends AsyncTask<Void, Void, Pair<Integer, JSONObject>> {

                    @Override
                    protected Pair<Integer, JSONObject> doInBackground(Void... voids) {
                        Pair<Integer, JSONObject> response = null;
                        try {
                            String image = "";
                            // An empty path means no image, and the post is sent with an empty
                            // image_url.
                            if (!TextUtils.isEmpty(imagePath)) {
                                image = sendUserContentPost(imagePath);
                            }
                            // A null result means the upload failed, so no post request is made
                            // and onPostExecute does nothing.
                            if (image != null) {
                                JSONObject json = Json.cleanJson();
                                if (json != null) {
                                    json.put("title", title);
                                    json.put("text", text);
                                    json.put("image_url", image);
                                    json.put("select_permission", selectPermission);
                                    json.put("receivers", receivers);
                                }
                                response = HTTPHelper.postByToken(SocialClient.POST_URL, json);
                            }
                        } catch (Exception e) {
                            MessageHelper.Log(e.toString());
                        }
                        return response;
                    }

                    @Override
                    protected void onPostExecute(Pair<Integer, JSONObject> response) {
                        if (response != null && response.first == 200) {
                            try {
                                // A reply without create_time throws here, so the entry is not
                                // marked finished and the queue is not checked again.
                                String publishTime = response.second.getString("create_time");
                                SendPost.setFinished(id, publishTime);
                                // The entry is read back after being marked finished to get the
                                // target id passed to listeners.
                                SendPost tmp = SendPost.getSendPostById(id);
                                if (tmp != null) {
                                    runAllListeners(tmp.getTargetId());
                                }
                                // Created in onPostExecute, the handler runs on the main thread;
                                // the 500 ms delay spaces out the sends before the next queue head
                                // is taken.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        checkSendQueue();
                                    }
                                }, 500);
                            } catch (JSONException e) {
                                MessageHelper.Log(e.toString());
                            }
                        }
                    }
                }
                operation = new Operation();
                TaskHelper.execute(operation);
            }
        }
    }

    /**
     * Receivers are stored as a JSON array string, and a memory without a main image gets an empty
     * path. Listeners are told about the memory's id before sending starts.
     */
    public static void addNewPostToSendQueue(Memory memory, boolean selectPermission, ArrayList<String> receivers) {
        try {
            JSONArray receiversArray = new JSONArray();
            for (String receiver : receivers) {
                receiversArray.put(receiver);
            }
            SendPost sendPost = new SendPost(
                    memory.getId(),
                    receiversArray.toString(),
                    memory.getTitle(),
                    memory.getText(),
                    memory.getMainImage() == null ? "" : memory.getMainImage().getPath(),
                    selectPermission
            );
            SendPost.save(sendPost);
            runAllListeners(memory.getId());
            checkSendQueue();
        } catch (Exception e) {
            MessageHelper.Log(e.toString());
        }
    }

    /**
     * Returns the "hash" of the first entry in the upload reply's "list", or null if the upload or
     * any field lookup fails.
     */
    public static String sendUserContentPost(String imagePath) {
        String response = null;
        try {
            Pair<Integer, JSONObject> tmp = HTTPHelper.postImageByToken(SocialClient.CONTENT_UPLOAD_URL, new File(imagePath));
            response = tmp.second.getJSONArray("list").getJSONObject(0).getString("hash");
        } catch (Exception e) {
            MessageHelper.Log(e.toString());
        }
        return response;
    }

    ///////////////////////////////////////////////////////////////////////////////
    // Listeners notified when the send status of a queued post changes

    private static ArrayList<OnPostSendStatusChangeListener> sendListeners;

    /**
     * Null listeners are skipped, and nothing happens when none were ever added.
     */
    private static void runAllListeners(int targetId) {
        if (sendListeners != null) {
            for(OnPostSendStatusChangeListener listener : sendListeners) {
                if (listener != null) {
                    listener.onChangeStatus(targetId);
                }
            }
        }
    }

    /**
     * The list is created on first use, and null is ignored; adding the same listener twice makes
     * it run twice.
     */
    public static void addOnPostSendStatusChangeListener(OnPostSendStatusChangeListener listener) {
        if (sendListeners == null) {
            sendListeners = new ArrayList<OnPostSendStatusChangeListener>();
        }
        if (listener != null) {
            sendListeners.add(listener);
        }
    }

    /**
     * Removes only the first matching entry, so a listener added twice must be removed twice.
     */
    public static void removeOnPostSendStatusChangeListener(OnPostSendStatusChangeListener listener) {
        if (sendListeners != null) {
            sendListeners.remove(listener);
        }
    }

    /**
     * Called with the target id of a queued post whenever it is added or finishes sending.
     */
    public static interface OnPostSendStatusChangeListener {
        public void onChangeStatus(int targetId);
    }
}
