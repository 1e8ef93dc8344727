/*
 * Per-row display state for a ministry list: button visibility, text color, a pending level and a
 * clicked flag, each changed through a plain setter.
 */
package com.garvavo.alternativehistory20tgcentury.models;

import android.view.View;

import com.garvavo.alternativehistory20tgcentury.R;
import com.garvavo.alternativehistory20tgcentury.controllers.GameEngineController;

public class MinistryAdapterViewModel {
    /**
     * Rows start with the button hidden, level 0 and not clicked.
     */
    private int buttonVisibility = View.GONE;
    /**
     * Resolved once at construction from the app's resources, so an instance can only be built
     * after GameEngineController.getContext() supplies a context.
     */
    private int textColor = GameEngineController.getContext().getResources().getColor(R.color.colorDarkGrey);
    private int updatedLevel = 0;
    private boolean isClicked = false;

    public int getButtonVisibility() {
        return buttonVisibility;
    }

    public void setButtonVisibility(int buttonVisibility) {
        this.buttonVisibility = buttonVisibility;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getUpdatedLevel() {
        return updatedLevel;
    }

    public void setUpdatedLevel(int updatedLevel) {
        this.updatedLevel = updatedLevel;
    }

    public boolean isClicked() {
        return isClicked;
    }

    public void setClicked(boolean clicked) {
        isClicked = clicked;
    }
}
