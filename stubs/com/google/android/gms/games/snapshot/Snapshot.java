// Stand-in for com.google.android.gms.games.snapshot.Snapshot (Google Play Games saved games): a
// cloud save. Only named as a type here.
package com.google.android.gms.games.snapshot;

/**
 * No methods here, unlike the SDK interface.
 */
public interface Snapshot {
}
