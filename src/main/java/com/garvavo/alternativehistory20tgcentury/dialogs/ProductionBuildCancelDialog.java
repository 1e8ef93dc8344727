/*
 * Shows how much stone, wood and gold the player gets back for cancelling a number of queued
 * fossil or domestic buildings, and on confirmation removes them from the matching controller's
 * queue. onCreateView reads the count, the popup type and the building types from the arguments.
 * configureDialog then computes each refund as 70 percent of the per-building cost times the
 * count, and wires the buttons. From onResume until onDestroyView the dialog listens for calendar
 * days; each new day re-reads the queued count into the shared amount field and redraws the
 * figures, so a later Yes cancels the current count. A count of zero or less shows grey zeros with
 * Yes disabled.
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
import com.garvavo.alternativehistory20tgcentury.controllers.CalendarController;
import com.garvavo.alternativehistory20tgcentury.controllers.DomesticBuildingController;
import com.garvavo.alternativehistory20tgcentury.controllers.FossilBuildingController;
import com.garvavo.alternativehistory20tgcentury.controllers.GameEngineController;
import com.garvavo.alternativehistory20tgcentury.controllers.HighlightController;
import com.garvavo.alternativehistory20tgcentury.enums.DomesticBuildingType;
import com.garvavo.alternativehistory20tgcentury.enums.FossilBuildingType;
import com.garvavo.alternativehistory20tgcentury.enums.PopupType;
import com.garvavo.alternativehistory20tgcentury.interfaces.CalendarOnDayChangedListener;
import com.garvavo.alternativehistory20tgcentury.interfaces.DomesticResourcesUpdated;
import com.garvavo.alternativehistory20tgcentury.interfaces.FossilResourcesUpdated;
import com.garvavo.alternativehistory20tgcentury.models.DomesticBuilding;
import com.garvavo.alternativehistory20tgcentury.models.FossilBuilding;
import com.garvavo.alternativehistory20tgcentury.models.PlayerCountry;
import com.garvavo.alternativehistory20tgcentury.utils.KievanLog;
import com.garvavo.alternativehistory20tgcentury.utils.OnOneClickListener;
import com.garvavo.alternativehistory20tgcentury.widgets.OpenSansButton;
import com.garvavo.alternativehistory20tgcentury.widgets.OpenSansTextView;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Date;

public class ProductionBuildCancelDialog extends BaseCloseableDialog implements CalendarOnDayChangedListener {

    /**
     * Kept as a field so setZeroValues can disable it.
     */
    private OpenSansButton yesButton;
    /**
     * The gold, wood and stone views show the refund figures; the resource count views further
     * down show the player's current stock.
     */
    private OpenSansTextView gold;
    private OpenSansTextView wood;
    private OpenSansTextView stone;
    /**
     * These rows are hidden by setZeroValues for SAWMILL and QUARRY respectively.
     */
    private LinearLayout woodContainer;
    private LinearLayout stoneContainer;
    private FossilBuildingType fossilBuildingType;
    private DomesticBuildingType domesticBuildingType;
    /**
     * Number of queued buildings to cancel. It is first set from the "Amount" argument and is
     * replaced on each day change; the Yes handler reads whatever value it holds at click time.
     */
    private BigInteger amount;
    /**
     * Selects fossil or domestic handling in configureDialog and onDayChanged; any other value
     * leaves all three refunds at zero.
     */
    private PopupType dialogType;
    /**
     * Current stock of gold, wood and stone, refreshed by updateCurrentResources.
     */
    private OpenSansTextView resourceGoldCount;
    private OpenSansTextView resourceWoodCount;
    private OpenSansTextView resourceRockCount;

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the removal in onDestroyView, so the dialog stops receiving day updates once
        // its view is gone.
        CalendarController.getInstance().addOnDayChangedListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        CalendarController.getInstance().removeOnDayChangedListener(this);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // When the base returns no view, the dialog dismisses itself and returns null without
        // reading its arguments.
        View view = super.onCreateView(inflater, "large", R.layout.dialog_production_cancel, true);
        if (view == null) {
            dismiss();
            return null;
        }
        // Tapping outside or pressing back closes the dialog without cancelling anything.
        setCancelable(true);
        getDialog().setCanceledOnTouchOutside(true);

        // The count arrives as a decimal string; a missing or non-numeric value makes the
        // BigInteger constructor throw. Both building types are read, but only the one matching
        // DialogType is used.
        amount = new BigInteger(getArguments().getString("Amount"));
        dialogType = (PopupType) getArguments().getSerializable("DialogType");
        fossilBuildingType = (FossilBuildingType) getArguments().getSerializable("FossilBuildType");
        domesticBuildingType = (DomesticBuildingType) getArguments().getSerializable("DomesticBuildType");

        configureDialog(dialogType,view);
        return view;
    }

    /**
     * Binds the views, fills in the stock and refund figures and installs the button handlers;
     * type decides both the refund formula and which controller the Yes handler calls.
     */
    private void configureDialog(final PopupType type, View view) {
        gold = view.findViewById(R.id.goldNeeded);
        wood = view.findViewById(R.id.woodNeed);
        stone = view.findViewById(R.id.stoneNeeded);

        yesButton = view.findViewById(R.id.yesButton);
        OpenSansButton noButton = view.findViewById(R.id.noButton);
        woodContainer =  view.findViewById(R.id.woodContainer);
        stoneContainer =  view.findViewById(R.id.stoneContainer);

        HighlightController.getInstance().setImageViewListener(view.findViewById(R.id.resourceGoldIcon));
        HighlightController.getInstance().setImageViewListener(view.findViewById(R.id.resourceWoodIcon));
        HighlightController.getInstance().setImageViewListener(view.findViewById(R.id.resourceRockIcon));

        resourceGoldCount = view.findViewById(R.id.resourceGoldCount);
        resourceWoodCount = view.findViewById(R.id.resourceWoodCount);
        resourceRockCount = view.findViewById(R.id.resourceRockCount);

        // Current stock is filled in before the refund figures are computed.
        updateCurrentResources();

        PlayerCountry playerCountry = PlayerCountry.getInstance();
        BigInteger stoneValue = BigInteger.ZERO;
        BigInteger woodValue = BigInteger.ZERO;
        BigInteger goldValue = BigInteger.ZERO;
        switch (type) {
            case PRODUCTION_FOSSIL:
                FossilBuilding fossil = playerCountry.getFossilBuildingByType(fossilBuildingType);
                // Fossil refunds multiply the count by the per-building cost first and divide by
                // 100 last, truncating: 3 buildings needing 15 stone give 3 × 15 × 70 = 3150, and
                // 3150 / 100 = 31.
                stoneValue = amount.multiply(fossil.getStoneNeededAmount())
                        .multiply(new BigInteger("70")).divide(new BigInteger("100"));
                stone.setText("+".concat(String.valueOf(stoneValue)));
                stone.setTextColor(ContextCompat.getColor(GameEngineController.getContext(), R.color.colorDarkGreen));
                woodValue = amount.multiply(fossil.getWoodNeededAmount())
                        .multiply(new BigInteger("70")).divide(new BigInteger("100"));
                wood.setText("+".concat(String.valueOf(woodValue)));
                wood.setTextColor(ContextCompat.getColor(GameEngineController.getContext(), R.color.colorDarkGreen));
                goldValue = amount.multiply(fossil.getGoldNeededAmount())
                        .multiply(new BigInteger("70")).divide(new BigInteger("100"));
                gold.setText("+".concat(String.valueOf(goldValue )));
                gold.setTextColor(ContextCompat.getColor(GameEngineController.getContext(), R.color.colorDarkGreen));

                break;
            case PRODUCTION_DOMESTIC:
                DomesticBuilding domesticBuilding = playerCountry.getDomesticBuildingByType(domesticBuildingType);
                // Domestic refunds apply the 70/100 to the per-building cost before multiplying by
                // the count, so truncation happens per building: 15 stone gives 1050 / 100 = 10,
                // and 10 × 3 buildings = 30.
                stoneValue = amount.multiply(new BigInteger(String.valueOf(domesticBuilding.getStoneNeeded()))
                        .multiply(new BigInteger("70")).divide(new BigInteger("100")));
                stone.setText("+".concat(String.valueOf(stoneValue)));
                stone.setTextColor(ContextCompat.getColor(GameEngineController.getContext(), R.color.colorDarkGreen));
                woodValue = amount.multiply(new BigInteger(String.valueOf(domesticBuilding.getWoodNeeded()))
                        .multiply(new BigInteger("70")).divide(new BigInteger("100")));
                wood.setText("+".concat(String.valueOf(woodValue)));
                wood.setTextColor(ContextCompat.getColor(GameEngineController.getContext(), R.color.colorDarkGreen));
                goldValue = amount.multiply(new BigInteger(String.valueOf(domesticBuilding.getGoldNeeded()))
                        .multiply(new BigInteger("70")).divide(new BigInteger("100")));
                gold.setText("+".concat(String.valueOf(goldValue)));
                gold.setTextColor(ContextCompat.getColor(GameEngineController.getContext(), R.color.colorDarkGreen));
                break;
        }

        // Only a positive count shows green "+" figures. Zero or a negative count goes to
        // setZeroValues, which shows grey zeros, hides the wood or stone row for SAWMILL or
        // QUARRY, and disables Yes.
        if(amount.compareTo(BigInteger.ZERO) > 0) {
            stone.setText("+".concat(String.valueOf(stoneValue)));
            stone.setTextColor(ContextCompat.getColor(GameEngineController.getContext(), R.color.colorDarkGreen));
            wood.setText("+".concat(String.valueOf(woodValue)));
            wood.setTextColor(ContextCompat.getColor(GameEngineController.getContext(), R.color.colorDarkGreen));
            gold.setText("+".concat(String.valueOf(goldValue)));
            gold.setTextColor(ContextCompat.getColor(GameEngineController.getContext(), R.color.colorDarkGreen));
        }else{
            setZeroValues(stone, wood, gold, fossilBuildingType);
        }

        // No closes the dialog without touching any queue.
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Yes changes game state and uses the amount field as it stands at click time, which
        // onDayChanged may have replaced since the dialog opened.
        yesButton.setOnClickListener(new OnOneClickListener() {
            @Override
            public void onOneClick(View v) {
                Context context = GameEngineController.getContext();
                switch (type){
                    case PRODUCTION_FOSSIL:
                        FossilBuildingController fossilBuildingController = GameEngineController.getInstance().getFossilBuildingController();
                        // The controller's day-change processing runs for the current date before
                        // the removal, so the cancellation acts on the queue as that processing
                        // leaves it.
                        fossilBuildingController.dayChangedEvent(CalendarController.getInstance().getCurrentDateTime());
                        KievanLog.user("ProductionCancelDialog -> cancel " + amount + " of " + fossilBuildingType);
                        fossilBuildingController.removeBuildingsFromQueue(fossilBuildingType, amount);
                        // The host is told to refresh only if the engine's context implements the
                        // update interface; otherwise no one is notified.
                        if(context instanceof FossilResourcesUpdated){
                            ((FossilResourcesUpdated) context).fossilResourcesUpdated();
                        }
                        break;
                    case PRODUCTION_DOMESTIC:
                        DomesticBuildingController domesticBuildingController = GameEngineController.getInstance().getDomesticBuildingController();
                        domesticBuildingController.dayChangedEvent(CalendarController.getInstance().getCurrentDateTime());
                        KievanLog.user("ProductionCancelDialog -> cancel " + amount + " of " + domesticBuildingType);
                        domesticBuildingController.removeBuildingsFromQueue(domesticBuildingType, amount);
                        if(context instanceof DomesticResourcesUpdated){
                            ((DomesticResourcesUpdated) context).domesticResourcesUpdated();
                        }
                        break;
                }
                // The dialog is dismissed after either branch, and also when the type matches
                // neither.
                dismiss();
            }
        });
    }

    /**
     * Zero-amount display. It greys out the zeros and disables Yes so that nothing can be
     * cancelled. The fossilBuildingType is null for a domestic building.
     */
    private void setZeroValues(OpenSansTextView stoneText, OpenSansTextView woodText, OpenSansTextView goldText, FossilBuildingType fossilBuildingType) {
        // equals with a null argument is false, so a domestic dialog shows grey zeros for both
        // wood and stone.
        if(FossilBuildingType.SAWMILL.equals(fossilBuildingType)){
            woodText.setVisibility(View.GONE);
            woodContainer.setVisibility(View.GONE);
        } else {
            woodText.setText("0");
            woodText.setTextColor(ContextCompat.getColor(GameEngineController.getContext(), R.color.colorDarkGrey));
        }
        // For QUARRY the stone text and the stone container are hidden.
        if(FossilBuildingType.QUARRY.equals(fossilBuildingType)){
            stoneText.setVisibility(View.GONE);
            stoneContainer.setVisibility(View.GONE);
        } else {
            stoneText.setText("0");
            stoneText.setTextColor(ContextCompat.getColor(GameEngineController.getContext(), R.color.colorDarkGrey));
        }
        // Gold is never hidden, only greyed.
        goldText.setText("0");
        goldText.setTextColor(ContextCompat.getColor(GameEngineController.getContext(), R.color.colorDarkGrey));
        // With Yes disabled, only No or dismissing the dialog remains.
        yesButton.setEnabled(false);
    }

    /**
     * The budget is rounded with Math.round, so 2.5 shows as 3. Wood and stone use half-even
     * rounding, so 2.5 shows as 2 and 3.5 as 4.
     */
    void updateCurrentResources() {
        resourceGoldCount.setText(String.valueOf(Math.round(PlayerCountry.getInstance().getMainResources().getBudget().doubleValue())));
        resourceWoodCount.setText(String.valueOf(PlayerCountry.getInstance().getFossilResources().getWood().setScale(0, BigDecimal.ROUND_HALF_EVEN)));
        resourceRockCount.setText(String.valueOf(PlayerCountry.getInstance().getFossilResources().getStone().setScale(0, BigDecimal.ROUND_HALF_EVEN)));
    }

    @Override
    public void onDayChanged(Date newDate) {
        // Skips the update when the fragment has no activity or is not added.
        if (getActivity() == null || !isAdded()) {
            return;
        }
        // The engine's context is cast to Activity so that the redraw runs on the UI thread, where
        // views may be changed.
        Activity activity = (Activity) GameEngineController.getContext();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updateCurrentResources();
                BigInteger stoneValue = BigInteger.ZERO;
                BigInteger woodValue = BigInteger.ZERO;
                BigInteger goldValue = BigInteger.ZERO;
                // Uses the same formulas as configureDialog, but the count comes from the
                // controller's current queue rather than from the argument.
                switch (dialogType) {
                    case PRODUCTION_FOSSIL:
                        // A missing building type returns early and leaves the previous figures on
                        // screen.
                        if(fossilBuildingType == null) {
                            return;
                        }

                        // Overwrites the shared amount, so Yes will cancel however many buildings
                        // are queued now.
                        amount = FossilBuildingController.getInstance().getFossilBuildingQueueItemsByType(fossilBuildingType);
                        FossilBuilding fossil = PlayerCountry.getInstance().getFossilBuildingByType(fossilBuildingType);
                        stoneValue = amount.multiply(fossil.getStoneNeededAmount())
                                .multiply(new BigInteger("70")).divide(new BigInteger("100"));
                        woodValue = amount.multiply(fossil.getWoodNeededAmount())
                                .multiply(new BigInteger("70")).divide(new BigInteger("100"));
                        goldValue = amount.multiply(fossil.getGoldNeededAmount())
                                .multiply(new BigInteger("70")).divide(new BigInteger("100"));
                        break;

                    case PRODUCTION_DOMESTIC:
                        if(domesticBuildingType == null) {
                            return;
                        }
                        // For domestic buildings, the count is the controller's queue size for the
                        // type.
                        amount = DomesticBuildingController.getInstance().getQueueSize(domesticBuildingType);
                        DomesticBuilding domesticBuilding = PlayerCountry.getInstance().getDomesticBuildingByType(domesticBuildingType);
                        stoneValue = amount.multiply(new BigInteger(String.valueOf(domesticBuilding.getStoneNeeded()))
                                .multiply(new BigInteger("70")).divide(new BigInteger("100")));
                        woodValue = amount.multiply(new BigInteger(String.valueOf(domesticBuilding.getWoodNeeded()))
                                .multiply(new BigInteger("70")).divide(new BigInteger("100")));
                        goldValue = amount.multiply(new BigInteger(String.valueOf(domesticBuilding.getGoldNeeded()))
                                .multiply(new BigInteger("70")).divide(new BigInteger("100")));
                        break;
                }

                // If the queue has emptied, the dialog switches to the zero display and Yes
                // becomes disabled.
                if(amount.compareTo(BigInteger.ZERO) > 0) {
                    stone.setText("+".concat(String.valueOf(stoneValue)));
                    stone.setTextColor(ContextCompat.getColor(GameEngineController.getContext(), R.color.colorDarkGreen));
                    wood.setText("+".concat(String.valueOf(woodValue)));
                    wood.setTextColor(ContextCompat.getColor(GameEngineController.getContext(), R.color.colorDarkGreen));
                    gold.setText("+".concat(String.valueOf(goldValue)));
                    gold.setTextColor(ContextCompat.getColor(GameEngineController.getContext(), R.color.colorDarkGreen));
                }else{
                    setZeroValues(stone, wood, gold, fossilBuildingType);
                }
            }
        });
    }
}
