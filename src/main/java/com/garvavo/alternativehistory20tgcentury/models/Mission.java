/*
 * Tracks one mission: type, target name, goal and reward are fixed in the constructor, and only
 * progress and the reward flag change afterwards. progress starts at 0 and rewardTaken at false;
 * nothing here compares progress with goal, so progress may pass the goal and deciding completion
 * is left to callers.
 */
package com.garvavo.alternativehistory20tgcentury.models;

import com.garvavo.alternativehistory20tgcentury.enums.MissionType;

/**
 * A mission or achievement: what to do (type and the name of the thing, e.g. a building type),
 * the goal, the progress so far and the reward, and whether the reward was taken.
 */
public class Mission {
    private final MissionType type;
    private final String typeName;
    private final long goal;
    private final int reward;
    private long progress;
    private boolean rewardTaken;

    public Mission(MissionType type, String typeName, long goal, int reward) {
        this.type = type;
        this.typeName = typeName;
        this.goal = goal;
        this.reward = reward;
    }

    public MissionType getType() {
        return type;
    }

    public String getTypeName() {
        return typeName;
    }

    public long getGoal() {
        return goal;
    }

    public int getReward() {
        return reward;
    }

    public long getProgress() {
        return progress;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }

    public boolean isRewardTaken() {
        return rewardTaken;
    }

    public void setRewardTaken(boolean rewardTaken) {
        this.rewardTaken = rewardTaken;
    }
}
