/*
 * Shows a single titled page whose header states that there are no military laws; it reads no game
 * state and has no callbacks.
 */
package com.garvavo.alternativehistory20tgcentury.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.garvavo.alternativehistory20tgcentury.R;
import com.garvavo.alternativehistory20tgcentury.widgets.OpenSansTextView;

/**
 * Military laws tab of LawsActivity: no military law exists, and the page says so.
 */
public class LawsMilitaryFragment extends BaseFragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The titled layout is used only for its header text.
        View view = inflater.inflate(R.layout.fragment_titled, container, false);
        ((OpenSansTextView) view.findViewById(R.id.headerTitle)).setText(R.string.laws_military_none);
        return view;
    }
}
