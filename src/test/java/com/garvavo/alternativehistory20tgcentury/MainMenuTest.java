/*
 * Starts the app the way the device launcher does, then checks the main menu, the first-start
 * country choice and that every menu entry opens a screen. launch is shared with the other test
 * classes. It resets any loaded game, writes the country-chosen flag before the activity is
 * created, and leaves the game clock paused. texts and findText walk a view tree depth first: the
 * first to print a screen, the second to locate a view by its exact text.
 */
package com.garvavo.alternativehistory20tgcentury;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.garvavo.alternativehistory20tgcentury.activities.MainActivity;
import com.garvavo.alternativehistory20tgcentury.activities.MinistryActivity;
import com.garvavo.alternativehistory20tgcentury.controllers.CalendarController;
import com.garvavo.alternativehistory20tgcentury.controllers.GameEngineController;
import com.garvavo.alternativehistory20tgcentury.models.PlayerCountry;
import com.garvavo.alternativehistory20tgcentury.repository.DatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start of the game and its main menu, as a player meets them.
 */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

    /** Starts the manifest's launcher activity, as the device's launcher does, on a new game. */
    public static Activity launch(boolean countryChosen) throws Exception {
        // A game left loaded by an earlier test is replaced by a fresh one, so every launch starts
        // from the same state.
        if (GameEngineController.isGameLoaded()) {
            DatabaseHelper.newGame(0);
            GameEngineController.restartGame();
        }
        Context app = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the flag is stored before the activity below is created;
        // false brings up the country choice.
        app.getSharedPreferences("SharedPrefs", Context.MODE_PRIVATE).edit()
                .putBoolean("FirstLoadGameSelectCountry", countryChosen).commit();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Resolved from the manifest's launcher entry, so the test follows whichever activity the
        // manifest names.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // Tests count the days themselves: the clock stays paused, also when a dialog resumes the game.
        CalendarController.getInstance().switchToPauseButton();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** The texts of the visible views, in order. */
    static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // A view that is not VISIBLE is skipped along with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        // Empty TextViews add nothing, so the output has no blank lines.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    public static View findText(View view, String text) {
        // Unlike texts, this ignores visibility. The first depth-first match wins, and null means
        // no view has that text.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The README's "show" command runs this test: it prints what the first screen shows. */
    @Test
    public void startShowsMainMenu() throws Exception {
        Activity activity = launch(false);
        assertTrue(activity instanceof MainActivity);
        String screen = texts(activity.getWindow().getDecorView());
        // The latest dialog may already be dismissed, so it is printed only while showing.
        Dialog choice = ShadowDialog.getLatestDialog();
        System.out.println("== " + activity.getClass().getSimpleName() + "\n" + screen
                + (choice != null && choice.isShowing() ? "== dialog\n" + texts(choice.getWindow().getDecorView()) : ""));
        RecyclerView menu = activity.findViewById(R.id.emptyRecView);
        assertTrue(menu.getAdapter().getItemCount() > 20);
        assertTrue(screen.contains("Army"));
        assertTrue(screen.contains("Production"));
    }

    @Test
    public void firstStartOpensCountryChoice() throws Exception {
        Activity activity = launch(false);
        AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(choice);
        assertTrue(choice.isShowing());
        int countries = choice.getListView().getAdapter().getCount();
        assertEquals(CountryConstants.names.length, countries);
        // Picks position 2 with id 2, and the player's id and budget must then match index 2 of
        // the constants.
        choice.getListView().performItemClick(null, 2, 2);
        ShadowLooper.idleMainLooper();
        // Choosing sets the flag, so the choice is not offered again on the next start.
        assertTrue(activity.getSharedPreferences("SharedPrefs", Context.MODE_PRIVATE)
                .getBoolean("FirstLoadGameSelectCountry", false));
        assertEquals(2, DatabaseHelper.getPlayerCountryId());
        assertEquals(2, PlayerCountry.getInstance().getId());
        assertEquals(CountryConstants.budgets[2], PlayerCountry.getInstance().getMainResources().getBudget(), 0.001);
    }

    @Test
    public void everyMenuItemOpensItsScreen() throws Exception {
        Activity activity = launch(true);
        RecyclerView parent = activity.findViewById(R.id.emptyRecView);
        // Holders are created and bound by hand for every position, so rows that are not laid out
        // are covered too.
        RecyclerView.Adapter adapter = parent.getAdapter();
        int screens = 0;
        for (int position = 0; position < adapter.getItemCount(); position++) {
            // Rows of view type 2 are skipped; a tap on the title of every other row must start an
            // activity.
            if (adapter.getItemViewType(position) == 2) continue;
            RecyclerView.ViewHolder holder = adapter.createViewHolder(parent, adapter.getItemViewType(position));
            adapter.bindViewHolder(holder, position);
            TextView title = holder.itemView.findViewById(R.id.menuItemTitle);
            title.performClick();
            // getNextStartedActivity consumes the intent, so each pass sees only its own click's
            // intent, and a null fails with the row's title.
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertNotNull(title.getText().toString(), next);
            // Health goes through the shared MinistryActivity, chosen by the enum name in the
            // "ministriesType" extra.
            if ("Health".contentEquals(title.getText())) {
                assertEquals(MinistryActivity.class.getName(), next.getComponent().getClassName());
                assertEquals("HEALTH", next.getStringExtra("ministriesType"));
            }
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            Activity screen = Robolectric.buildActivity(type, next).setup().get();
            ShadowLooper.idleMainLooper();
            assertTrue(type.getSimpleName(), texts(screen.getWindow().getDecorView()).length() > 0);
            screens++;
        }
        // An exact count makes an added or dropped menu screen fail the test.
        assertEquals(21, screens);
    }
}
