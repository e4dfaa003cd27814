/*
 * Binds CityFragment to the city at index 1 of HolyCityMgr's list.
 */
package ir.norrera.zaaer.ui.holyplaces.fragment;

public class KarbalaFragment extends CityFragment {
    @Override
    public void setCityPosition() {
        setCityPosition(1);
    }
}
