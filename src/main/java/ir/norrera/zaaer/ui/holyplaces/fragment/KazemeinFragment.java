/*
 * Binds CityFragment to the city at index 3 of HolyCityMgr's list.
 */
package ir.norrera.zaaer.ui.holyplaces.fragment;

public class KazemeinFragment extends CityFragment {
    @Override
    public void setCityPosition() {
        setCityPosition(3);
    }
}
