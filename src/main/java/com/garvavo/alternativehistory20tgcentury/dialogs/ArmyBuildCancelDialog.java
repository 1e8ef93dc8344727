/*
 * Confirms cancelling queued units of one army build type and shows the stone, wood and, when
 * needed, iron returned, each 70% of per-unit cost times unit count, truncated. onCreateView reads
 * the count and type from the arguments and fills the views. From onResume until onDestroyView the
 * dialog listens for calendar days and recomputes the figures from the live queue on the UI
 * thread, disabling confirmation once nothing is queued. Confirming passes the current date to the
 * army building controller, removes the units, notifies the context if it implements
 * ArmyBuildingBuilt, and closes.
 */
package com.garvavo.alternativehistory20tgcentury.dialogs;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.garvavo.alternativehistory20tgcentury.R;
import com.garvavo.alternativehistory20tgcentury.controllers.ArmyBuildingController;
import com.garvavo.alternativehistory20tgcentury.controllers.CalendarController;
import com.garvavo.alternativehistory20tgcentury.controllers.GameEngineController;
import com.garvavo.alternativehistory20tgcentury.controllers.HighlightController;
import com.garvavo.alternativehistory20tgcentury.controllers.InteractiveController;
import com.garvavo.alternativehistory20tgcentury.enums.ArmyBuildType;
import com.garvavo.alternativehistory20tgcentury.interfaces.ArmyBuildingBuilt;
import com.garvavo.alternativehistory20tgcentury.interfaces.CalendarOnDayChangedListener;
import com.garvavo.alternativehistory20tgcentury.models.ArmyBuilding;
import com.garvavo.alternativehistory20tgcentury.models.PlayerCountry;
import com.garvavo.alternativehistory20tgcentury.utils.KievanLog;
import com.garvavo.alternativehistory20tgcentury.utils.OnOneClickListener;
import com.garvavo.alternativehistory20tgcentury.widgets.OpenSansButton;
import com.garvavo.alternativehistory20tgcentury.widgets.OpenSansTextView;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Date;

public class ArmyBuildCancelDialog extends BaseCloseableDialog implements CalendarOnDayChangedListener {

    private OpenSansButton yesButton;
    private OpenSansTextView resourceWoodCount;
    private OpenSansTextView resourceRockCount;
    private OpenSansTextView stone;
    private OpenSansTextView wood;
    private OpenSansTextView iron;

    /**
     * Number of units to cancel; first parsed from the Amount argument, then replaced by the queue
     * count on each day change, and it is what the yes button removes.
     */
    private BigInteger amount;
    /**
     * Stays null until onCreateView reads the arguments; onDayChanged does nothing while it is
     * null.
     */
    private ArmyBuildType type;

    @Override
    public void onResume() {
        super.onResume();
        // Registered here and removed in onDestroyView, so day updates stop once the views they
        // write to are gone.
        CalendarController.getInstance().addOnDayChangedListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        CalendarController.getInstance().removeOnDayChangedListener(this);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view;
        // At interactive step 0 the dialog can be dismissed by back or an outside touch; at any
        // other step it cannot, and the base is called with false instead of true as its last
        // argument.
        if (InteractiveController.getInstance().getStep() == 0) {
            view = super.onCreateView(
                    inflater,
                    "large",
                    R.layout.dialog_army_build_cancel,
                    true
            );

            // The base may return no view; the dialog then dismisses itself rather than configure
            // views that are not there.
            if (view == null) {
                dismiss();
                return null;
            }

            setCancelable(true);
            getDialog().setCanceledOnTouchOutside(true);
        } else {
            view = super.onCreateView(
                    inflater,
                    "large",
                    R.layout.dialog_army_build_cancel,
                    false
            );

            if (view == null) {
                dismiss();
                return null;
            }

            setCancelable(false);
            getDialog().setCanceledOnTouchOutside(false);
        }

        // arguments = amount and unitType

        amount = new BigInteger(getArguments().getString("Amount"));
        // Amount must be a decimal integer string or the BigInteger parse above throws
        // NumberFormatException; both amount and type must be set before configureViewsWithType,
        // which reads them.
        type = (ArmyBuildType) getArguments().getSerializable("ArmyBuildType");

        configureViewsWithType(type, view);

        InteractiveController.getInstance().uiLoaded((ViewGroup) view);
        return view;
    }

