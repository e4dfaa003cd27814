/*
 * Looks up a cached map tile and, when it is missing, falls back to a cached tile at a lower zoom
 * level, scaled to fill the requested tile.
 */
package org.osmdroid.tileprovider;

import android.graphics.drawable.Drawable;

import org.osmdroid.icon.IconProviderBase;
import org.osmdroid.util.TileScale;

public class MapTileCacheIterative extends MapTileCache {

	public MapTileCacheIterative() {
		super();
	}

	public MapTileCacheIterative(IconProviderBase pIconProvider) {
		super(pIconProvider);
	}

	public Drawable getMapTileIterative(MapTile aTile, int tileSize,
			int minZoomLevel) {
		// Walks from the tile's own zoom down to minZoomLevel but no more than three levels up: a
		// zoom-10 tile with minimum 0 tries 10, 9, 8 and 7, and a zoom-2 tile tries 2, 1 and 0. A
		// null result means none of them was cached.
		for (int i = aTile.getZoomLevel(); i >= minZoomLevel
				&& i + 3 >= aTile.getZoomLevel(); i--) {
			Drawable tile = getMapTile(TileScale.getScaledTile(aTile, i));
			if (tile != null)
				return TileScale.scale(tile, i, aTile, tileSize);
		}
		return null;
	}

	public Drawable getMapTileIterative(MapTile aTile, int tileSize) {
		// Uses 0 as the lowest zoom, so only the three-level limit stops the search.
		return getMapTileIterative(aTile, tileSize, 0);
	}

}
