// Stand-in for Firebase Instance ID (com.google.firebase.iid, not on Maven Central): a plain stand-in,
// no Google push service. The token is an id made once per process for this app instance.
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId instance = new FirebaseInstanceId();
    private final String token = UUID.randomUUID().toString();

    public static FirebaseInstanceId getInstance() {
        return instance;
    }

    public String getToken() {
        return token;
    }
}
