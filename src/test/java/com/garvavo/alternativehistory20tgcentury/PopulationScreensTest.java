/*
 * Robolectric tests of the tribute, population, religion and statistics screens, and of the day
 * tick that feeds them. open starts a game, sets the day field to the game calendar and builds the
 * screen. nextDay then moves that field on by one day and runs the engine, so open must come
 * before nextDay. row reads the rows of the list by index, and the tests work out each index from
 * enum ordinals, so these tests depend on the order of the rows.
 */
package com.garvavo.alternativehistory20tgcentury;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.garvavo.alternativehistory20tgcentury.activities.PopulationActivity;
import com.garvavo.alternativehistory20tgcentury.activities.ReligionActivity;
import com.garvavo.alternativehistory20tgcentury.activities.StatisticsActivity;
import com.garvavo.alternativehistory20tgcentury.activities.TributeActivity;
import com.garvavo.alternativehistory20tgcentury.controllers.CalendarController;
import com.garvavo.alternativehistory20tgcentury.controllers.GameEngineController;
import com.garvavo.alternativehistory20tgcentury.controllers.MissionsController;
import com.garvavo.alternativehistory20tgcentury.controllers.PopulationController;
import com.garvavo.alternativehistory20tgcentury.controllers.ReligionController;
import com.garvavo.alternativehistory20tgcentury.dialogs.BaseInfoDialog;
import com.garvavo.alternativehistory20tgcentury.dialogs.ConfirmationDialog;
import com.garvavo.alternativehistory20tgcentury.dialogs.IncomeGoldStatisticDialog;
import com.garvavo.alternativehistory20tgcentury.enums.DomesticBuildingType;
import com.garvavo.alternativehistory20tgcentury.enums.FossilBuildingType;
import com.garvavo.alternativehistory20tgcentury.enums.MissionType;
import com.garvavo.alternativehistory20tgcentury.enums.PopulationSegmentType;
import com.garvavo.alternativehistory20tgcentury.enums.ReligionType;
import com.garvavo.alternativehistory20tgcentury.enums.StatisticsMoneyType;
import com.garvavo.alternativehistory20tgcentury.enums.StatisticsTradeType;
import com.garvavo.alternativehistory20tgcentury.models.MainResources;
import com.garvavo.alternativehistory20tgcentury.models.Mission;
import com.garvavo.alternativehistory20tgcentury.models.PlayerCountry;
import com.garvavo.alternativehistory20tgcentury.utils.NumberFormatHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Calendar;

/**
 * The tribute, population, religion and statistics screens and the day tick behind them.
 */
@RunWith(RobolectricTestRunner.class)
public class PopulationScreensTest {

    /**
     * Each test gets a new instance of this class under JUnit 4, so every test starts from its own
     * calendar that open sets.
     */
    private final Calendar day = Calendar.getInstance();

