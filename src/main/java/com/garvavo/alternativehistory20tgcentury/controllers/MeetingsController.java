/*
 * Keeps every meeting of the game, loaded from the MEETINGS table with the proposal counters from
 * EVENT row 1, and moves each through its states once per game date. A PENDING meeting counts
 * VOTE_DAYS down and is then decided by a random vote of the non-barbarian countries. An ACTIVE
 * meeting counts TERM_DAYS down, and both end in HISTORY, which is kept but never counted again.
 * propose allows one open meeting per type, whoever proposes it. restrictedProductions caches what
 * ACTIVE meetings ban and is rebuilt after loading and after any state change;
 * getProductionRestricted and refuses are how the rest of the game sees the bans.
 */
package com.garvavo.alternativehistory20tgcentury.controllers;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.garvavo.alternativehistory20tgcentury.R;
import com.garvavo.alternativehistory20tgcentury.enums.EventType;
import com.garvavo.alternativehistory20tgcentury.enums.FossilBuildingType;
import com.garvavo.alternativehistory20tgcentury.enums.MeetingStateType;
import com.garvavo.alternativehistory20tgcentury.enums.MeetingsType;
import com.garvavo.alternativehistory20tgcentury.enums.MissionType;
import com.garvavo.alternativehistory20tgcentury.factories.StringsFactory;
import com.garvavo.alternativehistory20tgcentury.interfaces.MeetingsUpdated;
import com.garvavo.alternativehistory20tgcentury.interfaces.PendingMeetingsUpdated;
import com.garvavo.alternativehistory20tgcentury.models.Attitude;
import com.garvavo.alternativehistory20tgcentury.models.Country;
import com.garvavo.alternativehistory20tgcentury.models.Events;
import com.garvavo.alternativehistory20tgcentury.models.Meeting;
import com.garvavo.alternativehistory20tgcentury.models.PlayerCountry;
import com.garvavo.alternativehistory20tgcentury.observer.GameControllerObserver;
import com.garvavo.alternativehistory20tgcentury.repository.AttitudeRepository;
import com.garvavo.alternativehistory20tgcentury.repository.DatabaseHelper;
import com.garvavo.alternativehistory20tgcentury.utils.BundleUtil;
import com.garvavo.alternativehistory20tgcentury.utils.OncePerDay;
import com.garvavo.alternativehistory20tgcentury.utils.RandomHelper;
import com.garvavo.alternativehistory20tgcentury.utils.ResByName;
import com.garvavo.alternativehistory20tgcentury.utils.UpdatesListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Singleton holding the international meetings: proposed by the player or by another country, voted
 * for VOTE_DAYS, then in force for TERM_DAYS when most countries voted yes. A meeting in force bans
 * what its name says, such as the production a PRODUCTION_RESTRICTED meeting names.
 */
public class MeetingsController implements GameControllerObserver {

    /** Days a proposed meeting is voted on. */
    public static final int VOTE_DAYS = 10;
    /** Days an accepted meeting stays in force. */
    public static final int TERM_DAYS = 180;
    /** Days between two proposals of the other countries. */
    public static final int OFFERS_COOLDOWN = 60;
    /** The relationship with the proposer of a country that has no attitude saved to it. */
    private static final double NEUTRAL_RELATIONSHIP = 50;

    private static MeetingsController ourInstance = null;

    /**
     * Names of the productions banned by ACTIVE meetings; the set goes stale unless
     * updateRestrictedProductions runs after a meeting enters or leaves ACTIVE.
     */
    private final Set<String> restrictedProductions = new HashSet<>();
    /**
     * Iterators of a CopyOnWriteArrayList work on a snapshot, so a meeting added while a loop runs
     * is not seen by that loop, and no ConcurrentModificationException is thrown.
     */
    private final List<Meeting> meetings = new CopyOnWriteArrayList<>();
    private final Events events = new Events();
    /**
     * Makes dayChangedEvent do its work only on the first call for each game date.
     */
    private final OncePerDay day = new OncePerDay();

