/*
 * Computes daily output of fossil resources and the player's electricity balance. recalculateBonus
 * stores an additive bonus from research, laws, religion and ministry gold spending, plus a
 * multiplier from ministry production and ideology. calculateBonus combines these per building
 * type. Once per new date, dayChangedEvent refreshes the bonus, sets the gold mine budget, adds
 * each permitted building's output to the country's stocks and posts a news warning when power
 * runs short. Electricity production comes from power plants and consumption is summed from four
 * building controllers. A shortfall scales non-power-plant output by their ratio.
 */
package com.garvavo.alternativehistory20tgcentury.controllers;

import com.garvavo.alternativehistory20tgcentury.CountryConstants;
import com.garvavo.alternativehistory20tgcentury.R;
import com.garvavo.alternativehistory20tgcentury.enums.BigResearchType;
import com.garvavo.alternativehistory20tgcentury.enums.FossilBuildingType;
import com.garvavo.alternativehistory20tgcentury.enums.MinistriesType;
import com.garvavo.alternativehistory20tgcentury.factories.FossilBuildFactory;
import com.garvavo.alternativehistory20tgcentury.models.FossilBuilding;
import com.garvavo.alternativehistory20tgcentury.models.FossilResources;
import com.garvavo.alternativehistory20tgcentury.models.PlayerCountry;
import com.garvavo.alternativehistory20tgcentury.observer.GameControllerObserver;
import com.garvavo.alternativehistory20tgcentury.utils.DateFormatHelper;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Date;
import java.util.List;

public class FossilResourcesController implements GameControllerObserver {

    /**
     * Single shared instance, created lazily by getInstance and cleared by reset.
     */
    private static FossilResourcesController ourInstance = null;

    /**
     * Date of the last event seen. While null, the first event only records the date and produces
     * nothing.
     */
    private Date currentDate;
    /**
     * Additive bonus and multiplier filled by recalculateBonus. At zero, coef would zero every
     * output, which is why the constructor calls recalculateBonus.
     */
    private BigDecimal bonus = BigDecimal.ZERO;
    private BigDecimal coef = BigDecimal.ZERO;

    private FossilResourcesController() {
        recalculateBonus();
    }

    public static FossilResourcesController getInstance() {
        if (ourInstance == null) {
            ourInstance = new FossilResourcesController();
        }
        return ourInstance;
    }

    public void reset() {
        ourInstance = null;
    }

    @Override
    synchronized public void dayChangedEvent(Date date) {
        // Dates are compared by their formatted text, so repeated events for the same day do
        // nothing.
        if (currentDate != null && !DateFormatHelper.formatDate(currentDate).equals(DateFormatHelper.formatDate(date))) {
            recalculateBonus();
            PlayerCountry playerCountry = PlayerCountry.getInstance();
            List<FossilBuilding> fossilBuildings = playerCountry.getFossilBuildings();

            // false leaves out the part of the mine count taken from CountryConstants, described
            // at calculateGoldMinesIncome.
            BigDecimal goldIncome = calculateGoldMinesIncome(false);
            playerCountry.getMainResources().setBudgetGoldMine(goldIncome.doubleValue());

            FossilResources fossilResources = playerCountry.getFossilResources();
            // Power plants and buildings restricted by MeetingsController add nothing here. Power
            // plant output counts only through getElectricityProduction.
            for (int i = fossilBuildings.size() - 1; i >= 0; i--) {
                FossilBuilding building = fossilBuildings.get(i);
                if (!MeetingsController.getInstance().getProductionRestricted(String.valueOf(building.getType()))
                        && !building.getType().equals(FossilBuildingType.POWER_PLANT)) {
                    BigDecimal dailyProduction = getFossilResourceDailyProduction(building.getType());
                    fossilResources.addAmountByType(building.getType(), dailyProduction);
                }
            }

            if (!isElectricityEnough()) {
                String message =
                        GameEngineController.getContext().getString(R.string.production_low_electricity_warning_little, getElectricityPercentLess());
                NewsController.getInstance().addNews(message, 150);
            }
        }
        currentDate = date;
    }

