/*
 * Runs the game clock as a singleton that holds the current game date, the GameTime record saved
 * through GameTimeRepository, and the dates that unlock later unit eras. Starting play posts a
 * repeating tick on TimerController. The tick adds elapsed wall-clock time to timeLeft and, once a
 * full period has built up, hands one day change to a single-thread executor. That task advances
 * the date, updates game data, notifies listeners, and runs the half-yearly save and the era
 * updates. Pauses are counted, so nested stopGame calls are undone only by the matching number of
 * resumeGame calls.
 */
package com.garvavo.alternativehistory20tgcentury.controllers;

import android.content.Context;
import android.database.SQLException;

import androidx.fragment.app.Fragment;

import com.badlogic.gdx.utils.async.AsyncExecutor;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.garvavo.alternativehistory20tgcentury.R;
import com.garvavo.alternativehistory20tgcentury.activities.BaseActivity;
import com.garvavo.alternativehistory20tgcentury.activities.Map3DActivity;
import com.garvavo.alternativehistory20tgcentury.activities.MilitaryCampaignsActivity;
import com.garvavo.alternativehistory20tgcentury.dialogs.CountryInfoAllDialog;
import com.garvavo.alternativehistory20tgcentury.dialogs.MovementOnMapDialog;
import com.garvavo.alternativehistory20tgcentury.enums.ArmyWithInitialDateType;
import com.garvavo.alternativehistory20tgcentury.enums.EventType;
import com.garvavo.alternativehistory20tgcentury.interfaces.AgeTimeUpdated;
import com.garvavo.alternativehistory20tgcentury.interfaces.CalendarOnDayChangedListener;
import com.garvavo.alternativehistory20tgcentury.interfaces.OnDayChanged;
import com.garvavo.alternativehistory20tgcentury.models.GameTime;
import com.garvavo.alternativehistory20tgcentury.models.PlayerCountry;
import com.garvavo.alternativehistory20tgcentury.repository.GameTimeRepository;
import com.garvavo.alternativehistory20tgcentury.utils.BundleUtil;
import com.garvavo.alternativehistory20tgcentury.utils.DateFormatHelper;
import com.garvavo.alternativehistory20tgcentury.utils.KievanLog;
import com.garvavo.alternativehistory20tgcentury.utils.UpdatesListener;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CalendarController {

    /**
     * The live calendar for the game date; changeDay moves it forward in place, and every getter
     * returns this same object rather than a copy.
     */
    private Calendar currentDate;
    public GregorianCalendar tomorrow;
    public boolean workUpdateDay;
    private String currentDateString;
    private GameTime time;
    private Calendar startDate;
    private Calendar endDate;
    private Calendar openBombersDate;
    private Calendar openTanksDate;
    private Calendar replaceUnitDate;

    private static CalendarController ourInstance = null;
    private long lastSystemTime;
    private long period;
    public GregorianCalendar now;
    private int lastButton;
    private boolean noTapPeriod;
    private byte countPaused;
    private boolean isPlayed = false;
    private boolean firstOpenBombersUpdate;
    private boolean firstOpenTanksUpdate;
    private boolean firstReplaceUnitUpdate;
    private boolean changeDate;
    /**
     * Milliseconds of wall-clock time collected since the last day change; a day advances once
     * this reaches period.
     */
    private long timeLeft;
    public boolean isErrorTime = false;
    private boolean bugfixDoubleWin;

    /**
     * One worker thread, so day changes run one at a time and in the order they were submitted.
     */
    protected AsyncExecutor asyncExecutor = new AsyncExecutor(1);
    /**
     * A copy-on-write list lets the background day task iterate over listeners while screens add
     * or remove themselves from other threads.
     */
    private final List<CalendarOnDayChangedListener> onDayChangedListeners = new CopyOnWriteArrayList<>();

    /**
     * Registers a screen that wants the new date each day (called again on every resume, so a
     * listener is kept once).
     */
    public void addOnDayChangedListener(CalendarOnDayChangedListener listener) {
        if (!onDayChangedListeners.contains(listener)) {
            onDayChangedListeners.add(listener);
        }
    }

    public void removeOnDayChangedListener(CalendarOnDayChangedListener listener) {
        onDayChangedListeners.remove(listener);
    }

    public void reset() {
        // The next getInstance builds a fresh controller, which reloads the date from the
        // repository.
        ourInstance = null;
    }

    public static CalendarController getInstance() {
        if (ourInstance == null) {
            ourInstance = new CalendarController();
        }
        return ourInstance;
    }

    private void refreshCurrentDateString() {
        currentDateString = DateFormatHelper.formatDate(currentDate.getTime());
    }

    public Calendar getCurrentDate() {
        return currentDate;
    }

    public Calendar getStartDate() {
        return startDate;
    }

    public void setCurrentDate(Calendar currentDate) {
        // Only the day, month and year are compared, so a calendar on the same day with another
        // time of day is ignored and no OnDayChanged update is sent.
        if (!compareTwoDates(this.currentDate, currentDate)) {
            this.currentDate = currentDate;
            refreshCurrentDateString();
            UpdatesListener.update(OnDayChanged.class, currentDate.getTime());
        }
    }

    public GameTime getGameTime() {
        return time;
    }

    public void setTime(GameTime time) {
        this.time = time;
    }

    public String getCurrentDateString() {
        // The string is rebuilt on each call, so it also reflects in-place changes made to
        // currentDate.
        refreshCurrentDateString();
        return currentDateString;
    }

    public Date getCurrentDateTime() {
        return currentDate.getTime();
    }

    public Date getAfterCurrentTime(int days) {
        // The clone keeps the live game date from being moved by the offset.
        Calendar date = (Calendar) getCurrentDate().clone();
        date.add(Calendar.DATE, days);
        return date.getTime();
    }

    public String getFormatTime(int days) {
        return DateFormatHelper.formatDate(getAfterCurrentTime(days));
    }

    public String getFormatTime(BigInteger days) {
        // Day counts above Integer.MAX_VALUE are clamped to it; for example, 3,000,000,000 is
        // formatted as MAX_VALUE days ahead instead of wrapping in intValue.
        if (days.compareTo(BigInteger.valueOf(Integer.MAX_VALUE)) > 0) {
            return DateFormatHelper.formatDate(getAfterCurrentTime(Integer.MAX_VALUE));
        } else {
            return DateFormatHelper.formatDate(getAfterCurrentTime(days.intValue()));
        }
    }

    public String getNewYearDate() {
        Calendar calendar = Calendar.getInstance();
        // The month is 0-based, so this is 1 January of the following game year; for example, year
        // 1913 gives 1 January 1914. The time of day is today's real time.
        calendar.set(time.getYear() + 1, 0, 1);
        return DateFormatHelper.formatDate(calendar.getTime());
    }

    public boolean isPlayed() {
        return isPlayed;
    }

    public void playGameWithSpeed(long period) {
        // Speed changes are ignored during a tutorial step, during an engine restart, and while
        // noTapPeriod is set by stopGame.
        if (InteractiveController.getInstance().getStep() == 0 &&
                !GameEngineController.isRestartInProcess()) {
            if (!noTapPeriod) {
                KievanLog.main("CalendarController -> playGameWithSpeed(" + period + ")");
                startTimer(period);
            }
        }
    }

    public void pauseGame() {
        KievanLog.main("CalendarController -> pauseGame()");
        cancelTimer();
    }

    public void stopGame() {
        KievanLog.main("CalendarController -> stopGame()");
        // Only the first of nested stops acts: it saves the current speed button, stops the tick
        // and shows pause. Later stops only raise the count.
        if (countPaused == 0) {
            noTapPeriod = true;
            saveLastSpeed();
            pauseGame();
            switchToPauseButton();
        }
        countPaused++;
    }

    public void saveLastSpeed() {
        // The selected speed button is kept in the GameTime record, so this copies it into
        // lastButton before switchToPauseButton overwrites it.
        lastButton = getCheckedButton();
    }

    public void setLastSpeed(int lastSpeed) {
        lastButton = lastSpeed;
    }

    public int getLastSpeed() {
        return lastButton;
    }

    public void switchToPauseButton() {
        setCheckedButton(R.id.pauseButton);
        UpdatesListener.updateGameSpeedSwitch();
    }

    public boolean isNoTapPeriod() {
        return noTapPeriod;
    }

    public void setNoTapPeriod(boolean noTapPeriod) {
        this.noTapPeriod = noTapPeriod;
    }

    public int getCheckedButton() {
        return time.getCheckedButton();
    }

    public void setCheckedButton(int button) {
        time.setCheckedButton(button);
    }

    public void setSideCheckedButton(int button) {
        time.setSideButton(button);
    }

    public int getSideCheckedButton() {
        return time.getSideButton();
    }

    public void resumeGame() {
        // Each resume undoes one stop. For example, two stops give a count of 2; the first resume
        // leaves 1 and does nothing, and the second reaches 0 and restores the speed. The count is
        // clamped at 0 so extra resumes do not go negative.
        countPaused--;
        if (countPaused <= 0) {
            countPaused = 0;
            noTapPeriod = false;
            // The pause is lifted, but the speed is not restored while a tutorial step is active
            // or the additional tutorial has started.
            if (!(InteractiveController.getInstance().getStep() == 0 &&
                    !InteractiveController.getInstance().isAdditionalTutorialStarted())) {
                return;
            }
            Context context = GameEngineController.getContext();
            if (context instanceof BaseActivity) {
                List<Fragment> fragments = ((BaseActivity) context).getSupportFragmentManager().getFragments();
                // An open CountryInfoAllDialog also keeps the game on pause.
                for (Fragment fragment : fragments) {
                    if (fragment instanceof CountryInfoAllDialog) {
                        return;
                    }
                }
            }
            if (lastButton == R.id.playButton) {
                KievanLog.main("CalendarController -> resumeGame(), lastButton = Play");
                setCheckedButton(R.id.playButton);
            } else if (lastButton == R.id.pauseButton) {
                KievanLog.main("CalendarController -> resumeGame(), lastButton = Pause");
            } else if (lastButton == R.id.accelerateButton) {
                KievanLog.main("CalendarController -> resumeGame(), lastButton = Accelerated");
                setCheckedButton(R.id.accelerateButton);
            }
            UpdatesListener.updateGameSpeedSwitch();
        }
    }

    /**
     * The flag is not read: resumeGame() restores the last speed itself.
     */
    public void resumeGame(boolean restoreLastSpeed) {
        resumeGame();
    }

    private void cancelTimer() {
        // Clearing isPlayed lets a later startTimer post the tick loop again.
        isPlayed = false;
        TimerController.removeCallbacks(dayIteration);
    }

    private void startTimer(long period) {
        // The period is updated on every call, so changing speed while playing only changes the
        // day length; a new tick loop is posted only when none is running.
        this.period = period;
        if (!isPlayed) {
            lastSystemTime = System.currentTimeMillis();
            TimerController.postDelayed(dayIteration, 200);
            isPlayed = true;
        }
    }

    private final Runnable dayIteration = new Runnable() {
        @Override
        public void run() {
            long currentSystemTime = System.currentTimeMillis();
            // The absolute difference makes a backward jump of the system clock still count as
            // elapsed time instead of reducing timeLeft.
            timeLeft += Math.abs(currentSystemTime - lastSystemTime);

            lastSystemTime = currentSystemTime;

            Context context = GameEngineController.getContext();
            // Days never advance while the 3D map is the current context or while
            // UpdatesListener.isDayChangeAllowed() is false; time keeps piling up in timeLeft meanwhile.
            boolean dayCanChange = !(context instanceof Map3DActivity) && UpdatesListener.isDayChangeAllowed();

            if (timeLeft >= period && !changeDate && dayCanChange) {
                // timeLeft is reset before the task is submitted, so later ticks must build up a
                // full period again before another day change can be queued.
                timeLeft = 0;
                asyncExecutor.submit(() -> {
                    changeDate = true;
                    workUpdateDay = true;
                    try {
                        // The end date is checked before advancing, so 31 December 1949 is the
                        // last day shown; on the next full period the game ends without moving
                        // past it.
                        if (compareTwoDates(currentDate, endDate)) {
                            timeLeft = 0;
                            UpdatesListener.gameEnded();
                            cancelTimer();
                            return null;
                        }
                        changeDay();
                        // This local shadows the currentDate field. Game data and listeners
                        // receive the date parsed back from the formatted string, not the live
                        // calendar.
                        Date currentDate = DateFormatHelper.parseDate(currentDateString);
                        GameEngineController.getInstance().updateGameData(currentDate);
                        workUpdateDay = false;
                        UpdatesListener.update(OnDayChanged.class, currentDate);
                        for (CalendarOnDayChangedListener listener : onDayChangedListeners) {
                            listener.onDayChanged(currentDate);
                        }
                        // each 6 month
                        if ((getGameTime().getMonth() == 0 || getGameTime().getMonth() == 6) && getGameTime().getDay() == 1) {
                            Thread backgroundSave = new Thread(() -> GameEngineController.saveGame(true));
                            backgroundSave.setPriority(Thread.MIN_PRIORITY);
                            backgroundSave.start();
                            PlayerCountry player = PlayerCountry.getInstance();

                            // These Crashlytics custom keys record the player's budget and its
                            // growth, gems, rating, population, experience and military potential
                            // at each half-year mark.
                            FirebaseCrashlytics.getInstance().setCustomKey("Доход золота", player.getMainResources().getBudget() + " (+" + player.getMainResources().getBudgetGrowth() + ")");
                            FirebaseCrashlytics.getInstance().setCustomKey("Количество кристаллов", player.getGems());
                            FirebaseCrashlytics.getInstance().setCustomKey("Рейтинг правителя", player.getMainResources().getRating());
                            FirebaseCrashlytics.getInstance().setCustomKey("Население страны", player.getMainResources().getPopulation().toString());
                            FirebaseCrashlytics.getInstance().setCustomKey("Количество опыта", player.getExperience());
                            FirebaseCrashlytics.getInstance().setCustomKey("Военный потенциал", player.getMilitaryTotalPotential().toString());
                        }
                        if (getGameTime().getDay() == 1) {
                            FirebaseCrashlytics.getInstance().setCustomKey("Дата", getCurrentDateString());
                        }
                        // Month 7 is August, so country resources are cleared on 1 August. The
                        // call is posted to TimerController rather than run on the executor
                        // thread.
                        if ((getGameTime().getMonth() == 7 && getGameTime().getDay() == 1)) {
                            TimerController.post(() -> CountriesController.getInstance().removeAllCountryRes());
                        }
                        KievanLog.log("CalendarController -> startTimer() -> onFinish() calculate Day Changed calculations startTimer()");
                        // Each era flag fires AgeTimeUpdated once, on the first day change after
                        // its date has passed. The tanks check runs only after the bombers flag is
                        // cleared, which fits because the bombers date comes first.
                        if (firstOpenBombersUpdate) {
                            if (!isBeforeOpenBombersDate()) {
                                firstOpenBombersUpdate = false;
                                UpdatesListener.update(AgeTimeUpdated.class);
                            }
                        } else if (firstOpenTanksUpdate) {
                            if (!isBeforeOpenTanksDate()) {
                                firstOpenTanksUpdate = false;
                                UpdatesListener.update(AgeTimeUpdated.class);
                            }
                        }
                        if (firstReplaceUnitUpdate) {
                            if (!isBeforeReplaceUnitDate()) {
                                firstReplaceUnitUpdate = false;
                                CountriesController.getInstance().updateStrengthArmyUnit();
                                PlayerCountry.getInstance().updateStrengthArmyUnit();
                                UpdatesListener.update(AgeTimeUpdated.class);
                            }
                            // Until the unit-replacement date passes, AgeTimeUpdated is also sent
                            // on the first of each month.
                            if (getGameTime().getDay() == 1) {
                                UpdatesListener.update(AgeTimeUpdated.class);
                            }
                        }

                    } catch (Exception e) {
                        // The failure is rethrown as a RuntimeException from a task posted to
                        // TimerController, so it does not stay inside the executor's task.
                        TimerController.post(() -> {
                            throw new RuntimeException(e);
                        });
                    } finally {
                        // These flags are cleared on every path, including the end-of-game return,
                        // so later ticks can queue new day changes.
                        changeDate = false;
                        workUpdateDay = false;
                    }
                    return null;
                });
            }

            // The tick reposts itself every 100 ms whether or not a day changed; only removing it
            // in cancelTimer ends the loop.
            TimerController.postDelayed(this, 100);
        }
    };


    public void updateMovementOnMapDialog() {
        UpdatesListener.updateFrag(MovementOnMapDialog.class, null);
        UpdatesListener.updateFrag(MilitaryCampaignsActivity.class);
    }

    private CalendarController() {
        GameTimeRepository repository = new GameTimeRepository();
        repository.getDb();
        // now is the same calendar, so it follows every changeDay and holds the current game date.
        currentDate = now = new GregorianCalendar();
        // When nothing is stored, the game starts on 1 January 1900 with the play button selected,
        // and that record is saved. A failed save is only logged.
        time = repository.load();
        if (time != null) {
            currentDate.set(time.getYear(), time.getMonth(), time.getDay());
        } else {
            currentDate.set(1900, 0, 1);
            time = new GameTime(1900, 0, 1, R.id.playButton, 0);
            try {
                repository.save(time);
            } catch (SQLException exception) {
                KievanLog.error(exception.getMessage());
            }
        }

        // The era and end dates are created with Calendar.getInstance, so they carry the real time
        // of day at construction; before() compares full instants against the game date.
        startDate = Calendar.getInstance();
        startDate.set(1900, 0, 1);
        endDate = Calendar.getInstance();
        openBombersDate = Calendar.getInstance();
        openTanksDate = Calendar.getInstance();
        replaceUnitDate = Calendar.getInstance();
        endDate.set(1949, 11, 31);
        openBombersDate.set(1913, 11, 31);
        openTanksDate.set(1915, 11, 31);
        replaceUnitDate.set(1938, 11, 31);
        // This must run after currentDate and the era dates are set, because it compares them to
        // decide which unlock updates are still pending.
        setFirstDateUpdate();
        bugfixDoubleWin = false;
        refreshCurrentDateString();
        FirebaseCrashlytics.getInstance().setCustomKey("Дата", getCurrentDateString());
    }


    /**
     * Synchronized, and timeLeft is cleared again, so the stored day, month and year in GameTime
     * always match the advanced calendar.
     */
    private synchronized void changeDay() {
        timeLeft = 0;
        currentDate.add(Calendar.DATE, 1);
        refreshCurrentDateString();
        time.setYear(currentDate.get(Calendar.YEAR));
        time.setMonth(currentDate.get(Calendar.MONTH));
        time.setDay(currentDate.get(Calendar.DATE));
    }

    public boolean isBeforeOpenBombersDate() {
        return currentDate.before(openBombersDate);
    }

    public int getProgressBombersTime() {
        // Months are 0-based and count as fractions of a year. One year of the 14 before 1914 is
        // worth about 7.14 percent. For example, 1900 in January gives 14 years and 0, and 1913 in
        // July gives 0.5 years, 100 − 3.57 = 96.43, and intValue 96.
        double years = 1914 - getTime().getYear() - ((double) getTime().getMonth() / 12);
        return BigDecimal.valueOf(100 - (years * (1. / 0.14))).intValue();
    }

    public boolean isBeforeOpenTanksDate() {
        return currentDate.before(openTanksDate);
    }

    public int getProgressTanksTime() {
        // Same scale as for bombers, but over the 16 years before 1916. For example, January 1915
        // gives 1 year, 100 − 6.25 = 93.75, and intValue 93.
        double years = 1916 - getTime().getYear() - ((double) getTime().getMonth() / 12);
        return BigDecimal.valueOf(100 - (years * (1. / 0.16))).intValue();
    }

    public Calendar getOpenBombersDate() {
        return openBombersDate;
    }

    public Calendar getOpenTanksDate() {
        return openTanksDate;
    }

    public boolean isBeforeReplaceUnitDate() {
        return currentDate.before(replaceUnitDate);
    }

    public void setFirstDateUpdate() {
        // Each flag is true only while its date is still ahead, so a game loaded after an era
        // opened sends no unlock update for that era.
        firstOpenBombersUpdate = isBeforeOpenBombersDate();
        firstOpenTanksUpdate = isBeforeOpenTanksDate();
        firstReplaceUnitUpdate = isBeforeReplaceUnitDate();
    }

    public GameTime getTime() {
        return time;
    }

    public void notOpenYearClicked(ArmyWithInitialDateType type) {
        // Horseman units and the aerodrome show the 1914 message, spearman units and the stable
        // show the 1916 message, and NEW_ERA shows the 1939 message. Other types are ignored.
        switch (type) {
            case PEASANTS_HORSEMAN:
            case MERCENARIES_HORSEMAN:
            case AERODROME: {
                GameEngineController.onEvent(EventType.BASE_INFO, new BundleUtil()
                        .mes(R.string.not_time_1914).get());
                break;
            }
            case PEASANTS_SPEARMAN:
            case MERCENARIES_SPEARMAN:
            case STABLE: {
                GameEngineController.onEvent(EventType.BASE_INFO, new BundleUtil()
                        .mes(R.string.not_time_1916).get());
                break;
            }
            case NEW_ERA: {
                GameEngineController.onEvent(EventType.BASE_INFO, new BundleUtil()
                        .mes(R.string.not_time_1939).get());
                break;
            }
            default:
                break;
        }
    }

    public void saveTime() {
        try {
            // This updates the existing record rather than inserting one; a database error is only
            // logged.
            new GameTimeRepository().update(time);
        } catch (SQLException exception) {
            KievanLog.error(exception.getMessage());
        }
    }

    public boolean isBugfixDoubleWin() {
        return bugfixDoubleWin;
    }

    public void setBugfixDoubleWin(boolean bugfixDoubleWin) {
        this.bugfixDoubleWin = bugfixDoubleWin;
    }

    private boolean compareTwoDates(Calendar date1, Calendar date2) {
        // Hours, minutes and milliseconds are ignored, so two calendars made at different times of
        // the same day count as equal.
        return date1.get(Calendar.DAY_OF_MONTH) == date2.get(Calendar.DAY_OF_MONTH) &&
                date1.get(Calendar.MONTH) == date2.get(Calendar.MONTH) &&
                date1.get(Calendar.YEAR) == date2.get(Calendar.YEAR);
    }

    public int getDaysPassed() {
        Calendar startDate = (Calendar) CalendarController.getInstance().getCurrentDate().clone();
        startDate.set(1900, 0, 1);
        // The start is a copy of the current date, so both carry the same time of day, since
        // set(y, m, d) leaves hours untouched; rounding absorbs a summer-time hour. Example: 11 Jan
        // 1900 gives 10.
        return (int) Math.round((CalendarController.getInstance().getCurrentDate().getTimeInMillis() - startDate.getTimeInMillis()) / 86400000d);

    }

}
