/*
 * Stand-in for org.osmdroid.bonuspack.utils.PolylineEncoder (osmbonuspack, not served on Maven
 * Central): the Google encoded-polyline format.
 */
package org.osmdroid.bonuspack.utils;

import java.util.ArrayList;
import java.util.List;

import org.osmdroid.util.GeoPoint;

public class PolylineEncoder {

    /**
     * @param precision 10 for 5 decimals (Google's format), 1 for 6 decimals
     * @param hasAltitude whether each point also carries an altitude (in cm)
     */
    public static String encode(List<GeoPoint> polyline, int precision, boolean hasAltitude) {
        StringBuilder encoded = new StringBuilder();
        long prevLat = 0, prevLon = 0, prevAlt = 0;
        double factor = 1e6 / precision;
        for (GeoPoint p : polyline) {
            long lat = Math.round(p.getLatitude() * factor);
            long lon = Math.round(p.getLongitude() * factor);
            encodeSigned(lat - prevLat, encoded);
            encodeSigned(lon - prevLon, encoded);
            prevLat = lat;
            prevLon = lon;
            if (hasAltitude) {
                long alt = Math.round(p.getAltitude() * 100);
                encodeSigned(alt - prevAlt, encoded);
                prevAlt = alt;
            }
        }
        return encoded.toString();
    }

    public static ArrayList<GeoPoint> decode(String encodedPath, int precision, boolean hasAltitude) {
        ArrayList<GeoPoint> path = new ArrayList<GeoPoint>();
        double factor = 1e6 / precision;
        int[] index = {0};
        long lat = 0, lon = 0, alt = 0;
        while (index[0] < encodedPath.length()) {
            lat += decodeSigned(encodedPath, index);
            lon += decodeSigned(encodedPath, index);
            if (hasAltitude) {
                alt += decodeSigned(encodedPath, index);
                path.add(new GeoPoint(lat / factor, lon / factor, alt / 100.0));
            } else {
                path.add(new GeoPoint(lat / factor, lon / factor));
            }
        }
        return path;
    }

    private static void encodeSigned(long value, StringBuilder out) {
        long v = value < 0 ? ~(value << 1) : value << 1;
        while (v >= 0x20) {
            out.append((char) ((0x20 | (v & 0x1f)) + 63));
            v >>= 5;
        }
        out.append((char) (v + 63));
    }

    private static long decodeSigned(String encoded, int[] index) {
        long result = 0;
        int shift = 0;
        int b;
        do {
            b = encoded.charAt(index[0]++) - 63;
            result |= (long) (b & 0x1f) << shift;
            shift += 5;
        } while (b >= 0x20);
        return (result & 1) != 0 ? ~(result >> 1) : result >> 1;
    }
}
