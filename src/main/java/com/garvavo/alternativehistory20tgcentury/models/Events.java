/*
 * Holds the game's event counters and their cooldown values as plain ints, and turns all of them
 * into one SQL UPDATE statement on the EVENT table through getUpdateString, the method the Savable
 * interface requires. Most counters come in a value and cooldown pair that is read and written
 * only through unchecked getters and setters. The three pirate cooldowns and the robber cooldown
 * also have decrement methods that stop at zero. No method here reads the database: values arrive
 * through setters and leave only as text in the generated statement.
 */
package com.garvavo.alternativehistory20tgcentury.models;

import com.garvavo.alternativehistory20tgcentury.interfaces.Savable;

import java.util.Locale;

/**
 * No constructor is declared, so a new instance starts with every counter and cooldown at 0, and
 * an unset field is written to its column as 0.
 */
public class Events implements Savable {
    /**
     * Each value field here is followed by a matching Cooldown field, except where noted below. A
     * pair maps to columns in upper snake case: tradeOffers goes to TRADE_OFFERS and
     * tradeOffersCooldown to TRADE_OFFERS_COOLDOWN.
     */
    private int tradeOffers;
    private int tradeOffersCooldown;
    private int foreignWars;
    private int foreignWarsCooldown;
    private int attacks;
    private int attacksCooldown;
    /**
     * This pair is written to RELATION_ATTACKS and RELATION_ATTACKS_COOLDOWN, which lack the Min
     * prefix the field names carry.
     */
    private int minRelationAttacks;
    private int minRelationAttacksCooldown;
    private int noAnnexedAttacks;
    private int noAnnexedAttacksCooldown;
    private int helpOffers;
    private int helpOffersCooldown;
    /**
     * financialRequests, resourcesRequests and helpFromBotAmount have no cooldown partner, and
     * helpFromBotAmount is written to the HELP_FROM_BOT column.
     */
    private int financialRequests;
    private int resourcesRequests;
    private int helpFromBotAmount;
    private int eventOffers;
    private int eventOffersCooldown;
    /**
     * The UPDATE puts the meeting columns before the peace-treaty columns, following this
     * declaration order rather than the accessor order below. Keep the format string and the
     * argument list in step if either pair moves.
     */
    private int meetingOffers;
    private int meetingOffersCooldown;
    private int peaceTreatyOffers;
    private int peaceTreatyOffersCooldown;
    private int epidemiesUnknown;
    private int epidemiesUnknownCooldown;
    private int epidemiesCampFever;
    private int epidemiesCampFeverCooldown;
    private int epidemiesPlague;
    private int epidemiesPlagueCooldown;
    private int epidemiesTuberculosis;
    private int epidemiesTuberculosisCooldown;
    private int epidemiesMalaria;
    private int epidemiesMalariaCooldown;
    private int rulerDays;
    private int rulerDaysCooldown;
    private int foreignQueries;
    private int foreignQueriesCooldown;
    private int tradeAgreementOffers;
    private int tradeAgreementOffersCooldown;
    /**
     * From here most fields are cooldowns with no counter: the newspaper, pirate, robber,
     * separatism and low-relations ones. parleySuccess is the reverse, a value with no cooldown.
     */
    private int newspaperUpdateCooldown;
    private int parleySuccess;
    /**
     * These four cooldowns are written to PIRATES_NEAR_COOLDOWN, PIRATES_FAR_COOLDOWN,
     * PIRATE_FRATERNITY_COOLDOWN and ROBBERS_COOLDOWN. They are the only fields here with a
     * decrement method.
     */
    private int piratesNearPlayerCoolDown;
    private int piratesFarFromPlayerCoolDown;
    private int pirateFraternityCoolDown;
    private int robbersCoolDown;
    /**
     * The disaster fields are ints like the rest, but the update formats them with %s instead of
     * %d. For an Integer both produce the same plain digits, so the SQL text is the same. For
     * example, disaster 2 gives DISASTER = 2.
     */
    private int disaster;
    private int disasterCooldown;
    private int disasterFloods;
    private int disasterFloodsCooldown;
    private int disasterDrought;
    private int disasterDroughtCooldown;
    private int disasterTsunami;
    private int disasterTsunamiCooldown;
    private int disasterVolcanicEruption;
    private int disasterVolcanicEruptionCooldown;
    private int disasterForestFires;
    private int disasterForestFiresCooldown;
    private int disasterEarthquake;
    private int disasterEarthquakeCooldown;
    private int separatismCoolDown;
    /**
     * Written to the RELATION_MESSAGE_COOLDOWN column, the last SET item before the WHERE clause.
     */
    private int lowRelationsMessageCooldown;

