/*
 * Instance state (the observer list, the ad timer and the connection status) lives only until
 * restartGame drops the instance, while the static fields keep the screen context, the back stack
 * and the load flags across it. Day changes flow from updateGameData to the observers in the order
 * startGame added them, so later controllers see what earlier ones changed that day. setContext
 * must run before the first getInstance, since startGame reads the context. onEvent fills in
 * dialog arguments from the controllers, and showDialog moves the showing onto the main thread.
 */
package com.garvavo.alternativehistory20tgcentury.controllers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.garvavo.alternativehistory20tgcentury.Constants;
import com.garvavo.alternativehistory20tgcentury.R;
import com.garvavo.alternativehistory20tgcentury.activities.BaseActivity;
import com.garvavo.alternativehistory20tgcentury.activities.Map3DActivity;
import com.garvavo.alternativehistory20tgcentury.adapters.EnumTitle;
import com.garvavo.alternativehistory20tgcentury.dialogs.ArmyBuildCancelDialog;
import com.garvavo.alternativehistory20tgcentury.dialogs.ArmyBuildDialog;
import com.garvavo.alternativehistory20tgcentury.dialogs.BaseColonizationInfoDialog;
import com.garvavo.alternativehistory20tgcentury.dialogs.BaseDiplomatInfoDialog;
import com.garvavo.alternativehistory20tgcentury.dialogs.BaseInfoDialog;
import com.garvavo.alternativehistory20tgcentury.dialogs.BaseMilitaryInfoDialog;
import com.garvavo.alternativehistory20tgcentury.dialogs.ConfirmationDialog;
import com.garvavo.alternativehistory20tgcentury.dialogs.EspionageDialog;
import com.garvavo.alternativehistory20tgcentury.dialogs.InfoButtonDialog;
import com.garvavo.alternativehistory20tgcentury.dialogs.InstantBuildDialog;
import com.garvavo.alternativehistory20tgcentury.dialogs.MinistryBuildDialog;
import com.garvavo.alternativehistory20tgcentury.dialogs.ResearchDialog;
import com.garvavo.alternativehistory20tgcentury.dialogs.SabotageDialog;
import com.garvavo.alternativehistory20tgcentury.dialogs.TradeInfoDialog;
import com.garvavo.alternativehistory20tgcentury.enums.ArmyBuildType;
import com.garvavo.alternativehistory20tgcentury.enums.ArmyUnitType;
import com.garvavo.alternativehistory20tgcentury.enums.EventType;
import com.garvavo.alternativehistory20tgcentury.enums.FossilBuildingType;
import com.garvavo.alternativehistory20tgcentury.enums.MinistriesType;
import com.garvavo.alternativehistory20tgcentury.enums.PartyType;
import com.garvavo.alternativehistory20tgcentury.enums.StorageType;
import com.garvavo.alternativehistory20tgcentury.factories.MinistryResourcesFactory;
import com.garvavo.alternativehistory20tgcentury.factories.StringsFactory;
import com.garvavo.alternativehistory20tgcentury.models.Country;
import com.garvavo.alternativehistory20tgcentury.models.MainResources;
import com.garvavo.alternativehistory20tgcentury.models.MilitaryAction;
import com.garvavo.alternativehistory20tgcentury.models.PlayerCountry;
import com.garvavo.alternativehistory20tgcentury.models.StackElement;
import com.garvavo.alternativehistory20tgcentury.observer.GameControllerObservable;
import com.garvavo.alternativehistory20tgcentury.observer.GameControllerObserver;
import com.garvavo.alternativehistory20tgcentury.receivers.NetworkBroadcastReceiver;
import com.garvavo.alternativehistory20tgcentury.repository.DatabaseHelper;
import com.garvavo.alternativehistory20tgcentury.utils.BundleUtil;
import com.garvavo.alternativehistory20tgcentury.utils.KievanLog;
import com.garvavo.alternativehistory20tgcentury.utils.NetworkUtil;
import com.garvavo.alternativehistory20tgcentury.utils.ResByName;
import com.garvavo.alternativehistory20tgcentury.utils.StorageListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The hub of the game. Its first getInstance() starts the game: the database, the player's
 * country, the other countries and the controllers that change with each game day. It hands out
 * the controllers, passes the day change to them, keeps the screen in front and the stack of
 * opened screens, and turns game events into the dialogs that show them.
 */
