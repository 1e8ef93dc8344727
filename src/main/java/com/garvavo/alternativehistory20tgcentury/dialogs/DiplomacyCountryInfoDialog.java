/*
 * Shows a short diplomatic summary for the country whose id comes in the "CountryId" argument: its
 * localized name, the current relation, and whether an embassy is in place. onCreateView enables
 * cancelling by back press and outside tap. configureViews then finds the three text views and
 * passes them to showCountryInfo. That method reads the country from the countries controller and
 * reads the relation and embassy state from the diplomacy controller.
 */
package com.garvavo.alternativehistory20tgcentury.dialogs;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garvavo.alternativehistory20tgcentury.R;
import com.garvavo.alternativehistory20tgcentury.controllers.DiplomacyController;
import com.garvavo.alternativehistory20tgcentury.controllers.GameEngineController;
import com.garvavo.alternativehistory20tgcentury.models.Country;
import com.garvavo.alternativehistory20tgcentury.utils.ResByName;
import com.garvavo.alternativehistory20tgcentury.widgets.OpenSansTextView;

import java.util.Locale;

public class DiplomacyCountryInfoDialog extends BaseCloseableDialog {

    public DiplomacyCountryInfoDialog() {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, "info", R.layout.dialog_diplomacy_country_info, true);

        setCancelable(true);
        getDialog().setCanceledOnTouchOutside(true);

        Bundle bundle = getArguments();
        // getInt gives 0 when the key is missing.
        int countryId = bundle.getInt("CountryId");
        configureViews(countryId, rootView);

        return rootView;
    }

    public void configureViews(int countryId, View rootView) {

        OpenSansTextView diplomacyInfoDialogCountry = rootView.findViewById(R.id.diplomacyInfoDialogCountry);
        OpenSansTextView diplomacyInfoDialogRelations = rootView.findViewById(R.id.diplomacyInfoDialogRelations);
        OpenSansTextView diplomacyInfoDialogEmbassy = rootView.findViewById(R.id.diplomacyInfoDialogEmbassy);

        showCountryInfo(countryId, diplomacyInfoDialogCountry, diplomacyInfoDialogRelations, diplomacyInfoDialogEmbassy);
    }

    private void showCountryInfo(int id, OpenSansTextView diplomacyInfoDialogCountry, OpenSansTextView diplomacyInfoDialogRelations, OpenSansTextView diplomacyInfoDialogEmbassy) {
        Context context = GameEngineController.getContext();
        DiplomacyController diplomacyController = GameEngineController.getInstance().getDiplomacyController();

        Country country = GameEngineController.getInstance().getCountriesController().getCountryById(id);
        String countryName = country.getName();
        String currentRelation = diplomacyController.getRelation(id).toString();
        boolean hasEmbassy = diplomacyController.getDiplomacyAsset(id).getHasEmbassy() == 1;
        int embassyBuildDays = diplomacyController.getDiplomacyAsset(id).getEmbassyBuildDays();

        // The stored country name is a resource name, and here it is replaced by its localized
        // string.
        countryName = ResByName.stringByName(countryName, context.getPackageName(), context);
        // The relation's toString is lowercased with an English locale, so the resource name does
        // not depend on the device language; a relation that prints as NEUTRAL looks up
        // diplomacy_relation_neutral.
        currentRelation = ResByName.stringByName("diplomacy_relation_" + currentRelation.toLowerCase(Locale.ENGLISH), context.getPackageName(), context);
        // An embassy counts as present only when the flag is 1 and no build days remain; a flag of
        // 1 with 5 days left still shows the lowercased "no" string.
        String answer = hasEmbassy && embassyBuildDays == 0 ? getString(R.string.diplomacy_has_embassy) : getString(R.string.confirmation_dialog_btn_title_no).toLowerCase();
        diplomacyInfoDialogCountry.setText(countryName);
        diplomacyInfoDialogRelations.setText(getString(R.string.diplomacy_relation) + ": " + currentRelation);
        // The embassy line is the prompt string, a space, then that answer.
        diplomacyInfoDialogEmbassy.setText(getString(R.string.diplomacy_country_dialog_message_embassy) + " " + answer);

    }

}
