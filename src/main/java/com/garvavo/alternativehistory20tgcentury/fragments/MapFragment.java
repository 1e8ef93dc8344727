/*
 * Runs the map screen: a tap on the map surface opens a list of every country, and the pick opens
 * CountryInfoAllDialog with the fragment's arguments plus CountryId. Movements arrive through
 * displayMovement, which adds a clickable row tagged with its flagpole. deleteFlagpole removes
 * rows by action type and country. The remaining map and bandit callbacks only write log lines.
 * The movements layout must hold only rows added by displayMovement, since deletion casts every
 * child's tag to FlagpoleOnMap.
 */
package com.garvavo.alternativehistory20tgcentury.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.garvavo.alternativehistory20tgcentury.CountryConstants;
import com.garvavo.alternativehistory20tgcentury.R;
import com.garvavo.alternativehistory20tgcentury.adapters.EnumTitle;
import com.garvavo.alternativehistory20tgcentury.dialogs.CountryInfoAllDialog;
import com.garvavo.alternativehistory20tgcentury.dialogs.MovementOnMapDialog;
import com.garvavo.alternativehistory20tgcentury.enums.BanditType;
import com.garvavo.alternativehistory20tgcentury.enums.MilitaryActionType;
import com.garvavo.alternativehistory20tgcentury.enums.MovementType;
import com.garvavo.alternativehistory20tgcentury.libgdx.model.CountryOnGdx;
import com.garvavo.alternativehistory20tgcentury.libgdx.model.FlagpoleOnMap;
import com.garvavo.alternativehistory20tgcentury.libgdx.model.MovementLineOnMap;
import com.garvavo.alternativehistory20tgcentury.libgdx.model.SpearOnMap;
import com.garvavo.alternativehistory20tgcentury.interfaces.CountryMapUpdate;
import com.garvavo.alternativehistory20tgcentury.interfaces.MovementUpdated;
import com.garvavo.alternativehistory20tgcentury.models.MilitaryAction;
import com.garvavo.alternativehistory20tgcentury.utils.KievanLog;
import com.garvavo.alternativehistory20tgcentury.utils.ResByName;

/**
 * The world map. The libGDX renderer is not part of this build: a plain view stands where its
 * surface would be, and the filter and the bandits that MapActivity passes on are only logged. A
 * tap on the plain view picks a country; the flagpoles of the movements are rows over it, and a
 * tap on one lists the movements.
 */
public class MapFragment extends BaseFragment implements CountryMapUpdate, MovementUpdated {

    /** Rows of the flagpoles, each tagged with its FlagpoleOnMap. */
    private LinearLayout movements;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_map, container, false);
        movements = view.findViewById(R.id.mapMovements);
        view.findViewById(R.id.mapSurface).setOnClickListener(v -> showCountryChoice());
        return view;
    }

    /**
     * A tap on the map stands for a tap on a country: the player picks it from the list.
     */
    private void showCountryChoice() {
        // Names are indexed by country id from 0 to CountryConstants.names.length - 1, so the
        // position setItems reports is itself the country id.
        String[] names = new String[CountryConstants.names.length];
        for (int id = 0; id < names.length; id++) {
            names[id] = ResByName.stringById(id);
        }
        new AlertDialog.Builder(requireContext())
                .setTitle(R.string.map_pick_country)
                .setItems(names, (dialog, countryId) -> countryPicked(countryId))
                .show();
    }

    /**
     * The country's info with its menu; it gets the map's extras (ActionType) with the picked
     * CountryId.
     */
    private void countryPicked(int countryId) {
        KievanLog.user("MapFragment -> country picked " + countryId);
        // The arguments are copied so that putting CountryId leaves the fragment's own arguments
        // unchanged; with none set, only CountryId is sent.
        Bundle bundle = getArguments() == null ? new Bundle() : new Bundle(getArguments());
        bundle.putInt("CountryId", countryId);
        CountryInfoAllDialog dialog = new CountryInfoAllDialog();
        dialog.setArguments(bundle);
        // The dialog goes to the manager that holds this fragment, not to a child manager of it.
        dialog.show(getParentFragmentManager(), "dialog");
    }

    /**
     * MapActivity sends the selected MapFilterType.
     */
    @Override
    public void update(Object arg) {
        // The filter is only logged; the movement rows do not change with it.
        KievanLog.log("MapFragment -> filter " + arg);
    }

    @Override
    public void countryMapUpdate(CountryOnGdx country) {
        KievanLog.log("MapFragment -> country redrawn");
    }

    @Override
    public void addBanditsOnMap(int id) {
        KievanLog.log("MapFragment -> bandits added " + id);
    }

    @Override
    public void deleteBanditsFromMap(int id) {
        KievanLog.log("MapFragment -> bandits removed " + id);
    }

    @Override
    public void changeBanditsStatus(int id, int numberOfImage) {
        KievanLog.log("MapFragment -> bandits " + id + " status " + numberOfImage);
    }

    @Override
    public void findPirates() {
        KievanLog.log("MapFragment -> find pirates");
    }

    @Override
    public void updateCamera(BanditType type) {
        KievanLog.log("MapFragment -> camera to " + type);
    }

    @Override
    public void displayMovement(FlagpoleOnMap flagpole, SpearOnMap spear, MovementLineOnMap line) {
        KievanLog.log("MapFragment -> movement shown");
        // The row's text comes from the flagpole's action: its type title and its country name.
        MilitaryAction action = flagpole.getAction();
        TextView row = new TextView(requireContext());
        row.setText(getString(R.string.map_movement, EnumTitle.of(action.getType(false)), action.getCountryName()));
        // The tag lets deleteFlagpole find this row again through its action.
        row.setTag(flagpole);
        row.setOnClickListener(v -> new MovementOnMapDialog().show(getParentFragmentManager(), "dialog"));
        movements.addView(row);
    }

    @Override
    public void deleteFlagpole(MovementType type, MilitaryActionType actionType, int countryId) {
        KievanLog.log("MapFragment -> flagpole removed " + type + " " + countryId);
        // Counts down so that removeViewAt does not shift the children still to be checked; every
        // matching row is removed, not only the first.
        for (int i = movements.getChildCount() - 1; i >= 0; i--) {
            MilitaryAction action = ((FlagpoleOnMap) movements.getChildAt(i).getTag()).getAction();
            // Rows match on action type and country id alone; the MovementType argument only goes
            // to the log.
            if (action.getType(false) == actionType && action.getCountryId() == countryId) {
                movements.removeViewAt(i);
            }
        }
    }

    @Override
    public void deleteSpear(MovementType type, int countryId) {
        // Only logged; no row stands for a spear, so the movement rows stay as they are.
        KievanLog.log("MapFragment -> spear removed " + type + " " + countryId);
    }
}
