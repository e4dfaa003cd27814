package ir.norrera.commons.map.ui.util;

import org.osmdroid.tileprovider.ExpirableBitmapDrawable;

public class ImprovedExpirableBitmapDrawable extends ExpirableBitmapDrawable {

	private int[] state;

	@Override
	public int[] getState() {
		return this.state;
	}

	@Override
	public boolean isStateful() {
		// state is null until setState runs; until then the drawable is not stateful.
		return this.state != null && this.state.length > 0;
	}

	@Override
	public boolean setState(int[] stateSet) {
		this.state = stateSet;
		return true;
	}

	protected ImprovedExpirableBitmapDrawable() {
		super(null);
	}

}
