/*
 * Lists every meeting kind as a text row with its counts of active and past meetings, and lets the
 * player put a meeting to the vote by tapping its row. onCreateView inflates the rows layout and
 * builds the rows once. onMeetingsUpdated and onPendingMeetingsUpdated rebuild the rows, so the
 * counts follow MeetingsController. The list field is shared with the votes tab subclass. That
 * subclass keeps the inflate, the callbacks and the title handling, and swaps only fill and
 * getTitleId.
 */
package com.garvavo.alternativehistory20tgcentury.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.garvavo.alternativehistory20tgcentury.R;
import com.garvavo.alternativehistory20tgcentury.activities.MeetingsActivity;
import com.garvavo.alternativehistory20tgcentury.controllers.GameEngineController;
import com.garvavo.alternativehistory20tgcentury.controllers.MeetingsController;
import com.garvavo.alternativehistory20tgcentury.enums.EventType;
import com.garvavo.alternativehistory20tgcentury.enums.MeetingStateType;
import com.garvavo.alternativehistory20tgcentury.enums.MeetingsType;
import com.garvavo.alternativehistory20tgcentury.factories.StringsFactory;
import com.garvavo.alternativehistory20tgcentury.interfaces.MeetingsUpdated;
import com.garvavo.alternativehistory20tgcentury.interfaces.PendingMeetingsUpdated;
import com.garvavo.alternativehistory20tgcentury.models.Meeting;
import com.garvavo.alternativehistory20tgcentury.models.PlayerCountry;
import com.garvavo.alternativehistory20tgcentury.utils.BundleUtil;
import com.garvavo.alternativehistory20tgcentury.utils.KievanLog;
import com.garvavo.alternativehistory20tgcentury.utils.OnOneClickListener;
import com.garvavo.alternativehistory20tgcentury.widgets.OpenSansTextView;

/**
 * Manage tab of MeetingsActivity, named in the screen header: one row per MeetingsType with its
 * meetings in force and past; a tap proposes that meeting.
 */
public class MeetingsManageFragment extends BaseFragment implements MeetingsUpdated, PendingMeetingsUpdated {

    /**
     * Container for the rows, set in onCreateView. fill writes into it, so fill may only run once
     * the view exists.
     */
    protected LinearLayout list;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rows, container, false);
        list = view.findViewById(R.id.rowsList);
        fill();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title is pushed only when the host is MeetingsActivity; under another host the tab
        // shows with no change to the header.
        if (getActivity() instanceof MeetingsActivity) {
            ((MeetingsActivity) getActivity()).changeTitle(getTitleId());
        }
    }

    /** The tab's title, shown in the screen header. */
    protected int getTitleId() {
        return R.string.meetings_tabhost_tab_title_manage;
    }

    @Override
    public void onMeetingsUpdated() {
        fill();
    }

    @Override
    public void onPendingMeetingsUpdated() {
        fill();
    }

    /** Writes the rows anew. */
    protected void fill() {
        // Every call drops all rows and builds them again, so repeated updates never stack
        // duplicate rows.
        list.removeAllViews();
        MeetingsController controller = MeetingsController.getInstance();
        for (final MeetingsType type : MeetingsType.values()) {
            OpenSansTextView row = new OpenSansTextView(getContext());
            row.setPadding(0, 16, 0, 16);
            // Each row shows the kind's title and two counts, and each count is a full pass over
            // that state's meetings, so a refresh costs two passes per kind.
            row.setText(getString(R.string.meetings_manage_row, getString(StringsFactory.getMeetingTitle(type)),
                    count(controller, type, MeetingStateType.ACTIVE), count(controller, type, MeetingStateType.HISTORY)));
            row.setOnClickListener(new OnOneClickListener() {
                @Override
                public void onOneClick(View v) {
                    KievanLog.user("MeetingsManageFragment -> " + type + " proposed");
                    // When propose returns false for the player's country, only the already-open
                    // notice is raised as a BASE_INFO event. The rows are not rebuilt here in
                    // either case.
                    if (!MeetingsController.getInstance().propose(type, PlayerCountry.getInstance().getId())) {
                        GameEngineController.onEvent(EventType.BASE_INFO, new BundleUtil().mes(R.string.meetings_already_open).get());
                    }
                }
            });
            list.addView(row);
        }
    }

    /**
     * Counts the meetings in the given state whose type matches. For example, two NO_WARS meetings
     * and one of another kind give 2 for NO_WARS, and an empty list gives 0.
     */
    private static int count(MeetingsController controller, MeetingsType type, MeetingStateType state) {
        int count = 0;
        for (Meeting meeting : controller.getMeetings(state)) {
            if (meeting.getType() == type) {
                count++;
            }
        }
        return count;
    }
}
