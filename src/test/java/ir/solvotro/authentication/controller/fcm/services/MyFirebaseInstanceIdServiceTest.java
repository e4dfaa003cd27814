/*
 * Checks that a refreshed push token gets registered with the server. The test calls the service's
 * onTokenRefresh directly and waits until FCMClient holds a client token. It then confirms the
 * server stored the instance token under that client with os_name "android", and that the same
 * token was saved in the "fcm.pref" store.
 */
package ir.solvotro.authentication.controller.fcm.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.JsonObject;

import ir.solvotro.authentication.AuthTestSupport;
import ir.solvotro.authentication.controller.fcm.FCMClient;
import net.belnetro.helper.simple.helper.SimpleDB;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import replacement.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseInstanceIdServiceTest {

    @Test
    public void newTokenIsRegisteredWithTheServer() throws Exception {
        ReplacementServer server = AuthTestSupport.startServer();
        try {
            AuthTestSupport.initApp();
            Robolectric.buildService(MyFirebaseInstanceIdService.class).create().get().onTokenRefresh();
            // Registration is asynchronous, so the main looper is pumped until a non-empty client
            // token appears.
            AuthTestSupport.waitFor(() -> !FCMClient.getClientToken().isEmpty());

            // The server's registrations are looked up by the client token it issued.
            JsonObject registration = server.pushClients().get(FCMClient.getClientToken());
            assertEquals(FirebaseInstanceId.getInstance().getToken(), registration.get("cm_token").getAsString());
            assertEquals("android", registration.getAsJsonObject("client_info").get("os_name").getAsString());
            assertTrue(SimpleDB.getStringIn("fcm.pref", "server_fcm_token", "").equals(FirebaseInstanceId.getInstance().getToken()));
        } finally {
            // Runs even when an assertion fails, so the server's port is always released.
            AuthTestSupport.stopServer(server);
        }
    }
}
