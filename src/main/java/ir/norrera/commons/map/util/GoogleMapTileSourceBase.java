/*
 * Tile source that builds download URLs from printf-style templates holding x, y and zoom
 * placeholders in that order. The short constructor supplies eight sub-domain templates, a cache
 * name of "cache", 256-pixel tiles and a ".png" ending. Cache file names stay as the superclass
 * builds them; only URL building differs.
 */
package ir.norrera.commons.map.util;

import ir.norrera.commons.environment.ServerAddress;

import java.util.Locale;

import org.osmdroid.tileprovider.MapTile;
import org.osmdroid.tileprovider.tilesource.XYTileSource;

// retrieves tiles from the sources given in the constructor; supports sub-domains (mt0,...)
public class GoogleMapTileSourceBase extends XYTileSource {

 public GoogleMapTileSourceBase(int minZoom, int maxZoom) {
  this("cache", minZoom, maxZoom, 256, ".png", new String[] {
    ServerAddress.of("http://mts0.google.com/vt/lyrs=m@218000000&x=%d&y=%d&z=%d&amp"),
    ServerAddress.of("http://mts1.google.com/vt/lyrs=m@218000000&x=%d&y=%d&z=%d&amp"),
    ServerAddress.of("http://mts2.google.com/vt/lyrs=m@218000000&x=%d&y=%d&z=%d&amp"),
    ServerAddress.of("http://mts3.google.com/vt/lyrs=m@218000000&x=%d&y=%d&z=%d&amp"),
    ServerAddress.of("http://mt0.google.com/vt/lyrs=m@218000000&x=%d&y=%d&z=%d&amp"),
    ServerAddress.of("http://mt1.google.com/vt/lyrs=m@218000000&x=%d&y=%d&z=%d&amp"),
    ServerAddress.of("http://mt2.google.com/vt/lyrs=m@218000000&x=%d&y=%d&z=%d&amp"),
    ServerAddress.of("http://mt3.google.com/vt/lyrs=m@218000000&x=%d&y=%d&z=%d&amp")
  });
 }

 public GoogleMapTileSourceBase(final String aName, final int aZoomMinLevel,
   final int aZoomMaxLevel, final int aTileSizePixels,
   final String aImageFilenameEnding, final String[] aBaseUrl) {
  super(aName, aZoomMinLevel, aZoomMaxLevel, aTileSizePixels,
    aImageFilenameEnding, aBaseUrl);
 
 }

 @Override
 public String getTileRelativeFilenameString(MapTile mapTile) {
  return super.getTileRelativeFilenameString(mapTile);
 }
 
 @Override
 public String getTileURLString(MapTile mapTile) {
  // Locale.ENGLISH keeps the numbers in ASCII digits even when the device locale uses other
  // digits, such as Persian. For tile x=3, y=5, zoom 4, the template's x=%d&y=%d&z=%d becomes
  // x=3&y=5&z=4.
  return String.format(Locale.ENGLISH, getBaseUrl(),mapTile.getX(),mapTile.getY(),mapTile.getZoomLevel());
 }
}
