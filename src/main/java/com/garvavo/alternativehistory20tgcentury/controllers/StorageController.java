/*
 * Tracks how many storages of each StorageType the player has, loaded from the STORAGE table and
 * written back by save. Capacity and upkeep per storage are fixed by type;
 * getMaxResourcesInStorages and getUpkeep multiply them by the counts. buildStorage takes gold and
 * adds one storage without writing to the table, so new counts are stored only when save runs.
 * dayChangedEvent charges the upkeep once per game date and saves the budget at once.
 */
package com.garvavo.alternativehistory20tgcentury.controllers;

import android.content.ContentValues;
import android.database.Cursor;

import com.garvavo.alternativehistory20tgcentury.enums.OtherResourceType;
import com.garvavo.alternativehistory20tgcentury.enums.StorageType;
import com.garvavo.alternativehistory20tgcentury.interfaces.StorageUpdated;
import com.garvavo.alternativehistory20tgcentury.models.MainResources;
import com.garvavo.alternativehistory20tgcentury.models.PlayerCountry;
import com.garvavo.alternativehistory20tgcentury.observer.GameControllerObserver;
import com.garvavo.alternativehistory20tgcentury.repository.DatabaseHelper;
import com.garvavo.alternativehistory20tgcentury.repository.DatabaseRepositoryImpl;
import com.garvavo.alternativehistory20tgcentury.utils.OncePerDay;
import com.garvavo.alternativehistory20tgcentury.utils.UpdatesListener;

import java.math.BigDecimal;
import java.util.Date;
import java.util.EnumMap;
import java.util.Map;

/**
 * Singleton holding the player's storages: each kind holds a fixed amount per storage and costs
 * its upkeep in gold every day.
 */
public class StorageController implements GameControllerObserver {

    private static StorageController ourInstance = null;

    /**
     * The constructor fills every StorageType key, so storages.get returns a count for any type.
     */
    private final Map<StorageType, Integer> storages = new EnumMap<>(StorageType.class);
    private final OncePerDay day = new OncePerDay();

    public static StorageController getInstance() {
        if (ourInstance == null) {
            ourInstance = new StorageController();
        }
        return ourInstance;
    }

    public void reset() {
        ourInstance = null;
    }

    /**
     * One storage of each kind, or as many as the game saved.
     */
    private StorageController() {
        for (StorageType type : StorageType.values()) {
            // A new game starts with one storage per type; rows read from STORAGE then overwrite
            // these.
            storages.put(type, 1);
        }
        Cursor cursor = DatabaseHelper.getDb().rawQuery("SELECT TYPE, AMOUNT FROM STORAGE", null);
        while (cursor.moveToNext()) {
            // valueOf throws IllegalArgumentException for a TYPE that is not a StorageType
            // constant name.
            storages.put(StorageType.valueOf(cursor.getString(0)), cursor.getInt(1));
        }
        cursor.close();
    }

    /** Saves the number of storages of each kind with the game. */
    public void save() {
        for (Map.Entry<StorageType, Integer> storage : storages.entrySet()) {
            ContentValues values = new ContentValues();
            values.put("TYPE", storage.getKey().name());
            values.put("AMOUNT", storage.getValue());
            // One replace per type, so every type is written, including those still at the default
            // of 1.
            DatabaseHelper.getDb().replace("STORAGE", null, values);
        }
    }

    /** What one storage of the kind holds. */
    private static BigDecimal getCapacity(StorageType type) {
        switch (type) {
            case GOLD:
                return new BigDecimal(1_000_000);
            case MILITARY:
                return new BigDecimal(200_000);
            default:
                // Every type other than GOLD and MILITARY holds 500,000.
                return new BigDecimal(500_000);
        }
    }

    /** Daily gold upkeep of one storage of the kind. */
    private static int getUpkeep(StorageType type) {
        return type == StorageType.GOLD ? 5 : 2;
    }

    /** Gold one more storage of the kind costs: a thousandth of what it holds. */
    public BigDecimal getBuildCost(StorageType type) {
        // Example: a gold storage costs 1,000,000 / 1000 = 1000 gold, a military one 200.
        return getCapacity(type).divide(BigDecimal.valueOf(1000));
    }

    /**
     * Builds one more storage of the kind when the budget pays for it; false when it does not.
     */
    public boolean buildStorage(StorageType type) {
        PlayerCountry playerCountry = PlayerCountry.getInstance();
        if (!playerCountry.getHaveResourcesByType(OtherResourceType.GOLD, getBuildCost(type))) {
            // Nothing is charged or built when gold is short.
            return false;
        }
        playerCountry.setResourcesByType(OtherResourceType.GOLD, playerCountry.getResourcesByType(OtherResourceType.GOLD).subtract(getBuildCost(type)));
        storages.put(type, storages.get(type) + 1);
        UpdatesListener.update(StorageUpdated.class);
        return true;
    }

    public BigDecimal getMaxResourcesInStorages(StorageType type) {
        return getCapacity(type).multiply(BigDecimal.valueOf(storages.get(type)));
    }

    /** Gold the storages cost a day. */
    public int getUpkeep() {
        int upkeep = 0;
        for (Map.Entry<StorageType, Integer> storage : storages.entrySet()) {
            // Example: two gold storages and three others cost 2 × 5 + 3 × 2 = 16 gold a day.
            upkeep += storage.getValue() * getUpkeep(storage.getKey());
        }
        return upkeep;
    }

    /**
     * Pays the storages' upkeep from the budget once per game date.
     */
    @Override
    public synchronized void dayChangedEvent(Date date) {
        if (!day.isNew(date)) {
            return;
        }
        MainResources resources = PlayerCountry.getInstance().getMainResources();
        // Upkeep is taken whatever the budget holds and saved at once, unlike the storage counts.
        resources.setBudget(resources.getBudget() - getUpkeep());
        new DatabaseRepositoryImpl().update(resources);
        UpdatesListener.update(StorageUpdated.class);
    }
}
