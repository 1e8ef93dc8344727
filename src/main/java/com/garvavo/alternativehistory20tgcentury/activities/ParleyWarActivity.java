/*
 * Registers the peace talks screen on the game engine's activity stack and shows the shared titled
 * layout; it holds no state and adds no behaviour beyond that.
 */
package com.garvavo.alternativehistory20tgcentury.activities;

import android.os.Bundle;

import com.garvavo.alternativehistory20tgcentury.R;
import com.garvavo.alternativehistory20tgcentury.controllers.GameEngineController;

/**
 * Peace talks screen: a titled screen (its title, from the manifest, shows in the toolbar). When
 * MainActivity reopens it from the back stack, it clears the stack.
 */
public class ParleyWarActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GameEngineController.addActivityToStack(this);
        setContentView(R.layout.activity_titled);
    }
}