    /**
     * Every field is private, so these getters and the matching setters are the only way other
     * classes read or change the values. Each getter returns the stored int as-is.
     */
    public int getTradeOffers() {
        return tradeOffers;
    }

    /**
     * Like every setter in this class, this stores the value with no range check. A negative or
     * very large number goes into the UPDATE unchanged.
     */
    public void setTradeOffers(int tradeOffers) {
        this.tradeOffers = tradeOffers;
    }

    public int getTradeOffersCooldown() {
        return tradeOffersCooldown;
    }

    public void setTradeOffersCooldown(int tradeOffersCooldown) {
        this.tradeOffersCooldown = tradeOffersCooldown;
    }

    /**
     * The foreign-wars pair sits at SET positions 3 and 4, and the attacks pair that follows sits
     * at 5 and 6.
     */
    public int getForeignWars() {
        return foreignWars;
    }

    public void setForeignWars(int foreignWars) {
        this.foreignWars = foreignWars;
    }

    public int getForeignWarsCooldown() {
        return foreignWarsCooldown;
    }

    public void setForeignWarsCooldown(int foreignWarsCooldown) {
        this.foreignWarsCooldown = foreignWarsCooldown;
    }

    public int getAttacks() {
        return attacks;
    }

    public void setAttacks(int attacks) {
        this.attacks = attacks;
    }

    public int getAttacksCooldown() {
        return attacksCooldown;
    }

    public void setAttacksCooldown(int attacksCooldown) {
        this.attacksCooldown = attacksCooldown;
    }

    public int getMinRelationAttacks() {
        return minRelationAttacks;
    }

    public void setMinRelationAttacks(int minRelationAttacks) {
        this.minRelationAttacks = minRelationAttacks;
    }

    public int getMinRelationAttacksCooldown() {
        return minRelationAttacksCooldown;
    }

    public void setMinRelationAttacksCooldown(int minRelationAttacksCooldown) {
        this.minRelationAttacksCooldown = minRelationAttacksCooldown;
    }

    /**
     * The NO_ANNEXED_ATTACKS pair sits at SET positions 9 and 10. Its counter and cooldown are
     * independent ints, and nothing here keeps one in step with the other.
     */
    public int getNoAnnexedAttacks() {
        return noAnnexedAttacks;
    }

    public void setNoAnnexedAttacks(int noAnnexedAttacks) {
        this.noAnnexedAttacks = noAnnexedAttacks;
    }

    public int getNoAnnexedAttacksCooldown() {
        return noAnnexedAttacksCooldown;
    }

    public void setNoAnnexedAttacksCooldown(int noAnnexedAttacksCooldown) {
        this.noAnnexedAttacksCooldown = noAnnexedAttacksCooldown;
    }

    public int getHelpOffers() {
        return helpOffers;
    }

    public void setHelpOffers(int helpOffers) {
        this.helpOffers = helpOffers;
    }

    public int getHelpOffersCooldown() {
        return helpOffersCooldown;
    }

    public void setHelpOffersCooldown(int helpOffersCooldown) {
        this.helpOffersCooldown = helpOffersCooldown;
    }

    /**
     * financialRequests and resourcesRequests fill SET positions 13 and 14, and helpFromBotAmount
     * fills position 15.
     */
    public int getFinancialRequests() {
        return financialRequests;
    }