    private <T extends FragmentActivity> T open(Class<T> screen) throws Exception {
        MainMenuTest.launch(true);
        // The calendar is synced before the first nextDay so that the first tick is exactly one
        // day after the game's date.
        day.setTime(CalendarController.getInstance().getCurrentDateTime());
        T activity = Robolectric.buildActivity(screen, new Intent()).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private void nextDay() {
        day.add(Calendar.DAY_OF_MONTH, 1);
        GameEngineController.getInstance().updateGameData(day.getTime());
        ShadowLooper.idleMainLooper();
    }

    private static TextView row(FragmentActivity activity, int index) {
        // Every child of rowsList is taken to be a TextView.
        return (TextView) ((ViewGroup) activity.findViewById(R.id.rowsList)).getChildAt(index);
    }

    @Test
    public void higherTributeAddsMoreGoldNextDayLowersOpinionAndIsSaved() throws Exception {
        TributeActivity tribute = open(TributeActivity.class);
        PopulationController controller = PopulationController.getInstance();
        MainResources resources = PlayerCountry.getInstance().getMainResources();
        // One day passes at the default tribute to get a baseline of budget growth for the later
        // comparison.
        nextDay();
        double growth = resources.getBudgetGrowth();
        String opinion = row(tribute, 0).getText().toString();

        // The peasants' row is at their ordinal. One click raises their tribute to level 2 and
        // their opinion to -1, and the test expects row 0 to show that opinion.
        row(tribute, PopulationSegmentType.PEASANTS.ordinal()).performClick();
        assertEquals(2, controller.getTributeLevel(PopulationSegmentType.PEASANTS));
        assertEquals(-1, (int) controller.getStatistics().getTributeOpinion().get(PopulationSegmentType.PEASANTS));
        assertTrue(row(tribute, 0).getText().toString().endsWith("opinion -1"));
        // The text read before the click still showed opinion 0.
        assertTrue(opinion.endsWith("opinion 0"));
        nextDay();
        // The day after the raise, budget growth must be higher than the baseline.
        assertTrue(resources.getBudgetGrowth() > growth);

        // The level is saved, the game restarted and the level read again, so the tribute must be
        // part of the save.
        GameEngineController.saveGame(false);
        GameEngineController.restartGame();
        assertEquals(2, PopulationController.getInstance().getTributeLevel(PopulationSegmentType.PEASANTS));
    }

    @Test
    public void shortGoodsLowerThePopulation() throws Exception {
        PopulationActivity population = open(PopulationActivity.class);
        PlayerCountry player = PlayerCountry.getInstance();
        // With no buildings and every good stocked at exactly one day's need, the first day feeds
        // everyone and leaves each stock at zero.
        for (DomesticBuildingType type : DomesticBuildingType.values()) {
            player.getDomesticBuildingByType(type).setAmount(0);
            player.setResourcesByType(type, PopulationController.getInstance().getDailyNeed(type));
        }
        BigInteger start = player.getMainResources().getPopulation();
        nextDay();
        BigInteger fed = player.getMainResources().getPopulation();
        assertTrue(fed.compareTo(start) > 0);
        assertEquals(0, player.getResourcesByType(DomesticBuildingType.BREAD).signum());
        // The row index follows the layout the test expects: 2 rows first, then one per population
        // segment, then one per good, so bread's row is 2 + segments + BREAD's ordinal.
        assertTrue(row(population, 2 + PopulationSegmentType.values().length + DomesticBuildingType.BREAD.ordinal())
                .getText().toString().endsWith("(short)"));

        // The second day finds empty stocks, and the population must drop below the fed value.
        nextDay();
        BigInteger hungry = player.getMainResources().getPopulation();
        assertTrue(hungry.compareTo(fed) < 0);
        // Row 0 shows the new population formatted with NumberFormatHelper.
        assertEquals(row(population, 0).getText().toString(), "Population: " + NumberFormatHelper.formatNumber(hungry));
    }

    @Test
    public void religionChangeAppliesItsBonusAfterItsDays() throws Exception {
        ReligionActivity religion = open(ReligionActivity.class);
        // Religion rows start at index 1, after row 0, which shows the countdown. The change asks
        // for confirmation in the "dialog" fragment.
        row(religion, 1 + ReligionType.JUDAISM.ordinal()).performClick();
        ShadowLooper.idleMainLooper();
        ConfirmationDialog confirm = (ConfirmationDialog) religion.getSupportFragmentManager().findFragmentByTag("dialog");
        confirm.getDialog().findViewById(R.id.yesButton).performClick();
        ShadowLooper.idleMainLooper();
        ReligionController controller = ReligionController.getInstance();
        // The current religion switches as soon as the change is confirmed, but its bonus waits.
        assertEquals(ReligionType.JUDAISM, controller.getReligion().getCurrentReligion());

        // A second change during the wait shows a BaseInfoDialog instead of a confirmation and
        // leaves the religion unchanged.
        row(religion, 1 + ReligionType.ISLAM.ordinal()).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(religion.getSupportFragmentManager().findFragmentByTag("dialog") instanceof BaseInfoDialog);
        assertEquals(ReligionType.JUDAISM, controller.getReligion().getCurrentReligion());

        // After CHANGE_DAYS - 1 ticks the build speed is still 1 and one day is left; if
        // CHANGE_DAYS were 7, six ticks would show "1 days".
        for (int i = 1; i < ReligionController.CHANGE_DAYS; i++) nextDay();
        assertEquals(0, BigDecimal.ONE.compareTo(controller.getBuildSpeedCoeff()));
        assertTrue(row(religion, 0).getText().toString().contains("1 days"));
        // The last tick applies the 1.05 build speed, and every active RELIGION achievement
        // reaches its goal.
        nextDay();
        assertEquals(0, new BigDecimal("1.05").compareTo(controller.getBuildSpeedCoeff()));
        for (Mission mission : MissionsController.getInstance().getAchievementsActive()) {
            if (mission.getType() == MissionType.RELIGION) assertEquals(mission.getGoal(), mission.getProgress());
        }
    }

    @Test
    public void moneyTabGoldMineRowIsTheDaysGoldMineIncome() throws Exception {
        StatisticsActivity statistics = open(StatisticsActivity.class);
        nextDay();
        // Two gold mines are built after the first day so that the next tick can pay gold mine
        // income.
        GameEngineController.getInstance().getFossilBuildingController().buildBuilding(FossilBuildingType.GOLD_MINE, 2);
        nextDay();
        double income = PlayerCountry.getInstance().getMainResources().getBudgetGoldMine();
        assertTrue(income > 0);
        TextView goldMines = row(statistics, StatisticsMoneyType.INCOME_GOLD_MINES.ordinal());
        // The row at INCOME_GOLD_MINES' ordinal must read exactly the day's gold mine budget in
        // this format.
        assertEquals("Gold mines: " + NumberFormatHelper.formatNumber(income) + " gold a day", goldMines.getText().toString());

        // Clicking the row must open the gold income dialog.
        goldMines.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(JoinedScreensTest.find(statistics, IncomeGoldStatisticDialog.class) != null);
    }

    @Test
    public void tradeTabShowsTheGoodsAndPricesOfTheTradeScreen() throws Exception {
        StatisticsActivity statistics = open(StatisticsActivity.class);
        // The religion is set before the day tick, and the bread sell price expected below is
        // checked with Christianity in place.
        ReligionController.getInstance().getReligion().setCurrentReligion(ReligionType.CHRISTIANITY);
        ((TabHost) statistics.findViewById(android.R.id.tabhost)).setCurrentTab(1);
        ShadowLooper.idleMainLooper();
        // Tab 1 shows the trade rows once a day has passed.
        nextDay();
        assertTrue(row(statistics, StatisticsTradeType.TRADE_BREAD.ordinal()).getText().toString().endsWith("sell 0.53"));
        // The sawmill's row starts with the same production_sawmill name that the trade screen
        // uses.
        assertTrue(row(statistics, StatisticsTradeType.TRADE_SAWMILL.ordinal()).getText().toString()
                .startsWith(statistics.getString(R.string.production_sawmill) + ":"));
    }
}
