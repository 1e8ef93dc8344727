/*
 * Every game screen is built on this class. onCreate hands the screen to GameEngineController and
 * opens the SharedPrefs file. setContentView wraps the screen's own layout in activity_base, so it
 * gets the toolbar and the news line. While a screen is in front, CalendarController drives the
 * clock at the speed checked on the toolbar; the day, resource and speed callbacks refresh the
 * date, the gold and the switch. onResume makes the screen the engine's context again, and onStop
 * pauses the clock only when no other screen has taken over. The static flags are shared by all
 * screens. The restart, reload and locale methods rebuild the game or reopen MainActivity as the
 * only screen.
 */
package com.garvavo.alternativehistory20tgcentury.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.garvavo.alternativehistory20tgcentury.CountryConstants;
import com.garvavo.alternativehistory20tgcentury.R;
import com.garvavo.alternativehistory20tgcentury.controllers.CalendarController;
import com.garvavo.alternativehistory20tgcentury.controllers.CountriesController;
import com.garvavo.alternativehistory20tgcentury.controllers.GameEngineController;
import com.garvavo.alternativehistory20tgcentury.controllers.GameNewStartErrorController;
import com.garvavo.alternativehistory20tgcentury.controllers.IdeologyController;
import com.garvavo.alternativehistory20tgcentury.controllers.InteractiveController;
import com.garvavo.alternativehistory20tgcentury.controllers.TimerController;
import com.garvavo.alternativehistory20tgcentury.dialogs.AdRewardDialog;
import com.garvavo.alternativehistory20tgcentury.enums.BanditType;
import com.garvavo.alternativehistory20tgcentury.enums.EventType;
import com.garvavo.alternativehistory20tgcentury.enums.IdeologyType;
import com.garvavo.alternativehistory20tgcentury.enums.InAppPurchaseType;
import com.garvavo.alternativehistory20tgcentury.enums.MilitaryActionType;
import com.garvavo.alternativehistory20tgcentury.enums.OtherResourceType;
import com.garvavo.alternativehistory20tgcentury.fragments.NewsLineFragment;
import com.garvavo.alternativehistory20tgcentury.interfaces.GameSpeedUpdated;
import com.garvavo.alternativehistory20tgcentury.interfaces.OnDayChanged;
import com.garvavo.alternativehistory20tgcentury.interfaces.ResourcesUpdated;
import com.garvavo.alternativehistory20tgcentury.models.Country;
import com.garvavo.alternativehistory20tgcentury.models.PlayerCountry;
import com.garvavo.alternativehistory20tgcentury.repository.DatabaseHelper;
import com.garvavo.alternativehistory20tgcentury.utils.BundleUtil;
import com.garvavo.alternativehistory20tgcentury.utils.DateFormatHelper;
import com.garvavo.alternativehistory20tgcentury.utils.KievanLog;
import com.garvavo.alternativehistory20tgcentury.utils.NumberFormatHelper;
import com.garvavo.alternativehistory20tgcentury.utils.ResByName;

import java.util.Date;
import java.util.Locale;

/**
 * Base of every screen: starts the game, tells GameEngineController which screen is in front,
 * and puts the layout under a toolbar with the back button, the title, the gold, the game date,
 * the speed switch (pause, play, fast) and the missions and newspaper buttons, with the news
 * line under it (a tap opens the map).
 */