    public void setFinancialRequests(int financialRequests) {
        this.financialRequests = financialRequests;
    }

    public int getResourcesRequests() {
        return resourcesRequests;
    }

    public void setResourcesRequests(int resourcesRequests) {
        this.resourcesRequests = resourcesRequests;
    }

    public int getHelpFromBotAmount() {
        return helpFromBotAmount;
    }

    public void setHelpFromBotAmount(int helpFromBotAmount) {
        this.helpFromBotAmount = helpFromBotAmount;
    }

    public int getEventOffers() {
        return eventOffers;
    }

    public void setEventOffers(int eventOffers) {
        this.eventOffers = eventOffers;
    }

    public int getEventOffersCooldown() {
        return eventOffersCooldown;
    }

    public void setEventOffersCooldown(int eventOffersCooldown) {
        this.eventOffersCooldown = eventOffersCooldown;
    }

    public int getPeaceTreatyOffers() {
        return peaceTreatyOffers;
    }

    public void setPeaceTreatyOffers(int peaceTreatyOffers) {
        this.peaceTreatyOffers = peaceTreatyOffers;
    }

    public int getPeaceTreatyOffersCooldown() {
        return peaceTreatyOffersCooldown;
    }

    public void setPeaceTreatyOffersCooldown(int peaceTreatyOffersCooldown) {
        this.peaceTreatyOffersCooldown = peaceTreatyOffersCooldown;
    }

    public int getMeetingOffers() {
        return meetingOffers;
    }

    public void setMeetingOffers(int meetingOffers) {
        this.meetingOffers = meetingOffers;
    }

    public int getMeetingOffersCooldown() {
        return meetingOffersCooldown;
    }

    public void setMeetingOffersCooldown(int meetingOffersCooldown) {
        this.meetingOffersCooldown = meetingOffersCooldown;
    }

    /**
     * The five epidemic pairs occupy SET positions 22 through 31, in the order unknown, camp
     * fever, plague, tuberculosis, malaria. Each is stored apart from the others, with no shared
     * total.
     */
    public int getEpidemiesUnknown() {
        return epidemiesUnknown;
    }

    public void setEpidemiesUnknown(int epidemiesUnknown) {
        this.epidemiesUnknown = epidemiesUnknown;
    }

    public int getEpidemiesUnknownCooldown() {
        return epidemiesUnknownCooldown;
    }

    public void setEpidemiesUnknownCooldown(int epidemiesUnknownCooldown) {
        this.epidemiesUnknownCooldown = epidemiesUnknownCooldown;
    }

    public int getEpidemiesCampFever() {
        return epidemiesCampFever;
    }

    public void setEpidemiesCampFever(int epidemiesCampFever) {
        this.epidemiesCampFever = epidemiesCampFever;
    }

    public int getEpidemiesCampFeverCooldown() {
        return epidemiesCampFeverCooldown;
    }

    public void setEpidemiesCampFeverCooldown(int epidemiesCampFeverCooldown) {
        this.epidemiesCampFeverCooldown = epidemiesCampFeverCooldown;
    }

    public int getEpidemiesPlague() {
        return epidemiesPlague;
    }

    public void setEpidemiesPlague(int epidemiesPlague) {
        this.epidemiesPlague = epidemiesPlague;
    }

    public int getEpidemiesPlagueCooldown() {
        return epidemiesPlagueCooldown;
    }

    public void setEpidemiesPlagueCooldown(int epidemiesPlagueCooldown) {
        this.epidemiesPlagueCooldown = epidemiesPlagueCooldown;
    }

    public int getEpidemiesTuberculosis() {
        return epidemiesTuberculosis;
    }

    public void setEpidemiesTuberculosis(int epidemiesTuberculosis) {
        this.epidemiesTuberculosis = epidemiesTuberculosis;
    }

    public int getEpidemiesTuberculosisCooldown() {
        return epidemiesTuberculosisCooldown;
    }

