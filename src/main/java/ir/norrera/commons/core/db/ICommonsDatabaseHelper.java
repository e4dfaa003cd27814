/*
 * Contract for a source of ORMLite DAOs, one for each shared model: messages, in-app products with
 * their consumable and subscription kinds, orders, device info, event logs, app properties,
 * contacts and file download tasks. Callers reach the implementation through
 * CommonsDatabaseHelper's static instance. Any getter may throw SQLException if its DAO cannot be
 * made.
 */
package ir.norrera.commons.core.db;

import com.j256.ormlite.dao.Dao;

import ir.norrera.commons.model.DeviceInfo;
import ir.norrera.commons.model.appproperty.AppProperty;
import ir.norrera.commons.model.contact.Contact;
import ir.norrera.commons.model.download.FileDownloadTask;
import ir.norrera.commons.model.eventlog.EventLog;
import ir.norrera.commons.model.inappproduct.InAppProduct;
import ir.norrera.commons.model.inappproduct.InAppProductConsumable;
import ir.norrera.commons.model.inappproduct.InAppProductSubscription;
import ir.norrera.commons.model.inappproduct.Order;
import ir.norrera.commons.model.message.Message;

import java.sql.SQLException;

public interface ICommonsDatabaseHelper
{
    /**
     * The second type argument is the id type: Message, DeviceInfo, EventLog and FileDownloadTask
     * are keyed by Long, and the other six by String.
     */
    Dao<Message, Long> getMessageDao() throws SQLException;
    Dao<InAppProductConsumable, String> getInAppProductConsumableDao() throws SQLException;
    Dao<InAppProductSubscription, String> getInAppProductSubscriptionDao() throws SQLException;
    Dao<InAppProduct, String> getInAppProductDao() throws SQLException;
    Dao<Order, String> getOrderDao() throws SQLException;
    Dao<DeviceInfo, Long> getDeviceInfoDao() throws SQLException;
    Dao<EventLog, Long> getEventLogDao() throws SQLException;
    Dao<AppProperty, String> getAppPropertyDao() throws SQLException;
    Dao<Contact, String> getContactDao() throws SQLException;
    Dao<FileDownloadTask, Long> getFileDownloadTaskDao() throws SQLException;
}
