/*
 * Drives the draft and trade activities under Robolectric against the real game singletons. Each
 * test starts a game through MainMenuTest.launch, seeds stock or queues, taps rows and dialog
 * buttons, then reads PlayerCountry and the controllers. Time moves only through nextDay, which
 * gives the game engine a date one day past the copy kept in day, so start must run before the
 * first nextDay. Every view action is followed by idling the main looper, so posted work such as
 * showing a dialog fragment has run before the test looks for it.
 */
package com.garvavo.alternativehistory20tgcentury;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.garvavo.alternativehistory20tgcentury.activities.DraftActivity;
import com.garvavo.alternativehistory20tgcentury.activities.TradeActivity;
import com.garvavo.alternativehistory20tgcentury.controllers.CalendarController;
import com.garvavo.alternativehistory20tgcentury.controllers.CaravanController;
import com.garvavo.alternativehistory20tgcentury.controllers.CountriesController;
import com.garvavo.alternativehistory20tgcentury.controllers.DraftController;
import com.garvavo.alternativehistory20tgcentury.controllers.GameEngineController;
import com.garvavo.alternativehistory20tgcentury.controllers.TradeController;
import com.garvavo.alternativehistory20tgcentury.dialogs.DraftDialog;
import com.garvavo.alternativehistory20tgcentury.dialogs.TradeInfoDialog;
import com.garvavo.alternativehistory20tgcentury.enums.ArmyUnitType;
import com.garvavo.alternativehistory20tgcentury.enums.MilitaryBuildingType;
import com.garvavo.alternativehistory20tgcentury.enums.OtherResourceType;
import com.garvavo.alternativehistory20tgcentury.enums.PopulationSegmentType;
import com.garvavo.alternativehistory20tgcentury.models.Country;
import com.garvavo.alternativehistory20tgcentury.models.PlayerCountry;
import com.garvavo.alternativehistory20tgcentury.models.PopulationSegment;
import com.garvavo.alternativehistory20tgcentury.models.TradeDeal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Calendar;

/**
 * The recruitment and trade screens, as a player uses them.
 */
@RunWith(RobolectricTestRunner.class)
public class DraftTradeTest {

    /**
     * The goods a swordsman order draws on. Seeding 10 of each and ordering 2 leaves 8, so each
     * swordsman takes one of each.
     */
    private static final MilitaryBuildingType[] SWORDSMAN_GOODS = {MilitaryBuildingType.HELMET, MilitaryBuildingType.SHIELD, MilitaryBuildingType.SWORD};

    /**
     * start copies the game date into this field, so nextDay steps from the game's own day and not
     * from the wall clock.
     */
    private final Calendar day = Calendar.getInstance();

    private void start() throws Exception {
        MainMenuTest.launch(true);
        day.setTime(CalendarController.getInstance().getCurrentDateTime());
    }

    private void nextDay() {
        day.add(Calendar.DAY_OF_MONTH, 1);
        GameEngineController.getInstance().updateGameData(day.getTime());
        ShadowLooper.idleMainLooper();
    }

