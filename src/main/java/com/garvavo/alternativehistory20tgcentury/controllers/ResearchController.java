/*
 * Keeps the research levels per branch and a queue of research rows loaded for the player's
 * country. startResearch pays the experience and then sets or creates the branch's row with amount
 * 1 and a day count. dayChangedEvent counts running rows down once per game date; at zero it
 * raises the level and clears the row. Coefficients are computed from the levels on every call, so
 * they change as soon as a level is raised. The queue is copy-on-write, so dayChangedEvent's
 * iteration is not disturbed when startResearch adds a row.
 */
package com.garvavo.alternativehistory20tgcentury.controllers;

import com.garvavo.alternativehistory20tgcentury.enums.IndustryType;
import com.garvavo.alternativehistory20tgcentury.interfaces.MissionsUpdated;
import com.garvavo.alternativehistory20tgcentury.interfaces.ResearchLevelUpdated;
import com.garvavo.alternativehistory20tgcentury.models.PlayerCountry;
import com.garvavo.alternativehistory20tgcentury.models.Research;
import com.garvavo.alternativehistory20tgcentury.models.ResearchQueueItem;
import com.garvavo.alternativehistory20tgcentury.observer.GameControllerObserver;
import com.garvavo.alternativehistory20tgcentury.repository.ResearchRepository;
import com.garvavo.alternativehistory20tgcentury.utils.KievanLog;
import com.garvavo.alternativehistory20tgcentury.utils.OncePerDay;
import com.garvavo.alternativehistory20tgcentury.utils.UpdatesListener;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Singleton holding the player's research levels per industry branch and the researches under
 * way (one queue row per branch, amount 1 while running). Each level adds 5% to the branch's
 * coefficients.
 */
public class ResearchController implements GameControllerObserver {

    /**
     * Added once per level in coeff: level 3 gives 1 + 0.05 × 3 = 1.15.
     */
    private static final BigDecimal LEVEL_BONUS = new BigDecimal("0.05");
    /** Days to research level n are n × this. */
    private static final int DAYS_PER_LEVEL = 30;
    /** Experience that level n costs is n × this. */
    private static final int EXPERIENCE_PER_LEVEL = 10;

    private static ResearchController ourInstance = null;

    private final ResearchRepository repository = new ResearchRepository();
    private final Research research = repository.load();
    /**
     * startResearch reuses an existing row for a type instead of adding another; getQueueItem
     * returns the first match.
     */
    private final List<ResearchQueueItem> queue = new CopyOnWriteArrayList<>(repository.listQueue(PlayerCountry.getInstance().getId()));
    private final OncePerDay day = new OncePerDay();

    public static ResearchController getInstance() {
        if (ourInstance == null) {
            ourInstance = new ResearchController();
        }
        return ourInstance;
    }

    public void reset() {
        ourInstance = null;
    }

    public Research getResearch() {
        return research;
    }

    private ResearchQueueItem getQueueItem(IndustryType type) {
        for (ResearchQueueItem item : queue) {
            if (item.getType() == type) {
                return item;
            }
        }
        return null;
    }

    public boolean isResearching(IndustryType type) {
        ResearchQueueItem item = getQueueItem(type);
        // A row with amount 0 is a finished research kept for reuse, so it does not count as
        // running.
        return item != null && item.getAmount().signum() > 0;
    }

    /** Experience that the next level of the branch costs. */
    public int getPrice(IndustryType type) {
        // Example: from level 2 the next level costs (2 + 1) × 10 = 30 experience.
        return (research.getLevelForType(type) + 1) * EXPERIENCE_PER_LEVEL;
    }

    /**
     * Starts researching the next level of the branch for its price in experience; its row is
     * made once and reused.
     */
    public void startResearch(IndustryType type) {
        // Price and days are read from the current level; the level itself rises only when the
        // countdown ends in dayChangedEvent.
        PlayerCountry.getInstance().addExperience(-getPrice(type));
        UpdatesListener.update(MissionsUpdated.class);
        // Example: from level 2 the next research takes (2 + 1) × 30 = 90 days.
        BigInteger days = BigInteger.valueOf((research.getLevelForType(type) + 1) * DAYS_PER_LEVEL);
        ResearchQueueItem item = getQueueItem(type);
        if (item == null) {
            // A new row is saved to the repository before it joins the queue; an existing row is
            // updated in place.
            item = new ResearchQueueItem(type, BigInteger.ONE, days, PlayerCountry.getInstance().getId());
            repository.save(item);
            queue.add(item);
        } else {
            item.setAmount(BigInteger.ONE);
            item.setDaysLeft(days);
            repository.update(item);
        }
        UpdatesListener.update(ResearchLevelUpdated.class);
    }

    private BigDecimal coeff(IndustryType type) {
        return BigDecimal.ONE.add(LEVEL_BONUS.multiply(BigDecimal.valueOf(research.getLevelForType(type))));
    }

    /** Production coefficient of food and goods. */
    public BigDecimal getFoodCoeff() {
        return coeff(IndustryType.FOOD);
    }

    /** Production coefficient of fossil resources. */
    public BigDecimal getFossilCoeff() {
        return coeff(IndustryType.FOSSIL);
    }

    /** Construction speed coefficient of fossil buildings. */
    public BigDecimal getFossilBuildingCoeff() {
        // Uses the same level as getFossilCoeff, so FOSSIL research raises both production and
        // construction speed.
        return coeff(IndustryType.FOSSIL);
    }

    /**
     * Once per game day each research under way counts down; a finished one raises its branch by
     * one level. Both are saved.
     */
    @Override
    public synchronized void dayChangedEvent(Date date) {
        if (!day.isNew(date)) {
            return;
        }
        for (ResearchQueueItem item : queue) {
            // Idle rows are skipped, so their daysLeft stays at zero.
            if (item.getAmount().signum() == 0) {
                continue;
            }
            item.setDaysLeft(item.getDaysLeft().subtract(BigInteger.ONE));
            // <= 0 also finishes a row that was loaded with zero days left: it drops to −1 and
            // completes the next day.
            if (item.getDaysLeft().signum() <= 0) {
                item.setAmount(BigInteger.ZERO);
                item.setDaysLeft(BigInteger.ZERO);
                // Any other branch type gets no level change, but its row is still cleared.
                switch (item.getType()) {
                    case FOOD:
                        research.setFoodLevel(research.getFoodLevel() + 1);
                        break;
                    case FOSSIL:
                        research.setFossilLevel(research.getFossilLevel() + 1);
                        break;
                    case MILITARY:
                        research.setMilitaryLevel(research.getMilitaryLevel() + 1);
                        break;
                }
                KievanLog.main("ResearchController -> research done " + item.getType());
                repository.update(research);
                UpdatesListener.update(ResearchLevelUpdated.class);
            }
            // Every running row is saved each day, finished or not, so the countdown survives a
            // restart.
            repository.update(item);
        }
    }
}