    public void setEpidemiesTuberculosisCooldown(int epidemiesTuberculosisCooldown) {
        this.epidemiesTuberculosisCooldown = epidemiesTuberculosisCooldown;
    }

    public int getEpidemiesMalaria() {
        return epidemiesMalaria;
    }

    public void setEpidemiesMalaria(int epidemiesMalaria) {
        this.epidemiesMalaria = epidemiesMalaria;
    }

    public int getEpidemiesMalariaCooldown() {
        return epidemiesMalariaCooldown;
    }

    public void setEpidemiesMalariaCooldown(int epidemiesMalariaCooldown) {
        this.epidemiesMalariaCooldown = epidemiesMalariaCooldown;
    }

    /**
     * The rulerDays pair fills SET positions 32 and 33, and the foreign-queries pair fills 34 and
     * 35.
     */
    public int getRulerDays() {
        return rulerDays;
    }

    public void setRulerDays(int rulerDays) {
        this.rulerDays = rulerDays;
    }

    public int getRulerDaysCooldown() {
        return rulerDaysCooldown;
    }

    public void setRulerDaysCooldown(int rulerDaysCooldown) {
        this.rulerDaysCooldown = rulerDaysCooldown;
    }

    public int getForeignQueries() {
        return foreignQueries;
    }

    public void setForeignQueries(int foreignQueries) {
        this.foreignQueries = foreignQueries;
    }

    public int getForeignQueriesCooldown() {
        return foreignQueriesCooldown;
    }

    public void setForeignQueriesCooldown(int foreignQueriesCooldown) {
        this.foreignQueriesCooldown = foreignQueriesCooldown;
    }

    /**
     * The trade-agreement pair is separate from the tradeOffers pair. Each has its own columns, at
     * SET positions 36 and 37 versus 1 and 2.
     */
    public int getTradeAgreementOffers() {
        return tradeAgreementOffers;
    }

    public void setTradeAgreementOffers(int tradeAgreementOffers) {
        this.tradeAgreementOffers = tradeAgreementOffers;
    }

    public int getTradeAgreementOffersCooldown() {
        return tradeAgreementOffersCooldown;
    }

    public void setTradeAgreementOffersCooldown(int tradeAgreementOffersCooldown) {
        this.tradeAgreementOffersCooldown = tradeAgreementOffersCooldown;
    }

    /**
     * There is no decrement helper for this cooldown, so any change to it goes through
     * setNewspaperUpdateCooldown.
     */
    public int getNewspaperUpdateCooldown() {
        return newspaperUpdateCooldown;
    }

    public void setNewspaperUpdateCooldown(int newspaperUpdateCooldown) {
        this.newspaperUpdateCooldown = newspaperUpdateCooldown;
    }

    /**
     * parleySuccess fills SET position 39 and has no cooldown field of its own.
     */
    public int getParleySuccess() {
        return parleySuccess;
    }

    public void setParleySuccess(int parleySuccess) {
        this.parleySuccess = parleySuccess;
    }

    public int getPiratesNearPlayerCoolDown() {
        return piratesNearPlayerCoolDown;
    }

    public void setPiratesNearPlayerCoolDown(int piratesNearPlayerCoolDown) {
        this.piratesNearPlayerCoolDown = piratesNearPlayerCoolDown;
    }

    public int getPiratesFarFromPlayerCoolDown() {
        return piratesFarFromPlayerCoolDown;
    }

    public void setPiratesFarFromPlayerCoolDown(int piratesFarFromPlayerCoolDown) {
        this.piratesFarFromPlayerCoolDown = piratesFarFromPlayerCoolDown;
    }

    public int getPirateFraternityCoolDown() {
        return pirateFraternityCoolDown;
    }

    public void setPirateFraternityCoolDown(int pirateFraternityCoolDown) {
        this.pirateFraternityCoolDown = pirateFraternityCoolDown;
    }

