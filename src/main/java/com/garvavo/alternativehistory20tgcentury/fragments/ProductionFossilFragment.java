package com.garvavo.alternativehistory20tgcentury.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.garvavo.alternativehistory20tgcentury.R;
import com.garvavo.alternativehistory20tgcentury.controllers.FossilBuildingController;
import com.garvavo.alternativehistory20tgcentury.controllers.GameEngineController;
import com.garvavo.alternativehistory20tgcentury.dialogs.FossilProductionDialog;
import com.garvavo.alternativehistory20tgcentury.enums.FossilBuildingType;
import com.garvavo.alternativehistory20tgcentury.models.PlayerCountry;
import com.garvavo.alternativehistory20tgcentury.utils.KievanLog;
import com.garvavo.alternativehistory20tgcentury.utils.OnOneClickListener;
import com.garvavo.alternativehistory20tgcentury.widgets.OpenSansTextView;

import java.util.Locale;

/**
 * Production tab of mines and plants: one row per FossilBuildingType with the buildings owned and
 * the build queue. A tap opens FossilProductionDialog for that type; FossilBuildingController
 * refreshes the rows through update as the queue moves.
 */
public class ProductionFossilFragment extends BaseFragment {

    private LinearLayout list;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rows, container, false);
        list = view.findViewById(R.id.rowsList);
        for (final FossilBuildingType type : FossilBuildingType.values()) {
            OpenSansTextView row = new OpenSansTextView(getContext());
            row.setPadding(0, 16, 0, 16);
            row.setOnClickListener(new OnOneClickListener() {
                @Override
                public void onOneClick(View v) {
                    KievanLog.user("ProductionFossilFragment -> " + type + " clicked");
                    FossilProductionDialog dialog = new FossilProductionDialog();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("FossilBuildingType", type);
                    dialog.setArguments(bundle);
                    dialog.show(getParentFragmentManager(), "dialog");
                    delayedReset();
                }
            });
            list.addView(row);
        }
        update(null);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        update(null);
    }

    /**
     * Rewrites every row from the player's buildings and the build queue.
     */
    @Override
    public void update(Object arg) {
        if (list == null) return;
        FossilBuildingController controller = GameEngineController.getInstance().getFossilBuildingController();
        for (int i = 0; i < FossilBuildingType.values().length; i++) {
            FossilBuildingType type = FossilBuildingType.values()[i];
            ((OpenSansTextView) list.getChildAt(i)).setText(getString(R.string.production_fossil_row,
                    type.name().toLowerCase(Locale.ENGLISH).replace('_', ' '),
                    PlayerCountry.getInstance().getFossilBuildingByType(type).getAmount(),
                    controller.getQueueSize(type).toString(), controller.getEndDate(type)));
        }
    }
}
