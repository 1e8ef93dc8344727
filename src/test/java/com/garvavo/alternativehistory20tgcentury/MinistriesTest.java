/*
 * Drives the ministry screens through Robolectric. It covers department seek bars on the health
 * ministry and instant building on the police ministry. It also covers the embassy and help tabs
 * of the foreign ministry and the parties of the culture ministry. open launches a game with a
 * country chosen, syncs the private day calendar to the game clock, starts MinistryActivity for
 * one ministry and switches to a tab; nextDay then runs one game day. Dialogs are found by the
 * "dialog" tag, either on the activity's fragment manager or on a fragment's child manager,
 * depending on which one shows them. Several tests save and restart to check that state survives a
 * reload.
 */
package com.garvavo.alternativehistory20tgcentury;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTabHost;
import androidx.recyclerview.widget.RecyclerView;

import com.garvavo.alternativehistory20tgcentury.activities.MinistryActivity;
import com.garvavo.alternativehistory20tgcentury.controllers.CalendarController;
import com.garvavo.alternativehistory20tgcentury.controllers.CountriesController;
import com.garvavo.alternativehistory20tgcentury.controllers.DiplomacyController;
import com.garvavo.alternativehistory20tgcentury.controllers.GameEngineController;
import com.garvavo.alternativehistory20tgcentury.controllers.MinistriesController;
import com.garvavo.alternativehistory20tgcentury.controllers.NewspaperController;
import com.garvavo.alternativehistory20tgcentury.controllers.PartyController;
import com.garvavo.alternativehistory20tgcentury.dialogs.ConfirmationDialog;
import com.garvavo.alternativehistory20tgcentury.enums.EventType;
import com.garvavo.alternativehistory20tgcentury.enums.FossilBuildingType;
import com.garvavo.alternativehistory20tgcentury.enums.MinistriesType;
import com.garvavo.alternativehistory20tgcentury.enums.MinistriesType.Police;
import com.garvavo.alternativehistory20tgcentury.enums.OtherResourceType;
import com.garvavo.alternativehistory20tgcentury.enums.PartyType;
import com.garvavo.alternativehistory20tgcentury.factories.MinistryResourcesFactory;
import com.garvavo.alternativehistory20tgcentury.fragments.DiplomacyHelpFragment;
import com.garvavo.alternativehistory20tgcentury.fragments.DiplomacyManageFragment;
import com.garvavo.alternativehistory20tgcentury.fragments.PartyFragment;
import com.garvavo.alternativehistory20tgcentury.models.Country;
import com.garvavo.alternativehistory20tgcentury.models.NewspaperNews;
import com.garvavo.alternativehistory20tgcentury.models.PlayerCountry;
import com.garvavo.alternativehistory20tgcentury.utils.BundleUtil;
import com.garvavo.alternativehistory20tgcentury.utils.NumberFormatHelper;
import com.garvavo.alternativehistory20tgcentury.utils.ResByName;
import com.garvavo.alternativehistory20tgcentury.widgets.CustomSeekBarView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The ministry screens: department levels, the foreign ministry's tabs and the culture ministry's parties.
 */
@RunWith(RobolectricTestRunner.class)
public class MinistriesTest {

    /**
     * Starts at wall-clock time, and open replaces it with the game's date before any nextDay.
     */
    private final Calendar day = Calendar.getInstance();

    private void nextDay() {
        day.add(Calendar.DAY_OF_MONTH, 1);
        GameEngineController.getInstance().updateGameData(day.getTime());
        // Idled so that view updates posted by the new day run before the caller inspects rows or
        // text.
        ShadowLooper.idleMainLooper();
    }

