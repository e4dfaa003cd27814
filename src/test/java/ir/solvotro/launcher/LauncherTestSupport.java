package ir.solvotro.launcher;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import ir.solvotro.authentication.AuthTestSupport;

import ir.norrera.commons.environment.ServerAddress;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import replacement.ReplacementServer;

/** What the launcher's tests share: the server replacement, the screens a user opens, what they show. */
public final class LauncherTestSupport {
    private LauncherTestSupport() {
    }

    /** The server replacement on loopback, with the address setting pointing at it. */
    public static ReplacementServer startServer() throws IOException {
        ReplacementServer server = ReplacementServer.start(0);
        System.setProperty(ServerAddress.PROPERTY, server.address());
        return server;
    }

    public static void stopServer(ReplacementServer server) {
        server.stop();
    }

    /** Lets the clock run, 100 ms at a time, while background work goes on, until the condition holds (20 s at most). */
    public static boolean runUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        return condition.getAsBoolean();
    }

    /** Answers the activity's last permission request as the user would: allow all of it, or refuse all of it. */
    public static void answerPermissions(Activity activity, boolean allow) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertNotNull("no permission request", request);
        int[] results = new int[request.requestedPermissions.length];
        if (allow)
            shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        else
            Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    /** The screen the activity started last, brought up as Android does it. */
    public static Activity openNext(Activity from) throws ClassNotFoundException {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(from.getClass().getSimpleName() + " started no screen", intent);
        return open(intent);
    }

    public static Activity open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Lets a second pass, then brings to their end the moves that drawing runs and Robolectric does not
     * draw: a pager turning its page, a side menu sliding in.
     */
    public static void settle(Activity activity) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        finishScrolls(activity.getWindow().getDecorView());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts on the screen: the text views that are shown and lie, at least in part, on the screen. */
    public static List<String> visibleTexts(Activity activity) {
        settle(activity);
        List<String> texts = new ArrayList<>();
        collectTexts(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void finishScrolls(View view) {
        view.computeScroll();
        view.computeScroll();
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                finishScrolls(((ViewGroup) view).getChildAt(i));
    }

    private static void collectTexts(View view, List<String> texts) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect()))
            return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
    }

    /** Taps the action bar's action that shows the image. */
    public static void tapAction(Activity activity, int image) {
        View bar = activity.findViewById(R.id.action_bar);
        for (View view : AuthTestSupport.all(bar, ImageView.class))
            if (((ImageView) view).getDrawable() != null && shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId() == image)
                view.performClick();
        settle(activity);
    }

    /** The shown text view inside root with exactly this text, or null. */
    public static TextView textView(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown())
            return (TextView) root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = textView(((ViewGroup) root).getChildAt(i), text);
                if (found != null)
                    return found;
            }
        return null;
    }
}
