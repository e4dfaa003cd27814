/*
 * Contract for a header that initializes itself and reacts to icon taps.
 */
package ir.norrera.commons.ui;

import android.view.View;

public interface IActivityHeaderComponent {
	
	public void headerIconOnClick(View v);
	
	public void initHeader();
}
