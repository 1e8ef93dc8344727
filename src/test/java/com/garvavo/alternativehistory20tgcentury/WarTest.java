/*
 * Robolectric tests of war on the staff screen and in its controllers: attacks won and lost,
 * annexation and freeing a country, a no-annexations meeting, and the missions of spies and
 * saboteurs. The staff tabs are reached by index. Tab 0 orders attacks, tabs 1 and 2 open the
 * sabotage and espionage dialogs, and tab 4 frees annexed countries. Game days are fed straight
 * into GameEngineController.updateGameData by days, without the clock running. The other helpers
 * pick the weakest country, read swordsman counts and mission progress, and tap a named row,
 * confirming with Yes when an order is wanted.
 */
package com.garvavo.alternativehistory20tgcentury;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTabHost;
import androidx.recyclerview.widget.RecyclerView;

import com.garvavo.alternativehistory20tgcentury.activities.StaffActivity;
import com.garvavo.alternativehistory20tgcentury.controllers.AnnexationController;
import com.garvavo.alternativehistory20tgcentury.controllers.CalendarController;
import com.garvavo.alternativehistory20tgcentury.controllers.CountriesController;
import com.garvavo.alternativehistory20tgcentury.controllers.GameEngineController;
import com.garvavo.alternativehistory20tgcentury.controllers.IdeologyController;
import com.garvavo.alternativehistory20tgcentury.controllers.InvasionController;
import com.garvavo.alternativehistory20tgcentury.controllers.MeetingsController;
import com.garvavo.alternativehistory20tgcentury.controllers.MissionsController;
import com.garvavo.alternativehistory20tgcentury.controllers.NewspaperController;
import com.garvavo.alternativehistory20tgcentury.controllers.SaboteurController;
import com.garvavo.alternativehistory20tgcentury.controllers.SpiesController;
import com.garvavo.alternativehistory20tgcentury.dialogs.BaseInfoDialog;
import com.garvavo.alternativehistory20tgcentury.dialogs.CasualtiesDialog;
import com.garvavo.alternativehistory20tgcentury.dialogs.EspionageDialog;
import com.garvavo.alternativehistory20tgcentury.dialogs.SabotageDialog;
import com.garvavo.alternativehistory20tgcentury.enums.ArmyUnitType;
import com.garvavo.alternativehistory20tgcentury.enums.MeetingStateType;
import com.garvavo.alternativehistory20tgcentury.enums.MeetingsType;
import com.garvavo.alternativehistory20tgcentury.enums.MissionType;
import com.garvavo.alternativehistory20tgcentury.enums.PopulationSegmentType;
import com.garvavo.alternativehistory20tgcentury.models.Country;
import com.garvavo.alternativehistory20tgcentury.models.Division;
import com.garvavo.alternativehistory20tgcentury.models.Mission;
import com.garvavo.alternativehistory20tgcentury.models.PlayerCountry;
import com.garvavo.alternativehistory20tgcentury.utils.ResByName;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Calendar;

/**
 * The war of the Army screen: attack, battle, annexation, freedom, and the spies' and saboteurs'
 * missions.
 */
@RunWith(RobolectricTestRunner.class)
public class WarTest {

    /**
     * Every call counts forward from the calendar's current date-time and ticks once per day. The
     * looper runs only after the last day, so UI work posted during the ticks runs together at the
     * end. A count of 0 only runs the looper.
     */
    private static void days(int count) {
        Calendar day = Calendar.getInstance();
        day.setTime(CalendarController.getInstance().getCurrentDateTime());
        for (int i = 0; i < count; i++) {
            day.add(Calendar.DAY_OF_MONTH, 1);
            GameEngineController.getInstance().updateGameData(day.getTime());
        }
        ShadowLooper.idleMainLooper();
    }

    private static BigInteger swordsmen() {
        return PlayerCountry.getInstance().getArmyUnitByType(ArmyUnitType.SWORDSMAN).getAmount();
    }

