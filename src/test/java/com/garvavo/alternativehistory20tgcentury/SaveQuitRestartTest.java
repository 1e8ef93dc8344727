/*
 * Robolectric tests that play the game through its screens and controllers, then check which state
 * a quit, a save or a restart keeps. The controllers are shared singletons, so every test first
 * goes through MainMenuTest.launch and then reads and writes them directly alongside the UI.
 * runClockUntil moves time with the toolbar's fast-speed button and stops it with pause.
 * shownDialog reads back whatever dialog fragment the screens show under the tag "dialog". A
 * restart happens in one of two ways: GameEngineController.restartGame after saveGame, or a fresh
 * MainActivity built from the launcher intent or from an intent with the "Restart" extra.
 */
package com.garvavo.alternativehistory20tgcentury;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.garvavo.alternativehistory20tgcentury.activities.BaseActivity;
import com.garvavo.alternativehistory20tgcentury.activities.MainActivity;
import com.garvavo.alternativehistory20tgcentury.activities.MissionsActivity;
import com.garvavo.alternativehistory20tgcentury.activities.ProductionActivity;
import com.garvavo.alternativehistory20tgcentury.controllers.CalendarController;
import com.garvavo.alternativehistory20tgcentury.controllers.CountriesController;
import com.garvavo.alternativehistory20tgcentury.controllers.FossilBuildingController;
import com.garvavo.alternativehistory20tgcentury.controllers.GameEngineController;
import com.garvavo.alternativehistory20tgcentury.controllers.MissionsController;
import com.garvavo.alternativehistory20tgcentury.enums.FossilBuildingType;
import com.garvavo.alternativehistory20tgcentury.enums.MissionType;
import com.garvavo.alternativehistory20tgcentury.models.Mission;
import com.garvavo.alternativehistory20tgcentury.models.PlayerCountry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.math.BigInteger;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Quitting saves the game, a new main menu intent restarts it, saved missions and build queues, and the end of
 * the game.
 */
@RunWith(RobolectricTestRunner.class)
public class SaveQuitRestartTest {

    /** Runs the game clock on the toolbar's fast speed until done holds, then pauses it. */
    private static void runClockUntil(Activity activity, BooleanSupplier done) throws InterruptedException {
        // Fast speed is switched on before the loop, so every idle of the looper can advance the
        // game clock.
        activity.findViewById(R.id.accelerateButton).performClick();
        // The condition is checked before each round, and there are at most 400 rounds of 100 ms
        // of looper time. If done never holds, the loop ends anyway and the caller's assertions
        // decide.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        // After the pause, the real sleep and a final full idle let whatever was posted before the
        // pause run, so the caller reads a settled date and settled resources.
        activity.findViewById(R.id.pauseButton).performClick();
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();
    }

    /**
     * Gives null when no fragment carries the tag "dialog". The casts need the activity to be a
     * FragmentActivity and the fragment to be a DialogFragment.
     */
    private static DialogFragment shownDialog(Activity activity) {
        return (DialogFragment) ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag("dialog");
    }

