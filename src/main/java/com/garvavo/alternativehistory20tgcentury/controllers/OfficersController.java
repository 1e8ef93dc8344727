/*
 * Tracks the player's officers, loaded through OfficersRepository, and a running daily upkeep
 * total in maintainCost. The constructor sums the upkeep from the loaded ranks,
 * addOfficerMaintainCost and removeOfficerMaintainCost adjust it, and dayChangedEvent takes it
 * from the budget once per new date. setOfficerRank only stores the rank and leaves maintainCost
 * unchanged, so the upkeep follows a rank change only through those two methods.
 */
package com.garvavo.alternativehistory20tgcentury.controllers;

import com.garvavo.alternativehistory20tgcentury.enums.OfficerType;
import com.garvavo.alternativehistory20tgcentury.models.MainResources;
import com.garvavo.alternativehistory20tgcentury.models.Officer;
import com.garvavo.alternativehistory20tgcentury.models.PlayerCountry;
import com.garvavo.alternativehistory20tgcentury.observer.GameControllerObserver;
import com.garvavo.alternativehistory20tgcentury.repository.DatabaseRepositoryImpl;
import com.garvavo.alternativehistory20tgcentury.repository.OfficersRepository;
import com.garvavo.alternativehistory20tgcentury.utils.OncePerDay;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * Singleton holding the player's officers and their ranks. Ranks 1 to 3 cost gold every day;
 * rank 4 is bought in the shop and costs nothing. The building officer speeds up construction.
 */
public class OfficersController implements GameControllerObserver {

    /** Daily gold per rank of an officer. */
    private static final int MAINTAIN_COST_PER_RANK = 10;
    /** Build speed gained per rank of the building officer. */
    private static final BigDecimal BUILD_SPEED_PER_RANK = new BigDecimal("0.05");

    private static OfficersController ourInstance = null;

    private final List<Officer> officers;
    /**
     * The sum of rank times MAINTAIN_COST_PER_RANK over the counted officers: ranks 2 and 3 give
     * 20 + 30 = 50.
     */
    private int maintainCost;
    private final OncePerDay day = new OncePerDay();

    public static OfficersController getInstance() {
        if (ourInstance == null) {
            ourInstance = new OfficersController();
        }
        return ourInstance;
    }

    public void reset() {
        ourInstance = null;
    }

    private OfficersController() {
        officers = new OfficersRepository().load();
        for (Officer officer : officers) {
            // Rank 4 officers are left out, as in removeOfficerMaintainCost, which also skips rank
            // 4.
            if (officer.getOfficerRank() < 4) {
                addOfficerMaintainCost(officer.getOfficerType(), officer.getOfficerRank());
            }
        }
    }

    public List<Officer> getOfficers() {
        return officers;
    }

    public void addOfficerMaintainCost(OfficerType type, int rank) {
        // Adds without checking the rank; keeping rank 4 out is up to the caller.
        maintainCost += rank * MAINTAIN_COST_PER_RANK;
    }

    /** Gold the officers cost a day. */
    public int getMaintainCost() {
        return maintainCost;
    }

    public void removeOfficerMaintainCost(OfficerType type, int rank) {
        if (rank < 4) {
            maintainCost -= rank * MAINTAIN_COST_PER_RANK;
        }
    }

    /**
     * Gives the officer of this type the rank (0 dismisses him) and saves it.
     */
    public void setOfficerRank(OfficerType type, int rank) {
        Officer officer = getOfficer(type);
        officer.setOfficerRank(rank);
        // Written straight away through a new OfficersRepository.
        new OfficersRepository().update(officer);
    }

    /**
     * 1 without a building officer, 5% more per rank of his.
     */
    public BigDecimal getBuildSpeedCoeff() {
        // Rank 3 gives 1 + 0.05 × 3 = 1.15, and rank 4 gives 1.20.
        return BigDecimal.ONE.add(BUILD_SPEED_PER_RANK.multiply(BigDecimal.valueOf(getOfficer(OfficerType.BUILDING_OFFICER).getOfficerRank())));
    }

    /**
     * Pays the officers' upkeep from the budget once per game date.
     */
    @Override
    public synchronized void dayChangedEvent(Date date) {
        if (!day.isNew(date)) {
            return;
        }
        MainResources resources = PlayerCountry.getInstance().getMainResources();
        // The upkeep is taken whether or not the budget covers it, and the resources are written
        // back at once through DatabaseRepositoryImpl.
        resources.setBudget(resources.getBudget() - maintainCost);
        new DatabaseRepositoryImpl().update(resources);
    }

    public Officer getOfficer(OfficerType type) {
        for (Officer officer : officers) {
            // The first match wins; returns null when no officer has this type.
            if (officer.getOfficerType() == type) {
                return officer;
            }
        }
        return null;
    }
}
