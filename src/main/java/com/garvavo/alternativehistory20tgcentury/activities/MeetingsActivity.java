/*
 * Shows the international meetings screen as a FragmentTabHost with two tabs: manage and votes.
 * The starting tab comes from the intent's "tabId" extra. Tab opacity is restyled on creation and
 * after each tab change. The info button sends a BASE_INFO event carrying the meetings help text,
 * and hosted code can change the header through changeTitle.
 */
package com.garvavo.alternativehistory20tgcentury.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentTabHost;

import com.bumptech.glide.Glide;
import com.garvavo.alternativehistory20tgcentury.R;
import com.garvavo.alternativehistory20tgcentury.controllers.GameEngineController;
import com.garvavo.alternativehistory20tgcentury.enums.EventType;
import com.garvavo.alternativehistory20tgcentury.fragments.MeetingsManageFragment;
import com.garvavo.alternativehistory20tgcentury.fragments.MeetingsVotesFragment;
import com.garvavo.alternativehistory20tgcentury.utils.BundleUtil;
import com.garvavo.alternativehistory20tgcentury.utils.OnOneClickListener;
import com.garvavo.alternativehistory20tgcentury.widgets.OpenSansTextView;

public class MeetingsActivity extends BaseTabActivity {

    private OpenSansTextView headerTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this screen in the engine's activity stack before its layout is set.
        GameEngineController.addActivityToStack(this);
        setContentView(R.layout.activity_meetings);
        // Glide loads the background image into the inherited backgroundView.
        Glide.with(this).load(R.drawable.ic_meeting_back).into(backgroundView);

        mTabHost = findViewById(android.R.id.tabhost);
        // setup must run before createTab, because the tabs' fragments are placed in the
        // tabcontent container through this manager.
        mTabHost.setup(this, getSupportFragmentManager(), android.R.id.tabcontent);

        createTab(mTabHost,
                R.drawable.ic_main_meeting,
                MeetingsManageFragment.class, getString(R.string.meetings_tabhost_tab_title_manage));

        createTab(mTabHost,
                R.drawable.ic_tab_meeting_suggestions_selected,
                MeetingsVotesFragment.class, getString(R.string.meetings_tabhost_tab_title_votes));

        // 0 opens manage and 1 opens votes. The first tab added is already current, so TabHost
        // ignores any index outside 0 to 1 and leaves manage showing.
        int tabId = getIntent().getIntExtra("tabId", 0);
        mTabHost.setCurrentTab(tabId);

        // 2 is the number of tabs just created, so the alpha is applied to both the manage and the
        // votes tab.
        updateTabAlpha(2);
        mTabHost.setOnTabChangedListener(s -> {
            updateTabAlpha(2);
        });

        ImageView infoButton = findViewById(R.id.infoMainButton);
        infoButton.setVisibility(View.VISIBLE);
        infoButton.setOnClickListener(new OnOneClickListener() {
            @Override
            public void onOneClick(View v) {
                GameEngineController.onEvent(EventType.BASE_INFO,
                        new BundleUtil()
                                .mes(R.string.info_international_meetings)
                                .gravity()
                                .get());
            }
        });
        headerTitle = findViewById(R.id.headerTitle);
    }

    /**
     * Takes a string resource id. headerTitle is assigned only at the end of onCreate, so this
     * must not be called before onCreate has finished.
     */
    public void changeTitle(int title) {
        headerTitle.setText(title);
    }
}
