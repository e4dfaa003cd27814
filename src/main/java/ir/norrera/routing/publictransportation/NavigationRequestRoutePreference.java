/*
 * Route preferences for a public-transport request; toString gives the lowercase value sent in the
 * query, while name() is used for parcelling.
 */
package ir.norrera.routing.publictransportation;

public enum NavigationRequestRoutePreference {
	LEAST_TIME {
		@Override
		public String toString() {
			return "least_time";
		}
	},
	LEAST_COST {
		@Override
		public String toString() {
			return "least_cost";
		}
	},
	LEAST_WALKING {
		@Override
		public String toString() {
			return "least_walking";
		}
	},
	ANY {

		@Override
		public String toString() {
			return "any";
		}
	}
}
