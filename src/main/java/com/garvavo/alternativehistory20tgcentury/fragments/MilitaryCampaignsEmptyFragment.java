/*
 * Fills the campaigns area with a fixed placeholder layout that has no data, listeners or state of
 * its own; it only inflates fragment_military_campaigns_empty into the container.
 */
package com.garvavo.alternativehistory20tgcentury.fragments;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garvavo.alternativehistory20tgcentury.R;

public class MilitaryCampaignsEmptyFragment extends Fragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_military_campaigns_empty, container, false);
    }
}
