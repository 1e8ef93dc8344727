/*
 * Keeps the player's ministry spending and ministry statistics in step with the game calendar.
 * Static helpers load each country's department levels from a JSON document into a Ministries
 * model and list department and building enums. The singleton caches one gold total per ministry,
 * recomputed from the PlayerCountry department levels times each department's price. On a day
 * change it can launch three Update background tasks. These rewrite the police and sport
 * statistics in PlayerCountry, queue them with GameEngineController.addUpdateToDB, and store the
 * player's rank positions among all countries in the "SharedPrefs" preferences, where getRate
 * reads them. A new round starts only after the earlier tasks have finished and the date is past
 * the first day of the month recorded in the statistics.
 */
package com.garvavo.alternativehistory20tgcentury.controllers;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.garvavo.alternativehistory20tgcentury.CountryStatisticsConstants;
import com.garvavo.alternativehistory20tgcentury.enums.MinistriesType;
import com.garvavo.alternativehistory20tgcentury.enums.MinistriesType.Culture;
import com.garvavo.alternativehistory20tgcentury.enums.MinistriesType.Defence;
import com.garvavo.alternativehistory20tgcentury.enums.MinistriesType.Disasters;
import com.garvavo.alternativehistory20tgcentury.enums.MinistriesType.Education;
import com.garvavo.alternativehistory20tgcentury.enums.MinistriesType.Environment;
import com.garvavo.alternativehistory20tgcentury.enums.MinistriesType.Foreign;
import com.garvavo.alternativehistory20tgcentury.enums.MinistriesType.Health;
import com.garvavo.alternativehistory20tgcentury.enums.MinistriesType.HouseCommunal;
import com.garvavo.alternativehistory20tgcentury.enums.MinistriesType.Police;
import com.garvavo.alternativehistory20tgcentury.enums.MinistriesType.Science;
import com.garvavo.alternativehistory20tgcentury.enums.MinistriesType.Sport;
import com.garvavo.alternativehistory20tgcentury.factories.MinistryBuildingFactory;
import com.garvavo.alternativehistory20tgcentury.models.Country;
import com.garvavo.alternativehistory20tgcentury.models.Ministries;
import com.garvavo.alternativehistory20tgcentury.models.MinistryBuilding;
import com.garvavo.alternativehistory20tgcentury.models.PlayerCountry;
import com.garvavo.alternativehistory20tgcentury.models.Statistics;
import com.garvavo.alternativehistory20tgcentury.observer.GameControllerObserver;
import com.garvavo.alternativehistory20tgcentury.utils.JSONParserForMapConnectionLines;
import com.garvavo.alternativehistory20tgcentury.utils.KievanLog;
import com.garvavo.alternativehistory20tgcentury.widgets.CustomSeekBarView;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MinistriesController implements GameControllerObserver {
    /**
     * These constant values are the preference keys under which rank positions are written and
     * read, so changing one makes previously stored positions unreachable and getRate falls back
     * to its default of 60.
     */
    public static final String EDUCATION_RATE_POSITION = "EducationRatePosition";
    public static final String HEALTH_RATE_POSITION = "HealthRatePosition";
    public static final String HOUSE_COMMUNAL_RATE_POSITION = "HouseCommunalRatePositio";
    public static final String POLICE_RATE_POSITION = "PoliceRatePosition";
    public static final String SCIENCE_RATE_POSITION = "ScienceRatePosition";
    public static final String SPORT_RATE_POSITION = "SportRatePosition";
    /**
     * Created lazily by getInstance and cleared by reset; a new instance checks the date again and
     * recomputes every gold total.
     */
    private static MinistriesController ourInstance;
    /**
     * The last launched tasks, kept so dayChangedEvent can refuse to start a new round while any
     * of them is pending or running; null until the first round starts.
     */
    private Update policeUpdate;
    private Update sportUpdate;
    private Update positionUpdate;
    /**
     * Cached gold spending per ministry, written only by recalculateSpendGold and read by
     * getGoldSpendingForMinistry; there is no field for HOUSE_COMMUNAL.
     */
    private double defenceGold;
    private double scienceGold;
    private double foreignGold;
    private double healthGold;
    private double policeGold;
    private double cultureGold;
    private double educationGold;
    private double sportGold;
    private double environmentGold;
    private double disastersGold;

    /**
     * The first call builds the instance, which at once checks whether the statistics are due for
     * recomputation and fills the gold cache.
     */
    public static MinistriesController getInstance() {
        if (ourInstance == null) {
            ourInstance = new MinistriesController();
        }
        return ourInstance;
    }

    public MinistriesController() {
        // The three task fields are still null here, so only a null current date or needsUpdate
        // can keep a round from starting.
        dayChangedEvent(CalendarController.getInstance().getCurrentDateTime());
        // Gold totals read department levels from PlayerCountry, so they only mean something once
        // the player's ministries have been loaded there.
        for (MinistriesType.Ministries ministry : MinistriesType.Ministries.values()) {
            recalculateSpendGold(ministry);
        }
    }

    /**
     * Builds a Ministries model for one country from the JSON ministries document, keyed by
     * country ID, then ministry enum name, then department enum name. A ministry with no object
     * for this country is skipped and the rest still load. A missing country, or a department key
     * missing inside a ministry object, throws to the outer catch. The model then comes back empty
     * or holding only the ministries read before the failure. Levels are cast to short, so a JSON
     * number outside that range keeps only its low 16 bits.
     */
    public static Ministries getPlayerCountryMinistries(String countryID) {
        Ministries ministries = new Ministries();
        JSONObject jsonObject = new JSONParserForMapConnectionLines().getMinistries();
        try {
            JSONObject countryObject = jsonObject.getJSONObject(countryID);
            for (MinistriesType.Ministries ministry : MinistriesType.Ministries.values()) {
                JSONObject departmentsObject = null;
                try {
                    departmentsObject = countryObject.getJSONObject(ministry.name());
                } catch (JSONException exception) {
                    exception.printStackTrace();
                    continue;
                }
                KievanLog.log("Departments: " + departmentsObject);
                // Only departments declared in the ministry's enum are read; extra keys in the
                // JSON object are ignored, and a ministry without a case in getDepartmentsList,
                // such as HOUSE_COMMUNAL, reads none.
                for (String department : getDepartmentsList(ministry)) {
                    ministries.setMinistry(ministry.name(),
                            department, (short) departmentsObject.getInt(department));
                }
            }
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
        return ministries;
    }

    /**
     * Returns the enum names of the ministry's departments in declaration order, which are also
     * the JSON and Ministries map keys. A ministry without a case here, HOUSE_COMMUNAL among them,
     * gets an empty list. A new list is built on every call, so callers may change it.
     */
    public static List<String> getDepartmentsList(MinistriesType.Ministries ministry) {
        List<String> list = new ArrayList<>();
        switch (ministry) {
            case DEFENCE:
                for (Defence.Departments department : Defence.Departments.values()) {
                    list.add(department.name());
                }
                break;
            case SCIENCE:
                for (Science.Departments department : Science.Departments.values()) {
                    list.add(department.name());
                }
                break;
            case FOREIGN:
                for (Foreign.Departments department : Foreign.Departments.values()) {
                    list.add(department.name());
                }
                break;
            case HEALTH:
                for (Health.Departments department : Health.Departments.values()) {
                    list.add(department.name());
                }
                break;
            case POLICE:
                for (Police.Departments department : Police.Departments.values()) {
                    list.add(department.name());
                }
                break;
            case CULTURE:
                for (Culture.Departments department : Culture.Departments.values()) {
                    list.add(department.name());
                }
                break;
            case EDUCATION:
                for (Education.Departments department : Education.Departments.values()) {
                    list.add(department.name());
                }
                break;
            case SPORT:
                for (Sport.Departments department : Sport.Departments.values()) {
                    list.add(department.name());
                }
                break;
            case ENVIRONMENT:
                for (Environment.Departments department : Environment.Departments.values()) {
                    list.add(department.name());
                }
                break;
            case DISASTERS:
                for (Disasters.Departments department : Disasters.Departments.values()) {
                    list.add(department.name());
                }
                break;
        }
        return list;
    }

    /**
     * Returns the building types of the five ministries listed here. The list is backed by the
     * enum's values array, so it cannot grow or shrink.
     */
    public List<Enum> getBuildingList(MinistriesType.Ministries ministries) {
        switch (ministries) {
            case HEALTH:
                return Arrays.asList(Health.Build.values());
            case POLICE:
                return Arrays.asList(Police.Build.values());
            case EDUCATION:
                return Arrays.asList(Education.Build.values());
            case SPORT:
                return Arrays.asList(Sport.Build.values());
            case HOUSE_COMMUNAL:
                return Arrays.asList(HouseCommunal.Build.values());
            // Every other ministry, DEFENCE or FOREIGN for instance, gets the science building
            // list.
            default:
                return Arrays.asList(Science.Build.values());
        }
    }

    /**
     * Returns the cached total without computing anything, so it shows old values until
     * recalculateSpendGold has run for that ministry after its levels changed.
     */
    public double getGoldSpendingForMinistry(MinistriesType.Ministries ministries) {
        switch (ministries) {
            case DEFENCE:
                return defenceGold;
            case SCIENCE:
                return scienceGold;
            case FOREIGN:
                return foreignGold;
            case HEALTH:
                return healthGold;
            case POLICE:
                return policeGold;
            case CULTURE:
                return cultureGold;
            case EDUCATION:
                return educationGold;
            case SPORT:
                return sportGold;
            case ENVIRONMENT:
                return environmentGold;
            case DISASTERS:
                return disastersGold;
            // HOUSE_COMMUNAL has no cached total and always reports zero.
            default:
                return 0;
        }
    }

    /**
     * Sums level times department price over the player's departments in this ministry and caches
     * the sum. For example, levels 3 and 5 with prices 10 and 2 give 3 × 10 + 5 × 2 = 40. Callers
     * must run this again after changing a level for getGoldSpendingForMinistry to reflect it.
     */
    public void recalculateSpendGold(MinistriesType.Ministries ministries) {
        // House and communal spending is not cached here, and getGoldSpendingForMinistry reports
        // it as zero.
        if (ministries == MinistriesType.Ministries.HOUSE_COMMUNAL) {
            return;
        }
        Map<String, Short> ministryMap = PlayerCountry.getInstance().getMinistries().getMinistry(ministries);
        double price = 0;
        // An empty department map leaves the price at 0, so the ministry's cached total becomes
        // zero.
        for (Map.Entry<String, Short> pair : ministryMap.entrySet()) {
            price += (double) pair.getValue() *
                    MinistriesType.departmentFromString(ministries, pair.getKey()).getPrice();
        }
        switch (ministries) {
            case DEFENCE:
                defenceGold = price;
                break;
            case SCIENCE:
                scienceGold = price;
                break;
            case FOREIGN:
                foreignGold = price;
                break;
            case HEALTH:
                healthGold = price;
                break;
            case POLICE:
                policeGold = price;
                break;
            case CULTURE:
                cultureGold = price;
                break;
            case EDUCATION:
                educationGold = price;
                break;
            case SPORT:
                sportGold = price;
                break;
            case ENVIRONMENT:
                environmentGold = price;
                break;
            case DISASTERS:
                disastersGold = price;
                break;
        }
    }

    /**
     * Builds a fresh Statistics holding every police statistic and every sport department at zero
     * with the same fixed trailing arguments. Later lookups by those names then find an entry
     * before the first calculation round has run.
     */
    public static Statistics getPlayerStatistics() {
        Statistics statistics = new Statistics();
        for (Police.Statistic statistic : Police.Statistic.values()) {
            statistics.setStatistic(MinistriesType.Ministries.POLICE.toString(), statistic.toString(), 0L, 1, 0);
        }
        for (Sport.Departments department : Sport.Departments.values()) {
            statistics.setStatistic(MinistriesType.Ministries.SPORT.toString(), department.toString(), 0L, 1, 0);
        }
        return statistics;
    }

    /**
     * Reads the stored rank position of a ministry as written by the background calculations;
     * before any round has stored a value, the default 60 is returned.
     */
    public int getRate(MinistriesType.Ministries ministries) {
        SharedPreferences sharedPrefs = GameEngineController.getContext()
                .getSharedPreferences("SharedPrefs", Context.MODE_PRIVATE);
        switch (ministries) {
            case SCIENCE:
                return sharedPrefs.getInt(SCIENCE_RATE_POSITION, 60);
            case HEALTH:
                return sharedPrefs.getInt(HEALTH_RATE_POSITION, 60);
            case POLICE:
                return sharedPrefs.getInt(POLICE_RATE_POSITION, 60);
            case EDUCATION:
                return sharedPrefs.getInt(EDUCATION_RATE_POSITION, 60);
            case SPORT:
                return sharedPrefs.getInt(SPORT_RATE_POSITION, 60);
            case HOUSE_COMMUNAL:
                return sharedPrefs.getInt(HOUSE_COMMUNAL_RATE_POSITION, 60);
            // Ministries that are never ranked report 1.
            default:
                return 1;
        }
    }

    /**
     * Returns the raw statistic stored under the department's enum name. SPORT and ENVIRONMENT
     * read their own maps and every other ministry reads the police map, so the enum passed must
     * belong to the ministry whose map is chosen.
     */
    public BigInteger getRate(MinistriesType.Ministries ministries, Enum departments) {
        Statistics statistics = PlayerCountry.getInstance().getMinistryStatistics();
        switch (ministries) {
            case SPORT:
                return BigInteger.valueOf(statistics.getStatistic(MinistriesType.Ministries.SPORT)
                        .get(departments.name()));
            case ENVIRONMENT:
                return BigInteger.valueOf(statistics.getStatistic(MinistriesType.Ministries.ENVIRONMENT)
                        .get(departments.name()));
            default:
                return BigInteger.valueOf(statistics.getStatistic(MinistriesType.Ministries.POLICE)
                        .get(departments.name()));
        }
    }

    /**
     * Totals every police statistic except the aggregate itself and scales the total to the
     * population. For example, 8,000 crimes in a population of 40,000,000 give 8,000 × 100,000 /
     * 40,000,000 = 20; long division drops any fraction.
     */
    private static long calculateCrimesPer100_000() {
        long sum = 0;
        for (long each : PlayerCountry.getInstance().getMinistryStatistics()
                .getStatistic(MinistriesType.Ministries.POLICE).values()) {
            sum = sum + each;
        }

        // The aggregate from the previous round is still in the map, so it is subtracted to keep
        // it out of its own sum.
        if (PlayerCountry.getInstance().getMinistryStatistics()
                .getStatistic(MinistriesType.Ministries.POLICE).containsKey(Police.Statistic.CRIMES_PER_100.name())) {
            sum -= PlayerCountry.getInstance().getMinistryStatistics()
                    .getStatistic(MinistriesType.Ministries.POLICE).get(Police.Statistic.CRIMES_PER_100.name());
        }

        return (sum * 100_000) / PlayerCountry.getInstance()
                .getMainResources().getPopulation().longValue();
    }

    /**
     * Scores each sport department as the weighted building count (rink 0.08, swimming pool 0.25,
     * stadium 1) times the department level plus 0.1, then stores a place among all countries. For
     * example, 10 rinks, 4 pools and 2 stadiums weigh 0.8 + 1.0 + 2 = 3.8; at level 5 the score is
     * (int)(3.8 × 5.1) = 19. The added 0.1 lets a department at level 0 still score when buildings
     * exist.
     */
    private static void calculationForSport(int month, int year) {
        Statistics statistics = PlayerCountry.getInstance().getMinistryStatistics();
        double rink = PlayerCountry.getInstance()
                .getMinistryBuildingByType(Sport.Build.RINK).getAmount() * 0.08;
        double swimming_pool = PlayerCountry.getInstance()
                .getMinistryBuildingByType(Sport.Build.SWIMMING_POOL).getAmount() * 0.25;
        double stadium = PlayerCountry.getInstance()
                .getMinistryBuildingByType(Sport.Build.STADIUM).getAmount();

        for (Sport.Departments department : Sport.Departments.values()) {
            int result = (int) ((rink + swimming_pool + stadium) *
                    (PlayerCountry.getInstance().getMinistries()
                            .getSport().get(department.name()) + 0.1));
            int i = 0;
            // Counts countries whose fixed score for this department beats the player's; the
            // player's place is that count plus one, plus a random term.
            for (Country country : CountriesController.getInstance().getCountryNonSort()) {
                if (CountryStatisticsConstants.sportStatistic[country.getId()][department.ordinal()] > result) {
                    i++;
                }
            }
            int rank = CountriesController.getInstance().getCountryNonSort().size() - i;
            // The random term adds between zero and a tenth of rank + 1 before truncation. With 50
            // countries and none ahead, rank is 50 and the stored place lies between 1 and 6. With
            // 10 countries and 3 ahead, the term stays under 0.8, so the place is always 4.
            statistics.setSportStatistic(department, (long) (i + (Math.random() * (rank + 1)) / 10 + 1));
        }
        // Months here are zero-based as from Date.getMonth. A month after June (index 5) stamps
        // the update with January (0) of the next year; any earlier month stamps it with July (6)
        // of the same year.
        GameEngineController.addUpdateToDB(PlayerCountry.getInstance().getMinistryStatistics().getUpdateMinistryString(MinistriesType.Ministries.SPORT, month > 5 ? 0 : 6, month > 5 ? ++year : year));
    }

    /**
     * Recomputes seven police crime counts from funding and extra buildings, then derives crimes
     * per 100,000 people. It queues the police statistics for the database and stores the player's
     * police rank. The crime counts must be set before calculateCrimesPer100_000 runs, because
     * that method sums them.
     */
    public static void calculationForPolice(int month, int year) {
        Statistics statistics = PlayerCountry.getInstance().getMinistryStatistics();
        List<MinistryBuilding> ministryBuildingList =
                MinistryBuildingFactory.createDefaultPoliceBuildings(PlayerCountry.getInstance().getId());

        // Only buildings beyond the country's default police set count. The default list is
        // indexed by the Build enum ordinal, so the factory's list must follow that order.
        double policeAcademy = PlayerCountry.getInstance()
                .getMinistryBuildingByType(Police.Build.POLICE_ACADEMY).getAmount() -
                ministryBuildingList.get(Police.Build.POLICE_ACADEMY.ordinal()).getAmount();
        double policeDepartment = PlayerCountry.getInstance()
                .getMinistryBuildingByType(Police.Build.POLICE_DEPARTMENT).getAmount() -
                ministryBuildingList.get(Police.Build.POLICE_DEPARTMENT.ordinal()).getAmount();
        // max is the highest possible total of all police department levels: the segment maximum,
        // added once per department.
        double sum = 0;
        int max = 0;
        for (short sh : PlayerCountry.getInstance().getMinistries().getPolice().values()) {
            sum += sh;
            max += CustomSeekBarView.getSegmentsMax();
        }

        // p1 is half of the funded share of the maximum, so full funding gives 0.5. For example,
        // levels summing to half of max give p1 = 0.25.
        double p1 = sum * 0.5 / max;
        // Building influence is capped at 49 and used below as p2/100, at most 0.49. Each count is
        // max(floor, (1 − p1 − p2/100) × base × population / 40,000,000), with the floor at
        // base/1000 and zero for kidnapping. With p1 = 0.25 and 50 extra departments plus 10 extra
        // academies, p2 = 10 + 5 = 15. The factor is then 0.6, so theft at a population of
        // 40,000,000 comes to 180,000.
        double p2 = Math.min(policeDepartment * 0.2 + policeAcademy * 0.5, 49);

        //Смиреть с преступником
        statistics.setPoliceStatistic(Police.Statistic.PREMEDITATED_MURDER,
                (long) Math.max(4, (1 - p1 - p2 / 100) * 4000 * PlayerCountry.getInstance()
                        .getMainResources().getPopulation().longValue() / 40_000_000));

        //ДТП
        statistics.setPoliceStatistic(Police.Statistic.ROAD_ACCIDENTS,
                (long) Math.max(35, (1 - p1 - p2 / 100) * 35000 * PlayerCountry.getInstance()
                        .getMainResources().getPopulation().longValue() / 40_000_000));

        //Хулиганство
        statistics.setPoliceStatistic(Police.Statistic.HOOLIGANISM,
                (long) Math.max(5, (1 - p1 - p2 / 100) * 5000 * PlayerCountry.getInstance()
                        .getMainResources().getPopulation().longValue() / 40_000_000));

        //Киднепинг
        statistics.setPoliceStatistic(Police.Statistic.KIDNAPPING,
                (long) Math.max(0, (1 - p1 - p2 / 100) * 400 * PlayerCountry.getInstance()
                        .getMainResources().getPopulation().longValue() / 40_000_000));

        //Автоджек
        statistics.setPoliceStatistic(Police.Statistic.CARJACKING,
                (long) Math.max(8, (1 - p1 - p2 / 100) * 8000 * PlayerCountry.getInstance()
                        .getMainResources().getPopulation().longValue() / 40_000_000));

        //Воровство
        statistics.setPoliceStatistic(Police.Statistic.THEFT,
                (long) Math.max(300, (1 - p1 - p2 / 100) * 300_000 * PlayerCountry.getInstance()
                        .getMainResources().getPopulation().longValue() / 40_000_000));

        //Мошенничество
        statistics.setPoliceStatistic(Police.Statistic.FRAUD,
                (long) Math.max(55, (1 - p1 - p2 / 100) * 55000 * PlayerCountry.getInstance()
                        .getMainResources().getPopulation().longValue() / 40_000_000));

        // Computed only after all seven counts above are stored, since it sums the current police
        // map.
        long crimesPer100_000 = calculateCrimesPer100_000();
        statistics.setPoliceStatistic(Police.Statistic.CRIMES_PER_100, crimesPer100_000);

        // Uses the same half-year stamping as the sport update; the incremented year is local to
        // this call.
        GameEngineController.addUpdateToDB(PlayerCountry.getInstance().getMinistryStatistics()
                .getUpdateMinistryString(MinistriesType.Ministries.POLICE, month > 5 ? 0 : 6,
                        month > 5 ? ++year : year));

        // Fewer crimes is better here, so countries with a lower fixed rate are counted as ahead
        // of the player.
        int i = 0;
        for (Country country : CountriesController.getInstance().getCountryNonSort()) {
            if (CountryStatisticsConstants.policeStatistic[country.getId()] < crimesPer100_000) {
                i++;
            }
        }
        int rank = CountriesController.getInstance().getCountryNonSort().size() - i;
        // Unlike the other rankings, the random term uses rank rather than rank + 1, so with 10
        // countries and 3 ahead it stays below 0.7.
        GameEngineController.getContext()
                .getSharedPreferences("SharedPrefs", Context.MODE_PRIVATE)
                .edit().putInt(POLICE_RATE_POSITION, (int) (i + (Math.random() * rank) / 10 + 1)).apply();
    }

    /**
     * Computes and stores the player's rank positions for education, science, health, house and
     * communal, and sport. Each section weights its building counts and, where it has departments,
     * multiplies by the summed department levels. It then counts countries with a better fixed
     * value and stores that count plus one plus the same random term as the sport ranking. Results
     * go to preferences only; the statistics model is not changed.
     */
    private static void calculationsForRatePosition() {
        double nursery_school = PlayerCountry.getInstance()
                .getMinistryBuildingByType(Education.Build.NURSERY_SCHOOL).getAmount() * 0.1;
        double school = PlayerCountry.getInstance()
                .getMinistryBuildingByType(Education.Build.SCHOOL).getAmount() * 0.2;
        double university = PlayerCountry.getInstance()
                .getMinistryBuildingByType(Education.Build.UNIVERSITY).getAmount() * 0.5;

        int sum = 0;
        for (short sh : PlayerCountry.getInstance().getMinistries().getEducation().values()) {
            sum += sh;
        }

        // For example, 20 nursery schools, 10 schools and 4 universities weigh 2 + 2 + 2 = 6; with
        // department levels summing to 7, the score is 42, and any higher educationEffect puts
        // that country ahead.
        int result = (int) ((nursery_school + school + university) * sum);
        int i = 0;
        for (Country country : CountriesController.getInstance().getCountryNonSort()) {
            if (CountryStatisticsConstants.educationEffect[country.getId()] > result) {
                i++;
            }
        }
        int rank = CountriesController.getInstance().getCountryNonSort().size() - i;
        GameEngineController.getContext()
                .getSharedPreferences("SharedPrefs", Context.MODE_PRIVATE)
                .edit().putInt(EDUCATION_RATE_POSITION, (int) (i + (Math.random() * (rank + 1)) / 10 + 1)).apply();

        // Science weights laboratories 0.2, research universities 0.5 and research centers 1, then
        // multiplies by its summed department levels.
        double laboratory = PlayerCountry.getInstance()
                .getMinistryBuildingByType(Science.Build.LABORATORY).getAmount() * 0.2;
        double research_university = PlayerCountry.getInstance()
                .getMinistryBuildingByType(Science.Build.RESEARCH_UNIVERSITY).getAmount() * 0.5;
        double research_center = PlayerCountry.getInstance()
                .getMinistryBuildingByType(Science.Build.RESEARCH_CENTER).getAmount();

        int sumScience = 0;
        for (short sh : PlayerCountry.getInstance().getMinistries().getScience().values()) {
            sumScience += sh;
        }

        result = (int) ((laboratory + research_university + research_center) * sumScience);
        i = 0;
        for (Country country : CountriesController.getInstance().getCountryNonSort()) {
            if (CountryStatisticsConstants.scienceEffect[country.getId()] > result) {
                i++;
            }
        }
        rank = CountriesController.getInstance().getCountryNonSort().size() - i;
        GameEngineController.getContext()
                .getSharedPreferences("SharedPrefs", Context.MODE_PRIVATE)
                .edit().putInt(SCIENCE_RATE_POSITION, (int) (i + (Math.random() * (rank + 1)) / 10 + 1)).apply();

        // Health weights ambulatories 0.2, social centers 0.5 and hospitals 1 in the same way.
        double ambulatory = PlayerCountry.getInstance()
                .getMinistryBuildingByType(Health.Build.AMBULATORY).getAmount() * 0.2;
        double social_center = PlayerCountry.getInstance()
                .getMinistryBuildingByType(Health.Build.SOCIAL_CENTER).getAmount() * 0.5;
        double hospital = PlayerCountry.getInstance()
                .getMinistryBuildingByType(Health.Build.HOSPITAL).getAmount();

        int sumHealth = 0;
        for (short sh : PlayerCountry.getInstance().getMinistries().getHealth().values()) {
            sumHealth += sh;
        }

        result = (int) ((ambulatory + social_center + hospital) * sumHealth);
        i = 0;
        for (Country country : CountriesController.getInstance().getCountryNonSort()) {
            if (CountryStatisticsConstants.healthEffect[country.getId()] > result) {
                i++;
            }
        }
        rank = CountriesController.getInstance().getCountryNonSort().size() - i;
        GameEngineController.getContext()
                .getSharedPreferences("SharedPrefs", Context.MODE_PRIVATE)
                .edit().putInt(HEALTH_RATE_POSITION,  (int) (i + (Math.random() * (rank + 1)) / 10 + 1)).apply();

        // Housing is scored by shortfall: for each house type, the count computed by
        // MinistryProductionController minus the count the player has.
        long disrepair = MinistryProductionController.calculateCountCommunalBuildings(HouseCommunal.Build.DISREPAIR_HOUSE).longValue() -
                PlayerCountry.getInstance().getMinistryBuildingByType(HouseCommunal.Build.DISREPAIR_HOUSE).getAmount();
        long house = MinistryProductionController.calculateCountCommunalBuildings(HouseCommunal.Build.HOUSE).longValue() -
                PlayerCountry.getInstance().getMinistryBuildingByType(HouseCommunal.Build.HOUSE).getAmount();
        long apartment_house = MinistryProductionController.calculateCountCommunalBuildings(HouseCommunal.Build.APARTMENT_HOUSE).longValue() -
                PlayerCountry.getInstance().getMinistryBuildingByType(HouseCommunal.Build.APARTMENT_HOUSE).getAmount();

        // Disrepair houses weigh 0.5, houses 0.08 and apartment houses 1, and the int cast drops
        // fractions. A larger shortfall is worse, so countries with a smaller fixed value are
        // counted as ahead.
        result = (int) (disrepair * 0.5 + house * 0.08 + apartment_house);
        i = 0;
        for (Country country : CountriesController.getInstance().getCountryNonSort()) {
            if (CountryStatisticsConstants.communalHouseEffects[country.getId()] < result) {
                i++;
            }
        }
        rank = CountriesController.getInstance().getCountryNonSort().size() - i;
        GameEngineController.getContext()
                .getSharedPreferences("SharedPrefs", Context.MODE_PRIVATE)
                .edit().putInt(HOUSE_COMMUNAL_RATE_POSITION, (int) (i + (Math.random() * (rank + 1)) / 10 + 1)).apply();

        // The sport score sums, over all departments, the per-department score used by
        // calculationForSport, each truncated before it is added.
        double rink = PlayerCountry.getInstance()
                .getMinistryBuildingByType(Sport.Build.RINK).getAmount() * 0.08;
        double swimming_pool = PlayerCountry.getInstance()
                .getMinistryBuildingByType(Sport.Build.SWIMMING_POOL).getAmount() * 0.25;
        double stadium = PlayerCountry.getInstance()
                .getMinistryBuildingByType(Sport.Build.STADIUM).getAmount();
        int sumSport = 0;
        for (Sport.Departments department : Sport.Departments.values()) {
            sumSport += (int) ((rink + swimming_pool + stadium) *
                    (PlayerCountry.getInstance().getMinistries()
                            .getSport().get(department.name()) + 0.1));
        }

        i = 0;
        for (Country country : CountriesController.getInstance().getCountryNonSort()) {
            // Countries with a larger fixed sum are counted as ahead.
            if (sumSport < CountryStatisticsConstants.sportSums[country.getId()]) {
                i++;
            }
        }
        rank = CountriesController.getInstance().getCountryNonSort().size() - i;
        GameEngineController.getContext()
                .getSharedPreferences("SharedPrefs", Context.MODE_PRIVATE)
                .edit().putInt(SPORT_RATE_POSITION, (int) (i + (Math.random() * (rank + 1)) / 10 + 1)).apply();
    }

    /**
     * Drops the singleton so the next getInstance builds a new one; tasks already started keep
     * running, and their fields stay with the old instance.
     */
    public void reset() {
        ourInstance = null;
    }

    /**
     * Builds the first day of the month and year recorded in the player's ministry statistics,
     * keeping the time of day from date, and reports whether date is later. Calendar months are
     * zero-based, so month 6 and year 1950 give 1 July 1950 at date's time. A date on 1 July is
     * equal to that and returns false; 2 July returns true.
     */
    public boolean needsUpdate(Date date) {
        int month = PlayerCountry.getInstance().getMinistryStatistics().month;
        int year = PlayerCountry.getInstance().getMinistryStatistics().year;
        Calendar calendarCompare = Calendar.getInstance();
        calendarCompare.setTime(date);
        calendarCompare.set(Calendar.MONTH, month);
        calendarCompare.set(Calendar.YEAR, year);
        calendarCompare.set(Calendar.DAY_OF_MONTH, 1);
        return date.after(calendarCompare.getTime());
    }

    /**
     * Starts a recomputation round once the date passes the stored statistics month. A null date
     * is ignored. While any task from this instance is not FINISHED, the day is skipped rather
     * than queued, and the check runs again on the next day change.
     */
    @Override
    public void dayChangedEvent(Date date) {
        if (date == null) {
            return;
        }
        if (policeUpdate != null && policeUpdate.getStatus() != AsyncTask.Status.FINISHED) {
            return;
        }
        if (sportUpdate != null && sportUpdate.getStatus() != AsyncTask.Status.FINISHED) {
            return;
        }
        if (positionUpdate != null && positionUpdate.getStatus() != AsyncTask.Status.FINISHED) {
            return;
        }
        // Date.getMonth is zero-based and getYear counts from 1900, so the tasks receive a
        // zero-based month and a full year for their update stamps.
        if (needsUpdate(date)) {
            policeUpdate = new Update(date.getMonth(), date.getYear() + 1900, MinistriesType.Ministries.POLICE);
            sportUpdate = new Update(date.getMonth(), date.getYear() + 1900, MinistriesType.Ministries.SPORT);
            positionUpdate = new Update();
            // On AsyncTask's default serial executor, the three tasks run one after another in
            // this order.
            policeUpdate.execute();
            sportUpdate.execute();
            positionUpdate.execute();
        }
    }

    /**
     * Implemented by the context held by GameEngineController, which is told on the main thread
     * that a ministry's statistics or positions were recomputed.
     */
    public interface MinistryStatisticsUpdated {
        void statisticUpdated(MinistriesType.Ministries ministries);
    }

    /**
     * One background calculation, chosen by ministry; month and year are passed on to the
     * statistics update stamp.
     */
    static class Update extends AsyncTask<Void, Void, Void> {
        int month;
        int year;
        MinistriesType.Ministries ministry;

        public Update(int month, int year, MinistriesType.Ministries ministry) {
            this.month = month;
            this.year = year;
            this.ministry = ministry;
        }

        /**
         * The position task: SCIENCE has no case in doInBackground, so it reaches only the default
         * rate-position calculation, and month and year go unused.
         */
        public Update() {
            this.month = 0;
            this.year = 0;
            this.ministry = MinistriesType.Ministries.SCIENCE;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            switch (ministry) {
                case POLICE:
                    calculationForPolice(month, year);
                    break;
                // SPORT has no break, so after its statistics it also recomputes every rank
                // position.
                case SPORT:
                    calculationForSport(month, year);
                default:
                    calculationsForRatePosition();
            }
            return null;
        }

        /**
         * Runs on the main thread after the calculation and tells the context which task's
         * ministry finished; the position task reports SCIENCE.
         */
        @Override
        protected void onPostExecute(Void aVoid) {
            if (GameEngineController.getContext() instanceof MinistryStatisticsUpdated) {
                ((MinistryStatisticsUpdated) GameEngineController.getContext()).statisticUpdated(ministry);
            }
        }
    }
}
