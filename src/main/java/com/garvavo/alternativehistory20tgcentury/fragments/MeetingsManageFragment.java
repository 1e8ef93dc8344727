package com.garvavo.alternativehistory20tgcentury.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.garvavo.alternativehistory20tgcentury.R;
import com.garvavo.alternativehistory20tgcentury.activities.MeetingsActivity;

/**
 * Manage tab of MeetingsActivity: a page that names itself in the
 * screen header.
 */
public class MeetingsManageFragment extends BaseFragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_titled, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() instanceof MeetingsActivity) {
            ((MeetingsActivity) getActivity()).changeTitle(getTitleId());
        }
    }

    /** The tab's title, shown in the screen header. */
    protected int getTitleId() {
        return R.string.meetings_tabhost_tab_title_manage;
    }
}
