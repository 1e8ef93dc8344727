/*
 * Builds five tabs on the fragment tab host. Four reuse OrdersFragment and differ only in the
 * order type passed as an argument: attack, sabotage, espionage and, last, freeing countries. The
 * drill tab uses DrillFragment with no argument.
 */
package com.garvavo.alternativehistory20tgcentury.activities;

import android.os.Bundle;

import com.garvavo.alternativehistory20tgcentury.R;
import com.garvavo.alternativehistory20tgcentury.controllers.GameEngineController;
import com.garvavo.alternativehistory20tgcentury.fragments.DrillFragment;
import com.garvavo.alternativehistory20tgcentury.fragments.OrdersFragment;

/**
 * General staff, opened by the main menu's army item: the staff orders (attack, sabotage,
 * espionage) over the countries, the drill of the army units and the annexed countries to free,
 * as tabs.
 */
public class StaffActivity extends BaseTabActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GameEngineController.addActivityToStack(this);
        setContentView(R.layout.activity_fragment_tab_host);
        mTabHost = findViewById(android.R.id.tabhost);
        // The tab host must be set up before any tab is created.
        mTabHost.setup(this, getSupportFragmentManager(), android.R.id.tabcontent);
        createTab(mTabHost, R.drawable.ic_tab_orders_attack, OrdersFragment.class,
                getString(R.string.tab_title_orders_attack), orderArgs(OrdersFragment.OrderType.ATTACK_COUNTRY));
        createTab(mTabHost, R.drawable.ic_tab_orders_sabotage, OrdersFragment.class,
                getString(R.string.tab_title_orders_sabotage), orderArgs(OrdersFragment.OrderType.SABOTAGE));
        createTab(mTabHost, R.drawable.ic_tab_orders_espionage, OrdersFragment.class,
                getString(R.string.tab_title_orders_espionage), orderArgs(OrdersFragment.OrderType.ESPIONAGE));
        createTab(mTabHost, R.drawable.ic_tab_drill, DrillFragment.class, getString(R.string.tab_title_drill));
        createTab(mTabHost, R.drawable.ic_tab_orders_free, OrdersFragment.class,
                getString(R.string.tab_title_orders_free), orderArgs(OrdersFragment.OrderType.FREE_COUNTRY));
        // The count matches the five tabs created above and is applied again on every tab change;
        // both values must change with the tab list.
        updateTabAlpha(5);
        mTabHost.setOnTabChangedListener(tag -> updateTabAlpha(5));
    }

    private static Bundle orderArgs(OrdersFragment.OrderType orderType) {
        Bundle bundle = new Bundle();
        // Stored as the constant's name, not as the enum, so renaming an OrderType constant
        // changes the value OrdersFragment receives.
        bundle.putString("OrderType", orderType.name());
        return bundle;
    }
}
