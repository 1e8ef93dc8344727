/*
 * Moves the player's armies through an ordered list of actions, each action keying its unit counts
 * in armies. attack strips the home units into a new INVASION, each day change hands arriving
 * actions to battle or back home, and battle or a recall turns survivors into a RETURN. addArmy is
 * the single place where an army enters both collections and the map, and every exit removes it
 * from all three. State lasts between sessions only through save and the constructor's reload of
 * ARMY_ON_WAY.
 */
package com.garvavo.alternativehistory20tgcentury.controllers;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Bundle;

import com.garvavo.alternativehistory20tgcentury.R;
import com.garvavo.alternativehistory20tgcentury.dialogs.AnnexedLastCountryDialog;
import com.garvavo.alternativehistory20tgcentury.dialogs.CasualtiesDialog;
import com.garvavo.alternativehistory20tgcentury.enums.ArmyUnitType;
import com.garvavo.alternativehistory20tgcentury.enums.MeetingsType;
import com.garvavo.alternativehistory20tgcentury.enums.MilitaryActionType;
import com.garvavo.alternativehistory20tgcentury.enums.MissionType;
import com.garvavo.alternativehistory20tgcentury.factories.StringsFactory;
import com.garvavo.alternativehistory20tgcentury.interfaces.ArmyUnitUpdated;
import com.garvavo.alternativehistory20tgcentury.interfaces.MilitaryActionsUpdated;
import com.garvavo.alternativehistory20tgcentury.models.ArmyUnit;
import com.garvavo.alternativehistory20tgcentury.models.Country;
import com.garvavo.alternativehistory20tgcentury.models.Invasion;
import com.garvavo.alternativehistory20tgcentury.models.MilitaryAction;
import com.garvavo.alternativehistory20tgcentury.models.PlayerCountry;
import com.garvavo.alternativehistory20tgcentury.observer.GameControllerObserver;
import com.garvavo.alternativehistory20tgcentury.repository.DatabaseHelper;
import com.garvavo.alternativehistory20tgcentury.utils.ResByName;
import com.garvavo.alternativehistory20tgcentury.utils.UpdatesListener;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Singleton holding the wars of the player: the enemy invasions waiting for the player's answer
 * and the player's armies on the way (saved in ARMY_ON_WAY). An army marching to a country
 * (INVASION) means war with it; on arrival the battle is decided by the greater potential, and
 * the survivors come home (RETURN) after the same days.
 */
public class InvasionController implements GameControllerObserver {

    private static InvasionController ourInstance = null;

    /**
     * Filled and emptied outside this class; here it is only handed out, live, by getInvasions.
     */
    private final List<Invasion> invasions = new ArrayList<>();
    /**
     * Every action in this list also keys an entry of armies; both are added together in addArmy
     * and taken out together on recall or arrival.
     */
    private final MilitaryActionList actions = new MilitaryActionList();
    /** The units of each army on the way, by type. */
    private final Map<MilitaryAction, HashMap<ArmyUnitType, BigInteger>> armies = new ConcurrentHashMap<>();
    /**
     * Counts up from 0 each time an instance is built, so ids start at 1 and are unique only
     * within one instance; saved armies get new ids when loaded.
     */
    private int lastUniqueId;

    public static InvasionController getInstance() {
        if (ourInstance == null) {
            ourInstance = new InvasionController();
        }
        return ourInstance;
    }

    /** The armies on the way, as the game saved them. */
    private InvasionController() {
        // There is one row per unit type of each army, and rows that share country, type and days
        // left make up one army.
        Map<String, HashMap<ArmyUnitType, BigInteger>> saved = new HashMap<>();
        Cursor cursor = DatabaseHelper.getDb().rawQuery("SELECT COUNTRY_ID, TYPE, DAYS_LEFT, TOTAL_DAYS, UNIT, AMOUNT FROM ARMY_ON_WAY", null);
        while (cursor.moveToNext()) {
            String key = cursor.getInt(0) + " " + cursor.getString(1) + " " + cursor.getInt(2);
            // The first row of a group creates the action. addArmy stores this same map, so the
            // puts below fill in that army's units.
            if (!saved.containsKey(key)) {
                saved.put(key, new HashMap<>());
                addArmy(MilitaryActionType.valueOf(cursor.getString(1)), cursor.getInt(0), cursor.getInt(2),
                        cursor.getInt(3), saved.get(key));
            }
            // AMOUNT is read back from text, which is how save writes it, so a BigInteger of any
            // size survives the round trip.
            saved.get(key).put(ArmyUnitType.valueOf(cursor.getString(4)), new BigInteger(cursor.getString(5)));
        }
        cursor.close();
    }

    public void reset() {
        // The next getInstance builds a fresh instance from ARMY_ON_WAY, so anything not saved
        // before this call is dropped.
        ourInstance = null;
    }

