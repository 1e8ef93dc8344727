/*
 * Shows the player's experience as a header, with the missions below it as a flat list built by
 * sortAchievement. Adapter position 0 is the header, and a position p above 0 binds rows.get(p -
 * 1), so the count is always one more than the size of rows. The three mission lists belong to the
 * caller and are read only when sortAchievement runs. After they change, sortAchievement must run
 * before notifying. Button taps go to a MissionClickListener with the mission type and its type
 * name.
 */
package com.garvavo.alternativehistory20tgcentury.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garvavo.alternativehistory20tgcentury.R;
import com.garvavo.alternativehistory20tgcentury.enums.MissionType;
import com.garvavo.alternativehistory20tgcentury.factories.StringsFactory;
import com.garvavo.alternativehistory20tgcentury.models.Mission;
import com.garvavo.alternativehistory20tgcentury.models.PlayerCountry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Missions with the player's experience in row 0. Then come the tasks (if given), the active
 * missions, reached ones first, and the done ones. An active mission offers "Go to", or the reward
 * once its goal is reached; a done one shows that its reward was taken. Any list may be null.
 */
public class MissionsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_MISSION = 1;

    private final Context context;
    private final LayoutInflater inflater;
    private final MissionClickListener listener;
    private final List<Mission> done;
    private final List<Mission> active;
    private final List<Mission> tasks;
    /**
     * The flattened order of tasks, active missions and done missions, without the header row.
     */
    private final List<Mission> rows = new ArrayList<>();

    public MissionsAdapter(Context context, MissionClickListener listener, List<Mission> done, List<Mission> active, List<Mission> tasks) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
        this.done = done;
        this.active = active;
        this.tasks = tasks;
        sortAchievement();
    }

    /**
     * Rebuilds the row order from the current lists; call before notifying.
     */
    public void sortAchievement() {
        rows.clear();
        if (tasks != null) rows.addAll(tasks);
        if (active != null) {
            // A copy is sorted, so the caller's active list keeps its own order.
            List<Mission> sorted = new ArrayList<>(active);
            // Boolean false sorts before true, so reached missions (whose key is negated to false)
            // come first. Ties go by MissionType ordinal, and Collections.sort is stable, so
            // missions of equal type keep their list order. Example: unreached A (ordinal 0),
            // reached B (ordinal 2) and reached C (ordinal 1) sort to C, B, A.
            Collections.sort(sorted, Comparator.comparing((Mission m) -> !isReached(m))
                    .thenComparing(m -> m.getType().ordinal()));
            rows.addAll(sorted);
        }
        if (done != null) rows.addAll(done);
    }

    private static boolean isReached(Mission mission) {
        // Progress above the goal also counts as reached.
        return mission.getProgress() >= mission.getGoal();
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_HEADER : TYPE_MISSION;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            return new HeaderHolder(inflater.inflate(R.layout.rv_item_missions_header, parent, false));
        }
        return new MissionHolder(inflater.inflate(R.layout.rv_item_mission, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderHolder) {
            ((HeaderHolder) holder).experience.setText(context.getString(R.string.missions_title_experience_amount,
                    PlayerCountry.getInstance().getExperience()));
            return;
        }
        // Shifts by one to skip the header. With two tasks, position 3 binds the first sorted
        // active mission.
        final Mission mission = rows.get(position - 1);
        final MissionType type = mission.getType();
        MissionHolder h = (MissionHolder) holder;
        // A task names its building (by its string) or good.
        if (type == MissionType.BUILD || type == MissionType.PRODUCE) {
            // A result of 0 means there is no string resource for that name, and the title then
            // falls back to EnumTitle.of on the type name.
            int building = StringsFactory.getProductionBuild(mission.getTypeName());
            h.title.setText(context.getString(R.string.mission_task_title, context.getString(StringsFactory.getMissionTitle(type)),
                    building != 0 ? context.getString(building) : EnumTitle.of(mission.getTypeName())));
        } else {
            h.title.setText(StringsFactory.getMissionTitle(type));
        }
        // The shown progress is capped at the goal: progress 12 with goal 10 shows 10 of 10.
        h.progress.setText(context.getString(R.string.mission_progress, Math.min(mission.getProgress(), mission.getGoal()), mission.getGoal()));
        h.reward.setText(context.getString(R.string.mission_reward, mission.getReward()));
        // Only a mission whose reward was taken gets a disabled button. That branch sets no
        // listener, and a disabled button takes no taps, so a listener left over from a recycled
        // row is never reached.
        h.button.setEnabled(!mission.isRewardTaken());
        if (mission.isRewardTaken()) {
            h.button.setText(R.string.mission_done);
        } else if (isReached(mission)) {
            h.button.setText(R.string.mission_button_reward);
            h.button.setOnClickListener(v -> listener.pickUpReward(type, mission.getTypeName()));
        } else {
            h.button.setText(R.string.mission_button_go_to);
            h.button.setOnClickListener(v -> listener.onGoToClick(type, mission.getTypeName()));
        }
    }

    @Override
    public int getItemCount() {
        // Plus one for the header, so even when all three lists are null the header row is shown.
        return rows.size() + 1;
    }

    static class HeaderHolder extends RecyclerView.ViewHolder {
        final TextView experience;

        HeaderHolder(View view) {
            super(view);
            experience = view.findViewById(R.id.missionsExperience);
        }
    }

    static class MissionHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView progress;
        final TextView reward;
        final Button button;

        MissionHolder(View view) {
            super(view);
            title = view.findViewById(R.id.missionTitle);
            progress = view.findViewById(R.id.missionProgress);
            reward = view.findViewById(R.id.missionReward);
            button = view.findViewById(R.id.missionButton);
        }
    }

    public interface MissionClickListener {
        void onGoToClick(MissionType type, String typeName);

        void pickUpReward(MissionType type, String typeName);
    }
}