public class GameEngineController implements GameControllerObservable {
    /** One interstitial ad at most every ten minutes, and none in the first ten minutes. */
    private static final long TEN_MINUTES = 10 * 60 * 1000L;

    /**
     * Assigned before startGame runs, so a controller that calls getInstance during start-up gets
     * this same object instead of starting the game again.
     */
    private static GameEngineController ourInstance;
    /**
     * The screen most recently passed to setContext. It is static, so it survives a restart, and
     * every helper below reads whichever screen is current at the moment of the call.
     */
    private static Context context;
    /**
     * True only while restartGame rebuilds the instance; startGame reads it to skip registering
     * the network receiver a second time.
     */
    private static boolean restartInProcess;
    /**
     * Set once a restart completes and left true until clearControllerRestarted.
     */
    private static boolean controllerRestarted;
    /**
     * False from the start of restartGame until the new startGame finishes.
     */
    private static boolean gameLoaded;
    /**
     * Static, so it outlives the instance; restartGame clears it itself.
     */
    private static final List<StackElement> backStack = new ArrayList<>();

    /**
     * Copy-on-write, so updateGameData iterates a snapshot: an observer added or removed during a
     * day change does not throw and takes effect from the next day.
     */
    private final List<GameControllerObserver> observers = new CopyOnWriteArrayList<>();
    /**
     * Taken when the instance is built, so a restart restarts the ten-minute clock.
     * elapsedRealtime keeps counting in deep sleep and ignores wall-clock changes.
     */
    private final long startTime = SystemClock.elapsedRealtime();
    /**
     * Starts at startTime, so the first interstitial is allowed only after ten minutes of running.
     */
    private long lastInterstitialTime = startTime;
    /**
     * Read once in startGame and then changed only through setConnectionStatus; isNetworkAvailable
     * asks afresh instead.
     */
    private int connectionStatus;

    public static GameEngineController getInstance() {
        if (ourInstance == null) {
            ourInstance = new GameEngineController();
            ourInstance.startGame();
        }
        return ourInstance;
    }

