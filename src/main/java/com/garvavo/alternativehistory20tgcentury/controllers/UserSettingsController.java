/*
 * Reads and writes the user settings in one private preferences store, reached through
 * GameEngineController's context. Each save opens its own editor and applies it. The music calls
 * only write a log line, and isPlayMusic only reads the stored flag, so nothing here starts or
 * stops any sound.
 */
package com.garvavo.alternativehistory20tgcentury.controllers;

import android.content.Context;
import android.content.SharedPreferences;

import com.garvavo.alternativehistory20tgcentury.utils.KievanLog;

import java.util.GregorianCalendar;

/**
 * User settings kept in the "SharedPrefs" preferences: background music, the last game date
 * and the selected cell of the battle map.
 */
public class UserSettingsController {
    /**
     * The store is fetched again on every call and never cached, so GameEngineController must
     * already hold a context before any method here runs.
     */
    private static SharedPreferences getPrefs() {
        return GameEngineController.getContext().getApplicationContext()
                .getSharedPreferences("SharedPrefs", Context.MODE_PRIVATE);
    }

    /**
     * Music is on unless the user turned it off.
     */
    public static boolean isPlayMusic() {
        return getPrefs().getBoolean("PlayMusic", true);
    }

    /**
     * The game ships no music file (no raw resource), so there is no player to start or stop.
     */
    public static void playBackgroundMusic() {
        KievanLog.main("UserSettingsController -> playBackgroundMusic(), no music resource");
    }

    public static void stopBackgroundMusic() {
        KievanLog.main("UserSettingsController -> stopBackgroundMusic()");
    }

    /**
     * Stores the game date (milliseconds) the user left the game at.
     */
    public static void saveNowDate(GregorianCalendar now) {
        // apply() returns at once and writes to disk in the background; later reads see the new
        // value straight away.
        getPrefs().edit().putLong("NowDate", now.getTimeInMillis()).apply();
    }

    /**
     * Stores the selected battle-map cell; -1, -1 means none.
     */
    public static void saveSelectedCell(int column, int row) {
        // Both values go into one editor, so they are applied together and a reader never sees a
        // new column paired with an old row.
        getPrefs().edit()
                .putInt("SelectedCellColumn", column)
                .putInt("SelectedCellRow", row)
                .apply();
    }
}
