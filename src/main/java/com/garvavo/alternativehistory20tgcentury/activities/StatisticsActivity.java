/*
 * Builds two tabs from the same StatisticsFragment: the first gets no arguments, and the second
 * gets a "trade" flag set to true. The intent can also ask for the gold income dialog to open over
 * the tabs.
 */
package com.garvavo.alternativehistory20tgcentury.activities;

import android.os.Bundle;

import com.garvavo.alternativehistory20tgcentury.R;
import com.garvavo.alternativehistory20tgcentury.controllers.GameEngineController;
import com.garvavo.alternativehistory20tgcentury.dialogs.IncomeGoldStatisticDialog;
import com.garvavo.alternativehistory20tgcentury.fragments.StatisticsFragment;
import com.garvavo.alternativehistory20tgcentury.utils.BundleUtil;

/**
 * Statistics screen, opened by the main menu's statistics item: the daily income and expenses of
 * gold, and the prices of the goods, as tabs.
 */
public class StatisticsActivity extends BaseTabActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GameEngineController.addActivityToStack(this);
        setContentView(R.layout.activity_fragment_tab_host);
        mTabHost = findViewById(android.R.id.tabhost);
        mTabHost.setup(this, getSupportFragmentManager(), android.R.id.tabcontent);
        createTab(mTabHost, R.drawable.ic_tab_statistics_money_selected, StatisticsFragment.class,
                getString(R.string.statistics_tab_money));
        // Only this tab carries the flag; the money tab has no arguments at all, so the flag is
        // absent there rather than false.
        createTab(mTabHost, R.drawable.ic_main_statistics, StatisticsFragment.class,
                getString(R.string.statistics_tab_trade), new BundleUtil().put("trade", true).get());
        // The count matches the two tabs and is applied again on every tab change.
        updateTabAlpha(2);
        mTabHost.setOnTabChangedListener(tag -> updateTabAlpha(2));
        // Opened for the gold income (a gold achievement's "Go to").
        if (getIntent().getBooleanExtra("IncomeGold", false)) {
            new IncomeGoldStatisticDialog().show(getSupportFragmentManager(), "dialog");
        }
    }
}
