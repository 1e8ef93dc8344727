package com.garvavo.alternativehistory20tgcentury.interfaces;

/**
 * Interface to notify Fragment of "user sign in his Google Account changes".
 */

public interface SignInUpdated {
    /**
     * This is a signal only; listeners must query the sign-in state themselves.
     */
    void signInUpdated();
}
