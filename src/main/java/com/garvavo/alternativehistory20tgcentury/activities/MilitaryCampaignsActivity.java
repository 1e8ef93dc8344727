/*
 * Hosts one fragment slot and swaps between a campaign list and an empty placeholder, depending on
 * whether MovementOnMapDialog holds any movements. update makes the swap, and onResume forces it
 * on every return to the screen, so changes made while the screen was hidden show up.
 */
package com.garvavo.alternativehistory20tgcentury.activities;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.garvavo.alternativehistory20tgcentury.R;
import com.garvavo.alternativehistory20tgcentury.dialogs.MovementOnMapDialog;
import com.garvavo.alternativehistory20tgcentury.controllers.GameEngineController;
import com.garvavo.alternativehistory20tgcentury.fragments.MilitaryCampaignsDataFragment;
import com.garvavo.alternativehistory20tgcentury.fragments.MilitaryCampaignsEmptyFragment;

/**
 * The player's military campaigns: MilitaryCampaignsDataFragment while any campaign (army, agents,
 * ambassadors, colonizers) is under way, else MilitaryCampaignsEmptyFragment. CalendarController
 * refreshes it through update when the movements change.
 */
public class MilitaryCampaignsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GameEngineController.addActivityToStack(this);
        setContentView(R.layout.activity_single_fragment);
    }

    @Override
    protected void onResume() {
        super.onResume();
        update(null);
    }

    /**
     * Shows the fragment that fits the campaigns now; the data fragment reloads its list.
     */
    @Override
    public void update(Object arg) {
        // The current fragment is reused when it already fits, so repeated updates neither rebuild
        // the list fragment nor run a needless transaction.
        Fragment shown = getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        if (hasCampaigns()) {
            if (shown instanceof MilitaryCampaignsDataFragment) {
                ((MilitaryCampaignsDataFragment) shown).updateViews();
            } else {
                MilitaryCampaignsDataFragment data = new MilitaryCampaignsDataFragment();
                // commitNow attaches the fragment synchronously, so its views exist before
                // updateViews is called on the next line.
                getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContainer, data).commitNow();
                data.updateViews();
            }
        } else if (!(shown instanceof MilitaryCampaignsEmptyFragment)) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragmentContainer, new MilitaryCampaignsEmptyFragment()).commitNow();
        }
    }

    private boolean hasCampaigns() {
        // Any movement counts as a campaign, whatever its kind.
        return !MovementOnMapDialog.getMovements().isEmpty();
    }
}
