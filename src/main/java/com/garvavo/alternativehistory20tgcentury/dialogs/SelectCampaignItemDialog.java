/*
 * Shows one button per CampaignItemType, marks the current one and sends the chosen type to the
 * campaign fragment. The dialog holds the campaign View it was opened for. On a click it calls
 * campaignItemChanged on every fragment of the parent fragment manager that implements
 * CampaignFilterItemUpdated and owns exactly that view, then closes.
 */
package com.garvavo.alternativehistory20tgcentury.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.garvavo.alternativehistory20tgcentury.R;
import com.garvavo.alternativehistory20tgcentury.enums.CampaignItemType;
import com.garvavo.alternativehistory20tgcentury.interfaces.CampaignFilterItemUpdated;

/**
 * Picks the kind of campaign to list ("campaignItemType" is the current one). The choice goes to
 * the campaign fragment whose view this dialog was made for.
 */
public class SelectCampaignItemDialog extends BaseCloseableDialog {

    /**
     * ICONS and TITLES are indexed by CampaignItemType.ordinal(), so they must list entries in the
     * enum's order and grow with it. A new constant without entries here throws
     * ArrayIndexOutOfBoundsException.
     */
    private static final int[] ICONS = {R.drawable.btn_campaign_all_selected, R.drawable.btn_campaign_army_selected,
            R.drawable.btn_campaign_agent_selected, R.drawable.btn_campaign_enemy_army_selected,
            R.drawable.btn_campaign_colonizer_selected, R.drawable.btn_campaign_ambassador_selected};
    private static final int[] TITLES = {R.string.campaign_item_all, R.string.campaign_item_armies,
            R.string.campaign_item_agents, R.string.campaign_item_enemy_army,
            R.string.campaign_item_colonizers, R.string.campaign_item_ambassadors};

    /**
     * Compared by reference with each fragment's view to decide which fragment receives the pick.
     */
    private final View campaignView;

    public SelectCampaignItemDialog(View campaignView) {
        this.campaignView = campaignView;
    }

    /** For the fragment manager, which rebuilds a shown dialog (e.g. on rotation) by its class. */
    public SelectCampaignItemDialog() {
        this(null);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, "small", R.layout.dialog_select_campaign_item, true);
        if (view == null) {
            dismiss();
            return null;
        }
        CampaignItemType current = (CampaignItemType) getArguments().getSerializable("campaignItemType");
        LinearLayout items = view.findViewById(R.id.campaignItems);
        for (final CampaignItemType type : CampaignItemType.values()) {
            Button item = (Button) inflater.inflate(R.layout.rv_item_campaign_type, items, false);
            item.setCompoundDrawablesWithIntrinsicBounds(ICONS[type.ordinal()], 0, 0, 0);
            item.setText(TITLES[type.ordinal()]);
            item.setSelected(type == current);
            item.setOnClickListener(v -> {
                // Every matching fragment is notified, not just the first.
                for (Fragment fragment : getParentFragmentManager().getFragments()) {
                    if (fragment instanceof CampaignFilterItemUpdated && fragment.getView() == campaignView) {
                        ((CampaignFilterItemUpdated) fragment).campaignItemChanged(type);
                    }
                }
                dismiss();
            });
            items.addView(item);
        }
        return view;
    }
}