    public int getRobbersCoolDown() {
        return robbersCoolDown;
    }

    public void setRobbersCoolDown(int robbersCoolDown) {
        this.robbersCoolDown = robbersCoolDown;
    }

    /**
     * Lowers the cooldown by one and clamps it at zero, so calls after it expires leave it at 0.
     * For example, 2 becomes 1, 1 becomes 0, and 0 drops to -1 and is reset to 0. A negative value
     * stored by the setter, such as -5, also ends at 0 after one call.
     */
    public void decreasePiratesNearCoolDown() {
        piratesNearPlayerCoolDown--;
        if (piratesNearPlayerCoolDown < 0) {
            piratesNearPlayerCoolDown = 0;
        }
    }

    /**
     * Uses the same one-step decrement with a zero floor as decreasePiratesNearCoolDown, applied
     * to piratesFarFromPlayerCoolDown.
     */
    public void decreasePiratesFarCoolDown() {
        piratesFarFromPlayerCoolDown--;
        if (piratesFarFromPlayerCoolDown < 0) {
            piratesFarFromPlayerCoolDown = 0;
        }
    }

    /**
     * Uses the same one-step decrement with a zero floor, applied to pirateFraternityCoolDown.
     */
    public void decreasePirateFraternityCoolDown() {
        pirateFraternityCoolDown--;
        if (pirateFraternityCoolDown < 0) {
            pirateFraternityCoolDown = 0;
        }
    }

    /**
     * Decrements robbersCoolDown with the same zero floor. There is a single robber cooldown
     * field, which every robber decrement affects.
     */
    public void decreaseRobbersNearCoolDown() {
        robbersCoolDown--;
        if (robbersCoolDown < 0) {
            robbersCoolDown = 0;
        }
    }

    /**
     * The general disaster pair is stored apart from the per-kind pairs that follow, and nothing
     * here derives one from the others.
     */
    public int getDisaster() {
        return disaster;
    }

    public void setDisaster(int disaster) {
        this.disaster = disaster;
    }

    public int getDisasterCooldown() {
        return disasterCooldown;
    }

    public void setDisasterCooldown(int disasterCooldown) {
        this.disasterCooldown = disasterCooldown;
    }

    /**
     * The per-kind disaster pairs fill SET positions 46 through 57, in the order floods, drought,
     * tsunami, volcanic eruption, forest fires, earthquake.
     */
    public int getDisasterFloods() {
        return disasterFloods;
    }

    public void setDisasterFloods(int disasterFloods) {
        this.disasterFloods = disasterFloods;
    }

    public int getDisasterFloodsCooldown() {
        return disasterFloodsCooldown;
    }

    public void setDisasterFloodsCooldown(int disasterFloodsCooldown) {
        this.disasterFloodsCooldown = disasterFloodsCooldown;
    }

    public int getDisasterDrought() {
        return disasterDrought;
    }

    public void setDisasterDrought(int disasterDrought) {
        this.disasterDrought = disasterDrought;
    }

    public int getDisasterDroughtCooldown() {
        return disasterDroughtCooldown;
    }

    public void setDisasterDroughtCooldown(int disasterDroughtCooldown) {
        this.disasterDroughtCooldown = disasterDroughtCooldown;
    }

    public int getDisasterTsunami() {
        return disasterTsunami;
    }

    public void setDisasterTsunami(int disasterTsunami) {
        this.disasterTsunami = disasterTsunami;
    }

    public int getDisasterTsunamiCooldown() {
        return disasterTsunamiCooldown;
    }

    public void setDisasterTsunamiCooldown(int disasterTsunamiCooldown) {
        this.disasterTsunamiCooldown = disasterTsunamiCooldown;
    }

    public int getDisasterVolcanicEruption() {
        return disasterVolcanicEruption;
    }

    public void setDisasterVolcanicEruption(int disasterVolcanicEruption) {
        this.disasterVolcanicEruption = disasterVolcanicEruption;
    }

