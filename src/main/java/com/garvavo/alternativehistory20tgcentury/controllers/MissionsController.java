/*
 * Tracks the player's goals in two kinds: tasks in missions, and achievements that move from
 * achievementsActive to achievementsDone once their reward is paid. Progress arrives through
 * updateMission, which adds an amount, and checkMissionForCompletion, which raises progress to a
 * measured value. Both go through setProgress, which caps progress at the goal and tells the
 * registered MissionsUpdated listener. dayChangedEvent feeds the gold and annexation achievements
 * from the player's budget, income and annexed countries. The constructor loads state from the
 * MISSIONS table and save writes it back, so save must run before reset if progress is to outlive
 * the next getInstance.
 */
package com.garvavo.alternativehistory20tgcentury.controllers;

import android.content.ContentValues;
import android.database.Cursor;

import com.garvavo.alternativehistory20tgcentury.enums.MissionType;
import com.garvavo.alternativehistory20tgcentury.interfaces.MissionsUpdated;
import com.garvavo.alternativehistory20tgcentury.models.Mission;
import com.garvavo.alternativehistory20tgcentury.models.PlayerCountry;
import com.garvavo.alternativehistory20tgcentury.observer.GameControllerObserver;
import com.garvavo.alternativehistory20tgcentury.repository.DatabaseHelper;
import com.garvavo.alternativehistory20tgcentury.utils.KievanLog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Singleton keeping the player's tasks and achievements and their progress. The experience of a
 * finished task or achievement is paid when its reward is picked up.
 */
public class MissionsController implements GameControllerObserver {

    private static MissionsController ourInstance = null;

    /**
     * Tasks stay in this list after their reward is taken; only rewardTaken marks them as paid.
     */
    private final List<Mission> missions = new CopyOnWriteArrayList<>();
    /**
     * Copy-on-write lists iterate over a snapshot, so pickUpAchievementReward can move an
     * achievement between lists in the middle of its loop without a
     * ConcurrentModificationException.
     */
    private final List<Mission> achievementsActive = new CopyOnWriteArrayList<>();
    /**
     * Achievements whose reward was paid; they get no more progress, because allMissions leaves
     * them out.
     */
    private final List<Mission> achievementsDone = new CopyOnWriteArrayList<>();
    /**
     * Holds a single listener, which may be null; every notification checks for null first.
     */
    private MissionsUpdated listener;

    public static MissionsController getInstance() {
        if (ourInstance == null) {
            ourInstance = new MissionsController();
        }
        return ourInstance;
    }

    /**
     * Only drops the instance. The next getInstance builds a new one from what save last wrote to
     * MISSIONS, so unsaved progress and the listener are lost.
     */
    public void reset() {
        ourInstance = null;
    }

