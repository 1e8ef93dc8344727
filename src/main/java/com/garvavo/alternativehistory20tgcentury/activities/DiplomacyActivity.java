/*
 * Hosts two tabs, diplomacy management and help, and fans engine notifications out to attached
 * fragments that implement the matching listener. Fragments are registered by tag as they attach,
 * and relations and country-deletion events are then forwarded to every registered one. Treaty and
 * trade clicks from dialogs go to the last attached fragment of each kind, so those fragments must
 * be attached before a click arrives. Registrations are dropped by tag when a dialog reports it
 * has closed.
 */
package com.garvavo.alternativehistory20tgcentury.activities;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTabHost;
import android.view.View;
import android.widget.ImageButton;

import com.garvavo.alternativehistory20tgcentury.R;
import com.garvavo.alternativehistory20tgcentury.controllers.GameEngineController;
import com.garvavo.alternativehistory20tgcentury.dialogs.DiplomacyEmbassyDialog;
import com.garvavo.alternativehistory20tgcentury.dialogs.DiplomacyOptionsDialog;
import com.garvavo.alternativehistory20tgcentury.enums.EventType;
import com.garvavo.alternativehistory20tgcentury.fragments.DiplomacyHelpFragment;
import com.garvavo.alternativehistory20tgcentury.fragments.DiplomacyManageFragment;
import com.garvavo.alternativehistory20tgcentury.interfaces.CountryDeleted;
import com.garvavo.alternativehistory20tgcentury.interfaces.DialogClosed;
import com.garvavo.alternativehistory20tgcentury.interfaces.DiplomacyTreatyDialogOnClickListener;
import com.garvavo.alternativehistory20tgcentury.interfaces.RelationsUpdated;
import com.garvavo.alternativehistory20tgcentury.utils.KievanLog;
import com.garvavo.alternativehistory20tgcentury.widgets.OpenSansTextView;

import java.util.HashMap;
import java.util.Map;

public class DiplomacyActivity extends BaseTabActivity implements RelationsUpdated, CountryDeleted,
        DialogClosed, DiplomacyEmbassyDialog.EmbassyBuilt, DiplomacyOptionsDialog.DiplomacyOptionsDialogOnClickListener, DiplomacyTreatyDialogOnClickListener {

    private OpenSansTextView headerTitle;
    /**
     * Keyed by fragment tag, so a fragment attaching again with the same tag replaces its old
     * entry instead of being added twice.
     */
    private Map<String, RelationsUpdated> fragmentMap = new HashMap<>();
    /**
     * Kept apart from fragmentMap because a fragment may implement one listener without the other.
     */
    private Map<String, CountryDeleted> countryDeletedHashMap = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        KievanLog.main("DiplomacyActivity -> onCreate()");
        setContentView(R.layout.activity_diplomacy);
        FragmentTabHost tabHost = findViewById(android.R.id.tabhost);
        // FragmentTabHost needs setup with the fragment manager and content container before any
        // tab is added, so this comes before createTab.
        tabHost.setup(this, getSupportFragmentManager(), android.R.id.tabcontent);
        headerTitle = findViewById(R.id.headerTitle);
        createTab(tabHost, R.drawable.selector_tab_diplomacy_manage, DiplomacyManageFragment.class,
                getString(R.string.tabhost_tab_title_manage_diplomacy));
        createTab(tabHost, R.drawable.selector_tab_diplomacy_help, DiplomacyHelpFragment.class,
                getString(R.string.tabhost_tab_title_help_diplomacy));

        ImageButton imageButton = findViewById(R.id.infoMainButton);
        imageButton.setVisibility(View.VISIBLE);
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("message", getString(R.string.info_diplomacy));
                GameEngineController.getInstance().onEvent(EventType.INFO_BUTTON, bundle);
            }
        });
    }

    /**
     * Sets the header from a string resource id; headerTitle is assigned in onCreate, so this must
     * not be called before it.
     */
    public void changeTitle(int titleId) {
        headerTitle.setText(titleId);
    }

    @Override
    public void relationsUpdated() {
        // The size check only skips an empty loop; each registered fragment is told in turn, in no
        // set order since HashMap keeps none.
        if (fragmentMap.size() > 0) {
            for (Map.Entry<String, RelationsUpdated> entry : fragmentMap.entrySet()) {
                entry.getValue().relationsUpdated();
            }
        }
    }

    @Override
    public void countryDeleted(int countryId) {
        if (countryDeletedHashMap.size() > 0) {
            for (Map.Entry<String, CountryDeleted> entry : countryDeletedHashMap.entrySet()) {
                entry.getValue().countryDeleted(countryId);
            }
        }
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        if (fragment instanceof RelationsUpdated) {
            // Each interface is checked separately, so one fragment may be registered in several
            // places at once.
            fragmentMap.put(fragment.getTag(), (RelationsUpdated) fragment);
        }
        if (fragment instanceof CountryDeleted) {
            countryDeletedHashMap.put(fragment.getTag(), (CountryDeleted) fragment);
        }

        if (fragment instanceof DiplomacyActivityTreatyClicked) {
            // Only one treaty handler is kept; a later fragment of this kind replaces the earlier
            // one.
            this.treatyFragment = (DiplomacyActivityTreatyClicked) fragment;
        }

        if (fragment instanceof DiplomacyActivityTradeAgreementClicked) {
            this.tradeAgreementFragment = (DiplomacyActivityTradeAgreementClicked) fragment;
        }
    }

    @Override
    public void onDialogClosed(String tag) {
        // Removing a tag that was never registered does nothing; the treaty and trade handlers are
        // not cleared here.
        fragmentMap.remove(tag);
        countryDeletedHashMap.remove(tag);
    }

    @Override
    public void embassyBuilt() {
        // A new embassy is treated as a relations change, so every registered fragment refreshes.
        relationsUpdated();
    }

    public interface DiplomacyActivityTreatyClicked {
        void treatyClicked(int countryId);
    }
    private DiplomacyActivityTreatyClicked treatyFragment;

    public interface DiplomacyActivityTradeAgreementClicked {
        void tradeAgreementClicked(int countryId);
    }
    private DiplomacyActivityTradeAgreementClicked tradeAgreementFragment;

    @Override
    public void onTradeClicked(int countryId) {
        // Forwards the country id to the trade handler set in onAttachFragment, which must have
        // attached before this is called.
        tradeAgreementFragment.tradeAgreementClicked(countryId);
    }

    @Override
    public void onTreatyClicked(int countryId) {
        treatyFragment.treatyClicked(countryId);
    }

    @Override
    public void onTreatyAccepted() {
        Bundle bundle = new Bundle();
        bundle.putString("message", getString(R.string.diplomacy_treaty_dialog_sent_message));
        // Only a confirmation message goes to the engine, as a DIPLOMAT_INFO event.
        GameEngineController.getInstance().onEvent(EventType.DIPLOMAT_INFO, bundle);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Refreshing on each start pushes current relations to whatever fragments are registered
        // by then, including after returning from another screen.
        relationsUpdated();
    }

    @Override
    protected void onDestroy() {
        KievanLog.main("DiplomacyActivity -> onDestroy()");
        KievanLog.log("DiplomacyActivity onDestroy");
        super.onDestroy();
    }
}
