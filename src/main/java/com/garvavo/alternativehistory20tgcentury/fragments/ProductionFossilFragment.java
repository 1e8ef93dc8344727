/*
 * Builds one row per type of the chosen family and keeps the row texts current. onCreateView picks
 * the type array, creates every row with a text and a cancel button, wires the taps and calls
 * update. update also runs from onResume and after an equipment toggle, and rewrites each row in
 * place by index. Rows and types share order: row i of list belongs to types[i], and inside a row
 * the text is child 0 and the cancel button child 1. Dialogs are shown on the parent fragment
 * manager with the tag "dialog".
 */
package com.garvavo.alternativehistory20tgcentury.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;

import androidx.annotation.NonNull;

import com.garvavo.alternativehistory20tgcentury.R;
import com.garvavo.alternativehistory20tgcentury.adapters.EnumTitle;
import com.garvavo.alternativehistory20tgcentury.controllers.DomesticBuildingController;
import com.garvavo.alternativehistory20tgcentury.controllers.FossilBuildingController;
import com.garvavo.alternativehistory20tgcentury.controllers.GameEngineController;
import com.garvavo.alternativehistory20tgcentury.controllers.MilitaryProductionController;
import com.garvavo.alternativehistory20tgcentury.dialogs.FoodProductionDialog;
import com.garvavo.alternativehistory20tgcentury.dialogs.FossilProductionDialog;
import com.garvavo.alternativehistory20tgcentury.dialogs.ProductionBuildCancelDialog;
import com.garvavo.alternativehistory20tgcentury.enums.DomesticBuildingType;
import com.garvavo.alternativehistory20tgcentury.enums.FossilBuildingType;
import com.garvavo.alternativehistory20tgcentury.enums.MilitaryBuildingType;
import com.garvavo.alternativehistory20tgcentury.enums.PopupType;
import com.garvavo.alternativehistory20tgcentury.enums.ResourcesPlayerType;
import com.garvavo.alternativehistory20tgcentury.factories.StringsFactory;
import com.garvavo.alternativehistory20tgcentury.models.MilitaryResources;
import com.garvavo.alternativehistory20tgcentury.models.PlayerCountry;
import com.garvavo.alternativehistory20tgcentury.utils.KievanLog;
import com.garvavo.alternativehistory20tgcentury.utils.OnOneClickListener;
import com.garvavo.alternativehistory20tgcentury.widgets.OpenSansButton;
import com.garvavo.alternativehistory20tgcentury.widgets.OpenSansTextView;

import java.math.BigInteger;

/**
 * Production tab of one family of goods (the "ResourcesPlayerType" argument), one row per type:
 * Resources, the mines and plants (FossilBuildingType) built and queued; FOOD, the domestic
 * buildings (DomesticBuildingType) built and queued with the stock; Equipment, the military goods
 * (MilitaryBuildingType) with the stock and the production status. A tap orders buildings
 * (FossilProductionDialog, FoodProductionDialog) or starts and stops a good; a row with buildings
 * in its queue offers cancel (ProductionBuildCancelDialog). FossilBuildingController refreshes the
 * rows through update as the queue moves.
 */
public class ProductionFossilFragment extends BaseFragment {

