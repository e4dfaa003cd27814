/*
 * Checks AppPropertyMgr on a freshly initialized application. freeRunsRemained stays true through
 * three addApplicationRun calls and turns false on the fourth. An application version that was
 * never set reads as "0" both from its getter and from the stored property.
 */
package ir.norrera.commons.model.appproperty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import ir.norrera.zaaer.arbaeen.ZaaerTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppPropertyMgrTest {
	private AppPropertyMgr mgr;

	@Before
	public void setUp() throws Exception {
		// The application is initialized before getInstance so the manager has its storage ready.
		ZaaerTestSupport.initApplication();
		mgr = AppPropertyMgr.getInstance();
	}

	@Test
	public void freeRunsLastForThreeCountedRuns() {
		for (int run = 0; run < 3; run++)
			mgr.addApplicationRun();
		assertTrue(mgr.freeRunsRemained());

		// The fourth counted run uses up the free runs.
		mgr.addApplicationRun();
		assertFalse(mgr.freeRunsRemained());
	}

	@Test
	public void anUnsetApplicationVersionReadsAndIsStoredAsZero() {
		assertEquals("0", mgr.getLastApplicationVersion());
		// After the getter, the property row exists and holds "0".
		assertEquals("0", mgr.getAppPropertyByName(AppPropertyMgr.LAST_APPLICATION_VERSION).getValue());
	}
}
