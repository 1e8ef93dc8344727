/*
 * Adapts the toolbar screen for the map. It records the speed in force when the layout is set and
 * adds a hidden button that brings back a hidden toolbar. The map fragment is swapped into the map
 * container, either at once or on a later commit.
 */
package com.garvavo.alternativehistory20tgcentury.activities;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.garvavo.alternativehistory20tgcentury.R;
import com.garvavo.alternativehistory20tgcentury.controllers.CalendarController;

/**
 * Base of the map screen. The 3D map renderer is not part of this build: the map fragment goes
 * into the layout's R.id.mapContainer where the GL surface would be. The toolbar can be hidden
 * to free the map; btToolbar brings it back.
 */
public class BaseGdxActivity extends BaseActivity {

    /** Speed to go on with after the map (R.id of the speed button). */
    protected int lastSpeed;
    /** True while the map is being put in place. */
    protected boolean loading;
    /** Gold count and icon of the toolbar. */
    protected View goldCount;
    protected View goldIcon;
    /** Button that shows the hidden toolbar again. */
    protected View btToolbar;

    @Override
    public void setContentView(int layoutResID) {
        // super builds the toolbar first, so the gold views looked up next already exist.
        super.setContentView(layoutResID);
        // Recorded once, when the layout is set.
        lastSpeed = CalendarController.getInstance().getCheckedButton();
        goldCount = findViewById(R.id.toolbarGold);
        goldIcon = findViewById(R.id.toolbarGoldIcon);
        // The show-toolbar button is made in code, starts GONE and sits top-left over the content.
        // A tap shows the toolbar and the gold again and then hides the button itself.
        Button showToolbar = new Button(this);
        showToolbar.setText(R.string.toolbar_show);
        showToolbar.setVisibility(View.GONE);
        ((ViewGroup) findViewById(R.id.baseContent)).addView(showToolbar, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        showToolbar.setOnClickListener(v -> {
            setToolbarVisibility(View.VISIBLE);
            toolbarGoldVisibility(View.VISIBLE);
            v.setVisibility(View.GONE);
        });
        btToolbar = showToolbar;
    }

    /**
     * Puts the map fragment in the map container; commitNow adds it at once.
     */
    protected void initMap(Fragment mapFragment, boolean loading, boolean commitNow) {
        // The flag is stored before the transaction. commit() adds the fragment later on the main
        // thread, while commitNow adds it before returning.
        this.loading = loading;
        if (commitNow) {
            getSupportFragmentManager().beginTransaction().replace(R.id.mapContainer, mapFragment).commitNow();
        } else {
            getSupportFragmentManager().beginTransaction().replace(R.id.mapContainer, mapFragment).commit();
        }
    }

    /**
     * goldCount and goldIcon are null until setContentView has run.
     */
    protected void toolbarGoldVisibility(int visibility) {
        goldCount.setVisibility(visibility);
        goldIcon.setVisibility(visibility);
    }

    protected void hideAllToolBars() {
        // Only the toolbar is hidden here; btToolbar is not made visible by this method.
        setToolbarVisibility(View.GONE);
    }
}