public class BaseActivity extends AppCompatActivity implements View.OnClickListener,
        GameSpeedUpdated, OnDayChanged, ResourcesUpdated {

    /** Milliseconds of one game day at normal and at fast speed. */
    private static final long PLAY_PERIOD = 1000;
    /**
     * Fast speed runs one game day every 300 ms instead of every 1000 ms, about 3.3 times as fast;
     * updateGameSpeedSwitch passes the chosen period to CalendarController.playGameWithSpeed.
     */
    private static final long ACCELERATE_PERIOD = 300;

    /** Clicks that start something are ignored while true (GameEngineController.disableClicks). */
    public static boolean disabledClick;
    /** Bandits that the news line points at; the news line opens the map on them. */
    public static BanditType banditTypeForNotification;
    /** Back was pressed during the tutorial; the main menu starts the tutorial again. */
    protected static boolean isTutorialBackPressed;

    /**
     * Set in onSaveInstanceState and cleared in onStart and onResume, so it is true only between a
     * state save and the screen coming back.
     */
    protected boolean savedInstanceStateDone;
    /**
     * True from onPause until the next onResume.
     */
    protected boolean paused;
    /**
     * This class only resets it to false, on every onResume.
     */
    protected boolean isStartNewActivity;
    /**
     * Counts the calls to initTutorial; nothing here resets it.
     */
    protected int initTutorialTries;
    /** The whole screen: toolbar and content. */
    protected ViewGroup fullView;
    /**
     * The private "SharedPrefs" file, opened in onCreate; this class writes the
     * FirstLoadGameSelectCountry and NewGameLoadingStatus flags to it.
     */
    protected SharedPreferences sharedPreferences;
    /** Shown while the game restarts. */
    protected Dialog loadingDialog;

    /**
     * These views are found in setContentView and stay null on a screen that never calls it. That
     * is why showToolbarData, showGold and updateGameSpeedSwitch check them for null.
     */
    private View toolbar;
    private TextView goldText;
    private TextView dateText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The context is handed over before getInstance is called, so this screen is already the
        // engine's context when getInstance runs.
        GameEngineController.setContext(this);
        GameEngineController.getInstance();
        sharedPreferences = getSharedPreferences("SharedPrefs", Context.MODE_PRIVATE);
    }

    /**
     * Shows the layout under the toolbar.
     */
    @Override
    public void setContentView(int layoutResID) {
        // The requested layout does not replace the screen. activity_base is set instead, and the
        // requested layout is inflated into its baseContent container, which gives every screen
        // the same toolbar and news line.
        super.setContentView(R.layout.activity_base);
        fullView = findViewById(R.id.baseRoot);
        getLayoutInflater().inflate(layoutResID, findViewById(R.id.baseContent), true);
        toolbar = findViewById(R.id.toolbar);
        goldText = findViewById(R.id.toolbarGold);
        dateText = findViewById(R.id.toolbarDate);
        ((TextView) findViewById(R.id.toolbarTitle)).setText(getTitle());
        // All six toolbar buttons go to onClick, which tells them apart by view id.
        int[] buttons = {R.id.toolbarBack, R.id.pauseButton, R.id.playButton, R.id.accelerateButton,
                R.id.toolbarMissions, R.id.toolbarNewspaper};
        for (int button : buttons) {
            findViewById(button).setOnClickListener(this);
        }
        // Fills in the date and gold at once instead of waiting for the next day or resource
        // callback.
        showToolbarData();
        // commitNow adds the news line synchronously, so onResume can find it by id right
        // afterwards.
        getSupportFragmentManager().beginTransaction().replace(R.id.newsLine, new NewsLineFragment()).commitNow();
    }

    @Override
    protected void onStart() {
        super.onStart();
        savedInstanceStateDone = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resumed screen becomes the engine's context again; onStop compares against this to
        // tell "another screen came to the front" from "the app went to the background".
        GameEngineController.setContext(this);
        savedInstanceStateDone = false;
        paused = false;
        // Clicks that were blocked on another screen are allowed again here.
        disabledClick = false;
        isStartNewActivity = false;
        showToolbarData();
        // Re-applies the stored speed. This also restarts the clock if onStop paused it while the
        // app was in the background.
        updateGameSpeedSwitch();
        NewsLineFragment newsLine = (NewsLineFragment) getSupportFragmentManager().findFragmentById(R.id.newsLine);
        // The fragment is absent on a screen that never called setContentView, so it is
        // null-checked.
        if (newsLine != null) {
            newsLine.setNewsLineClickListener();
            newsLine.onNewsUpdated();
        }
    }

    @Override
    protected void onPause() {
        paused = true;
        super.onPause();
    }

    @Override
    protected void onStop() {
        // No other screen of the game came to the front: the app went to the background, so the
        // clock stops until a screen resumes.
        if (GameEngineController.getContext() == this) {
            CalendarController.getInstance().pauseGame();
        }
        super.onStop();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        savedInstanceStateDone = true;
        super.onSaveInstanceState(outState);
    }

    /**
     * The player leaves the screen, so it leaves the stack of opened screens that the main menu
     * reopens.
     */
    @Override
    public void finish() {
        GameEngineController.removeActivityFromStack(this);
        super.finish();
    }

    @Override
    public void onBackPressed() {
        // Any tutorial step other than 0 counts as a tutorial in progress; the flag is set before
        // the screen closes.
        if (InteractiveController.getInstance().getStep() != 0) {
            isTutorialBackPressed = true;
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.toolbarBack) {
            onBackPressed();
        } else if (id == R.id.pauseButton || id == R.id.playButton || id == R.id.accelerateButton) {
            CalendarController calendar = CalendarController.getInstance();
            // Speed taps during the no-tap period are dropped completely, so neither the stored
            // speed nor the switch changes.
            if (calendar.isNoTapPeriod()) return;
            KievanLog.user("BaseActivity -> speed " + getResources().getResourceEntryName(id));
            // The checked button id is itself the stored speed; updateGameSpeedSwitch turns it
            // into a clock period.
            calendar.setCheckedButton(id);
            updateGameSpeedSwitch();
        } else if (id == R.id.toolbarMissions && !disabledClick) {
            startActivity(new Intent(this, MissionsActivity.class));
        } else if (id == R.id.toolbarNewspaper && !disabledClick) {
            startActivity(new Intent(this, NewspaperActivity.class));
        }
    }

    /**
     * Shows the checked speed on the switch and runs the game clock at that speed.
     */
    @Override
    public void updateGameSpeedSwitch() {
        CalendarController calendar = CalendarController.getInstance();
        int checked = calendar.getCheckedButton();
        // The button alpha is set only when this screen has a toolbar, but the clock below is set
        // in every case.
        if (toolbar != null) {
            for (int button : new int[]{R.id.pauseButton, R.id.playButton, R.id.accelerateButton}) {
                // The checked button is fully opaque, and the other two are drawn at 0.4 alpha.
                findViewById(button).setAlpha(button == checked ? 1f : 0.4f);
            }
        }
        if (checked == R.id.playButton) {
            calendar.playGameWithSpeed(PLAY_PERIOD);
        } else if (checked == R.id.accelerateButton) {
            calendar.playGameWithSpeed(ACCELERATE_PERIOD);
        } else {
            // Any other checked id, including the pause button, pauses the clock.
            calendar.pauseGame();
        }
    }

    @Override
    public void onDayChanged(Date date) {
        // Each new day shows the date and reads the gold again from PlayerCountry.
        if (dateText != null) dateText.setText(DateFormatHelper.formatDate(date));
        showGold();
    }

    @Override
    public void onResourcesUpdated() {
        showGold();
    }

    private void showToolbarData() {
        // Without toolbar views there is nothing to fill.
        if (dateText == null) return;
        dateText.setText(CalendarController.getInstance().getCurrentDateString());
        showGold();
    }

    private void showGold() {
        if (goldText != null) {
            // The gold shown is the player's budget, formatted through NumberFormatHelper.
            goldText.setText(NumberFormatHelper.formatNumber(PlayerCountry.getInstance().getMainResources().getBudget()));
        }
    }

    /**
     * This and the two helpers below need setContentView to have run; GONE also frees the button's
     * space in the toolbar.
     */
    protected void hideBackButton() {
        findViewById(R.id.toolbarBack).setVisibility(View.GONE);
    }

    protected void hideNewspaperButton() {
        findViewById(R.id.toolbarNewspaper).setVisibility(View.GONE);
    }

    protected void hideMissionsButton() {
        findViewById(R.id.toolbarMissions).setVisibility(View.GONE);
    }

    /** Shows or hides the whole toolbar. */
    protected void setToolbarVisibility(int visibility) {
        // toolbar is null before setContentView, so calling this earlier throws.
        toolbar.setVisibility(visibility);
    }

    /**
     * Called on the main thread by UpdatesListener.updateFrag/update for this activity's class;
     * screens that show live data override it.
     */
    public void update(Object arg) {
    }

    /**
     * The country choice of the first start. The game stands still until a country is chosen;
     * another country than the current one starts a new game for it.
     */
    public void showChangeCountryDialog(int lastSpeed) {
        // The game stays stopped while the dialog is open. The dialog cannot be cancelled, so a
        // country must be picked to go on.
        CalendarController.getInstance().stopGame();
        String[] names = new String[CountryConstants.names.length];
        // The names are built by id, so a list position equals a country id, and the tapped index
        // is used directly as countryId.
        for (int id = 0; id < names.length; id++) {
            names[id] = ResByName.stringById(id);
        }
        new AlertDialog.Builder(this)
                .setTitle(R.string.select_country_title)
                .setCancelable(false)
                .setItems(names, (dialog, countryId) -> {
                    KievanLog.user("BaseActivity -> country chosen: " + CountryConstants.names[countryId]);
                    // Records that the first-start country choice has been made.
                    sharedPreferences.edit().putBoolean("FirstLoadGameSelectCountry", true).apply();
                    // A running speed given by the caller is the one to go on with; otherwise
                    // the speed saved when the dialog stopped the game.
                    if (lastSpeed == R.id.playButton || lastSpeed == R.id.accelerateButton) {
                        CalendarController.getInstance().setLastSpeed(lastSpeed);
                    }
                    // Picking the current country only resumes the game. Any other id sets
                    // NewGameLoadingStatus to true, builds the new game in the database and
                    // restarts with the loading dialog; the posted restart task clears the flag
                    // again.
                    if (countryId != DatabaseHelper.getPlayerCountryId()) {
                        sharedPreferences.edit().putBoolean("NewGameLoadingStatus", true).apply();
                        DatabaseHelper.newGame(countryId);
                        restartGame(true);
                    } else {
                        CalendarController.getInstance().resumeGame();
                    }
                })
                .show();
    }

    /**
     * Starts the game again from the database; showLoading shows loadingDialog meanwhile.
     */
    public void restartGame(boolean showLoading) {
        KievanLog.main("BaseActivity -> restartGame()");
        if (showLoading) {
            // The dialog cannot be cancelled; it is kept in loadingDialog so the posted task can
            // dismiss it.
            loadingDialog = new AlertDialog.Builder(this)
                    .setMessage(R.string.loading_game)
                    .setCancelable(false)
                    .show();
        }
        // Posted, so the loading dialog is drawn before the restart takes the main thread.
        TimerController.post(() -> {
            GameEngineController.restartGame();
            // The flag is reset only after GameEngineController.restartGame returns, so it stays
            // true for the whole restart.
            sharedPreferences.edit().putBoolean("NewGameLoadingStatus", false).apply();
            GameNewStartErrorController.getInstance().clearNewGameStartError();
            if (loadingDialog != null) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
            // The toolbar and the clock are refreshed from the restarted state, and only then are
            // clicks enabled again.
            showToolbarData();
            updateGameSpeedSwitch();
            GameEngineController.enableClicks();
        });
    }

    /**
     * A new game failed to start: the new game of the player's country is made again and the
     * app reloads.
     */
    public void restartGameIfError() {
        KievanLog.main("BaseActivity -> restartGameIfError()");
        // The database game is rebuilt for the same country id before the app reloads.
        DatabaseHelper.newGame(DatabaseHelper.getPlayerCountryId());
        reloadApp();
    }

    /**
     * Opens the main menu anew, as the only screen, and restarts the game there.
     */
    public void reloadApp() {
        KievanLog.main("BaseActivity -> reloadApp()");
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("Restart", true);
        // NEW_TASK together with CLEAR_TASK drops every open screen, so MainActivity starts as the
        // only one, with the Restart extra set.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        GameEngineController.clearControllerRestarted();
        startActivity(intent);
        // The overridden finish also removes this screen from the engine's stack.
        finish();
    }

    /**
     * Cloud saves need Google Play Games, which the game does not have.
     */
    public void showCloudSave() {
        GameEngineController.onEvent(EventType.BASE_INFO, new BundleUtil().mes(R.string.cloud_save_unavailable).get());
    }

    /**
     * Switches the app to the language and opens the main menu again in it.
     */
    public void changeLocale(String language) {
        Locale locale = new Locale(language);
        // The default locale and the resources of both the activity and the application are
        // switched, so strings loaded through either context use the new language.
        Locale.setDefault(locale);
        Configuration configuration = new Configuration(getResources().getConfiguration());
        configuration.setLocale(locale);
        getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());
        getApplicationContext().getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());
        // The same cleared-task start as reloadApp, but with the AfterLocale extra instead of
        // Restart.
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("AfterLocale", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        GameEngineController.clearControllerRestarted();
        startActivity(intent);
        finish();
    }

    /**
     * Hands the screen to the tutorial, which marks what to tap.
     */
    protected void initTutorial() {
        // Each call is counted, and InteractiveController gets the whole screen view, toolbar
        // included.
        initTutorialTries++;
        InteractiveController.getInstance().uiLoaded(fullView);
    }

    /**
     * The in-app store stand-in answers unpaid: nothing can be bought, so onPurchased never runs
     * and the player is told.
     */
    public void buyInAppShopProduct(InAppPurchaseType type, Runnable onPurchased) {
        KievanLog.user("BaseActivity -> buyInAppShopProduct(" + type + ") not available");
        GameEngineController.onEvent(EventType.BASE_INFO, new BundleUtil().mes(R.string.in_app_purchase_unavailable).get());
    }

    /** Shows the reward of a watched video. */
    public void startCloudAnimation(OtherResourceType type) {
        KievanLog.main("BaseActivity -> startCloudAnimation(" + type + ")");
        // The reward dialog is shown as a fragment tagged "reward"; the type is only logged.
        new AdRewardDialog().show(getSupportFragmentManager(), "reward");
    }

    /**
     * True when every country follows the player's ideology; the game then stops and the
     * victory is shown.
     */
    public boolean checkOnIdeologyVictory() {
        IdeologyType ideology = IdeologyController.getInstance().getIdeology().getCurrentIdeology();
        // The first country with another ideology returns false with no other effect. An empty
        // country list finds no mismatch and is declared a victory.
        for (Country country : CountriesController.getInstance().getCountryNonSort()) {
            if (country.getIdeology() != ideology) {
                return false;
            }
        }
        // The pause and the message are posted to the UI thread, and true is returned at once
        // without waiting for them.
        GameEngineController.runOnUiThread(() -> {
            CalendarController.getInstance().switchToPauseButton();
            GameEngineController.onEvent(EventType.BASE_INFO, new BundleUtil().mes(R.string.ideology_victory).get());
        });
        return true;
    }

    /**
     * Opens the map at the current speed; the arguments tell the map what to show (bandits, an
     * action, a country; -1 = none).
     */
    public void openMap(BanditType banditsType, boolean banditsInfluence, MilitaryActionType actionType, int countryId) {
        Intent intent = new Intent(this, MapActivity.class);
        // The checked button id is passed, so the map can go on at the same speed.
        intent.putExtra("LastSpeed", CalendarController.getInstance().getCheckedButton());
        // Enums are sent as their names and left out when null; CountryId is always put, with -1
        // meaning none.
        if (banditsType != null) intent.putExtra("BanditsType", banditsType.name());
        intent.putExtra("BanditsInfluence", banditsInfluence);
        if (actionType != null) intent.putExtra("ActionType", actionType.name());
        intent.putExtra("CountryId", countryId);
        startActivity(intent);
    }
}
