package ir.norrera.commons.map;

import android.widget.ZoomButtonsController;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric inflates no zoom controls into the platform's ZoomButtonsController, which every
 * osmdroid MapView builds; the zoom buttons' enabled state is all the map screens change on it.
 */
@Implements(ZoomButtonsController.class)
public class ShadowZoomButtonsController {
	@Implementation
	protected void setZoomInEnabled(boolean enabled) {
	}

	@Implementation
	protected void setZoomOutEnabled(boolean enabled) {
	}
}
