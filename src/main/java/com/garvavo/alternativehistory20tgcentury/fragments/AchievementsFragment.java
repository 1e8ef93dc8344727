/*
 * Shows achievements in a RecyclerView through MissionsAdapter, fed by the done and active lists
 * from MissionsController. Between onResume and onPause the fragment is the controller's
 * MissionsUpdated listener, so updateInterface and updateExperience refresh the list while it is
 * visible. Adapter callbacks route a mission's go-to click to an activity, an info message or
 * UpdatesListener, and hand reward pickups back to the controller.
 */
package com.garvavo.alternativehistory20tgcentury.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.garvavo.alternativehistory20tgcentury.R;
import com.garvavo.alternativehistory20tgcentury.activities.CountriesActivity;
import com.garvavo.alternativehistory20tgcentury.activities.IdeologyActivity;
import com.garvavo.alternativehistory20tgcentury.activities.LawsActivity;
import com.garvavo.alternativehistory20tgcentury.activities.ReligionActivity;
import com.garvavo.alternativehistory20tgcentury.adapters.MissionsAdapter;
import com.garvavo.alternativehistory20tgcentury.controllers.AdsController;
import com.garvavo.alternativehistory20tgcentury.controllers.GameEngineController;
import com.garvavo.alternativehistory20tgcentury.controllers.MissionsController;
import com.garvavo.alternativehistory20tgcentury.enums.EventType;
import com.garvavo.alternativehistory20tgcentury.enums.IncomeGoldType;
import com.garvavo.alternativehistory20tgcentury.enums.MissionType;
import com.garvavo.alternativehistory20tgcentury.enums.OrderCountryType;
import com.garvavo.alternativehistory20tgcentury.models.Mission;
import com.garvavo.alternativehistory20tgcentury.models.PlayerCountry;
import com.garvavo.alternativehistory20tgcentury.interfaces.MissionsUpdated;
import com.garvavo.alternativehistory20tgcentury.utils.BundleUtil;
import com.garvavo.alternativehistory20tgcentury.utils.PreCachingLayoutManager;
import com.garvavo.alternativehistory20tgcentury.utils.UpdatesListener;

import java.util.List;

public class AchievementsFragment extends BaseFragment implements MissionsAdapter.MissionClickListener, MissionsUpdated {
    private RecyclerView rvMissions;
    private MissionsAdapter adapter;
    private List<Mission> achievementsDone;
    private List<Mission> achievementsActive;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_empty_recycler_view, container, false);

        MissionsController missionsController = MissionsController.getInstance();
        achievementsActive = missionsController.getAchievementsActive();
        achievementsDone = missionsController.getAchievementsDone();

        rvMissions = view.findViewById(R.id.emptyRecView);
        // The adapter gets the same list objects the controller returned; the last argument is
        // null here.
        adapter = new MissionsAdapter(GameEngineController.getContext(), this, achievementsDone, achievementsActive, null);
        rvMissions.setAdapter(adapter);
        // Fixed size tells RecyclerView that adapter content changes do not alter its own size,
        // which spares it from re-measuring itself.
        rvMissions.setHasFixedSize(true);

        // RecyclerView
        DisplayMetrics displaymetrics = new DisplayMetrics();
        ((AppCompatActivity) GameEngineController.getContext()).getWindowManager().getDefaultDisplay()
                .getMetrics(displaymetrics);
        // The layout manager is built with the screen height in pixels, and resetExtraSpace runs
        // once, 500 ms later, on a Handler bound to the current thread's looper.
        int height = displaymetrics.heightPixels;
        PreCachingLayoutManager layoutManager = new PreCachingLayoutManager(GameEngineController.getContext(), height);
        rvMissions.setLayoutManager(layoutManager);
        new Handler().postDelayed(layoutManager::resetExtraSpace, 500);

        // animation
        LayoutAnimationController animation = AnimationUtils.loadLayoutAnimation(GameEngineController.getContext(),
                R.anim.layout_animation_slide_from_bottom);
        // The slide-from-bottom layout animation plays on first layout and again whenever
        // updateInterface is called with sort set to true.
        rvMissions.setLayoutAnimation(animation);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        MissionsController.getInstance().setMissionsUpdatedListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The listener is reset on pause, so mission updates reach this fragment only while it is
        // resumed.
        MissionsController.getInstance().resetMissionsUpdatedListener();
    }

    @Override
    public void onGoToClick(MissionType tag, String missionType) {
        // Enum.valueOf runs before the switch and throws on a null or unknown name, so the adapter
        // must pass a valid MissionType name even when the tag alone decides the route.
        MissionType missionTypeEnum = MissionType.valueOf(missionType);

        switch (tag) {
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
                // Every military mission tag opens the country list in attack mode through the
                // OrderCountryType extra.
                startIntent(CountriesActivity.class, "OrderCountryType", OrderCountryType.ATTACK_COUNTRY);
                break;
            case MILITARY_INDEPENDENCE:
                // Independence needs an annexed country: if the annexed-by list for the player's
                // id is empty, an info message is shown; otherwise the country list opens in
                // free-country mode.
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
                // Gold missions forward GOLD_FOR_MINE to UpdatesListener.onResourceClicked with
                // false.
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
            // The diplomat and help tags map to the MEETING_OFFER and HELP_COUNTRY mission types
            // before being passed to onResourceClicked.
            case DIPLOMAT:
                UpdatesListener.onResourceClicked(MissionType.MEETING_OFFER, false);
                break;
            case HELP:
                UpdatesListener.onResourceClicked(MissionType.HELP_COUNTRY, false);
                break;
            default:
                // Other tags use the parsed missionType, not the tag.
                UpdatesListener.onResourceClicked(missionTypeEnum, false);
                break;
        }
    }

    private void startIntent(final Class<?> classForIntent, String extraKey, Enum<?> orderCountryType) {
        Intent intent = new Intent(GameEngineController.getContext(), classForIntent);
        // NO_HISTORY keeps the launched activity out of the back stack once the user leaves it;
        // the ads state is reset before every launch.
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        AdsController.getInstance().reset();

        // The extra is added only when a key is given; the enum goes in through the Serializable
        // overload of putExtra.
        if (extraKey != null) {
            intent.putExtra(extraKey, orderCountryType);
        }

        startActivity(intent);
    }

    private void showNoAnnexedCountriesDialog() {
        GameEngineController.onEvent(EventType.BASE_INFO, new BundleUtil()
                .mes(R.string.staff_orders_no_annexed_countries)
                .get());
    }

    @Override
    public void pickUpReward(MissionType tag, String missionType) {
        // Only the tag is used; the missionType text is ignored here.
        MissionsController.getInstance().pickUpAchievementReward(tag);
    }

    @Override
    public void updateInterface(boolean sort) {
        // The adapter is null until onCreateView has run; the sort and full refresh are posted to
        // the UI thread, since adapter changes must happen there.
        if (adapter != null) {
            GameEngineController.runOnUiThread(() -> {
                adapter.sortAchievement();
                adapter.notifyDataSetChanged();

                if (sort) {
                    rvMissions.scheduleLayoutAnimation();
                }
            });
        }
    }

    @Override
    public void updateExperience() {
        if (adapter != null) {
            // Only adapter position 0 is rebound; other rows stay as they are.
            adapter.notifyItemChanged(0);
        }
    }
}
