/*
 * Callback contract that passes an Invasion to onInvasionFinishUpdated implementers.
 */
package com.garvavo.alternativehistory20tgcentury.interfaces;

import com.garvavo.alternativehistory20tgcentury.models.Invasion;

public interface InvasionFinishUpdated {
    void onInvasionFinishUpdated(Invasion invasion);
}
