/*
 * Runs the main menu: a three-column grid whose items each open a game screen, sometimes after an
 * interstitial ad. onCreate acts on intent extras that ask for a restart, a cloud load or a locale
 * change. onStart checks once per instance that a freshly loaded game is intact, and restarts or
 * reloads the app if it is not. onResume replays an intent saved on the engine's back stack.
 * Interstitial and rewarded ads are loaded here and reused: the interstitial lives in an instance
 * field, the rewarded ad in static fields that other classes can read.
 */
package com.garvavo.alternativehistory20tgcentury.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.garvavo.alternativehistory20tgcentury.Constants;
import com.garvavo.alternativehistory20tgcentury.R;
import com.garvavo.alternativehistory20tgcentury.adapters.CountryDialogMenuAdapter;
import com.garvavo.alternativehistory20tgcentury.adapters.MainMenuAdapter;
import com.garvavo.alternativehistory20tgcentury.controllers.AdsController;
import com.garvavo.alternativehistory20tgcentury.controllers.CalendarController;
import com.garvavo.alternativehistory20tgcentury.controllers.CountriesController;
import com.garvavo.alternativehistory20tgcentury.controllers.GameEngineController;
import com.garvavo.alternativehistory20tgcentury.controllers.GameNewStartErrorController;
import com.garvavo.alternativehistory20tgcentury.controllers.InAppShopController;
import com.garvavo.alternativehistory20tgcentury.controllers.InteractiveController;
import com.garvavo.alternativehistory20tgcentury.controllers.InvasionController;
import com.garvavo.alternativehistory20tgcentury.controllers.TimerController;
import com.garvavo.alternativehistory20tgcentury.controllers.TradeController;
import com.garvavo.alternativehistory20tgcentury.controllers.UserSettingsController;
import com.garvavo.alternativehistory20tgcentury.enums.EventType;
import com.garvavo.alternativehistory20tgcentury.enums.MainMenuItemType;
import com.garvavo.alternativehistory20tgcentury.enums.MinistriesType;
import com.garvavo.alternativehistory20tgcentury.models.Country;
import com.garvavo.alternativehistory20tgcentury.models.PlayerCountry;
import com.garvavo.alternativehistory20tgcentury.utils.BundleUtil;
import com.garvavo.alternativehistory20tgcentury.utils.KievanLog;
import com.garvavo.alternativehistory20tgcentury.utils.StorageListener;

import java.util.List;

public class MainActivity extends BaseActivity implements MainMenuAdapter.MainMenuOnClickListener {

    /**
     * Both are set in onCreate. Until then adapter is null, which is why desertionUpdated checks
     * it before refreshing.
     */
    private RecyclerView mainMenu;
    private MainMenuAdapter adapter;

    /**
     * Becomes true only after onStart's checks pass. Every early return in onStart leaves it
     * false, so the next onStart checks again.
     */
    private boolean loadingChecked;
    private boolean interstitialAdLoading = false;
    /**
     * Debounce flag for the back button. A timer clears it 600 ms after a press.
     */
    private boolean backPressed;

    /**
     * The screen the user picked, kept while an interstitial is on screen. The ad callbacks start
     * it and then null it.
     */
    private Intent intentAfterAd;
    private InterstitialAd interstitialAd;

