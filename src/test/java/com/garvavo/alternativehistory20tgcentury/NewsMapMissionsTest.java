/*
 * Robolectric tests that play a started game through its screens and singleton controllers: news
 * leading to the map, movements drawn on the map, newspaper timing, missions, research and
 * espionage. Each test first calls MainMenuTest.launch(true), then changes state through the
 * controllers or by clicking views. Days pass through GameEngineController.updateGameData with a
 * date one day past the game calendar. ShadowLooper.idleMainLooper runs after each step so that
 * work posted to the main thread reaches the views before the asserts. The static helpers openMap,
 * openResearch and nextDay are shared by the tests here.
 */
package com.garvavo.alternativehistory20tgcentury;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentTabHost;
import androidx.recyclerview.widget.RecyclerView;

import com.garvavo.alternativehistory20tgcentury.controllers.InvasionController;
import com.garvavo.alternativehistory20tgcentury.controllers.SaboteurController;
import com.garvavo.alternativehistory20tgcentury.enums.ArmyUnitType;
import com.garvavo.alternativehistory20tgcentury.models.Division;
import com.garvavo.alternativehistory20tgcentury.models.Country;
import com.garvavo.alternativehistory20tgcentury.models.Ideology;
import com.garvavo.alternativehistory20tgcentury.models.PlayerCountry;
import com.garvavo.alternativehistory20tgcentury.activities.BaseActivity;
import com.garvavo.alternativehistory20tgcentury.activities.MapActivity;
import com.garvavo.alternativehistory20tgcentury.activities.MissionsActivity;
import com.garvavo.alternativehistory20tgcentury.activities.NewspaperActivity;
import com.garvavo.alternativehistory20tgcentury.activities.StaffActivity;
import com.garvavo.alternativehistory20tgcentury.activities.StatisticsActivity;
import com.garvavo.alternativehistory20tgcentury.controllers.CalendarController;
import com.garvavo.alternativehistory20tgcentury.controllers.CountriesController;
import com.garvavo.alternativehistory20tgcentury.controllers.GameEngineController;
import com.garvavo.alternativehistory20tgcentury.controllers.IdeologyController;
import com.garvavo.alternativehistory20tgcentury.controllers.MissionsController;
import com.garvavo.alternativehistory20tgcentury.controllers.NewsController;
import com.garvavo.alternativehistory20tgcentury.controllers.NewspaperController;
import com.garvavo.alternativehistory20tgcentury.controllers.ResearchController;
import com.garvavo.alternativehistory20tgcentury.dialogs.CountryInfoAllDialog;
import com.garvavo.alternativehistory20tgcentury.dialogs.EspionageDialog;
import com.garvavo.alternativehistory20tgcentury.dialogs.IncomeGoldStatisticDialog;
import com.garvavo.alternativehistory20tgcentury.dialogs.MovementOnMapDialog;
import com.garvavo.alternativehistory20tgcentury.dialogs.ResearchDialog;
import com.garvavo.alternativehistory20tgcentury.enums.IndustryType;
import com.garvavo.alternativehistory20tgcentury.enums.MissionType;
import com.garvavo.alternativehistory20tgcentury.models.PlayerCountry;
import com.garvavo.alternativehistory20tgcentury.utils.ResByName;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.math.BigInteger;
import java.util.Calendar;

