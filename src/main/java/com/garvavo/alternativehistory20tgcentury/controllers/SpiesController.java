/*
 * Extends DivisionMissionsController for ESPIONAGE actions; report builds the news text when spies
 * come back. report reads the target country at that moment, so the numbers show its state on
 * return, not on departure. Cost and available spies come from the constant and the SPIES
 * population segment.
 */
package com.garvavo.alternativehistory20tgcentury.controllers;

import com.garvavo.alternativehistory20tgcentury.R;
import com.garvavo.alternativehistory20tgcentury.enums.MilitaryActionType;
import com.garvavo.alternativehistory20tgcentury.enums.PopulationSegmentType;
import com.garvavo.alternativehistory20tgcentury.models.Country;
import com.garvavo.alternativehistory20tgcentury.models.Division;
import com.garvavo.alternativehistory20tgcentury.models.MilitaryAction;
import com.garvavo.alternativehistory20tgcentury.models.PlayerCountry;
import com.garvavo.alternativehistory20tgcentury.utils.NumberFormatHelper;

import java.math.BigDecimal;
import java.math.BigInteger;

/**
 * Singleton holding the player's spies on their way. Spies travel to the country and report back
 * after the report time; each spy costs gold per day of it.
 */
public class SpiesController extends DivisionMissionsController {

    /**
     * Example: spies reporting after 10 days cost 0.5 × 10 = 5 gold each.
     */
    private static final BigDecimal COST_PER_SPY_PER_DAY = new BigDecimal("0.5");

    private static SpiesController ourInstance = null;

    private SpiesController() {
        super(MilitaryActionType.ESPIONAGE);
    }

    /**
     * The report tells the country's military potential and treasury as the spies found them.
     */
    @Override
    String report(MilitaryAction action, Division division) {
        Country country = CountriesController.getInstance().getCountryById(action.getCountryId());
        // The target may no longer exist when the spies return; a fixed no-info text is reported
        // then.
        if (country == null) {
            return GameEngineController.getString(R.string.spy_report_no_info);
        }
        return GameEngineController.getString(R.string.news_spies_report, action.getCountryName(),
                NumberFormatHelper.formatNumber(country.getMilitaryTotalPotential()),
                NumberFormatHelper.formatNumber(Math.round(country.getMainResources().getBudget())));
    }

    public static SpiesController getInstance() {
        if (ourInstance == null) {
            ourInstance = new SpiesController();
        }
        return ourInstance;
    }

    public void reset() {
        ourInstance = null;
    }

    /** Spies on a mission. */
    public BigInteger getWorkingSpies() {
        return getWorking();
    }

    public BigDecimal getCostPerSpy(int reportTime) {
        return COST_PER_SPY_PER_DAY.multiply(BigDecimal.valueOf(reportTime));
    }

    /** Spies that are not on a mission. */
    public BigInteger getMaxSpies() {
        // Example: 40 spies in the segment with 15 out leaves 25 to send.
        return PlayerCountry.getInstance().getSegmentByType(PopulationSegmentType.SPIES).getCount().subtract(getWorking());
    }
}
