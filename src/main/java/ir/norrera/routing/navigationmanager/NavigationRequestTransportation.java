/*
 * Transport modes used for route requests and for step types, each carrying two drawable resource
 * ids read through getImageNumber and getGrayImageNumber. toString gives a lowercase word, while
 * step types and NavigationManager's lookups use name(), the uppercase constant. TAXI and TAXI_BUS
 * share drawables, as do WALKING and ANY, and METRO uses one id for both.
 */
package ir.norrera.routing.navigationmanager;

import ir.norrera.routing.R;

public enum NavigationRequestTransportation {

	BUS(R.drawable.r_34, R.drawable.rahad_34) {
		@Override
		public String toString() {
			return "bus";
		}
	},
	TAXI(R.drawable.r_33, R.drawable.rahad_33) {
		@Override
		public String toString() {
			return "taxi";
		}
	},
	TAXI_BUS(R.drawable.r_33, R.drawable.rahad_33) {
		@Override
		public String toString() {
			return "taxi_bus";
		}
	},
	METRO(R.drawable.r_32, R.drawable.r_32) {
		@Override
		public String toString() {
			return "metro";
		}
	},
	WALKING(R.drawable.r_35, R.drawable.rahad_35) {
		@Override
		public String toString() {
			return "walking";
		}
	},
	ANY(R.drawable.r_35, R.drawable.rahad_35) {
		@Override
		public String toString() {
			return "any";
		}
	};

	private final int imageNumber;
	private final int grayImageNumber;

	private NavigationRequestTransportation(int imageNumber, int grayImageNumber) {
		this.imageNumber = imageNumber;
		this.grayImageNumber = grayImageNumber;
	}

	public int getImageNumber() {
		return imageNumber;
	}

	public int getGrayImageNumber() {
		return grayImageNumber;
	}

}