    private LinearLayout list;
    /**
     * The family from the arguments, fixed at creation; every click and update branches on it.
     */
    private ResourcesPlayerType family;
    /**
     * The type array for the family; its order sets the row order that update relies on.
     */
    private Enum<?>[] types;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rows, container, false);
        list = view.findViewById(R.id.rowsList);
        // The argument must be present; a null family fails at the switch below.
        family = (ResourcesPlayerType) getArguments().getSerializable("ResourcesPlayerType");
        switch (family) {
            case FOOD:
                types = DomesticBuildingType.values();
                break;
            case Equipment:
                types = MilitaryBuildingType.values();
                break;
            // Any family other than FOOD and Equipment, Resources included, lists the
            // FossilBuildingType values.
            default:
                types = FossilBuildingType.values();
                break;
        }
        for (final Enum<?> type : types) {
            LinearLayout row = new LinearLayout(getContext());
            row.setPadding(0, 16, 0, 16);
            // Child 0, the row text, takes the remaining width by weight 1, so the cancel button
            // keeps its own size at the end of the row.
            row.addView(new OpenSansTextView(getContext()), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            // Child 1; update shows it only while the row's queue is not empty.
            OpenSansButton cancel = new OpenSansButton(getContext(), null);
            cancel.setText(R.string.popup_build_cancel);
            cancel.setOnClickListener(new OnOneClickListener() {
                @Override
                public void onOneClick(View v) {
                    KievanLog.user("ProductionFossilFragment -> cancel " + type + " clicked");
                    Bundle bundle = new Bundle();
                    // FOOD rows cancel domestic queues and all other rows cancel fossil ones. An
                    // Equipment row never reaches this, because its queued count stays zero in
                    // update and the button stays hidden. The queue size is passed as a string
                    // under "Amount".
                    if (family == ResourcesPlayerType.FOOD) {
                        bundle.putString("Amount", String.valueOf(GameEngineController.getInstance()
                                .getDomesticBuildingController().getQueueSize((DomesticBuildingType) type)));
                        bundle.putSerializable("DialogType", PopupType.PRODUCTION_DOMESTIC);
                        bundle.putSerializable("DomesticBuildType", type);
                    } else {
                        bundle.putString("Amount", String.valueOf(GameEngineController.getInstance()
                                .getFossilBuildingController().getQueueSize((FossilBuildingType) type)));
                        bundle.putSerializable("DialogType", PopupType.PRODUCTION_FOSSIL);
                        bundle.putSerializable("FossilBuildType", type);
                    }
                    show(new ProductionBuildCancelDialog(), bundle);
                    delayedReset();
                }
            });
            row.addView(cancel);
            row.setOnClickListener(new OnOneClickListener() {
                @Override
                public void onOneClick(View v) {
                    KievanLog.user("ProductionFossilFragment -> " + type + " clicked");
                    Bundle bundle = new Bundle();
                    switch (family) {
                        case FOOD:
                            bundle.putSerializable("DomesticBuildingType", type);
                            show(new FoodProductionDialog(), bundle);
                            break;
                        case Equipment:
                            // Equipment needs no dialog. The tap stops the good's production if it
                            // is running and starts it otherwise, then redraws at once through
                            // update.
                            MilitaryResources military = PlayerCountry.getInstance().getMilitaryResources();
                            if (military.isProduce((MilitaryBuildingType) type)) {
                                military.stopProduce((MilitaryBuildingType) type, 0);
                            } else {
                                military.startProduction((MilitaryBuildingType) type);
                            }
                            update(null);
                            break;
                        default:
                            bundle.putSerializable("FossilBuildingType", type);
                            show(new FossilProductionDialog(), bundle);
                            break;
                    }
                    delayedReset();
                }
            });
            list.addView(row);
        }
        // First fill of the texts and cancel visibilities, right after the rows exist.
        update(null);
        return view;
    }

    private void show(DialogFragment dialog, Bundle arguments) {
        dialog.setArguments(arguments);
        dialog.show(getParentFragmentManager(), "dialog");
    }

    @Override
    public void onResume() {
        super.onResume();
        update(null);
    }

    /**
     * Rewrites every row from the player's buildings, stocks and build queues; the cancel button
     * shows while the row's queue is not empty.
     */
    @Override
    public void update(Object arg) {
        // update can arrive before onCreateView has built the rows; then it does nothing.
        if (list == null) return;
        FossilBuildingController fossilController = GameEngineController.getInstance().getFossilBuildingController();
        DomesticBuildingController domesticController = GameEngineController.getInstance().getDomesticBuildingController();
        PlayerCountry playerCountry = PlayerCountry.getInstance();
        for (int i = 0; i < types.length; i++) {
            Enum<?> type = types[i];
            String name = EnumTitle.of(type);
            // Relies on the row order from onCreateView: child i is the row of types[i].
            LinearLayout row = (LinearLayout) list.getChildAt(i);
            // Stays zero for Equipment, which has no build queue here, so its cancel button is
            // always hidden.
            BigInteger queued = BigInteger.ZERO;
            String text;
            switch (family) {
                case FOOD:
                    DomesticBuildingType domestic = (DomesticBuildingType) type;
                    queued = domesticController.getQueueSize(domestic);
                    // A FOOD row shows the built amount, the queue, its end date, the daily output
                    // and the stock as a whole number.
                    text = getString(R.string.production_food_row, name,
                            playerCountry.getDomesticBuildingByType(domestic).getAmount(), queued.toString(),
                            domesticController.getEndDate(domestic), domesticController.getDailyProduction(domestic).toString(),
                            playerCountry.getResourcesByType(domestic).toBigInteger().toString());
                    break;
                case Equipment:
                    MilitaryBuildingType military = (MilitaryBuildingType) type;
                    MilitaryResources resources = playerCountry.getMilitaryResources();
                    // While producing, the status gives the daily output. Otherwise it shows the
                    // short notice when resources are lacking, and stopped when they are not.
                    String status = resources.isProduce(military)
                            ? getString(R.string.production_equipment_producing, MilitaryProductionController.getInstance().getOutputPerDay(military).toString())
                            : getString(resources.isNotEnoughResourceToProduce(military)
                            ? R.string.production_equipment_short : R.string.production_equipment_stopped);
                    text = getString(R.string.production_equipment_row, name,
                            resources.getAmountByType(military).toBigInteger().toString(), status);
                    break;
                default:
                    FossilBuildingType fossil = (FossilBuildingType) type;
                    queued = fossilController.getQueueSize(fossil);
                    // Fossil rows take their title from StringsFactory by enum name, not from
                    // EnumTitle.
                    text = getString(R.string.production_fossil_row, getString(StringsFactory.getProductionBuild(fossil.name())),
                            playerCountry.getFossilBuildingByType(fossil).getAmount(), queued.toString(),
                            fossilController.getEndDate(fossil));
                    break;
            }
            ((OpenSansTextView) row.getChildAt(0)).setText(text);
            // A queue of 3 shows the button. A queue of 0 hides it with GONE, which also frees its
            // space in the row.
            row.getChildAt(1).setVisibility(queued.signum() > 0 ? View.VISIBLE : View.GONE);
        }
    }
}
