/*
 * Shows a fixed menu of six army unit types. Each row shows the player's current level for that
 * unit, its training icon and, when a drill is running, the drill's end date from
 * DrillLevelController. Tapping the row passes the unit type to onUnitClicked, and the info button
 * passes it to onInfoClicked. The list never changes, so the item count is always six.
 */
package com.garvavo.alternativehistory20tgcentury.adapters;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.garvavo.alternativehistory20tgcentury.R;
import com.garvavo.alternativehistory20tgcentury.controllers.DrillLevelController;
import com.garvavo.alternativehistory20tgcentury.controllers.GameEngineController;
import com.garvavo.alternativehistory20tgcentury.enums.ArmyUnitType;
import com.garvavo.alternativehistory20tgcentury.factories.IconFactory;
import com.garvavo.alternativehistory20tgcentury.models.ArmyUnit;
import com.garvavo.alternativehistory20tgcentury.models.PlayerCountry;
import com.garvavo.alternativehistory20tgcentury.utils.OnOneClickListener;
import com.garvavo.alternativehistory20tgcentury.widgets.OpenSansTextView;

import java.util.ArrayList;

public class DrillMenuAdapter extends RecyclerView.Adapter<DrillMenuAdapter.ViewHolder> {

    /**
     * The list is static and filled once, when the class loads, so every instance shares it. Its
     * order decides which unit appears at which row.
     */
    private static final ArrayList<ArmyUnitType> menuItemTypes = new ArrayList<>();
    private DrillMenuOnClickListener mListener;
    private LayoutInflater mInflater;

    static {
        menuItemTypes.add(ArmyUnitType.SWORDSMAN);
        menuItemTypes.add(ArmyUnitType.SPEARMAN);
        menuItemTypes.add(ArmyUnitType.ARCHER);
        menuItemTypes.add(ArmyUnitType.HORSEMAN);
        menuItemTypes.add(ArmyUnitType.SIEGE_WEAPON);

        menuItemTypes.add(ArmyUnitType.WARSHIP);

    }

    public DrillMenuAdapter(Context context, DrillMenuOnClickListener listener) {
        this.mListener = listener;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    @NonNull
    public DrillMenuAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.rv_item_drill_menu, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final DrillMenuAdapter.ViewHolder holder, int position) {
        // The row index picks the unit type, using the same order as the static list.
        final ArmyUnitType type = menuItemTypes.get(holder.getAdapterPosition());

        PlayerCountry player = PlayerCountry.getInstance();
        DrillLevelController controller = GameEngineController.getInstance().getDrillLevelController();
        // The player's army unit of this type supplies the level shown in the row.
        ArmyUnit unit = player.getArmyUnitByType(type);

        holder.unitLevel.setText(String.valueOf(unit.getLevel()));

        // An empty end date means no drill is running for this type. The label is then hidden with
        // INVISIBLE, below, so the row keeps its layout.
        String buildTime = controller.getEndDate(type);
        holder.drillTypeIcon.setImageResource(IconFactory.getResourceTraining(type));

        // OnOneClickListener ignores further taps until delayedReset is called, which stops a
        // double tap from opening the unit twice.
        holder.itemView.setOnClickListener(new OnOneClickListener() {
            @Override
            public void onOneClick(View v) {
                mListener.onUnitClicked(type);
                delayedReset();
            }
        });

        // The info button uses a plain listener, so each tap reaches onInfoClicked with no
        // one-click guard.
        holder.infoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onInfoClicked(type);
            }
        });

        if (buildTime.isEmpty()) {
            holder.buildTime.setVisibility(View.INVISIBLE);
        } else {
            holder.buildTime.setText(buildTime);
            holder.buildTime.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return menuItemTypes.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView drillTypeIcon;
        OpenSansTextView unitLevel;
        ImageButton infoButton;
        OpenSansTextView buildTime;

        public ViewHolder(View itemView) {
            super(itemView);

            drillTypeIcon = itemView.findViewById(R.id.drillTypeIcon);
            unitLevel = itemView.findViewById(R.id.unitLevel);
            infoButton = itemView.findViewById(R.id.infoButton);
            buildTime = itemView.findViewById(R.id.buildTime);
        }
    }

    public interface DrillMenuOnClickListener {
        void onInfoClicked(ArmyUnitType type);
        void onUnitClicked(ArmyUnitType type);
    }

}
