/*
 * One callback taking an EventType and an Android Bundle of task data.
 */
package com.garvavo.alternativehistory20tgcentury.interfaces;

import android.os.Bundle;

import com.garvavo.alternativehistory20tgcentury.enums.EventType;

public interface EventListener {
    void onEvent(EventType eventType, Bundle taskData);
}
