/*
 * Shows one ministry's screen as a tab host whose tabs depend on the ministry named by the
 * "ministriesType" intent extra, and passes callbacks from dialogs and list rows to the fragment
 * in the current tab. onCreate registers the activity with GameEngineController and records a
 * back-stack element. It then builds the tabs, selects the tab index given by "tabId" and keeps
 * infoBundle matched to the selected tab through updateInfoTitle; the info button sends that
 * bundle with a BASE_INFO event. The build, rank and embassy callbacks look up the current tab's
 * fragment by its tag and forward the call only when that fragment has the matching type, so a
 * call that arrives while another tab is shown does nothing.
 */
package com.garvavo.alternativehistory20tgcentury.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTabHost;

import com.bumptech.glide.Glide;
import com.garvavo.alternativehistory20tgcentury.R;
import com.garvavo.alternativehistory20tgcentury.controllers.GameEngineController;
import com.garvavo.alternativehistory20tgcentury.controllers.InteractiveController;
import com.garvavo.alternativehistory20tgcentury.controllers.MinistriesController;
import com.garvavo.alternativehistory20tgcentury.dialogs.DiplomacyEmbassyDialog;
import com.garvavo.alternativehistory20tgcentury.dialogs.OfficersRankSelectionDialog;
import com.garvavo.alternativehistory20tgcentury.enums.EventType;
import com.garvavo.alternativehistory20tgcentury.enums.MainMenuItemType;
import com.garvavo.alternativehistory20tgcentury.enums.MinistriesType;
import com.garvavo.alternativehistory20tgcentury.factories.IconFactory;
import com.garvavo.alternativehistory20tgcentury.factories.MinistryResourcesFactory;
import com.garvavo.alternativehistory20tgcentury.fragments.DiplomacyHelpFragment;
import com.garvavo.alternativehistory20tgcentury.fragments.DiplomacyManageFragment;
import com.garvavo.alternativehistory20tgcentury.fragments.MinistryFragment;
import com.garvavo.alternativehistory20tgcentury.fragments.MinistryProductionFragment;
import com.garvavo.alternativehistory20tgcentury.fragments.MinistryStatisticFragment;
import com.garvavo.alternativehistory20tgcentury.fragments.OfficersFragment;
import com.garvavo.alternativehistory20tgcentury.fragments.PartyFragment;
import com.garvavo.alternativehistory20tgcentury.models.Officer;
import com.garvavo.alternativehistory20tgcentury.models.StackElement;
import com.garvavo.alternativehistory20tgcentury.updated.BuildCancelClicked;
import com.garvavo.alternativehistory20tgcentury.updated.BuildClicked;
import com.garvavo.alternativehistory20tgcentury.updated.BuildDismissClicked;
import com.garvavo.alternativehistory20tgcentury.updated.BuildInstantClicked;

