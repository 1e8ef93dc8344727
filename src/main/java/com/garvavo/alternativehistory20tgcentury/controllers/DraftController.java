/*
 * Turns a draft order into spent goods and warriors, a queued count per unit type, and units added
 * to the player's army as game days pass. Every cost comes from an ArmyUnitFactory unit built for
 * the asked amount and read through resources() as a seven-slot array: the first six slots line up
 * with GOODS and the last holds people. haveResourcesForUnits checks a type and amount, and
 * addUnitsToQueue spends the cost for that same pair and queues the units. removeUnitsFromQueue
 * gives back part of the cost. dayChangedEvent, run from GameEngineController.updateGameData each
 * game day, credits the units the queue reports as drafted.
 */
package com.garvavo.alternativehistory20tgcentury.controllers;

import com.garvavo.alternativehistory20tgcentury.enums.ArmyUnitType;
import com.garvavo.alternativehistory20tgcentury.enums.MilitaryBuildingType;
import com.garvavo.alternativehistory20tgcentury.enums.PopulationSegmentType;
import com.garvavo.alternativehistory20tgcentury.enums.QueueItemType;
import com.garvavo.alternativehistory20tgcentury.factories.ArmyBuildingFactory;
import com.garvavo.alternativehistory20tgcentury.factories.ArmyUnitFactory;
import com.garvavo.alternativehistory20tgcentury.interfaces.ArmyUnitUpdated;
import com.garvavo.alternativehistory20tgcentury.models.ArmyUnit;
import com.garvavo.alternativehistory20tgcentury.models.MilitaryResources;
import com.garvavo.alternativehistory20tgcentury.models.PlayerCountry;
import com.garvavo.alternativehistory20tgcentury.models.PopulationSegment;
import com.garvavo.alternativehistory20tgcentury.observer.GameControllerObserver;
import com.garvavo.alternativehistory20tgcentury.utils.KievanLog;
import com.garvavo.alternativehistory20tgcentury.utils.UpdatesListener;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Singleton holding the player's draft queue: units being drafted per unit type. Each army building
 * that drafts a type (ArmyBuildingFactory.getDraftBuildings) readies one unit a day.
 */
public class DraftController implements GameControllerObserver {

    /**
     * Null until the first getInstance(). reset() sets it back to null, so the next getInstance()
     * builds a fresh controller with an empty queue.
     */
    private static DraftController ourInstance = null;

    /** The military goods in the order of resources(). */
    private static final MilitaryBuildingType[] GOODS = {MilitaryBuildingType.SHIELD, MilitaryBuildingType.HELMET,
            MilitaryBuildingType.SWORD, MilitaryBuildingType.SPEAR, MilitaryBuildingType.SHIP, MilitaryBuildingType.BOW};

    /**
     * Items are stored under QueueItemType.DRAFT and read back by enum name. The second function
     * divides an amount by the number of draft buildings, rounding up to one decimal place: 5
     * units with 2 buildings give 2.5.
     */
    private final BuildQueue<ArmyUnitType> queue = new BuildQueue<>(QueueItemType.DRAFT, ArmyUnitType::valueOf,
            (type, amount) -> new BigDecimal(amount).divide(new BigDecimal(draftBuildings(type)), 1, BigDecimal.ROUND_UP));

    public static DraftController getInstance() {
        if (ourInstance == null) {
            ourInstance = new DraftController();
        }
        return ourInstance;
    }

    public void reset() {
        ourInstance = null;
    }

    /** Saves the queue with the game. */
    public void save() {
        queue.save();
    }

    /**
     * Raised to at least 1, so the divisions in the queue function and in
     * calculateResourcesAndTime never divide by zero, even before any draft building is built.
     */
    private int draftBuildings(ArmyUnitType type) {
        return Math.max(1, PlayerCountry.getInstance().getArmyBuildingByType(ArmyBuildingFactory.getDraftBuildings(type)).getAmount());
    }

    public BigInteger getArmyUnitsInQueue(ArmyUnitType type) {
        return queue.getAmount(type);
    }

    /**
     * Resources that amount units of this type take, in the order shields, helmets, swords, spears,
     * ships, bows, people (only those the type needs), followed by the days to draft them.
     */
    public List<BigInteger> calculateResourcesAndTime(String amount, ArmyUnitType type) {
        // One unit shows which slots the type uses at all. Slots it leaves at zero are left out of
        // the list, so the list's length varies by type.
        int[] needed = resources(new ArmyUnitFactory().buildUnit(type, "1"));
        int[] resources = resources(new ArmyUnitFactory().buildUnit(type, amount));
        List<BigInteger> result = new ArrayList<>();
        for (int i = 0; i < needed.length; i++) {
            if (needed[i] > 0) {
                result.add(BigInteger.valueOf(resources[i]));
            }
        }
        // Days come last: the amount over the draft buildings, rounded up to a whole day. For
        // example, 7 units and 3 buildings give 7 / 3 = 2.33, so 3 days. An amount that is not a
        // number throws NumberFormatException here.
        result.add(new BigDecimal(amount).divide(new BigDecimal(draftBuildings(type)), 0, BigDecimal.ROUND_UP).toBigInteger());
        return result;
    }

