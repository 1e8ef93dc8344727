/*
 * Holds the set of laws in force, read from the LAWS table when the single instance is first asked
 * for and written back only by save, so the database must be open before the first getInstance
 * call. changeLaw toggles a law: repealing is free, while enacting takes COST gold and counts
 * toward the LAWMAKER mission. A change of the construction law also rescales the days left in the
 * fossil and domestic building queues before LawsUpdated listeners are told.
 */
package com.garvavo.alternativehistory20tgcentury.controllers;

import android.content.ContentValues;
import android.database.Cursor;

import com.garvavo.alternativehistory20tgcentury.enums.LawType;
import com.garvavo.alternativehistory20tgcentury.enums.MissionType;
import com.garvavo.alternativehistory20tgcentury.enums.OtherResourceType;
import com.garvavo.alternativehistory20tgcentury.interfaces.LawsUpdated;
import com.garvavo.alternativehistory20tgcentury.models.PlayerCountry;
import com.garvavo.alternativehistory20tgcentury.repository.DatabaseHelper;
import com.garvavo.alternativehistory20tgcentury.utils.UpdatesListener;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.EnumSet;
import java.util.Set;

/**
 * Singleton holding the laws in force and their effect on production and construction. Each
 * coefficient is 1 while its law is not in force.
 */
public class LawsController {

    /** Gold that enacting a law costs; repealing is free. */
    public static final BigDecimal COST = new BigDecimal(5000);

    /**
     * reset only drops this reference; the next getInstance reads the LAWS table again, so changes
     * not saved before then are lost.
     */
    private static LawsController ourInstance = null;

    /**
     * An EnumSet holds each law at most once, which lets changeLaw use remove both to test and to
     * repeal.
     */
    private final Set<LawType> laws = EnumSet.noneOf(LawType.class);

    public static LawsController getInstance() {
        if (ourInstance == null) {
            ourInstance = new LawsController();
        }
        return ourInstance;
    }

    public void reset() {
        ourInstance = null;
    }

    /**
     * The laws the game saved in force.
     */
    private LawsController() {
        Cursor cursor = DatabaseHelper.getDb().rawQuery("SELECT TYPE FROM LAWS", null);
        while (cursor.moveToNext()) {
            // LawType.valueOf throws IllegalArgumentException for a saved name that is not a
            // LawType constant.
            laws.add(LawType.valueOf(cursor.getString(0)));
        }
        cursor.close();
    }

    /** Saves the laws in force with the game. */
    public void save() {
        // The table is emptied first so it ends up holding exactly the current set, with no row
        // left from a repealed law.
        DatabaseHelper.getDb().delete("LAWS", null, null);
        for (LawType law : laws) {
            ContentValues values = new ContentValues();
            values.put("TYPE", law.name());
            DatabaseHelper.getDb().insert("LAWS", null, values);
        }
    }

    public boolean isInForce(LawType law) {
        return laws.contains(law);
    }

    /** The coefficient of the law in force: 1.05 for a production law, 1.1 for the construction law. */
    public BigDecimal getEffect(LawType law) {
        // Returns the effect whether or not the law is in force; getCoeff is what applies the
        // in-force check.
        return law == LawType.FACTORIES_AND_MINES_CONSTRUCTION ? new BigDecimal("1.1") : new BigDecimal("1.05");
    }

    private BigDecimal getCoeff(LawType law) {
        return isInForce(law) ? getEffect(law) : BigDecimal.ONE;
    }

    /**
     * Repeals a law in force, or enacts it for COST gold; false when the budget does not pay for
     * it. A change of the construction law rescales the running build queues.
     */
    public boolean changeLaw(LawType law) {
        // Read before the toggle so updateBuildingTerms can compare the old and new construction
        // coefficients.
        BigDecimal previousBuildCoeff = getFactoriesMinesBuildCoeff();
        // remove returns true when the law was in force, which repeals it at no cost; only a law
        // not in force goes on to the gold check.
        if (!laws.remove(law)) {
            PlayerCountry playerCountry = PlayerCountry.getInstance();
            if (!playerCountry.getHaveResourcesByType(OtherResourceType.GOLD, COST)) {
                // Short of gold, nothing changes and no listener is told.
                return false;
            }
            playerCountry.setResourcesByType(OtherResourceType.GOLD, playerCountry.getResourcesByType(OtherResourceType.GOLD).subtract(COST));
            laws.add(law);
            MissionsController.getInstance().checkMissionForCompletion(MissionType.LAWMAKER, MissionType.LAWMAKER.name(), 1);
        }
        if (law == LawType.FACTORIES_AND_MINES_CONSTRUCTION) {
            updateBuildingTerms(previousBuildCoeff);
        }
        UpdatesListener.update(LawsUpdated.class);
        return true;
    }

    // Rescales the remaining building days after the build coefficient changed, as OfficersActivity does
    private void updateBuildingTerms(BigDecimal previousCoeff) {
        // Enacting goes from 1 to 1.1 and gives 1.1 / 1 = 1.100. Repealing goes from 1.1 to 1 and
        // takes the branch below: 2 - (2 - 1) / (2 - 1.1) = 2 - 1.112 (1.111... rounded up at
        // three places) = 0.888, so the factor is not simply 1 / 1.1.
        BigDecimal coeff = getFactoriesMinesBuildCoeff().divide(previousCoeff, 3, RoundingMode.UP);
        if (getFactoriesMinesBuildCoeff().compareTo(previousCoeff) < 0) {
            BigDecimal biggest = new BigDecimal(2);
            coeff = biggest.subtract(biggest.subtract(getFactoriesMinesBuildCoeff()).divide(biggest.subtract(previousCoeff), 3, RoundingMode.UP));
        }
        FossilBuildingController.getInstance().changeDaysLeft(coeff);
        DomesticBuildingController.getInstance().changeDaysLeft(coeff);
    }

    public BigDecimal getCivilianProductionAmountCoeff() {
        return getCoeff(LawType.CIVILIAN_PRODUCTION_AMOUNT);
    }

    public BigDecimal getCivilianProductionSpeedCoeff() {
        return getCoeff(LawType.CIVILIAN_PRODUCTION_SPEED);
    }

    public BigDecimal getFactoriesMinesBuildCoeff() {
        return getCoeff(LawType.FACTORIES_AND_MINES_CONSTRUCTION);
    }
}
