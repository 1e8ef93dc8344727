/*
 * Drives the laws and meetings screens through Robolectric as a player would, then checks the game
 * controllers behind them. Each test opens a screen and syncs the private day calendar to the game
 * clock. From then on every nextDay call runs one game day by feeding that calendar to
 * GameEngineController.updateGameData. Law tests tap a row on the economic tab and confirm the
 * dialog tagged "dialog". Meeting tests set every country's relationship, propose and vote through
 * the meetings tabs, then let the vote run out, and several tests save and restart to check that
 * the outcome survives a reload.
 */
package com.garvavo.alternativehistory20tgcentury;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTabHost;

import com.garvavo.alternativehistory20tgcentury.activities.LawsActivity;
import com.garvavo.alternativehistory20tgcentury.activities.MeetingsActivity;
import com.garvavo.alternativehistory20tgcentury.activities.StaffActivity;
import com.garvavo.alternativehistory20tgcentury.controllers.CalendarController;
import com.garvavo.alternativehistory20tgcentury.controllers.CountriesController;
import com.garvavo.alternativehistory20tgcentury.controllers.FossilBuildingController;
import com.garvavo.alternativehistory20tgcentury.controllers.GameEngineController;
import com.garvavo.alternativehistory20tgcentury.controllers.LawsController;
import com.garvavo.alternativehistory20tgcentury.controllers.MeetingsController;
import com.garvavo.alternativehistory20tgcentury.controllers.MissionsController;
import com.garvavo.alternativehistory20tgcentury.controllers.NewspaperController;
import com.garvavo.alternativehistory20tgcentury.dialogs.BaseInfoDialog;
import com.garvavo.alternativehistory20tgcentury.dialogs.ConfirmationDialog;
import com.garvavo.alternativehistory20tgcentury.dialogs.CountryInfoAllDialog;
import com.garvavo.alternativehistory20tgcentury.enums.FossilBuildingType;
import com.garvavo.alternativehistory20tgcentury.enums.LawType;
import com.garvavo.alternativehistory20tgcentury.enums.MeetingStateType;
import com.garvavo.alternativehistory20tgcentury.enums.MeetingsType;
import com.garvavo.alternativehistory20tgcentury.enums.MissionType;
import com.garvavo.alternativehistory20tgcentury.enums.OtherResourceType;
import com.garvavo.alternativehistory20tgcentury.models.Country;
import com.garvavo.alternativehistory20tgcentury.models.Meeting;
import com.garvavo.alternativehistory20tgcentury.models.PlayerCountry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Calendar;
import java.util.List;
import java.util.function.IntUnaryOperator;

/**
 * The laws screen and the international meetings, as the player uses them.
 */
@RunWith(RobolectricTestRunner.class)
public class LawsMeetingsTest {

    /**
     * Starts at wall-clock time and is reset to the game's date by each opener, so a test must
     * open a screen before calling nextDay.
     */
    private final Calendar day = Calendar.getInstance();
    private MeetingsActivity meetings;

    private void nextDay() {
        day.add(Calendar.DAY_OF_MONTH, 1);
        // Each call runs exactly one game day, so counting days in a test means counting these
        // calls.
        GameEngineController.getInstance().updateGameData(day.getTime());
    }

    private LawsActivity openEconomicLaws() throws Exception {
        LawsActivity laws = JoinedScreensTest.open(LawsActivity.class, new Intent().putExtra("tabId", 1));
        // Synced after the screen opens so that the first nextDay follows the game's own date.
        day.setTime(CalendarController.getInstance().getCurrentDateTime());
        return laws;
    }

