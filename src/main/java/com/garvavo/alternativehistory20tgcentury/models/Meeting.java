/*
 * Carries one meeting through its life: type, proposing country and banned production are fixed at
 * construction, while state, the day counter and the player's vote change through setters as the
 * meeting advances. Nothing here moves the state or counts the days down; callers set both, so a
 * state change should come with a new days value for the next stage.
 */
package com.garvavo.alternativehistory20tgcentury.models;

import com.garvavo.alternativehistory20tgcentury.enums.MeetingStateType;
import com.garvavo.alternativehistory20tgcentury.enums.MeetingsType;

/**
 * An international meeting proposed by a country: PENDING while its vote runs, then ACTIVE for its
 * term or HISTORY; days counts down the current state. A PRODUCTION_RESTRICTED meeting names the
 * production (a FossilBuildingType name) it bans. playerVote is null until the player votes.
 */
public class Meeting {
    private final MeetingsType type;
    private final int countryId;
    private final String production;
    private MeetingStateType state;
    private int days;
    /**
     * Boxed so it can hold three cases: not voted yet, for and against.
     */
    private Boolean playerVote;

    public Meeting(MeetingsType type, int countryId, String production, MeetingStateType state, int days, Boolean playerVote) {
        this.type = type;
        this.countryId = countryId;
        this.production = production;
        this.state = state;
        this.days = days;
        this.playerVote = playerVote;
    }

    public MeetingsType getType() {
        return type;
    }

    public int getCountryId() {
        return countryId;
    }

    public String getProduction() {
        return production;
    }

    public MeetingStateType getState() {
        return state;
    }

    public void setState(MeetingStateType state) {
        this.state = state;
    }

    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public Boolean getPlayerVote() {
        return playerVote;
    }

    public void setPlayerVote(Boolean playerVote) {
        this.playerVote = playerVote;
    }
}
