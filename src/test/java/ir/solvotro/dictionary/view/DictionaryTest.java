/*
 * Checks the dictionary module's screens under Robolectric. The language options screen writes one
 * flag per language through SharedPreferenceHandler, and the main screen and the conversation
 * screen read those flags to decide which translations to show. Each test starts from the same
 * flags set in start, so a checkbox click always toggles from a known state. Typing in the search
 * box fills a list that takes the place of the grid of conversations. Tapping a grid entry starts
 * the conversation screen with the conversation's name as an extra.
 */
package ir.solvotro.dictionary.view;

import static ir.solvotro.authentication.AuthTestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SearchView;

import ir.solvotro.authentication.AuthTestSupport;
import ir.solvotro.dictionary.R;
import ir.solvotro.dictionary.controller.client.SharedPreferenceHandler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DictionaryTest {

    /** The app keeps its classes loaded between tests: start each from Arabic and English shown. */
    @Before
    public void start() {
        AuthTestSupport.initApp();
        // With ar and en on and fa off, a click on the Arabic box turns Arabic off and leaves
        // English as the only chosen language.
        SharedPreferenceHandler.putFlag("ar", true);
        SharedPreferenceHandler.putFlag("fa", false);
        SharedPreferenceHandler.putFlag("en", true);
    }

    @Test
    public void searchShowsTheSentenceInTheChosenLanguages() {
        // Turning ar from true to false here means the search below should return English text
        // alone.
        LanguageOption options = Robolectric.buildActivity(LanguageOption.class).setup().get();
        ((CheckBox) options.findViewById(R.id.arabicCheckBox)).performClick();

        DictionaryMainActivity screen = Robolectric.buildActivity(DictionaryMainActivity.class).setup().get();
        SearchView search = screen.findViewById(R.id.searchEditText);
        // The query is typed one character at a time with submit false, so each prefix reaches the
        // text-change listener as typing would. The final query keeps its leading space and must
        // still match.
        for (int typed = 1; typed <= " water".length(); typed++) {
            search.setQuery(" water".substring(0, typed), false);
        }

        ListView results = screen.findViewById(R.id.listView);
        assertEquals(View.VISIBLE, results.getVisibility());
        // Exactly one sentence matches, and it comes back in English only because Arabic was
        // turned off above.
        assertEquals(1, results.getAdapter().getCount());
        assertEquals("I would like some water, please", results.getAdapter().getItem(0));

        // A query of spaces alone counts as empty, so the grid of conversations is shown again.
        search.setQuery("   ", false);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.gridView).getVisibility());
    }

    @Test
    public void theLastLanguageStaysChosen() {
        // After the Arabic click, English is the last language on; clicking it would leave none
        // chosen.
        LanguageOption options = Robolectric.buildActivity(LanguageOption.class).setup().get();
        ((CheckBox) options.findViewById(R.id.arabicCheckBox)).performClick();
        CheckBox english = options.findViewById(R.id.englishCheckBox);
        english.performClick();

        // The screen refuses: it shows the options warning as a toast, keeps the box checked, and
        // leaves the en flag true.
        assertEquals(options.getString(R.string.options_warning), ShadowToast.getTextOfLatestToast());
        assertTrue(english.isChecked());
        assertTrue(SharedPreferenceHandler.getFlag("en"));
    }

    @Test
    public void aConversationOpensWithItsSentences() {
        DictionaryMainActivity screen = Robolectric.buildActivity(DictionaryMainActivity.class).setup().get();
        ((GridView) screen.findViewById(R.id.gridView)).performItemClick(null, 2, 0);

        // Position 2 of the grid is the conversation whose name arrives in the conversation extra.
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals("غذا و آب", started.getStringExtra("conversation"));
        ConversationActivity conversation = Robolectric.buildActivity(ConversationActivity.class, started).setup().get();
        ListView lines = conversation.findViewById(R.id.conversationListView);
        // The conversation has four sentences. The first row joins the Arabic and English texts
        // with a newline, matching the two flags start leaves on.
        assertEquals(4, lines.getAdapter().getCount());
        assertNotNull(withText(lines.getAdapter().getView(0, null, lines), "أريد ماءً من فضلك\nI would like some water, please"));
    }
}
