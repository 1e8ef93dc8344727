/*
 * One callback passing a status, the conflicting Snapshot list, a filename and an int code.
 */
package com.garvavo.alternativehistory20tgcentury.interfaces;

import com.google.android.gms.games.snapshot.Snapshot;

import java.util.ArrayList;

public interface SnapshotConflict {
    void onSnapshotConflict(int status, ArrayList<Snapshot> conflictingSnapshots, String filename, int code);
}
