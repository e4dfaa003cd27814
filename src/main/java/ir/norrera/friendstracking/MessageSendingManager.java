package ir.norrera.friendstracking;

import android.content.Context;
import android.location.Location;
import android.widget.Toast;

import ir.norrera.commons.map.util.GPSTrackUtil;
import ir.norrera.commons.model.message.MessageMgr;
import ir.norrera.commons.sms.SMSManager;
import ir.norrera.commons.util.LocationingUtil;
import ir.norrera.friendstracking.R;

public class MessageSendingManager {
    private static MessageSendingManager instance;
    /**
     * Stays null until setMessageClient runs; a network send while it is null throws
     * NullPointerException.
     */
    private static ILocationMessageClient messageClient;

    /**
     * The client that carries network (non-SMS) messages; the application sets it at start.
     */
    public static void setMessageClient(ILocationMessageClient client) {
        messageClient = client;
    }

    public static MessageSendingManager getInstance() {
        if (instance == null) {
            instance = new MessageSendingManager();
        }
        return instance;
    }

    /**
     * When this is false, sendMyLocationMessage and the GPS-based sendImHereMessage do nothing at
     * all, not even show a toast.
     */
    private boolean isGPSOn(Context context) {
        return new LocationingUtil(context).canGetLocation();
    }

    public void sendTrackingRequestMessage(Context context,
                                           String phoneNumber, boolean bySms) {
        String messageText = context.getString(R.string.tracking_request);
        // These four control messages go only by SMS; with bySms false nothing is sent and nothing
        // is saved.
        if (bySms)
            SMSManager.getInstance().sendMessage(context, phoneNumber,
                    messageText);
    }

    public void sendTrackingPermmisionDeniedMessage(Context context,
                                                    String phoneNumber, boolean bySms) {

        String messageText = context
                .getString(R.string.tracking_permission_denied);
        if (bySms)
            SMSManager.getInstance().sendMessage(context, phoneNumber,
                    messageText);

    }

    public void sendStopTrackingMessage(Context context, String phoneNumber,
                                        boolean bySms) {
        String messageText = context.getString(R.string.stop_tracking);
        if (bySms)
            SMSManager.getInstance().sendMessage(context, phoneNumber,
                    messageText);

    }

    public void sendStopSendingMessage(Context context, String phoneNumber,
                                       boolean bySms) {
        String messageText = context.getString(R.string.stop_sending);
        if (bySms)
            SMSManager.getInstance().sendMessage(context, phoneNumber,
                    messageText);

    }

    public void sendMyLocationMessage(Context context, String phoneNumber,
                                      boolean bySms) {
        // Sends only by SMS and never saves; with bySms false a location is still fetched but
        // nothing is sent.
        if (isGPSOn(context)) {
            // handling GPS
            Location location = GPSTrackUtil.getInstance().refreshLocation();
            if (location != null) {
                double latitude = location.getLatitude();
                double longitude = location.getLongitude();

                // Example: latitude 35.7 and longitude 51.4 give the marker, a newline, then
                // "(35.7,51.4)", which getLatitude and getLongitude read back.
                String messageText = context.getString(R.string.my_location)
                        + "\n(" + latitude + "," + longitude + ")";
                if (bySms) {
                    SMSManager.getInstance().sendMessage(context, phoneNumber,
                            messageText);
                }
            } else {
                // Shown only when GPS is on but refreshLocation returned null.
                Toast.makeText(context,
                        R.string.can_not_get_location,
                        Toast.LENGTH_LONG).show();
            }
        }
    }

    public void sendWhereAreYouMessage(Context context, String phoneNumber,
                                       boolean bySms) {

        String messageText = context.getString(R.string.where_are_you);
        if (bySms) {
            SMSManager
                    .getInstance()
                    .sendMessage(context, phoneNumber, messageText);
        } else {
            // The network text gets the message_marker prefix, but on both paths the text saved
            // below is the unprefixed one.
            String messageTextNetWork = context
                    .getString(R.string.message_marker) + messageText;
            messageClient.sendLocationMessage(phoneNumber, messageTextNetWork);
        }
        // Saved with direction "sent" on both paths, after the send call returns.
        MessageMgr.getInstance().saveMessage(messageText, phoneNumber, "sent",
                true);
    }

    public void sendComeHereMessage(Context context, String phoneNumber,
                                    double latitude, double longitude, int[] time, boolean bySms) {

        // time must have at least five elements or this throws ArrayIndexOutOfBoundsException;
        // they land at list positions 2 to 6, where getTime reads them.
        String messageText = context.getString(R.string.come_here) + "\n("
                + latitude + "," + longitude + "," + time[0] + "," + time[1]
                + "," + time[2] + "," + time[3] + "," + time[4] + ")";
        if (bySms) {
            SMSManager.getInstance().sendMessage(context, phoneNumber,
                    messageText);
        } else {
            String messageTextNetWork = context.getString(R.string.message_marker)
                    + messageText;
            messageClient.sendLocationMessage(phoneNumber, messageTextNetWork);
        }
        MessageMgr.getInstance().saveMessage(messageText, phoneNumber, "sent",
                true);
    }

    public void sendImHereMessage(Context context, String phoneNumber,
                                  boolean bySms) {
        // Same flow as sendMyLocationMessage, but this one also supports the network path and
        // saves the sent text; only a non-null fix is sent or saved.
        if (isGPSOn(context)) {
            // handling GPS
            Location location = GPSTrackUtil.getInstance().refreshLocation();
            if (location != null) {
                double latitude = location.getLatitude();
                double longitude = location.getLongitude();

                String messageText = context.getString(R.string.Im_here) + "\n("
                        + latitude + "," + longitude + ")";
                if (bySms) {
                    SMSManager.getInstance().sendMessage(context, phoneNumber,
                            messageText);
                } else {
                    String messageTextNetWork = context
                            .getString(R.string.message_marker) + messageText;
                    messageClient.sendLocationMessage(phoneNumber, messageTextNetWork);
                }
                MessageMgr.getInstance().saveMessage(messageText, phoneNumber,
                        "sent", true);
            } else {
                Toast.makeText(context,
                        R.string.can_not_get_location,
                        Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Sends the given coordinates without the GPS check, so it runs even when isGPSOn would return
     * false.
     */
    public void sendImHereMessage(Context context, String phoneNumber,
                                  double latitude, double longitude, boolean bySms) {

        String messageText = context.getString(R.string.Im_here) + "\n("
                + latitude + "," + longitude + ")";
        if (bySms) {
            SMSManager.getInstance().sendMessage(context, phoneNumber,
                    messageText);
        } else {
            String messageTextNetWork = context.getString(R.string.message_marker)
                    + messageText;
            messageClient.sendLocationMessage(phoneNumber, messageTextNetWork);
        }
        MessageMgr.getInstance().saveMessage(messageText, phoneNumber, "sent",
                true);
    }

}
