/*
 * Robolectric tests of the production screen's tabs: cancelling a queued mine, bread buildings and
 * their stock, and sword production. openTab starts a game, syncs the day field, opens the screen
 * at a tab and returns its rowsList. click and order work on that screen and find the dialog that
 * a click opens under the tag "dialog". Each row is a ViewGroup whose first child is the text and
 * whose second child is the cancel control, and the cancel control is GONE when nothing is queued.
 * Days pass through nextDay the same way as in the other screen tests.
 */
package com.garvavo.alternativehistory20tgcentury;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTabHost;

import com.garvavo.alternativehistory20tgcentury.activities.ProductionActivity;
import com.garvavo.alternativehistory20tgcentury.controllers.CalendarController;
import com.garvavo.alternativehistory20tgcentury.controllers.DomesticBuildingController;
import com.garvavo.alternativehistory20tgcentury.controllers.FossilBuildingController;
import com.garvavo.alternativehistory20tgcentury.controllers.GameEngineController;
import com.garvavo.alternativehistory20tgcentury.controllers.MilitaryProductionController;
import com.garvavo.alternativehistory20tgcentury.controllers.PopulationController;
import com.garvavo.alternativehistory20tgcentury.controllers.StorageController;
import com.garvavo.alternativehistory20tgcentury.enums.DomesticBuildingType;
import com.garvavo.alternativehistory20tgcentury.enums.FossilBuildingType;
import com.garvavo.alternativehistory20tgcentury.enums.MilitaryBuildingType;
import com.garvavo.alternativehistory20tgcentury.enums.OtherResourceType;
import com.garvavo.alternativehistory20tgcentury.enums.StorageType;
import com.garvavo.alternativehistory20tgcentury.interfaces.CalendarOnDayChangedListener;
import com.garvavo.alternativehistory20tgcentury.models.MilitaryResources;
import com.garvavo.alternativehistory20tgcentury.models.PlayerCountry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