    public static MeetingsController getInstance() {
        if (ourInstance == null) {
            ourInstance = new MeetingsController();
        }
        return ourInstance;
    }

    public void reset() {
        ourInstance = null;
    }

    /**
     * The meetings and the proposal counters the game saved.
     */
    private MeetingsController() {
        SQLiteDatabase db = DatabaseHelper.getDb();
        Cursor cursor = db.rawQuery("SELECT TYPE, COUNTRY_ID, PRODUCTION, STATE, DAYS, VOTE FROM MEETINGS", null);
        while (cursor.moveToNext()) {
            // A NULL VOTE column means the player has not voted; 1 is yes and any other number is
            // no.
            meetings.add(new Meeting(MeetingsType.valueOf(cursor.getString(0)), cursor.getInt(1), cursor.getString(2),
                    MeetingStateType.valueOf(cursor.getString(3)), cursor.getInt(4), cursor.isNull(5) ? null : cursor.getInt(5) == 1));
        }
        cursor.close();
        cursor = db.rawQuery("SELECT MEETING_OFFERS, MEETING_OFFERS_COOLDOWN FROM EVENT WHERE ID = 1", null);
        // Without row 1, the two counters keep whatever values Events starts them with.
        if (cursor.moveToFirst()) {
            events.setMeetingOffers(cursor.getInt(0));
            events.setMeetingOffersCooldown(cursor.getInt(1));
        }
        cursor.close();
        updateRestrictedProductions();
    }

    /** Saves the meetings and the proposal counters with the game. */
    public void save() {
        SQLiteDatabase db = DatabaseHelper.getDb();
        db.delete("MEETINGS", null, null);
        for (Meeting meeting : meetings) {
            ContentValues values = new ContentValues();
            values.put("TYPE", meeting.getType().name());
            values.put("COUNTRY_ID", meeting.getCountryId());
            values.put("PRODUCTION", meeting.getProduction());
            values.put("STATE", meeting.getState().name());
            values.put("DAYS", meeting.getDays());
            // NULL for no vote, mirroring how the constructor reads the column back.
            values.put("VOTE", meeting.getPlayerVote() == null ? null : meeting.getPlayerVote() ? 1 : 0);
            db.insert("MEETINGS", null, values);
        }
        ContentValues values = new ContentValues();
        values.put("MEETING_OFFERS", events.getMeetingOffers());
        values.put("MEETING_OFFERS_COOLDOWN", events.getMeetingOffersCooldown());
        // update changes row 1 only; it does not create the row.
        db.update("EVENT", values, "ID = 1", null);
    }

    /**
     * True when a meeting in force bans this production (a building type name).
     */
    public boolean getProductionRestricted(String production) {
        return restrictedProductions.contains(production);
    }

    public List<Meeting> getMeetings(MeetingStateType state) {
        // A new list on each call, so callers may change it without touching the meetings.
        List<Meeting> list = new ArrayList<>();
        for (Meeting meeting : meetings) {
            if (meeting.getState() == state) {
                list.add(meeting);
            }
        }
        return list;
    }

    /**
     * PENDING and ACTIVE both count as open; propose keeps at most one such meeting per type, so
     * the first match is the only one.
     */
    private Meeting getOpenMeeting(MeetingsType type) {
        for (Meeting meeting : meetings) {
            if (meeting.getType() == type && meeting.getState() != MeetingStateType.HISTORY) {
                return meeting;
            }
        }
        return null;
    }

    /** True while a meeting of this type is in force. */
    public boolean isActive(MeetingsType type) {
        Meeting meeting = getOpenMeeting(type);
        // A meeting still being voted on is open but not active, so it bans nothing yet.
        return meeting != null && meeting.getState() == MeetingStateType.ACTIVE;
    }