    private MinistryActivity open(MinistriesType.Ministries ministry, int tab) throws Exception {
        MainMenuTest.launch(true);
        // Synced after the launch so that nextDay counts from the game's date.
        day.setTime(CalendarController.getInstance().getCurrentDateTime());
        Intent intent = new Intent().putExtra("ministriesType", ministry.name());
        MinistryActivity activity = Robolectric.buildActivity(MinistryActivity.class, intent).setup().get();
        ((FragmentTabHost) activity.findViewById(android.R.id.tabhost)).setCurrentTab(tab);
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** Presses a key on the first row's seek bar, as laid out anew after each change. */
    private static void press(RecyclerView rows, int keyCode, int times) {
        for (int i = 0; i < times; i++) {
            // A layout before each press rebinds the rows after the previous change, so the key
            // reaches the seek bar now in row 0.
            rows.layout(rows.getLeft(), rows.getTop(), rows.getRight(), rows.getBottom());
            rows.getChildAt(0).findViewById(R.id.seekBar).onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void departmentSeekBarStopsAtItsMaximumAndLowersTheSpending() throws Exception {
        MinistryActivity activity = open(MinistriesType.Ministries.HEALTH, 0);
        RecyclerView rows = activity.findViewById(R.id.emptyRecView);
        rows.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        MinistriesController ministries = MinistriesController.getInstance();
        // The level is stored under the department's toString, which is the key read back below.
        String department = MinistryResourcesFactory.getDepartmentsList(MinistriesType.Ministries.HEALTH).get(0).toString();

        // The five presses past the maximum must be ignored, so the level stops at getSegmentsMax.
        press(rows, KeyEvent.KEYCODE_DPAD_RIGHT, CustomSeekBarView.getSegmentsMax() + 5);
        assertEquals(CustomSeekBarView.getSegmentsMax(), (int) PlayerCountry.getInstance().getMinistries()
                .getMinistry(MinistriesType.Ministries.HEALTH).get(department));
        double spending = ministries.getGoldSpendingForMinistry(MinistriesType.Ministries.HEALTH);

        // Each press moves one segment, so with a maximum of 10 three presses leave 7, and
        // spending must fall below the figure at the maximum.
        press(rows, KeyEvent.KEYCODE_DPAD_LEFT, 3);
        assertEquals(CustomSeekBarView.getSegmentsMax() - 3, (int) PlayerCountry.getInstance().getMinistries()
                .getMinistry(MinistriesType.Ministries.HEALTH).get(department));
        assertTrue(ministries.getGoldSpendingForMinistry(MinistriesType.Ministries.HEALTH) < spending);
    }

    @Test
    public void departmentSeekBarKeepsItsRowWhileMoved() throws Exception {
        MinistryActivity activity = open(MinistriesType.Ministries.HEALTH, 0);
        RecyclerView rows = activity.findViewById(R.id.emptyRecView);
        rows.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        rows.layout(rows.getLeft(), rows.getTop(), rows.getRight(), rows.getBottom());
        View seekBar = rows.getChildAt(0).findViewById(R.id.seekBar);
        press(rows, KeyEvent.KEYCODE_DPAD_LEFT, 1);
        // Reference equality: after a press, row 0 must still hold the very same seek bar view,
        // not a rebound one.
        assertTrue(seekBar == rows.getChildAt(0).findViewById(R.id.seekBar));
    }

    @Test
    public void instantBuildWithNothingQueuedTakesNoGem() throws Exception {
        MinistryActivity activity = open(MinistriesType.Ministries.POLICE, 1);
        // Five gems, so any charge would show as a lower count.
        PlayerCountry.getInstance().setGems(5);
        // Asks to finish a police academy instantly although nothing is queued; confirming must
        // leave all five gems.
        GameEngineController.onEvent(EventType.INSTANT_BUILD, new BundleUtil().type(Police.Build.POLICE_ACADEMY.name()).get());
        ShadowLooper.idleMainLooper();
        DialogFragment instant = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog");
        instant.getDialog().findViewById(R.id.yesButton).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(5, PlayerCountry.getInstance().getGems());
    }

    @Test
    public void crimeRateWorkedOutAgainOnTheSameFiguresStaysTheSame() throws Exception {
        MainMenuTest.launch(true);
        // A small country, whose rate is large against its crimes.
        PlayerCountry.getInstance().getMainResources().setPopulation(BigInteger.valueOf(1_000_000));
        // Two passes run on the same population with the same arguments. The second pass must not
        // build on the first, so the rate it yields stays equal.
        MinistriesController.calculationForPolice(0, 1900);
        MinistriesController ministries = MinistriesController.getInstance();
        BigInteger rate = ministries.getRate(MinistriesType.Ministries.POLICE, Police.Statistic.CRIMES_PER_100);
        MinistriesController.calculationForPolice(0, 1900);
        assertEquals(rate, ministries.getRate(MinistriesType.Ministries.POLICE, Police.Statistic.CRIMES_PER_100));
    }

    private static DialogFragment dialog(androidx.fragment.app.FragmentManager manager) {
        // Idles first so that a dialog shown by the last click is committed before the lookup, and
        // returns null when none is shown.
        ShadowLooper.idleMainLooper();
        return (DialogFragment) manager.findFragmentByTag("dialog");
    }

    @Test
    public void orderedEmbassyShowsItsDateAndWhenBuiltWritesDiplomacyNews() throws Exception {
        MinistryActivity activity = open(MinistriesType.Ministries.FOREIGN, 1);
        Fragment manage = JoinedScreensTest.find(activity, DiplomacyManageFragment.class);
        RecyclerView rows = activity.findViewById(R.id.emptyRecView);
        // Assumed to be the country in the first row of the embassy list.
        Country country = CountriesController.getInstance().getNonBarbarianCountries().get(0);
        rows.getChildAt(0).findViewById(R.id.diplomacyCountryEmbassy).performClick();
        // The embassy confirmation belongs to the manage fragment, so it is found on that
        // fragment's child manager.
        dialog(manage.getChildFragmentManager()).getDialog().findViewById(R.id.yesButton).performClick();
        ShadowLooper.idleMainLooper();
        rows.layout(rows.getLeft(), rows.getTop(), rows.getRight(), rows.getBottom());
        View row = rows.getChildAt(0);
        // Once ordered, the row shows the build date and disables the order button, so the embassy
        // cannot be ordered twice.
        assertEquals(View.VISIBLE, row.findViewById(R.id.diplomacyCountryEmbassyBuildTime).getVisibility());
        assertFalse(row.findViewById(R.id.diplomacyCountryEmbassy).isEnabled());

        // Waits the country's travelling days but at least one: 0 travelling days still pass one
        // day, and 3 pass three.
        for (int i = 0; i < Math.max(1, country.getTravellingDays()); i++) nextDay();
        rows.layout(rows.getLeft(), rows.getTop(), rows.getRight(), rows.getBottom());
        // A fully opaque treaty control marks the embassy as built, and the order button stays
        // disabled.
        assertEquals(1f, rows.getChildAt(0).findViewById(R.id.diplomacyCountryTreaty).getAlpha(), 0);
        assertFalse(rows.getChildAt(0).findViewById(R.id.diplomacyCountryEmbassy).isEnabled());
        NewspaperNews news = NewspaperController.getInstance().getNewspaperActiveNewsList().get(0);
        assertEquals(1, news.getCategory());
        // The newest active item must be diplomacy news naming the country through its string
        // resource.
        assertTrue(news.getText().contains(ResByName.stringById(country.getId())));

        GameEngineController.saveGame(false);
        GameEngineController.restartGame();
        assertEquals(1, DiplomacyController.getInstance().getDiplomacyAsset(country.getId()).getHasEmbassy());
    }

    @Test
    public void askingAFriendlyCountryForHelpAddsWhatItSends() throws Exception {
        MinistryActivity activity = open(MinistriesType.Ministries.FOREIGN, 2);
        Fragment help = JoinedScreensTest.find(activity, DiplomacyHelpFragment.class);
        // A relationship of 100 with the first-row country lets the request succeed.
        CountriesController.getInstance().getNonBarbarianCountries().get(0).setRelationship(100);
        PlayerCountry player = PlayerCountry.getInstance();
        BigDecimal before = stock(player);
        RecyclerView rows = help.getView().findViewById(R.id.emptyRecView);
        rows.getChildAt(0).performClick();
        // Help is asked in the country detail dialog on the fragment's child manager, then
        // confirmed on a dialog shown by the activity.
        dialog(help.getChildFragmentManager()).getDialog().findViewById(R.id.countryDetailButtonSendHelp).performClick();
        dialog(activity.getSupportFragmentManager()).getDialog().findViewById(R.id.yesButton).performClick();
        ShadowLooper.idleMainLooper();

        NewspaperNews news = NewspaperController.getInstance().getNewspaperActiveNewsList().get(0);
        assertEquals(1, news.getCategory());
        // The amount is parsed from the news text, so "sent you 250" gives 250. The rise in stock
        // must equal it, with intValue dropping any fraction.
        Matcher sent = Pattern.compile("sent you (\\d+)").matcher(news.getText());
        assertTrue(news.getText(), sent.find());
        assertEquals(Integer.parseInt(sent.group(1)), stock(player).subtract(before).intValue());
    }

    /** The player's gold and fossil resources together. */
    private static BigDecimal stock(PlayerCountry player) {
        BigDecimal sum = player.getResourcesByType(OtherResourceType.GOLD);
        for (FossilBuildingType type : FossilBuildingType.values()) {
            // Every fossil type but GOLD_MINE is added to the gold.
            if (type != FossilBuildingType.GOLD_MINE) sum = sum.add(player.getResourcesByType(type));
        }
        return sum;
    }

    @Test
    public void partyIsPaidRunsItsDaysAndCannotStartMeanwhile() throws Exception {
        MinistryActivity activity = open(MinistriesType.Ministries.CULTURE, 1);
        RecyclerView rows = JoinedScreensTest.find(activity, PartyFragment.class).getView().findViewById(R.id.emptyRecView);
        PlayerCountry player = PlayerCountry.getInstance();
        BigDecimal gold = player.getResourcesByType(OtherResourceType.GOLD);
        double rating = player.getMainResources().getRating();
        rows.getChildAt(0).performClick();
        dialog(activity.getSupportFragmentManager()).getDialog().findViewById(R.id.yesButton).performClick();
        ShadowLooper.idleMainLooper();
        // Paying takes exactly the ball's cost from the gold and adds its rating.
        assertEquals(0, gold.subtract(BigDecimal.valueOf(PartyType.BALL.getCost())).compareTo(player.getResourcesByType(OtherResourceType.GOLD)));
        assertEquals(rating + PartyType.BALL.getRating(), player.getMainResources().getRating(), 0.001);
        assertEquals(2, NewspaperController.getInstance().getNewspaperActiveNewsList().get(0).getCategory());
        // The toolbar must show the new budget through the same formatter right after paying,
        // without waiting for a day.
        assertEquals(NumberFormatHelper.formatNumber(player.getMainResources().getBudget()),
                ((TextView) activity.findViewById(R.id.toolbarGold)).getText().toString());

        nextDay();
        rows.layout(rows.getLeft(), rows.getTop(), rows.getRight(), rows.getBottom());
        // After one day the row must show one day fewer than the ball lasts.
        assertEquals(activity.getString(R.string.party_days_left, PartyType.BALL.getDays() - 1),
                ((TextView) rows.getChildAt(0).findViewById(R.id.partyDaysLeft)).getText().toString());
        rows.getChildAt(0).performClick();
        // Tapping a running party must not offer a confirmation, so it cannot start again.
        assertFalse(dialog(activity.getSupportFragmentManager()) instanceof ConfirmationDialog);
        GameEngineController.saveGame(false);
        GameEngineController.restartGame();
        // Counts on after the reload. For a 3-day ball, i=1 expects 2 and i=2 expects 1, each
        // check followed by one day, and 0 is left at the end.
        for (int i = 1; i < PartyType.BALL.getDays(); i++) {
            assertEquals(PartyType.BALL.getDays() - i, PartyController.getInstance().getDaysLeft(PartyType.BALL));
            nextDay();
        }
        assertEquals(0, PartyController.getInstance().getDaysLeft(PartyType.BALL));
    }

    @Test
    public void partyTabOpenedAfterAReloadCountsNoDay() throws Exception {
        open(MinistriesType.Ministries.CULTURE, 1);
        // Started through the controller, then saved and reloaded before any screen shows it.
        PartyController.getInstance().startParty(PartyType.BALL);
        GameEngineController.saveGame(false);
        GameEngineController.restartGame();
        Intent intent = new Intent().putExtra("ministriesType", MinistriesType.Ministries.CULTURE.name());
        ((FragmentTabHost) Robolectric.buildActivity(MinistryActivity.class, intent).setup().get().findViewById(android.R.id.tabhost)).setCurrentTab(1);
        ShadowLooper.idleMainLooper();
        // Opening the tab after the reload must not use up a day, so every day is still left.
        assertEquals(PartyType.BALL.getDays(), PartyController.getInstance().getDaysLeft(PartyType.BALL));
    }

    @Test
    public void partyShortOfGoldIsRefused() throws Exception {
        MinistryActivity activity = open(MinistriesType.Ministries.CULTURE, 1);
        RecyclerView rows = JoinedScreensTest.find(activity, PartyFragment.class).getView().findViewById(R.id.emptyRecView);
        // This test needs ten gold to be below the ball's cost.
        PlayerCountry.getInstance().setResourcesByType(OtherResourceType.GOLD, BigDecimal.TEN);
        rows.getChildAt(0).performClick();
        dialog(activity.getSupportFragmentManager()).getDialog().findViewById(R.id.yesButton).performClick();
        // The refusal replaces the confirmation under the "dialog" tag and must say that gold is
        // short.
        assertTrue(MainMenuTest.texts(dialog(activity.getSupportFragmentManager()).getDialog().getWindow().getDecorView())
                .contains(activity.getString(R.string.not_enough_gold)));
        // Zero days left means the party never started.
        assertEquals(0, PartyController.getInstance().getDaysLeft(PartyType.BALL));
    }
}
