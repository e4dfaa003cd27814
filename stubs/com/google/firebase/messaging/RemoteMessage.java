// Stand-in for Firebase Cloud Messaging (com.google.firebase.messaging, not on Maven Central): a plain
// stand-in for one push message, made from the extras of the intent that carried it.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    private final Bundle bundle;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle;
    }

    /** The message's data pairs: the string extras, without the sender's own keys. */
    public Map<String, String> getData() {
        Map<String, String> data = new HashMap<>();
        for (String key : bundle.keySet())
            if (bundle.get(key) instanceof String && !key.startsWith("google.") && !key.equals("from") && !key.equals("collapse_key"))
                data.put(key, bundle.getString(key));
        return data;
    }
}
