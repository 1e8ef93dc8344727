/*
 * Shows the player's achievement missions and sends each mission's "go to" tap to the screen or
 * resource dialog where it can be pursued. onCreateView takes the active and done lists from
 * MissionsController and binds them to a MissionsAdapter. It also installs a pre-caching layout
 * manager sized to the screen height and a slide-in layout animation. Between onResume and onPause
 * the fragment is MissionsController's MissionsUpdated listener: updateInterface re-sorts and
 * redraws the list, and updateExperience redraws only the first row. Reward pick-ups are passed
 * straight to the controller.
 */
package com.garvavo.alternativehistory20tgcentury.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.garvavo.alternativehistory20tgcentury.R;
import com.garvavo.alternativehistory20tgcentury.activities.BaseActivity;
import com.garvavo.alternativehistory20tgcentury.activities.CountriesActivity;
import com.garvavo.alternativehistory20tgcentury.activities.IdeologyActivity;
import com.garvavo.alternativehistory20tgcentury.activities.LawsActivity;
import com.garvavo.alternativehistory20tgcentury.activities.ReligionActivity;
import com.garvavo.alternativehistory20tgcentury.adapters.MissionsAdapter;
import com.garvavo.alternativehistory20tgcentury.controllers.AdsController;
import com.garvavo.alternativehistory20tgcentury.controllers.GameEngineController;
import com.garvavo.alternativehistory20tgcentury.controllers.MissionsController;
import com.garvavo.alternativehistory20tgcentury.controllers.TimerController;
import com.garvavo.alternativehistory20tgcentury.enums.EventType;
import com.garvavo.alternativehistory20tgcentury.enums.IncomeGoldType;
import com.garvavo.alternativehistory20tgcentury.enums.MissionType;
import com.garvavo.alternativehistory20tgcentury.enums.OrderCountryType;
import com.garvavo.alternativehistory20tgcentury.models.Mission;
import com.garvavo.alternativehistory20tgcentury.models.PlayerCountry;
import com.garvavo.alternativehistory20tgcentury.models.StackElement;
import com.garvavo.alternativehistory20tgcentury.interfaces.MissionsUpdated;
import com.garvavo.alternativehistory20tgcentury.utils.BundleUtil;
import com.garvavo.alternativehistory20tgcentury.utils.PreCachingLayoutManager;
import com.garvavo.alternativehistory20tgcentury.utils.UpdatesListener;

import java.util.List;