    @Test
    public void quitWithYesAndStartAgainResumesAtTheQuitDateAndBudget() throws Exception {
        Activity menu = MainMenuTest.launch(true);
        // The clock has to reach at least the fourth day of a month, so the date that is saved
        // differs from a freshly started game.
        runClockUntil(menu, () -> CalendarController.getInstance().getCurrentDate().get(Calendar.DAY_OF_MONTH) >= 4);
        String date = CalendarController.getInstance().getCurrentDateString();
        double budget = PlayerCountry.getInstance().getMainResources().getBudget();
        // Without this check, the restore assertions below could pass against a brand-new game.
        assertNotEquals("01-01-1900", date);

        // Back on the main screen brings up the quit question, and Yes finishes the activity.
        menu.onBackPressed();
        ShadowLooper.idleMainLooper();
        shownDialog(menu).getDialog().findViewById(R.id.yesButton).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(menu.isFinishing());

        // The next start loads the game from the database, as a new run of the app does.
        GameEngineController.restartGame();
        // The launcher intent carries no "Restart" extra, so this start is an ordinary app start
        // that loads the saved game.
        Context app = menu.getApplicationContext();
        Activity again = Robolectric.buildActivity(MainActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(date, CalendarController.getInstance().getCurrentDateString());
        // Both the controller and the toolbar text are compared, so the screen must show the
        // loaded date and not only hold it. The budget must match to within 0.001.
        assertEquals(date, ((TextView) again.findViewById(R.id.toolbarDate)).getText().toString());
        assertEquals(budget, PlayerCountry.getInstance().getMainResources().getBudget(), 0.001);
    }

    @Test
    public void restartIntentAfterAnEarlierRestartMakesNewGameButNotOnRecreation() throws Exception {
        // launch(false) leaves a list dialog open. Item position 2 picks the entry whose starting
        // budget is CountryConstants.budgets[2].
        Activity menu = MainMenuTest.launch(false);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 2, 2);
        // NewGameLoadingStatus is true right after the pick and false once the looper has run, so
        // the flag covers the whole time the new game is loading.
        assertTrue(menu.getSharedPreferences("SharedPrefs", Context.MODE_PRIVATE).getBoolean("NewGameLoadingStatus", false));
        ShadowLooper.idleMainLooper();
        assertFalse(menu.getSharedPreferences("SharedPrefs", Context.MODE_PRIVATE).getBoolean("NewGameLoadingStatus", true));
        assertTrue(GameEngineController.isControllerRestarted());

        // A budget of 777 marks the state: a real restart brings back budgets[2], and a mere
        // re-creation leaves 777 in place.
        PlayerCountry.getInstance().getMainResources().setBudget(777);
        ((BaseActivity) menu).reloadApp();
        // reloadApp starts MainActivity again, with the "Restart" extra set to true.
        Intent restart = shadowOf(menu).getNextStartedActivity();
        assertTrue(restart.getBooleanExtra("Restart", false));
        ActivityController<MainActivity> reloaded = Robolectric.buildActivity(MainActivity.class, restart).setup();
        ShadowLooper.idleMainLooper();
        assertEquals(CountryConstants.budgets[2], PlayerCountry.getInstance().getMainResources().getBudget(), 0.001);

        // The same intent, carried by the recreated screen, does not restart the game again.
        PlayerCountry.getInstance().getMainResources().setBudget(777);
        // recreate hands the same "Restart" intent to the new instance. The budget staying at 777
        // shows that the game was not rebuilt a second time.
        reloaded.recreate();
        ShadowLooper.idleMainLooper();
        assertEquals(777, PlayerCountry.getInstance().getMainResources().getBudget(), 0.001);
    }

    @Test
    public void brokenNewGameLoadRestartsOnce() throws Exception {
        Activity menu = MainMenuTest.launch(true);
        // Setting the flag to true stands for a new-game load that never finished. The null first
        // country leaves the loaded data broken.
        menu.getSharedPreferences("SharedPrefs", Context.MODE_PRIVATE).edit().putBoolean("NewGameLoadingStatus", true).commit();
        CountriesController.getInstance().getCountryNonSort().set(0, null);
        Context app = menu.getApplicationContext();
        Activity broken = Robolectric.buildActivity(MainActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        // The broken start must ask for exactly one restart, through a "Restart" intent.
        Intent restart = shadowOf(broken).getNextStartedActivity();
        assertTrue(restart.getBooleanExtra("Restart", false));

        Activity reloaded = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        ShadowLooper.idleMainLooper();
        // The restarted screen starts nothing further, the first country is back and the flag is
        // cleared. So the recovery stops after a single restart and does not loop.
        assertNull(shadowOf(reloaded).getNextStartedActivity());
        assertNotNull(CountriesController.getInstance().getCountryNonSort().get(0));
        assertFalse(menu.getSharedPreferences("SharedPrefs", Context.MODE_PRIVATE).getBoolean("NewGameLoadingStatus", true));
    }

    @Test
    public void rewardedMissionStaysRewardedAfterReload() throws Exception {
        MainMenuTest.launch(true);
        MissionsController.getInstance().updateMission(MissionType.BUILD, "SAWMILL", 5);
        MissionsActivity missions = Robolectric.buildActivity(MissionsActivity.class, new Intent()).setup().get();
        ShadowLooper.idleMainLooper();
        RecyclerView rows = missions.findViewById(R.id.emptyRecView);
        // Measuring and laying out the RecyclerView makes it bind its rows. Without a layout,
        // findViewHolderForAdapterPosition finds no holder.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 3000);
        rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.missionButton).performClick();
        ShadowLooper.idleMainLooper();
        int experience = PlayerCountry.getInstance().getExperience();
        // Taking the reward for the sawmill mission must give exactly 10 experience.
        assertEquals(10, experience);

        GameEngineController.saveGame(true);
        GameEngineController.restartGame();
        // The first mission is the sawmill BUILD mission updated above. It comes back from the
        // save with progress 5 and its reward already taken.
        Mission sawmills = MissionsController.getInstance().getMissions().get(0);
        assertEquals(5, sawmills.getProgress());
        assertTrue(sawmills.isRewardTaken());
        // A second pickup after the reload must leave the experience unchanged, so the reward
        // cannot be taken twice.
        MissionsController.getInstance().pickUpMissionReward(MissionType.BUILD, "SAWMILL");
        assertEquals(experience, PlayerCountry.getInstance().getExperience());
    }

