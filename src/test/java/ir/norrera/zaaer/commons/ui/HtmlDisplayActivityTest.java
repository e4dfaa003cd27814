/*
 * Checks that HtmlDisplayActivity shows the title from "htmlTitle" in its toolbar and loads the
 * page named in "htmlUri" from the article folder under DATA_PATH. setUp runs prepare first, so
 * the data package, and the article with it, is extracted before the activity starts.
 */
package ir.norrera.zaaer.commons.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import ir.norrera.zaaer.arbaeen.ZaaerTestSupport;
import ir.norrera.zaaer.commons.R;
import ir.norrera.zaaer.commons.core.ZaaerBaseApplication;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import replacement.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class HtmlDisplayActivityTest {
	private ReplacementServer server;

	@Before
	public void setUp() throws Exception {
		server = ZaaerTestSupport.startServer();
		ZaaerTestSupport.initApplication();
		ZaaerTestSupport.prepare();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void anArticleOfTheDataPackageOpensUnderItsTitle() {
		// htmlUri is only a file name. The test expects "passport.html" to resolve to
		// DATA_PATH/article/passport.html.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), HtmlDisplayActivity.class)
				.putExtra("htmlUri", "passport.html").putExtra("htmlTitle", "Passport");
		HtmlDisplayActivity activity = Robolectric.buildActivity(HtmlDisplayActivity.class, intent).setup().get();

		assertEquals("Passport", ((TextView) activity.findViewById(R.id.toolbarTitle)).getText().toString());
		File page = new File(ZaaerBaseApplication.DATA_PATH, "article/passport.html");
		assertTrue(page.isFile());
		String url = shadowOf((WebView) activity.findViewById(R.id.htmlWebView)).getLastLoadedUrl();
		assertEquals("file:///" + page.getAbsolutePath(), url);
	}
}