    private MissionsController() {
        // A task is identified by its type plus its type name (BUILD with SAWMILL), the pair that
        // updateMission, pickUpMissionReward and the saved rows are matched on.
        missions.add(new Mission(MissionType.BUILD, "SAWMILL", 5, 10));
        missions.add(new Mission(MissionType.BUILD, "QUARRY", 5, 10));
        missions.add(new Mission(MissionType.BUILD, "IRON_MINE", 3, 15));
        missions.add(new Mission(MissionType.PRODUCE, "POWER_PLANT", 1, 20));
        missions.add(new Mission(MissionType.PRODUCE, "SWORD", 10_000, 20));
        missions.add(new Mission(MissionType.PRODUCE, "SHIELD", 10_000, 20));

        // An achievement uses its type's name as its type name, which is the string
        // dayChangedEvent passes to checkMissionForCompletion.
        achievementsActive.add(new Mission(MissionType.GOLD_AMOUNT_1, MissionType.GOLD_AMOUNT_1.name(), 100_000, 50));
        achievementsActive.add(new Mission(MissionType.GOLD_AMOUNT_2, MissionType.GOLD_AMOUNT_2.name(), 1_000_000, 100));
        achievementsActive.add(new Mission(MissionType.GOLD_AMOUNT_3, MissionType.GOLD_AMOUNT_3.name(), 10_000_000, 200));
        achievementsActive.add(new Mission(MissionType.GOLD_INCOME_1, MissionType.GOLD_INCOME_1.name(), 1_000, 50));
        achievementsActive.add(new Mission(MissionType.GOLD_INCOME_2, MissionType.GOLD_INCOME_2.name(), 10_000, 100));
        achievementsActive.add(new Mission(MissionType.GOLD_INCOME_3, MissionType.GOLD_INCOME_3.name(), 100_000, 200));
        achievementsActive.add(new Mission(MissionType.MILITARY_ANNEX_1, MissionType.MILITARY_ANNEX_1.name(), 1, 50));
        achievementsActive.add(new Mission(MissionType.MILITARY_ANNEX_2, MissionType.MILITARY_ANNEX_2.name(), 3, 100));
        achievementsActive.add(new Mission(MissionType.MILITARY_ANNEX_3, MissionType.MILITARY_ANNEX_3.name(), 6, 200));
        achievementsActive.add(new Mission(MissionType.MILITARY_FIRST_WIN, MissionType.MILITARY_FIRST_WIN.name(), 1, 50));
        achievementsActive.add(new Mission(MissionType.MILITARY_WINS_1, MissionType.MILITARY_WINS_1.name(), 2, 50));
        achievementsActive.add(new Mission(MissionType.MILITARY_WINS_2, MissionType.MILITARY_WINS_2.name(), 3, 100));
        achievementsActive.add(new Mission(MissionType.MILITARY_WINS_3, MissionType.MILITARY_WINS_3.name(), 5, 150));
        achievementsActive.add(new Mission(MissionType.MILITARY_WINS_4, MissionType.MILITARY_WINS_4.name(), 7, 200));
        achievementsActive.add(new Mission(MissionType.MILITARY_INDEPENDENCE, MissionType.MILITARY_INDEPENDENCE.name(), 1, 50));
        achievementsActive.add(new Mission(MissionType.LAWMAKER, MissionType.LAWMAKER.name(), 1, 50));
        achievementsActive.add(new Mission(MissionType.RELIGION, MissionType.RELIGION.name(), 1, 50));
        achievementsActive.add(new Mission(MissionType.IDEOLOGY, MissionType.IDEOLOGY.name(), 1, 50));
        achievementsActive.add(new Mission(MissionType.DIPLOMAT, MissionType.DIPLOMAT.name(), 1, 50));
        achievementsActive.add(new Mission(MissionType.HELP, MissionType.HELP.name(), 1, 50));
        // The progress and the rewards taken as the game saved them; a rewarded achievement is done.
        Cursor cursor = DatabaseHelper.getDb().rawQuery("SELECT TYPE, TYPE_NAME, PROGRESS, REWARD_TAKEN FROM MISSIONS", null);
        // Each row is compared with every loaded mission by both type and type name. A row that
        // matches nothing is ignored, and a mission with no row keeps what the constructor gave
        // it.
        while (cursor.moveToNext()) {
            for (Mission mission : allMissions()) {
                if (mission.getType().name().equals(cursor.getString(0)) && mission.getTypeName().equals(cursor.getString(1))) {
                    mission.setProgress(cursor.getLong(2));
                    mission.setRewardTaken(cursor.getInt(3) == 1);
                    // For a task, remove returns false, so tasks stay in missions; only a rewarded
                    // achievement moves to the done list.
                    if (mission.isRewardTaken() && achievementsActive.remove(mission)) {
                        achievementsDone.add(mission);
                    }
                }
            }
        }
        cursor.close();
    }

    /** Saves the progress of the missions and achievements and the rewards taken with the game. */
    public void save() {
        // allMissions returns a new list, so adding the done achievements here leaves
        // achievementsActive unchanged; every mission is written, finished or not.
        List<Mission> all = allMissions();
        all.addAll(achievementsDone);
        for (Mission mission : all) {
            ContentValues values = new ContentValues();
            values.put("TYPE", mission.getType().name());
            values.put("TYPE_NAME", mission.getTypeName());
            values.put("PROGRESS", mission.getProgress());
            // The constructor reads this column back with getInt and treats 1 as taken.
            values.put("REWARD_TAKEN", mission.isRewardTaken());
            // replace is SQLite's insert-or-replace: a row that clashes with a unique key of
            // MISSIONS is overwritten.
            DatabaseHelper.getDb().replace("MISSIONS", null, values);
        }
    }

    /**
     * Returns the live list, not a copy, so a caller's changes affect the controller.
     */
    public List<Mission> getMissions() {
        return missions;
    }

    public List<Mission> getAchievementsActive() {
        return achievementsActive;
    }

    public List<Mission> getAchievementsDone() {
        return achievementsDone;
    }

    /**
     * Only one listener is kept; setting another replaces the previous one.
     */
    public void setMissionsUpdatedListener(MissionsUpdated listener) {
        this.listener = listener;
    }

    public void resetMissionsUpdatedListener() {
        listener = null;
    }

    /**
     * Adds amount to the progress of the unfinished missions of this type and name.
     */
    public void updateMission(MissionType type, String typeName, long amount) {
        // Only open entries count, so a finished mission takes no more progress and fires no more
        // updates. setProgress caps the sum: goal 5, progress 4 and amount 3 give 5. Done
        // achievements are outside allMissions and are never touched.
        for (Mission mission : allMissions()) {
            if (isOpen(mission, type, typeName)) {
                setProgress(mission, mission.getProgress() + amount);
            }
        }
    }

