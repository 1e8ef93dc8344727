/*
 * Lazily builds one in-memory copy of the player's country from the SQLite database and hands it
 * out through getInstance until reset() drops it. The constructor first fills each list with a
 * default entry per enum value or factory default, then overwrites the amounts with the rows
 * found, so every type has an entry even when the database has none. Lookups by type scan those
 * lists, and the resource helpers route a resource name to the fossil, domestic, military or main
 * store. save() writes everything back in one transaction, updating some tables in place and
 * replacing the rows of others.
 */
package com.garvavo.alternativehistory20tgcentury.models;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.garvavo.alternativehistory20tgcentury.CountryConstants;
import com.garvavo.alternativehistory20tgcentury.controllers.CalendarController;
import com.garvavo.alternativehistory20tgcentury.enums.ArmyBuildType;
import com.garvavo.alternativehistory20tgcentury.enums.ArmyUnitType;
import com.garvavo.alternativehistory20tgcentury.enums.DomesticBuildingType;
import com.garvavo.alternativehistory20tgcentury.enums.FossilBuildingType;
import com.garvavo.alternativehistory20tgcentury.enums.MilitaryBuildingType;
import com.garvavo.alternativehistory20tgcentury.enums.MinistriesType;
import com.garvavo.alternativehistory20tgcentury.enums.OtherResourceType;
import com.garvavo.alternativehistory20tgcentury.enums.PopulationSegmentType;
import com.garvavo.alternativehistory20tgcentury.factories.ArmyBuildingFactory;
import com.garvavo.alternativehistory20tgcentury.factories.ArmyUnitFactory;
import com.garvavo.alternativehistory20tgcentury.factories.DomesticBuildingFactory;
import com.garvavo.alternativehistory20tgcentury.factories.FossilBuildingFactory;
import com.garvavo.alternativehistory20tgcentury.factories.MinistryBuildingFactory;
import com.garvavo.alternativehistory20tgcentury.interfaces.ArmyPotentialUpdated;
import com.garvavo.alternativehistory20tgcentury.repository.DatabaseHelper;
import com.garvavo.alternativehistory20tgcentury.utils.KievanLog;
import com.garvavo.alternativehistory20tgcentury.utils.UpdatesListener;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * The player's country: its resources, buildings, army units, ministries, population segments,
 * experience and gems. Loaded from the database on first use; save() writes it back.
 */
public class PlayerCountry {
    /**
     * Created on the first getInstance call, not at class load, so the database must be ready by
     * then.
     */
    private static PlayerCountry ourInstance;

    private final int id;
    private final MainResources mainResources = new MainResources();
    private final FossilResources fossilResources;
    private final MilitaryResources militaryResources = new MilitaryResources();
    private final DomesticResources domesticResources = new DomesticResources();
    private final Ministries ministries = new Ministries();
    private final Statistics ministryStatistics = new Statistics();
    /**
     * The references are final but the lists and their entries are changed in place by the loaders
     * and by callers holding the returned lists.
     */
    private final List<FossilBuilding> fossilBuildings;
    private final List<DomesticBuilding> domesticBuildings;
    private final List<ArmyBuilding> armyBuildings;
    private final List<ArmyUnit> armyUnits = new ArrayList<>();
    private final List<MinistryBuilding> ministryBuildings = new ArrayList<>();
    private final List<PopulationSegment> segments = new ArrayList<>();
    /**
     * Copied from the PLAYER table in the constructor; only save() writes them back.
     */
    private int experience;
    private int gems;

    public static PlayerCountry getInstance() {
        // The constructor reads the database, so the first call carries the whole load; later
        // calls return the same object.
        if (ourInstance == null) {
            ourInstance = new PlayerCountry();
        }
        return ourInstance;
    }

    /**
     * Drops the instance; the next getInstance() loads the player's country again (restart, new
     * game).
     */
    public static void reset() {
        // Any reference still held elsewhere keeps the old data; only a new getInstance call
        // returns the reloaded country.
        ourInstance = null;
    }

