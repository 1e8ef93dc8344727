/*
 * Opens the ideology screen on a freshly launched game and checks, through its rows, its dialogs
 * and IdeologyController, three things: how a chosen ideology counts down before taking effect,
 * how choices are refused, and how a campaign against another country ends. tap clicks a row and
 * returns whatever fragment is then tagged "dialog", or null. yes presses that dialog's yes
 * button. nextDay steps the game one day from the date that open copied into day, then idles the
 * looper so the countdown text is current.
 */
package com.garvavo.alternativehistory20tgcentury;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.garvavo.alternativehistory20tgcentury.activities.IdeologyActivity;
import com.garvavo.alternativehistory20tgcentury.adapters.EnumTitle;
import com.garvavo.alternativehistory20tgcentury.controllers.CalendarController;
import com.garvavo.alternativehistory20tgcentury.controllers.CountriesController;
import com.garvavo.alternativehistory20tgcentury.controllers.GameEngineController;
import com.garvavo.alternativehistory20tgcentury.controllers.IdeologyController;
import com.garvavo.alternativehistory20tgcentury.controllers.MissionsController;
import com.garvavo.alternativehistory20tgcentury.controllers.NewspaperController;
import com.garvavo.alternativehistory20tgcentury.dialogs.ConfirmationDialog;
import com.garvavo.alternativehistory20tgcentury.enums.IdeologyType;
import com.garvavo.alternativehistory20tgcentury.enums.MissionType;
import com.garvavo.alternativehistory20tgcentury.enums.OtherResourceType;
import com.garvavo.alternativehistory20tgcentury.models.Country;
import com.garvavo.alternativehistory20tgcentury.models.NewspaperNews;
import com.garvavo.alternativehistory20tgcentury.models.PlayerCountry;
import com.garvavo.alternativehistory20tgcentury.utils.ResByName;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.List;

/**
 * The ideology screen: the player's choice of ideology and the outcome of a campaign.
 */
@RunWith(RobolectricTestRunner.class)
public class IdeologyTest {

    /**
     * Set by open from the game clock; nextDay adds to it.
     */
    private final Calendar day = Calendar.getInstance();

    private IdeologyActivity open() throws Exception {
        MainMenuTest.launch(true);
        day.setTime(CalendarController.getInstance().getCurrentDateTime());
        IdeologyActivity screen = Robolectric.buildActivity(IdeologyActivity.class, new Intent()).setup().get();
        ShadowLooper.idleMainLooper();
        return screen;
    }

    private void nextDay() {
        day.add(Calendar.DAY_OF_MONTH, 1);
        GameEngineController.getInstance().updateGameData(day.getTime());
        ShadowLooper.idleMainLooper();
    }

