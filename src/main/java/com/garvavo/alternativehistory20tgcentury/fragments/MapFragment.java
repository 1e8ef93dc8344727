package com.garvavo.alternativehistory20tgcentury.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.garvavo.alternativehistory20tgcentury.R;
import com.garvavo.alternativehistory20tgcentury.enums.BanditType;
import com.garvavo.alternativehistory20tgcentury.enums.MapFilterType;
import com.garvavo.alternativehistory20tgcentury.enums.MilitaryActionType;
import com.garvavo.alternativehistory20tgcentury.enums.MovementType;
import com.garvavo.alternativehistory20tgcentury.libgdx.model.CountryOnGdx;
import com.garvavo.alternativehistory20tgcentury.libgdx.model.FlagpoleOnMap;
import com.garvavo.alternativehistory20tgcentury.libgdx.model.MovementLineOnMap;
import com.garvavo.alternativehistory20tgcentury.libgdx.model.SpearOnMap;
import com.garvavo.alternativehistory20tgcentury.interfaces.CountryMapUpdate;
import com.garvavo.alternativehistory20tgcentury.interfaces.MovementUpdated;
import com.garvavo.alternativehistory20tgcentury.utils.KievanLog;

import java.util.HashMap;
import java.util.Map;

/**
 * The world map. The libGDX renderer is not part of this build: a plain view stands where its
 * surface would be, and this fragment keeps what the map shows (the filter and the bandits with
 * their status) as MapActivity passes it on.
 */
public class MapFragment extends BaseFragment implements CountryMapUpdate, MovementUpdated {

    private MapFilterType filter = MapFilterType.LANDSCAPE;
    /**
     * Bandits on the map by id, with the number of the image that shows their status.
     */
    private final Map<Integer, Integer> bandits = new HashMap<>();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_map, container, false);
    }

    /**
     * MapActivity sends the selected MapFilterType.
     */
    @Override
    public void update(Object arg) {
        if (arg instanceof MapFilterType) {
            filter = (MapFilterType) arg;
            KievanLog.log("MapFragment -> filter " + filter);
        }
    }

    @Override
    public void countryMapUpdate(CountryOnGdx country) {
        KievanLog.log("MapFragment -> country redrawn");
    }

    @Override
    public void addBanditsOnMap(int id) {
        bandits.put(id, 0);
    }

    @Override
    public void deleteBanditsFromMap(int id) {
        bandits.remove(id);
    }

    @Override
    public void changeBanditsStatus(int id, int numberOfImage) {
        if (bandits.containsKey(id)) {
            bandits.put(id, numberOfImage);
        }
    }

    @Override
    public void findPirates() {
        KievanLog.log("MapFragment -> find pirates among " + bandits.size() + " bandits");
    }

    @Override
    public void updateCamera(BanditType type) {
        KievanLog.log("MapFragment -> camera to " + type);
    }

    @Override
    public void displayMovement(FlagpoleOnMap flagpole, SpearOnMap spear, MovementLineOnMap line) {
        KievanLog.log("MapFragment -> movement shown");
    }

    @Override
    public void deleteFlagpole(MovementType type, MilitaryActionType actionType, int countryId) {
        KievanLog.log("MapFragment -> flagpole removed " + type + " " + countryId);
    }

    @Override
    public void deleteSpear(MovementType type, int countryId) {
        KievanLog.log("MapFragment -> spear removed " + type + " " + countryId);
    }
}
