/*
 * Keeps the player's ideology and the ideology campaigns aimed at other countries in one list of
 * Ideology records loaded from IdeologyRepository. The entry with the player's country id is the
 * player's own ideology. The entries added by startIdeologyCampaign are campaigns. On each day
 * event every entry with days left is counted down. The player's entry settles when it reaches
 * zero, and a campaign reaching zero is removed and resolved by a random roll that may convert the
 * target. The coefficient getters read the previous ideology while a change is pending. Campaigns
 * start from showIdeologyCampaignDialog, which asks for confirmation and payment first.
 */
package com.garvavo.alternativehistory20tgcentury.controllers;

import android.os.Bundle;

import com.garvavo.alternativehistory20tgcentury.CountryConstants;
import com.garvavo.alternativehistory20tgcentury.CountryDistances;
import com.garvavo.alternativehistory20tgcentury.R;
import com.garvavo.alternativehistory20tgcentury.activities.BaseActivity;
import com.garvavo.alternativehistory20tgcentury.adapters.ResourceCostAdapter;
import com.garvavo.alternativehistory20tgcentury.dialogs.CountryInfoAllDialog;
import com.garvavo.alternativehistory20tgcentury.enums.EventType;
import com.garvavo.alternativehistory20tgcentury.enums.IdeologyType;
import com.garvavo.alternativehistory20tgcentury.enums.IndustryType;
import com.garvavo.alternativehistory20tgcentury.enums.InfoMessageType;
import com.garvavo.alternativehistory20tgcentury.enums.MessageCategory;
import com.garvavo.alternativehistory20tgcentury.enums.MessageType;
import com.garvavo.alternativehistory20tgcentury.enums.MilitaryActionType;
import com.garvavo.alternativehistory20tgcentury.enums.MissionType;
import com.garvavo.alternativehistory20tgcentury.enums.OtherResourceType;
import com.garvavo.alternativehistory20tgcentury.fragments.CountriesIdeologyFragment;
import com.garvavo.alternativehistory20tgcentury.messages.InfoMessage;
import com.garvavo.alternativehistory20tgcentury.messages.Message;
import com.garvavo.alternativehistory20tgcentury.models.AnnexedCountry;
import com.garvavo.alternativehistory20tgcentury.models.Ideology;
import com.garvavo.alternativehistory20tgcentury.models.MilitaryAction;
import com.garvavo.alternativehistory20tgcentury.models.PlayerCountry;
import com.garvavo.alternativehistory20tgcentury.observer.GameControllerObserver;
import com.garvavo.alternativehistory20tgcentury.repository.DatabaseHelper;
import com.garvavo.alternativehistory20tgcentury.repository.IdeologyRepository;
import com.garvavo.alternativehistory20tgcentury.updated.AnnexedCountryUpdated;
import com.garvavo.alternativehistory20tgcentury.interfaces.IdeologyUpdated;
import com.garvavo.alternativehistory20tgcentury.interfaces.MilitaryActionsUpdated;
import com.garvavo.alternativehistory20tgcentury.utils.BundleUtil;
import com.garvavo.alternativehistory20tgcentury.utils.KievanLog;
import com.garvavo.alternativehistory20tgcentury.utils.RandomHelper;
import com.garvavo.alternativehistory20tgcentury.utils.ResByName;
import com.garvavo.alternativehistory20tgcentury.utils.StorageListener;
import com.garvavo.alternativehistory20tgcentury.utils.UpdatesListener;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Registered as a GameControllerObserver so that dayChangedEvent drives every countdown held in
 * the list.
 */
public class IdeologyController implements GameControllerObserver {

    /** Days a change of the player's ideology takes before the new one applies. */
    public static final int IDEOLOGY_CHANGE_DAYS = 30;

    /**
     * Holds the player's entry and any campaign entries together; lookups by country id return the
     * first match.
     */
    private List<Ideology> ideologyList;
    /**
     * The player's entry; the constructor takes it from the list or adds it there, so it is the
     * same object that save() writes.
     */
    private Ideology ideology;

