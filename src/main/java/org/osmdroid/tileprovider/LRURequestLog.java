/*
 * Keeps a bounded log mapping tiles to timestamps that drops the least recently accessed tile once
 * more tiles than the capacity are held.
 */
package org.osmdroid.tileprovider;

import java.util.LinkedHashMap;
import java.util.Map;

public class LRURequestLog extends LinkedHashMap<MapTile, Long> {

	private static final long serialVersionUID = -5669273195607548636L;
	private int mCapacity;

	public LRURequestLog(final int aCapacity) {
		// The true flag orders entries by access, so both get and put move a tile to the newest
		// end.
		super(aCapacity + 2, 0.1f, true);
		mCapacity = aCapacity;
	}

	public void ensureCapacity(final int aCapacity) {
		// Only raises the limit; a smaller value is ignored and existing entries are not trimmed.
		if (aCapacity > mCapacity)
			mCapacity = aCapacity;
	}

	@Override
	protected boolean removeEldestEntry(final Map.Entry<MapTile, Long> pEldest) {
		// Checked after each insert: with capacity 3, adding a fourth tile removes the one touched
		// longest ago.
		return size() > mCapacity;
	}
}