    /**
     * Picks the country with the lowest military total potential. Because the comparison is
     * strict, the first of several equal countries wins, and the result is null only when there
     * are no countries.
     */
    private static Country weakest() {
        Country weakest = null;
        for (Country country : CountriesController.getInstance().getCountries()) {
            if (weakest == null || country.getMilitaryTotalPotential().compareTo(weakest.getMilitaryTotalPotential()) < 0) {
                weakest = country;
            }
        }
        return weakest;
    }

    /** Taps the country's row on the staff tab, then Yes on the question it asks. */
    private static void order(StaffActivity staff, int tab, String name) {
        // The tap must have opened a confirmation under the tag "dialog". If it did not, confirm
        // is null and the Yes click throws.
        tap(staff, tab, name);
        DialogFragment confirm = (DialogFragment) staff.getSupportFragmentManager().findFragmentByTag("dialog");
        confirm.getDialog().findViewById(R.id.yesButton).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static void tap(StaffActivity staff, int tab, String name) {
        ((FragmentTabHost) staff.findViewById(android.R.id.tabhost)).setCurrentTab(tab);
        ShadowLooper.idleMainLooper();
        RecyclerView list = JoinedScreensTest.list(staff);
        View row = MainMenuTest.findText(list, name);
        while (row.getParent() != list) row = (View) row.getParent();
        row.performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Gives -1 when no active achievement has that type, so a missing mission fails the asserts
     * apart from one at progress 0.
     */
    private static long progress(MissionType type) {
        for (Mission mission : MissionsController.getInstance().getAchievementsActive()) {
            if (mission.getType() == type) return mission.getProgress();
        }
        return -1;
    }

    @Test
    public void attackOnAWeakerCountryAnnexesItAfterTheMarch() throws Exception {
        StaffActivity staff = JoinedScreensTest.open(StaffActivity.class, new Intent());
        Country target = weakest();
        // The army is set to one more swordsman than a hundredth of the target's potential. For
        // example, a potential of 2345 gives 23 + 1 = 24 swordsmen, which this test expects to
        // win.
        BigInteger drafted = target.getMilitaryTotalPotential().divide(BigInteger.valueOf(100)).add(BigInteger.ONE);
        PlayerCountry.getInstance().getArmyUnitByType(ArmyUnitType.SWORDSMAN).setAmount(drafted);

        order(staff, 0, ResByName.stringById(target.getId()));
        InvasionController invasion = InvasionController.getInstance();
        assertTrue(invasion.isPlayerInWarWithCountry(target.getId()));
        // Attacking sends every swordsman away, so none are left at home while the march lasts.
        assertEquals(BigInteger.ZERO, swordsmen());
        // The ideology campaign is refused while at war, with a dialog saying so.
        IdeologyController.getInstance().showIdeologyCampaignDialog(target.getId());
        ShadowLooper.idleMainLooper();
        BaseInfoDialog atWar = (BaseInfoDialog) JoinedScreensTest.find(staff, BaseInfoDialog.class);
        assertNotNull(MainMenuTest.findText(atWar.getDialog().getWindow().getDecorView(), staff.getString(R.string.dialog_we_are_at_war)));

        // When the march days are over, the battle is settled. The target is annexed and leaves
        // the country list, the war ends, a casualties dialog appears and both military missions
        // count one.
        days(invasion.getMarchDays(target.getId()));
        assertNotNull(AnnexationController.getInstance().getAnnexedCountryById(target.getId()));
        assertFalse(CountriesController.getInstance().getCountries().contains(target));
        assertFalse(invasion.isPlayerInWarWithCountry(target.getId()));
        assertNotNull(JoinedScreensTest.find(staff, CasualtiesDialog.class));
        assertEquals(1, progress(MissionType.MILITARY_ANNEX_1));
        assertEquals(1, progress(MissionType.MILITARY_WINS_1));

        // A second march period brings the survivors home: more than zero, but fewer than were
        // sent.
        days(invasion.getMarchDays(target.getId()));
        assertTrue(swordsmen().signum() > 0);
        assertTrue(swordsmen().compareTo(drafted) < 0);
    }

    @Test
    public void attackOnAStrongerCountryLosesUnitsAndAnnexesNothingAcrossASave() throws Exception {
        MainMenuTest.launch(true);
        Country target = CountriesController.getInstance().getCountries().get(0);
        PlayerCountry.getInstance().getArmyUnitByType(ArmyUnitType.SWORDSMAN).setAmount(BigInteger.valueOf(100));
        int days = InvasionController.getInstance().getMarchDays(target.getId());
        // attack returns true once the order is accepted. The save and restart that follow happen
        // in the middle of the war.
        assertTrue(InvasionController.getInstance().attack(target.getId()));
        GameEngineController.saveGame(false);
        GameEngineController.restartGame();

        assertTrue(InvasionController.getInstance().isPlayerInWarWithCountry(target.getId()));
        BigInteger potential = CountriesController.getInstance().getCountryById(target.getId()).getMilitaryTotalPotential();
        // Twice the march days covers the march there and the way back. The battle is lost:
        // nothing is annexed, yet the target's potential falls, the player keeps fewer than 100
        // swordsmen and no action is left.
        days(2 * days);
        assertNull(AnnexationController.getInstance().getAnnexedCountryById(target.getId()));
        assertTrue(CountriesController.getInstance().getCountryById(target.getId()).getMilitaryTotalPotential().compareTo(potential) < 0);
        assertTrue(swordsmen().compareTo(BigInteger.valueOf(100)) < 0);
        assertTrue(InvasionController.getInstance().getActions().isEmpty());
    }

    @Test
    public void withoutUnitsTheAttackIsRefused() throws Exception {
        StaffActivity staff = JoinedScreensTest.open(StaffActivity.class, new Intent());
        // The first row of the default tab is tapped with no army raised, so a war_no_units
        // message appears instead of a question, and no action is queued.
        JoinedScreensTest.list(staff).getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        BaseInfoDialog info = (BaseInfoDialog) JoinedScreensTest.find(staff, BaseInfoDialog.class);
        assertNotNull(MainMenuTest.findText(info.getDialog().getWindow().getDecorView(), staff.getString(R.string.war_no_units)));
        assertTrue(InvasionController.getInstance().getActions().isEmpty());
    }

    @Test
    public void freedCountryIsBackAmongTheCountries() throws Exception {
        MainMenuTest.launch(true);
        Country country = CountriesController.getInstance().getCountries().get(0);
        // The annexation is saved and reloaded first, so freeing works on the restored list of
        // annexed countries.
        AnnexationController.getInstance().annex(country);
        GameEngineController.saveGame(false);
        GameEngineController.restartGame();
        assertNull(CountriesController.getInstance().getCountryById(country.getId()));

        StaffActivity staff = Robolectric.buildActivity(StaffActivity.class, new Intent()).setup().get();
        order(staff, 4, ResByName.stringById(country.getId()));
        assertNotNull(CountriesController.getInstance().getCountryById(country.getId()));
        assertNull(AnnexationController.getInstance().getAnnexedCountryById(country.getId()));
        // The freed country was the only one annexed, so the list on the freedom tab ends up
        // empty.
        assertEquals(0, JoinedScreensTest.list(staff).getAdapter().getItemCount());
        assertEquals(1, progress(MissionType.MILITARY_INDEPENDENCE));
    }

    @Test
    public void saboteursLowerTheTargetsPotential() throws Exception {
        MainMenuTest.launch(true);
        Country target = CountriesController.getInstance().getCountries().get(0);
        BigInteger potential = target.getMilitaryTotalPotential();
        SaboteurController saboteurs = SaboteurController.getInstance();
        int time = saboteurs.getReportTime(target.getId());
        saboteurs.sendDivision(new Division(target.getId(), 0, "50", 1, time, 30, 1));
        // The saboteur report falls due after the report time, and the potential is checked once
        // it has passed.
        days(time);
        // 50 saboteurs: a third of the army.
        BigInteger expected = potential.multiply(BigInteger.valueOf(2)).divide(BigInteger.valueOf(3));
        // Integer division is allowed to be off by up to 2. For example, a potential of 900 gives
        // an expected 600, and anything from 598 to 602 passes.
        assertTrue(target.getMilitaryTotalPotential().subtract(expected).abs().compareTo(BigInteger.valueOf(2)) <= 0);
    }

    @Test
    public void wonBattleUnderANoAnnexationsMeetingInForceAnnexesNothing() throws Exception {
        MainMenuTest.launch(true);
        // A relationship of 100 with every non-barbarian country makes the vote pass. After
        // VOTE_DAYS the meeting is expected first among the active ones.
        for (Country country : CountriesController.getInstance().getNonBarbarianCountries()) country.setRelationship(100);
        MeetingsController.getInstance().propose(MeetingsType.NO_ANNEXATIONS, PlayerCountry.getInstance().getId());
        days(MeetingsController.VOTE_DAYS);
        assertEquals(MeetingsType.NO_ANNEXATIONS, MeetingsController.getInstance().getMeetings(MeetingStateType.ACTIVE).get(0).getType());
        Country target = weakest();
        PlayerCountry.getInstance().getArmyUnitByType(ArmyUnitType.SWORDSMAN)
                .setAmount(target.getMilitaryTotalPotential().divide(BigInteger.valueOf(100)).add(BigInteger.ONE));

        assertTrue(InvasionController.getInstance().attack(target.getId()));
        days(InvasionController.getInstance().getMarchDays(target.getId()));
        assertNull(AnnexationController.getInstance().getAnnexedCountryById(target.getId()));
        assertNotNull(CountriesController.getInstance().getCountryById(target.getId()));
        assertEquals(1, progress(MissionType.MILITARY_WINS_1));
        String news = GameEngineController.getString(R.string.news_war_won_no_annexations, ResByName.stringById(target.getId()),
                GameEngineController.getString(R.string.meeting_title_no_annexations));
        // A battle won under the meeting leaves the target free, still counts as a win, and puts
        // the no-annexations news first in the newspaper.
        assertEquals(news, NewspaperController.getInstance().getNewspaperNewsFilteredList(new Integer[]{0}).get(0).getText());
    }

    @Test
    public void spyMissionAndSaboteursRestContinueAfterASaveAndReload() throws Exception {
        MainMenuTest.launch(true);
        Country target = CountriesController.getInstance().getCountries().get(0);
        int time = SpiesController.getInstance().getReportTime(target.getId());
        BigInteger free = SpiesController.getInstance().getMaxSpies();
        // Four spies report after time days. The saboteurs are due five days later and start the
        // 30-day cooldown that the asserts below read back.
        SpiesController.getInstance().sendDivision(new Division(target.getId(), 0, "4", 1, time, 0, 1));
        SaboteurController.getInstance().sendDivision(new Division(target.getId(), 0, "50", 1, time + 5, 30, 1));
        // After one day, both missions are in flight when the game is saved with saveGame(false)
        // and restarted.
        days(1);
        GameEngineController.saveGame(false);
        GameEngineController.restartGame();

        // The four spies are still away after the reload, and one day of the cooldown is used up,
        // leaving 29.
        assertEquals(free.subtract(BigInteger.valueOf(4)), SpiesController.getInstance().getMaxSpies());
        assertEquals(29, SaboteurController.getInstance().getCooldownTime());
        // One day has already passed, so time - 1 more days makes time days in all, and the spies
        // come back to the free pool.
        days(time - 1);
        assertEquals(free, SpiesController.getInstance().getMaxSpies());
        assertTrue(NewspaperController.getInstance().getNewspaperNewsFilteredList(new Integer[]{0}).get(0).getText()
                .startsWith(GameEngineController.getString(R.string.news_spies_report, ResByName.stringById(target.getId()), "", "").split(":")[0]));
        assertEquals(1, SaboteurController.getInstance().getActions().size());
        // The saboteurs are not due until time + 5, so their action is still open. The cooldown
        // has fallen by time days, for example to 23 when time is 7.
        assertEquals(30 - time, SaboteurController.getInstance().getCooldownTime());
    }

    @Test
    public void maxButtonsOfferOnlyTheSpiesAndSaboteursThatTheBudgetPays() throws Exception {
        StaffActivity staff = JoinedScreensTest.open(StaffActivity.class, new Intent());
        PlayerCountry player = PlayerCountry.getInstance();
        // With 100 spies and 100 saboteurs in the population, the budget is the only limit on the
        // Max button.
        player.getSegmentByType(PopulationSegmentType.SPIES).setCount(BigInteger.valueOf(100));
        player.getSegmentByType(PopulationSegmentType.SABOTEURS).setCount(BigInteger.valueOf(100));
        SpiesController spies = SpiesController.getInstance();
        Country target = CountriesController.getInstance().getCountries().get(0);
        for (Country country : CountriesController.getInstance().getCountries()) {
            // The target with the longest spy report time is chosen, keeping the first one on
            // ties, and the prices are taken from each agent type's report time for that target.
            if (spies.getReportTime(country.getId()) > spies.getReportTime(target.getId())) target = country;
        }
        int id = target.getId();
        SaboteurController saboteurs = SaboteurController.getInstance();
        BigDecimal[] prices = {saboteurs.getCostPerSaboteur(saboteurs.getReportTime(id)), spies.getCostPerSpy(spies.getReportTime(id))};
        Class<?>[] dialogs = {SabotageDialog.class, EspionageDialog.class};
        for (int tab = 1; tab <= 2; tab++) {
            BigInteger free = tab == 1 ? saboteurs.getMaxSaboteurs() : spies.getMaxSpies();
            // Two and a half agents' price: two are paid.
            player.getMainResources().setBudget(prices[tab - 1].multiply(new BigDecimal("2.5")).setScale(0, BigDecimal.ROUND_CEILING).doubleValue());
            // On loop pass 1, tab 1 opens the sabotage dialog. On pass 2, tab 2 opens the
            // espionage dialog.
            tap(staff, tab, ResByName.stringById(id));
            DialogFragment dialog = (DialogFragment) JoinedScreensTest.find(staff, dialogs[tab - 1]);
            dialog.getDialog().findViewById(R.id.maxQuantity).performClick();
            assertEquals("2", ((TextView) dialog.getDialog().findViewById(R.id.quantity)).getText().toString());
            dialog.getDialog().findViewById(R.id.sendButton).performClick();
            ShadowLooper.idleMainLooper();
            // Sending takes exactly the two paid agents out of that type's free count.
            assertEquals(free.subtract(BigInteger.valueOf(2)), tab == 1 ? saboteurs.getMaxSaboteurs() : spies.getMaxSpies());
        }
    }

    @Test
    public void aTapOnTheCountriesWhileAnAnnexationRedrawsThemOrdersNothing() throws Exception {
        StaffActivity staff = JoinedScreensTest.open(StaffActivity.class, new Intent());
        // The row is taken before the annexation. The annexation redraws the list, and a tap on
        // this row must then open no order question.
        View row = JoinedScreensTest.list(staff).getChildAt(0);
        AnnexationController.getInstance().annex(weakest());
        ShadowLooper.idleMainLooper();
        row.performClick();
        ShadowLooper.idleMainLooper();
        assertNull(staff.getSupportFragmentManager().findFragmentByTag("dialog"));
    }
}