    /**
     * Refusals and confirmations both come back through this cast, and the tests tell them apart
     * with instanceof.
     */
    private static DialogFragment tap(IdeologyActivity screen, ViewGroup rows, int row) {
        rows.getChildAt(row).performClick();
        ShadowLooper.idleMainLooper();
        return (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("dialog");
    }

    private static void yes(DialogFragment dialog) {
        dialog.getDialog().findViewById(R.id.yesButton).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Text of R.id.textView, where the screen shows the days left until the ideology changes.
     */
    private static String daysShown(IdeologyActivity screen) {
        return ((TextView) screen.findViewById(R.id.textView)).getText().toString();
    }

    @Test
    public void chosenIdeologyCountsDownThenChangesTheProductionCoefficient() throws Exception {
        IdeologyActivity screen = open();
        IdeologyController controller = IdeologyController.getInstance();
        // A new game starts in CONSERVATISM.
        assertEquals(IdeologyType.CONSERVATISM, controller.getIdeology().getCurrentIdeology());
        ViewGroup rows = screen.findViewById(R.id.ideologyList);
        // Ideology rows follow IdeologyType order, so the ordinal finds the row.
        yes(tap(screen, rows, IdeologyType.NATIONALISM.ordinal()));
        // Right after confirming, the full IDEOLOGY_CHANGE_DAYS are shown.
        assertEquals(screen.getString(R.string.ideology_days_to_change, IdeologyController.IDEOLOGY_CHANGE_DAYS), daysShown(screen));

        // One day short of the end, the coefficient is still 1.0 and 1 day is shown; the last day
        // raises it to 1.1 and shows 0. A delta of 0 asks for exact equality with the double 1.1.
        for (int i = 1; i < IdeologyController.IDEOLOGY_CHANGE_DAYS; i++) nextDay();
        assertEquals(1.0, controller.getProductionCoef(), 0);
        assertEquals(screen.getString(R.string.ideology_days_to_change, 1), daysShown(screen));
        nextDay();
        assertEquals(1.1, controller.getProductionCoef(), 0);
        assertEquals(screen.getString(R.string.ideology_days_to_change, 0), daysShown(screen));
        // The switch completes the ideology achievement, and no power plant task.
        MissionsController missions = MissionsController.getInstance();
        assertTrue(missions.getAchievementsActive().stream().anyMatch(m -> m.getType() == MissionType.IDEOLOGY && m.getProgress() >= m.getGoal()));
        assertTrue(missions.getMissions().stream().anyMatch(m -> m.getTypeName().equals("POWER_PLANT") && m.getProgress() == 0));
    }

    @Test
    public void secondChoiceDuringTheCountdownIsRefused() throws Exception {
        IdeologyActivity screen = open();
        ViewGroup rows = screen.findViewById(R.id.ideologyList);
        yes(tap(screen, rows, IdeologyType.NATIONALISM.ordinal()));
        nextDay();

        // After one day of the Nationalism countdown, a tap on Anarchism gives a dialog that is
        // not a confirmation, and nothing changes. The current ideology already reads NATIONALISM
        // during the countdown, and one day of the full count has passed.
        DialogFragment refusal = tap(screen, rows, IdeologyType.ANARCHISM.ordinal());
        assertNotNull(refusal);
        assertTrue(!(refusal instanceof ConfirmationDialog));
        assertEquals(IdeologyType.NATIONALISM, IdeologyController.getInstance().getIdeology().getCurrentIdeology());
        assertEquals(IdeologyController.IDEOLOGY_CHANGE_DAYS - 1, IdeologyController.getInstance().getDaysToIdeologyChange());
    }

    @Test
    public void liberalismStaysClosedWhileTheStoreAnswersUnpaid() throws Exception {
        IdeologyActivity screen = open();
        // With no paid answer from the store, the Liberalism tap gives a dialog that is not a
        // confirmation. The ideology and the countdown, 0, stay as they were at the start.
        DialogFragment answer = tap(screen, screen.findViewById(R.id.ideologyList), IdeologyType.LIBERALISM.ordinal());
        assertNotNull(answer);
        assertTrue(!(answer instanceof ConfirmationDialog));
        assertEquals(IdeologyType.CONSERVATISM, IdeologyController.getInstance().getIdeology().getCurrentIdeology());
        assertEquals(0, IdeologyController.getInstance().getDaysToIdeologyChange());
    }

    @Test
    public void campaignOutcomeIsInTheNewspaperAndTheCountryRowShowsItsIdeology() throws Exception {
        IdeologyActivity screen = open();
        // A million gold, so gold cannot be what stops the campaign.
        PlayerCountry.getInstance().setResourcesByType(OtherResourceType.GOLD, new BigDecimal(1000000));
        List<Country> countries = CountriesController.getInstance().getCountries();
        // Rows follow the countries list. The first row is skipped only when it is the player's
        // own country, so the row index and the list index match.
        int row = countries.get(0).getId() == PlayerCountry.getInstance().getId() ? 1 : 0;
        Country country = countries.get(row);
        ViewGroup rows = screen.findViewById(R.id.rowsList);
        yes(tap(screen, rows, row));
        while (IdeologyController.getInstance().getIdeologyByCountryId(country.getId()) != null) nextDay();

        // The days above run until the controller no longer holds a campaign for that country.
        // Filter 1 then yields exactly one outcome news item, and it names the country.
        List<NewspaperNews> news = NewspaperController.getInstance().getNewspaperNewsFilteredList(new Integer[]{1});
        assertEquals(1, news.size());
        String name = ResByName.stringById(country.getId());
        assertTrue(news.get(0).getText().contains(name));
        // The expected row text is rebuilt from the country's new ideology, using the same format
        // string and EnumTitle as the screen.
        assertEquals(screen.getString(R.string.ideology_country_row, name, EnumTitle.of(country.getIdeology())),
                ((TextView) rows.getChildAt(row)).getText().toString());
    }
}