    private PlayerCountry() {
        // The id is read once and is final; every per-country query below and every row save()
        // writes uses it.
        id = DatabaseHelper.getPlayerCountryId();
        KievanLog.main("PlayerCountry -> load country " + id);
        SQLiteDatabase db = DatabaseHelper.getDb();
        // Shared selection argument for every query filtered by COUNTRY_ID.
        String[] args = {String.valueOf(id)};

        mainResources.setCountryId(id);
        Cursor cursor = db.rawQuery("SELECT BUDGET, BUDGET_GOLD_MINE, BUDGET_GROWTH, POPULATION, RATING "
                + "FROM MAIN_RESOURCES WHERE COUNTRY_ID = ?", args);
        // With no row the defaults stay: budget 0, population zero and the other numbers 0.
        if (cursor.moveToFirst()) {
            mainResources.setBudget(cursor.getDouble(0));
            mainResources.setBudgetGoldMine(cursor.getDouble(1));
            mainResources.setBudgetGrowth(cursor.getDouble(2));
            // POPULATION is read as text so counts beyond a long are kept; a NULL value would make
            // the BigInteger constructor throw.
            mainResources.setPopulation(new BigInteger(cursor.getString(3)));
            mainResources.setRating(cursor.getDouble(4));
        }
        cursor.close();

        fossilResources = new FossilResources(id);
        cursor = db.rawQuery("SELECT * FROM FOSSIL_RESOURCES WHERE COUNTRY_ID = ?", args);
        if (cursor.moveToFirst()) {
            for (FossilBuildingType type : FossilBuildingType.values()) {
                // Each FossilBuildingType needs a column of the same name; getColumnIndexOrThrow
                // throws IllegalArgumentException when one is missing.
                fossilResources.setAmountByType(type, new BigDecimal(cursor.getString(cursor.getColumnIndexOrThrow(type.name()))));
            }
        }
        cursor.close();

        // The defaults must exist before the loop, which only changes amounts of buildings found
        // by type; a TYPE that is not a FossilBuildingType name makes valueOf throw, and a type
        // the factory did not create gives a null lookup.
        fossilBuildings = new FossilBuildingFactory().createDefaultBuildings(id);
        cursor = db.rawQuery("SELECT TYPE, AMOUNT FROM COUNTRY_BUILDING WHERE COUNTRY_ID = ?", args);
        while (cursor.moveToNext()) {
            getFossilBuildingByType(FossilBuildingType.valueOf(cursor.getString(0))).setAmount(cursor.getLong(1));
        }
        cursor.close();

        militaryResources.setCountryId(id);
        cursor = db.rawQuery("SELECT SHIELDS, HELMETS, SHIPS, BOWS, SPEARS, SWORDS, IS_PRODUCE_SHIELDS, "
                + "IS_PRODUCE_HELMETS, IS_PRODUCE_SHIPS, IS_PRODUCE_BOWS, IS_PRODUCE_SPEARS, IS_PRODUCE_SWORDS "
                + "FROM MILITARY_RESOURCES WHERE COUNTRY_ID = ?", args);
        if (cursor.moveToFirst()) {
            // Stocks are parsed from text into BigDecimal, so fractional amounts are kept as exact
            // decimals.
            militaryResources.setShields(new BigDecimal(cursor.getString(0)));
            militaryResources.setHelmets(new BigDecimal(cursor.getString(1)));
            militaryResources.setShips(new BigDecimal(cursor.getString(2)));
            militaryResources.setBows(new BigDecimal(cursor.getString(3)));
            militaryResources.setSpears(new BigDecimal(cursor.getString(4)));
            militaryResources.setSwords(new BigDecimal(cursor.getString(5)));
            militaryResources.setProduceStatusShields(cursor.getInt(6));
            militaryResources.setProduceStatusHelmets(cursor.getInt(7));
            militaryResources.setProduceStatusShips(cursor.getInt(8));
            militaryResources.setProduceStatusBows(cursor.getInt(9));
            militaryResources.setProduceStatusSpears(cursor.getInt(10));
            militaryResources.setProduceStatusSwords(cursor.getInt(11));
        }
        cursor.close();

        // Not filtered by country: every row of MINISTRIES, and of MINISTRIES_STATISTIC below, is
        // passed on.
        cursor = db.rawQuery("SELECT MINISTRY, DEPARTMENT, VALUE FROM MINISTRIES", null);
        while (cursor.moveToNext()) {
            ministries.setMinistry(cursor.getString(0), cursor.getString(1), cursor.getShort(2));
        }
        cursor.close();

        cursor = db.rawQuery("SELECT MINISTRY, STATISTIC, VALUE, MONTH_UPDATE, YEAR_UPDATE FROM MINISTRIES_STATISTIC", null);
        while (cursor.moveToNext()) {
            ministryStatistics.setStatistic(cursor.getString(0), cursor.getString(1), cursor.getLong(2),
                    cursor.getInt(3), cursor.getInt(4));
        }
        cursor.close();

        // One zero segment per type first, so every type exists even without a row; the rows then
        // set the counts.
        for (PopulationSegmentType type : PopulationSegmentType.values()) {
            segments.add(new PopulationSegment(id, type, BigInteger.ZERO));
        }
        cursor = db.rawQuery("SELECT TYPE, COUNT FROM POPULATION_SEGMENT WHERE COUNTRY_ID = ?", args);
        while (cursor.moveToNext()) {
            getSegmentByType(PopulationSegmentType.valueOf(cursor.getString(0))).setCount(new BigInteger(cursor.getString(1)));
        }
        cursor.close();

        // Only the first PLAYER row is read; with none, experience and gems stay 0.
        cursor = db.rawQuery("SELECT EXPERIENCE, GEMS FROM PLAYER", null);
        if (cursor.moveToFirst()) {
            experience = cursor.getInt(0);
            gems = cursor.getInt(1);
        }
        cursor.close();

        domesticBuildings = new DomesticBuildingFactory().createDefaultBuildings(id);
        cursor = db.rawQuery("SELECT TYPE, AMOUNT FROM DOMESTIC_BUILDING WHERE COUNTRY_ID = ?", args);
        while (cursor.moveToNext()) {
            getDomesticBuildingByType(DomesticBuildingType.valueOf(cursor.getString(0))).setAmount(cursor.getInt(1));
        }
        cursor.close();

        // No default list here: types without a row are left as DomesticResources held them when
        // created.
        cursor = db.rawQuery("SELECT TYPE, AMOUNT FROM DOMESTIC_RESOURCES WHERE COUNTRY_ID = ?", args);
        while (cursor.moveToNext()) {
            domesticResources.setAmountByType(DomesticBuildingType.valueOf(cursor.getString(0)), new BigDecimal(cursor.getString(1)));
        }
        cursor.close();

        armyBuildings = ArmyBuildingFactory.createDefaultBuildings(id);
        cursor = db.rawQuery("SELECT TYPE, AMOUNT FROM ARMY_BUILDING WHERE COUNTRY_ID = ?", args);
        while (cursor.moveToNext()) {
            getArmyBuildingByType(ArmyBuildType.valueOf(cursor.getString(0))).setAmount(cursor.getInt(1));
        }
        cursor.close();

        // Units start with only their type set; the rows then fill amount and level.
        for (ArmyUnitType type : ArmyUnitType.values()) {
            ArmyUnit unit = new ArmyUnit();
            unit.setType(type);
            armyUnits.add(unit);
        }
        cursor = db.rawQuery("SELECT TYPE, AMOUNT, LEVEL FROM ARMY_UNIT WHERE COUNTRY_ID = ?", args);
        while (cursor.moveToNext()) {
            ArmyUnit unit = getArmyUnitByType(ArmyUnitType.valueOf(cursor.getString(0)));
            unit.setAmount(new BigInteger(cursor.getString(1)));
            unit.setLevel(cursor.getInt(2));
        }
        cursor.close();

        // Police buildings start at the country's defaults, the other ministries with none.
        ministryBuildings.addAll(MinistryBuildingFactory.createDefaultPoliceBuildings(id));
        // The five Build enums are merged into one Enum<?> list so a single loop can add a zero
        // entry for each constant.
        List<Enum<?>> builds = new ArrayList<>();
        builds.addAll(Arrays.asList(MinistriesType.Health.Build.values()));
        builds.addAll(Arrays.asList(MinistriesType.Sport.Build.values()));
        builds.addAll(Arrays.asList(MinistriesType.Science.Build.values()));
        builds.addAll(Arrays.asList(MinistriesType.Education.Build.values()));
        builds.addAll(Arrays.asList(MinistriesType.HouseCommunal.Build.values()));
        for (Enum<?> build : builds) {
            ministryBuildings.add(new MinistryBuilding(build, 0));
        }
        cursor = db.rawQuery("SELECT TYPE, AMOUNT FROM MINISTRY_BUILDING WHERE COUNTRY_ID = ?", args);
        while (cursor.moveToNext()) {
            // buildFromString turns the stored name back into its Build constant; the lookup
            // compares by identity, which holds because enum constants are singletons.
            getMinistryBuildingByType(MinistriesType.buildFromString(cursor.getString(0))).setAmount(cursor.getLong(1));
        }
        cursor.close();
    }

