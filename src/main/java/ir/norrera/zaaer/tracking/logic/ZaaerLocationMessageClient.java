package ir.norrera.zaaer.tracking.logic;

import ir.solvotro.messenger.controller.api.LocationMessageClient;
import ir.solvotro.messenger.controller.api.MessageSendClient;
import ir.norrera.friendstracking.ILocationMessageClient;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adapts LocationMessageClient to the ILocationMessageClient interface.
 */
public class ZaaerLocationMessageClient implements ILocationMessageClient {
    @Override
    public boolean sendLocationMessage(String number, String data) {
        if (!LocationMessageClient.isAllowed(number, data))
            return false;
        // The messenger sends a message's content as JSON, so the text goes in as
        // {"type":"location","content":text}, the way the messenger wraps its text messages.
        JSONObject json = new JSONObject();
        try {
            json.put("type", "location");
            json.put("content", data);
        } catch (JSONException e) {
            return false;
        }
        return MessageSendClient.createMessage(number, json.toString(), "location") != null;
    }
}
