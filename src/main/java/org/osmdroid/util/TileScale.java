package org.osmdroid.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import org.osmdroid.tileprovider.ExpirableBitmapDrawable;
import org.osmdroid.tileprovider.MapTile;
import org.osmdroid.tileprovider.ReusableBitmapDrawable;

public class TileScale {

	/**
	 * Crops the part of a drawable from another zoom level that covers the given tile
	 * and scales it up to the tile size
	 * @param pDrawable drawable of the tile at the other zoom level
	 * @param pZoomLevel zoom level of pDrawable
	 * @param pTile the tile to build a drawable for
	 * @param pTileSizePx tile size in pixels
	 * @return an expired drawable for pTile, or pDrawable if the zoom levels match
	 */
	public static Drawable scale(final Drawable pDrawable, final int pZoomLevel, final MapTile pTile, final int pTileSizePx) {
		Drawable counterpart = pDrawable;
		if (pZoomLevel != pTile.getZoomLevel()) {
			final int diffzoomlevel = pTile.getZoomLevel() - pZoomLevel;
			// Subtraction binds tighter than the shift, so this is 2^(tile zoom - source zoom),
			// the number of tiles per side that one source tile covers. For zoom 5 from zoom 3 it
			// is 4, and column = x % 4.
			final int tileDiff = 1 << pTile.getZoomLevel() - pZoomLevel;
			//got the counterpart, so let's crop and scale
			final int column = pTile.getX() % tileDiff;
			final int row = pTile.getY() % tileDiff;

			// This is the side of the source square to crop. For a 256 px tile and a difference of
			// 2, it is 64 px.
			final int pTileSizePx_tileDiff=pTileSizePx >> diffzoomlevel;
			int xx = column*pTileSizePx_tileDiff;
			int yy = row *pTileSizePx_tileDiff;
			Rect mSrcRect = new Rect(xx, yy, xx + pTileSizePx_tileDiff, yy + pTileSizePx_tileDiff);
			Rect mDestRect=new Rect(0,0,pTileSizePx,pTileSizePx);


			Bitmap bitmap = BitmapUtils.getBitmap(pTileSizePx);

			Canvas canvas = new Canvas(bitmap);
			ReusableBitmapDrawable reusableDrawable = null;
			if(pDrawable instanceof ReusableBitmapDrawable)
				reusableDrawable = (ReusableBitmapDrawable)pDrawable;

			//keep the source bitmap from being recycled while drawing from it
			if (reusableDrawable != null) reusableDrawable.beginUsingDrawable();
			if (reusableDrawable == null || reusableDrawable.isBitmapValid()){
				//draw the cropped/scaled bitmap on the canvas
				BitmapDrawable bitmapDrawable = BitmapUtils.convertToBitmapDrawable(pDrawable,pTileSizePx);
				final Bitmap oldBitmap = bitmapDrawable.getBitmap();
				canvas.drawBitmap(oldBitmap, mSrcRect, mDestRect, null);
			}
			// This call must pair with beginUsingDrawable above, even when the bitmap was invalid
			// and nothing was drawn.
			if (reusableDrawable != null){
				reusableDrawable.finishUsingDrawable();
			}
			counterpart=new ReusableBitmapDrawable(bitmap);
			ExpirableBitmapDrawable.setDrawableExpired(counterpart);
			int diff=Math.abs(diffzoomlevel);
			ExpirableBitmapDrawable.setDrawableDiff(counterpart,diff );
		}
		return counterpart;
	}

	public static MapTile getScaledTile(MapTile pTile, final int pZoomLevel) {
		if (pTile.getZoomLevel() != pZoomLevel) {
			final int diffzoomlevel = pTile.getZoomLevel() - pZoomLevel;

			// Shifting by the zoom difference gives the covering tile at pZoomLevel. For x=13 from
			// zoom 5 to zoom 3, 13 >> 2 = 3.
			pTile = new MapTile(pZoomLevel, pTile.getX() >> diffzoomlevel, pTile.getY() >> diffzoomlevel);
		}
		return pTile;
	}
}
