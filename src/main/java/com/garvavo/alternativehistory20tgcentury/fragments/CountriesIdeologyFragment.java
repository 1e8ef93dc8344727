/*
 * Lists every country on the ideology screen as a tappable text row. The rows are built once, in
 * the order CountriesController returns the countries, and their text is filled in update. A tap
 * logs, opens IdeologyController's campaign dialog for that country, then calls delayedReset.
 * Update reads each country's ideology and campaign state again and rewrites all rows.
 */
package com.garvavo.alternativehistory20tgcentury.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.garvavo.alternativehistory20tgcentury.R;
import com.garvavo.alternativehistory20tgcentury.adapters.EnumTitle;
import com.garvavo.alternativehistory20tgcentury.controllers.CountriesController;
import com.garvavo.alternativehistory20tgcentury.controllers.IdeologyController;
import com.garvavo.alternativehistory20tgcentury.models.Country;
import com.garvavo.alternativehistory20tgcentury.utils.KievanLog;
import com.garvavo.alternativehistory20tgcentury.utils.OnOneClickListener;
import com.garvavo.alternativehistory20tgcentury.utils.ResByName;
import com.garvavo.alternativehistory20tgcentury.widgets.OpenSansTextView;

import java.util.List;

/**
 * Countries of the ideology screen with their ideologies, each marked while our ideology campaign
 * runs there. A tap offers the campaign through IdeologyController; IdeologyController sends
 * update(countryId) when a campaign starts or ends.
 */
public class CountriesIdeologyFragment extends BaseFragment {

    private LinearLayout list;
    /**
     * Kept from onCreateView so that update can pair countries.get(i) with the row at child index
     * i; the list and the rows must keep the same order and size.
     */
    private List<Country> countries;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rows, container, false);
        list = view.findViewById(R.id.rowsList);
        countries = CountriesController.getInstance().getCountries();
        for (final Country country : countries) {
            OpenSansTextView row = new OpenSansTextView(getContext());
            row.setPadding(0, 16, 0, 16);
            row.setOnClickListener(new OnOneClickListener() {
                @Override
                public void onOneClick(View v) {
                    KievanLog.user("CountriesIdeologyFragment -> country clicked " + country.getId());
                    IdeologyController.getInstance().showIdeologyCampaignDialog(country.getId());
                    delayedReset();
                }
            });
            list.addView(row);
        }
        // The rows are created empty, so their text is filled right away.
        update(null);
        return view;
    }

    /**
     * Rewrites the rows; arg is the id of the country whose campaign changed.
     */
    @Override
    public void update(Object arg) {
        // An update can arrive before the view exists; with no rows yet there is nothing to
        // rewrite.
        if (list == null) return;
        // The argument does not pick a row: every row is rewritten from the current controller
        // state.
        for (int i = 0; i < countries.size(); i++) {
            Country country = countries.get(i);
            String name = getString(R.string.ideology_country_row, ResByName.stringById(country.getId()),
                    EnumTitle.of(country.getIdeology()));
            ((OpenSansTextView) list.getChildAt(i)).setText(
                    IdeologyController.getInstance().getIdeologyByCountryId(country.getId()) != null
                            ? getString(R.string.ideology_campaign_country, name) : name);
        }
    }
}