    /** Shields, helmets, swords, spears, ships, bows and people that the unit takes. */
    public static int[] resources(ArmyUnit unit) {
        // Slots 0 to 5 match GOODS, and slot 6 (index GOODS.length) holds people; the other
        // methods index the array by that order.
        return new int[]{unit.getShields(), unit.getHelmets(), unit.getSwords(), unit.getSpear(), unit.getShips(), unit.getBow(), unit.getPeople()};
    }

    public String getEndDate(ArmyUnitType type) {
        return queue.getEndDate(type);
    }

    /** Whether the player's military goods and warriors cover amount units of the type. */
    public boolean haveResourcesForUnits(ArmyUnitType type, String amount) {
        int[] needed = resources(new ArmyUnitFactory().buildUnit(type, amount));
        // Stops at the first good the player lacks, so warriors are checked only when every good
        // is covered.
        for (int i = 0; i < GOODS.length; i++) {
            if (!PlayerCountry.getInstance().getHaveResourcesByType(GOODS[i], BigDecimal.valueOf(needed[i]))) {
                return false;
            }
        }
        return warriors().getCount().compareTo(BigInteger.valueOf(needed[GOODS.length])) >= 0;
    }

    /**
     * Takes the military goods and the warriors that amount units of the type need and queues the
     * units.
     */
    public void addUnitsToQueue(ArmyUnitType type, String amount) {
        // Spends without checking stocks; haveResourcesForUnits is the matching check for the same
        // type and amount.
        int[] needed = resources(new ArmyUnitFactory().buildUnit(type, amount));
        PlayerCountry player = PlayerCountry.getInstance();
        for (int i = 0; i < GOODS.length; i++) {
            player.setResourcesByType(GOODS[i], player.getResourcesByType(GOODS[i]).subtract(BigDecimal.valueOf(needed[i])));
        }
        PopulationSegment warriors = warriors();
        warriors.setCount(warriors.getCount().subtract(BigInteger.valueOf(needed[GOODS.length])));
        queue.add(type, new BigInteger(amount));
        UpdatesListener.update(ArmyUnitUpdated.class);
    }

    private static PopulationSegment warriors() {
        return PlayerCountry.getInstance().getPopulationSegmentByType(PopulationSegmentType.WARRIORS);
    }

    /**
     * Cancels amount queued units and gives back 70% of their resources (at least one of each), as
     * the cancel dialog shows.
     */
    public void removeUnitsFromQueue(ArmyUnitType type, String amount) {
        // Refunds are priced on the count the queue reports as removed, not on the amount asked
        // for, and nothing removed means nothing is given back.
        BigInteger removed = queue.remove(type, new BigInteger(amount));
        if (removed.signum() == 0) {
            return;
        }
        int[] given = resources(new ArmyUnitFactory().buildUnit(type, String.valueOf(removed)));
        MilitaryResources resources = PlayerCountry.getInstance().getMilitaryResources();
        for (int i = 0; i < GOODS.length; i++) {
            refund(resources, GOODS[i], given[i]);
        }
        if (given[GOODS.length] > 0) {
            PopulationSegment warriors = warriors();
            // Warriors follow the same 70% rule as the goods: 10 people give back 7, and 1 person
            // gives back max(1, 0) = 1.
            warriors.setCount(warriors.getCount().add(BigInteger.valueOf(Math.max(1, given[GOODS.length] * 70L / 100))));
        }
    }

    /**
     * Adds 70% of amount, rounded down but at least 1, and only when the unit used that good. The
     * product is taken in long so it cannot overflow int. For example, 15 shields give 1050 / 100
     * = 10, and 1 helmet gives 0, which is raised to 1.
     */
    private void refund(MilitaryResources resources, MilitaryBuildingType type, int amount) {
        if (amount > 0) {
            resources.setAmountByType(type, resources.getAmountByType(type).add(BigDecimal.valueOf(Math.max(1, amount * 70L / 100))));
        }
    }

    /**
     * Advances the queue once per game day; each drafted unit joins the player's army.
     */
    @Override
    public synchronized void dayChangedEvent(Date date) {
        // Each entry the queue returns for this date adds one unit, so a type listed twice gains
        // two.
        for (ArmyUnitType type : queue.dayChanged(date)) {
            KievanLog.main("DraftController -> drafted " + type);
            ArmyUnit unit = PlayerCountry.getInstance().getArmyUnitByType(type);
            unit.setAmount(unit.getAmount().add(BigInteger.ONE));
            UpdatesListener.update(ArmyUnitUpdated.class);
        }
    }
}
