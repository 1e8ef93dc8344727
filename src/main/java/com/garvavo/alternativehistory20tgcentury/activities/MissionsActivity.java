/*
 * Shows the missions screen as three tabs (tasks, research and achievements) and opens on the tab
 * index given by the "tabId" extra. On creation it registers with GameEngineController, hides the
 * missions button, sets the tab strip height and refreshes the tab alphas for three tabs on every
 * change. It then approves the pending interactive action and temporarily clears the highlight
 * type. Achievement "go to" clicks arrive through onResourceClicked, which opens the matching
 * screen.
 */
package com.garvavo.alternativehistory20tgcentury.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentTabHost;

import com.bumptech.glide.Glide;
import com.garvavo.alternativehistory20tgcentury.R;
import com.garvavo.alternativehistory20tgcentury.controllers.GameEngineController;
import com.garvavo.alternativehistory20tgcentury.controllers.HighlightController;
import com.garvavo.alternativehistory20tgcentury.controllers.InteractiveController;
import com.garvavo.alternativehistory20tgcentury.enums.IncomeGoldType;
import com.garvavo.alternativehistory20tgcentury.enums.MinistriesType;
import com.garvavo.alternativehistory20tgcentury.enums.MissionType;
import com.garvavo.alternativehistory20tgcentury.fragments.MissionAchievementsFragment;
import com.garvavo.alternativehistory20tgcentury.fragments.MissionResearchFragment;
import com.garvavo.alternativehistory20tgcentury.fragments.MissionsFragment;
import com.garvavo.alternativehistory20tgcentury.interfaces.ResourceClickListener;

public class MissionsActivity extends BaseTabActivity implements ResourceClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GameEngineController.addActivityToStack(this);
        setContentView(R.layout.activity_fragment_tab_host);

        Glide.with(this).load(R.drawable.ic_population_background).into(backgroundView);

        hideMissionsButton();
        mTabHost = findViewById(android.R.id.tabhost);
        mTabHost.setup(this, getSupportFragmentManager(), android.R.id.tabcontent);
        View tabs = findViewById(android.R.id.tabs);
        final LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabs.getLayoutParams();
        // The dimension resource is converted to pixels and truncated to an int, then written into
        // the strip's existing layout params.
        params.height = (int) GameEngineController.getContext().getResources().getDimension(R.dimen.margin_50_dp);

        // The tasks tab's title is a literal string, while the other two titles come from
        // resources.
        createTab
                (mTabHost, R.drawable.ic_tab_missions, MissionsFragment.class, "Tasks");
        createTab
                (mTabHost, R.drawable.ic_tab_production_research_selected, MissionResearchFragment.class,
                        getString(R.string.menu_title_research));
        createTab
                (mTabHost, R.drawable.ic_tab_achievement, MissionAchievementsFragment.class,
                        getString(R.string.achievements_titile));
        int selectedTab = getIntent().getIntExtra("tabId", 0);
        mTabHost.setCurrentTab(selectedTab);

        // 3 matches the three tabs created above. The direct call covers the starting tab, because
        // the listener is attached only after setCurrentTab.
        updateTabAlpha(3);
        mTabHost.setOnTabChangedListener(tag -> updateTabAlpha(3));

        InteractiveController.getInstance().approveAction();
        HighlightController.getInstance().setHighlightTypeTempNull();
    }

    /**
     * "Go to" of an achievement: the gold income of the statistics, the meetings or the foreign
     * ministry's help tab. Clicks are enabled again either way.
     */
    @Override
    public void onResourceClicked(Enum resourceId, boolean sell) {
        GameEngineController.enableClicks();
        // A resource id not matched below opens nothing.
        if (resourceId == IncomeGoldType.GOLD_FOR_MINE) {
            startActivity(new Intent(this, StatisticsActivity.class).putExtra("IncomeGold", true));
        } else if (resourceId == MissionType.MEETING_OFFER) {
            startActivity(new Intent(this, MeetingsActivity.class));
        } else if (resourceId == MissionType.HELP_COUNTRY) {
            // Tab index 2 of the foreign ministry is its help tab, as MinistryActivity builds it.
            startActivity(new Intent(this, MinistryActivity.class)
                    .putExtra("ministriesType", MinistriesType.Ministries.FOREIGN.name()).putExtra("tabId", 2));
        }
    }
}