    @Test
    public void queuedQuarryKeepsItsDaysLeftAfterReload() throws Exception {
        MainMenuTest.launch(true);
        Activity production = Robolectric.buildActivity(ProductionActivity.class, new Intent()).setup().get();
        ShadowLooper.idleMainLooper();
        ((ViewGroup) production.findViewById(R.id.rowsList)).getChildAt(FossilBuildingType.QUARRY.ordinal()).performClick();
        ShadowLooper.idleMainLooper();
        Dialog order = shownDialog(production).getDialog();
        ((TextView) order.findViewById(R.id.quantity)).setText("1");
        order.findViewById(R.id.buildButton).performClick();
        ShadowLooper.idleMainLooper();
        BigInteger ordered = FossilBuildingController.getInstance().getDaysLeft(FossilBuildingType.QUARRY);

        // The clock runs until the third day of a month, so days left must drop below the value
        // read when the quarry was ordered.
        runClockUntil(production, () -> CalendarController.getInstance().getCurrentDate().get(Calendar.DAY_OF_MONTH) >= 3);
        BigInteger left = FossilBuildingController.getInstance().getDaysLeft(FossilBuildingType.QUARRY);
        assertTrue(left.compareTo(ordered) < 0);
        GameEngineController.saveGame(false);
        GameEngineController.restartGame();
        // saveGame(false) and a restart must keep the exact remaining count, not reset it to the
        // full build time.
        assertEquals(left, FossilBuildingController.getInstance().getDaysLeft(FossilBuildingType.QUARRY));
    }

    @Test
    public void endOfTheGameIsToldOnce() throws Exception {
        Activity menu = MainMenuTest.launch(true);
        Calendar last = Calendar.getInstance();
        // The last day of 1949 is set, so the next tick of the clock ends the game.
        last.set(1949, Calendar.DECEMBER, 31);
        CalendarController.getInstance().setCurrentDate(last);
        // The stop condition is that the game switched itself to pause. runClockUntil presses
        // pause anyway, but only after the condition has held.
        runClockUntil(menu, () -> CalendarController.getInstance().getCheckedButton() == R.id.pauseButton);
        DialogFragment told = shownDialog(menu);
        assertEquals(menu.getString(R.string.game_ended),
                ((TextView) told.getDialog().findViewById(R.id.infoMessage)).getText().toString());
        told.dismiss();
        ShadowLooper.idleMainLooper();

        // A second run after the message was dismissed must show no dialog, and the date must not
        // move past 31-12-1949.
        runClockUntil(menu, () -> CalendarController.getInstance().getCheckedButton() == R.id.pauseButton);
        assertNull(shownDialog(menu));
        assertEquals("31-12-1949", CalendarController.getInstance().getCurrentDateString());
    }
}
