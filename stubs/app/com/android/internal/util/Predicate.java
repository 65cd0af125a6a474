/*
 * Stand-in for Android's internal interface com.android.internal.util.Predicate, removed in API 30.
 * ACRA 4.9.2 still uses it, so the app carries this copy to start on newer hosts.
 */
package com.android.internal.util;

public interface Predicate<T> {
    boolean apply(T t);
}
