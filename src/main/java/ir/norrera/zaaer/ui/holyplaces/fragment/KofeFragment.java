/*
 * Binds CityFragment to the city at index 2 of HolyCityMgr's list.
 */
package ir.norrera.zaaer.ui.holyplaces.fragment;

public class KofeFragment extends CityFragment {
    @Override
    public void setCityPosition() {
        setCityPosition(2);
    }
}