    /** Taps the law's row on the economic tab and answers Yes. */
    private static void changeLaw(LawsActivity laws, LawType law) {
        ViewGroup rows = laws.findViewById(R.id.rowsList);
        // Relies on the economic tab listing one row per law in LawType declaration order;
        // reordering either picks the wrong law.
        rows.getChildAt(law.ordinal()).performClick();
        // The click only posts the confirmation, and idling lets it show so that the tag lookup
        // finds it.
        ShadowLooper.idleMainLooper();
        ConfirmationDialog confirm = (ConfirmationDialog) laws.getSupportFragmentManager().findFragmentByTag("dialog");
        confirm.getDialog().findViewById(R.id.yesButton).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static BigDecimal wood() {
        return PlayerCountry.getInstance().getResourcesByType(FossilBuildingType.SAWMILL);
    }

    private static boolean shows(FragmentActivity activity, Class<?> dialog, String text) {
        DialogFragment shown = (DialogFragment) JoinedScreensTest.find(activity, dialog);
        // False both when no dialog of that class is found and when it is found without the text.
        return shown != null && MainMenuTest.findText(shown.getDialog().getWindow().getDecorView(), text) != null;
    }

    @Test
    public void enactedLawRaisesTheNextDaysOutputAndIsKeptAfterReload() throws Exception {
        LawsActivity laws = openEconomicLaws();
        // The first day is a warm-up, so output is the gain over the second day alone: one day's
        // wood with no law enacted.
        nextDay();
        BigDecimal before = wood();
        nextDay();
        BigDecimal output = wood().subtract(before);
        assertTrue(output.signum() > 0);
        BigDecimal gold = PlayerCountry.getInstance().getResourcesByType(OtherResourceType.GOLD);

        changeLaw(laws, LawType.CIVILIAN_PRODUCTION_AMOUNT);
        assertEquals(0, new BigDecimal("1.05").compareTo(LawsController.getInstance().getCivilianProductionAmountCoeff()));
        // Enactment must take exactly LawsController.COST from the gold, compared with compareTo
        // so that scale does not matter.
        assertEquals(0, gold.subtract(LawsController.COST).compareTo(PlayerCountry.getInstance().getResourcesByType(OtherResourceType.GOLD)));
        String row = laws.getString(R.string.laws_row_in_force, "Civilian production amount", 5);
        assertNotNull(MainMenuTest.findText(laws.findViewById(R.id.rowsList), row));
        // Enacting this law must bring a LAWMAKER achievement's progress up to its goal.
        assertTrue(MissionsController.getInstance().getAchievementsActive().stream()
                .anyMatch(m -> m.getType() == MissionType.LAWMAKER && m.getProgress() >= m.getGoal()));
        before = wood();
        nextDay();
        // The first day under the law must yield strictly more wood than the day measured before
        // it.
        assertTrue(wood().subtract(before).compareTo(output) > 0);

        GameEngineController.saveGame(false);
        GameEngineController.restartGame();
        assertTrue(LawsController.getInstance().isInForce(LawType.CIVILIAN_PRODUCTION_AMOUNT));
        assertEquals(0, new BigDecimal("1.05").compareTo(LawsController.getInstance().getCivilianProductionAmountCoeff()));
    }

    @Test
    public void lawIsNotEnactedShortOfGold() throws Exception {
        LawsActivity laws = openEconomicLaws();
        // This test needs a budget of 100 to be below the law's cost. Keeping exactly 100
        // afterward shows that a refused law charges nothing.
        PlayerCountry.getInstance().getMainResources().setBudget(100);

        changeLaw(laws, LawType.FACTORIES_AND_MINES_CONSTRUCTION);
        assertFalse(LawsController.getInstance().isInForce(LawType.FACTORIES_AND_MINES_CONSTRUCTION));
        // A refused law leaves the construction coefficient at 1.
        assertEquals(0, BigDecimal.ONE.compareTo(LawsController.getInstance().getFactoriesMinesBuildCoeff()));
        assertEquals(100, PlayerCountry.getInstance().getMainResources().getBudget(), 0);
        assertTrue(shows(laws, BaseInfoDialog.class, laws.getString(R.string.not_enough_gold)));
    }

    @Test
    public void constructionLawShortensTheRunningBuildQueueAndItsRepealLengthensIt() throws Exception {
        // Opened only to set up the game; the law below is switched on the controller directly,
        // with no dialog.
        openEconomicLaws();
        FossilBuildingController buildings = FossilBuildingController.getInstance();
        buildings.addBuildingToQueue(FossilBuildingType.SAWMILL, BigInteger.ONE);
        // Days left on a one-sawmill queue before any law, the baseline for both comparisons.
        BigInteger days = buildings.getDaysLeft(FossilBuildingType.SAWMILL);

        LawsController.getInstance().changeLaw(LawType.FACTORIES_AND_MINES_CONSTRUCTION);
        BigInteger shorter = buildings.getDaysLeft(FossilBuildingType.SAWMILL);
        // The law must shorten a build already queued, not only later ones.
        assertTrue(shorter.compareTo(days) < 0);
        GameEngineController.saveGame(false);
        GameEngineController.restartGame();
        // Fetched again after the restart so that the reads use the reloaded controller, not the
        // old reference.
        buildings = FossilBuildingController.getInstance();
        assertEquals(shorter, buildings.getDaysLeft(FossilBuildingType.SAWMILL));
        // A second changeLaw on the same law repeals it, so the running build takes longer again.
        LawsController.getInstance().changeLaw(LawType.FACTORIES_AND_MINES_CONSTRUCTION);
        assertTrue(buildings.getDaysLeft(FossilBuildingType.SAWMILL).compareTo(shorter) > 0);
    }

    /**
     * On the meetings screen, with the i-th country's relationship (its chance in a hundred to vote
     * yes) set to relationship(i), the player proposes No wars and votes no, and the vote runs out.
     */
    private Meeting proposeNoWarsAndVoteNo(IntUnaryOperator relationship) throws Exception {
        // Kept in the field because newsTells reads its strings from this activity.
        meetings = JoinedScreensTest.open(MeetingsActivity.class, new Intent());
        day.setTime(CalendarController.getInstance().getCurrentDateTime());
        List<Country> countries = CountriesController.getInstance().getNonBarbarianCountries();
        for (int i = 0; i < countries.size(); i++) {
            countries.get(i).setRelationship(relationship.applyAsInt(i));
        }
        ViewGroup rows = meetings.findViewById(R.id.rowsList);
        // Relies on the proposal tab listing meetings in MeetingsType order.
        rows.getChildAt(MeetingsType.NO_WARS.ordinal()).performClick();
        ShadowLooper.idleMainLooper();
        Meeting meeting = MeetingsController.getInstance().getMeetings(MeetingStateType.PENDING).get(0);
        assertEquals(MeetingsType.NO_WARS, meeting.getType());

        ((FragmentTabHost) meetings.findViewById(android.R.id.tabhost)).setCurrentTab(1);
        ShadowLooper.idleMainLooper();
        rows = meetings.findViewById(R.id.rowsList);
        MainMenuTest.findText(rows, meetings.getString(R.string.confirmation_dialog_btn_title_no)).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Boolean.FALSE, meeting.getPlayerVote());
        // VOTE_DAYS game days close the vote, and the final idle lets the screen catch up with the
        // result.
        for (int i = 0; i < MeetingsController.VOTE_DAYS; i++) nextDay();
        ShadowLooper.idleMainLooper();
        return meeting;
    }

