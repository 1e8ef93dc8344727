package com.garvavo.alternativehistory20tgcentury.activities;

import android.os.Bundle;

import com.garvavo.alternativehistory20tgcentury.R;
import com.garvavo.alternativehistory20tgcentury.controllers.GameEngineController;
import com.garvavo.alternativehistory20tgcentury.fragments.ProductionFossilFragment;
import com.garvavo.alternativehistory20tgcentury.fragments.ProductionResearchFragment;

/**
 * Production screen, opened by the main menu's production item: mines and plants, and research,
 * as tabs.
 */
public class ProductionActivity extends BaseTabActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GameEngineController.addActivityToStack(this);
        setContentView(R.layout.activity_fragment_tab_host);
        mTabHost = findViewById(android.R.id.tabhost);
        mTabHost.setup(this, getSupportFragmentManager(), android.R.id.tabcontent);
        createTab(mTabHost, R.drawable.ic_tab_production_fossil, ProductionFossilFragment.class,
                getString(R.string.tab_title_production_fossil));
        createTab(mTabHost, R.drawable.ic_tab_production_research_selected, ProductionResearchFragment.class,
                getString(R.string.menu_title_research));
        updateTabAlpha(2);
        mTabHost.setOnTabChangedListener(tag -> updateTabAlpha(2));
    }
}