    public int getDisasterVolcanicEruptionCooldown() {
        return disasterVolcanicEruptionCooldown;
    }

    public void setDisasterVolcanicEruptionCooldown(int disasterVolcanicEruptionCooldown) {
        this.disasterVolcanicEruptionCooldown = disasterVolcanicEruptionCooldown;
    }

    public int getDisasterForestFires() {
        return disasterForestFires;
    }

    public void setDisasterForestFires(int disasterForestFires) {
        this.disasterForestFires = disasterForestFires;
    }

    public int getDisasterForestFiresCooldown() {
        return disasterForestFiresCooldown;
    }

    public void setDisasterForestFiresCooldown(int disasterForestFiresCooldown) {
        this.disasterForestFiresCooldown = disasterForestFiresCooldown;
    }

    public int getDisasterEarthquake() {
        return disasterEarthquake;
    }

    public void setDisasterEarthquake(int disasterEarthquake) {
        this.disasterEarthquake = disasterEarthquake;
    }

    public int getDisasterEarthquakeCooldown() {
        return disasterEarthquakeCooldown;
    }

    public void setDisasterEarthquakeCooldown(int disasterEarthquakeCooldown) {
        this.disasterEarthquakeCooldown = disasterEarthquakeCooldown;
    }

    /**
     * The separatism cooldown has no counter and no decrement helper, and it is written to
     * SEPARATISM_COOLDOWN at SET position 58.
     */
    public int getSeparatismCoolDown() {
        return separatismCoolDown;
    }

    public void setSeparatismCoolDown(int separatismCoolDown) {
        this.separatismCoolDown = separatismCoolDown;
    }

    public int getLowRelationsMessageCooldown() {
        return lowRelationsMessageCooldown;
    }

    public void setLowRelationsMessageCooldown(int lowRelationsMessageCooldown) {
        this.lowRelationsMessageCooldown = lowRelationsMessageCooldown;
    }