    /** True when the latest diplomacy news tells that No wars was accepted or rejected. */
    private boolean newsTells(int acceptedOrRejected) {
        String result = meetings.getString(R.string.meeting_result, meetings.getString(R.string.meeting_title_no_wars), meetings.getString(acceptedOrRejected));
        // Only the newest category-1 item is compared, and its whole text must match.
        return result.equals(NewspaperController.getInstance().getNewspaperNewsFilteredList(new Integer[]{1}).get(0).getText());
    }

    @Test
    public void proposedMeetingIsVotedBecomesActiveIsKeptAfterReloadAndItsBanRefusesTheAttackOrder() throws Exception {
        // Every country votes yes at relationship 100, so the player's no is outvoted.
        Meeting meeting = proposeNoWarsAndVoteNo(i -> 100);
        assertEquals(MeetingStateType.ACTIVE, meeting.getState());
        assertNotNull(MainMenuTest.findText(meetings.findViewById(R.id.rowsList), meetings.getString(R.string.meetings_no_pending)));
        assertTrue(newsTells(R.string.meeting_accepted));

        GameEngineController.saveGame(false);
        GameEngineController.restartGame();
        assertEquals(MeetingsType.NO_WARS, MeetingsController.getInstance().getMeetings(MeetingStateType.ACTIVE).get(0).getType());

        StaffActivity staff = Robolectric.buildActivity(StaffActivity.class, new Intent()).setup().get();
        ShadowLooper.idleMainLooper();
        // The staff list's first row is an attack order. With No wars active it must be refused:
        // the country dialog never opens, and an info dialog names the ban.
        JoinedScreensTest.list(staff).getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(JoinedScreensTest.find(staff, CountryInfoAllDialog.class));
        assertTrue(shows(staff, BaseInfoDialog.class, staff.getString(R.string.meetings_refused, staff.getString(R.string.meeting_title_no_wars))));
    }

    /** Every other country surely votes yes, the rest surely no: the player's no decides. */
    @Test
    public void meetingThePlayersNoDecidesIsRejectedAndBansNothing() throws Exception {
        // Even indices vote yes and odd ones vote no. With six countries that gives three yes
        // against three no plus the player's, four to three.
        Meeting meeting = proposeNoWarsAndVoteNo(i -> i % 2 == 0 ? 100 : 0);
        assertEquals(MeetingStateType.HISTORY, meeting.getState());
        assertTrue(newsTells(R.string.meeting_rejected));
        // A rejected meeting goes to HISTORY and bans nothing.
        assertFalse(MeetingsController.getInstance().refuses(MeetingsType.NO_WARS));
    }
}
