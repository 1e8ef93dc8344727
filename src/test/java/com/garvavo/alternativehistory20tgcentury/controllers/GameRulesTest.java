/*
 * Robolectric tests of the rules behind each game day and the shop. They cover fossil building
 * orders and output, gold-mine income, counting of days passed, the aerodrome's build days and
 * electricity, and the purchase gate on the top officer rank. Days are fed one by one into
 * GameEngineController.updateGameData by nextDay, from the day field, and each test that ticks
 * first seeds that field from the calendar's current date-time. Screens are built with Robolectric
 * after MainMenuTest.launch, and dialogs are found by their fragment tags.
 */
package com.garvavo.alternativehistory20tgcentury.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentTabHost;

import com.garvavo.alternativehistory20tgcentury.JoinedScreensTest;
import com.garvavo.alternativehistory20tgcentury.MainMenuTest;
import com.garvavo.alternativehistory20tgcentury.R;
import com.garvavo.alternativehistory20tgcentury.activities.MinistryActivity;
import com.garvavo.alternativehistory20tgcentury.activities.ProductionActivity;
import com.garvavo.alternativehistory20tgcentury.dialogs.ConfirmationDialog;
import com.garvavo.alternativehistory20tgcentury.dialogs.FossilProductionDialog;
import com.garvavo.alternativehistory20tgcentury.enums.ArmyBuildType;
import com.garvavo.alternativehistory20tgcentury.enums.FossilBuildingType;
import com.garvavo.alternativehistory20tgcentury.factories.ArmyBuildingFactory;
import com.garvavo.alternativehistory20tgcentury.enums.OfficerType;
import com.garvavo.alternativehistory20tgcentury.enums.OtherResourceType;
import com.garvavo.alternativehistory20tgcentury.enums.PopulationSegmentType;
import com.garvavo.alternativehistory20tgcentury.fragments.OfficersFragment;
import com.garvavo.alternativehistory20tgcentury.models.ArmyBuilding;
import com.garvavo.alternativehistory20tgcentury.models.MainResources;
import com.garvavo.alternativehistory20tgcentury.models.Officer;
import com.garvavo.alternativehistory20tgcentury.models.PlayerCountry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Calendar;