    /**
     * Created on the first getInstance call and cleared again by reset().
     */
    private static IdeologyController ourInstance;

    public static IdeologyController getInstance() {
        if (ourInstance == null) {
            ourInstance = new IdeologyController();
        }

        return ourInstance;
    }

    /**
     * The next getInstance builds a new controller, reloading the list and rereading the player
     * id; references already handed out keep the old object.
     */
    public void reset() {
        ourInstance = null;
    }

    /**
     * PlayerCountry must already hold the player's id. A null load is treated as an empty list. If
     * there is no player entry, one is created with the country's default ideology and no pending
     * change, added to the list and saved, so getIdeology never returns null afterwards.
     */
    private IdeologyController() {
        ideologyList = new IdeologyRepository().load();
        if (ideologyList == null) {
            ideologyList = new ArrayList<>();
        }
        ideology = getIdeologyByCountryId(PlayerCountry.getInstance().getId());
        if (ideology == null) {
            ideology = new Ideology();
            ideology.setCountryId(PlayerCountry.getInstance().getId());
            ideology.setCurrentIdeology(getDefaultIdeology(PlayerCountry.getInstance().getId()));
            ideology.setDaysToIdeologyChange(0);
            ideologyList.add(ideology);
            new IdeologyRepository().save(ideology);
        }
    }

    public Ideology getIdeology() {
        return ideology;
    }

    public List<Ideology> getIdeologyList() {
        return ideologyList;
    }

    /**
     * Only the field is replaced; the list keeps its entries, and save() writes only what the list
     * holds.
     */
    public void setIdeology(Ideology ideology) {
        this.ideology = ideology;
    }

    public int getDaysToIdeologyChange() {
        return ideology.getDaysToIdeologyChange();
    }

    /**
     * The player takes up another ideology; the previous one applies until the days run out.
     */
    public void changeIdeology(IdeologyType type) {
        // While the days stay above zero the coefficient getters use getPrevIdeology, so the new
        // type has no effect until dayChangedEvent counts the 30 days down and endZeroDay runs.
        ideology.setCurrentIdeology(type);
        ideology.setDaysToIdeologyChange(IDEOLOGY_CHANGE_DAYS);
        // Written at once rather than at the next save(), so the pending change survives a
        // restart.
        DatabaseHelper.update(ideology.getUpdateString());
        UpdatesListener.update(IdeologyUpdated.class);
    }

    /**
     * Writes the days left of the player's change and of the campaigns.
     */
    public void save() {
        for (Ideology ideology : ideologyList) {
            DatabaseHelper.update(ideology.getUpdateString());
        }
    }

    /**
     * Nationalism gives 1.1 and anarchism 0.4, while every other type gives 1.0. During a pending
     * change the previous type decides, so leaving nationalism keeps 1.1 for 30 more days.
     */
    public double getProductionCoef() {
        double coef;
        IdeologyType ideology;

        // The same current-or-previous choice is repeated in each coefficient getter; a zero day
        // count means no change is pending.
        if (this.ideology.getDaysToIdeologyChange() == 0) {
            ideology = this.ideology.getCurrentIdeology();
        } else {
            ideology = this.ideology.getPrevIdeology();
        }

        switch (ideology) {
            case NATIONALISM:
                coef = 1.1;
                break;
            case ANARCHISM:
                coef = 0.4;
                break;
            default:
                coef = 1.0;
                break;
        }
        return coef;
    }

    /**
     * The reverse of getProductionCoef: anarchism raises this to 1.4 and nationalism lowers it to
     * 0.9, while all other types give 1.0.
     */
    public double getMilitaryProductionCoef() {
        double coef;
        IdeologyType ideology;
        if (this.ideology.getDaysToIdeologyChange() == 0) {
            ideology = this.ideology.getCurrentIdeology();
        } else {
            ideology = this.ideology.getPrevIdeology();
        }

        switch (ideology) {
            case ANARCHISM:
                coef = 1.4;
                break;
            case NATIONALISM:
                coef = 0.9;
                break;
            default:
                coef = 1.0;
                break;
        }
        return coef;
    }

