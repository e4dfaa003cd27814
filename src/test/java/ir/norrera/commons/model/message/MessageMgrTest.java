/*
 * Saves two received messages and one sent message and checks the received and sent lists.
 * Deleting a received message by id removes it from getReceivedMessages, while getMessageById
 * still returns it, flagged as deleted.
 */
package ir.norrera.commons.model.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ir.norrera.zaaer.arbaeen.ZaaerTestSupport;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessageMgrTest {

	@Test
	public void aDeletedMessageLeavesTheListsButIsKept() throws Exception {
		ZaaerTestSupport.initApplication();
		MessageMgr mgr = MessageMgr.getInstance();
		mgr.saveMessage("where are you?", "09120000001", Message.TYPE_RECEIVED, true);
		mgr.saveMessage("I am here", "09120000001", Message.TYPE_SENT, true);
		// This message comes from another number with the flag false, yet it still counts among
		// the two received.
		mgr.saveMessage("come here", "09120000002", Message.TYPE_RECEIVED, false);

		List<Message> received = mgr.getReceivedMessages();
		assertEquals(2, received.size());
		assertEquals(1, mgr.getSentMessages().size());

		long id = received.get(0).getId();
		// Deletion only marks the message; it drops out of the lists but stays retrievable by id.
		mgr.deleteMessage(id);

		assertEquals(1, mgr.getReceivedMessages().size());
		assertTrue(mgr.getMessageById(id).isDeleted());
	}
}
