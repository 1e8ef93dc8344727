/*
 * Builds a "huge" view (0.9 of the screen width) for one country from CountriesController,
 * ResByName and StringsFactory. Everything is read once except the ideology-campaign label.
 * showCampaign reads IdeologyController both at creation and from update, so the label follows
 * campaigns that start or end while the dialog is open. The menu adapter calls back
 * menuItemClicked, which asks IdeologyController to open the campaign dialog.
 */
package com.garvavo.alternativehistory20tgcentury.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvavo.alternativehistory20tgcentury.R;
import com.garvavo.alternativehistory20tgcentury.adapters.CountryDialogMenuAdapter;
import com.garvavo.alternativehistory20tgcentury.controllers.CountriesController;
import com.garvavo.alternativehistory20tgcentury.controllers.IdeologyController;
import com.garvavo.alternativehistory20tgcentury.factories.StringsFactory;
import com.garvavo.alternativehistory20tgcentury.models.Country;
import com.garvavo.alternativehistory20tgcentury.utils.NumberFormatHelper;
import com.garvavo.alternativehistory20tgcentury.utils.ResByName;

/**
 * Everything about the country "CountryId": emblem, name, population, attitude, whether our
 * ideology campaign runs there, and a menu of what the player can do there (start an ideology
 * campaign).
 */
public class CountryInfoAllDialog extends BaseCloseableDialog implements CountryDialogMenuAdapter.OnClickListener {

    /**
     * Saved from the arguments in onCreateView, then used later by update and by menu clicks.
     */
    private int countryId;
    /**
     * Null until the view is built, which is why update checks it.
     */
    private TextView campaign;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, "huge", R.layout.dialog_country_info_all, true);
        Bundle bundle = getArguments();
        if (view == null || bundle == null) {
            dismiss();
            return null;
        }
        countryId = bundle.getInt("CountryId");
        // The country is looked up once, so the population and attitude shown below do not
        // refresh.
        Country country = CountriesController.getInstance().getCountryById(countryId);
        ((ImageView) view.findViewById(R.id.countryEmblem)).setImageBitmap(ResByName.countryEmblemById(countryId));
        ((TextView) view.findViewById(R.id.countryName)).setText(ResByName.stringById(countryId));
        ((TextView) view.findViewById(R.id.countryPopulation)).setText(NumberFormatHelper.formatNumber(country.getMainResources().getPopulation()));
        ((TextView) view.findViewById(R.id.countryAttitude)).setText(StringsFactory.getRelationColorText(country.getRelationship()));
        campaign = view.findViewById(R.id.countryIdeologyCampaign);
        // This sets the first visibility; later changes arrive through update.
        showCampaign();

        final RecyclerView menu = view.findViewById(R.id.countryMenu);
        final CountryDialogMenuAdapter adapter = new CountryDialogMenuAdapter(this);
        menu.setLayoutManager(new LinearLayoutManager(getContext()));
        menu.setAdapter(adapter);
        // Posted so it runs after the list has been laid out and the adapter can measure it; the
        // list height is then fixed to what the adapter returns.
        menu.post(() -> {
            menu.getLayoutParams().height = adapter.getMenuHeight(menu);
            menu.requestLayout();
        });
        return view;
    }

    private void showCampaign() {
        // GONE rather than INVISIBLE, so the label takes no space when no campaign runs.
        campaign.setVisibility(IdeologyController.getInstance().getIdeologyByCountryId(countryId) != null ? View.VISIBLE : View.GONE);
    }

    @Override
    public void menuItemClicked(CountryDialogMenuAdapter.MenuItem item) {
        // Other menu items do nothing here.
        if (item == CountryDialogMenuAdapter.MenuItem.IDEOLOGY_CAMPAIGN) {
            IdeologyController.getInstance().showIdeologyCampaignDialog(countryId);
        }
    }

    /**
     * Called through UpdatesListener when an ideology campaign starts or ends.
     */
    @Override
    public void update(Object arg) {
        // update can arrive before onCreateView has set the label.
        if (campaign != null) {
            showCampaign();
        }
    }
}
