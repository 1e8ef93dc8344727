/*
 * Overrides LinearLayoutManager's extra layout space with a fixed pixel amount until it is reset.
 */
package com.garvavo.alternativehistory20tgcentury.utils;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Vertical list that lays out extraSpace pixels beyond the screen, so the items below are
 * ready before they scroll in; resetExtraSpace() returns to the default.
 */
public class PreCachingLayoutManager extends LinearLayoutManager {

    private int extraLayoutSpace;

    public PreCachingLayoutManager(Context context, int extraLayoutSpace) {
        super(context);
        this.extraLayoutSpace = extraLayoutSpace;
    }

    public void resetExtraSpace() {
        extraLayoutSpace = 0;
    }

    @Override
    protected int getExtraLayoutSpace(RecyclerView.State state) {
        // Zero or a negative value falls back to the default, which is what resetExtraSpace relies
        // on; a change applies from the next layout pass.
        return extraLayoutSpace > 0 ? extraLayoutSpace : super.getExtraLayoutSpace(state);
    }
}
