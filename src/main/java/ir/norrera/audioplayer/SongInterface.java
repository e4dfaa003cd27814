/*
 * Callback contract for refreshing a UI and reacting when a service stops.
 */
package ir.norrera.audioplayer;

public interface SongInterface
{
    void changeUI();
    void onStopService();

}
