package com.garvavo.alternativehistory20tgcentury.interfaces;

/*
* Listener for changes in ideology
* */
public interface IdeologyUpdated {
    /**
     * This is a signal only; listeners must read the current ideology themselves.
     */
    void ideologyUpdated();
}
