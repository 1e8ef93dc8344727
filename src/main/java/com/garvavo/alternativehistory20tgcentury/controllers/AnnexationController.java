/*
 * Keeps the annexed territories in memory, loaded once from AttitudeRepository, and keeps them in
 * step with the database and with CountriesController. Annexing saves a row, adds an entry, takes
 * the country out of play and notifies CountryDeleted listeners. Freeing deletes the row, drops
 * the entry, brings the country back and advances the independence mission. Lookups scan the list
 * by the territory's id or by the annexing country's id. reset drops the instance, so the next
 * getInstance reloads everything from the database.
 */
package com.garvavo.alternativehistory20tgcentury.controllers;

import com.garvavo.alternativehistory20tgcentury.enums.IdeologyType;
import com.garvavo.alternativehistory20tgcentury.enums.MissionType;
import com.garvavo.alternativehistory20tgcentury.interfaces.CountryDeleted;
import com.garvavo.alternativehistory20tgcentury.models.AnnexedCountry;
import com.garvavo.alternativehistory20tgcentury.models.Country;
import com.garvavo.alternativehistory20tgcentury.models.PlayerCountry;
import com.garvavo.alternativehistory20tgcentury.repository.AttitudeRepository;
import com.garvavo.alternativehistory20tgcentury.utils.UpdatesListener;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Singleton holding the annexed territories (saved in ANNEXED_COUNTRIES): which country annexed
 * each of them, their population and ideology.
 */
public class AnnexationController {

    private static AnnexationController ourInstance = null;

    /**
     * The list is loaded only when the instance is created. A copy-on-write list lets a loop over
     * it run while annex or free change it, and each loop sees the list as it was when the loop
     * began.
     */
    private final List<AnnexedCountry> annexedCountries = new CopyOnWriteArrayList<>(new AttitudeRepository().loadAnnexed());

    public static AnnexationController getInstance() {
        if (ourInstance == null) {
            ourInstance = new AnnexationController();
        }
        return ourInstance;
    }

    public void reset() {
        ourInstance = null;
    }

    /**
     * The player annexes the country: it is saved in ANNEXED_COUNTRIES at once and leaves the
     * countries of the game.
     */
    public void annex(Country country) {
        // The annexing country is always the player's, and its id becomes the annexedById of the
        // new entry.
        int playerId = PlayerCountry.getInstance().getId();
        new AttitudeRepository().save(playerId, country.getId(), country.getName());
        annexedCountries.add(new AnnexedCountry(country.getId(), playerId, country.getName()));
        // The country is removed from CountriesController before CountryDeleted is sent, so
        // listeners that query CountriesController already find it gone.
        CountriesController.getInstance().removeCountry(country);
        UpdatesListener.update(CountryDeleted.class, country.getId());
    }

    /**
     * The player gives the annexed country back its freedom: it returns to the countries of the
     * game.
     */
    public void free(AnnexedCountry country) {
        new AttitudeRepository().deleteAnnexed(country.getCountryId());
        annexedCountries.remove(country);
        // addCountry reloads the country from the database by its id, so it comes back with its
        // last saved values, not with those of the annexed entry.
        CountriesController.getInstance().addCountry(country.getCountryId());
        // Each territory freed advances the MILITARY_INDEPENDENCE mission by one.
        MissionsController.getInstance().updateMission(MissionType.MILITARY_INDEPENDENCE, MissionType.MILITARY_INDEPENDENCE.name(), 1);
    }

    /**
     * Territories annexed by the given country.
     */
    public List<AnnexedCountry> getAnnexedByCountryId(int countryId) {
        // Returns a new list, so a caller that changes it leaves the stored entries untouched.
        List<AnnexedCountry> list = new ArrayList<>();
        for (AnnexedCountry annexedCountry : annexedCountries) {
            if (annexedCountry.getAnnexedById() == countryId) {
                list.add(annexedCountry);
            }
        }
        return list;
    }

    /**
     * The annexed territory with this country id, or null when that country is not annexed.
     */
    public AnnexedCountry getAnnexedCountryById(int countryId) {
        // A linear scan in which the first entry with a matching id wins.
        for (AnnexedCountry annexedCountry : annexedCountries) {
            if (annexedCountry.getCountryId() == countryId) {
                return annexedCountry;
            }
        }
        return null;
    }

    public void updateIdeology(IdeologyType ideology, int countryId) {
        AnnexedCountry annexedCountry = getAnnexedCountryById(countryId);
        // An id that is not annexed is ignored without any error.
        if (annexedCountry != null) {
            annexedCountry.setIdeology(ideology);
        }
    }

    public BigDecimal getCountryPopulationById(int countryId) {
        return getAnnexedCountryById(countryId).getPopulation();
    }

    /**
     * Population the territory lost when it was annexed.
     */
    public int getRemovedPopulationAmount(int countryId) {
        return getAnnexedCountryById(countryId).getRemovedPopulationAmount();
    }
}