public class MinistryActivity extends BaseTabActivity implements MinistriesController.MinistryStatisticsUpdated,
        BuildDismissClicked, BuildCancelClicked, BuildInstantClicked, BuildClicked,
        OfficersRankSelectionDialog.OfficerRankChosen, DiplomacyEmbassyDialog.EmbassyBuilt {

    /**
     * Precondition: the intent must carry a "ministriesType" extra holding the name of a
     * Ministries constant, because Ministries.valueOf in onCreate converts this string.
     */
    private String type = "";
    /**
     * Number of tabs that onCreate created, passed to updateTabAlpha on every tab change; each
     * switch branch must add exactly as many as it creates.
     */
    private Integer tabs;
    private MinistriesType.Ministries ministry;
    private String ministryTitle;
    /**
     * Set when the intent extras contain a "mission" key, whatever its value, and changeable later
     * through setMission.
     */
    private boolean isMission;
    /**
     * Arguments for the BASE_INFO event. updateInfoTitle refills this bundle on each tab change.
     */
    private Bundle infoBundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GameEngineController.addActivityToStack(this);
        setContentView(R.layout.activity_fragment_tab_host);
        Bundle bundle;

        // The intent's extras become the bundle of the ministry's first tab, so that fragment sees
        // the same "ministriesType" and any "mission" key. Without extras, an empty bundle is
        // used.
        if (getIntent().getExtras() != null) {
            type = getIntent().getExtras().getString("ministriesType", "");
            bundle = getIntent().getExtras();
            if (bundle.containsKey("mission")) {
                isMission = true;
            }
        } else {
            bundle = new Bundle();
        }
        // Runs after type is read, because the stack element stores the ministry type.
        addToBackStack();

        ministry = MinistriesType.Ministries.valueOf(type);

        mTabHost = findViewById(android.R.id.tabhost);
        mTabHost.setup(this, getSupportFragmentManager(), android.R.id.tabcontent);
        // The department title becomes the first tab's title, and updateInfoTitle compares tags
        // against the fixed tab titles.
        ministryTitle = getString(MinistryResourcesFactory.getDepartmentRes(ministry, false));

        ImageView infoButton = findViewById(R.id.infoMainButton);
        infoButton.setVisibility(View.VISIBLE);
        // The lambda reads the infoBundle field at click time, so it sends whatever
        // updateInfoTitle last wrote, not the value the field had here.
        infoButton.setOnClickListener(view -> GameEngineController.onEvent(EventType.BASE_INFO, infoBundle));
        tabs = 0;
        // Most branches start with a MinistryFragment tab that uses the intent's bundle.
        // HOUSE_COMMUNAL gets only a production tab, and the default case gets only the ministry
        // tab.
        switch (ministry) {
            case FOREIGN:
                // The icon is looked up through the MainMenuItemType constant with the same name
                // as the ministry, so that enum must define a matching name.
                createTab
                        (mTabHost, IconFactory.getResourceIconForType(MainMenuItemType.valueOf(ministry.toString())),
                                MinistryFragment.class, ministryTitle, bundle);

                createTab
                        (mTabHost, R.drawable.ic_tab_diplomacy_manage_selected, DiplomacyManageFragment.class,
                                getString(R.string.tabhost_tab_title_manage_diplomacy));

                createTab
                        (mTabHost, R.drawable.ic_tab_diplomacy_help_selected, DiplomacyHelpFragment.class,
                                getString(R.string.tabhost_tab_title_help_diplomacy));
                tabs += 3;
                Glide.with(this).load(R.drawable.ic_diplomacy_background).into(backgroundView);
                break;
            case DEFENCE:
                createTab
                        (mTabHost, IconFactory.getResourceIconForType(MainMenuItemType.valueOf(ministry.toString())),
                                MinistryFragment.class, ministryTitle, bundle);
                createTab
                        (mTabHost, IconFactory.getResourceIconForType(MainMenuItemType.OFFICERS), OfficersFragment.class,
                                getString(R.string.main_menu_title_officers));
                tabs += 2;

                break;
            case SPORT:
            case POLICE:
                createTab
                        (mTabHost, IconFactory.getResourceIconForType(MainMenuItemType.valueOf(ministry.toString())),
                                MinistryFragment.class, ministryTitle, bundle);
                // For SPORT and POLICE, the production and statistics tabs receive the same extras
                // bundle as the first tab.
                createTab
                        (mTabHost, R.drawable.ic_tab_draft_build_selected, MinistryProductionFragment.class,
                                getString(R.string.tab_title_ministry_build), bundle);

                createTab
                        (mTabHost, R.drawable.ic_main_statistics, MinistryStatisticFragment.class,
                                getString(R.string.tab_title_ministry_statistics), bundle);
                tabs += 3;
                break;
            case HEALTH:
            case EDUCATION:
            case SCIENCE:
                createTab
                        (mTabHost, IconFactory.getResourceIconForType(MainMenuItemType.valueOf(ministry.toString())),
                                MinistryFragment.class, ministryTitle, bundle);
                createTab
                        (mTabHost, R.drawable.ic_tab_draft_build_selected, MinistryProductionFragment.class,
                                getString(R.string.tab_title_ministry_build), bundle);
                tabs += 2;

                break;
            case CULTURE:
                createTab
                        (mTabHost, IconFactory.getResourceIconForType(MainMenuItemType.valueOf(ministry.toString())),
                                MinistryFragment.class, ministryTitle, bundle);

                createTab
                        (mTabHost, R.drawable.ic_main_party, PartyFragment.class, getString(R.string.in_app_shop_tab_title_events));

                tabs += 2;

                break;
            case ENVIRONMENT:
                createTab
                        (mTabHost, IconFactory.getResourceIconForType(MainMenuItemType.valueOf(ministry.toString())),
                                MinistryFragment.class, ministryTitle, bundle);

                // The first tab already holds the original bundle. The disasters tab gets a fresh
                // bundle, so the same MinistryFragment class loads the DISASTERS ministry instead
                // of ENVIRONMENT.
                bundle = new Bundle();
                bundle.putString("ministriesType",
                        MinistriesType.Ministries.DISASTERS.name());
                createTab
                        (mTabHost, R.drawable.ic_tab_cataclysm, MinistryFragment.class, getString(R.string.tab_title_disasters), bundle);

                tabs += 2;

                break;
            case HOUSE_COMMUNAL:
                createTab
                        (mTabHost, R.drawable.ic_tab_draft_build_selected, MinistryProductionFragment.class,
                                getString(R.string.tab_title_ministry_build), bundle);
                tabs += 1;

                // With only one tab, the tab strip is hidden.
                findViewById(android.R.id.tabs).setVisibility(View.GONE);
                break;
            default:
                createTab
                        (mTabHost, IconFactory.getResourceIconForType(MainMenuItemType.valueOf(ministry.toString())),
                                MinistryFragment.class, ministryTitle, bundle);
                tabs += 1;
                break;
        }

        // The "tabId" extra is a tab index (the foreign ministry's help tab is 2).
        mTabHost.setCurrentTab(getIntent().getIntExtra("tabId", 0));

        // setCurrentTab ran before this listener was attached, so the explicit call below fills
        // infoBundle for the starting tab. The bundle must exist before that call writes into it.
        infoBundle = new Bundle();
        mTabHost.setOnTabChangedListener(this::updateInfoTitle);
        updateInfoTitle(mTabHost.getCurrentTabTag());
    }

    private void addToBackStack() {
        StackElement stackElement = new StackElement(MinistryActivity.class);
        stackElement.setMinistryType(type);
        stackElement.setIntentFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        GameEngineController.addActivity(stackElement);
    }

    /**
     * A null tag does nothing. Otherwise, on every tab change it refreshes the tab alphas,
     * approves the pending interactive action and resets the draft item delay before it rebuilds
     * the info text. For example, on FOREIGN, moving to the help tab sets messageInt to
     * diplomacy_help_info_message. Moving back to the first tab removes it again, and no tag
     * branch matches, so only "message" remains.
     */
    private void updateInfoTitle(String tag) {
        if (tag == null) return;
        updateTabAlpha(tabs);
        InteractiveController.getInstance().approveAction();
        DraftActivity.itemDelayReset();

        if (ministry == MinistriesType.Ministries.SPORT) {
            // SPORT has no info text: the info button is hidden on every tab change, and
            // infoBundle is left unfilled.
            findViewById(R.id.infoMainButton).setVisibility(View.GONE);
        } else {
            infoBundle.putString("message", MinistryResourcesFactory.getInfoString(ministry));
            // A tab's text from an earlier tab must not stay, since "messageInt" wins over "message".
            infoBundle.remove("messageInt");

            if (tag.equals(getString(R.string.main_menu_title_officers))) {
                infoBundle.putInt("messageInt", R.string.info_officers);
            } else if (tag.equals(getString(R.string.tabhost_tab_title_help_diplomacy))) {
                infoBundle.putInt("messageInt", R.string.diplomacy_help_info_message);
            } else if (tag.equals(getString(R.string.in_app_shop_tab_title_events))) {
                infoBundle.putInt("messageInt", R.string.party_info);
            } else if (tag.equals(getString(R.string.tabhost_tab_title_manage_diplomacy))) {
                infoBundle.putInt("messageInt", R.string.info_diplomacy);
            }
            infoBundle.putInt("gravityMes", Gravity.CENTER_VERTICAL | Gravity.START);
        }
    }

    /**
     * Returns the ministry only while tab index 0 is selected, and null on any other tab. For
     * ENVIRONMENT, the disasters tab therefore yields null, while HOUSE_COMMUNAL's single tab is
     * index 0 and yields its ministry.
     */
    public MinistriesType.Ministries getMinistry() {
        if (mTabHost.getCurrentTab() == 0) {
            return ministry;
        } else return null;
    }

    @Override
    public void statisticUpdated(MinistriesType.Ministries ministry) {
        // The statistics callback can arrive before onCreate has set up the tab host; in that case
        // it is ignored.
        if (mTabHost == null) {
            return;
        }
        String tag = mTabHost.getCurrentTabTag();
        Fragment fr = getSupportFragmentManager().findFragmentByTag(tag);
        // Only a current-tab fragment that implements the same interface receives the update; for
        // any other tab the call is dropped.
        if (fr instanceof MinistriesController.MinistryStatisticsUpdated) {
            ((MinistriesController.MinistryStatisticsUpdated) fr).statisticUpdated(ministry);
        }

    }

    public boolean isMission() {
        return isMission;
    }

    public void setMission(boolean mission) {
        isMission = mission;
    }

    @Override
    public void onBuildDismissClicked(int position) {
    }

    @Override
    public void onBuildClicked(int position) {
        // Only the production tab handles build clicks. The position is the list position reported
        // by the click and is passed on unchanged.
        String tag = mTabHost.getCurrentTabTag();
        Fragment fr = getSupportFragmentManager().findFragmentByTag(tag);
        if (fr instanceof MinistryProductionFragment) {
            ((MinistryProductionFragment) fr).onBuildClicked(position);
        }
    }

    @Override
    public void onBuildInstantClicked(int position) {
        String tag = mTabHost.getCurrentTabTag();
        Fragment fr = getSupportFragmentManager().findFragmentByTag(tag);
        if (fr instanceof MinistryProductionFragment) {
            ((MinistryProductionFragment) fr).instantButtonClicked(position);
        }
    }

    @Override
    public void onBuildCancelClicked(int position) {
        String tag = mTabHost.getCurrentTabTag();
        Fragment fr = getSupportFragmentManager().findFragmentByTag(tag);
        if (fr instanceof MinistryProductionFragment) {
            ((MinistryProductionFragment) fr).cancelButtonClicked(position);
        }
    }

    /**
     * The rank chosen in OfficersRankSelectionDialog goes to the officers tab.
     */
    @Override
    public void officerRankClicked(Officer currentOfficer, Officer newOfficer) {
        // Only DEFENCE creates an OfficersFragment tab, so for any other ministry, or another tab,
        // the chosen rank is dropped.
        Fragment fr = getSupportFragmentManager().findFragmentByTag(mTabHost.getCurrentTabTag());
        if (fr instanceof OfficersFragment) {
            ((OfficersFragment) fr).officerRankClicked(currentOfficer, newOfficer);
        }
    }

    /**
     * An embassy ordered in DiplomacyEmbassyDialog: the manage tab shows its date.
     */
    @Override
    public void embassyBuilt() {
        // Only FOREIGN has the manage tab. If another tab is showing, the manage list is not
        // refreshed.
        Fragment fr = getSupportFragmentManager().findFragmentByTag(mTabHost.getCurrentTabTag());
        if (fr instanceof DiplomacyManageFragment) {
            ((DiplomacyManageFragment) fr).relationsUpdated();
        }
    }
}
