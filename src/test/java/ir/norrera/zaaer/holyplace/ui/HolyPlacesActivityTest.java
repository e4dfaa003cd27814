/*
 * Checks the holy places screens against the bundled data: the city tabs and their places, the
 * city picture gallery, a place page with its cards and link, and extraction of a broken holy
 * places zip. setUp sets the application context by hand, copies src/main/data under DATA_PATH the
 * way start-up does, and drops the HolyPlaceMgr singleton, so each test loads places from freshly
 * copied files. withText searches the view tree for shown text, so the tests do not depend on item
 * positions.
 */
package ir.norrera.zaaer.holyplace.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;

import ir.norrera.zaaer.commons.core.ZaaerBaseApplication;
import ir.norrera.zaaer.commons.ui.HtmlDisplayActivity;
import ir.norrera.zaaer.commons.ui.preview.PreviewFragmentDownload;
import ir.norrera.zaaer.holyplace.R;
import ir.norrera.zaaer.holyplace.model.holyplace.HolyPlaceMgr;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HolyPlacesActivityTest {

	@Before
	public void setUp() throws IOException {
		// The application is not initialised in this class, so the static context is set directly.
		ZaaerBaseApplication.context = RuntimeEnvironment.getApplication();
		copyDataPackage();
		// Drops the manager kept from a previous test, so the places are loaded again from the
		// files just copied.
		HolyPlaceMgr.destroyInstance();
	}

	/** What ZaaerPrepareManager does before the home screen: the data package under DATA_PATH. */
	static void copyDataPackage() throws IOException {
		Path from = Paths.get("src/main/data");
		try (Stream<Path> files = Files.walk(from)) {
			for (Path file : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
				Path to = Paths.get(ZaaerBaseApplication.DATA_PATH).resolve(from.relativize(file).toString());
				Files.createDirectories(to.getParent());
				// REPLACE_EXISTING lets setUp copy over files left by an earlier test instead of
				// failing because the file already exists.
				Files.copy(file, to, java.nio.file.StandardCopyOption.REPLACE_EXISTING);
			}
		}
	}

	@Test
	public void theOpenCityListsItsHolyPlacesAndAPlaceOpensItsPage() {
		HolyPlacesActivity activity = Robolectric.buildActivity(HolyPlacesActivity.class).setup().get();
		// Runs the work the activity posted to the main looper, such as building its pages, before
		// the views are searched.
		shadowOf(Looper.getMainLooper()).idle();

		View page = activity.findViewById(R.id.viewpager);
		// The city names are looked up in the tab strip, the place names in the pager.
		assertNotNull(withText(activity.findViewById(R.id.viewpagertab), "Karbala"));
		assertNotNull(withText(activity.findViewById(R.id.viewpagertab), "Najaf"));
		TextView place = withText(page, "Shrine of Imam Hussain");
		assertNotNull(withText(page, "Shrine of Abbas"));

		((View) place.getParent()).performClick();

		// The click goes to the parent row of the place title, which is the clickable view. It
		// should open HtmlDisplayActivity with the place's page file name.
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(HtmlDisplayActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("imam-hussain-shrine.html", next.getStringExtra("htmlUri"));
	}

	@Test
	public void theCityPictureGalleryReopensAtThePictureLastShown() {
		HolyPlacesActivity activity = Robolectric.buildActivity(HolyPlacesActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		ViewPager cities = (ViewPager) activity.findViewById(R.id.viewpager);
		// The pager item adapter gives the fragment shown at the current index, and that
		// fragment's view holds the city image.
		View city = ((FragmentPagerItemAdapter) cities.getAdapter()).getPage(cities.getCurrentItem()).getView();
		city.findViewById(R.id.holyCityImageView).performClick();
		// The same intent is used for both galleries below, so both open for the same city.
		Intent open = shadowOf(activity).getNextStartedActivity();

		HolyCityPictureActivity gallery = Robolectric.buildActivity(HolyCityPictureActivity.class, open).setup().get();
		ViewPager pictures = (ViewPager) gallery.findViewById(R.id.pager);
		assertEquals(2, pictures.getAdapter().getCount());
		// Moves to the second of the two pictures before leaving the gallery.
		pictures.setCurrentItem(1);
		gallery.onBackPressed();

		HolyCityPictureActivity again = Robolectric.buildActivity(HolyCityPictureActivity.class, open).setup().get();
		// A new gallery built from the same intent opens at picture 1, so the position is kept
		// beyond the activity that showed it.
		assertEquals(1, ((ViewPager) again.findViewById(R.id.pager)).getCurrentItem());
	}

	@Test
	public void aPlacePageShowsItsCardsAndItsLinkOpensTheLinkedPlace() {
		// "html" is the type for a place opened from the list. The page opened through its link
		// arrives with "link" instead, as the test checks below.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), HolyPlaceActivity.class)
				.putExtra("holyPlaceID", "imam-hussain-shrine").putExtra("holyPlaceName", "Shrine of Imam Hussain")
				.putExtra("holyCityID", "karbala").putExtra("type", "html");
		HolyPlaceActivity activity = Robolectric.buildActivity(HolyPlaceActivity.class, intent).setup().get();

		ViewGroup cards = (ViewGroup) activity.findViewById(R.id.linearLayout);
		// Two cards: a WebView with the place's about page, then the row linking to the other
		// place.
		assertEquals(2, cards.getChildCount());
		// The asset path combines city id and place id:
		// holyplaces/karbala/content/imam-hussain-shrine/about.html.
		assertEquals("file:///android_asset/holyplaces/karbala/content/imam-hussain-shrine/about.html",
				shadowOf((WebView) cards.getChildAt(0)).getLastLoadedUrl());
		RelativeLayout link = (RelativeLayout) cards.getChildAt(1);
		assertNotNull(withText(link, "Shrine of Abbas"));

		link.performClick();

		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals("link", next.getStringExtra("type"));
		HolyPlaceActivity linked = Robolectric.buildActivity(HolyPlaceActivity.class, next).setup().get();
		ViewGroup linkedCards = (ViewGroup) linked.findViewById(R.id.linearLayout);
		assertEquals("file:///android_asset/holyplaces/karbala/content/abbas-shrine/about.html",
				shadowOf((WebView) linkedCards.getChildAt(0)).getLastLoadedUrl());
		// The linked place links back to the first one.
		assertNotNull(withText(linkedCards.getChildAt(1), "Shrine of Imam Hussain"));
	}

	@Test
	public void aBrokenHolyPlacesZipStaysAndTheHolyPlacesOpenAnyway() throws Exception {
		File zip = new File(PreviewFragmentDownload.HOLY_PLACES_DESTINATION);
		// Creates the folder, so the cut zip can be written even on a fresh data path.
		zip.getParentFile().mkdirs();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipOutputStream out = new ZipOutputStream(bytes)) {
			out.putNextEntry(new ZipEntry("holyplaces/content/page.html"));
			// 4096 bytes of 'x' fill the single entry.
			byte[] text = new byte[4096];
			Arrays.fill(text, (byte) 'x');
			out.write(text);
		}
		// Keeps only 40 bytes. A zip local header is 30 bytes and the entry name here is 28, so
		// the cut falls inside the name and no entry can be read.
		Files.write(zip.toPath(), Arrays.copyOf(bytes.toByteArray(), 40));
		HolyPlacesExtractionActivity activity = Robolectric.buildActivity(HolyPlacesExtractionActivity.class).setup().get();

		// The test creates the task itself, so it has to set the activity field by hand.
		ExtractHolyPlacesTask task = new ExtractHolyPlacesTask();
		task.activity = activity;
		// get() waits for the background part. The idle that follows runs the completion the task
		// posts to the main looper.
		task.execute().get();
		shadowOf(Looper.getMainLooper()).idle();

		// The broken zip is left in place, yet the extraction screen still moves on to
		// HolyPlacesActivity and finishes.
		assertTrue(zip.exists());
		assertEquals(HolyPlacesActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	/**
	 * A breadth-first search over a FIFO list, so the match nearest the root wins. contentEquals
	 * compares against any CharSequence the view holds. Returns null if no view shows the text.
	 */
	private static TextView withText(View root, String text) {
		List<View> views = new ArrayList<>();
		views.add(root);
		while (!views.isEmpty()) {
			View view = views.remove(0);
			if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return (TextView) view;
			if (view instanceof ViewGroup)
				for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) views.add(((ViewGroup) view).getChildAt(i));
		}
		return null;
	}
}