    /** Saves the armies on the way with the game. */
    public void save() {
        // The table is emptied first so that it holds exactly the armies now on the way, with no
        // rows left over from earlier saves.
        DatabaseHelper.getDb().delete("ARMY_ON_WAY", null, null);
        for (Map.Entry<MilitaryAction, HashMap<ArmyUnitType, BigInteger>> army : armies.entrySet()) {
            for (Map.Entry<ArmyUnitType, BigInteger> units : army.getValue().entrySet()) {
                ContentValues values = new ContentValues();
                values.put("COUNTRY_ID", army.getKey().getCountryId());
                values.put("TYPE", army.getKey().getType(false).name());
                values.put("DAYS_LEFT", army.getKey().getDaysLeft());
                values.put("TOTAL_DAYS", army.getKey().getTotalDays());
                values.put("UNIT", units.getKey().name());
                values.put("AMOUNT", units.getValue().toString());
                DatabaseHelper.getDb().insert("ARMY_ON_WAY", null, values);
            }
        }
    }

    /**
     * Enemy invasions on the player not answered yet.
     */
    public List<Invasion> getInvasions() {
        return invasions;
    }

    /** At war with the country while an army of the player marches on it. */
    public boolean isPlayerInWarWithCountry(int countryId) {
        for (MilitaryAction action : actions.getActions()) {
            // Only INVASION counts: an army going home, whether recalled or back from battle, no
            // longer means war.
            if (action.getCountryId() == countryId && action.getType(false) == MilitaryActionType.INVASION) {
                return true;
            }
        }
        return false;
    }

    /**
     * Days of the march to the country: a quarter of its distance, at least two, as the divisions
     * take.
     */
    public int getMarchDays(int countryId) {
        return SpiesController.getInstance().getReportTime(countryId);
    }

    /**
     * War with the country: every unit of the player marches on it and is away from home until it
     * comes back. False when the player has no units.
     */
    public boolean attack(int countryId) {
        HashMap<ArmyUnitType, BigInteger> army = new HashMap<>();
        // Every unit type with a positive amount leaves home in full; types at zero are left out
        // of the army map.
        for (ArmyUnitType type : ArmyUnitType.values()) {
            ArmyUnit unit = PlayerCountry.getInstance().getArmyUnitByType(type);
            if (unit.getAmount().signum() > 0) {
                army.put(type, unit.getAmount());
                // The home count drops to zero at once, so these units can't be used until a
                // RETURN brings them back.
                unit.setAmount(BigInteger.ZERO);
            }
        }
        // With no units at all nothing changes: no action is added and no listener is told.
        if (army.isEmpty()) {
            return false;
        }
        // Days left and total days start equal; e.g. a 6-day march starts with 6 of 6 left.
        addArmy(MilitaryActionType.INVASION, countryId, getMarchDays(countryId), getMarchDays(countryId), army);
        UpdatesListener.update(ArmyUnitUpdated.class);
        UpdatesListener.update(MilitaryActionsUpdated.class);
        return true;
    }

    private void addArmy(MilitaryActionType type, int countryId, int days, int totalDays, HashMap<ArmyUnitType, BigInteger> army) {
        MilitaryAction action = new MilitaryAction();
        action.setType(type);
        action.setCountryId(countryId);
        action.setCountryName(ResByName.stringById(countryId));
        action.setFinishDate(CalendarController.getInstance().getFormatTime(days));
        // Pre-increment, so the first action gets id 1.
        action.setUniqueId(++lastUniqueId);
        action.setDaysLeft(days);
        action.setTotalDays(totalDays);
        // The map is stored, not copied, so later changes to it, such as loading units or taking
        // battle losses, change the army itself.
        armies.put(action, army);
        actions.getActions().add(action);
        // Each action is also drawn on the map; the movement is removed by country and type when
        // the action ends.
        MapController.getInstance().addMovement(action);
    }

    public List<MilitaryAction> getActions() {
        return actions.getActions();
    }

    /**
     * Calls the army of this invasion back home: it returns the days it has marched, and the war
     * ends.
     */
    public void cancelMilitaryAction(MilitaryAction action) {
        // Example: an 8-day march with 5 days left turns back and reaches home in 3. Called on its
        // first day, with 8 of 8 left, it still takes 1 day.
        actions.remove(action);
        MapController.getInstance().deleteMovement(action.getCountryId(), action.getType(false));
        // armies.remove gives null for an action that is already gone, and addRemaining then adds
        // nothing.
        addRemaining(armies.remove(action), action.getTotalDays() - action.getDaysLeft(), action.getCountryId());
    }

    private void addRemaining(HashMap<ArmyUnitType, BigInteger> army, int days, int countryId) {
        if (army != null) {
            // A RETURN lasts at least one day, so even with zero days marched the units rejoin
            // only after a day change.
            addArmy(MilitaryActionType.RETURN, countryId, Math.max(1, days), Math.max(1, days), army);
        }
    }

