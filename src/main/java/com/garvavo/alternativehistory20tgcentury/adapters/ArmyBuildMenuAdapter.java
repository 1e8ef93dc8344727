/*
 * Builds the army construction menu as six rows, one per ArmyBuildType, and sends taps to an
 * OnClickListener supplied by the host. Each bind reads global singletons: PlayerCountry for the
 * owned amount and sea access, ArmyBuildingController for the queue size and end date,
 * CalendarController for unlock dates and progress, and InteractiveController for the tutorial
 * step. The row tap handler depends on the row's state. A shipyard without sea access posts an
 * info event. A stable or aerodrome before its unlock date reports notOpenBuildClicked. Any other
 * row approves the action and asks the listener to build.
 */
package com.garvavo.alternativehistory20tgcentury.adapters;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.garvavo.alternativehistory20tgcentury.R;
import com.garvavo.alternativehistory20tgcentury.controllers.ArmyBuildingController;
import com.garvavo.alternativehistory20tgcentury.controllers.CalendarController;
import com.garvavo.alternativehistory20tgcentury.controllers.GameEngineController;
import com.garvavo.alternativehistory20tgcentury.controllers.InteractiveController;
import com.garvavo.alternativehistory20tgcentury.enums.ArmyBuildType;
import com.garvavo.alternativehistory20tgcentury.enums.ArmyWithInitialDateType;
import com.garvavo.alternativehistory20tgcentury.enums.EventType;
import com.garvavo.alternativehistory20tgcentury.models.PlayerCountry;
import com.garvavo.alternativehistory20tgcentury.utils.OnOneClickListener;
import com.garvavo.alternativehistory20tgcentury.widgets.OpenSansButton;
import com.garvavo.alternativehistory20tgcentury.widgets.OpenSansTextView;

import java.math.BigInteger;
import java.util.ArrayList;

