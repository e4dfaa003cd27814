/*
 * Online tile source that builds each tile request by filling x, y and zoom into one of several
 * URL templates, and caches images under the name "cache" with the .png ending. The short
 * constructor supplies fixed templates and 256-pixel tiles, so callers give only the zoom range.
 * The long constructor passes everything to XYTileSource unchanged.
 */
package ir.norrera.commons.map.util.map;

import java.util.Locale;

import org.osmdroid.ResourceProxy;
import org.osmdroid.tileprovider.MapTile;
import org.osmdroid.tileprovider.tilesource.XYTileSource;

public class GoogleMapTileSourceBase extends XYTileSource {

	/**
	 * Used by the short constructor as the tile edge length in pixels.
	 */
	public final static int MAP_SIZE = 256;
	public final static int GALILEO_TYPE = 1;

	public GoogleMapTileSourceBase(final int aZoomMinLevel, final int aZoomMaxLevel) {
		this("cache", null, aZoomMinLevel, aZoomMaxLevel, MAP_SIZE, ".png", new String[] {
				"http://mts0.google.com/vt/lyrs=m@218000000&x=%d&y=%d&z=%d&amp",
				"http://mts1.google.com/vt/lyrs=m@218000000&x=%d&y=%d&z=%d&amp",
				"http://mts2.google.com/vt/lyrs=m@218000000&x=%d&y=%d&z=%d&amp",
				"http://mts3.google.com/vt/lyrs=m@218000000&x=%d&y=%d&z=%d&amp",
				"http://mt0.google.com/vt/lyrs=m@218000000&x=%d&y=%d&z=%d&amp",
				"http://mt1.google.com/vt/lyrs=m@218000000&x=%d&y=%d&z=%d&amp",
				"http://mt2.google.com/vt/lyrs=m@218000000&x=%d&y=%d&z=%d&amp",
				"http://mt3.google.com/vt/lyrs=m@218000000&x=%d&y=%d&z=%d&amp"});
	}

	public GoogleMapTileSourceBase(final String aName, final ResourceProxy.string aResourceId, final int aZoomMinLevel, final int aZoomMaxLevel,
			final int aTileSizePixels, final String aImageFilenameEnding, final String[] aBaseUrl) {
		super(aName, aResourceId, aZoomMinLevel, aZoomMaxLevel, aTileSizePixels, aImageFilenameEnding, aBaseUrl);
	}

	@Override
	public String getTileRelativeFilenameString(final MapTile tile) {
		String relativeFilename = super.getTileRelativeFilenameString(tile);
		return relativeFilename;
	}

	@Override
	public String getTileURLString(MapTile pTile) {
		// Locale.ENGLISH keeps the digits ASCII on devices set to other locales. For example, tile
		// x=3, y=5 at zoom 4 fills the template as x=3&y=5&z=4.
		String tileURL = String.format(Locale.ENGLISH, getBaseUrl(), pTile.getX(), pTile.getY(), pTile.getZoomLevel());
		return tileURL;
	}
}
