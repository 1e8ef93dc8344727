/*
 * Gives empty bodies to the two TextWatcher callbacks and leaves afterTextChanged abstract for
 * subclasses to implement.
 */
package com.garvavo.alternativehistory20tgcentury.utils;

import android.text.TextWatcher;

/**
 * TextWatcher whose users override only afterTextChanged.
 */
public abstract class TextChangedListener implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
