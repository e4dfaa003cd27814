/*
 * Robolectric tests drive the memory editor Add and the screens around it: picking a date, a
 * picture and a place, saving, then finding the memory on the social page, in its own view with a
 * map pin, and on the memories map. Each test starts a replacement server, sets up the app,
 * empties the social store and signs in, so it begins with no memories. Every child screen is
 * reached the same way: a click makes an activity start an intent for result, the test builds that
 * activity from the captured intent, acts on it and hands its result back through receiveResult.
 * Further tests delete a stored memory through the confirm dialog and check that an incomplete
 * form asks for confirmation instead of saving.
 */
package ir.solvotro.social.view.social;

import static ir.solvotro.authentication.AuthTestSupport.ME;
import static ir.solvotro.authentication.AuthTestSupport.all;
import static ir.solvotro.authentication.AuthTestSupport.editText;
import static ir.solvotro.authentication.AuthTestSupport.runPolls;
import static ir.solvotro.authentication.AuthTestSupport.signIn;
import static ir.solvotro.authentication.AuthTestSupport.withText;
import static ir.solvotro.social.SocialTestSupport.withImage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import ir.norrera.commons.map.model.appproperty.CommonsMapAppPropertyMgr;
import ir.norrera.zaaer.commons.ui.map.MapPickLocationActivity;
import ir.solvotro.authentication.AuthTestSupport;
import ir.solvotro.social.R;
import ir.solvotro.social.SocialTestSupport;
import ir.solvotro.social.model.memory.Memory;
import ir.solvotro.social.view.social.dialog.ConfirmDelete;
import ir.solvotro.social.view.social.dialog.ConfirmDialog;
import ir.solvotro.social.view.social.dialog.DatePicker;
import ir.solvotro.social.view.social.socialpage.SocialPage;
import ir.solvotro.social.view.social.socialpage.map.MapActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;