    /**
     * Only socialism gives a bonus (1.05); every other type returns 1.0.
     */
    public double getPopulationBonus() {
        double coef;
        IdeologyType ideology;

        if (this.ideology.getDaysToIdeologyChange() == 0) {
            ideology = this.ideology.getCurrentIdeology();
        } else {
            ideology = this.ideology.getPrevIdeology();
        }

        switch (ideology) {
            case SOCIALISM:
                coef = 1.05;
                break;
            default:
                coef = 1.0;
                break;
        }
        return coef;
    }

    /**
     * Liberalism returns 2.0, capitalism 1.2 and conservatism 1.1; the remaining types return 1.0.
     */
    public double getTributeCoef() {
        double coef;
        IdeologyType ideology;

        if (this.ideology.getDaysToIdeologyChange() == 0) {
            ideology = this.ideology.getCurrentIdeology();
        } else {
            ideology = this.ideology.getPrevIdeology();
        }

        switch (ideology) {
            case CAPITALISM:
                coef = 1.2;
                break;
            case CONSERVATISM:
                coef = 1.1;
                break;
            case LIBERALISM:
                coef = 2.0;
                break;
            default:
                coef = 1.0;
                break;
        }
        return coef;
    }

    @Override
    public synchronized void dayChangedEvent(Date currentDate) {
        // Walks from the end because endZeroDayCampaign removes the current entry.
        for (int i = ideologyList.size() - 1; i >= 0; i--) {
            Ideology ideology = ideologyList.get(i);
            int daysToIdeologyChange = ideology.getDaysToIdeologyChange();
            // Entries already at zero are skipped, so a settled player ideology is neither
            // decremented below zero nor reported again.
            if (daysToIdeologyChange > 0) {
                // The player's entry only counts down; reaching zero settles it through
                // endZeroDay, and any other day just refreshes the ideology views.
                if (ideology.getCountryId() == PlayerCountry.getInstance().getId()) {
                    ideology.setDaysToIdeologyChange(--daysToIdeologyChange);
                    if (ideology.getDaysToIdeologyChange() == 0) {
                        endZeroDay(ideology);
                    } else {
                        UpdatesListener.update(IdeologyUpdated.class);
                    }
                } else {
                    // A campaign counts down and pushes its remaining days to the map movement, so
                    // the map shows the new value before a finished campaign is resolved.
                    ideology.setDaysToIdeologyChange(--daysToIdeologyChange);
                    GameEngineController.getInstance().getMapController().updateMovement(
                            ideology.getCountryId(),
                            MilitaryActionType.IDEOLOGY_CAMPAIGN,
                            ideology.getDaysToIdeologyChange());
                    if (ideology.getDaysToIdeologyChange() == 0) {
                        // This call removes the entry from the list; the walk goes backwards, so
                        // no other entry is skipped.
                        endZeroDayCampaign(ideology);
                    }
                }
            }
        }
    }

    /**
     * The null check guards only the record write. The mission check, the view refresh and the
     * victory check run in both cases, and the context must be a BaseActivity or the cast fails.
     */
    public void endZeroDay(Ideology ideology) {
        if (ideology != null) {
            ideology.setDaysToIdeologyChange(0);
            DatabaseHelper.update(ideology.getUpdateString());
        }
        // Reports one unit of progress to any IDEOLOGY mission.
        MissionsController.getInstance().checkMissionForCompletion(
                MissionType.IDEOLOGY,
                MissionType.IDEOLOGY.name(),
                1
        );

        UpdatesListener.update(IdeologyUpdated.class);
        ((BaseActivity) GameEngineController.getContext()).checkOnIdeologyVictory();

        KievanLog.log("IdeologyController -> endZeroDay()");
    }

