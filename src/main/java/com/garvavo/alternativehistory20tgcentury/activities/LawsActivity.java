/*
 * Builds the laws screen: a tab host with a military-laws tab and an economic-laws tab over a
 * faded background image. The activity puts itself on the game engine's activity stack, opens on
 * the tab index passed in the "tabId" extra, and refreshes tab alpha after every switch. An info
 * button raises a BASE_INFO event that carries the laws help text.
 */
package com.garvavo.alternativehistory20tgcentury.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentTabHost;

import com.garvavo.alternativehistory20tgcentury.R;
import com.garvavo.alternativehistory20tgcentury.controllers.GameEngineController;
import com.garvavo.alternativehistory20tgcentury.enums.EventType;
import com.garvavo.alternativehistory20tgcentury.fragments.LawsEconomicFragment;
import com.garvavo.alternativehistory20tgcentury.fragments.LawsMilitaryFragment;
import com.garvavo.alternativehistory20tgcentury.utils.BundleUtil;
import com.garvavo.alternativehistory20tgcentury.utils.DisplayMetricsHelper;
import com.garvavo.alternativehistory20tgcentury.utils.OnOneClickListener;

//Систему - Законы
public class LawsActivity extends BaseTabActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GameEngineController.addActivityToStack(this);
        setContentView(R.layout.activity_fragment_tab_host);
        backgroundView.setAlpha(0.8f);
        backgroundView.setScaleType(ImageView.ScaleType.FIT_END);
        // The cast needs backgroundView's parent to be a ConstraintLayout; with any other layout
        // params it throws ClassCastException. The 10 dp margin is converted to pixels for the
        // current screen.
        int margin = DisplayMetricsHelper.dpToPx(10);
        ((ConstraintLayout.LayoutParams) backgroundView.getLayoutParams())
                .setMargins(margin, margin, margin, margin);
        backgroundView.setImageResource(R.drawable.ic_law_background);
        mTabHost = findViewById(android.R.id.tabhost);
        // setup must run before any createTab call, because it binds the host to this activity's
        // fragment manager and to the standard tabcontent container.
        mTabHost.setup(this, getSupportFragmentManager(), android.R.id.tabcontent);
        createTab(mTabHost, R.drawable.ic_main_recruting, LawsMilitaryFragment.class, getString(R.string.population_title_military));
        createTab(mTabHost, R.drawable.ic_tab_statistics_money_selected, LawsEconomicFragment.class, getString(R.string.tabhost_tab_title_economic_laws));
        // Tabs are indexed in the order they were created, so 0 is military and 1 is economic.
        // Without the extra the screen opens on military.
        int tabIndex = getIntent().getIntExtra("tabId", 0);
        mTabHost.setCurrentTab(tabIndex);
        updateTabAlpha(2);
        // Alpha is applied once for the opening tab and again after each switch. The argument 2 is
        // the same as the number of tabs created above.
        mTabHost.setOnTabChangedListener(tabId -> updateTabAlpha(2));
        ImageView infoMainButton = findViewById(R.id.infoMainButton);
        infoMainButton.setVisibility(View.VISIBLE);
        infoMainButton.setOnClickListener(new OnOneClickListener() {
            @Override
            public void onOneClick(View v) {
                // The help text is packed into a bundle with BundleUtil and handed to the engine's
                // event dispatcher, which shows it; nothing is shown here directly.
                GameEngineController.onEvent(EventType.BASE_INFO, new BundleUtil().mes(R.string.info_laws).gravity().get());
            }
        });
    }

}
