package com.garvavo.alternativehistory20tgcentury.activities;

import android.os.Bundle;

import com.garvavo.alternativehistory20tgcentury.R;
import com.garvavo.alternativehistory20tgcentury.controllers.GameEngineController;

/**
 * Recruitment screen, opened by the main menu's draft item: a titled screen
 * (its title, from the manifest, shows in the toolbar).
 */
public class DraftActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GameEngineController.addActivityToStack(this);
        setContentView(R.layout.activity_titled);
    }

    /**
     * Called by MinistryActivity on every tab change to reset the delay between taps on draft
     * items; this screen holds no items, so nothing waits.
     */
    public static void itemDelayReset() {
    }
}