    /**
     * Attached to every loaded interstitial in onAdLoaded. It pauses background music while the ad
     * covers the screen.
     */
    private final FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {
        @Override
        public void onAdShowedFullScreenContent() {
            if (UserSettingsController.isPlayMusic()) {
                UserSettingsController.stopBackgroundMusic();
            }
        }

        @Override
        public void onAdDismissedFullScreenContent() {
            KievanLog.main("Main Activity -> Interstitial Ad shown, launching activity");
            // Dropping the used ad lets the next loadInterstitialAd call request a new one.
            interstitialAd = null;

            // Music, the game calendar and the pending screen are all resumed on the UI thread.
            // The engine's interstitialAdShown call below runs outside this block, so it can run
            // before the block does.
            GameEngineController.runOnUiThread(() -> {
                if (UserSettingsController.isPlayMusic()) {
                    UserSettingsController.playBackgroundMusic();
                }
                CalendarController.getInstance().resumeGame();
                if (intentAfterAd != null)
                    startActivity(intentAfterAd);
                intentAfterAd = null;
            });
            GameEngineController.getInstance().interstitialAdShown();
        }

        @Override
        public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
            KievanLog.error("MainActivity-> " + adError.toString());
            // An ad that can't be shown is dropped as a shown one is, so a fresh one is loaded,
            // and the screen the user picked opens at once.
            interstitialAd = null;
            GameEngineController.runOnUiThread(() -> {
                if (intentAfterAd != null)
                    startActivity(intentAfterAd);
                intentAfterAd = null;
            });
        }
    };
    /**
     * Static, so a single rewarded load can be in flight across all MainActivity instances. Both
     * load callbacks clear it.
     */
    static boolean videoAdLoading;
    /**
     * Public and static so other classes can show the cached ad. It is set in RewardedAdLoader and
     * nulled when the ad is dismissed.
     */
    public static RewardedAd rewardedAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_empty_recycler_view);
        hideBackButton();
        mainMenu = findViewById(R.id.emptyRecView);
        adapter = new MainMenuAdapter(this, this);
        mainMenu.setAdapter(adapter);
        // Three spans per row. With the lookup below, an item of view type 2 at position 0 fills a
        // whole row, while other items sit three to a row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // view type 2 spans the whole row
                return adapter.getItemViewType(position) == 2 ? 3 : 1;
            }
        });
        gridLayoutManager.setAutoMeasureEnabled(false);
        mainMenu.setLayoutManager(gridLayoutManager);
        // The result is discarded, so the call is made only for what getInstance does on first
        // use. It is skipped when the game starts with a 3D battle.
        if (GameEngineController.isNotStartGameWith3DBattle()) {
            AdsController.getInstance();
        }
        Intent intent = getIntent();
        // Restart, cloud load and locale change are each ignored once the controller has already
        // been restarted. AfterLocale is handled either way.
        if (intent.getExtras() != null) {
            if (intent.hasExtra("Restart") && !GameEngineController.isControllerRestarted()) {
                if (intent.getExtras().getBoolean("Restart")) {
                    // Clicks are blocked before the restart begins, so no menu item can open a
                    // screen while game data is rebuilt.
                    GameEngineController.disableClicks();
                    KievanLog.main("MainActivity -> onCreate -> super.restartGame " + this.hashCode());
                    super.restartGame(true);
                }
            }
            if (intent.hasExtra("CloudLoad") && !GameEngineController.isControllerRestarted()) {
                if (intent.getExtras().getBoolean("CloudLoad")) {
                    KievanLog.main("MainActivity -> onCreate -> super.showCloudSave " + this.hashCode());
                    super.showCloudSave();
                }
            }
            if (intent.hasExtra("ChangeLocale") && !GameEngineController.isControllerRestarted()) {
                String locale = intent.getExtras().getString("ChangeLocale");
                // A null or empty locale leaves the current one in place.
                if (locale != null && !locale.equals("")) {
                    KievanLog.main("MainActivity -> onCreate -> super.changeLocale to " + locale + " " + this.hashCode());
                    super.changeLocale(locale);
                    // The Crashlytics custom key records the chosen locale with any later crash
                    // report.
                    FirebaseCrashlytics.getInstance().setCustomKey("Локализация", locale);
                }
            }
            // Only the presence of this extra matters; its value is never read. It refreshes
            // cached texts and country names built in the old language and resets the country
            // dialog's stored height.
            if (intent.hasExtra("AfterLocale")) {
                PlayerCountry.getInstance().updateMaintenanceText();
                TradeController.getInstance().updateTradeDate();
                CountriesController.getInstance().updateAllCountryNameTrans();
                CountryDialogMenuAdapter.resetMenuHeight();
            }
        }

        // A non-null result makes the engine raise an event about resources that became
        // unavailable after an update.
        if (GameEngineController.getInstance().getUnavailableFossilResourcesAfterUpdate() != null) {
            GameEngineController.onEvent(EventType.UNAVAILABLE_RESOURCES_AFTER_UPDATE, null);
        }
        // This uses the inherited preferences field. Until FirstLoadGameSelectCountry is true,
        // each creation offers the country choice, passing the calendar's last speed.
        if (!sharedPreferences.getBoolean("FirstLoadGameSelectCountry", false)) {
            showChangeCountryDialog(CalendarController.getInstance().getLastSpeed());
        }
        // Logs seconds since Constants.firstStartGame. For example, 4500 ms of elapsed time logs
        // 4.5.
        KievanLog.log((System.currentTimeMillis() - Constants.firstStartGame) / 1000.0 + " seconds after all loading mainActivity");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Coming back to the menu after a back press in the tutorial restarts the tutorial with
        // its try counter reset.
        if (isTutorialBackPressed) {
            isTutorialBackPressed = false;
            initTutorialTries = 0;
            initTutorial();
        }

        if (loadingChecked) {
            return;
        }
        // The restart asked by the intent has not run yet: its data is not the one to check.
        if (loadingDialog != null) {
            return;
        }

        // A true NewGameLoadingStatus marks a new-game load that this method has not yet
        // confirmed. It is cleared only at the end, after every check passes.
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("SharedPrefs", Context.MODE_PRIVATE);
        boolean newGameLoadingStatus = sharedPreferences.getBoolean("NewGameLoadingStatus", false);

        KievanLog.log("MainActivity onStart() isRestartInProcess " + GameEngineController.isRestartInProcess()
                + " isNewGameStartError " + GameNewStartErrorController.getInstance().isNewGameStartError());
        // An error already recorded by the error controller triggers the restart path at once,
        // before any data is inspected.
        if (GameNewStartErrorController.getInstance().isNewGameStartError()) {
            KievanLog.main("MainActivity -> onStart -> resources loading error, restart " + this.hashCode());
            super.restartGameIfError();
            return;
        }

        // With no restart running and a new-game load pending, the controller checks whether
        // loading was cut off. If it flags an error, the whole app is reloaded, unless a restart
        // started meanwhile and its loading dialog is already up.
        if (!GameEngineController.isRestartInProcess() && newGameLoadingStatus) {
            GameNewStartErrorController.getInstance().checkIfRestartLoadingInterrupted();
            if (GameNewStartErrorController.getInstance().isNewGameStartError()) {
                KievanLog.main("MainActivity -> fullRestartGameIfError() checking...");
                if (GameEngineController.isRestartInProcess()) {
                    if (loadingDialog != null) {
                        return;
                    }
                }
                KievanLog.main("MainActivity -> fullRestartGameIfError() ERROR IN GAME LOAD, RESTARTING GAME...");
                reloadApp();
                return;
            }
        }

        // The game counts as broken if the countries controller is missing or any entry in the
        // unsorted list is null. The loop keeps going after the first null so that every null
        // index is logged.
        boolean isBrokenGame = false;
        CountriesController countriesController = CountriesController.getInstance();
        if (countriesController == null) {
            KievanLog.main("MainActivity -> onStart -> CountriesController null " + this.hashCode());
            isBrokenGame = true;
        } else {
            List<Country> countries = countriesController.getCountryNonSort();
            for (int i = 0; i < countries.size(); i++) {
                if (countries.get(i) == null) {
                    KievanLog.main("MainActivity -> onStart -> Country " + i + " null");
                    isBrokenGame = true;
                }
            }
        }

        // Both operands are already booleans, so & gives the same result as &&. A broken game
        // forces a restart only while a new-game load is pending; with the flag false, the method
        // falls through and marks the check done.
        if (newGameLoadingStatus & isBrokenGame) {
            KievanLog.main("MainActivity -> onStart -> loading error, restart");
            super.restartGameIfError();
            return;
        }

        loadingChecked = true;

        if (newGameLoadingStatus) {
            // apply writes the change asynchronously. Once the flag is false, later launches skip
            // the new-game checks.
            sharedPreferences.edit()
                    .putBoolean("NewGameLoadingStatus", false)
                    .apply();
        }
    }

    @Override
    protected void onResume() {
        // The menu is refreshed and a rewarded ad is requested on every resume, before any screen
        // is replayed from the back stack.
        desertionUpdated();
        loadRewardedAd();
        // Replay happens only when no restart is running and both a saved intent and a top
        // activity exist. If the top activity is ParleyWarActivity, the back stack is cleared
        // after the start; otherwise it is kept. Both branches set isStartNewActivity.
        if (!GameEngineController.isRestartInProcess()) {
            Intent intent = GameEngineController.getIntentFromBackstack();
            if (intent != null && GameEngineController.getTopActivity() !=null && GameEngineController.getTopActivity().getName().getName().equals(ParleyWarActivity.class.getCanonicalName())) {
                KievanLog.main("BaseActivity -> MainActivity -> onResume() -> start from back stack");
                startActivity(intent);
                GameEngineController.clearBackStack();
                isStartNewActivity = true;
            }
            else if (intent != null && GameEngineController.getTopActivity() !=null) {
                KievanLog.main("BaseActivity -> MainActivity -> onResume() -> start from back stack");
                startActivity(intent);
                isStartNewActivity = true;
            }
        }
        // super.onResume runs last, after any startActivity above.
        super.onResume();
    }

    /**
     * Work is posted to the UI thread, so this can be called from any thread. Clearing the
     * recycled view pool stops stale holders from being reused before the full rebind.
     */
    public void desertionUpdated() {
        runOnUiThread(() -> {
            if (adapter != null) {
                mainMenu.getRecycledViewPool().clear();
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void menuItemSelected(MainMenuItemType type) {
        if (!GameEngineController.isRestartInProcess()) {
            if (disabledClick || paused) {
                return;
            }
            switch (type) {
                case ARMY:
                    KievanLog.user("Main Activity -> Army");
                    showInterstitialAd(StaffActivity.class, null);
                    break;
                case DRAFT:
                    KievanLog.user("Main Activity -> Recruitment");
                    showInterstitialAd(DraftActivity.class, null);
                    break;
                case TRADE:
                    KievanLog.user("Main Activity -> Trade");
                    showInterstitialAd(TradeActivity.class, null);
                    break;
                case PRODUCTION:
                    KievanLog.user("Main Activity -> MinistryProductionFragment");
                    showInterstitialAd(ProductionActivity.class, null);
                    break;
                case TRIBUTE:
                    KievanLog.user("Main Activity -> Tribute");
                    showInterstitialAd(TributeActivity.class, null);
                    break;
                case LAWS:
                    KievanLog.user("Main Activity -> Laws");
                    showInterstitialAd(LawsActivity.class, null);
                    break;
                case EDUCATION:
                    KievanLog.user("Main Activity -> Education");
                    showInterstitialAd(MinistryActivity.class, MinistriesType.Ministries.EDUCATION);
                    break;
                // FOREIGN opens the meetings screen. FOREIGN_AFFAIRS, below, opens the foreign
                // ministry.
                case FOREIGN:
                    KievanLog.user("Main Activity -> International Meetings");
                    showInterstitialAd(MeetingsActivity.class, null);
                    break;
                case FOREIGN_AFFAIRS:
                    KievanLog.user("Main Activity -> Foreign Affairs");
                    showInterstitialAd(MinistryActivity.class, MinistriesType.Ministries.FOREIGN);
                    break;
                case HEALTH:
                    KievanLog.user("Main Activity -> Foreign Health");
                    showInterstitialAd(MinistryActivity.class, MinistriesType.Ministries.HEALTH);
                    break;
                case CULTURE:
                    KievanLog.user("Main Activity -> Foreign Culture");
                    showInterstitialAd(MinistryActivity.class, MinistriesType.Ministries.CULTURE);
                    break;
                case POPULATION:
                    KievanLog.user("Main Activity -> Population");
                    showInterstitialAd(PopulationActivity.class, null);
                    break;
                case RELIGION:
                    KievanLog.user("Main Activity -> Religion");
                    showInterstitialAd(ReligionActivity.class, null);
                    break;
                case STATISTICS:
                    KievanLog.user("Main Activity -> Statistic");
                    showInterstitialAd(StatisticsActivity.class, null);
                    break;
                case SCIENCE:
                    KievanLog.user("Main Activity -> Science");
                    showInterstitialAd(MinistryActivity.class, MinistriesType.Ministries.SCIENCE);
                    break;
                case DEFENCE:
                    KievanLog.user("Main Activity -> Defence");
                    showInterstitialAd(MinistryActivity.class, MinistriesType.Ministries.DEFENCE);
                    break;
                case POLICE:
                    KievanLog.user("Main Activity -> Police");
                    showInterstitialAd(MinistryActivity.class, MinistriesType.Ministries.POLICE);
                    break;
                case SPORT:
                    KievanLog.user("Main Activity -> Sport");
                    showInterstitialAd(MinistryActivity.class, MinistriesType.Ministries.SPORT);
                    break;
                case ENVIRONMENT:
                    KievanLog.user("Main Activity -> Environment");
                    showInterstitialAd(MinistryActivity.class, MinistriesType.Ministries.ENVIRONMENT);
                    break;
                case IDEOLOGY:
                    KievanLog.user("Main Activity -> Ideology");
                    showInterstitialAd(IdeologyActivity.class, null);
                    break;
                case HOUSE_COMMUNAL:
                    KievanLog.user("Main Activity -> Research");
                    showInterstitialAd(MinistryActivity.class, MinistriesType.Ministries.HOUSE_COMMUNAL);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The intent is built first so that the ad callbacks can start it later. Loading is
     * asynchronous, so the load requested here serves a later tap; only an ad cached from an
     * earlier load can be shown now.
     */
    private void showInterstitialAd(Class targetActivity, MinistriesType.Ministries ministryType) {
        intentAfterAd = new Intent(MainActivity.this, targetActivity);
        loadInterstitialAd();
        if (ministryType != null) {
            Bundle bundle = new Bundle();
            // The ministry is passed as String.valueOf of the enum under the "ministriesType" key.
            bundle.putString("ministriesType", String.valueOf(ministryType));
            intentAfterAd.putExtras(bundle);
        }

        // An ad is shown only if the engine allows interstitials, an ad is cached and
        // isAppRunsTenMins is true. Otherwise the screen opens at once and the pending intent is
        // dropped.
        boolean showIfNeeded = GameEngineController.getInstance().isShowInterstitialAd() && interstitialAd != null
                && GameEngineController.getInstance().isAppRunsTenMins();
        if (showIfNeeded) {
            interstitialAd.show(this);
        } else {
            KievanLog.main("MainActivity -> Interstitial Ad NOT shown, launching activity");
            startActivity(intentAfterAd);
            intentAfterAd = null;
        }
    }

    private void loadInterstitialAd() {
        // The restartAds flag drops the cached ad one time and is then reset, so the request below
        // fetches a fresh ad.
        if (AdsController.getInstance().restartAds) {
            interstitialAd = null;
            AdsController.getInstance().restartAds = false;
        }
        boolean isAdsDisable = GameEngineController.getInstance().getInAppShopController().getAdsDisabled();
        //в обучении не имеем рекламу
        boolean isInteractiveDisable = InteractiveController.getInstance().getStep() != 0;

        // A load is requested only when ads are not disabled by purchase and no tutorial step is
        // active, and only after AdsController reports that it is initialised.
        boolean adShouldBeLoaded = !isAdsDisable && !isInteractiveDisable;

        if (adShouldBeLoaded && AdsController.getInstance().isInitialised()) {
            // interstitialAdLoading marks a load in flight. It is set right after the request and
            // reset by both callbacks, so at most one request runs at a time.
            if (GameEngineController.isNetworkAvailable() && interstitialAd == null && !interstitialAdLoading) {
                InterstitialAd.load(GameEngineController.getContext(), AdsController.getInterstitialAdsId(), AdsController.getAdRequest(),
                        new InterstitialAdLoadCallback() {
                            @Override
                            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                                KievanLog.toast("Реклама загружена МЕЖСТРАНИЧНАЯ (Admob)");
                                // The loaded ad is stored with the shared callback attached, so
                                // dismissing it starts whatever screen is pending at that moment.
                                MainActivity.this.interstitialAd = interstitialAd;
                                MainActivity.this.interstitialAd.setFullScreenContentCallback(fullScreenContentCallback);
                                interstitialAdLoading = false;
                            }

                            @Override
                            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                KievanLog.error("MainActivity-> " + loadAdError.toString());
                                interstitialAdLoading = false;
                            }
                        });
                interstitialAdLoading = true;
            }
        }
    }

    /**
     * Static, so it can be called without an instance. It needs network access, no cached rewarded
     * ad, no load in flight and an initialised AdsController. The loading flag is set right after
     * the request is made.
     */
    public static void loadRewardedAd() {
        if (GameEngineController.isNetworkAvailable()) {
            if (rewardedAd == null && !videoAdLoading) {
                if (AdsController.getInstance().isInitialised()) {
                    KievanLog.main("InAppShopRewardedVideoFragment -> loadRewardedVideoAd()");
                    RewardedAd.load(GameEngineController.getContext(), AdsController.getRewardingId(), AdsController.getAdRequest(), new RewardedAdLoader());
                    videoAdLoading = true;
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back presses are ignored during the 600 ms debounce and while any invasion is pending.
        if (backPressed || InvasionController.getInstance().getInvasions().size() > 0) {
            return;
        }
        backPressed = true;
        KievanLog.main("MainActivity -> onBackPressed()");
        // For example, a second press 300 ms after the first is ignored, while a press at 700 ms
        // is handled.
        TimerController.postDelayed(() -> backPressed = false, 600L);

        // During the tutorial the default back handling applies. Otherwise the player must confirm
        // quitting in a dialog.
        if (InteractiveController.getInstance().isAdditionalTutorialStarted() ||
                InteractiveController.getInstance().getStep() >= 1) {
            super.onBackPressed();
        } else {
            GameEngineController.onEvent(EventType.BASE_CONFIRM_MILITARY, new BundleUtil()
                    .mes(R.string.dialog_quit_game_message)
                    .confirm(StorageListener.put(() -> {
                        KievanLog.user("Main Activity -> Back button pressed, user chosen Yes to quit game");
                        // save date
                        UserSettingsController.saveNowDate(CalendarController.getInstance().now);
                        // saveGame runs before finish(). Choosing No only re-enables clicks.
                        GameEngineController.saveGame(false);
                        finish();
                    }))
                    .negate(StorageListener.put(GameEngineController::enableClicks))
                    .put("callNoBeforeDismiss", true)
                    .put("callNoBeforeDismissOutside", true)
                    .get());
        }
    }

    /**
     * Records the game date on every finish path, so quitting through the dialog saves it twice:
     * once before saveGame and once here.
     */
    @Override
    public void finish() {
        super.finish();
        KievanLog.main("Main Activity -> finish()");
        UserSettingsController.saveNowDate(CalendarController.getInstance().now);
    }

    /**
     * A static nested class keeps the load callback from holding a reference to the activity. The
     * success path assigns the ad on the UI thread. Failure clears the loading flag directly, so a
     * later loadRewardedAd call can retry.
     */
    private static class RewardedAdLoader extends RewardedAdLoadCallback {
        @Override
        public void onAdLoaded(@NonNull RewardedAd ad) {
            GameEngineController.runOnUiThread(() -> {
                KievanLog.toast("Реклама загружена МАГАЗИН (Admob)");
                rewardedAd = ad;
                rewardedAd.setFullScreenContentCallback(new RewardedFullScreenCallback());
                videoAdLoading = false;
            });
        }

        @Override
        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
            KievanLog.error(loadAdError.toString());
            videoAdLoading = false;
        }
    }

    /**
     * Pauses and resumes music around the rewarded ad. On dismissal, a pending video reward starts
     * the cloud animation for its ad type and is then cleared. The ad is then nulled so the next
     * loadRewardedAd call fetches a new one.
     */
    private static class RewardedFullScreenCallback extends FullScreenContentCallback {

        @Override
        public void onAdShowedFullScreenContent() {
            if (UserSettingsController.isPlayMusic()) {
                UserSettingsController.stopBackgroundMusic();
            }
        }

        @Override
        public void onAdDismissedFullScreenContent() {
            KievanLog.main("Main Activity -> Interstitial Ad shown, launching activity");

            GameEngineController.runOnUiThread(() -> {
                if (UserSettingsController.isPlayMusic()) {
                    UserSettingsController.playBackgroundMusic();
                }
                if (InAppShopController.getInstance().isVideoReward()) {
                    GameEngineController.getBase().startCloudAnimation(InAppShopController.getInstance().getVideoAdType());
                    InAppShopController.getInstance().setVideoReward(false);
                }
                rewardedAd = null;
            });
        }
    }
}
