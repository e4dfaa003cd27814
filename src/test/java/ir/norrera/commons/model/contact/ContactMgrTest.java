/*
 * Saves three contacts, two of which share a number, and expects ContactMgr to keep two contacts
 * with only one of them a friend. updateContact, keyed by number, then makes the second contact a
 * friend.
 */
package ir.norrera.commons.model.contact;

import static org.junit.Assert.assertEquals;

import ir.norrera.zaaer.arbaeen.ZaaerTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ContactMgrTest {

	@Test
	public void onlyFriendsAreListedAndANumberIsStoredOnce() throws Exception {
		ZaaerTestSupport.initApplication();
		ContactMgr mgr = ContactMgr.getInstance();
		mgr.saveContact("Ali", "09120000001", "ali", true);
		mgr.saveContact("Reza", "09120000002", "reza", false);
		// This reuses Ali's number, so it must not add a third contact.
		mgr.saveContact("Ali R.", "09120000001", "ali", true);

		assertEquals(2, mgr.getAllContacts().size());
		assertEquals(1, mgr.getFriends().size());

		// updateContact takes the number first, then the name, the third value and the friend
		// flag.
		mgr.updateContact("09120000002", "Reza", "reza", true);
		assertEquals(2, mgr.getFriends().size());
	}
}
