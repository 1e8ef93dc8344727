package com.garvavo.alternativehistory20tgcentury.fragments;

import com.garvavo.alternativehistory20tgcentury.R;

/**
 * Votes tab of MeetingsActivity: a page like the manage tab that names itself in the
 * screen header.
 */
public class MeetingsVotesFragment extends MeetingsManageFragment {

    @Override
    protected int getTitleId() {
        return R.string.meetings_tabhost_tab_title_votes;
    }
}