    public BigDecimal calculateBonus(FossilBuildingType buildingType) {
        // Starts from 1 plus the artisans bonus plus the stored bonus. Example: artisans 0.1 and a
        // stored bonus of 0.2 give 1.3. A sawmill with its research done gets 1.35, and with a
        // coef of 1.0 the result stays 1.35.
        BigDecimal bonus = PlayerCountry.getInstance().getArtisansBonus().add(BigDecimal.ONE).add(this.bonus);
        BigDecimal increase = new BigDecimal("0.05");
        switch (buildingType) {
            case POWER_PLANT: {
                break;
            }
            case SAWMILL:
            case QUARRY: {
                if (BigResearchController.getInstance().isFinish(BigResearchType.ECONOMY_ONE_FOCUS_PRODUCT)) {
                    bonus = bonus.add(increase);
                }
                break;
            }
            case PLUMBUM_MINE:
            case COPPER_MINE:
            case IRON_MINE: {
                if (BigResearchController.getInstance().isFinish(BigResearchType.ECONOMY_TWO_ADVANCED_METAL)) {
                    bonus = bonus.add(increase);
                }
                break;
            }
            case GOLD_MINE: {
                if (BigResearchController.getInstance().isFinish(BigResearchType.ECONOMY_THREE_GOLD_REFINING)) {
                    bonus = bonus.add(increase);
                }
                break;
            }
            default: {
                break;
            }
        }
        // The multiplier applies to the whole sum, including the base 1.
        return bonus.multiply(coef);
    }

    public void recalculateBonus() {
        // Coefficient-style values are turned into increments by subtracting 1, as the production
        // dialogs do. The religion's food and resources speed is already an increment (the
        // production speed coefficient less 1), so the religion counts once.
        bonus = ResearchController.getInstance().getFossilCoeff().subtract(BigDecimal.ONE);

        LawsController lawsController = LawsController.getInstance();
        bonus = bonus.add(lawsController.getCivilianProductionAmountCoeff().subtract(BigDecimal.ONE));
        bonus = bonus.add(lawsController.getCivilianProductionSpeedCoeff().subtract(BigDecimal.ONE));

        ReligionController religionController = ReligionController.getInstance();
        bonus = bonus.add(religionController.getFoodAndResourcesSpeed());

        MinistriesController ministriesController = MinistriesController.getInstance();
        // Education and science gold spending are scaled down by fixed divisors and added as
        // increments.
        double educationGoldFactor = ministriesController.getGoldSpendingForMinistry(MinistriesType.Ministries.EDUCATION)
                / 121.0
                / 100;

        bonus = bonus.add(new BigDecimal(educationGoldFactor));

        double scienceGoldFactor = ministriesController.getGoldSpendingForMinistry(MinistriesType.Ministries.SCIENCE) / 120 / 100;

        bonus = bonus.add(new BigDecimal(scienceGoldFactor));

        MinistryProductionController ministryProductionController = MinistryProductionController.getInstance();

        double educationCoef = ministryProductionController
                .getCoefForMinistry(MinistriesType.Ministries.EDUCATION);
        double scienceCoef = ministryProductionController
                .getCoefForMinistry(MinistriesType.Ministries.SCIENCE);
        double ideologyCoef = IdeologyController.getInstance().getProductionCoef();

        // new BigDecimal(double) keeps the full binary expansion of the product, so later results
        // may carry long fractions until they are rounded.
        coef = new BigDecimal(educationCoef * scienceCoef * ideologyCoef);
    }

    /**
     * Gold mine income per day. With currentIncome true it counts every mine. With false it
     * subtracts the country's entry at index 3 of CountryConstants.fossilBuildings from the count.
     * The income is scaled by the gold mine bonus, cut by the electricity percent on a shortage,
     * and rounded half-even to two decimals. It returns zero when the country has no gold mine
     * entry.
     */
    public BigDecimal calculateGoldMinesIncome(boolean currentIncome) {
        PlayerCountry playerCountry = PlayerCountry.getInstance();
        FossilBuilding fossilBuilding = playerCountry.getFossilBuildingByType(FossilBuildingType.GOLD_MINE);
        if (fossilBuilding == null) {
            return BigDecimal.ZERO;
        }

        BigDecimal budget;
        if (currentIncome) {
            budget = new BigDecimal(FossilBuildFactory.costBuild(FossilBuildingType.GOLD_MINE).getPerDay() * fossilBuilding.getAmount());
        } else {
            budget = new BigDecimal(FossilBuildFactory.costBuild(FossilBuildingType.GOLD_MINE).getPerDay()
                    * (fossilBuilding.getAmount() - CountryConstants.fossilBuildings[playerCountry.getId()][3]));
        }

        budget = budget.multiply(calculateBonus(fossilBuilding.getType()));
        if (!isElectricityEnough()) {
            budget = budget.multiply(getElectricityPercent());
        }
        return budget.setScale(2, BigDecimal.ROUND_HALF_EVEN);
    }

    //задействовать везде, где происходит расчет бонуса по прогрессивному закону
    public BigDecimal getFossilResourceDailyProduction(FossilBuildingType buildingType) {
        // The per-building rate is rounded to two decimals before it is multiplied by the count.
        // Example: a rate of 1.234 becomes 1.23, and 10 buildings give 12.30.
        BigDecimal perDay = getBuildingProductionPerDay(PlayerCountry.getInstance().getFossilBuildingByType(buildingType), null);
        return perDay
                .multiply(new BigDecimal(PlayerCountry.getInstance().getFossilBuildingByType(buildingType).getAmount()));
    }