    // always updates the row with ID 1
    @Override
    public String getUpdateString() {
        // Builds the statement by position: 59 SET placeholders take the fields in declaration
        // order, and the final %d takes the literal 1 for ID. To add or remove a column, change
        // the format string and the argument list together. Too few arguments throw
        // MissingFormatArgumentException, while extra arguments are silently ignored. Locale.US
        // keeps %d output in ASCII digits whatever the default locale is. Values are not quoted,
        // so tradeOffers 3 becomes TRADE_OFFERS = 3.
        return String.format(Locale.US, "UPDATE EVENT SET " +
                " TRADE_OFFERS = %d," +

                " TRADE_OFFERS_COOLDOWN = %d," +

                " FOREIGN_WARS = %d," +

                " FOREIGN_WARS_COOLDOWN = %d," +

                " ATTACKS = %d," +

                " ATTACKS_COOLDOWN = %d," +

                " RELATION_ATTACKS = %d," +

                " RELATION_ATTACKS_COOLDOWN = %d," +

                " NO_ANNEXED_ATTACKS = %d," +

                " NO_ANNEXED_ATTACKS_COOLDOWN = %d," +

                " HELP_OFFERS = %d," +

                " HELP_OFFERS_COOLDOWN = %d," +

                " FINANCIAL_REQUESTS = %d," +

                " RESOURCES_REQUESTS = %d," +

                " HELP_FROM_BOT = %d," +

                " EVENT_OFFERS = %d," +

                " EVENT_OFFERS_COOLDOWN = %d," +

                " MEETING_OFFERS = %d," +

                " MEETING_OFFERS_COOLDOWN = %d," +

                " PEACE_TREATY_OFFERS = %d," +

                " PEACE_TREATY_OFFERS_COOLDOWN = %d," +

                " EPIDEMIES_UNKNOWN = %d," +

                " EPIDEMIES_UNKNOWN_COOLDOWN = %d," +

                " EPIDEMIES_CAMP_FEVER = %d," +

                " EPIDEMIES_CAMP_FEVER_COOLDOWN = %d," +

                " EPIDEMIES_PLAGUE = %d," +

                " EPIDEMIES_PLAGUE_COOLDOWN = %d," +

                " EPIDEMIES_TUBERCULOSIS = %d," +

                " EPIDEMIES_TUBERCULOSIS_COOLDOWN = %d," +

                " EPIDEMIES_MALARIA = %d," +

                " EPIDEMIES_MALARIA_COOLDOWN = %d," +

                " RULER_DAYS = %d," +

                " RULER_DAYS_COOLDOWN = %d," +

                " FOREIGN_QUERIES = %d," +

                " FOREIGN_QUERIES_COOLDOWN = %d," +

                " TRADE_AGREEMENT_OFFERS = %d," +

                " TRADE_AGREEMENT_OFFERS_COOLDOWN = %d," +

                " NEWSPAPER_UPDATE_COOLDOWN = %d," +

                " PARLEY_SUCCESS = %d," +

                " PIRATES_NEAR_COOLDOWN = %d," +

                " PIRATES_FAR_COOLDOWN = %d," +

                " PIRATE_FRATERNITY_COOLDOWN = %d," +

                " ROBBERS_COOLDOWN = %d," +

                " DISASTER = %s," +

                " DISASTER_COOLDOWN = %s, " +

                " DISASTER_FLOODS = %s," +

                " DISASTER_FLOODS_COOLDOWN = %s," +

                " DISASTER_DROUGHT = %s," +

                " DISASTER_DROUGHT_COOLDOWN = %s," +

                " DISASTER_TSUNAMI = %s," +

                " DISASTER_TSUNAMI_COOLDOWN = %s," +

                " DISASTER_VOLCANIC_ERUPTION = %s," +

                " DISASTER_VOLCANIC_ERUPTION_COOLDOWN = %s," +

                " DISASTER_FOREST_FIRES = %s," +

                " DISASTER_FOREST_FIRES_COOLDOWN = %s," +

                " DISASTER_EARTHQUAKE = %s," +

                " DISASTER_EARTHQUAKE_COOLDOWN = %s," +

                " SEPARATISM_COOLDOWN = %d," +

                " RELATION_MESSAGE_COOLDOWN = %d " +

                " WHERE " +
                "ID = %d", tradeOffers, tradeOffersCooldown, foreignWars,
                foreignWarsCooldown, attacks, attacksCooldown,
                minRelationAttacks, minRelationAttacksCooldown,
                noAnnexedAttacks, noAnnexedAttacksCooldown, helpOffers,
                helpOffersCooldown, financialRequests, resourcesRequests,
                helpFromBotAmount, eventOffers, eventOffersCooldown,
                meetingOffers, meetingOffersCooldown, peaceTreatyOffers,
                peaceTreatyOffersCooldown, epidemiesUnknown,
                epidemiesUnknownCooldown, epidemiesCampFever,
                epidemiesCampFeverCooldown, epidemiesPlague,
                epidemiesPlagueCooldown, epidemiesTuberculosis,
                epidemiesTuberculosisCooldown, epidemiesMalaria,
                epidemiesMalariaCooldown, rulerDays, rulerDaysCooldown,
                foreignQueries, foreignQueriesCooldown, tradeAgreementOffers,
                tradeAgreementOffersCooldown, newspaperUpdateCooldown,
                parleySuccess, piratesNearPlayerCoolDown,
                piratesFarFromPlayerCoolDown, pirateFraternityCoolDown,
                robbersCoolDown, disaster, disasterCooldown,
                disasterFloods, disasterFloodsCooldown,
                disasterDrought, disasterDroughtCooldown,
                disasterTsunami, disasterTsunamiCooldown,
                disasterVolcanicEruption, disasterVolcanicEruptionCooldown,
                disasterForestFires, disasterForestFiresCooldown,
                disasterEarthquake, disasterEarthquakeCooldown,
                separatismCoolDown, lowRelationsMessageCooldown,
                1);
    }
}
