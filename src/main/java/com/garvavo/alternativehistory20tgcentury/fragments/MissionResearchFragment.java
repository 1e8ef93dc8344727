/*
 * Shows research items in a three-column grid under a header with the player's experience, and
 * opens the research dialog for a tapped item. onCreateView binds a ResearchAdapter with this
 * fragment as its click listener, fills the header and registers the root view with
 * InteractiveController and HighlightController. onResume redraws the grid and makes the fragment
 * MissionsController's MissionsUpdated listener until onPause. Both mission callbacks rewrite the
 * experience header, while researchLevelUpdated redraws the grid.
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

public class MissionResearchFragment extends BaseFragment implements ResearchAdapter.OnClickListener,
        MissionsUpdated, ResearchLevelUpdated {

    /**
     * Experience header; null until onCreateView, which the update callbacks check before writing.
     */
    private OpenSansTextView text;
    /**
     * Null before onCreateView; researchLevelUpdated skips the redraw until the adapter exists.
     */
    private ResearchAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_research, container, false);

        Context context = GameEngineController.getContext();

        RecyclerView recyclerView = view.findViewById(R.id.researchRecView);
        adapter = new ResearchAdapter(context, this);
        recyclerView.setAdapter(adapter);

        text = view.findViewById(R.id.textView);
        // The experience value fills the format argument of missions_title_experience_amount; the
        // same text is rebuilt by both mission callbacks.
        text.setText(context.getString(R.string.missions_title_experience_amount, PlayerCountry.getInstance().getExperience()));

        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(GameEngineController.getContext(), R.anim.layout_animation_slide_from_bottom);
        recyclerView.setLayoutAnimation(controller);

        GridLayoutManager manager = new GridLayoutManager(context, 3);
        manager.setAutoMeasureEnabled(false);
        recyclerView.setLayoutManager(manager);

        // Both controllers receive the root only after the adapter, animation and layout manager
        // are in place.
        InteractiveController.getInstance().uiLoaded((ViewGroup) view);
        HighlightController.getInstance().uiLoaded((ViewGroup) view);

        return view;
    }

    @Override
    public void researchItemClicked(IndustryType industryType) {
        KievanLog.user("ResearchActivity -> research clicked: " + industryType);
        showResearchDialog(industryType);
    }

    private void showResearchDialog(IndustryType industryType) {
        // The event carries the industry type's name, set through BundleUtil.type.
        GameEngineController.onEvent(EventType.RESEARCH_DIALOG, new BundleUtil().type(industryType.name()).get());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the grid on every resume, so research level changes made while the fragment was
        // paused are shown.
        researchLevelUpdated();
        MissionsController.getInstance().setMissionsUpdatedListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with the registration in onResume; a paused fragment stops receiving mission
        // updates.
        MissionsController.getInstance().resetMissionsUpdatedListener();
    }

    @Override
    public void researchLevelUpdated() {
        if (adapter != null) {
            // The redraw is posted to the UI thread, so this can be called from any thread.
            GameEngineController.runOnUiThread(() -> adapter.notifyDataSetChanged());
        }
    }

    @Override
    public void updateInterface(boolean animate) {
        // The animate flag is not used; the header text is rebuilt from the player's current
        // experience, exactly as updateExperience does.
        GameEngineController.runOnUiThread(() -> {
            if (text != null) {
                text.setText(GameEngineController.getContext().getString(R.string.missions_title_experience_amount, PlayerCountry.getInstance().getExperience()));
            }
        });
    }

    @Override
    public void updateExperience() {
        // Posted to the UI thread, and it skips the write when the header view has not been
        // created yet.
        GameEngineController.runOnUiThread(() -> {
            if (text != null) {
                text.setText(GameEngineController.getContext().getString(R.string.missions_title_experience_amount, PlayerCountry.getInstance().getExperience()));
            }
        });
    }
}
