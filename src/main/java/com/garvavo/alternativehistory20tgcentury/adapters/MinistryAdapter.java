/*
 * Lists the departments of one ministry in a RecyclerView and lets the player set each
 * department's funding level. Each row has a MinistryAdapterViewModel at the same index, which
 * holds whether its seek bar is open and its text color, so this state survives view recycling.
 * Binding reads the level from the levels map given at construction. A seek bar change writes
 * through PlayerCountry's ministries, queues a database update, asks MinistriesController to
 * recalculate spending and then rebinds the row.
 */
package com.garvavo.alternativehistory20tgcentury.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garvavo.alternativehistory20tgcentury.R;
import com.garvavo.alternativehistory20tgcentury.controllers.GameEngineController;
import com.garvavo.alternativehistory20tgcentury.controllers.MinistriesController;
import com.garvavo.alternativehistory20tgcentury.enums.MinistriesType;
import com.garvavo.alternativehistory20tgcentury.factories.MinistryResourcesFactory;
import com.garvavo.alternativehistory20tgcentury.interfaces.Price;
import com.garvavo.alternativehistory20tgcentury.models.Ministries;
import com.garvavo.alternativehistory20tgcentury.models.MinistryAdapterViewModel;
import com.garvavo.alternativehistory20tgcentury.models.PlayerCountry;
import com.garvavo.alternativehistory20tgcentury.widgets.CustomSeekBarView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Departments of one ministry with their funding level and price per level. A tap on a row shows
 * its seek bar (levels 0 to CustomSeekBarView.getSegmentsMax()); moving it stores the level in the
 * player's ministries (and the database) and recalculates the gold the ministry spends.
 */
public class MinistryAdapter extends RecyclerView.Adapter<MinistryAdapter.ViewHolder> {

    private final LayoutInflater inflater;
    /**
     * Department enums of the ministry. Each one must implement Price, because binding casts it to
     * read the price per level.
     */
    private final List<Enum> departments;
    private final MinistriesType.Ministries ministry;
    /**
     * Levels keyed by the department's toString. A missing key reads as level 0.
     */
    private final Map<String, Short> levels;
    /**
     * One view model per department, at the same index as in departments. The list is filled once
     * in the constructor, so departments must not grow afterwards.
     */
    private final List<MinistryAdapterViewModel> viewModels = new ArrayList<>();

    public MinistryAdapter(Context context, List<Enum> departments, MinistriesType.Ministries ministry, Map<String, Short> levels) {
        this.inflater = LayoutInflater.from(context);
        this.departments = departments;
        this.ministry = ministry;
        this.levels = levels;
        for (int i = 0; i < departments.size(); i++) {
            viewModels.add(new MinistryAdapterViewModel());
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.rv_item_ministry, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final Enum department = departments.get(position);
        final MinistryAdapterViewModel model = viewModels.get(position);
        holder.icon.setImageResource(MinistryResourcesFactory.getDepartmentRes(ministry, department, true));
        holder.title.setText(MinistryResourcesFactory.getDepartmentRes(ministry, department, false));
        holder.level.setText(inflater.getContext().getString(R.string.ministry_department_level,
                getLevel(department), ((Price) department).getPrice()));
        holder.level.setTextColor(model.getTextColor());
        holder.seekBar.setVisibility(model.getButtonVisibility());
        holder.seekBar.setProgress(getLevel(department));
        // Toggles the seek bar: one tap shows it, the next hides it with GONE. The state lives in
        // the model, so the rebind from notifyItemChanged picks it up. getAdapterPosition is read
        // at tap time, so the row's current position is used even if it moved after binding.
        holder.itemView.setOnClickListener(v -> {
            model.setClicked(!model.isClicked());
            model.setButtonVisibility(model.isClicked() ? View.VISIBLE : View.GONE);
            notifyItemChanged(holder.getAdapterPosition());
        });
        holder.seekBar.setSeekbarMinistriesListener(seekbarValue -> {
            Ministries ministries = PlayerCountry.getInstance().getMinistries();
            // The level is stored first, so the update string and the spending recalculation both
            // see the new value.
            ministries.setMinistry(ministry.name(), department.name(), (short) seekbarValue);
            GameEngineController.addUpdateToDB(ministries.getUpdateMinistryString(ministry));
            MinistriesController.getInstance().recalculateSpendGold(ministry);
            model.setUpdatedLevel(seekbarValue);
            // Marks the row as changed. The color is kept in the model, so it stays when the view
            // is recycled.
            model.setTextColor(inflater.getContext().getResources().getColor(R.color.colorDarkGreen));
            // The value is passed as a payload, but the payload overload is not overridden here,
            // so the whole row is rebound.
            notifyItemChanged(holder.getAdapterPosition(), seekbarValue);
        });
    }

    /**
     * Unboxes the stored short: a stored 3 gives 3, and a department with no entry gives 0.
     */
    private int getLevel(Enum department) {
        Short level = levels.get(department.toString());
        return level == null ? 0 : level;
    }

    @Override
    public int getItemCount() {
        return departments.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView title;
        final TextView level;
        final CustomSeekBarView seekBar;

        ViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.icon);
            title = view.findViewById(R.id.title);
            level = view.findViewById(R.id.level);
            seekBar = view.findViewById(R.id.seekBar);
        }
    }
}