    /**
     * Linear search; for duplicate ids the earliest entry wins, and an unknown id gives null.
     */
    public Ideology getIdeologyByCountryId(int countryId) {
        for (int i = 0; i < ideologyList.size(); i++) {
            if (ideologyList.get(i).getCountryId() == countryId) {
                return ideologyList.get(i);
            }
        }
        return null;
    }

    /**
     * The new entry carries the player's current ideology type and a day count from
     * getTravelingDays. It is saved and added to the list, views are notified, and a map movement
     * is created from it.
     */
    public void startIdeologyCampaign(int countryId) {
        Ideology ideology = new Ideology();
        ideology.setCountryId(countryId);
        ideology.setCurrentIdeology(this.ideology.getCurrentIdeology());
        ideology.setDaysToIdeologyChange(getTravelingDays(countryId));
        ideologyList.add(ideology);
        new IdeologyRepository().save(ideology);

        UpdatesListener.update(AnnexedCountryUpdated.class);
        UpdatesListener.update(MilitaryActionsUpdated.class);
        UpdatesListener.updateFrag(CountryInfoAllDialog.class);

        GameEngineController.getInstance().getMapController().addMovement(createMilitaryAction(ideology));
    }

    /**
     * The entry is deleted before the outcome is drawn, so it is gone from the list, the database
     * and the map whether the roll succeeds or fails.
     */
    public void endZeroDayCampaign(Ideology ideology) {
        deleteIdeologyCampaign(ideology);

        String resType;
        int news;
        // A roll below 50 counts as success. The message text and newspaper string depend only on
        // this branch.
        if (RandomHelper.randomBetween(0, 100) < 50) {
            resType = InfoMessageType.IDEOLOGY_CAMPAIGN_SUCCESS.toString();
            news = R.string.ideology_campaign_success;

            // A target that is itself an annexed territory takes the player's current ideology. A
            // country target is updated through CountriesController, and each territory annexed by
            // that country also takes the player's current ideology.
            if (AnnexationController.getInstance().getAnnexedCountryById(ideology.getCountryId()) != null) {
                AnnexationController.getInstance().updateIdeology(this.ideology.getCurrentIdeology(), ideology.getCountryId());
            } else {
                CountriesController.getInstance().updateIdeology(ideology.getCountryId());
                List<AnnexedCountry> list = AnnexationController.getInstance().getAnnexedByCountryId(ideology.getCountryId());
                for (int i = 0; i < list.size(); i++) {
                    AnnexationController.getInstance().updateIdeology(this.ideology.getCurrentIdeology(), list.get(i).getCountryId());
                }
            }
        } else {
            resType = InfoMessageType.IDEOLOGY_CAMPAIGN_FAIL.toString();
            news = R.string.ideology_campaign_fail;
        }

        Message message = new InfoMessage();
        message.category = MessageCategory.MILITARY;
        message.type = MessageType.IDEOLOGY_CAMPAIGN;
        message.countryId = ideology.getCountryId();
        // An annexed territory is named by its non-locale name, and otherwise by the country
        // record's name.
        if (AnnexationController.getInstance().getAnnexedCountryById(ideology.getCountryId()) != null) {
            message.countryName = AnnexationController.getInstance().getAnnexedCountryById(ideology.getCountryId()).getNonLocaleName();
        } else {
            message.countryName = CountriesController.getInstance().getCountryById(ideology.getCountryId()).getName();
        }
        message.resType = resType;
        GameEngineController.getInstance().getMessagesController().addMessage(message);
        // The territory name from getTerritoryName is formatted into the success or failure news
        // string.
        NewspaperController.getInstance().addNewspaperNews(1, GameEngineController.getString(news, getTerritoryName(ideology)));

        UpdatesListener.update(AnnexedCountryUpdated.class);
        UpdatesListener.update(MilitaryActionsUpdated.class);
        UpdatesListener.updateFrag(CountryInfoAllDialog.class);
        UpdatesListener.update(CountriesIdeologyFragment.class, ideology.getCountryId());

        ((BaseActivity) GameEngineController.getContext()).checkOnIdeologyVictory();
    }

