/*
 * Runs the app's startup steps in a fixed order when the process starts: resource context, token
 * sending and API setup, content loading, library setup, receiver registration and the topic list.
 * initSdks is static so ConnectReceiver can repeat the token send and API setup without an
 * Application instance.
 */
package ir.solvotro;

import android.app.Application;

import ir.solvotro.controller.api.fcm.FcmTokenSender;
import ir.solvotro.controller.api.fcm.services.MyFirebaseInstanceIdService;
import ir.solvotro.controller.api.location.ApiInit;
import ir.solvotro.controller.content.ContentRepository;
import ir.solvotro.controller.receiver.ReceiverRegistrar;

import net.belnetro.helper.util.LibraryInit;
import net.belnetro.helper.util.ResourceUtils;

public class Arbaeen extends Application {
    @Override
    public void onCreate() {
        super.onCreate();

        // This runs first because the receiver registration further down reads its context back
        // from ResourceUtils.getContext().
        ResourceUtils.init(this);
        initSdks();
        ApiInit.init(this);
        ContentRepository.init();
        ContentRepository.update();

        LibraryInit.init(this);

        ReceiverRegistrar.register(ResourceUtils.getContext());

        MyFirebaseInstanceIdService.subscribeTopics();
    }

    public static void initSdks() {
        FcmTokenSender.send();
        ApiInit.init();
    }
}