/**
 * The rules that the day tick and the shop rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class GameRulesTest {

    /**
     * JUnit makes a new instance for each test, so this starts at the real time until a test sets
     * it. nextDay must not run before it has been set.
     */
    private final Calendar day = Calendar.getInstance();

    private void nextDay() {
        day.add(Calendar.DAY_OF_MONTH, 1);
        GameEngineController.getInstance().updateGameData(day.getTime());
    }

    @Test
    public void sawmillOrderedOnTheProductionScreenIsPaidBuiltAndProduces() throws Exception {
        MainMenuTest.launch(true);
        day.setTime(CalendarController.getInstance().getCurrentDateTime());
        ProductionActivity production = Robolectric.buildActivity(ProductionActivity.class, new Intent()).setup().get();
        ShadowLooper.idleMainLooper();
        PlayerCountry player = PlayerCountry.getInstance();
        FossilBuildingController buildings = GameEngineController.getInstance().getFossilBuildingController();
        long sawmills = player.getFossilBuildingByType(FossilBuildingType.SAWMILL).getAmount();
        BigDecimal gold = player.getResourcesByType(OtherResourceType.GOLD);
        BigInteger price = buildings.calculateGoldNeeded(FossilBuildingType.SAWMILL, BigInteger.ONE);

        ViewGroup rows = production.findViewById(R.id.rowsList);
        rows.getChildAt(FossilBuildingType.SAWMILL.ordinal()).performClick();
        ShadowLooper.idleMainLooper();
        FossilProductionDialog order = (FossilProductionDialog) production.getSupportFragmentManager().findFragmentByTag("dialog");
        ((TextView) order.getDialog().findViewById(R.id.quantity)).setText("1");
        order.getDialog().findViewById(R.id.buildButton).performClick();
        ShadowLooper.idleMainLooper();
        // Ordering one sawmill takes exactly calculateGoldNeeded for a quantity of one, compared
        // with compareTo so that BigDecimal scale does not matter.
        assertEquals(0, gold.subtract(new BigDecimal(price)).compareTo(player.getResourcesByType(OtherResourceType.GOLD)));
        assertEquals(BigInteger.ONE, buildings.getQueueSize(FossilBuildingType.SAWMILL));

        int days = buildings.getDaysLeft(FossilBuildingType.SAWMILL).intValue();
        // The loop ticks days - 1 times. For example, with 5 days left, four ticks leave the count
        // of sawmills unchanged, and the fifth tick below builds the sawmill and empties the
        // queue.
        for (int i = 1; i < days; i++) nextDay();
        assertEquals(sawmills, player.getFossilBuildingByType(FossilBuildingType.SAWMILL).getAmount());
        nextDay();
        assertEquals(sawmills + 1, player.getFossilBuildingByType(FossilBuildingType.SAWMILL).getAmount());
        assertEquals(BigInteger.ZERO, buildings.getQueueSize(FossilBuildingType.SAWMILL));

        BigDecimal wood = player.getResourcesByType(FossilBuildingType.SAWMILL);
        BigDecimal daily = FossilResourcesController.getInstance().getFossilResourceDailyProduction(FossilBuildingType.SAWMILL);
        assertTrue(daily.signum() > 0);
        nextDay();
        // On the first day after it is built, the stock grows by exactly the daily production read
        // just before.
        assertEquals(0, wood.add(daily).compareTo(player.getResourcesByType(FossilBuildingType.SAWMILL)));
    }

    @Test
    public void goldMinesBuiltBeyondTheStartPayTheirIncomeEachDay() throws Exception {
        MainMenuTest.launch(true);
        // No tribute, whose gold follows the population from day to day.
        for (PopulationSegmentType type : PopulationSegmentType.values()) PopulationController.getInstance().setTributeLevel(type, 0);
        day.setTime(CalendarController.getInstance().getCurrentDateTime());
        // The baseline growth is read after two ticks, and the mines are built only after that.
        nextDay();
        nextDay();
        MainResources resources = PlayerCountry.getInstance().getMainResources();
        double growthBefore = resources.getBudgetGrowth();
        GameEngineController.getInstance().getFossilBuildingController().buildBuilding(FossilBuildingType.GOLD_MINE, 2);
        nextDay();
        assertTrue(resources.getBudgetGoldMine() > 0);
        // After the next tick, the budget growth must equal the old growth plus the gold-mine
        // part, to within 0.001.
        assertEquals(growthBefore + resources.getBudgetGoldMine(), resources.getBudgetGrowth(), 0.001);
    }

    @Test
    public void daysPassedCountWholeDaysAtAnyTimeOfDay() throws Exception {
        MainMenuTest.launch(true);
        // As if the game had started at midnight and were played later in the day.
        CalendarController.getInstance().getCurrentDate().set(1900, Calendar.JANUARY, 11, 0, 0, 0);
        assertEquals(10, CalendarController.getInstance().getDaysPassed());
    }

    @Test
    public void aerodromeTakesItsOwnBuildDaysAndElectricity() throws Exception {
        MainMenuTest.launch(true);
        ArmyBuildingController army = ArmyBuildingController.getInstance();
        army.addBuildingToQueue(ArmyBuildType.AERODROME, BigInteger.ONE);
        // A queued aerodrome takes AERODROME_DAYS to build, not the build time of another army
        // building.
        assertEquals(BigInteger.valueOf(ArmyBuildingFactory.AERODROME_DAYS), army.getDaysLeft(ArmyBuildType.AERODROME));
        double before = army.getElectricityConsumption();
        ArmyBuilding aerodromes = PlayerCountry.getInstance().getArmyBuildingByType(ArmyBuildType.AERODROME);
        aerodromes.setAmount(aerodromes.getAmount() + 1);
        // Adding one aerodrome by hand raises consumption by AERODROME_ELECTRICITY_CONSUMPTION,
        // compared to within 1e-9.
        assertEquals(before + ArmyBuildingFactory.AERODROME_ELECTRICITY_CONSUMPTION, army.getElectricityConsumption(), 1e-9);
    }

    @Test
    public void topOfficerRankIsGivenOnlyOnceBought() throws Exception {
        MainMenuTest.launch(true);
        Intent intent = new Intent().putExtra("ministriesType", "DEFENCE");
        MinistryActivity ministry = Robolectric.buildActivity(MinistryActivity.class, intent).setup().get();
        ((FragmentTabHost) ministry.findViewById(android.R.id.tabhost)).setCurrentTab(1);
        ShadowLooper.idleMainLooper();
        OfficersFragment officers = (OfficersFragment) JoinedScreensTest.find(ministry, OfficersFragment.class);
        OfficersController controller = OfficersController.getInstance();

        appointGeneral(ministry, officers, 4);
        // The confirmation is accepted, but without the purchase the general's rank stays at 0.
        assertEquals(0, rank(controller, OfficerType.GENERAL_OFFICER));

        InAppShopController.getInstance().getPurchases().setOfficerBought(OfficerType.GENERAL_OFFICER);
        appointGeneral(ministry, officers, 4);
        assertEquals(4, rank(controller, OfficerType.GENERAL_OFFICER));
    }

    private static void appointGeneral(MinistryActivity ministry, OfficersFragment officers, int rank) {
        // A rank click from an officer at rank 0 to the chosen rank must open a confirmation under
        // the tag "confirmation", even when the rank has not been bought. Otherwise confirm is
        // null and the click throws.
        officers.officerRankClicked(new Officer(OfficerType.GENERAL_OFFICER, 0), new Officer(OfficerType.GENERAL_OFFICER, rank));
        ShadowLooper.idleMainLooper();
        ConfirmationDialog confirm = (ConfirmationDialog) ministry.getSupportFragmentManager().findFragmentByTag("confirmation");
        confirm.getDialog().findViewById(R.id.yesButton).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static int rank(OfficersController controller, OfficerType type) {
        for (Officer officer : controller.getOfficers()) {
            if (officer.getOfficerType() == type) return officer.getOfficerRank();
        }
        // Gives -1 when no officer of that type exists, so that case fails the rank asserts
        // clearly.
        return -1;
    }
}
