/*
 * Inserts six test Message rows over a JDBC connection. Each of three texts, with its number, is
 * saved once as sent and once as received.
 */
package ir.norrera.zaaer.core.db.datasuite;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.jdbc.JdbcConnectionSource;

import ir.norrera.commons.model.message.Message;

import java.sql.SQLException;
import java.util.Date;

public class MessageTestDataSuite{

	public void provide(JdbcConnectionSource connection) throws SQLException {
		Dao<Message, Long> messageDao		= DaoManager.createDao(connection, Message.class);
		saveMessage(messageDao,"test1", "123456789", "sent");
		saveMessage(messageDao,"test2", "09121234567", "sent");
		saveMessage(messageDao,"test3", "+989121234567", "sent");
		saveMessage(messageDao,"test1", "123456789", "received");
		saveMessage(messageDao,"test2", "09121234567", "received");
		saveMessage(messageDao,"test3", "09121234567", "received");
	}

	/**
	 * Every message is marked seen and stamped with the current epoch milliseconds. A SQLException
	 * is printed and swallowed, so the remaining messages are still written.
	 */
	private void saveMessage(Dao<Message, Long> messageDao, String messageText, String mobileNumber, String messageType) {
		try {
			Message message = new Message();
			message.setContent(messageText);
			message.setMobileNumber(mobileNumber);
			message.setSeen(true);
			message.setDate(new Date().getTime());
			message.setMessageType(messageType);
			messageDao.create(message);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
	}

}
