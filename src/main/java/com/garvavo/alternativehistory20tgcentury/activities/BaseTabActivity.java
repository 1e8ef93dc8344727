/*
 * Adds tab helpers to the toolbar screen. Tabs go into a FragmentTabHost, each with an inflated
 * icon-and-title indicator, and all tabs but the selected one are dimmed.
 */
package com.garvavo.alternativehistory20tgcentury.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabWidget;
import android.widget.TextView;

import androidx.fragment.app.FragmentTabHost;

import com.garvavo.alternativehistory20tgcentury.R;

/**
 * Screen of tabs (a FragmentTabHost) over a background picture.
 */
public class BaseTabActivity extends BaseActivity {

    /**
     * Never assigned in this class; updateTabAlpha reads it, so it must be set before that call.
     */
    protected FragmentTabHost mTabHost;
    protected ImageView backgroundView;

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        backgroundView = findViewById(R.id.backgroundView);
    }

    /**
     * Adds a tab with the icon and title (its tag) that shows the fragment.
     */
    protected void createTab(FragmentTabHost tabHost, int iconRes, Class<?> fragment, String tag) {
        createTab(tabHost, iconRes, fragment, tag, null);
    }

    /**
     * Adds a tab that shows the fragment with args as its arguments.
     */
    protected void createTab(FragmentTabHost tabHost, int iconRes, Class<?> fragment, String tag, Bundle args) {
        // Inflated without attaching (false), because addTab places the indicator itself; the tag
        // serves as both the tab's key and its visible title.
        View indicator = getLayoutInflater().inflate(R.layout.tab_indicator, tabHost.getTabWidget(), false);
        ((ImageView) indicator.findViewById(R.id.tabIcon)).setImageResource(iconRes);
        ((TextView) indicator.findViewById(R.id.tabTitle)).setText(tag);
        tabHost.addTab(tabHost.newTabSpec(tag).setIndicator(indicator), fragment, args);
    }

    /**
     * The selected tab is shown clear, the other ones of the first tabCount dimmed.
     */
    protected void updateTabAlpha(int tabCount) {
        TabWidget tabWidget = mTabHost.getTabWidget();
        // The loop is bounded by tabCount and by the real tab count. For example, with 4 tabs, tab
        // 2 selected and tabCount 6, tabs 0, 1 and 3 get 0.5 alpha, tab 2 gets 1, and the loop
        // stops after tab 3.
        for (int i = 0; i < tabCount && i < tabWidget.getTabCount(); i++) {
            tabWidget.getChildTabViewAt(i).setAlpha(i == mTabHost.getCurrentTab() ? 1f : 0.5f);
        }
    }
}