    /**
     * Writes the player's resources, buildings, army units, population segments, experience and
     * gems, in one transaction. The rows of the lists are replaced by the current ones.
     */
    public void save() {
        // Ministries and ministry statistics are not written by this method.
        SQLiteDatabase db = DatabaseHelper.getDb();
        // If any statement throws, setTransactionSuccessful is skipped and endTransaction rolls
        // back everything written here, so the tables never hold half a save.
        db.beginTransaction();
        try {
            // These three and the fossil buildings go through UPDATE statements, which change only
            // rows that already exist.
            db.execSQL(mainResources.getUpdateString());
            db.execSQL(fossilResources.getUpdateString());
            db.execSQL(militaryResources.getUpdateString());
            for (FossilBuilding building : fossilBuildings) {
                db.execSQL(building.getUpdateString());
            }
            String[] args = {String.valueOf(id)};
            // Clearing before inserting means a type no longer in the list leaves no old row
            // behind, and the insert order does not matter.
            db.delete("DOMESTIC_BUILDING", "COUNTRY_ID = ?", args);
            for (DomesticBuilding building : domesticBuildings) {
                db.insert("DOMESTIC_BUILDING", null, row(building.getType(), building.getAmount()));
            }
            db.delete("DOMESTIC_RESOURCES", "COUNTRY_ID = ?", args);
            // One row per DomesticBuildingType, so every type is written even if none was loaded
            // for it.
            for (DomesticBuildingType type : DomesticBuildingType.values()) {
                db.insert("DOMESTIC_RESOURCES", null, row(type, domesticResources.getAmountByType(type)));
            }
            db.delete("ARMY_BUILDING", "COUNTRY_ID = ?", args);
            for (ArmyBuilding building : armyBuildings) {
                db.insert("ARMY_BUILDING", null, row(building.getType(), building.getAmount()));
            }
            db.delete("MINISTRY_BUILDING", "COUNTRY_ID = ?", args);
            for (MinistryBuilding building : ministryBuildings) {
                db.insert("MINISTRY_BUILDING", null, row(building.getType(), building.getAmount()));
            }
            db.delete("ARMY_UNIT", "COUNTRY_ID = ?", args);
            for (ArmyUnit unit : armyUnits) {
                ContentValues values = row(unit.getType(), unit.getAmount());
                // ARMY_UNIT takes a LEVEL column on top of the three that row() fills.
                values.put("LEVEL", unit.getLevel());
                db.insert("ARMY_UNIT", null, values);
            }
            db.delete("POPULATION_SEGMENT", "COUNTRY_ID = ?", args);
            for (PopulationSegment segment : segments) {
                ContentValues values = new ContentValues();
                // Built by hand rather than with row() because the column is COUNT, not AMOUNT.
                values.put("COUNTRY_ID", id);
                values.put("TYPE", segment.getType().name());
                values.put("COUNT", segment.getCount().toString());
                db.insert("POPULATION_SEGMENT", null, values);
            }
            ContentValues player = new ContentValues();
            player.put("EXPERIENCE", experience);
            player.put("GEMS", gems);
            // No where clause: every row of PLAYER gets these values.
            db.update("PLAYER", player, null, null);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    // A (COUNTRY_ID, TYPE, AMOUNT) row of the player's country
    private ContentValues row(Enum<?> type, Object amount) {
        // AMOUNT is stored as text via String.valueOf, so BigDecimal, BigInteger, int and long
        // amounts share one column, and the constructor parses each back with its matching type.
        ContentValues values = new ContentValues();
        values.put("COUNTRY_ID", id);
        values.put("TYPE", type.name());
        values.put("AMOUNT", String.valueOf(amount));
        return values;
    }

    public int getId() {
        return id;
    }

    public MainResources getMainResources() {
        return mainResources;
    }

    public FossilResources getFossilResources() {
        return fossilResources;
    }

    public MilitaryResources getMilitaryResources() {
        return militaryResources;
    }

    public DomesticResources getDomesticResources() {
        return domesticResources;
    }

    public Ministries getMinistries() {
        return ministries;
    }

    public Statistics getMinistryStatistics() {
        return ministryStatistics;
    }

    public List<FossilBuilding> getFossilBuildings() {
        return fossilBuildings;
    }

    /**
     * Linear scan returning the first match, or null if the type is absent; the other lookups
     * below work the same way.
     */
    public FossilBuilding getFossilBuildingByType(FossilBuildingType type) {
        for (FossilBuilding building : fossilBuildings) {
            if (building.getType() == type) {
                return building;
            }
        }
        return null;
    }

    public DomesticBuilding getDomesticBuildingByType(DomesticBuildingType type) {
        for (DomesticBuilding building : domesticBuildings) {
            if (building.getType() == type) {
                return building;
            }
        }
        return null;
    }

    public ArmyBuilding getArmyBuildingByType(ArmyBuildType type) {
        for (ArmyBuilding building : armyBuildings) {
            if (building.getType() == type) {
                return building;
            }
        }
        return null;
    }

    public ArmyUnit getArmyUnitByType(ArmyUnitType type) {
        for (ArmyUnit unit : armyUnits) {
            if (unit.getType() == type) {
                return unit;
            }
        }
        return null;
    }

    /**
     * type is a MinistriesType.X.Build constant.
     */
    public MinistryBuilding getMinistryBuildingByType(Enum<?> type) {
        for (MinistryBuilding building : ministryBuildings) {
            // Compared with == since the list mixes constants of several enums; a constant from an
            // unrelated enum simply never matches.
            if (building.getType() == type) {
                return building;
            }
        }
        return null;
    }

    public PopulationSegment getSegmentByType(PopulationSegmentType type) {
        for (PopulationSegment segment : segments) {
            if (segment.getType() == type) {
                return segment;
            }
        }
        return null;
    }

    /**
     * Same as getSegmentByType.
     */
    public PopulationSegment getPopulationSegmentByType(PopulationSegmentType type) {
        return getSegmentByType(type);
    }

    /**
     * The player's stock of a resource, found by its name: a FossilBuildingType name is the stock
     * of its product (SAWMILL wood, QUARRY stone...), GOLD the budget, POPULATION the population.
     */
    public BigDecimal getResourcesByType(Enum<?> type) {
        // The name is checked against FossilBuildingType first, so any enum whose name equals a
        // fossil building name reads the fossil stock, whatever its class.
        FossilBuildingType fossilType = getFossilType(type.name());
        if (fossilType != null) {
            return fossilResources.getAmountByType(fossilType);
        }
        if (type instanceof DomesticBuildingType) {
            return domesticResources.getAmountByType((DomesticBuildingType) type);
        }
        if (type instanceof MilitaryBuildingType) {
            return militaryResources.getAmountByType((MilitaryBuildingType) type);
        }
        // Anything left must be an OtherResourceType name, or valueOf throws
        // IllegalArgumentException; every value but GOLD reads the population.
        switch (OtherResourceType.valueOf(type.name())) {
            case GOLD:
                return BigDecimal.valueOf(mainResources.getBudget());
            case POPULATION:
            default:
                return new BigDecimal(mainResources.getPopulation());
        }
    }

    public void setResourcesByType(Enum<?> type, BigDecimal amount) {
        FossilBuildingType fossilType = getFossilType(type.name());
        if (fossilType != null) {
            fossilResources.setAmountByType(fossilType, amount);
            return;
        }
        if (type instanceof DomesticBuildingType) {
            domesticResources.setAmountByType((DomesticBuildingType) type, amount);
            return;
        }
        if (type instanceof MilitaryBuildingType) {
            militaryResources.setAmountByType((MilitaryBuildingType) type, amount);
            return;
        }
        // Values other than GOLD and POPULATION fall through the switch and change nothing.
        switch (OtherResourceType.valueOf(type.name())) {
            case GOLD:
                // The budget is a double, so the BigDecimal is rounded to double precision here.
                mainResources.setBudget(amount.doubleValue());
                break;
            case POPULATION:
                // toBigInteger drops the fraction, e.g. 1500.9 becomes 1500.
                mainResources.setPopulation(amount.toBigInteger());
                break;
        }
    }

    /**
     * typeName is the name of a resource as in getResourcesByType.
     */
    public void addResourcesByType(String typeName, BigDecimal amount) {
        FossilBuildingType fossilType = getFossilType(typeName);
        // Only fossil building names and OtherResourceType names resolve; a domestic or military
        // name that is not also an OtherResourceType name throws in valueOf. Example: adding 50 to
        // SAWMILL with 120 in stock stores 170, and a negative amount subtracts.
        Enum<?> type = fossilType != null ? fossilType : OtherResourceType.valueOf(typeName);
        setResourcesByType(type, getResourcesByType(type).add(amount));
    }

    /**
     * Whether the player has at least amount of the resource (IndustryType.GOLD: the budget).
     */
    public boolean getHaveResourcesByType(Enum<?> type, BigDecimal amount) {
        // compareTo ignores scale, so 5 and 5.00 count as equal and the check passes.
        return getResourcesByType(type).compareTo(amount) >= 0;
    }

    /**
     * Takes wood, stone and gold from the player's stock; negative amounts give them back.
     */
    public void payWoodStoneGold(BigDecimal wood, BigDecimal stone, BigDecimal gold) {
        // Nothing checks the stock first, so it can go below zero; call haveWoodStoneGold
        // beforehand when that must not happen. Example: 100 wood minus 30 leaves 70, while wood
        // of -30 gives 130.
        setResourcesByType(FossilBuildingType.SAWMILL, getResourcesByType(FossilBuildingType.SAWMILL).subtract(wood));
        setResourcesByType(FossilBuildingType.QUARRY, getResourcesByType(FossilBuildingType.QUARRY).subtract(stone));
        setResourcesByType(OtherResourceType.GOLD, getResourcesByType(OtherResourceType.GOLD).subtract(gold));
    }

    /**
     * Whether the player's stock covers this wood, stone and gold.
     */
    public boolean haveWoodStoneGold(BigDecimal wood, BigDecimal stone, BigDecimal gold) {
        return getHaveResourcesByType(FossilBuildingType.SAWMILL, wood) && getHaveResourcesByType(FossilBuildingType.QUARRY, stone)
                && getHaveResourcesByType(OtherResourceType.GOLD, gold);
    }

    /**
     * Returns null instead of throwing for an unknown name, which lets the resource helpers try
     * the other stores next.
     */
    private static FossilBuildingType getFossilType(String name) {
        for (FossilBuildingType type : FossilBuildingType.values()) {
            if (type.name().equals(name)) {
                return type;
            }
        }
        return null;
    }

    /**
     * Production bonus of the artisans: one hundredth of a percent per whole 100,000 artisans, so
     * 2,350,000 artisans give 0.23000.
     */
    public BigDecimal getArtisansBonus() {
        // BigInteger division truncates, so 2,399,999 artisans still count as 23 steps, and fewer
        // than 100,000 give 0.00000.
        BigDecimal artisans = BigDecimal.valueOf(getSegmentByType(PopulationSegmentType.ARTISANS).getCount()
                .divide(new BigInteger("100000")).doubleValue());
        // Scale 5 with HALF_UP; whole step counts divided by 100 have at most two decimals, so
        // nothing is rounded away.
        return artisans.divide(BigDecimal.valueOf(100), 5, RoundingMode.HALF_UP);
    }

    public int getExperience() {
        return experience;
    }

    /**
     * Adds to the running total; a negative argument lowers it.
     */
    public void addExperience(int experience) {
        this.experience += experience;
    }

    public int getGems() {
        return gems;
    }

    /**
     * Replaces the count outright, unlike addExperience which adds.
     */
    public void setGems(int gems) {
        this.gems = gems;
    }

    /**
     * Sum of the units' health; the units are twice as strong once they are replaced (end of the
     * replacement time of CalendarController).
     */
    public BigInteger getMilitaryTotalPotential() {
        // One entry per type; the constructor puts exactly one unit per type into armyUnits, so no
        // entry is overwritten.
        Map<ArmyUnitType, BigInteger> units = new EnumMap<>(ArmyUnitType.class);
        for (ArmyUnit unit : armyUnits) {
            units.put(unit.getType(), unit.getAmount());
        }
        return getMilitaryPotential(units);
    }

    /**
     * The same for the given units (an army away from home).
     */
    public static BigInteger getMilitaryPotential(Map<ArmyUnitType, BigInteger> units) {
        BigInteger potential = BigInteger.ZERO;
        for (Map.Entry<ArmyUnitType, BigInteger> unit : units.entrySet()) {
            // Each type adds amount times its default health, e.g. 100 units at health 5 plus 10
            // at health 20 give 700.
            potential = potential.add(unit.getValue().multiply(BigInteger.valueOf(ArmyUnitFactory.getDefaultHealthForType(unit.getKey()))));
        }
        // Once the calendar is past the replacement date the total doubles, so the 700 above
        // becomes 1400.
        if (!CalendarController.getInstance().isBeforeReplaceUnitDate()) {
            potential = potential.multiply(BigInteger.valueOf(2));
        }
        return potential;
    }

    /**
     * The units have been replaced by stronger ones: the screens showing the potential refresh.
     */
    public void updateStrengthArmyUnit() {
        UpdatesListener.update(ArmyPotentialUpdated.class);
    }

    public boolean isSeaAccess() {
        // The id is used directly as an array index, so it must lie within
        // CountryConstants.seaAccess.
        return CountryConstants.seaAccess[id];
    }

    /**
     * Called after a change of language. The player's country keeps no translated text (names
     * are string resource names, translated where shown), so nothing needs rebuilding.
     */
    public void updateMaintenanceText() {
    }
}
