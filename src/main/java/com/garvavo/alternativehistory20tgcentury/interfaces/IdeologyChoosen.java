package com.garvavo.alternativehistory20tgcentury.interfaces;

import com.garvavo.alternativehistory20tgcentury.enums.IdeologyType;

/*
* Listener for changes in ideology choosen
* */

public interface IdeologyChoosen {
    /**
     * It passes the chosen IdeologyType, unlike IdeologyUpdated, which passes nothing.
     */
    void ideologyChoosen(IdeologyType ideologyType);
}