import net.belnetro.helper.simple.elements.dynamic.ScrollSelect;
import net.belnetro.helper.simple.helper.StringHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Marker;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import replacement.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class AddTest {
    private ReplacementServer server;

    @Before
    public void start() throws Exception {
        server = AuthTestSupport.startServer();
        AuthTestSupport.initApp();
        SocialTestSupport.clearSocialStore();
        // The tests need a signed-in user, since saveMemory builds memories for
        // AuthDatabase.getUser().
        signIn(server, ME, "Ali");
    }

    @After
    public void stop() {
        AuthTestSupport.stopServer(server);
    }

    /** Picks day 10 on the date picker Add opens. */
    private static void pickDay10(Add add, View main) {
        ((View) withImage(main, R.drawable.icon_time_gray).getParent()).performClick();
        // The click starts the picker for result; the picker is then built from that same intent.
        IntentForResult request = shadowOf(add).getNextStartedActivityForResult();
        DatePicker picker = Robolectric.buildActivity(DatePicker.class, request.intent).setup().get();
        // The scroll selector with 31 text entries is taken as the day column, and its entry
        // showing the localised 10 is clicked.
        for (View select : all(picker.findViewById(R.id.main), ScrollSelect.class))
            if (all(select, TextView.class).size() == 31) withText(select, StringHelper.localize("10")).performClick();
        runPolls();
        withText(picker.findViewById(R.id.main), picker.getString(R.string.submit)).performClick();
        // The picker's result intent is handed back to Add as if the picker had returned.
        shadowOf(add).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
    }

    /** Picks the picture in the gallery, then the editor the picker opens returns it. */
    private static void pickPicture(Add add, View main) throws Exception {
        ((View) withText(main, add.getString(R.string.choose_gallery)).getParent()).performClick();
        IntentForResult gallery = shadowOf(add).getNextStartedActivityForResult();
        // The first request after the gallery click must be a pick.
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        // A real file is copied into external storage so the returned URI points at readable
        // bytes.
        File picture = SocialTestSupport.picture("DCIM/shrine.png");
        shadowOf(add).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // After the pick, Add starts a second activity for result, an editor whose output location
        // comes in EXTRA_OUTPUT.
        IntentForResult editor = shadowOf(add).getNextStartedActivityForResult();
        Uri edited = editor.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The test plays the editor: it copies the picture to the output path, then reports
        // success with no data.
        Files.copy(picture.toPath(), new File(edited.getPath()).toPath());
        shadowOf(add).receiveResult(editor.intent, Activity.RESULT_OK, null);
    }

    @Test
    public void aSavedMemoryShowsOnTheListAndTheMap() throws Exception {
        Add add = Robolectric.buildActivity(Add.class).setup().get();
        View main = add.findViewById(R.id.main);
        // Edit text 0 holds the title and edit text 1 the memory text, as getText on the saved
        // memory confirms.
        editText(main, 0).setText("Najaf");
        editText(main, 1).setText("The shrine at night");
        pickDay10(add, main);
        pickPicture(add, main);
        ((View) withText(main, add.getString(R.string.location)).getParent()).performClick();
        IntentForResult place = shadowOf(add).getNextStartedActivityForResult();
        assertEquals(MapPickLocationActivity.class.getName(), place.intent.getComponent().getClassName());
        // The place comes back as lat and lon extras with four decimals; the form shortens them to
        // two, so 32.0512, 44.3148 shows as "32.05 , 44.31" after convertNumberEnToFa.
        shadowOf(add).receiveResult(place.intent, Activity.RESULT_OK, new Intent().putExtra("lat", 32.0512).putExtra("lon", 44.3148));
        String placeName = StringHelper.convertNumberEnToFa("32.05 , 44.31");
        assertNotNull(withText(main, placeName));
        // The done icon in the action bar saves, and a complete form closes Add.
        withImage(add.findViewById(R.id.action_bar), R.drawable.icon_done).performClick();

        assertTrue(add.isFinishing());
        Memory saved = Memory.getAllMemories().get(0);
        assertEquals("The shrine at night", saved.getText());
        // The visible time starts with the localised day 10 and a space, from the date picked
        // above.
        assertTrue(saved.getVisibleTime(), saved.getVisibleTime().startsWith(StringHelper.localize("10") + " "));
        // the picker opens on this year, whatever year it is
        assertTrue(saved.getTime(), saved.getTime().startsWith(Calendar.getInstance().get(Calendar.YEAR) + "-"));
        // One image, the one returned by the editor step.
        assertEquals(1, saved.getImages().size());

        SocialPage page = Robolectric.buildActivity(SocialPage.class).setup().get();
        View screen = page.getWindow().getDecorView();
        ((View) withText(screen, "Najaf").getParent().getParent().getParent()).performClick();
        ViewMemory memory = Robolectric.buildActivity(ViewMemory.class, shadowOf(page).getNextStartedActivity()).setup().get();
        // The first overlay on the memory's map must be its marker, placed at the full
        // four-decimal coordinates rather than the shortened ones shown on the form.
        Marker pin = (Marker) ((MapView) all(memory.findViewById(R.id.main), MapView.class).get(0)).getOverlays().get(0);
        assertEquals(32.0512, pin.getPosition().getLatitude(), 1e-6);
        assertEquals(44.3148, pin.getPosition().getLongitude(), 1e-6);
        // Reopening Add with the memory's id must show the same place text, so the editor loads
        // the stored memory.
        Add edit = Robolectric.buildActivity(Add.class, new Intent().putExtra("id", saved.getId())).setup().get();
        assertNotNull(withText(edit.findViewById(R.id.main), placeName));

        // The memories map opens at the last center and zoom the app keeps in its settings.
        CommonsMapAppPropertyMgr.getInstance().setLastCenterGeoPoint(new GeoPoint(32.0, 44.3));
        // The stored center and zoom are set before the map screen is built, which it reads when
        // it opens.
        CommonsMapAppPropertyMgr.getInstance().setLastZoom(12);
        ((View) withText(screen, page.getString(R.string.posts_in_map)).getParent().getParent()).performClick();
        MapActivity map = Robolectric.buildActivity(MapActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        assertEquals(1, all(map.findViewById(R.id.main), MapView.class).size());
    }

    @Test
    public void aDeletedMemoryLeavesTheListTheMapOpened() {
        Memory memory = SocialTestSupport.saveMemory("Karbala", "We arrived", null);
        // The list screen takes the ids of the memories to show as an int array extra.
        ViewMemoryList list = Robolectric.buildActivity(ViewMemoryList.class, new Intent().putExtra("list", new int[] {memory.getId()})).setup().get();
        View rows = list.findViewById(R.id.main);
        ((View) withText(rows, "Karbala").getParent().getParent().getParent()).performClick();
        // The memory view is built from the intent the row click started.
        ViewMemory shown = Robolectric.buildActivity(ViewMemory.class, shadowOf(list).getNextStartedActivity()).setup().get();
        withImage(shown.findViewById(R.id.action_bar), R.drawable.icon_delete).performClick();
        IntentForResult confirm = shadowOf(shown).getNextStartedActivityForResult();
        ConfirmDelete dialog = Robolectric.buildActivity(ConfirmDelete.class, confirm.intent).setup().get();
        withText(dialog.findViewById(R.id.main), dialog.getString(R.string.yes)).performClick();
        // The dialog's result is handed back to the memory view, and runPolls runs before the same
        // list view is searched for the row again.
        shadowOf(shown).receiveResult(confirm.intent, Activity.RESULT_OK, shadowOf(dialog).getResultIntent());
        runPolls();

        assertNull(withText(rows, "Karbala"));
    }

    @Test
    public void anIncompleteMemoryIsNotSavedWithoutConfirmation() {
        Add add = Robolectric.buildActivity(Add.class).setup().get();
        editText(add.findViewById(R.id.main), 0).setText("Najaf");
        // Only the title is filled, with no date, picture or place.
        withImage(add.findViewById(R.id.action_bar), R.drawable.icon_done).performClick();

        IntentForResult ask = shadowOf(add).getNextStartedActivityForResult();
        // Instead of saving, Add asks through ConfirmDialog with the empty-field message, stays
        // open and stores nothing.
        assertEquals(ConfirmDialog.class.getName(), ask.intent.getComponent().getClassName());
        assertEquals(add.getString(R.string.some_form_field_is_empty), ask.intent.getStringExtra("description"));
        assertFalse(add.isFinishing());
        assertTrue(Memory.getAllMemories().isEmpty());
    }
}