    /**
     * True, after telling the player why, when a meeting in force forbids the order.
     */
    public boolean refuses(MeetingsType type) {
        if (!isActive(type)) {
            return false;
        }
        // getOpenMeeting cannot return null here, because isActive has just found the meeting.
        GameEngineController.onEvent(EventType.BASE_INFO, new BundleUtil()
                .mes(GameEngineController.getString(R.string.meetings_refused, getTitle(getOpenMeeting(type)))).get());
        return true;
    }

    /**
     * The country proposes the meeting for a vote; false when one of the type is already voted on
     * or in force. The proposer votes yes.
     */
    public boolean propose(MeetingsType type, int countryId) {
        // A type can be proposed again only after its last meeting has gone to HISTORY.
        if (getOpenMeeting(type) != null) {
            return false;
        }
        String production = null;
        if (type == MeetingsType.PRODUCTION_RESTRICTED) {
            // Any production but the power plant's, the last type.
            production = FossilBuildingType.values()[RandomHelper.randomBetween(0, FossilBuildingType.values().length - 2)].name();
        }
        boolean player = countryId == PlayerCountry.getInstance().getId();
        // When the player proposes, the player votes yes at once. For any other proposer the
        // player's vote stays null until vote is called, and the proposer's own yes is counted in
        // decide.
        Meeting meeting = new Meeting(type, countryId, production, MeetingStateType.PENDING, VOTE_DAYS, player ? Boolean.TRUE : null);
        meetings.add(meeting);
        if (player) {
            // Only the player's own proposals count for the DIPLOMAT mission.
            MissionsController.getInstance().updateMission(MissionType.DIPLOMAT, MissionType.DIPLOMAT.name(), 1);
        }
        NewspaperController.getInstance().addNewspaperNews(1, GameEngineController.getString(R.string.meeting_new,
                ResByName.stringById(countryId), getTitle(meeting)));
        UpdatesListener.update(PendingMeetingsUpdated.class);
        return true;
    }

    public void vote(Meeting meeting, boolean yes) {
        // Overwrites any earlier choice; the vote standing when the days run out is the one decide
        // counts.
        meeting.setPlayerVote(yes);
        UpdatesListener.update(PendingMeetingsUpdated.class);
    }

    /** The meeting's name, with the production it bans. */
    public String getTitle(Meeting meeting) {
        String title = GameEngineController.getString(StringsFactory.getMeetingTitle(meeting.getType()));
        if (meeting.getProduction() != null) {
            // StringsFactory maps the saved production name to the string resource of that
            // building.
            title += " (" + GameEngineController.getString(StringsFactory.getProductionBuild(meeting.getProduction())) + ")";
        }
        return title;
    }

    /**
     * Counts the meetings' days down once per game date: a vote that ends is decided, a term that
     * ends puts the meeting in the past. Another country proposes a meeting when the cooldown ends.
     */
    @Override
    public synchronized void dayChangedEvent(Date date) {
        // A second call with the same date returns here, so days drop by one per date however
        // often the event fires.
        if (!day.isNew(date)) {
            return;
        }
        boolean changed = false;
        for (Meeting meeting : meetings) {
            if (meeting.getState() == MeetingStateType.HISTORY) {
                continue;
            }
            // A proposal starts at VOTE_DAYS = 10, so it is decided on the tenth date after it was
            // made; an accepted one then gets TERM_DAYS and ends 180 dates later.
            meeting.setDays(meeting.getDays() - 1);
            if (meeting.getDays() <= 0) {
                if (meeting.getState() == MeetingStateType.PENDING) {
                    decide(meeting);
                } else {
                    // Only ACTIVE meetings reach this branch, since HISTORY meetings are skipped
                    // above.
                    meeting.setState(MeetingStateType.HISTORY);
                }
                changed = true;
            }
        }
        // Counting down from OFFERS_COOLDOWN = 60 to 0 takes 60 dates and the attempt comes on the
        // next one, so the other countries try a proposal every 61 dates.
        if (events.getMeetingOffersCooldown() > 0) {
            events.setMeetingOffersCooldown(events.getMeetingOffersCooldown() - 1);
        } else {
            List<Country> countries = CountriesController.getInstance().getNonBarbarianCountries();
            // The type is random, so the attempt fails when that type already has an open meeting.
            // The cooldown is reset anyway, and MEETING_OFFERS counts only the proposals that were
            // made.
            MeetingsType type = MeetingsType.values()[RandomHelper.randomBetween(0, MeetingsType.values().length - 1)];
            // The empty check keeps randomBetween from being asked for a range ending at -1.
            if (!countries.isEmpty() && propose(type, countries.get(RandomHelper.randomBetween(0, countries.size() - 1)).getId())) {
                events.setMeetingOffers(events.getMeetingOffers() + 1);
            }
            events.setMeetingOffersCooldown(OFFERS_COOLDOWN);
        }
        // New proposals start as PENDING and ban nothing, so the cache needs rebuilding only when
        // a vote or a term has ended.
        if (changed) {
            updateRestrictedProductions();
            UpdatesListener.update(MeetingsUpdated.class);
        } else if (!getMeetings(MeetingStateType.PENDING).isEmpty()) {
            // The days of the vote shown on the votes tab.
            UpdatesListener.update(PendingMeetingsUpdated.class);
        }
    }

