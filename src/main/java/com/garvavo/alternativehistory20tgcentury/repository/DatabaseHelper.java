/*
 * Keeps one static SQLiteDatabase for the whole game and builds the schema when the file is first
 * created. getDb opens the database lazily. SQLiteOpenHelper calls onCreate only for a fresh file,
 * and onCreate sets created so that getDb then runs newGame(0) once db is assigned. newGame wipes
 * every table in GAME_TABLES inside one transaction and refills them from CountryConstants and the
 * controllers, leaving SETTINGS untouched. Repositories reach the database through getDb and
 * update, so they all share this one connection.
 */
package com.garvavo.alternativehistory20tgcentury.repository;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.garvavo.alternativehistory20tgcentury.CountryConstants;
import com.garvavo.alternativehistory20tgcentury.controllers.GameEngineController;
import com.garvavo.alternativehistory20tgcentury.controllers.IdeologyController;
import com.garvavo.alternativehistory20tgcentury.controllers.MeetingsController;
import com.garvavo.alternativehistory20tgcentury.controllers.MinistriesController;
import com.garvavo.alternativehistory20tgcentury.enums.FossilBuildingType;
import com.garvavo.alternativehistory20tgcentury.enums.MinistriesType;
import com.garvavo.alternativehistory20tgcentury.enums.OfficerType;
import com.garvavo.alternativehistory20tgcentury.enums.PopulationSegmentType;
import com.garvavo.alternativehistory20tgcentury.factories.TradeCoefficientsFactory;
import com.garvavo.alternativehistory20tgcentury.models.Attitude;
import com.garvavo.alternativehistory20tgcentury.models.Ministries;
import com.garvavo.alternativehistory20tgcentury.models.Statistics;
import com.garvavo.alternativehistory20tgcentury.utils.KievanLog;

import java.util.Map;