    /**
     * Raises the progress of the unfinished mission of this type and name to value; true when it
     * is finished now.
     */
    public boolean checkMissionForCompletion(MissionType type, String typeName, long value) {
        boolean completed = false;
        for (Mission mission : allMissions()) {
            // Progress never falls. With a goal of 100_000 and progress 60_000, a value of 120_000
            // sets progress to 100_000 and returns true; a later value of 80_000 changes nothing.
            if (isOpen(mission, type, typeName) && value > mission.getProgress()) {
                setProgress(mission, value);
                // The OR makes the result true if any matching entry reached its goal in this
                // call.
                completed |= mission.getProgress() >= mission.getGoal();
            }
        }
        return completed;
    }

    /**
     * Pays the experience of a finished task of this type and name.
     */
    public void pickUpMissionReward(MissionType type, String typeName) {
        // Only tasks are searched. The rewardTaken test means a second pick-up of the same task
        // pays nothing.
        for (Mission mission : missions) {
            if (mission.getType() == type && mission.getTypeName().equals(typeName)
                    && mission.getProgress() >= mission.getGoal() && !mission.isRewardTaken()) {
                payReward(mission);
                // The listener hears updateExperience from payReward first, then
                // updateInterface(true).
                notifyListener();
            }
        }
    }

    /**
     * Pays the experience of a finished achievement and moves it to the done list.
     */
    public void pickUpAchievementReward(MissionType type) {
        // Matches by type alone, unlike tasks. Once an achievement moves to achievementsDone it is
        // no longer in this list, so a repeated call pays nothing.
        for (Mission mission : achievementsActive) {
            if (mission.getType() == type && mission.getProgress() >= mission.getGoal()) {
                achievementsActive.remove(mission);
                achievementsDone.add(mission);
                payReward(mission);
                notifyListener();
            }
        }
    }

    /**
     * Checks the gold and annexation achievements against the player's state once a day.
     */
    @Override
    public void dayChangedEvent(Date date) {
        PlayerCountry player = PlayerCountry.getInstance();
        // Budget and income are cut to whole gold before comparison. All three tiers get the same
        // value and each caps it at its own goal, so one budget can finish a lower tier while a
        // higher one only rises.
        long budget = player.getMainResources().getBudget().longValue();
        long income = (long) player.getMainResources().getBudgetGrowth();
        // The annexed count is the size of the list AnnexationController returns for the player's
        // id.
        long annexed = AnnexationController.getInstance().getAnnexedByCountryId(player.getId()).size();
        checkMissionForCompletion(MissionType.GOLD_AMOUNT_1, MissionType.GOLD_AMOUNT_1.name(), budget);
        checkMissionForCompletion(MissionType.GOLD_AMOUNT_2, MissionType.GOLD_AMOUNT_2.name(), budget);
        checkMissionForCompletion(MissionType.GOLD_AMOUNT_3, MissionType.GOLD_AMOUNT_3.name(), budget);
        checkMissionForCompletion(MissionType.GOLD_INCOME_1, MissionType.GOLD_INCOME_1.name(), income);
        checkMissionForCompletion(MissionType.GOLD_INCOME_2, MissionType.GOLD_INCOME_2.name(), income);
        checkMissionForCompletion(MissionType.GOLD_INCOME_3, MissionType.GOLD_INCOME_3.name(), income);
        checkMissionForCompletion(MissionType.MILITARY_ANNEX_1, MissionType.MILITARY_ANNEX_1.name(), annexed);
        checkMissionForCompletion(MissionType.MILITARY_ANNEX_2, MissionType.MILITARY_ANNEX_2.name(), annexed);
        checkMissionForCompletion(MissionType.MILITARY_ANNEX_3, MissionType.MILITARY_ANNEX_3.name(), annexed);
    }

    /**
     * Builds a fresh ArrayList on each call, tasks first, then active achievements, so callers can
     * extend it without touching the fields.
     */
    private List<Mission> allMissions() {
        List<Mission> all = new ArrayList<>(missions);
        all.addAll(achievementsActive);
        return all;
    }

    /**
     * A mission is open when its type and type name both match and its progress is still below the
     * goal.
     */
    private boolean isOpen(Mission mission, MissionType type, String typeName) {
        return mission.getType() == type && mission.getTypeName().equals(typeName)
                && mission.getProgress() < mission.getGoal();
    }

    /**
     * Every progress change passes through here. The listener's updateInterface is told whether
     * the goal is reached, and a finished mission is also logged.
     */
    private void setProgress(Mission mission, long progress) {
        mission.setProgress(Math.min(progress, mission.getGoal()));
        boolean done = mission.getProgress() >= mission.getGoal();
        if (done) {
            KievanLog.main("MissionsController -> mission done: " + mission.getType() + " " + mission.getTypeName());
        }
        if (listener != null) {
            listener.updateInterface(done);
        }
    }

    /**
     * Marks the reward as taken, then adds the experience; the callers decide whether the mission
     * qualifies.
     */
    private void payReward(Mission mission) {
        mission.setRewardTaken(true);
        PlayerCountry.getInstance().addExperience(mission.getReward());
        if (listener != null) {
            listener.updateExperience();
        }
    }

    private void notifyListener() {
        if (listener != null) {
            listener.updateInterface(true);
        }
    }
}