    /**
     * Every country votes yes with its relationship with the proposer as the chance in a hundred
     * (the proposer always), the player as they chose; the meeting is in force when the yes votes
     * are more than the no.
     */
    private void decide(Meeting meeting) {
        int proposer = meeting.getCountryId();
        // Saved attitudes are used only when another country proposed; for the player's proposal,
        // each country's own relationship value is used instead.
        List<Attitude> attitudes = proposer == PlayerCountry.getInstance().getId() ? null : new AttitudeRepository().load();
        int yes = 0;
        int no = 0;
        for (Country country : CountriesController.getInstance().getNonBarbarianCountries()) {
            // Starts at NEUTRAL_RELATIONSHIP = 50 for a pair with no saved attitude. The loop
            // below replaces it with the attitude saved for this voter toward the proposer, and
            // the last match wins.
            double relationship = attitudes == null ? country.getRelationship() : NEUTRAL_RELATIONSHIP;
            for (int i = 0; attitudes != null && i < attitudes.size(); i++) {
                if (attitudes.get(i).country1 == country.getId() && attitudes.get(i).country2 == proposer) {
                    relationship = attitudes.get(i).attitude;
                }
            }
            // A draw not above the relationship is a yes, so a relationship of 30 passes the draws
            // 1 to 30; the proposer is counted as yes without a draw.
            if (country.getId() == proposer || RandomHelper.randomBetween(1, 100) <= relationship) {
                yes++;
            } else {
                no++;
            }
        }
        // The player's vote is added on top of the countries' votes; a null vote adds nothing to
        // either side.
        if (meeting.getPlayerVote() != null) {
            if (meeting.getPlayerVote()) {
                yes++;
            } else {
                no++;
            }
        }
        // A tie is a rejection: 5 yes against 5 no puts the meeting in HISTORY.
        boolean accepted = yes > no;
        meeting.setState(accepted ? MeetingStateType.ACTIVE : MeetingStateType.HISTORY);
        // A rejected meeting gets 0 days, so its countdown has nothing left to run.
        meeting.setDays(accepted ? TERM_DAYS : 0);
        NewspaperController.getInstance().addNewspaperNews(1, GameEngineController.getString(R.string.meeting_result,
                getTitle(meeting), GameEngineController.getString(accepted ? R.string.meeting_accepted : R.string.meeting_rejected)));
    }

    private void updateRestrictedProductions() {
        // Rebuilt from scratch, so the bans of meetings that left ACTIVE disappear; two active
        // meetings naming the same production give one entry.
        restrictedProductions.clear();
        for (Meeting meeting : getMeetings(MeetingStateType.ACTIVE)) {
            if (meeting.getProduction() != null) {
                restrictedProductions.add(meeting.getProduction());
            }
        }
    }
}