public class ArmyBuildMenuAdapter extends RecyclerView.Adapter<ArmyBuildMenuAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    private OnClickListener mListener;

    /**
     * The order of this list sets both the row positions and what getBuildingType returns, so the
     * two always agree.
     */
    private static final ArrayList<ArmyBuildType> menuItemTypes = new ArrayList<>();

    static {
        menuItemTypes.add(ArmyBuildType.STABLE);
        menuItemTypes.add(ArmyBuildType.BARRACKS);
        menuItemTypes.add(ArmyBuildType.SHIPYARD);
        menuItemTypes.add(ArmyBuildType.FORGE);
        menuItemTypes.add(ArmyBuildType.WORKSHOP);
        menuItemTypes.add(ArmyBuildType.AERODROME);
    }

    /**
     * Maps a row position back to its type; an index outside 0 to 5 throws
     * IndexOutOfBoundsException.
     */
    public ArmyBuildType getBuildingType(int index){
        return menuItemTypes.get(index);
    }

    public ArmyBuildMenuAdapter(Context context, OnClickListener listener) {
        mInflater = LayoutInflater.from(context);
        mListener = listener;
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.rv_item_army_build_menu, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        final ArmyBuildType type = menuItemTypes.get(position);
        holder.buildTypeIcon.setImageResource(getResourceIconForType(type));

        PlayerCountry playerCountry = PlayerCountry.getInstance();
        // Requires getArmyBuildingByType to return a building for every type in the menu, or this
        // line throws.
        holder.buildCount.setText(String.valueOf(playerCountry.getArmyBuildingByType(type).getAmount()));

        ArmyBuildingController controller = GameEngineController.getInstance().getArmyBuildingController();
        BigInteger queueSize = controller.getQueueSize(type);

        // With an empty queue the pending count and end date are hidden. A queue of 3 shows "+3"
        // and the text from getEndDate for that type.
        if (queueSize.equals(BigInteger.ZERO)) {
            holder.buildingBuildCount.setVisibility(View.GONE);
            holder.buildTime.setVisibility(View.GONE);
        } else {
            holder.buildingBuildCount.setVisibility(View.VISIBLE);
            holder.buildTime.setVisibility(View.VISIBLE);
            holder.buildingBuildCount.setText(new StringBuilder("+" + queueSize));
            holder.buildTime.setText(new StringBuilder(controller.getEndDate(type)));
        }

        // The info button is wired only while the InteractiveController step is 0; at any other
        // step it is made unclickable.
        if (InteractiveController.getInstance().getStep() == 0) {
            holder.infoButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.infoButtonClicked(type);
                }
            });
        } else {
            holder.infoButton.setClickable(false);
        }

        holder.itemView.setOnClickListener(new OnOneClickListener() {
            @Override
            public void onOneClick(View v) {
                // Approves the interactive step before the listener runs, then calls delayedReset
                // after the build request.
                InteractiveController.getInstance().approveAction();
                mListener.buildButtonClicked(type, holder.getAdapterPosition());
                delayedReset();
            }
        });

        // A shipyard row for a country without sea access is dimmed to half opacity and keeps the
        // base layout. Its tap does not build; it posts BASE_MILITARY_INFO with the sea-access
        // string under the key "message".
        if (type.equals(ArmyBuildType.SHIPYARD) && !PlayerCountry.getInstance().isSeaAccess()) {
            holder.buildTypeIcon.setAlpha(0.5f);
            holder.baseLayout.setVisibility(View.VISIBLE);
            holder.ageProgressLayout.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("message", GameEngineController.getContext().getString(R.string.countries_sea_access));
                    GameEngineController.getInstance().onEvent(EventType.BASE_MILITARY_INFO, bundle);
                }
            });
        } else {
            // Before the tanks date, the stable row swaps its base layout for the progress layout.
            // It shows a fixed year label and the progress value from CalendarController, and a
            // tap reports notOpenBuildClicked instead of building.
            if (type.equals(ArmyBuildType.STABLE) && CalendarController.getInstance().isBeforeOpenTanksDate()) {
                holder.buildTypeIcon.setAlpha(0.5f);
                holder.baseLayout.setVisibility(View.GONE);
                holder.ageProgressLayout.setVisibility(View.VISIBLE);
                holder.ageOpenData.setText("(1916)");
                holder.progress.setProgress(CalendarController.getInstance().getProgressTanksTime());
                holder.itemView.setOnClickListener(new OnOneClickListener() {
                    @Override
                    public void onOneClick(View v) {
                        mListener.notOpenBuildClicked(ArmyWithInitialDateType.STABLE);
                        delayedReset();
                    }
                });
            } else if (type.equals(ArmyBuildType.AERODROME) && CalendarController.getInstance().isBeforeOpenBombersDate()) {
                // Follows the stable case for the aerodrome before the bombers date. It shows the
                // year label "(1914)" and progress from getProgressBombersTime, and a tap reports
                // ArmyWithInitialDateType.AERODROME.
                holder.buildTypeIcon.setAlpha(0.5f);
                holder.baseLayout.setVisibility(View.GONE);
                holder.ageProgressLayout.setVisibility(View.VISIBLE);
                holder.ageOpenData.setText("(1914)");
                holder.progress.setProgress(CalendarController.getInstance().getProgressBombersTime());
                holder.itemView.setOnClickListener(new OnOneClickListener() {
                    @Override
                    public void onOneClick(View v) {
                        mListener.notOpenBuildClicked(ArmyWithInitialDateType.AERODROME);
                        delayedReset();
                    }
                });
            } else {
                // Opacity and layout visibility are set again here because RecyclerView reuses
                // holders. A holder that last showed a dimmed, locked row must be restored to full
                // opacity with the base layout.
                holder.buildTypeIcon.setAlpha(1f);
                holder.baseLayout.setVisibility(View.VISIBLE);
                holder.ageProgressLayout.setVisibility(View.GONE);
                holder.itemView.setOnClickListener(new OnOneClickListener() {
                    @Override
                    public void onOneClick(View v) {
                        InteractiveController.getInstance().approveAction();
                        mListener.buildButtonClicked(type, holder.getAdapterPosition());
                        delayedReset();
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        return menuItemTypes.size();
    }

    /**
     * Returns 0 for any type the switch does not list, and 0 is not a drawable id.
     */
    private int getResourceIconForType(ArmyBuildType type) {
        switch (type) {
            case STABLE: return R.drawable.ic_build_stable;
            case BARRACKS: return R.drawable.ic_build_barracks;
            case FORGE: return R.drawable.ic_build_forge;
            case SHIPYARD: return R.drawable.ic_build_shipyard;
            case WORKSHOP: return R.drawable.ic_build_workshop;
            case AERODROME: return R.drawable.ic_build_aerodrome;
        }
        return 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView buildTypeIcon;
        ImageButton infoButton;
        OpenSansButton buildButton;
        OpenSansTextView buildCount;
        OpenSansTextView buildingBuildCount;
        OpenSansTextView buildTime;
        LinearLayout baseLayout;
        LinearLayout ageProgressLayout;
        ProgressBar progress;
        OpenSansTextView ageOpenData;

        public ViewHolder(View itemView) {
            super(itemView);
            buildTypeIcon = itemView.findViewById(R.id.buildTypeIcon);
            infoButton = itemView.findViewById(R.id.infoButton);
            buildButton = itemView.findViewById(R.id.buildButton);
            buildCount = itemView.findViewById(R.id.buildCount);
            buildingBuildCount = itemView.findViewById(R.id.buildingBuildCount);
            buildTime = itemView.findViewById(R.id.buildTime);
            baseLayout = itemView.findViewById(R.id.baseLayout);
            ageProgressLayout = itemView.findViewById(R.id.ageProgressLayout);
            progress = itemView.findViewById(R.id.progress);
            ageOpenData = itemView.findViewById(R.id.ageOpenData);
        }
    }

    /**
     * buildButtonClicked gets holder.getAdapterPosition() at tap time, which is
     * RecyclerView.NO_POSITION (-1) if the row no longer has a position.
     */
    public interface OnClickListener {
        void buildButtonClicked(ArmyBuildType type, int position);
        void infoButtonClicked(ArmyBuildType type);
        void notOpenBuildClicked(ArmyWithInitialDateType type);
    }
}
