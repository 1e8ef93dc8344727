/*
 * Shows research items in a three-column grid through ResearchAdapter, above a text with the
 * player's experience. A click on an item raises a RESEARCH_DIALOG event carrying the industry
 * type's name. While resumed, the fragment is MissionsController's MissionsUpdated listener, and
 * both mission callbacks rewrite the experience text. researchLevelUpdated refreshes the whole
 * grid and also runs on every resume. After the view is built, InteractiveController and
 * HighlightController receive its root.
 */
package com.garvavo.alternativehistory20tgcentury.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvavo.alternativehistory20tgcentury.R;
import com.garvavo.alternativehistory20tgcentury.adapters.ResearchAdapter;
import com.garvavo.alternativehistory20tgcentury.controllers.GameEngineController;
import com.garvavo.alternativehistory20tgcentury.controllers.HighlightController;
import com.garvavo.alternativehistory20tgcentury.controllers.InteractiveController;
import com.garvavo.alternativehistory20tgcentury.controllers.MissionsController;
import com.garvavo.alternativehistory20tgcentury.enums.EventType;
import com.garvavo.alternativehistory20tgcentury.enums.IndustryType;
import com.garvavo.alternativehistory20tgcentury.models.PlayerCountry;
import com.garvavo.alternativehistory20tgcentury.interfaces.MissionsUpdated;
import com.garvavo.alternativehistory20tgcentury.interfaces.ResearchLevelUpdated;
import com.garvavo.alternativehistory20tgcentury.utils.BundleUtil;
import com.garvavo.alternativehistory20tgcentury.utils.KievanLog;
import com.garvavo.alternativehistory20tgcentury.widgets.OpenSansTextView;

public class ProductionResearchFragment extends BaseFragment implements ResearchAdapter.OnClickListener, MissionsUpdated,
        ResearchLevelUpdated {
    private ResearchAdapter adapter;
    private OpenSansTextView text;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_research, container, false);
        // The context comes from GameEngineController, not from the fragment, and is used for the
        // adapter, the strings and the grid.
        Context context = GameEngineController.getContext();


        // RecyclerView
        RecyclerView rvResearch = view.findViewById(R.id.researchRecView);
        adapter = new ResearchAdapter(context, this);
        rvResearch.setAdapter(adapter);

        text = view.findViewById(R.id.textView);
        // The experience value is formatted into missions_title_experience_amount; both mission
        // callbacks repeat the same call.
        text.setText(context.getString(R.string.missions_title_experience_amount,
                PlayerCountry.getInstance().getExperience()));

        // animation
        LayoutAnimationController animation = AnimationUtils.loadLayoutAnimation(GameEngineController.getContext(),
                R.anim.layout_animation_slide_from_bottom);
        rvResearch.setLayoutAnimation(animation);

        // Three spans per row; auto-measuring is switched off for this manager.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
        layoutManager.setAutoMeasureEnabled(false);
        rvResearch.setLayoutManager(layoutManager);


        // Both controllers get the root cast to ViewGroup, which holds only if the
        // fragment_research root is a ViewGroup; they are called after every child has been set
        // up.
        InteractiveController
                .getInstance()
                .uiLoaded((ViewGroup) view);

        HighlightController
                .getInstance()
                .uiLoaded((ViewGroup) view);

        return view;
    }

    @Override
    public void researchItemClicked(IndustryType industryType) {
        KievanLog.user("ResearchActivity -> research clicked: " + industryType);
        // The click is logged before the dialog event is raised.
        showResearchDialog(industryType);
    }

    private void showResearchDialog(IndustryType industryType) {
        // The type travels as the enum's name() string inside the event bundle.
        GameEngineController.onEvent(EventType.RESEARCH_DIALOG, new BundleUtil()
                .type(industryType.name())
                .get());
    }

    @Override
    public void onResume() {
        super.onResume();
        // A full refresh on each resume shows level changes made while the fragment was paused.
        researchLevelUpdated();
        MissionsController.getInstance().setMissionsUpdatedListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MissionsController.getInstance().resetMissionsUpdatedListener();
    }

    @Override
    public void researchLevelUpdated() {
        if (adapter != null) {
            // The adapter is null before onCreateView; the refresh is posted to the UI thread.
            GameEngineController.runOnUiThread(() -> adapter.notifyDataSetChanged());
        }
    }

    @Override
    public void updateInterface(boolean sort) {
        // The sort flag is not used; this only rewrites the experience text.
        GameEngineController.runOnUiThread(() -> {
            // The null check on the text view runs inside the posted task, so a call before
            // onCreateView does nothing.
            if (text != null) {
                text.setText(GameEngineController.getContext().getString(R.string.missions_title_experience_amount,
                        PlayerCountry.getInstance().getExperience()));
            }
        });
    }

    @Override
    public void updateExperience() {
        // Performs the same text update as updateInterface.
        GameEngineController.runOnUiThread(() -> {
            if (text != null) {
                text.setText(GameEngineController.getContext().getString(R.string.missions_title_experience_amount,
                        PlayerCountry.getInstance().getExperience()));
            }
        });
    }
}
