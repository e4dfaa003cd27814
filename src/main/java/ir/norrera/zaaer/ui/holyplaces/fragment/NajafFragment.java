/*
 * Binds CityFragment to the city at index 0 of HolyCityMgr's list.
 */
package ir.norrera.zaaer.ui.holyplaces.fragment;

public class NajafFragment extends CityFragment {
    @Override
    public void setCityPosition() {
        setCityPosition(0);
    }
}
