package com.garvavo.alternativehistory20tgcentury.interfaces;

import com.garvavo.alternativehistory20tgcentury.enums.MilitaryActionType;
import com.garvavo.alternativehistory20tgcentury.enums.MovementType;
import com.garvavo.alternativehistory20tgcentury.libgdx.model.FlagpoleOnMap;
import com.garvavo.alternativehistory20tgcentury.libgdx.model.MovementLineOnMap;
import com.garvavo.alternativehistory20tgcentury.libgdx.model.SpearOnMap;

// Listener for movement events. There is start a journey or end it
public interface MovementUpdated {
    // Notify display a movement on map
	void displayMovement(FlagpoleOnMap flagpole, SpearOnMap spear, MovementLineOnMap line);

    // Notify delete a Game entity
	void deleteFlagpole(MovementType type, MilitaryActionType actionType, int playerId);

    // Notify delete a Game entity
	void deleteSpear(MovementType type, int playerId);
}