    /**
     * Loads the game and sets the day changes going to the controllers.
     */
    private void startGame() {
        // Wall-clock time, unlike startTime, which is elapsed time since boot.
        Constants.firstStartGame = System.currentTimeMillis();
        KievanLog.main("GameEngineController -> startGame()");
        DatabaseHelper.getDb();
        PlayerCountry.getInstance();
        CountriesController.getInstance();
        // context must already be set, both here and for registerReceiver below.
        connectionStatus = NetworkUtil.getConnectivityStatus(context);
        // Once per run of the app; a restart keeps the receiver.
        if (!restartInProcess) {
            // Registered on the application context, so it is tied to the app and not to the
            // screen in front, which may finish.
            context.getApplicationContext().registerReceiver(new NetworkBroadcastReceiver(),
                    new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
        // The order of these calls is the order updateGameData runs the controllers each day, for
        // example fossil resources before population.
        addObserver(FossilResourcesController.getInstance());
        addObserver(FossilBuildingController.getInstance());
        addObserver(ArmyBuildingController.getInstance());
        addObserver(DomesticBuildingController.getInstance());
        addObserver(DraftController.getInstance());
        addObserver(DrillLevelController.getInstance());
        addObserver(ResearchController.getInstance());
        addObserver(MinistriesController.getInstance());
        addObserver(MinistryProductionController.getInstance());
        addObserver(IdeologyController.getInstance());
        addObserver(InvasionController.getInstance());
        addObserver(CaravanController.getInstance());
        addObserver(ColoniesController.getInstance());
        addObserver(DiplomacyController.getInstance());
        addObserver(SpiesController.getInstance());
        addObserver(SaboteurController.getInstance());
        addObserver(StorageController.getInstance());
        addObserver(OfficersController.getInstance());
        addObserver(MissionsController.getInstance());
        addObserver(NewsController.getInstance());
        addObserver(NewspaperController.getInstance());
        addObserver(ReligionController.getInstance());
        addObserver(TradeController.getInstance());
        addObserver(PartyController.getInstance());
        addObserver(MilitaryProductionController.getInstance());
        addObserver(MeetingsController.getInstance());
        addObserver(PopulationController.getInstance());
        // Touched only after every observer is in place, and it is not added as an observer
        // itself.
        CalendarController.getInstance();
        // Set last, so isGameLoaded stays false if any step above throws.
        gameLoaded = true;
    }

    /**
     * Loads the game again from the database (after a new game was made there): every
     * controller drops its state and the game starts anew.
     */
    public static void restartGame() {
        KievanLog.main("GameEngineController -> restartGame()");
        restartInProcess = true;
        gameLoaded = false;
        CalendarController.getInstance().pauseGame();
        // For controllers like DraftController, reset() only nulls the singleton. getInstance here
        // may build one just to drop it, and the next getInstance builds a fresh one.
        AnnexationController.getInstance().reset();
        ArmyBuildingController.getInstance().reset();
        BanditsController.getInstance().reset();
        BigResearchController.getInstance().reset();
        CaravanController.getInstance().reset();
        ColoniesController.getInstance().reset();
        DiplomacyController.getInstance().reset();
        DomesticBuildingController.getInstance().reset();
        DraftController.getInstance().reset();
        DrillLevelController.getInstance().reset();
        FossilBuildingController.getInstance().reset();
        FossilResourcesController.getInstance().reset();
        IdeologyController.getInstance().reset();
        InvasionController.getInstance().reset();
        LawsController.getInstance().reset();
        MeetingsController.getInstance().reset();
        MinistriesController.getInstance().reset();
        MinistryProductionController.getInstance().reset();
        MissionsController.getInstance().reset();
        NewsController.getInstance().reset();
        NewspaperController.getInstance().reset();
        OfficersController.getInstance().reset();
        ReligionController.getInstance().reset();
        ResearchController.getInstance().reset();
        SaboteurController.getInstance().reset();
        SpiesController.getInstance().reset();
        StorageController.getInstance().reset();
        TradeController.getInstance().reset();
        MapController.getInstance().reset();
        PartyController.getInstance().reset();
        PopulationController.getInstance().reset();
        MessagesController.getInstance().reset();
        // Last, as the controllers above may have read them while being reset.
        CalendarController.getInstance().reset();
        CountriesController.getInstance().reset();
        PlayerCountry.reset();
        backStack.clear();
        // Dropping the instance also drops its observer list, which still points to the old
        // controllers. getInstance then builds a new instance whose startGame registers the fresh
        // ones.
        ourInstance = null;
        getInstance();
        // Cleared only after the new startGame, which needed it true to skip the receiver.
        restartInProcess = false;
        controllerRestarted = true;
    }

    public static boolean isGameLoaded() {
        return gameLoaded;
    }

    public static boolean isRestartInProcess() {
        return restartInProcess;
    }

    public static boolean isControllerRestarted() {
        return controllerRestarted;
    }

    /**
     * A new main menu intent is sent: its restart, cloud load or locale change is to be carried out.
     */
    public static void clearControllerRestarted() {
        controllerRestarted = false;
    }

    /**
     * Saves what the controllers keep only in memory: the player's country, the build and draft
     * queues, the storages and the game date.
     */
    public static void saveGame(boolean autoSave) {
        // autoSave only changes the log line; both kinds save the same things in the same order.
        KievanLog.main("GameEngineController -> saveGame(), auto " + autoSave);
        PlayerCountry.getInstance().save();
        ArmyBuildingController.getInstance().save();
        DomesticBuildingController.getInstance().save();
        DraftController.getInstance().save();
        IdeologyController.getInstance().save();
        MinistryProductionController.getInstance().save();
        StorageController.getInstance().save();
        PartyController.getInstance().save();
        DiplomacyController.getInstance().save();
        LawsController.getInstance().save();
        MeetingsController.getInstance().save();
        PopulationController.getInstance().save();
        MissionsController.getInstance().save();
        TradeController.getInstance().save();
        CaravanController.getInstance().save();
        InvasionController.getInstance().save();
        SpiesController.getInstance().save();
        SaboteurController.getInstance().save();
        CalendarController.getInstance().saveTime();
    }

    /**
     * Runs the given UPDATE statements in one transaction.
     */
    public static void addUpdateToDB(List<String> updates) {
        // All or nothing. If an execSQL throws, setTransactionSuccessful is skipped,
        // endTransaction in finally rolls back every statement, and the exception reaches the
        // caller. An empty list commits an empty transaction.
        SQLiteDatabase db = DatabaseHelper.getDb();
        db.beginTransaction();
        try {
            for (String sql : updates) {
                db.execSQL(sql);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    // ---------------------------------------------------------------- the screen in front

    /**
     * Set by every screen when it is created and when it comes to the front.
     */
    public static void setContext(Context context) {
        GameEngineController.context = context;
    }

    public static Context getContext() {
        return context;
    }

    /**
     * Casts the screen in front, so a screen that is not a BaseActivity gives ClassCastException.
     */
    public static BaseActivity getBase() {
        return (BaseActivity) context;
    }

    /**
     * Resolved against the screen in front; with no screen set yet, this throws
     * NullPointerException.
     */
    public static String getString(int resId) {
        return context.getString(resId);
    }

    public static String getString(int resId, Object... formatArgs) {
        return context.getString(resId, formatArgs);
    }

    /**
     * Runs at once on the main thread, else posts to it.
     */
    public static void runOnUiThread(Runnable runnable) {
        // On the main thread the runnable finishes before this returns; from any other thread it
        // is handed to TimerController.post instead.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            TimerController.post(runnable);
        }
    }

    public static DialogMetrics getDisplayMetrics() {
        // A new object on each call, so it reads the size of whichever screen is in front now.
        return new DialogMetrics();
    }

    public static void disableClicks() {
        // A static flag on BaseActivity, so it covers every screen until enableClicks.
        BaseActivity.disabledClick = true;
    }

    public static void enableClicks() {
        BaseActivity.disabledClick = false;
    }

    /**
     * False while the 3D battle is the screen in front.
     */
    public static boolean isNotStartGameWith3DBattle() {
        // Tests the class of the screen in front; a null context also counts as not the 3D battle.
        return !(context instanceof Map3DActivity);
    }

    /**
     * Connection status 0 means no connection.
     */
    public static boolean isNetworkAvailable() {
        // Asks NetworkUtil on each call rather than using the stored connectionStatus.
        return NetworkUtil.getConnectivityStatus(context) != 0;
    }

    public int getConnectionStatus() {
        return connectionStatus;
    }

    public void setConnectionStatus(int connectionStatus) {
        this.connectionStatus = connectionStatus;
    }

    // ---------------------------------------------------------------- interstitial ads

    public boolean isAppRunsTenMins() {
        // Counts from startTime. For example, 9 minutes after the instance was built this is
        // false, and at 10 minutes it is true.
        return SystemClock.elapsedRealtime() - startTime >= TEN_MINUTES;
    }

    public boolean isShowInterstitialAd() {
        // Counts from the last shown ad, or from the start before any ad was shown.
        return SystemClock.elapsedRealtime() - lastInterstitialTime >= TEN_MINUTES;
    }

    public void interstitialAdShown() {
        // Call after showing an ad, so the next one waits another ten minutes.
        lastInterstitialTime = SystemClock.elapsedRealtime();
    }

    // ---------------------------------------------------------------- the stack of opened screens

    public static void addActivityToStack(Activity activity) {
        // Records only the screen's class, under the same replace-on-top rule as addActivity.
        addActivity(new StackElement(activity.getClass()));
    }

    /**
     * Puts the screen on top of the stack; an element of the same screen on top is replaced.
     */
    public static void addActivity(StackElement element) {
        StackElement top = getTopActivity();
        // Classes compare by identity, which holds because there is one Class object per loaded
        // class. For example, stack [Main, Army] plus a new Army element gives [Main, Army] with
        // the new element's state; an Army lower in the stack is not touched.
        if (top != null && top.getName() == element.getName()) {
            backStack.remove(backStack.size() - 1);
        }
        backStack.add(element);
    }

    /**
     * The player left the screen: it leaves the stack.
     */
    public static void removeActivityFromStack(Activity activity) {
        // Searches from the top and removes only the nearest match, so when the same screen is on
        // the stack twice the lower one stays.
        for (int i = backStack.size() - 1; i >= 0; i--) {
            if (backStack.get(i).getName() == activity.getClass()) {
                backStack.remove(i);
                return;
            }
        }
    }

    public static StackElement getTopActivity() {
        // Null on an empty stack, which getIntentFromBackstack tests for.
        return backStack.isEmpty() ? null : backStack.get(backStack.size() - 1);
    }

    /**
     * The intent that reopens the screen on top of the stack with its state, or null.
     */
    public static Intent getIntentFromBackstack() {
        StackElement top = getTopActivity();
        if (top == null) {
            return null;
        }
        Intent intent = new Intent(context, top.getName());
        if (top.getMinistryType() != null) {
            intent.putExtra("ministriesType", top.getMinistryType());
        }
        // -2 marks an int field as unset and null marks an object field as unset; only set values
        // become extras, under the names given here.
        if (top.getTabId() != -2) {
            intent.putExtra("tabId", top.getTabId());
        }
        if (top.getLastSpeed() != -2) {
            intent.putExtra("LastSpeed", top.getLastSpeed());
        }
        if (top.getCountryId() != -2) {
            intent.putExtra("CountryId", top.getCountryId());
        }
        if (top.getCountryType() != null) {
            intent.putExtra("OrderCountryType", top.getCountryType());
        }
        if (top.getIntentFlags() != -2) {
            intent.addFlags(top.getIntentFlags());
        }
        return intent;
    }

    public static void clearBackStack() {
        backStack.clear();
    }

    // ---------------------------------------------------------------- events

    /**
     * Shows the dialog that reads the keys of the event, with the bundle as its arguments. Events
     * that no dialog shows are only logged.
     */
    public static void onEvent(EventType type, Bundle bundle) {
        // Final and assigned once in every case; the default case returns, so showDialog below
        // always gets a dialog.
        final DialogFragment dialog;
        switch (type) {
            case ARMY_BUILD_CONSTRUCTION:
                dialog = new ArmyBuildDialog();
                break;
            case MINISTRY_BUILD_CONSTRUCTION:
                dialog = new MinistryBuildDialog();
                break;
            case CANCEL_BUILD:
                // The army screen names the building as "resourceType", a ministry tab as "type".
                if (bundle.containsKey("resourceType")) {
                    // Going through String.valueOf and then valueOf accepts the building whether
                    // the bundle holds it as the enum or as its name.
                    ArmyBuildType armyBuild = ArmyBuildType.valueOf(String.valueOf(bundle.getSerializable("resourceType")));
                    bundle.putSerializable("ArmyBuildType", armyBuild);
                    // The dialog reads the building as ArmyBuildType and the queued count as the
                    // string Amount.
                    bundle.putString("Amount", String.valueOf(ArmyBuildingController.getInstance().getArmyBuildingQueueItemsByType(armyBuild)));
                    dialog = new ArmyBuildCancelDialog();
                } else {
                    Enum ministryBuild = MinistriesType.buildFromString(bundle.getString("type"));
                    // The caller's bundle is replaced, so only the message with the ministry queue
                    // size and the cancel action reach the dialog.
                    bundle = new BundleUtil().mes(getString(R.string.ministry_build_cancel, MinistryProductionController.getInstance().getQueueSize(ministryBuild)))
                            .confirm(StorageListener.put(() -> MinistryProductionController.getInstance().removeBuildingsFromQueue(ministryBuild))).get();
                    dialog = new ConfirmationDialog();
                }
                break;
            case MINISTRY_BUILD_INFO: {
                Enum ministryBuild = (Enum) bundle.getSerializable("MinistryBuildType");
                bundle = new BundleUtil().mes(MinistryResourcesFactory.getBuildInfo(ministryBuild))
                        .res(MinistryResourcesFactory.getProductionMinistry(ministryBuild, true)).get();
                dialog = new BaseInfoDialog();
                break;
            }
            case COLONIZATION_DETAIL_INFO:
                // Every action is tested. If several share the id, the last one's text wins; if
                // none does, the bundle gets no message.
                for (MilitaryAction action : ColoniesController.getInstance().getActions()) {
                    if (action.getInvasionId() == bundle.getInt("colonizationId")) {
                        bundle.putString("message", getString(R.string.colonization_detail_info,
                                action.getCountryName(), action.getDaysLeft(), action.getFinishDate()));
                    }
                }
                dialog = new BaseColonizationInfoDialog();
                break;
            case DRILL: {
                ArmyUnitType unit = (ArmyUnitType) bundle.getSerializable("ArmyUnitType");
                // The shown level is the next one: a unit at level 2 reads 3.
                bundle = new BundleUtil().mes(getString(R.string.drill_confirm, DrillLevelController.DRILL_DAYS,
                                PlayerCountry.getInstance().getArmyUnitByType(unit).getLevel() + 1))
                        .confirm(StorageListener.put(() -> DrillLevelController.getInstance().startDrill(unit))).get();
                dialog = new ConfirmationDialog();
                break;
            }
            case STORAGE: {
                StorageType storage = StorageType.valueOf(bundle.getString("StorageType"));
                // toBigInteger drops the cost's fraction for the text.
                bundle = new BundleUtil().mes(getString(R.string.storage_build_confirm, StorageController.getInstance().getBuildCost(storage).toBigInteger()))
                        .confirm(StorageListener.put(() -> {
                            // A refused build opens a second dialog through onEvent, reusing the
                            // BASE_INFO path.
                            if (!StorageController.getInstance().buildStorage(storage)) {
                                onEvent(EventType.BASE_INFO, new BundleUtil().mes(R.string.not_enough_gold).get());
                            }
                        })).get();
                dialog = new ConfirmationDialog();
                break;
            }
            case PARTY_DIALOG: {
                PartyType party = PartyType.valueOf(bundle.getString("PartyType"));
                bundle = new BundleUtil().mes(getString(R.string.party_confirm, EnumTitle.of(party), party.getDays(), party.getRating()))
                        .confirm(StorageListener.put(() -> {
                            if (!PartyController.getInstance().startParty(party)) {
                                onEvent(EventType.BASE_INFO, new BundleUtil().mes(R.string.not_enough_gold).get());
                            }
                        })).get();
                // Put into the bundle BundleUtil built, after get(), so the dialog also gets the
                // party's cost.
                bundle.putSerializable("valueOne", party.getCost());
                dialog = new ConfirmationDialog();
                break;
            }
            case SABOTAGE_INFO:
                bundle = new BundleUtil().mes(getString(R.string.sabotage_cooldown, SaboteurController.getInstance().getCooldownTime())).get();
                dialog = new BaseInfoDialog();
                break;
            case UNAVAILABLE_RESOURCES_AFTER_UPDATE: {
                List<String> names = new ArrayList<>();
                // Needs a non-null list. getUnavailableFossilResourcesAfterUpdate returns null
                // when nothing is missing, so this event is for when it has found something.
                for (FossilBuildingType fossil : getInstance().getUnavailableFossilResourcesAfterUpdate()) {
                    names.add(getString(StringsFactory.getProductionBuild(fossil.name())));
                }
                bundle = new BundleUtil().mes(getString(R.string.unavailable_resources_after_update, TextUtils.join(", ", names))).get();
                dialog = new BaseInfoDialog();
                break;
            }
            // This case and the ones below that only pick a dialog pass the caller's bundle
            // through unchanged.
            case INFO_BUTTON:
                dialog = new InfoButtonDialog();
                break;
            case DIPLOMAT_INFO:
                dialog = new BaseDiplomatInfoDialog();
                break;
            case BASE_MILITARY_INFO:
                dialog = new BaseMilitaryInfoDialog();
                break;
            case EVENT_INFO:
                dialog = new TradeInfoDialog();
                break;
            case BASE_INFO:
                dialog = new BaseInfoDialog();
                break;
            case BASE_CONFIRM_MILITARY:
                dialog = new ConfirmationDialog();
                break;
            case INSTANT_BUILD:
                dialog = new InstantBuildDialog();
                break;
            case RESEARCH_DIALOG:
                dialog = new ResearchDialog();
                break;
            case SEND_HELP: {
                int countryId = bundle.getInt("CountryId");
                bundle = new BundleUtil().mes(getString(R.string.help_ask, ResByName.stringById(countryId)))
                        .confirm(StorageListener.put(() -> DiplomacyController.getInstance().askForHelp(countryId))).get();
                dialog = new ConfirmationDialog();
                break;
            }
            case SPY_SABOTAGE:
                // The dialogs title themselves with the country's name, which the caller leaves out.
                if (!bundle.containsKey("CountryName")) {
                    bundle.putString("CountryName", ResByName.stringById(bundle.getInt("CountryId")));
                }
                // A missing isSpy reads as false and opens the sabotage dialog.
                dialog = bundle.getBoolean("isSpy") ? new EspionageDialog() : new SabotageDialog();
                break;
            default:
                KievanLog.main("GameEngineController -> onEvent(" + type + "): no dialog shows it");
                return;
        }
        showDialog(dialog, bundle);
    }

    /**
     * Shows the dialog with the bundle as its arguments over the screen in front.
     */
    public static void showDialog(DialogFragment dialog, Bundle bundle) {
        // Arguments are set on the caller's thread. The show runs on the main thread and reads
        // context at that time, so the dialog goes over the screen in front at that moment, which
        // must be a FragmentActivity.
        dialog.setArguments(bundle);
        runOnUiThread(() -> dialog.show(((FragmentActivity) context).getSupportFragmentManager(), "dialog"));
    }

    // ---------------------------------------------------------------- day change

    @Override
    public void addObserver(GameControllerObserver observer) {
        observers.add(observer);
    }

    @Override
    public void removeObserver(GameControllerObserver observer) {
        observers.remove(observer);
    }

    /**
     * A game day passed: every controller updates for the new date. What they changed of the
     * player's budget is kept as its growth of the day.
     */
    @Override
    public void updateGameData(Date date) {
        // The budget before any controller runs, to measure the whole day's change.
        MainResources resources = PlayerCountry.getInstance().getMainResources();
        double budget = resources.getBudget();
        // Runs in registration order, so a controller sees what those before it changed on the
        // same day.
        for (GameControllerObserver observer : observers) {
            observer.dayChangedEvent(date);
        }
        // The day's gold mine income, as FossilResourcesController has just worked it out.
        resources.setBudget(resources.getBudget() + resources.getBudgetGoldMine());
        // Growth covers both the observers and the gold mine. For example, 100 before, 120 after
        // the observers, plus 5 from the mine gives 125 and a growth of 25.
        resources.setBudgetGrowth(resources.getBudget() - budget);
    }

    /**
     * Fossil buildings of the player's country on a deposit the country no longer has (the
     * deposits changed with an update of the game), or null when there are none.
     */
    public List<FossilBuildingType> getUnavailableFossilResourcesAfterUpdate() {
        List<FossilBuildingType> unavailable = new ArrayList<>();
        // A false value in this map marks a deposit the country lacks.
        Map<FossilBuildingType, Boolean> deposits = CountriesController.getInstance()
                .getAvailableFossilResources(PlayerCountry.getInstance().getId(), false);
        for (Map.Entry<FossilBuildingType, Boolean> deposit : deposits.entrySet()) {
            // Counts only deposits the player has built on; a missing deposit with no buildings on
            // it is not reported.
            if (!deposit.getValue() && PlayerCountry.getInstance().getFossilBuildingByType(deposit.getKey()).getAmount() > 0) {
                unavailable.add(deposit.getKey());
            }
        }
        // Returns null, not an empty list, when nothing is found, so callers must test for null.
        return unavailable.isEmpty() ? null : unavailable;
    }

    // ---------------------------------------------------------------- controllers

    public List<Country> getCountries() {
        return CountriesController.getInstance().getCountries();
    }

    public CountriesController getCountriesController() {
        return CountriesController.getInstance();
    }

    public AnnexationController getAnnexationController() {
        return AnnexationController.getInstance();
    }

    public ArmyBuildingController getArmyBuildingController() {
        return ArmyBuildingController.getInstance();
    }

    public CaravanController getCaravanController() {
        return CaravanController.getInstance();
    }

    public ColoniesController getColoniesController() {
        return ColoniesController.getInstance();
    }

    public DiplomacyController getDiplomacyController() {
        return DiplomacyController.getInstance();
    }

    public DomesticBuildingController getDomesticBuildingController() {
        return DomesticBuildingController.getInstance();
    }

    public DraftController getDraftController() {
        return DraftController.getInstance();
    }

    public DrillLevelController getDrillLevelController() {
        return DrillLevelController.getInstance();
    }

    public FossilBuildingController getFossilBuildingController() {
        return FossilBuildingController.getInstance();
    }

    public InAppShopController getInAppShopController() {
        return InAppShopController.getInstance();
    }

    public InvasionController getInvasionController() {
        return InvasionController.getInstance();
    }

    public LawsController getLawsController() {
        return LawsController.getInstance();
    }

    public MapController getMapController() {
        return MapController.getInstance();
    }

    public MessagesController getMessagesController() {
        return MessagesController.getInstance();
    }

    public NewsController getNewsController() {
        return NewsController.getInstance();
    }

    public OfficersController getOfficersController() {
        return OfficersController.getInstance();
    }

    public PartyController getPartyController() {
        return PartyController.getInstance();
    }

    public ReligionController getReligionController() {
        return ReligionController.getInstance();
    }

    public ResearchController getResearchController() {
        return ResearchController.getInstance();
    }

    public SaboteurController getSaboteurController() {
        return SaboteurController.getInstance();
    }

    public SpiesController getSpiesController() {
        return SpiesController.getInstance();
    }

    public StorageController getStorageController() {
        return StorageController.getInstance();
    }

    /**
     * Pixel sizes of the dialogs, taken from the screen of the activity in front.
     */
    public static class DialogMetrics {
        /** A large dialog: 80 % of the screen height. */
        public final DialogSize large = new DialogSize(Math.round(context.getResources().getDisplayMetrics().heightPixels * 0.8f));
    }

    /**
     * Height in pixels, already scaled by the caller. DialogMetrics.large rounds 80% of the screen
     * height, so 1920 px gives 1536.
     */
    public static class DialogSize {
        public final int height;

        DialogSize(int height) {
            this.height = height;
        }
    }
}
