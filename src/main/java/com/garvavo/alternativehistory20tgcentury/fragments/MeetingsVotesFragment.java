/*
 * Shows each pending meeting with the player's current vote and yes and no buttons. It reuses the
 * parent's layout, title push and update callbacks, and replaces only the row building.
 */
package com.garvavo.alternativehistory20tgcentury.fragments;

import android.widget.Button;
import android.widget.LinearLayout;

import com.garvavo.alternativehistory20tgcentury.R;
import com.garvavo.alternativehistory20tgcentury.controllers.MeetingsController;
import com.garvavo.alternativehistory20tgcentury.enums.MeetingStateType;
import com.garvavo.alternativehistory20tgcentury.models.Meeting;
import com.garvavo.alternativehistory20tgcentury.utils.ResByName;
import com.garvavo.alternativehistory20tgcentury.widgets.OpenSansTextView;

/**
 * Votes tab of MeetingsActivity, named in the screen header: the meetings voted on now, each with
 * the player's yes and no.
 */
public class MeetingsVotesFragment extends MeetingsManageFragment {

    @Override
    protected int getTitleId() {
        return R.string.meetings_tabhost_tab_title_votes;
    }

    @Override
    protected void fill() {
        list.removeAllViews();
        MeetingsController controller = MeetingsController.getInstance();
        for (final Meeting meeting : controller.getMeetings(MeetingStateType.PENDING)) {
            OpenSansTextView text = new OpenSansTextView(getContext());
            // getPlayerVote is a Boolean: null means no vote yet and shows the none text, while
            // true and false pick the yes and no labels.
            String vote = meeting.getPlayerVote() == null ? getString(R.string.meetings_vote_none)
                    : getString(meeting.getPlayerVote() ? R.string.confirmation_dialog_btn_title_yes : R.string.confirmation_dialog_btn_title_no);
            text.setText(getString(R.string.meetings_vote_row, controller.getTitle(meeting),
                    ResByName.stringById(meeting.getCountryId()), meeting.getDays(), vote));
            list.addView(text);
            LinearLayout buttons = new LinearLayout(getContext());
            Button yes = new Button(getContext());
            yes.setText(R.string.confirmation_dialog_btn_title_yes);
            // The buttons only pass the vote to the controller. The list is redrawn when an update
            // callback calls fill, not by the click itself.
            yes.setOnClickListener(v -> controller.vote(meeting, true));
            buttons.addView(yes);
            Button no = new Button(getContext());
            no.setText(R.string.confirmation_dialog_btn_title_no);
            no.setOnClickListener(v -> controller.vote(meeting, false));
            buttons.addView(no);
            list.addView(buttons);
        }
        // Each pending meeting adds two children, a text and a button bar, so zero children after
        // the loop means there were none and the placeholder is shown instead.
        if (list.getChildCount() == 0) {
            OpenSansTextView text = new OpenSansTextView(getContext());
            text.setText(R.string.meetings_no_pending);
            list.addView(text);
        }
    }
}
