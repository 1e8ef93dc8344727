package com.garvavo.alternativehistory20tgcentury.interfaces;

/*
* Listener for changes in religion
* */

public interface ReligionUpdated {
    /**
     * This is a signal only; listeners must read the current religion themselves.
     */
    void religionUpdated();
}