    /**
     * Undoes all three places a campaign lives: the list, the repository and the map movement for
     * this country.
     */
    public void deleteIdeologyCampaign(Ideology ideology) {
        ideologyList.remove(ideology);
        new IdeologyRepository().deleteInTransaction(ideology);
        MapController.getInstance().deleteMovement(ideology.getCountryId(), MilitaryActionType.IDEOLOGY_CAMPAIGN);
    }

    /**
     * The distance from the player's country to the target is divided by a speed of 4 and
     * truncated, with a floor of one day. A distance of 10 gives 2.5, so 2 days; a distance of 3
     * gives 0, so 1 day.
     */
    private int getTravelingDays(int countryId) {
        int distance = CountryDistances.distances[PlayerCountry.getInstance().getId()][countryId];
        double speed = 4;
        int daysToFinish = (int) (distance / speed);
        if (daysToFinish < 1) {
            daysToFinish = 1;
        }
        return daysToFinish;
    }

    /**
     * Lists a map action for each running campaign, skipping the player's entry, entries with no
     * days left and targets whose name resolves to an empty string. Built from the end of the
     * list, so the order is reversed.
     */
    public List<MilitaryAction> getActions() {
        List<MilitaryAction> actions = new ArrayList<>();
        for (int i = ideologyList.size() - 1; i >= 0; i--) {
            Ideology ideology = ideologyList.get(i);
            if (ideology.getCountryId() != PlayerCountry.getInstance().getId()) {
                if (ideology.getDaysToIdeologyChange() > 0) {
                    MilitaryAction action = createMilitaryAction(ideology);
                    if (action != null) {
                        actions.add(action);
                    }
                }
            }
        }

        return actions;
    }

    /**
     * An empty territory name yields null, which getActions filters out.
     */
    private MilitaryAction createMilitaryAction(Ideology ideology) {
        String territoryName = getTerritoryName(ideology);
        if (territoryName.equals("")) {
            return null;
        }

        int territoryId = ideology.getCountryId();

        MilitaryAction action = new MilitaryAction();
        action.setType(MilitaryActionType.IDEOLOGY_CAMPAIGN);
        action.setCountryName(territoryName);
        action.setCountryId(territoryId);
        action.setFinishDate(CalendarController.getInstance().getFormatTime(ideology.getDaysToIdeologyChange()));
        // The unique id is the target's country id, so the map tells campaigns apart by target
        // only.
        action.setUniqueId(territoryId);
        action.setDaysLeft(ideology.getDaysToIdeologyChange());
        // The total is recomputed from the current distance rather than stored, so daysLeft
        // against totalDays gives the campaign's progress.
        action.setTotalDays(getTravelingDays(ideology.getCountryId()));

        return action;
    }

    /**
     * An annexed territory's own name wins; otherwise the name is a string resource looked up by
     * the country id.
     */
    private String getTerritoryName(Ideology ideology) {
        if (AnnexationController.getInstance().getAnnexedCountryById(ideology.getCountryId()) != null) {
            return AnnexationController.getInstance().getAnnexedCountryById(ideology.getCountryId()).getName();
        } else {
            return ResByName.stringById(ideology.getCountryId());
        }
    }

    /**
     * Maps the numeric codes in CountryConstants.ideologies to types; any code outside 2 to 6
     * falls back to anarchism.
     */
    public static IdeologyType getDefaultIdeology(int countryId) {
        IdeologyType defaultIdeology;
        switch (CountryConstants.ideologies[countryId]) {
            case 3:
                defaultIdeology = IdeologyType.SOCIALISM;
                break;
            case 2:
                defaultIdeology = IdeologyType.CONSERVATISM;
                break;
            case 4:
                defaultIdeology = IdeologyType.CAPITALISM;
                break;
            case 6:
                defaultIdeology = IdeologyType.LIBERALISM;
                break;
            case 5:
                defaultIdeology = IdeologyType.NATIONALISM;
                break;
            default:
                defaultIdeology = IdeologyType.ANARCHISM;
                break;
        }
        return defaultIdeology;
    }

