/*
 * Shows the 3D battle layout and publishes the live screen through the static instance, so other
 * controllers can reach it, for example to enable the turn button.
 */
package com.garvavo.alternativehistory20tgcentury.activities;

import android.os.Bundle;

import com.garvavo.alternativehistory20tgcentury.R;

/**
 * Screen of the 3D battle. The 3D renderer is not part of this build: a plain view stands where
 * its surface would be. While this screen is in front the game days stand still
 * (CalendarController), and BomberController enables the turn button when the bombers have flown.
 */
public class Map3DActivity extends BaseActivity {

    public static Map3DActivity instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_3d);
        instance = this;
    }

    public void enabledTurnButton() {
        findViewById(R.id.turnButton).setEnabled(true);
    }

    @Override
    protected void onDestroy() {
        // Cleared only while it still points here, so a newer screen created before this one is
        // destroyed keeps its reference.
        if (instance == this) instance = null;
        super.onDestroy();
    }
}
