/*
 * Binds CityFragment to the city at index 4 of HolyCityMgr's list.
 */
package ir.norrera.zaaer.ui.holyplaces.fragment;

public class SameraFragment extends CityFragment {
    @Override
    public void setCityPosition() {
        setCityPosition(4);
    }
}