    /**
     * The same click-then-idle step that nextDay uses, so a dialog opened by the tap is already in
     * the fragment manager afterwards.
     */
    private static void click(android.view.View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Returned as a BigDecimal, so the tests compare with compareTo: equals would also compare
     * scale and would fail for 8 against 8.00.
     */
    private static BigDecimal stock(Enum<?> type) {
        return PlayerCountry.getInstance().getResourcesByType(type);
    }

    private static BigInteger warriors() {
        return PlayerCountry.getInstance().getPopulationSegmentByType(PopulationSegmentType.WARRIORS).getCount();
    }

    @Test
    public void draftOrderTakesGoodsAndWarriorsAndTheUnitsArriveAfterTheirDays() throws Exception {
        start();
        for (MilitaryBuildingType good : SWORDSMAN_GOODS) {
            PlayerCountry.getInstance().setResourcesByType(good, BigDecimal.TEN);
        }
        // Counted before the order, so the drop of 2 warriors can be checked afterwards.
        BigInteger people = warriors();
        BigInteger owned = PlayerCountry.getInstance().getArmyUnitByType(ArmyUnitType.SWORDSMAN).getAmount();
        DraftActivity draft = Robolectric.buildActivity(DraftActivity.class, new Intent()).setup().get();
        ShadowLooper.idleMainLooper();
        // Rows follow ArmyUnitType order, so the ordinal picks the swordsman row. Two children
        // means no queue line yet; there are 3 after an order.
        ViewGroup row = (ViewGroup) ((ViewGroup) draft.findViewById(R.id.rowsList)).getChildAt(ArmyUnitType.SWORDSMAN.ordinal());
        assertEquals(2, row.getChildCount());
        click(row.findViewById(R.id.buildButton));
        DraftDialog order = (DraftDialog) draft.getSupportFragmentManager().findFragmentByTag("dialog");
        ((TextView) order.getDialog().findViewById(R.id.quantity)).setText("99999999999");
        ((TextView) order.getDialog().findViewById(R.id.quantity)).setText("11");
        // An 11-digit value past the int range is typed first, so the field must take it without
        // throwing. Then 11 is typed, one more than the 10 of each good, and that must leave the
        // order button disabled.
        assertFalse(order.getDialog().findViewById(R.id.buildButton).isEnabled());
        ((TextView) order.getDialog().findViewById(R.id.quantity)).setText("2");
        click(order.getDialog().findViewById(R.id.buildButton));

        for (MilitaryBuildingType good : SWORDSMAN_GOODS) {
            // 10 of each good, less one per swordsman ordered.
            assertEquals(0, BigDecimal.valueOf(8).compareTo(stock(good)));
        }
        assertEquals(people.subtract(BigInteger.valueOf(2)), warriors());
        DraftController controller = DraftController.getInstance();
        assertEquals(BigInteger.valueOf(2), controller.getArmyUnitsInQueue(ArmyUnitType.SWORDSMAN));
        row = (ViewGroup) ((ViewGroup) draft.findViewById(R.id.rowsList)).getChildAt(ArmyUnitType.SWORDSMAN.ordinal());
        assertEquals(3, row.getChildCount());

        // Index 3 of the calculation is the build time in days. Stepping that many days delivers
        // both units and empties the queue.
        int days = controller.calculateResourcesAndTime("2", ArmyUnitType.SWORDSMAN).get(3).intValue();
        for (int i = 0; i < days; i++) nextDay();
        assertEquals(owned.add(BigInteger.valueOf(2)), PlayerCountry.getInstance().getArmyUnitByType(ArmyUnitType.SWORDSMAN).getAmount());
        assertEquals(BigInteger.ZERO, controller.getArmyUnitsInQueue(ArmyUnitType.SWORDSMAN));
    }

    @Test
    public void cancellingQueuedUnitsGivesBackSeventyPercent() throws Exception {
        start();
        for (MilitaryBuildingType good : SWORDSMAN_GOODS) {
            PlayerCountry.getInstance().setResourcesByType(good, BigDecimal.TEN);
        }
        // Queued through the controller, which takes all 10 of each good and the warriors before
        // the screen opens. Warriors are counted after that, so the later gain is only the refund.
        DraftController.getInstance().addUnitsToQueue(ArmyUnitType.SWORDSMAN, "10");
        BigInteger people = warriors();
        DraftActivity draft = Robolectric.buildActivity(DraftActivity.class, new Intent()).setup().get();
        ShadowLooper.idleMainLooper();
        ViewGroup row = (ViewGroup) ((ViewGroup) draft.findViewById(R.id.rowsList)).getChildAt(ArmyUnitType.SWORDSMAN.ordinal());
        click(row.findViewById(R.id.cancelButton));
        DialogFragment cancel = (DialogFragment) draft.getSupportFragmentManager().findFragmentByTag("dialog");
        click(cancel.getDialog().findViewById(R.id.yesButton));

        for (MilitaryBuildingType good : SWORDSMAN_GOODS) {
            // 70% of the 10 taken of each good comes back, which is 7; likewise 7 of the 10
            // warriors return.
            assertEquals(0, BigDecimal.valueOf(7).compareTo(stock(good)));
        }
        assertEquals(people.add(BigInteger.valueOf(7)), warriors());
        assertEquals(BigInteger.ZERO, DraftController.getInstance().getArmyUnitsInQueue(ArmyUnitType.SWORDSMAN));
        row = (ViewGroup) ((ViewGroup) draft.findViewById(R.id.rowsList)).getChildAt(ArmyUnitType.SWORDSMAN.ordinal());
        // The queue line is gone, leaving the row at its 2 base children.
        assertEquals(2, row.getChildCount());
    }

    @Test
    public void boughtOfferIsPaidAndItsGoodsArriveWithTheCaravan() throws Exception {
        start();
        TradeController trade = TradeController.getInstance();
        Country seller = CountriesController.getInstance().getNonBarbarianCountries().get(0);
        // A 20-helmet offer priced by getBuyPrice itself at 200, which is 10 gold a helmet, and
        // ending 10 days later. Offers are listed before goods, so it is row 0.
        trade.getTradeDeals().add(new TradeDeal(seller.getId(), "HELMET", 20, trade.getBuyPrice("HELMET", 20),
                CalendarController.getInstance().getAfterCurrentTime(10)));
        assertEquals(0, BigDecimal.valueOf(200).compareTo(trade.getBuyPrice("HELMET", 20)));
        BigDecimal gold = stock(OtherResourceType.GOLD);
        TradeActivity screen = Robolectric.buildActivity(TradeActivity.class, new Intent()).setup().get();
        ShadowLooper.idleMainLooper();
        click(((ViewGroup) screen.findViewById(R.id.rowsList)).getChildAt(0).findViewById(R.id.buySellButton));
        DialogFragment confirm = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("dialog");
        click(confirm.getDialog().findViewById(R.id.yesButton));

        // Payment is taken at once, the offer is removed, and a single caravan carries the goods.
        assertEquals(0, gold.subtract(BigDecimal.valueOf(200)).compareTo(stock(OtherResourceType.GOLD)));
        assertTrue(trade.getTradeDeals().isEmpty());
        assertEquals(1, CaravanController.getInstance().getActions().size());
        // The caravan takes a quarter of the seller's travelling days, rounded down. For 22 days
        // it arrives on day 5: after 4 days no helmets are held, and the fifth day brings all 20.
        // The check for none relies on a new game holding no helmets.
        int days = seller.getTravellingDays() / 4;
        for (int i = 1; i < days; i++) nextDay();
        assertEquals(0, stock(MilitaryBuildingType.HELMET).signum());
        nextDay();
        assertEquals(0, BigDecimal.valueOf(20).compareTo(stock(MilitaryBuildingType.HELMET)));
        assertTrue(CaravanController.getInstance().getActions().isEmpty());
        // Goods rows follow the offer rows, so the helmet row sits at the offer count plus the
        // helmet's index in getGoods. Its second child is enabled now that helmets are held.
        ViewGroup helmets = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.rowsList)).getChildAt(trade.getTradeDeals().size() + TradeController.getGoods().indexOf(MilitaryBuildingType.HELMET));
        assertTrue(helmets.getChildAt(1).isEnabled());
        // The arrival is announced with a TradeInfoDialog under the "dialog" tag.
        assertTrue(screen.getSupportFragmentManager().findFragmentByTag("dialog") instanceof TradeInfoDialog);
    }

    @Test
    public void aSaleAddsItsPriceToTheBudget() throws Exception {
        start();
        PlayerCountry.getInstance().setResourcesByType(MilitaryBuildingType.HELMET, BigDecimal.valueOf(30));
        BigDecimal gold = stock(OtherResourceType.GOLD);
        TradeActivity screen = Robolectric.buildActivity(TradeActivity.class, new Intent()).setup().get();
        ShadowLooper.idleMainLooper();
        // The row index is the number of offers the game has generated plus the helmet's place in
        // getGoods.
        int row = TradeController.getInstance().getTradeDeals().size() + TradeController.getGoods().indexOf(MilitaryBuildingType.HELMET);
        click(((ViewGroup) screen.findViewById(R.id.rowsList)).getChildAt(row).findViewById(R.id.buySellButton));
        // A sale's confirmation is tagged "confirmation", not "dialog" as for a purchase.
        DialogFragment confirm = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("confirmation");
        // Pressing yes sells the whole stock: 30 × 8 = 240 gold, plus 5% gives 252. The gold is
        // rounded to 2 places before comparing, since the raised price can carry more decimals.
        click(confirm.getDialog().findViewById(R.id.yesButton));

        // 30 helmets at 8 gold, 5% more for the Christian player.
        assertEquals(0, gold.add(BigDecimal.valueOf(252)).compareTo(stock(OtherResourceType.GOLD).setScale(2, BigDecimal.ROUND_HALF_UP)));
        // All 30 helmets leave the stock.
        assertEquals(0, stock(MilitaryBuildingType.HELMET).signum());
    }

    @Test
    public void offersAndCaravansAreSavedWithTheGame() throws Exception {
        start();
        // One day passes so that at least one offer exists to be saved; get(0) below depends on
        // it.
        nextDay();
        TradeDeal offer = TradeController.getInstance().getTradeDeals().get(0);
        // A bought deal that reuses the offer's country and end date. It is sent as a caravan so
        // both lists end up in the saved game.
        TradeDeal bought = new TradeDeal(offer.getCountryId(), "SHIP", 5, BigDecimal.valueOf(50), offer.getEndDate());
        CaravanController.getInstance().sendCaravan(bought);
        GameEngineController.saveGame(false);
        // Restarting reloads the saved game, so the loaded objects are new. They are compared
        // field by field, with the price compared through compareTo.
        GameEngineController.restartGame();

        TradeDeal loaded = TradeController.getInstance().getTradeDeals().get(0);
        assertEquals(offer.getType(), loaded.getType());
        assertEquals(offer.getQuantity(), loaded.getQuantity());
        assertEquals(0, offer.getPrice().compareTo(loaded.getPrice()));
        assertEquals(offer.getDateText(), loaded.getDateText());
        assertEquals(1, CaravanController.getInstance().getActions().size());
        // The offer cooldown was saved too: no new offer comes the next day.
        nextDay();
        assertEquals(1, TradeController.getInstance().getTradeDeals().size());
    }
}
