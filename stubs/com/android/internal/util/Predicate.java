/*
 * Stand-in for com.android.internal.util.Predicate, the platform interface ACRA 4.9.2 filters lines
 * with (org.acra.util.IOUtils); Android 8 and later, and so the SDK Robolectric runs here, no longer
 * have it.
 */
package com.android.internal.util;

public interface Predicate<T> {
    boolean apply(T t);
}