    /**
     * There are three outcomes. At war with the target, an information dialog is shown. An
     * existing entry for the id leads to the INSTANT_BUILD event. Otherwise a confirmation dialog
     * shows the gold cost.
     */
    public void showIdeologyCampaignDialog(final int countryId) {
        if (InvasionController.getInstance().isPlayerInWarWithCountry(countryId)) {
            GameEngineController.onEvent(
                    EventType.BASE_INFO,
                    new BundleUtil()
                            .res(R.drawable.bg_diplomat)
                            .mes(R.string.dialog_we_are_at_war)
                            .get()
            );
        } else if (getIdeologyByCountryId(countryId) != null) {
            // An entry for this id already exists, so no second campaign is started against the
            // same country.
            GameEngineController.onEvent(
                    EventType.INSTANT_BUILD,
                    new BundleUtil()
                            .type(MilitaryActionType.IDEOLOGY_CAMPAIGN.name())
                            .id(countryId)
                            .get()
            );
        } else {
            Bundle bundle = new BundleUtil()
                    .res(R.drawable.bg_diplomat)
                    .mes(R.string.description_ready_begin_ideology_propaganda)
                    .get();
            final BigDecimal ideologyCampaignCost = getIdeologyCampaignCost(countryId);
            bundle.putSerializable("valueOne", ideologyCampaignCost);
            // The cost is still shown when gold is short; only its color changes to dark red.
            if(!PlayerCountry.getInstance().getHaveResourcesByType(IndustryType.GOLD, ideologyCampaignCost)) {
                bundle.putInt("valueOneColor", R.color.colorDarkRed);
            }

            // The confirm action is stored in StorageListener and only its id travels in the
            // bundle under "idConfirm". Confirming runs the gems purchase, with confirm type 0 for
            // a known country and 1 otherwise, and only that purchase's success callback starts
            // the campaign and refreshes the target's ideology view.
            int id = StorageListener.put(() -> {
                ResourceCostAdapter adapter = new ResourceCostAdapter(1);
                adapter.addResource(OtherResourceType.GOLD, ideologyCampaignCost);

                int confirmType = CountriesController.getInstance().getCountryById(countryId) != null ? 0 : 1;
                GemsInstantController.getInstance().buyResourceOnGems(adapter, countryId, confirmType,
                        () -> {
                    startIdeologyCampaign(countryId);
                    GameEngineController.onEvent(EventType.BASE_INFO, new BundleUtil()
                            .mes(R.string.title_propagandists_spread_our_ideology)
                            .res(R.drawable.bg_diplomat)
                            .get());
                    UpdatesListener.update(CountriesIdeologyFragment.class, countryId);
                });
            });

            bundle.putInt("idConfirm", id);

            GameEngineController.onEvent(EventType.BASE_CONFIRM_MILITARY, bundle);
        }
    }

    public BigDecimal getIdeologyCampaignCost(int countryId) {
        BigDecimal population;
        // A country's population comes from its main resources; ids without a country record are
        // read as annexed territories.
        if (CountriesController.getInstance().getCountryById(countryId) != null) { //for countries
            population = new BigDecimal(CountriesController.getInstance().getCountryById(countryId).getMainResources().getPopulation());
        } else { //for territories
            population = AnnexationController.getInstance().getCountryPopulationById(countryId);
        }

        // The cost is the population divided by 200, rounded half up, with a floor of 300. A
        // population of 100,000 costs 500, while 40,000 gives 200 and is raised to 300.
        BigDecimal cost = population.divide(new BigDecimal(200), 0, BigDecimal.ROUND_HALF_UP);
        cost = cost.max(new BigDecimal(300));
        return cost;

    }
}
