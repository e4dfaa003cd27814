/*
 * Memoizes icon bitmaps per type string, asking the IconProviderBase only on the first request for
 * each type.
 */
package org.osmdroid.icon;

import android.graphics.Bitmap;

import java.util.HashMap;

public class IconCache {

	private IconProviderBase mIconProvider;
	private HashMap<String, Bitmap> mCache;
	private static final int DEFAULT_CACHE_CAPACITY = 20;

	public IconCache(IconProviderBase pIconProvider) {
		this(pIconProvider, DEFAULT_CACHE_CAPACITY);
	}

	public IconCache(IconProviderBase pIconProvider, int cacheCapacity) {
		mIconProvider = pIconProvider;
		// The capacity only sizes the map at the start; nothing here evicts entries, so the map
		// holds one bitmap per distinct type requested.
		mCache = new HashMap<String, Bitmap>(cacheCapacity);
	}

	public Bitmap getIcon(String type){
		Bitmap bitmap;
		// Testing containsKey rather than null means a null bitmap from the provider is cached too
		// and is not requested again.
		if(mCache.containsKey(type))
				bitmap = mCache.get(type);
		else {
			bitmap = mIconProvider.getIconBitmap(type);
			mCache.put(type, bitmap);
		}
		return bitmap;
	}
}
