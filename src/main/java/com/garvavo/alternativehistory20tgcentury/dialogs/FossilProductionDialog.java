/*
 * Shows a dialog where the player orders a chosen number of one fossil building type, previews the
 * gold, wood and stone it costs and the days it takes, and places the order. onCreateView inflates
 * the layout, reads the building type from the arguments and hands it to configureDialog, which
 * wires the buttons and a text listener on the quantity field. On each edit the listener asks the
 * FossilBuildingController for costs, days and affordability, then recolours the cost labels and
 * enables or disables the build button. From onResume until onDestroyView the dialog is a calendar
 * listener, and each day change refreshes the resource counts and re-applies the quantity text so
 * the listener recomputes against the new stock.
 */
package com.garvavo.alternativehistory20tgcentury.dialogs;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.garvavo.alternativehistory20tgcentury.R;
import com.garvavo.alternativehistory20tgcentury.controllers.CalendarController;
import com.garvavo.alternativehistory20tgcentury.controllers.FossilBuildingController;
import com.garvavo.alternativehistory20tgcentury.controllers.GameEngineController;
import com.garvavo.alternativehistory20tgcentury.controllers.HighlightController;
import com.garvavo.alternativehistory20tgcentury.controllers.InteractiveController;
import com.garvavo.alternativehistory20tgcentury.controllers.LawsController;
import com.garvavo.alternativehistory20tgcentury.enums.EnoughType;
import com.garvavo.alternativehistory20tgcentury.enums.FossilBuildingType;
import com.garvavo.alternativehistory20tgcentury.enums.PopulationSegmentType;
import com.garvavo.alternativehistory20tgcentury.interfaces.CalendarOnDayChangedListener;
import com.garvavo.alternativehistory20tgcentury.interfaces.FossilResourcesUpdated;
import com.garvavo.alternativehistory20tgcentury.interfaces.ResourcesUpdated;
import com.garvavo.alternativehistory20tgcentury.models.FossilBuilding;
import com.garvavo.alternativehistory20tgcentury.models.PlayerCountry;
import com.garvavo.alternativehistory20tgcentury.utils.KievanLog;
import com.garvavo.alternativehistory20tgcentury.utils.OnOneClickListener;
import com.garvavo.alternativehistory20tgcentury.utils.TextChangedListener;
import com.garvavo.alternativehistory20tgcentury.widgets.OpenSansButton;
import com.garvavo.alternativehistory20tgcentury.widgets.OpenSansEditText;
import com.garvavo.alternativehistory20tgcentury.widgets.OpenSansTextView;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.util.Date;

public class FossilProductionDialog extends BaseCloseableDialog implements CalendarOnDayChangedListener {

    /**
     * Remembers which affordability state the build button shows, so the text listener rewrites
     * the button only when the state flips; setDefaultValues resets it to ENOUGH.
     */
    private EnoughType enough = EnoughType.EMPTY_ENOUGH;
    /**
     * Kept as a field because onDayChanged re-applies its text to re-run the cost listener.
     */
    private OpenSansEditText quantity;
    /**
     * The three current-stock labels are filled by updateCurrentResources at setup and again on
     * every day change.
     */
    private OpenSansTextView resourceGoldCount;
    private OpenSansTextView resourceWoodCount;
    private OpenSansTextView resourceRockCount;

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the removal in onDestroyView so the calendar stops calling back once the
        // view is gone.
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
        // At interactive step 0 the dialog can be closed by back or by touching outside; at any
        // other step both are disabled, leaving only the dialog's own buttons.
        if(InteractiveController.getInstance().getStep() == 0){
            view = super.onCreateView(inflater, "large", R.layout.dialog_production, true);

            // With no view there is nothing to configure, so the dialog closes itself and returns
            // null.
            if (view == null) {
                dismiss();
                return null;
            }

            setCancelable(true);
            getDialog().setCanceledOnTouchOutside(true);
        } else {
            view = super.onCreateView(inflater, "large", R.layout.dialog_production, false);
            if (view == null) {
                dismiss();
                return null;
            }
            setCancelable(false);
            getDialog().setCanceledOnTouchOutside(false);
        }

        // The caller must put the building type under this key; it is used below without a null
        // check.
        final FossilBuildingType type = (FossilBuildingType) getArguments().getSerializable("FossilBuildingType");

        configureDialog(type, view);