/**
 * The news line, the map, the missions, research and the staff's espionage, as a player meets them.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsMapMissionsTest {

    /** Opens the map as a tap on the main menu's news line does. */
    static MapActivity openMap(Activity menu) {
        // A news line is added so the menu has a known text to find and click; the menu's view
        // only shows it after the looper runs.
        NewsController.getInstance().addNews("Our spies report", 100);
        ShadowLooper.idleMainLooper();
        View line = MainMenuTest.findText(menu.getWindow().getDecorView(), "Our spies report");
        assertNotNull(line);
        line.performClick();
        // Robolectric records the intent instead of starting the screen, so the map is then built
        // from that same intent to keep whatever extras the click put on it.
        Intent next = shadowOf(menu).getNextStartedActivity();
        assertEquals(MapActivity.class.getName(), next.getComponent().getClassName());
        // setup() takes the map through create, start and resume before the looper is idled for
        // its first drawing.
        MapActivity map = Robolectric.buildActivity(MapActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        return map;
    }

    @Test
    public void startedIdeologyCampaignAppearsOnTheMapUntilItEnds() throws Exception {
        Activity menu = MainMenuTest.launch(true);
        // The first non-barbarian country is the target, so the test does not depend on a fixed
        // country id.
        int countryId = CountriesController.getInstance().getNonBarbarianCountries().get(0).getId();
        IdeologyController.getInstance().startIdeologyCampaign(countryId);
        MapActivity map = openMap(menu);
        // The expected row is the map_movement string filled with the movement kind and the
        // country's name, and it must match the shown text exactly.
        String row = map.getString(R.string.map_movement, "Ideology campaign", ResByName.stringById(countryId));
        View flagpole = MainMenuTest.findText(map.getWindow().getDecorView(), row);
        assertNotNull(flagpole);
        flagpole.performClick();
        ShadowLooper.idleMainLooper();
        // Clicking the campaign's row has to open MovementOnMapDialog.
        assertNotNull(JoinedScreensTest.find(map, MovementOnMapDialog.class));

        // The farthest country's campaign runs at least as long as the first one.
        int second = CountriesController.getInstance().getNonBarbarianCountries().get(1).getId();
        // This is the player's row of the distance table. The loop keeps whichever country other
        // than the first target lies farther than the current pick, starting from list index 1.
        // For example, with distances 5 to country 1 and 9 to country 3, second ends as 3.
        int[] distances = CountryDistances.distances[PlayerCountry.getInstance().getId()];
        for (Country country : CountriesController.getInstance().getNonBarbarianCountries()) {
            if (country.getId() != countryId && distances[country.getId()] > distances[second]) second = country.getId();
        }
        IdeologyController.getInstance().startIdeologyCampaign(second);
        // The remaining days are taken right after the start, before any day passes.
        int secondDays = IdeologyController.getInstance().getIdeologyByCountryId(second).getDaysToIdeologyChange();
        Calendar day = Calendar.getInstance();
        day.setTime(CalendarController.getInstance().getCurrentDateTime());
        int days = 0;
        // Days are ticked one at a time until the first campaign is gone, and days counts how many
        // ticks that took.
        while (IdeologyController.getInstance().getIdeologyByCountryId(countryId) != null) {
            day.add(Calendar.DAY_OF_MONTH, 1);
            GameEngineController.getInstance().updateGameData(day.getTime());
            days++;
        }
        ShadowLooper.idleMainLooper();
        // Once the campaign ends, its row must be gone from the still-open map.
        assertNull(MainMenuTest.findText(map.getWindow().getDecorView(), row));
        // The campaign after the ended one counted that day too.
        Ideology left = IdeologyController.getInstance().getIdeologyByCountryId(second);
        // The second campaign must have lost exactly the same number of days, down to a floor of
        // zero. A removed campaign counts as 0. With secondDays 12 and days 8 the expected value
        // is 4; with secondDays 5 it is 0.
        assertEquals(Math.max(0, secondDays - days), left == null ? 0 : left.getDaysToIdeologyChange());
    }

    @Test
    public void sentSaboteursAndArmyShowOnTheMapUntilTheSaboteursStrike() throws Exception {
        Activity menu = MainMenuTest.launch(true);
        int countryId = CountriesController.getInstance().getNonBarbarianCountries().get(0).getId();
        // The report time for this country becomes the Division's fifth argument, so the action's
        // timing comes from SaboteurController itself.
        int time = SaboteurController.getInstance().getReportTime(countryId);
        SaboteurController.getInstance().sendDivision(new Division(countryId, 0, "5", 1, time, 30, 1));
        // Ten archers give the player an army for the attack that follows.
        PlayerCountry.getInstance().getArmyUnitByType(ArmyUnitType.ARCHER).setAmount(BigInteger.TEN);
        InvasionController.getInstance().attack(countryId);
        MapActivity map = openMap(menu);
        String saboteurs = map.getString(R.string.map_movement, "Saboteur", ResByName.stringById(countryId));
        // Both the saboteur movement and the invasion must be listed for the same country.
        assertNotNull(MainMenuTest.findText(map.getWindow().getDecorView(), saboteurs));
        assertNotNull(MainMenuTest.findText(map.getWindow().getDecorView(),
                map.getString(R.string.map_movement, "Invasion", ResByName.stringById(countryId))));

        Calendar day = Calendar.getInstance();
        day.setTime(CalendarController.getInstance().getCurrentDateTime());
        // Days pass until no saboteur action is left.
        while (!SaboteurController.getInstance().getActions().isEmpty()) {
            day.add(Calendar.DAY_OF_MONTH, 1);
            GameEngineController.getInstance().updateGameData(day.getTime());
        }
        ShadowLooper.idleMainLooper();
        // Only the saboteur row is checked after the strike.
        assertNull(MainMenuTest.findText(map.getWindow().getDecorView(), saboteurs));
    }

    @Test
    public void campaignStartedWhileAwayFromTheMapShowsWhenThePlayerComesBack() throws Exception {
        MainMenuTest.launch(true);
        int countryId = CountriesController.getInstance().getNonBarbarianCountries().get(0).getId();
        // The map is built from an empty intent and then paused and stopped, the way it would be
        // when another screen covers it.
        ActivityController<MapActivity> map = Robolectric.buildActivity(MapActivity.class, new Intent()).setup();
        map.pause().stop();
        // The newspaper screen is opened and the campaign starts while the map is stopped, so the
        // map cannot have drawn it yet.
        Robolectric.buildActivity(NewspaperActivity.class, new Intent()).setup();
        IdeologyController.getInstance().startIdeologyCampaign(countryId);
        ShadowLooper.idleMainLooper();
        // Coming back through restart, start and resume must make the map show the campaign that
        // started while it was away.
        map.restart().start().resume();
        ShadowLooper.idleMainLooper();
        assertNotNull(MainMenuTest.findText(map.get().getWindow().getDecorView(),
                map.get().getString(R.string.map_movement, "Ideology campaign", ResByName.stringById(countryId))));
    }

    @Test
    public void countryPickedOnTheMapOpensItsInfo() throws Exception {
        MapActivity map = openMap(MainMenuTest.launch(true));
        // A click on the map surface shows an AlertDialog list to choose from.
        map.findViewById(R.id.mapSurface).performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
        // Picking position 2 (id 2) must open CountryInfoAllDialog for country id 2, so the list
        // position equals the country id here.
        choice.getListView().performItemClick(null, 2, 2);
        ShadowLooper.idleMainLooper();
        CountryInfoAllDialog info = (CountryInfoAllDialog) JoinedScreensTest.find(map, CountryInfoAllDialog.class);
        assertNotNull(info);
        assertEquals(2, info.requireArguments().getInt("CountryId"));
        assertTrue(info.getDialog().isShowing());
    }
    @Test
    public void newsOfTheNewspaperCooldownShowInTheOpenNewspaperWhenItEnds() throws Exception {
        MainMenuTest.launch(true);
        NewspaperActivity paper = Robolectric.buildActivity(NewspaperActivity.class, new Intent()).setup().get();
        RecyclerView list = paper.findViewById(R.id.newspaperRecView);
        // Each addNewspaperNews call is followed by the looper, so the open list gets every update
        // that was posted.
        NewspaperController.getInstance().addNewspaperNews(1, "Embassy built");
        ShadowLooper.idleMainLooper();
        NewspaperController.getInstance().addNewspaperNews(2, "Party founded");
        ShadowLooper.idleMainLooper();
        // The second news of the same day is held back and only the first is listed.
        assertEquals(1, list.getAdapter().getItemCount());
        nextDay();
        // One day tick must add the held news to the already-open list.
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void missionsListRedrawsOnResumeAndNamesTheBuilding() throws Exception {
        MainMenuTest.launch(true);
        ActivityController<MissionsActivity> screen = Robolectric.buildActivity(MissionsActivity.class, new Intent()).setup();
        ShadowLooper.idleMainLooper();
        // The mission row's title is "Build: " followed by the sawmill's build string.
        String title = "Build: " + screen.get().getString(R.string.production_build_sawmill);
        assertNotNull(MainMenuTest.findText(JoinedScreensTest.list(screen.get()), title));
        // The progress changes while the screen is paused, so only the redraw on resume can show
        // it.
        screen.pause();
        // A progress of 5 is expected to read "5 / 5", which means the mission is complete.
        MissionsController.getInstance().updateMission(MissionType.BUILD, "SAWMILL", 5);
        screen.resume();
        ShadowLooper.idleMainLooper();
        // findText returns the title's TextView, and two parents up is the row that holds the
        // progress and the button.
        View row = (View) MainMenuTest.findText(JoinedScreensTest.list(screen.get()), title).getParent().getParent();
        assertEquals("5 / 5", ((TextView) row.findViewById(R.id.missionProgress)).getText().toString());
        assertEquals(screen.get().getString(R.string.mission_button_reward),
                ((TextView) row.findViewById(R.id.missionButton)).getText().toString());
    }

    @Test
    public void goToOfAGoldAchievementOpensTheGoldIncome() throws Exception {
        MainMenuTest.launch(true);
        // tabId 2 opens the tab that holds the gold achievement.
        MissionsActivity missions = Robolectric.buildActivity(MissionsActivity.class, new Intent().putExtra("tabId", 2)).setup().get();
        ShadowLooper.idleMainLooper();
        View row = (View) MainMenuTest.findText(JoinedScreensTest.list(missions), missions.getString(R.string.mission_title_gold_amount_1)).getParent().getParent();
        row.findViewById(R.id.missionButton).performClick();
        ShadowLooper.idleMainLooper();
        // BaseActivity.disabledClick must be false again after the click.
        assertFalse(BaseActivity.disabledClick);
        // The goTo button must start StatisticsActivity, and that screen, built from the same
        // intent, must open the gold income dialog.
        Intent next = shadowOf(missions).getNextStartedActivity();
        assertEquals(StatisticsActivity.class.getName(), next.getComponent().getClassName());
        StatisticsActivity statistics = Robolectric.buildActivity(StatisticsActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        assertNotNull(JoinedScreensTest.find(statistics, IncomeGoldStatisticDialog.class));
    }

    /** Opens the research dialog of the first branch from the missions screen's research tab. */
    static ResearchDialog openResearch() {
        // tabId 1 opens the research tab.
        MissionsActivity missions = Robolectric.buildActivity(MissionsActivity.class, new Intent().putExtra("tabId", 1)).setup().get();
        ShadowLooper.idleMainLooper();
        RecyclerView research = missions.findViewById(R.id.researchRecView);
        // The RecyclerView is measured and laid out to a fixed 1000 by 4000 so that it creates its
        // child views; without this getChildAt(0) would return null.
        research.measure(0, 0);
        research.layout(0, 0, 1000, 4000);
        // The first child is the first research branch, and clicking it opens its ResearchDialog.
        research.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        return (ResearchDialog) JoinedScreensTest.find(missions, ResearchDialog.class);
    }

    @Test
    public void researchLevelTakesItsExperiencePrice() throws Exception {
        MainMenuTest.launch(true);
        // Completing the sawmill mission and collecting its reward gives the player experience to
        // pay for research, since a new game starts with none.
        MissionsController.getInstance().updateMission(MissionType.BUILD, "SAWMILL", 5);
        MissionsController.getInstance().pickUpMissionReward(MissionType.BUILD, "SAWMILL");
        int experience = PlayerCountry.getInstance().getExperience();
        ResearchDialog dialog = openResearch();
        IndustryType type = IndustryType.valueOf(dialog.requireArguments().getString("type"));
        int price = ResearchController.getInstance().getPrice(type);
        // The research is started from the dialog's own button, the way a player does it.
        dialog.getDialog().findViewById(R.id.researchButton).performClick();
        ShadowLooper.idleMainLooper();
        // Exactly the price returned by ResearchController is taken, and the branch is then being
        // researched.
        assertEquals(experience - price, PlayerCountry.getInstance().getExperience());
        assertTrue(ResearchController.getInstance().isResearching(type));
    }

    @Test
    public void researchIsDisabledWhenExperienceIsShort() throws Exception {
        MainMenuTest.launch(true);
        // A fresh game starts at zero experience, and with none the research button must be
        // disabled.
        assertEquals(0, PlayerCountry.getInstance().getExperience());
        assertFalse(openResearch().getDialog().findViewById(R.id.researchButton).isEnabled());
    }

    @Test
    public void espionageOrderOpensEspionageDialogForTheCountry() throws Exception {
        StaffActivity staff = JoinedScreensTest.open(StaffActivity.class, new Intent());
        ((FragmentTabHost) staff.findViewById(android.R.id.tabhost)).setCurrentTab(2);
        // Tab 2 of the staff screen lists the espionage orders.
        ShadowLooper.idleMainLooper();
        // The list's first row must open EspionageDialog and show it.
        JoinedScreensTest.list(staff).getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        EspionageDialog espionage = (EspionageDialog) JoinedScreensTest.find(staff, EspionageDialog.class);
        assertNotNull(espionage);
        assertTrue(espionage.getDialog().isShowing());
    }

    static void nextDay() {
        // The date is read fresh from CalendarController every time, unlike the day loops in the
        // tests, which keep their own Calendar.
        Calendar day = Calendar.getInstance();
        day.setTime(CalendarController.getInstance().getCurrentDateTime());
        day.add(Calendar.DAY_OF_MONTH, 1);
        GameEngineController.getInstance().updateGameData(day.getTime());
        ShadowLooper.idleMainLooper();
    }
}