/**
 * Opens the game database, creates its tables and fills them for a new game from the country
 * constants.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "game.db";
    private static final int DATABASE_VERSION = 1;

    /**
     * Each name becomes an INTEGER DEFAULT 0 column of the single EVENT row. A new game therefore
     * starts with every counter and cooldown at 0, except MEETING_OFFERS_COOLDOWN, which newGame
     * sets afterwards.
     */
    private static final String[] EVENT_COLUMNS = {"TRADE_OFFERS", "TRADE_OFFERS_COOLDOWN",
            "FOREIGN_WARS", "FOREIGN_WARS_COOLDOWN", "ATTACKS", "ATTACKS_COOLDOWN", "RELATION_ATTACKS",
            "RELATION_ATTACKS_COOLDOWN", "NO_ANNEXED_ATTACKS", "NO_ANNEXED_ATTACKS_COOLDOWN",
            "HELP_OFFERS", "HELP_OFFERS_COOLDOWN", "FINANCIAL_REQUESTS", "RESOURCES_REQUESTS",
            "HELP_FROM_BOT", "EVENT_OFFERS", "EVENT_OFFERS_COOLDOWN", "MEETING_OFFERS",
            "MEETING_OFFERS_COOLDOWN", "PEACE_TREATY_OFFERS", "PEACE_TREATY_OFFERS_COOLDOWN",
            "EPIDEMIES_UNKNOWN", "EPIDEMIES_UNKNOWN_COOLDOWN", "EPIDEMIES_CAMP_FEVER",
            "EPIDEMIES_CAMP_FEVER_COOLDOWN", "EPIDEMIES_PLAGUE", "EPIDEMIES_PLAGUE_COOLDOWN",
            "EPIDEMIES_TUBERCULOSIS", "EPIDEMIES_TUBERCULOSIS_COOLDOWN", "EPIDEMIES_MALARIA",
            "EPIDEMIES_MALARIA_COOLDOWN", "RULER_DAYS", "RULER_DAYS_COOLDOWN", "FOREIGN_QUERIES",
            "FOREIGN_QUERIES_COOLDOWN", "TRADE_AGREEMENT_OFFERS", "TRADE_AGREEMENT_OFFERS_COOLDOWN",
            "NEWSPAPER_UPDATE_COOLDOWN", "PARLEY_SUCCESS", "PIRATES_NEAR_COOLDOWN",
            "PIRATES_FAR_COOLDOWN", "PIRATE_FRATERNITY_COOLDOWN", "ROBBERS_COOLDOWN", "DISASTER",
            "DISASTER_COOLDOWN", "DISASTER_FLOODS", "DISASTER_FLOODS_COOLDOWN", "DISASTER_DROUGHT",
            "DISASTER_DROUGHT_COOLDOWN", "DISASTER_TSUNAMI", "DISASTER_TSUNAMI_COOLDOWN",
            "DISASTER_VOLCANIC_ERUPTION", "DISASTER_VOLCANIC_ERUPTION_COOLDOWN",
            "DISASTER_FOREST_FIRES", "DISASTER_FOREST_FIRES_COOLDOWN", "DISASTER_EARTHQUAKE",
            "DISASTER_EARTHQUAKE_COOLDOWN", "SEPARATISM_COOLDOWN", "RELATION_MESSAGE_COOLDOWN", "SABOTEURS_COOLDOWN"};

    /**
     * Each good yields two TEXT columns in TRADE_COEFFICIENTS, <GOOD>_BUY_COEFF and
     * <GOOD>_SELL_COEFF, so these 26 names give 52 columns.
     */
    private static final String[] TRADE_GOODS = {"BOWS", "HELMETS", "SHIELDS", "SHIPS", "SPEARS",
            "SWORDS", "COPPER", "IRON", "PLUMBUM", "STONE", "WOOD", "OIL", "ALUMINUM", "RUBBER", "BREAD",
            "CLOTHES", "COWS", "FLOUR", "FUR", "HATS", "HORSES", "INCENSE", "MEAT", "SALT", "SHEEPS",
            "WHEAT"};

    /** Wood (SAWMILL) and stone (QUARRY) in the player's store at the start. */
    private static final String START_WOOD_AND_STONE = "5000";

    /** Share per million people of each PopulationSegmentType of the player at the start. */
    private static final long[] SEGMENT_PER_MILLION = {800_000, 190_000, 10_000, 1, 1};

    /** Tables of a game; SETTINGS (the rate prompt) outlives a new game. */
    private static final String[] GAME_TABLES = {"PLAYER", "GAME_TIME", "MAIN_RESOURCES", "COUNTRIES",
            "RELIGION", "ATTITUDES", "ANNEXED_COUNTRIES", "COUNTRY_BUILDING", "FOSSIL_RESOURCES",
            "DOMESTIC_BUILDING", "DOMESTIC_RESOURCES", "ARMY_BUILDING", "ARMY_UNIT", "MINISTRY_BUILDING", "POPULATION_SEGMENT",
            "MILITARY_RESOURCES", "MINISTRIES", "MINISTRIES_STATISTIC", "RESEARCH", "QUEUE_ITEM", "IDEOLOGY",
            "OFFICERS", "EVENT", "SOCIAL_VISITED", "TRADE_COEFFICIENTS", "RULER", "STORAGE", "PARTY", "LAWS", "MEETINGS",
            "TRIBUTE", "MISSIONS", "TRADE_DEAL", "DIPLOMACY_ASSETS", "ARMY_ON_WAY", "DIVISION_ON_WAY"};

    /**
     * Shared by every caller after the first getDb; nothing in this class sets it back to null, so
     * later games reuse the same connection.
     */
    private static SQLiteDatabase db;
    /**
     * Set by onCreate, which SQLiteOpenHelper runs only while getWritableDatabase is creating a
     * new file; getDb reads it to learn that the fresh database still needs its first game.
     */
    private static boolean created;

    /**
     * Private, so the only helper ever built is the one getDb opens with the application context.
     */
    private DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * The one database of the game. Its first opening creates the tables and a new game for
     * country 0, until the player chooses a country.
     */
    public static synchronized SQLiteDatabase getDb() {
        // Only the first call opens the file, and synchronized stops two threads from both seeing
        // null and opening it twice.
        if (db == null) {
            db = new DatabaseHelper(GameEngineController.getContext().getApplicationContext()).getWritableDatabase();
            // newGame runs here, after db is assigned, rather than inside onCreate. newGame calls
            // getDb itself, and with db still null that call would open the helper again. Because
            // the lock is reentrant, the inner call returns db at once.
            if (created) {
                newGame(0);
            }
        }
        return db;
    }

    /**
     * Runs an UPDATE (or any other statement without result) built by a Savable.
     */
    public static void update(String sql) {
        // The whole statement text comes from the caller with no bound arguments, and a failing
        // statement throws SQLException to the caller.
        getDb().execSQL(sql);
    }

    public static int getPlayerCountryId() {
        // Expects the PLAYER row that newGame inserts. With the table empty, moveToFirst returns
        // false and getInt then fails.
        Cursor cursor = getDb().rawQuery("SELECT COUNTRY_ID FROM PLAYER", null);
        cursor.moveToFirst();
        int countryId = cursor.getInt(0);
        cursor.close();
        return countryId;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // SETTINGS is created here but left out of GAME_TABLES, so newGame never clears it.
        db.execSQL("CREATE TABLE SETTINGS (ID INTEGER PRIMARY KEY, SHOW_RATE INTEGER, LAST_RATE_TIME TEXT)");
        db.execSQL("CREATE TABLE PLAYER (ID INTEGER PRIMARY KEY, COUNTRY_ID INTEGER, EXPERIENCE INTEGER DEFAULT 0, "
                + "GEMS INTEGER DEFAULT 0)");
        db.execSQL("CREATE TABLE GAME_TIME (ID INTEGER PRIMARY KEY, YEAR INTEGER, MONTH INTEGER, DAY INTEGER, "
                + "CHECKED_BUTTON INTEGER, SIDE_BUTTON INTEGER)");
        // POPULATION is TEXT so that values larger than a long survive, and readers parse it with
        // BigInteger. newGame inserts only budget and population, so the defaults fill gold mine,
        // growth and rating (50).
        db.execSQL("CREATE TABLE MAIN_RESOURCES (COUNTRY_ID INTEGER PRIMARY KEY, BUDGET REAL, "
                + "BUDGET_GOLD_MINE REAL DEFAULT 0, BUDGET_GROWTH REAL DEFAULT 0, POPULATION TEXT, RATING REAL DEFAULT 50)");
        // RELATIONSHIP 50 and ARMY_LEFT 1 come only from these defaults, because newGame writes
        // just ID and IDEOLOGY.
        db.execSQL("CREATE TABLE COUNTRIES (ID INTEGER PRIMARY KEY, RELATIONSHIP REAL DEFAULT 50, IDEOLOGY TEXT, "
                + "ARMY_LEFT REAL DEFAULT 1)");
        db.execSQL("CREATE TABLE RELIGION (COUNTRY_ID INTEGER PRIMARY KEY, CURRENT_RELIGION TEXT, "
                + "CHANGE_DAYS_LEFT INTEGER DEFAULT 0)");
        db.execSQL("CREATE TABLE ATTITUDES (COUNTRY_1 INTEGER, COUNTRY_2 INTEGER, ATTITUDE REAL)");
        db.execSQL("CREATE TABLE ANNEXED_COUNTRIES (COUNTRY_ID INTEGER, ANNEXED_BY_ID INTEGER, COUNTRY_NAME TEXT)");
        db.execSQL("CREATE TABLE COUNTRY_BUILDING (COUNTRY_ID INTEGER, TYPE TEXT, AMOUNT INTEGER)");
        // Adds one TEXT column per FossilBuildingType name, in declaration order, each defaulting
        // to '0'. The column list is fixed when the file is created, and onUpgrade changes
        // nothing.
        db.execSQL("CREATE TABLE FOSSIL_RESOURCES (COUNTRY_ID INTEGER PRIMARY KEY, "
                + columns("TEXT DEFAULT '0'", names(FossilBuildingType.values())) + ")");
        db.execSQL("CREATE TABLE DOMESTIC_BUILDING (COUNTRY_ID INTEGER, TYPE TEXT, AMOUNT INTEGER)");
        db.execSQL("CREATE TABLE DOMESTIC_RESOURCES (COUNTRY_ID INTEGER, TYPE TEXT, AMOUNT TEXT)");
        db.execSQL("CREATE TABLE ARMY_BUILDING (COUNTRY_ID INTEGER, TYPE TEXT, AMOUNT INTEGER)");
        db.execSQL("CREATE TABLE ARMY_UNIT (COUNTRY_ID INTEGER, TYPE TEXT, AMOUNT TEXT, LEVEL INTEGER)");
        db.execSQL("CREATE TABLE ARMY_ON_WAY (COUNTRY_ID INTEGER, TYPE TEXT, DAYS_LEFT INTEGER, "
                + "TOTAL_DAYS INTEGER, UNIT TEXT, AMOUNT TEXT)");
        db.execSQL("CREATE TABLE DIVISION_ON_WAY (TYPE TEXT, COUNTRY_ID INTEGER, QUANTITY TEXT, DAYS_LEFT INTEGER, TOTAL_DAYS INTEGER)");
        db.execSQL("CREATE TABLE MINISTRY_BUILDING (COUNTRY_ID INTEGER, TYPE TEXT, AMOUNT INTEGER)");
        db.execSQL("CREATE TABLE POPULATION_SEGMENT (COUNTRY_ID INTEGER, TYPE TEXT, COUNT TEXT)");
        // Six goods are stored as text defaulting to '0', plus six IS_PRODUCE_ flags defaulting to
        // 0. newGame inserts only COUNTRY_ID, so all of them start at zero.
        db.execSQL("CREATE TABLE MILITARY_RESOURCES (COUNTRY_ID INTEGER PRIMARY KEY, "
                + columns("TEXT DEFAULT '0'", "SHIELDS", "HELMETS", "SHIPS", "BOWS", "SPEARS", "SWORDS") + ", "
                + columns("INTEGER DEFAULT 0", "IS_PRODUCE_SHIELDS", "IS_PRODUCE_HELMETS", "IS_PRODUCE_SHIPS",
                "IS_PRODUCE_BOWS", "IS_PRODUCE_SPEARS", "IS_PRODUCE_SWORDS") + ")");
        db.execSQL("CREATE TABLE MINISTRIES (MINISTRY TEXT, DEPARTMENT TEXT, VALUE INTEGER)");
        db.execSQL("CREATE TABLE MINISTRIES_STATISTIC (MINISTRY TEXT, STATISTIC TEXT, VALUE INTEGER, "
                + "MONTH_UPDATE INTEGER, YEAR_UPDATE INTEGER)");
        // RESEARCH has no key and no COUNTRY_ID; newGame inserts its single row.
        db.execSQL("CREATE TABLE RESEARCH (" + columns("INTEGER DEFAULT 0", "FOOD", "FOSSIL", "MILITARY") + ")");
        // AMOUNT and DAYS_LEFT are TEXT to match QueueItem, which keeps both as decimal strings
        // for BigInteger.
        db.execSQL("CREATE TABLE QUEUE_ITEM (AMOUNT TEXT, COUNTRY_ID INTEGER, DAYS_LEFT TEXT, TYPE TEXT, INNER_TYPE TEXT)");
        db.execSQL("CREATE TABLE IDEOLOGY (COUNTRY_ID INTEGER, CURRENT_IDEOLOGY TEXT, PREV_IDEOLOGY TEXT, "
                + "DAYS_TO_CHANGE INTEGER)");
        db.execSQL("CREATE TABLE OFFICERS (OFFICER_TYPE TEXT PRIMARY KEY, OFFICER_RANK INTEGER)");
        db.execSQL("CREATE TABLE STORAGE (TYPE TEXT PRIMARY KEY, AMOUNT INTEGER)");
        db.execSQL("CREATE TABLE PARTY (TYPE TEXT PRIMARY KEY, DAYS_LEFT INTEGER)");
        db.execSQL("CREATE TABLE DIPLOMACY_ASSETS (COUNTRY_ID INTEGER PRIMARY KEY, HAS_EMBASSY INTEGER, "
                + "EMBASSY_BUILD_DAYS INTEGER, PEACE_TREATY_TERM INTEGER, PEACE_TREATY_REQUEST_DAYS INTEGER)");
        db.execSQL("CREATE TABLE LAWS (TYPE TEXT PRIMARY KEY)");
        db.execSQL("CREATE TABLE MEETINGS (TYPE TEXT, COUNTRY_ID INTEGER, PRODUCTION TEXT, STATE TEXT, DAYS INTEGER, VOTE INTEGER)");
        db.execSQL("CREATE TABLE TRIBUTE (TYPE TEXT PRIMARY KEY, LEVEL INTEGER)");
        db.execSQL("CREATE TABLE MISSIONS (TYPE TEXT, TYPE_NAME TEXT, PROGRESS INTEGER, REWARD_TAKEN INTEGER, "
                + "PRIMARY KEY (TYPE, TYPE_NAME))");
        db.execSQL("CREATE TABLE TRADE_DEAL (CARAVAN INTEGER, COUNTRY_ID INTEGER, TYPE TEXT, QUANTITY INTEGER, "
                + "PRICE TEXT, END_DATE INTEGER, DAYS_LEFT INTEGER)");
        // columns expands EVENT_COLUMNS into comma-joined INTEGER DEFAULT 0 definitions that
        // follow ID.
        db.execSQL("CREATE TABLE EVENT (ID INTEGER PRIMARY KEY, " + columns("INTEGER DEFAULT 0", EVENT_COLUMNS) + ")");
        db.execSQL("CREATE TABLE SOCIAL_VISITED (ID INTEGER PRIMARY KEY, " + columns("INTEGER DEFAULT 0",
                "FACEBOOK_VISITED", "VKONTAKTE_VISITED", "INSTAGRAM_VISITED", "TWITTER_VISITED",
                "FACEBOOK_INVITED", "VKONTAKTE_INVITED", "TWITTER_INVITED") + ")");
        // Builds "BOWS_BUY_COEFF TEXT, BOWS_SELL_COEFF TEXT, ..." for every good. The substring
        // then drops the last two characters, the trailing ", ", which would otherwise leave the
        // column list invalid.
        StringBuilder coefficients = new StringBuilder();
        for (String good : TRADE_GOODS) {
            coefficients.append(good).append("_BUY_COEFF TEXT, ").append(good).append("_SELL_COEFF TEXT, ");
        }
        db.execSQL("CREATE TABLE TRADE_COEFFICIENTS (" + coefficients.substring(0, coefficients.length() - 2) + ")");
        // With AUTOINCREMENT, ids of deleted rulers are not handed out again, even after newGame
        // empties RULER.
        db.execSQL("CREATE TABLE RULER (ID INTEGER PRIMARY KEY AUTOINCREMENT, END_YEAR INTEGER, NAME TEXT, "
                + "NUMBER INTEGER, RULER_IMAGE TEXT)");
        // Set last, so it becomes true only once every table above exists.
        created = true;
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Fills the array by ordinal, so the names come out in declaration order, the same order
     * newGame relies on for CountryConstants.fossilBuildings.
     */
    private static String[] names(Enum<?>[] types) {
        String[] names = new String[types.length];
        for (Enum<?> type : types) {
            names[type.ordinal()] = type.name();
        }
        return names;
    }

    // "A TYPE, B TYPE, ..." for a CREATE TABLE
    private static String columns(String type, String... names) {
        // For example, columns("INTEGER DEFAULT 0", "FOOD", "FOSSIL", "MILITARY") gives "FOOD
        // INTEGER DEFAULT 0, FOSSIL INTEGER DEFAULT 0, MILITARY INTEGER DEFAULT 0". The join puts
        // the type between names, and the suffix adds it after the last one.
        return TextUtils.join(" " + type + ", ", names) + " " + type;
    }

    /**
     * Empties the tables of the game and fills them for a new game with countryId as the player's
     * country: every country's resources, ideology, religion and attitudes, and the player's
     * buildings, population segments, ministries, statistics, officers (rank 0) and single-row
     * tables.
     */
    public static void newGame(int countryId) {
        KievanLog.main("DatabaseHelper -> newGame() for country " + countryId);
        // When called from getDb, db is already assigned, so this returns it at once both for the
        // first game and for a later choice of country.
        SQLiteDatabase db = getDb();
        // Everything from the deletes to the last insert is one transaction. If anything throws,
        // setTransactionSuccessful is skipped and endTransaction rolls back, leaving the previous
        // game intact.
        db.beginTransaction();
        try {
            // Clears every table in GAME_TABLES, including GAME_TIME, which is not refilled here,
            // so GameTimeRepository.load then returns null for the new game.
            for (String table : GAME_TABLES) {
                db.delete(table, null, null);
            }
            ContentValues values = new ContentValues();
            // The single PLAYER row has ID 1, and EXPERIENCE and GEMS take their default 0.
            values.put("ID", 1);
            values.put("COUNTRY_ID", countryId);
            db.insert("PLAYER", null, values);

            AttitudeRepository attitudeRepository = new AttitudeRepository();
            // Every country in CountryConstants gets its rows, the player's included, and the loop
            // index serves as the country id.
            for (int id = 0; id < CountryConstants.names.length; id++) {
                values = new ContentValues();
                values.put("COUNTRY_ID", id);
                // Only budget and population are written, so the other MAIN_RESOURCES columns take
                // their defaults; population goes in as decimal text.
                values.put("BUDGET", CountryConstants.budgets[id]);
                values.put("POPULATION", String.valueOf(CountryConstants.populations[id]));
                db.insert("MAIN_RESOURCES", null, values);

                values = new ContentValues();
                values.put("ID", id);
                values.put("IDEOLOGY", IdeologyController.getDefaultIdeology(id).name());
                db.insert("COUNTRIES", null, values);

                values = new ContentValues();
                values.put("COUNTRY_ID", id);
                values.put("CURRENT_RELIGION", CountryConstants.religions[id]);
                db.insert("RELIGION", null, values);

                // Attitudes are stored at 50 in both directions for every pair. With N countries
                // that makes N*(N-1) rows, so 3 countries give 6.
                for (int other = 0; other < CountryConstants.names.length; other++) {
                    if (other != id) {
                        attitudeRepository.save(new Attitude(id, other, 50f));
                    }
                }
            }

            // CountryConstants.fossilBuildings is in the order of FossilBuildingType
            for (FossilBuildingType type : FossilBuildingType.values()) {
                values = new ContentValues();
                values.put("COUNTRY_ID", countryId);
                values.put("TYPE", type.name());
                values.put("AMOUNT", CountryConstants.fossilBuildings[countryId][type.ordinal()]);
                db.insert("COUNTRY_BUILDING", null, values);
            }

            for (PopulationSegmentType type : PopulationSegmentType.values()) {
                values = new ContentValues();
                values.put("COUNTRY_ID", countryId);
                values.put("TYPE", type.name());
                // Each type gets SEGMENT_PER_MILLION[ordinal] people per million, truncated by
                // integer division. For a population of 2,500,000 the first type gets
                // 2,500,000*800,000/1,000,000 = 2,000,000, and each of the last two gets 2 (2.5
                // truncated). Below 1,000,000 people those last two get 0.
                values.put("COUNT", String.valueOf(CountryConstants.populations[countryId] * SEGMENT_PER_MILLION[type.ordinal()] / 1_000_000));
                db.insert("POPULATION_SEGMENT", null, values);
            }

            values = new ContentValues();
            values.put("COUNTRY_ID", countryId);
            // MILITARY_RESOURCES gets only COUNTRY_ID, so every good and flag takes its default
            // zero.
            db.insert("MILITARY_RESOURCES", null, values);
            // The same values object still holds COUNTRY_ID, so the FOSSIL_RESOURCES row is keyed
            // to the player and every other fossil column stays '0'. SAWMILL and QUARRY exist as
            // columns only because they are FossilBuildingType names.
            values.put("SAWMILL", START_WOOD_AND_STONE);
            values.put("QUARRY", START_WOOD_AND_STONE);
            db.insert("FOSSIL_RESOURCES", null, values);

            // Department values come from the controller's ministries for this country, and a
            // department missing from that map is stored as 0.
            Ministries ministries = MinistriesController.getPlayerCountryMinistries(String.valueOf(countryId));
            for (MinistriesType.Ministries ministry : MinistriesType.Ministries.values()) {
                for (String department : MinistriesController.getDepartmentsList(ministry)) {
                    Short value = ministries.getMinistry(ministry).get(department);
                    values = new ContentValues();
                    values.put("MINISTRY", ministry.name());
                    values.put("DEPARTMENT", department);
                    values.put("VALUE", value == null ? 0 : value);
                    db.insert("MINISTRIES", null, values);
                }
            }

            Statistics statistics = MinistriesController.getPlayerStatistics();
            // Only the POLICE and SPORT statistics are seeded, and each entry is stamped with the
            // statistics' month and year.
            for (MinistriesType.Ministries ministry : new MinistriesType.Ministries[]{
                    MinistriesType.Ministries.POLICE, MinistriesType.Ministries.SPORT}) {
                for (Map.Entry<String, Long> entry : statistics.getStatistic(ministry).entrySet()) {
                    values = new ContentValues();
                    values.put("MINISTRY", ministry.name());
                    values.put("STATISTIC", entry.getKey());
                    values.put("VALUE", entry.getValue());
                    values.put("MONTH_UPDATE", statistics.month);
                    values.put("YEAR_UPDATE", statistics.year);
                    db.insert("MINISTRIES_STATISTIC", null, values);
                }
            }

            for (OfficerType officerType : OfficerType.values()) {
                values = new ContentValues();
                values.put("OFFICER_TYPE", officerType.name());
                values.put("OFFICER_RANK", 0);
                db.insert("OFFICERS", null, values);
            }

            values = new ContentValues();
            values.put("ID", 1);
            // ID 1 is the only column given, so every EVENT_COLUMNS counter starts at its default
            // 0.
            db.insert("EVENT", null, values);
            // This runs after the insert so that the one row exists to update; the cooldown is
            // bound as an argument.
            db.execSQL("UPDATE EVENT SET MEETING_OFFERS_COOLDOWN = ?", new Object[]{MeetingsController.OFFERS_COOLDOWN});
            // Reuses values holding only ID 1, so the SOCIAL_VISITED row also starts with every
            // flag at 0.
            db.insert("SOCIAL_VISITED", null, values);
            values = new ContentValues();
            // SQLiteDatabase.insert cannot insert a row with no columns when no null column hack
            // is given, so FOOD is set explicitly; FOSSIL and MILITARY take their default 0.
            values.put("FOOD", 0);
            db.insert("RESEARCH", null, values);
            new TradeCoefficientsRepository().save(new TradeCoefficientsFactory().createTradeCoefficients());
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
