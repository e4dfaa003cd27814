/*
 * Holds a 256-pixel tile size and a maximum zoom level of 22 as static fields.
 */
package ir.norrera.commons.map.ui.util;

public final class TileSystem {
	protected static int tileSize = 256;
	private static int maxZoomLevel = 22;
}
