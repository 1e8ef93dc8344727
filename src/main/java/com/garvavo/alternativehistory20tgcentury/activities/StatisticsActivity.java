package com.garvavo.alternativehistory20tgcentury.activities;

import android.os.Bundle;

import com.garvavo.alternativehistory20tgcentury.R;
import com.garvavo.alternativehistory20tgcentury.controllers.GameEngineController;
import com.garvavo.alternativehistory20tgcentury.dialogs.IncomeGoldStatisticDialog;

/**
 * Statistics screen, opened by the main menu's statistics item: a titled screen
 * (its title, from the manifest, shows in the toolbar).
 */
public class StatisticsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GameEngineController.addActivityToStack(this);
        setContentView(R.layout.activity_titled);
        // Opened for the gold income (a gold achievement's "Go to").
        if (getIntent().getBooleanExtra("IncomeGold", false)) {
            new IncomeGoldStatisticDialog().show(getSupportFragmentManager(), "dialog");
        }
    }
}