        // Called after configureDialog so the interactive controller receives the fully wired view
        // tree.
        InteractiveController.getInstance().uiLoaded((ViewGroup) view);
        return view;
    }

    private void configureDialog(final FossilBuildingType type, View view) {
        final OpenSansTextView gold = view.findViewById(R.id.goldNeeded);
        final OpenSansTextView wood = view.findViewById(R.id.woodNeed);
        final OpenSansTextView stone = view.findViewById(R.id.stoneNeeded);

        final OpenSansTextView perDay = view.findViewById(R.id.perDay);
        final OpenSansTextView perItem = view.findViewById(R.id.perItem);

        final OpenSansTextView totalTime = view.findViewById(R.id.totalTime);
        final OpenSansButton cancelButton = view.findViewById(R.id.cancelButton);
        final OpenSansButton buildButton = view.findViewById(R.id.buildButton);
        this.quantity = view.findViewById(R.id.quantity);
        // Clearing the transformation method shows the typed quantity as plain characters.
        this.quantity.setTransformationMethod(null);
        final ImageButton maxQuantityButton = view.findViewById(R.id.maxQuantity);

        // Each of the three resource icons gets a highlight listener.
        HighlightController highlightController = HighlightController.getInstance();
        highlightController.setImageViewListener(view.findViewById(R.id.resourceGoldIcon));
        highlightController.setImageViewListener(view.findViewById(R.id.resourceWoodIcon));
        highlightController.setImageViewListener(view.findViewById(R.id.resourceRockIcon));

        resourceGoldCount = view.findViewById(R.id.resourceGoldCount);
        resourceWoodCount = view.findViewById(R.id.resourceWoodCount);
        resourceRockCount = view.findViewById(R.id.resourceRockCount);

        // Must run after the three count labels above are assigned, since it writes to them.
        updateCurrentResources();

        final LinearLayout woodContainer = view.findViewById(R.id.woodContainer);
        final LinearLayout stoneContainer = view.findViewById(R.id.stoneContainer);

        final FossilBuildingController fossilBuildingController = GameEngineController.getInstance().getFossilBuildingController();

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Ordering first approves the interactive action, then, for a non-empty quantity other
        // than "0" or ",", spends the resources before queueing the buildings, and finally tells
        // the hosting context that both fossil and general resources changed.
        buildButton.setOnClickListener(new OnOneClickListener() {
            @Override
            public void onOneClick(View v) {
                InteractiveController.getInstance().approveAction();
                String amount = quantity.getText().toString();

                if (!amount.isEmpty() && !amount.equals("0") && !amount.equals(",")) {
                    // Skips the order if the fragment is no longer attached.
                    if (isAdded()) {
                        KievanLog.user("FossilProductionDialog -> ordered " + amount + " of " + type);
                        fossilBuildingController.consumeResources(type, new BigInteger(amount));
                        fossilBuildingController.addBuildingToQueue(type, new BigInteger(amount));

                        Context context = GameEngineController.getContext();
                        if (context instanceof FossilResourcesUpdated) {
                            ((FossilResourcesUpdated)context).fossilResourcesUpdated();
                        }
                        if (context instanceof ResourcesUpdated) {
                            ((ResourcesUpdated)context).onResourcesUpdated();
                        }
                    }
                }
                // Runs whether or not an order was placed, so every press of build closes the
                // dialog.
                InteractiveController.getInstance().uiLoaded(null);
                dismiss();
            }
        });

        // Fills the zero defaults before the listener is attached; the "1" set further down then
        // triggers the listener to show the real cost of one building.
        setDefaultValues(gold, wood, woodContainer, stone, stoneContainer, perDay, perItem, totalTime, buildButton, type);

        quantity.addTextChangedListener(new TextChangedListener() {
            @Override
            public void afterTextChanged(Editable e) {
                // The listener can fire after the fragment is detached; without an activity the
                // colour and controller lookups are skipped.
                if (getActivity() == null || !isAdded()) {
                    return;
                }

                String amount = e.toString();

                if (!amount.isEmpty()) {
                    FossilBuildingController fbC = GameEngineController.getInstance().getFossilBuildingController();
                    PlayerCountry playerCountry = PlayerCountry.getInstance();

                    // A sawmill has no wood row and a quarry has no stone row, so those cost
                    // labels are neither computed nor shown for them.
                    if (!type.equals(FossilBuildingType.SAWMILL)) {
                        // The shown wood cost drops the fraction via toBigInteger, while the
                        // comparison below uses the full value; for example 12.7 needed shows "12"
                        // but is still red against a stock of 12.5.
                        String woodNeeded = String.valueOf(fbC.calculateWoodNeeded(type, new BigInteger(amount)).toBigInteger());
                        // Only changes the text when it differs, avoiding needless redraws.
                        if (!wood.getText().equals(woodNeeded)) {
                            wood.setText(woodNeeded);
                        }

                        if (fbC.calculateWoodNeeded(type, new BigInteger(amount)).compareTo(playerCountry.getFossilResources().getWood()) > 0) {
                            wood.setTextColor(ContextCompat.getColor(GameEngineController.getContext(), R.color.colorRed));
                        } else {
                            wood.setTextColor(ContextCompat.getColor(GameEngineController.getContext(), R.color.colorDarkGrey));
                        }
                    }

                    if (!type.equals(FossilBuildingType.QUARRY)) {
                        String stoneNeeded = String.valueOf(fbC.calculateStoneNeeded(type, new BigInteger(amount)).toBigInteger());
                        if (!stone.getText().equals(stoneNeeded)) {
                            stone.setText(stoneNeeded);
                        }

                        if (fbC.calculateStoneNeeded(type, new BigInteger(amount)).compareTo(playerCountry.getFossilResources().getStone()) > 0) {
                            stone.setTextColor(ContextCompat.getColor(GameEngineController.getContext(), R.color.colorRed));
                        } else {
                            stone.setTextColor(ContextCompat.getColor(GameEngineController.getContext(), R.color.colorDarkGrey));
                        }
                    }

                    // Gold cost is a whole number, so it is shown as is.
                    String goldNeeded = String.valueOf(fbC.calculateGoldNeeded(type, new BigInteger(amount)));
                    if (!gold.getText().equals(goldNeeded)) {
                        gold.setText(goldNeeded);
                    }

                    // The budget is rounded to the nearest whole unit before comparing; a budget
                    // of 99.5 becomes 100, so a cost of 100 stays dark grey.
                    if (fbC.calculateGoldNeeded(type, new BigInteger(amount)).compareTo(BigInteger.valueOf(Math.round(playerCountry.getMainResources().getBudget().doubleValue()))) > 0) {
                        gold.setTextColor(ContextCompat.getColor(GameEngineController.getContext(), R.color.colorRed));
                    } else {
                        gold.setTextColor(ContextCompat.getColor(GameEngineController.getContext(), R.color.colorDarkGrey));
                    }

                    totalTime.setText(String.valueOf(fbC.calculateDays(type, new BigInteger(amount))));

                    // The button follows calculateAffordable as a whole, independent of the
                    // per-resource colours above.
                    if (fbC.calculateAffordable(type, new BigInteger(amount))) {
                        if (enough != EnoughType.ENOUGH) {
                            buildButton.setEnabled(true);
                            buildButton.setText(R.string.build);
                            enough = EnoughType.ENOUGH;
                        }
                    } else {
                        if (enough != EnoughType.NOT_ENOGH_RESURS) {
                            buildButton.setEnabled(false);
                            buildButton.setText(R.string.not_enough_resources);
                            enough = EnoughType.NOT_ENOGH_RESURS;
                        }
                    }

                } else {
                    // An emptied field returns every label and the button to their defaults rather
                    // than parsing an empty string.
                    setDefaultValues(gold, wood, woodContainer, stone, stoneContainer, perDay, perItem, totalTime, buildButton, type);
                }
            }
        });

        // Prefills only an empty field, so restored text is kept; the cursor is placed after the
        // single digit.
        if (quantity.getText().toString().isEmpty()) {
            quantity.setText("1");
            quantity.setSelection(1);
        }

        maxQuantityButton.setOnClickListener(new OnOneClickListener() {
            @Override
            public void onOneClick(View v) {
                // Putting the maximum into the field lets the text listener recompute all costs
                // for it.
                quantity.setText(String.valueOf(fossilBuildingController.calculateMaxAmount(type)));
                quantity.setSelection(quantity.getText().toString().length());
                delayedReset();
            }
        });
    }

    /**
     * Resets the cost labels to zero in dark grey, hiding the wood row for sawmills and the stone
     * row for quarries, and shows daily output and days per single building. Daily output is base
     * production times one plus the bonus: a base of 10 with a bonus of 0.25 shows 12.50. It also
     * marks the build button enabled and sets enough to ENOUGH.
     */
    private void setDefaultValues(OpenSansTextView gold, OpenSansTextView wood, LinearLayout woodContainer, OpenSansTextView stone, LinearLayout stoneContainer, OpenSansTextView perDay, OpenSansTextView perItem, OpenSansTextView totalTime, OpenSansButton buildButton, FossilBuildingType type) {
        if (type.equals(FossilBuildingType.SAWMILL)) {
            wood.setVisibility(View.GONE);
            woodContainer.setVisibility(View.GONE);
        } else {
            wood.setText("0");
            wood.setTextColor(ContextCompat.getColor(GameEngineController.getContext(), R.color.colorDarkGrey));
        }

        if (type.equals(FossilBuildingType.QUARRY)) {
            stone.setVisibility(View.GONE);
            stoneContainer.setVisibility(View.GONE);
        } else {
            stone.setText("0");
            stone.setTextColor(ContextCompat.getColor(GameEngineController.getContext(), R.color.colorDarkGrey));
        }

        gold.setText("0");

        gold.setTextColor(ContextCompat.getColor(GameEngineController.getContext(), R.color.colorDarkGrey));

        FossilBuildingController fbC = GameEngineController.getInstance().getFossilBuildingController();
        PlayerCountry playerCountry = PlayerCountry.getInstance();

        FossilBuilding fossilBuilding = playerCountry.getFossilBuildingByType(type);
        // Multiplying by one leaves the value unchanged; the result is the building's base daily
        // production as a BigDecimal.
        BigDecimal production = new BigDecimal(fossilBuilding.getProductionPerDay()).multiply(BigDecimal.ONE);
        BigDecimal bonus = calculateBonus();

        production = production.add(production.multiply(bonus));

        // Half-even rounding to two places turns 12.345 into 12.34 and 12.355 into 12.36.
        perDay.setText(String.valueOf(production.setScale(2, BigDecimal.ROUND_HALF_EVEN)));
        perItem.setText(String.valueOf(fbC.calculateDays(type, BigInteger.ONE)));
        totalTime.setText("0");
        enough = EnoughType.ENOUGH;
        buildButton.setText(R.string.build);
        buildButton.setEnabled(true);
    }

    /**
     * Budget is rounded to the nearest whole unit through a double; wood and stone use half-even
     * rounding to whole units, so 2.5 shows 2 and 3.5 shows 4.
     */
    void updateCurrentResources() {
        resourceGoldCount.setText(String.valueOf(Math.round(PlayerCountry.getInstance().getMainResources().getBudget().doubleValue())));
        resourceWoodCount.setText(String.valueOf(PlayerCountry.getInstance().getFossilResources().getWood().setScale(0, BigDecimal.ROUND_HALF_EVEN)));
        resourceRockCount.setText(String.valueOf(PlayerCountry.getInstance().getFossilResources().getStone().setScale(0, BigDecimal.ROUND_HALF_EVEN)));
    }

    /**
     * Builds an additive bonus fraction: artisans contribute their count in units of 100000
     * (integer division truncates) divided by 100 at five decimals, then each coefficient from
     * research, both civilian-production laws and religion adds its excess over one. For 2,350,000
     * artisans and a research coefficient of 1.1 with the others at 1, the bonus is 0.23 + 0.1 =
     * 0.33.
     */
    private BigDecimal calculateBonus() {
        BigDecimal bonus = BigDecimal.valueOf(PlayerCountry.getInstance().getSegmentByType(PopulationSegmentType.ARTISANS).
                getCount().divide(new BigInteger("100000")).doubleValue());
        bonus = bonus.divide(BigDecimal.valueOf(100), 5, RoundingMode.HALF_UP)
                .add(GameEngineController.getInstance().getResearchController().getFossilCoeff().subtract(BigDecimal.ONE));
        // Intermediate values are logged after each group of terms is added.
        KievanLog.log("dayChangedEvent: bonus Fossil 1 " + bonus);

        LawsController law = GameEngineController.getInstance().getLawsController();
        bonus = bonus.add(law.getCivilianProductionAmountCoeff().subtract(BigDecimal.ONE))
                .add(law.getCivilianProductionSpeedCoeff().subtract(BigDecimal.ONE));
        KievanLog.log("dayChangedEvent: bonus Fossil 2 " + bonus);
        bonus = bonus.add(GameEngineController.getInstance().getReligionController().getProductionSpeedCoeff().subtract(BigDecimal.ONE));
        KievanLog.log("dayChangedEvent: bonus Fossil 3 " + bonus);
        return bonus;
    }

    @Override
    public void onDayChanged(Date date) {
        // Day changes can arrive after the dialog is detached, when its views must not be touched.
        if (getActivity() == null || !isAdded()) {
            return;
        }
        ((Activity) GameEngineController.getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updateCurrentResources();

                // The selection is saved first because setting the text moves the cursor.
                int end = quantity.getSelectionEnd();
                int start = quantity.getSelectionStart();
                // Setting the same text again re-runs the text listener against the updated resources
                quantity.setText(quantity.getText().toString());
                // If the text became shorter than the saved start, both ends are clamped to its
                // length so setSelection stays in range.
                if (quantity.length() < start) {
                    start = quantity.length();
                    if (start < end) {
                        end = start;
                    }
                }
                quantity.setSelection(end, start);
            }
        });
    }
}