    /**
     * Binds the cost views and current stock, computes the refund figures from the building of the
     * given type, and wires both buttons; it also stores the stone, wood and iron views in fields
     * that onDayChanged and setZeroValues write to later.
     */
    public void configureViewsWithType(ArmyBuildType type, View view) {

        stone = view.findViewById(R.id.stoneNeeded);
        wood = view.findViewById(R.id.woodNeed);
        iron = view.findViewById(R.id.ironNeed);
        LinearLayout ironLayout = view.findViewById(R.id.ironLayout);

        // RESOURCES
        HighlightController hc = HighlightController.getInstance();
        hc.setImageViewListener(view.findViewById(R.id.resourceWoodIcon));
        hc.setImageViewListener(view.findViewById(R.id.resourceRockIcon));
        hc.setImageViewListener(view.findViewById(R.id.resourceIronIcon));

        resourceWoodCount = view.findViewById(R.id.resourceWoodCount);
        resourceRockCount = view.findViewById(R.id.resourceRockCount);
        updateCurrentResources();

        ArmyBuilding building = PlayerCountry.getInstance().getArmyBuildingByType(type);

        // Refund is amount times per-unit cost times 70, divided by 100 with integer truncation:
        // 10 units at 5 stone give 10*5*70/100 = 35, while 1 unit at 5 stone gives 350/100 = 3.
        BigInteger stoneValue = amount.multiply(building.getStoneNeededAmount())
                .multiply(new BigInteger("70")).divide(new BigInteger("100"));
        stone.setText("+".concat(String.valueOf(stoneValue)));
        stone.setTextColor(ContextCompat.getColor(GameEngineController.getContext(), R.color.colorDarkGreen));

        BigInteger woodValue = amount.multiply(building.getWoodNeededAmount())
                .multiply(new BigInteger("70")).divide(new BigInteger("100"));
        wood.setText("+".concat(String.valueOf(woodValue)));
        wood.setTextColor(ContextCompat.getColor(GameEngineController.getContext(), R.color.colorDarkGreen));

        // The iron row is hidden for buildings that need no iron, and its text is not set in that
        // case.
        if (building.getIronNeededAmount().compareTo(BigInteger.ZERO) == 0) {
            ironLayout.setVisibility(View.GONE);
        } else {
            ironLayout.setVisibility(View.VISIBLE);
            BigInteger ironValue = amount.multiply(building.getIronNeededAmount())
                    .multiply(new BigInteger("70")).divide(new BigInteger("100"));
            iron.setText("+".concat(String.valueOf(ironValue)));
            iron.setTextColor(ContextCompat.getColor(GameEngineController.getContext(), R.color.colorDarkGreen));
        }

        OpenSansButton noButton = view.findViewById(R.id.noButton);
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        yesButton = view.findViewById(R.id.yesButton);
        yesButton.setOnClickListener(new OnOneClickListener() {
            @Override
            public void onOneClick(final View v) {
                ArmyBuildingController armyBuildingController =
                        GameEngineController.getInstance().getArmyBuildingController();

                // The controller receives the current date before the removal call; the amount is
                // then passed to it as a decimal string.
                armyBuildingController.dayChangedEvent(CalendarController.getInstance().getCurrentDateTime());
                KievanLog.user("DraftCancelPeasantsDialog -> ordered " + amount + " of " +
                        type);

                armyBuildingController.removeUnitsFromQueue(type, String.valueOf(amount));

                Context context = GameEngineController.getContext();

                // Only a context implementing ArmyBuildingBuilt is told about the change; any
                // other context is skipped.
                if (context instanceof ArmyBuildingBuilt) {
                    ((ArmyBuildingBuilt) context).built();
                }

                dismiss();
            }
        });
    }

    /**
     * Shows zero in grey for all three costs and disables the yes button, so nothing can be
     * confirmed once no units remain; the stone and wood parameters shadow the fields while iron
     * is read from its field.
     */
    private void setZeroValues(OpenSansTextView stone, OpenSansTextView wood) {
        stone.setText("0");
        stone.setTextColor(ContextCompat.getColor(GameEngineController.getContext(), R.color.colorDarkGrey));

        wood.setText("0");
        wood.setTextColor(ContextCompat.getColor(GameEngineController.getContext(), R.color.colorDarkGrey));

        iron.setText("0");
        iron.setTextColor(ContextCompat.getColor(GameEngineController.getContext(), R.color.colorDarkGrey));

        yesButton.setEnabled(false);
    }

    /**
     * Shows wood and stone stock rounded to whole numbers half-even, so 12.5 shows 12 and 13.5
     * shows 14.
     */
    void updateCurrentResources() {
        resourceWoodCount.setText(String.valueOf(PlayerCountry.getInstance().getFossilResources().getWood().setScale(0, BigDecimal.ROUND_HALF_EVEN)));
        resourceRockCount.setText(String.valueOf(PlayerCountry.getInstance().getFossilResources().getStone().setScale(0, BigDecimal.ROUND_HALF_EVEN)));
    }

    /**
     * The update is posted with runOnUiThread on the game context, which must be an Activity or
     * the cast throws.
     */
    @Override
    public void onDayChanged(Date date) {
        ((Activity) GameEngineController.getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (type == null) {
                    return;
                }

                // Re-reads the count still queued for this type, so the figures follow the live
                // queue rather than the original argument.
                amount = ArmyBuildingController.getInstance().getArmyBuildingQueueItemsByType(type);
                ArmyBuilding building = PlayerCountry.getInstance().getArmyBuildingByType(type);

                BigInteger stoneValue = amount.multiply(building.getStoneNeededAmount())
                        .multiply(new BigInteger("70")).divide(new BigInteger("100"));
                BigInteger woodValue = amount.multiply(building.getWoodNeededAmount())
                        .multiply(new BigInteger("70")).divide(new BigInteger("100"));

                // A positive count refreshes the three refunds in green; zero or less switches to
                // the grey zero state.
                if (amount.compareTo(BigInteger.ZERO) > 0) {
                    stone.setText("+".concat(String.valueOf(stoneValue)));
                    stone.setTextColor(ContextCompat.getColor(GameEngineController.getContext(), R.color.colorDarkGreen));

                    wood.setText("+".concat(String.valueOf(woodValue)));
                    wood.setTextColor(ContextCompat.getColor(GameEngineController.getContext(), R.color.colorDarkGreen));

                    iron.setText("+".concat(String.valueOf(amount.multiply(building.getIronNeededAmount())
                            .multiply(new BigInteger("70")).divide(new BigInteger("100")))));
                } else {
                    setZeroValues(stone, wood);
                }
            }
        });
    }
}
