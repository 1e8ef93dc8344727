/*
 * Holds the one app-wide Settings object, created eagerly with the class and loaded once from
 * SettingsRepository; when nothing is stored, a default is built and saved before first use.
 */
package com.garvavo.alternativehistory20tgcentury.controllers;

import android.database.SQLException;

import com.garvavo.alternativehistory20tgcentury.models.Settings;
import com.garvavo.alternativehistory20tgcentury.repository.SettingsRepository;
import com.garvavo.alternativehistory20tgcentury.utils.KievanLog;

/**
 * SettingsController is a class that handle app settings
 */
public class SettingsController {
    private static final SettingsController ourInstance = new SettingsController();

    private Settings settings;

    public static SettingsController getInstance() {
        return ourInstance;
    }

    private SettingsController() {
        SettingsRepository settingsRepository = new SettingsRepository();
        settings = settingsRepository.load();
        if (settings == null) {
            // The default record holds 1 and the text "0"; if saving it fails with SQLException,
            // the error is only logged and this in-memory default is still kept and returned.
            settings = new Settings(1, String.valueOf(0));
            try {
                settingsRepository.save(settings);
            } catch (SQLException e) {
                KievanLog.error(e.getMessage());
            }
        }
    }

    public Settings getSettings() {
        return settings;
    }

    public void setSettings(Settings settings) {
        this.settings = settings;
    }
}