    /**
     * Once per game date: armies that reach their country fight, armies that reach home join the
     * player's units again.
     */
    @Override
    public synchronized void dayChangedEvent(Date date) {
        // Only the actions that actions.dayChanged hands back are handled. Each one is removed
        // from the map and from armies before it fights or comes home.
        for (MilitaryAction action : actions.dayChanged(date)) {
            MapController.getInstance().deleteMovement(action.getCountryId(), action.getType(false));
            HashMap<ArmyUnitType, BigInteger> army = armies.remove(action);
            if (action.getType(false) == MilitaryActionType.INVASION) {
                battle(action, army);
            } else {
                // Each unit count of a returning army is added back onto the player's own; e.g. 30
                // at home and 10 coming back make 40.
                for (Map.Entry<ArmyUnitType, BigInteger> units : army.entrySet()) {
                    ArmyUnit unit = PlayerCountry.getInstance().getArmyUnitByType(units.getKey());
                    unit.setAmount(unit.getAmount().add(units.getValue()));
                }
                UpdatesListener.update(ArmyUnitUpdated.class);
            }
        }
    }

    /**
     * The greater potential wins. Each side loses the share of its units that the other side's
     * potential makes of the two together; a win annexes the country, unless a NO_ANNEXATIONS
     * meeting is in force.
     */
    private void battle(MilitaryAction action, HashMap<ArmyUnitType, BigInteger> army) {
        Country country = CountriesController.getInstance().getCountryById(action.getCountryId());
        // The player's potential is measured on the army as it arrived, before the losses below.
        BigInteger player = PlayerCountry.getMilitaryPotential(army);
        // A missing country fights with zero potential: the player loses nothing and wins if the
        // army has any potential, but nothing is annexed.
        BigInteger enemy = country == null ? BigInteger.ZERO : country.getMilitaryTotalPotential();
        // Kept at least one so that two zero potentials never divide by zero; that case gives no
        // losses and, since the sides are equal, counts as a loss.
        BigInteger both = player.add(enemy).max(BigInteger.ONE);
        HashMap<ArmyUnitType, BigInteger> playerCasualties = new HashMap<>();
        HashMap<ArmyUnitType, BigInteger> countryCasualties = new HashMap<>();
        for (Map.Entry<ArmyUnitType, BigInteger> units : army.entrySet()) {
            // Example: player 300 and enemy 100 give both = 400, so 40 units lose 40*100/400 = 10
            // and keep 30. BigInteger division rounds down, so a fraction of a loss is dropped.
            playerCasualties.put(units.getKey(), units.getValue().multiply(enemy).divide(both));
            units.setValue(units.getValue().subtract(playerCasualties.get(units.getKey())));
        }
        // A tie is a loss: the player's potential must be strictly greater.
        boolean won = player.compareTo(enemy) > 0;
        boolean banned = won && country != null && MeetingsController.getInstance().isActive(MeetingsType.NO_ANNEXATIONS);
        if (country != null) {
            for (Map.Entry<ArmyUnitType, BigInteger> units : CountriesController.getInstance().getArmy(country).entrySet()) {
                countryCasualties.put(units.getKey(), units.getValue().multiply(player).divide(both));
            }
            // In the same example the country loses the share 300/400 = 0.75. Its shown casualties
            // were worked out just above, from its army before this loss.
            CountriesController.getInstance().loseArmy(country, player.doubleValue() / both.doubleValue());
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("playerCasualties", playerCasualties);
        bundle.putSerializable("countryCasualties", countryCasualties);
        bundle.putString("countryName", action.getCountryName());
        GameEngineController.showDialog(new CasualtiesDialog(), bundle);
        // The meeting title is always passed as a format argument, whichever of the three news
        // texts is picked.
        String news = GameEngineController.getString(!won ? R.string.news_war_lost
                : banned ? R.string.news_war_won_no_annexations : R.string.news_war_won, action.getCountryName(),
                GameEngineController.getString(StringsFactory.getMeetingTitle(MeetingsType.NO_ANNEXATIONS)));
        NewsController.getInstance().addNews(news, 100);
        NewspaperController.getInstance().addNewspaperNews(0, news);
        if (won && country != null) {
            if (!banned) {
                AnnexationController.getInstance().annex(country);
            }
            MissionsController missions = MissionsController.getInstance();
            for (MissionType type : new MissionType[]{MissionType.MILITARY_FIRST_WIN, MissionType.MILITARY_WINS_1,
                    MissionType.MILITARY_WINS_2, MissionType.MILITARY_WINS_3, MissionType.MILITARY_WINS_4}) {
                // Every win moves all five win missions forward by one, whether or not the country
                // was annexed.
                missions.updateMission(type, type.name(), 1);
            }
            // Checked after the annexation, so the dialog appears when this win left no country on
            // the list.
            if (CountriesController.getInstance().getCountryNonSort().isEmpty()) {
                GameEngineController.showDialog(new AnnexedLastCountryDialog(), null);
            }
        }
        // Survivors come back over the full march length, not the days already passed; e.g. a
        // 6-day march returns in 6 days. A lost battle sends its survivors home the same way.
        addRemaining(army, action.getTotalDays(), action.getCountryId());
        UpdatesListener.update(MilitaryActionsUpdated.class);
    }
}