public class MissionAchievementsFragment extends BaseFragment implements MissionsAdapter.MissionClickListener,
        MissionsUpdated {

    private List<Mission> achievementsActive;
    private List<Mission> achievementsDone;
    private MissionsAdapter adapter;
    private RecyclerView rvMissions;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_empty_recycler_view, container, false);

        MissionsController missionsController = MissionsController.getInstance();
        // Both lists are handed to the adapter as returned by the controller; the fragment keeps
        // them only as fields.
        achievementsActive = missionsController.getAchievementsActive();
        achievementsDone = missionsController.getAchievementsDone();

        rvMissions = view.findViewById(R.id.emptyRecView);

        adapter = new MissionsAdapter(GameEngineController.getContext(), this, achievementsDone, achievementsActive, null);
        rvMissions.setAdapter(adapter);
        rvMissions.setHasFixedSize(true);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((AppCompatActivity) GameEngineController.getContext()).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int screenHeight = displayMetrics.heightPixels;
        // The manager is given the screen height, and 500 ms later TimerController calls
        // resetExtraSpace on the same manager.
        PreCachingLayoutManager layoutManager = new PreCachingLayoutManager(GameEngineController.getContext(), screenHeight);
        rvMissions.setLayoutManager(layoutManager);
        TimerController.postDelayed(layoutManager::resetExtraSpace, 500L);

        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(GameEngineController.getContext(), R.anim.layout_animation_slide_from_bottom);
        rvMissions.setLayoutAnimation(controller);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered here and cleared in onPause, so only a visible fragment receives mission
        // updates; progress made meanwhile is drawn.
        updateInterface(false);
        MissionsController.getInstance().setMissionsUpdatedListener(this);
    }

    @Override
    public void onGoToClick(MissionType type, String typeName) {
        // Taps are ignored while clicks are disabled, and each accepted tap disables them. The
        // no-annexed-countries branch re-enables clicks itself because it opens no new screen.
        if (BaseActivity.disabledClick) return;
        GameEngineController.disableClicks();
        // typeName must be a MissionType constant name, or valueOf throws; the parsed value is
        // used only by the default branch.
        MissionType missionType = MissionType.valueOf(typeName);
        switch (type) {
            // Every military annex, rank and wins mission opens the countries screen in
            // ATTACK_COUNTRY mode.
            case MILITARY_FIRST_WIN:
            case MILITARY_ANNEX_1:
            case MILITARY_ANNEX_2:
            case MILITARY_ANNEX_3:
            case MILITARY_RANK_1:
            case MILITARY_RANK_2:
            case MILITARY_RANK_3:
            case MILITARY_RANK_4:
            case MILITARY_WINS_1:
            case MILITARY_WINS_2:
            case MILITARY_WINS_3:
            case MILITARY_WINS_4:
                startIntent(CountriesActivity.class, "OrderCountryType", OrderCountryType.ATTACK_COUNTRY);
                break;
            case MILITARY_INDEPENDENCE:
                // An empty list of countries annexed by the player's id means there is nothing to
                // free, so an info dialog is shown instead of the countries screen in FREE_COUNTRY
                // mode.
                if (GameEngineController.getInstance().getAnnexationController().getAnnexedByCountryId(PlayerCountry.getInstance().getId()).size() == 0) {
                    showNoAnnexedCountriesDialog();
                } else {
                    startIntent(CountriesActivity.class, "OrderCountryType", OrderCountryType.FREE_COUNTRY);
                }
                break;
            case GOLD_INCOME_1:
            case GOLD_INCOME_2:
            case GOLD_INCOME_3:
            case GOLD_AMOUNT_1:
            case GOLD_AMOUNT_2:
            case GOLD_AMOUNT_3:
                // All six gold income and gold amount missions open the same GOLD_FOR_MINE
                // resource view.
                UpdatesListener.onResourceClicked(IncomeGoldType.GOLD_FOR_MINE, false);
                break;
            case RELIGION:
                startIntent(ReligionActivity.class, null, null);
                break;
            case IDEOLOGY:
                startIntent(IdeologyActivity.class, null, null);
                break;
            case LAWMAKER:
                startIntent(LawsActivity.class, null, null);
                break;
            case DIPLOMAT:
                // DIPLOMAT and HELP are mapped to the MEETING_OFFER and HELP_COUNTRY mission types
                // before opening the resource view.
                UpdatesListener.onResourceClicked(MissionType.MEETING_OFFER, false);
                break;
            case HELP:
                UpdatesListener.onResourceClicked(MissionType.HELP_COUNTRY, false);
                break;
            default:
                UpdatesListener.onResourceClicked(missionType, false);
                break;
        }
    }

    /**
     * AdsController is reset before the activity starts. The extra is added only when a key is
     * given, and the same class is then pushed onto GameEngineController's stack as a
     * StackElement.
     */
    private void startIntent(Class clazz, String key, Enum value) {
        Intent intent = new Intent(GameEngineController.getContext(), clazz);
        AdsController.getInstance().reset();
        if (key != null) {
            intent.putExtra(key, value);
        }
        startActivity(intent);

        StackElement el = new StackElement(clazz);
        if (key != null && key.equals("OrderCountryType")) {
            // The value is mapped back through its name, so it must be an OrderCountryType
            // constant whenever the key is "OrderCountryType".
            el.setCountryType(OrderCountryType.valueOf(value.name()));
        }
        GameEngineController.addActivity(el);
    }

    private void showNoAnnexedCountriesDialog() {
        GameEngineController.enableClicks();
        // BASE_INFO carries only the message resource id, which says that no annexed countries
        // exist.
        GameEngineController.onEvent(EventType.BASE_INFO, new BundleUtil().mes(R.string.staff_orders_no_annexed_countries).get());
    }

    @Override
    public void pickUpReward(MissionType type, String typeName) {
        // typeName is not used; only the mission type goes to the controller.
        MissionsController.getInstance().pickUpAchievementReward(type);
    }

    @Override
    public void updateInterface(boolean animate) {
        // Does nothing before onCreateView has built the adapter. The work is posted through
        // runOnUiThread, so the callback may come from any thread.
        if (adapter != null) {
            GameEngineController.runOnUiThread(() -> {
                adapter.sortAchievement();
                adapter.notifyDataSetChanged();
                // onResume passes false, so the slide-in animation replays only on updates that
                // ask for it.
                if (animate) {
                    rvMissions.scheduleLayoutAnimation();
                }
            });
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with the registration in onResume, so a paused fragment stops receiving mission
        // updates.
        MissionsController.getInstance().resetMissionsUpdatedListener();
    }

    @Override
    public void updateExperience() {
        if (adapter != null) {
            // Redraws only position 0 and, unlike updateInterface, is not posted through
            // runOnUiThread, so it must be called on the UI thread.
            adapter.notifyItemChanged(0);
        }
    }
}
