package ir.norrera.zaaer.tracking.logic;

import ir.solvotro.messenger.controller.api.LocationMessageClient;
import ir.norrera.friendstracking.ILocationMessageClient;

/**
 * Adapts LocationMessageClient to the ILocationMessageClient interface.
 */
public class ZaaerLocationMessageClient implements ILocationMessageClient {
    @Override
    public boolean sendLocationMessage(String number, String data) {
        return LocationMessageClient.isAllowed(number, data);
    }
}