/**
 * The production screen's tabs: cancelling an order, food buildings and military goods.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductionTest {

    private final Calendar day = Calendar.getInstance();
    /**
     * openTab sets this field, and click reads it, so openTab must run first.
     */
    private ProductionActivity production;

    private ViewGroup openTab(int tab) throws Exception {
        MainMenuTest.launch(true);
        day.setTime(CalendarController.getInstance().getCurrentDateTime());
        production = Robolectric.buildActivity(ProductionActivity.class, new Intent()).setup().get();
        ((FragmentTabHost) production.findViewById(android.R.id.tabhost)).setCurrentTab(tab);
        ShadowLooper.idleMainLooper();
        return production.findViewById(R.id.rowsList);
    }

    private void nextDay() {
        day.add(Calendar.DAY_OF_MONTH, 1);
        GameEngineController.getInstance().updateGameData(day.getTime());
        ShadowLooper.idleMainLooper();
    }

    private View click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
        // The chain of casts fails if the click opened no dialog fragment tagged "dialog".
        return ((DialogFragment) production.getSupportFragmentManager().findFragmentByTag("dialog")).getDialog().getWindow().getDecorView();
    }

    private void order(ViewGroup row) {
        View dialog = click(row);
        ((TextView) dialog.findViewById(R.id.quantity)).setText("1");
        // order always asks for one unit, so every order costs the price of a single building.
        dialog.findViewById(R.id.buildButton).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static String text(ViewGroup row) {
        return ((TextView) row.getChildAt(0)).getText().toString();
    }

    @Test
    public void queuedMineIsCancelledAndRefunded() throws Exception {
        // The iron mine's row sits at its ordinal in the first tab.
        ViewGroup row = (ViewGroup) openTab(0).getChildAt(FossilBuildingType.IRON_MINE.ordinal());
        PlayerCountry player = PlayerCountry.getInstance();
        FossilBuildingController buildings = GameEngineController.getInstance().getFossilBuildingController();
        BigDecimal gold = player.getResourcesByType(OtherResourceType.GOLD);
        // The price of one iron mine is taken before ordering, so the refund can be worked out
        // from it.
        BigInteger price = buildings.calculateGoldNeeded(FossilBuildingType.IRON_MINE, BigInteger.ONE);
        // With nothing queued the cancel control is hidden.
        assertEquals(View.GONE, row.getChildAt(1).getVisibility());
        assertTrue(text((ViewGroup) ((ViewGroup) row.getParent()).getChildAt(FossilBuildingType.PLUMBUM_MINE.ordinal()))
                .startsWith(production.getString(R.string.production_build_plumbum_mine)));

        order(row);
        assertTrue(text(row).contains("1 in queue"));

        // The cancel control opens a confirmation, and pressing yes empties the queue.
        View cancel = click(row.getChildAt(1));
        cancel.findViewById(R.id.yesButton).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(BigInteger.ZERO, buildings.getQueueSize(FossilBuildingType.IRON_MINE));
        // The refund is 70% of the price, using integer division: a price of 150 refunds 105, and
        // a price of 15 refunds 10.
        BigDecimal refund = new BigDecimal(price.multiply(BigInteger.valueOf(70)).divide(BigInteger.valueOf(100)));
        // Gold must end as the starting gold minus the price plus the refund.
        assertEquals(0, gold.subtract(new BigDecimal(price)).add(refund).compareTo(player.getResourcesByType(OtherResourceType.GOLD)));
        assertTrue(text(row).contains("0 in queue"));
        // Once the queue is empty the cancel control is hidden again.
        assertEquals(View.GONE, row.getChildAt(1).getVisibility());
    }

    @Test
    public void breadOrderIsBuiltAndThenAddsBreadEachDay() throws Exception {
        ViewGroup row = (ViewGroup) openTab(1).getChildAt(DomesticBuildingType.BREAD.ordinal());
        PlayerCountry player = PlayerCountry.getInstance();
        DomesticBuildingController buildings = GameEngineController.getInstance().getDomesticBuildingController();
        // The count of bakeries is taken before any order, to compare after the build ends.
        int bakeries = player.getDomesticBuildingByType(DomesticBuildingType.BREAD).getAmount();

        // A lone dot orders nothing.
        View dialog = click(row);
        ((TextView) dialog.findViewById(R.id.quantity)).setText(".");
        // The build is pressed with "." as the quantity, and the looper then runs with its clock
        // moved on one second so any delayed work can run; the queue must stay empty.
        dialog.findViewById(R.id.buildButton).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(BigInteger.ZERO, buildings.getQueueSize(DomesticBuildingType.BREAD));

        order(row);
        assertEquals(BigInteger.ONE, buildings.getQueueSize(DomesticBuildingType.BREAD));
        assertTrue(text(row).contains("1 in queue"));
        // This cancel dialog is kept open across the days, and its fragment is held so it can be
        // sent the day change by hand.
        View cancel = click(row.getChildAt(1));
        CalendarOnDayChangedListener shown = (CalendarOnDayChangedListener) production.getSupportFragmentManager().findFragmentByTag("dialog");
        while (buildings.getQueueSize(DomesticBuildingType.BREAD).signum() > 0) nextDay();
        // The build ends with exactly one more bakery.
        assertEquals(bakeries + 1, (int) player.getDomesticBuildingByType(DomesticBuildingType.BREAD).getAmount());
        // The cancel dialog that stayed open has nothing left to give back once the day comes.
        shown.onDayChanged(day.getTime());
        // Once the order is built, the open cancel dialog's yes button must be disabled after the
        // day change.
        ShadowLooper.idleMainLooper();
        assertFalse(cancel.findViewById(R.id.yesButton).isEnabled());

        // The people eat the day's need of the stock; what the bakeries made is left.
        player.setResourcesByType(DomesticBuildingType.BREAD, PopulationController.getInstance().getDailyNeed(DomesticBuildingType.BREAD));
        // Stock is set to one day's need first, so after the tick only the day's production should
        // be left.
        BigDecimal daily = buildings.getDailyProduction(DomesticBuildingType.BREAD);
        assertTrue(daily.signum() > 0);
        nextDay();
        // The stock equals the production exactly, and the row shows its integer part as being in
        // stock.
        assertEquals(0, daily.compareTo(player.getResourcesByType(DomesticBuildingType.BREAD)));
        assertTrue(text(row).contains(daily.toBigInteger() + " in stock"));
    }

    @Test
    public void breadStockIsKeptWithinTheFoodStorage() throws Exception {
        MainMenuTest.launch(true);
        day.setTime(CalendarController.getInstance().getCurrentDateTime());
        PlayerCountry player = PlayerCountry.getInstance();
        // One bakery, and a stock one below the domestic storage maximum.
        player.getDomesticBuildingByType(DomesticBuildingType.BREAD).setAmount(1);
        BigDecimal max = StorageController.getInstance().getMaxResourcesInStorages(StorageType.DOMESTIC);
        player.setResourcesByType(DomesticBuildingType.BREAD, max.subtract(BigDecimal.ONE));
        BigDecimal need = PopulationController.getInstance().getDailyNeed(DomesticBuildingType.BREAD);
        nextDay();
        // The expected value is max - need, which shows the stock is capped at the maximum before
        // the day's need is taken out.
        assertEquals(0, max.subtract(need).compareTo(player.getResourcesByType(DomesticBuildingType.BREAD)));
    }

    @Test
    public void swordProductionTakesRubberAddsSwordsAndStopsWhenShort() throws Exception {
        ViewGroup row = (ViewGroup) openTab(2).getChildAt(MilitaryBuildingType.SWORD.ordinal());
        PlayerCountry player = PlayerCountry.getInstance();
        // With no rubber mines, no new rubber comes in, so the stock set here is all there is.
        player.getFossilBuildingByType(FossilBuildingType.RUBBER_MINE).setAmount(0);
        MilitaryProductionController controller = MilitaryProductionController.getInstance();
        BigDecimal rubber = controller.getResourceNeeded(MilitaryBuildingType.SWORD, FossilBuildingType.RUBBER_MINE);
        // Rubber is stocked at one day's sword need plus 1, enough for exactly one day of
        // production.
        player.setResourcesByType(FossilBuildingType.RUBBER_MINE, rubber.add(BigDecimal.ONE));
        BigDecimal swords = player.getResourcesByType(MilitaryBuildingType.SWORD);

        // Clicking the sword row starts its production.
        row.performClick();
        ShadowLooper.idleMainLooper();
        nextDay();
        // The first day adds one day's output and leaves exactly 1 rubber.
        BigDecimal made = swords.add(controller.getOutputPerDay(MilitaryBuildingType.SWORD));
        assertEquals(0, made.compareTo(player.getResourcesByType(MilitaryBuildingType.SWORD)));
        assertEquals(0, BigDecimal.ONE.compareTo(player.getResourcesByType(FossilBuildingType.RUBBER_MINE)));

        // The second day cannot run on the 1 rubber left: the shortage flag is set, the sword
        // count does not change and the row shows the short text.
        nextDay();
        MilitaryResources military = player.getMilitaryResources();
        assertTrue(military.isNotEnoughResourceToProduce(MilitaryBuildingType.SWORD));
        assertEquals(0, made.compareTo(player.getResourcesByType(MilitaryBuildingType.SWORD)));
        assertTrue(text(row).contains(production.getString(R.string.production_equipment_short)));

        // After a save and restart, the shortage flag and the sword amount must both come back
        // unchanged.
        GameEngineController.saveGame(false);
        GameEngineController.restartGame();
        military = PlayerCountry.getInstance().getMilitaryResources();
        assertTrue(military.isNotEnoughResourceToProduce(MilitaryBuildingType.SWORD));
        assertEquals(0, made.compareTo(military.getAmountByType(MilitaryBuildingType.SWORD)));
    }
}