    /**
     * Passing a null electricityPercent makes the method compute it, and callers may pass a
     * precomputed one instead. Power plants are never scaled by it.
     */
    public BigDecimal getBuildingProductionPerDay(FossilBuilding building,
                                                  BigDecimal electricityPercent) {
        FossilBuildingType buildingType = building.getType();
        BigDecimal perDay = new BigDecimal(FossilBuildFactory.costBuild(buildingType).getPerDay())
                .multiply(calculateBonus(buildingType));

        //Если не хватает электроэнергии то уменьшаем производство
        if (!isElectricityEnough() && !building.getType().equals(FossilBuildingType.POWER_PLANT)) {
            if (electricityPercent == null) {
                electricityPercent = getElectricityPercent();
            }
            perDay = perDay.multiply(electricityPercent);
        }
        return perDay.setScale(2, BigDecimal.ROUND_HALF_UP);
    }

    public BigDecimal getElectricityConsumption() {
        double buildingsConsumption = FossilBuildingController.getInstance().getElectricityConsumption();
        buildingsConsumption += ArmyBuildingController.getInstance().getElectricityConsumption();
        buildingsConsumption += DomesticBuildingController.getInstance().getElectricityConsumption();
        buildingsConsumption += MinistryProductionController.getInstance().getElectricityConsumption();

        // Rounded up to two decimals, so a shortage is never understated by rounding.
        return new BigDecimal(buildingsConsumption).setScale(2, BigDecimal.ROUND_UP);
    }

    public BigDecimal getElectricityProduction() {
        double generation = FossilBuildFactory.costBuild(FossilBuildingType.POWER_PLANT).getPerDay()
                * PlayerCountry.getInstance().getFossilBuildingByType(FossilBuildingType.POWER_PLANT).getAmount();

        // Uses the power plant bonus, which gets no research increment in calculateBonus.
        return BigDecimal.valueOf(generation).multiply(calculateBonus(FossilBuildingType.POWER_PLANT));
    }

    public BigDecimal getElectricityDifference() {
        return getElectricityProduction().subtract(getElectricityConsumption());
    }

    public boolean isElectricityEnough() {
        // The surplus must be strictly positive. An exact balance, zero against zero included,
        // counts as short, and the percent then clamps to 0.99.
        return getElectricityDifference().compareTo(BigDecimal.ZERO) > 0;
    }

    public BigDecimal getElectricityPercent() {
        BigDecimal result;
        BigDecimal MIN_PERCENT = new BigDecimal("0.01");
        BigDecimal MAX_PERCENT = new BigDecimal("0.99");
        // Example: 50 produced against 80 consumed gives 0.625, which rounds to 0.63. The result
        // is kept within 0.01–0.99. Nothing produced against nothing consumed is an exact balance.
        BigDecimal consumption = getElectricityConsumption();
        result = consumption.signum() == 0 ? BigDecimal.ONE : getElectricityProduction().divide(consumption, 2, BigDecimal.ROUND_HALF_UP);

        if (result.compareTo(MIN_PERCENT) < 0) {
            result = MIN_PERCENT;
        }

        if (result.compareTo(MAX_PERCENT) > 0) {
            result = MAX_PERCENT;
        }

        return result;
    }

    public int getElectricityPercentLess() {
        BigDecimal hundred = new BigDecimal(100);
        BigDecimal percent = getElectricityPercent().multiply(hundred);
        percent = percent.setScale(0, RoundingMode.HALF_UP);
        // Example: a percent of 0.63 becomes 63, so the result is 37.
        return hundred.subtract(percent).intValue();
    }

    /**
     * Divides the given shortfall by twice the power plant bonus and rounds away from zero.
     * Example: −10 with a bonus of 1.25 gives −10 / 2.5 = −4, returned as 4. The absolute value
     * means a surplus also yields a positive count.
     */
    public int getPowerPlantsNeeded(BigDecimal notProducedElectricity) {
        BigDecimal plants = notProducedElectricity.divide(
                calculateBonus(FossilBuildingType.POWER_PLANT).multiply(new BigDecimal(2)),
                0,
                BigDecimal.ROUND_UP);
        return plants.abs().intValue();
    }

    /**
     * Same calculation as above, applied to the current production minus consumption.
     */
    public int getPowerPlantsNeeded() {
        BigDecimal notProducedElectricity = getElectricityDifference();
        BigDecimal plants = notProducedElectricity.divide(
                calculateBonus(FossilBuildingType.POWER_PLANT).multiply(new BigDecimal(2)),
                0,
                BigDecimal.ROUND_UP);
        return plants.abs().intValue();
    }

}
