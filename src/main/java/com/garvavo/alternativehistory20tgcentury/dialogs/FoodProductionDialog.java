/*
 * Runs a dialog where the player orders a quantity of one domestic building type, showing the
 * gold, wood and stone it costs, the days it takes and the output per day, and enabling the build
 * button only when the order is affordable. onCreateView reads the building type from the
 * arguments and hands it to configureDialog, which binds the views and attaches the click and text
 * listeners. Each edit of the quantity field reprices the order through
 * DomesticBuildingController, and the build button consumes resources and queues the order. While
 * registered with CalendarController, each day change refreshes the resource counts and re-prices
 * the current quantity.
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

import com.garvavo.alternativehistory20tgcentury.R;
import com.garvavo.alternativehistory20tgcentury.controllers.CalendarController;
import com.garvavo.alternativehistory20tgcentury.controllers.DomesticBuildingController;
import com.garvavo.alternativehistory20tgcentury.controllers.GameEngineController;
import com.garvavo.alternativehistory20tgcentury.controllers.HighlightController;
import com.garvavo.alternativehistory20tgcentury.controllers.InteractiveController;
import com.garvavo.alternativehistory20tgcentury.controllers.LawsController;
import com.garvavo.alternativehistory20tgcentury.enums.DomesticBuildingType;
import com.garvavo.alternativehistory20tgcentury.enums.EnoughType;
import com.garvavo.alternativehistory20tgcentury.enums.PopulationSegmentType;
import com.garvavo.alternativehistory20tgcentury.interfaces.CalendarOnDayChangedListener;
import com.garvavo.alternativehistory20tgcentury.interfaces.DomesticResourcesUpdated;
import com.garvavo.alternativehistory20tgcentury.interfaces.ResourcesUpdated;
import com.garvavo.alternativehistory20tgcentury.models.DomesticBuilding;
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

/**
 * Listens for day changes so the shown stock and costs follow the running game without the player
 * typing again.
 */
public class FoodProductionDialog extends BaseCloseableDialog implements CalendarOnDayChangedListener {

    /**
     * Its text is passed straight to new BigInteger by the listeners, so only whole-number text is
     * priced or ordered.
     */
    private OpenSansEditText quantity;
    private OpenSansTextView resourceGoldCount;
    private OpenSansTextView resourceWoodCount;
    private OpenSansTextView resourceRockCount;

    /**
     * Last state written to the build button, kept so the text watcher only touches the button
     * when affordability actually flips.
     */
    private EnoughType enough;

    public FoodProductionDialog() {
        // EMPTY_ENOUGH equals neither state the watcher assigns, so until setDefaultValues or the
        // watcher sets a state, the first affordability check always updates the button.
        enough = EnoughType.EMPTY_ENOUGH;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration happens on every resume but removal waits until onDestroyView, so day
        // updates keep arriving while the dialog is paused; onDayChanged guards with isAdded.
        CalendarController.getInstance().addOnDayChangedListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onResume so the controller stops calling into a dialog
        // whose views are gone.
        CalendarController.getInstance().removeOnDayChangedListener(this);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root;

        // At interactive step 0 the dialog can be closed by back or an outside touch; at any other
        // step it stays open until one of its buttons dismisses it, and the base class receives
        // true or false to match.
        if(InteractiveController.getInstance().getStep() == 0) {
            root = super.onCreateView(inflater, "large", R.layout.dialog_production,true);
            // A null root from the base class means no layout was built, so the dialog closes
            // itself and returns nothing to show.
            if (root == null) {
                dismiss();
                return null;
            }

            this.setCancelable(true);
            this.getDialog().setCanceledOnTouchOutside(true);

        } else {
            root = super.onCreateView(inflater, "large", R.layout.dialog_production,false);
            if (root == null) {
                dismiss();
                return null;
            }

            this.setCancelable(false);
            this.getDialog().setCanceledOnTouchOutside(false);
        }


        // The caller must store the building type under this key; the same type is captured by
        // every listener set up in configureDialog.
        DomesticBuildingType buildingType = (DomesticBuildingType) getArguments().getSerializable("DomesticBuildingType");
        configureDialog(buildingType, root);

        // Called after all listeners are attached, so InteractiveController receives the fully
        // configured view tree.
        InteractiveController.getInstance().uiLoaded((ViewGroup) root);

        return root;
    }

    /**
     * Order matters: the resource fields are bound before they are filled, defaults are set before
     * the text watcher exists, and the initial "1" is written after it, so the first display is
     * priced for one item.
     */
    private void configureDialog(final DomesticBuildingType type, View root) {
        final OpenSansTextView goldNeeded = root.findViewById(R.id.goldNeeded);
        final OpenSansTextView woodNeeded = root.findViewById(R.id.woodNeed);
        final OpenSansTextView stoneNeeded = root.findViewById(R.id.stoneNeeded);
        final OpenSansTextView perDay = root.findViewById(R.id.perDay);
        final OpenSansTextView perItem = root.findViewById(R.id.perItem);
        final OpenSansTextView totalTime = root.findViewById(R.id.totalTime);
        OpenSansButton cancelButton = root.findViewById(R.id.cancelButton);
        final OpenSansButton buildButton = root.findViewById(R.id.buildButton);
        quantity = root.findViewById(R.id.quantity);
        // Clearing the transformation method shows the typed digits without any transformation
        // applied to the text.
        quantity.setTransformationMethod(null);
        ImageButton maxAmount = root.findViewById(R.id.maxQuantity);
        HighlightController hc = HighlightController.getInstance();
        hc.setImageViewListener(root.findViewById(R.id.resourceGoldIcon));
        hc.setImageViewListener(root.findViewById(R.id.resourceWoodIcon));
        hc.setImageViewListener(root.findViewById(R.id.resourceRockIcon));
        resourceGoldCount = root.findViewById(R.id.resourceGoldCount);
        resourceWoodCount = root.findViewById(R.id.resourceWoodCount);
        resourceRockCount = root.findViewById(R.id.resourceRockCount);

        // Fills the three stock counters bound just above; calling it before they are assigned
        // would write into null fields.
        updateCurrentResources();

        final DomesticBuildingController domesticBuildingController = GameEngineController.getInstance().getDomesticBuildingController();

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        buildButton.setOnClickListener(new OnOneClickListener() {
            @Override
            public void onOneClick(View v) {
                // Runs before the amount check, so a click is reported as approved even when
                // nothing ends up ordered.
                InteractiveController.getInstance().approveAction();

                String amount = quantity.getText().toString();
                // "0" and a lone separator or minus sign are not ordered. The amount must parse as
                // a BigInteger here.
                if (!amount.isEmpty() && !amount.equals("0") && !amount.equals(",") && !amount.equals(".") && !amount.equals("-") && isAdded()) {
                    KievanLog.user("FoodProductionDialog -> ordered " + amount + " of " + type);
                    // Resources are taken before the order is queued, and both calls receive the
                    // same amount; for "12" both get 12.
                    domesticBuildingController.consumeResources(type, new BigInteger(amount));
                    domesticBuildingController.addBuildingToQueue(type, new BigInteger(amount));
                    // The hosting context is told about both domestic and general resource
                    // changes, but only for the listener interfaces it implements.
                    Context context = GameEngineController.getContext();
                    if (context instanceof DomesticResourcesUpdated) {
                        ((DomesticResourcesUpdated) context).domesticResourcesUpdated();
                    }
                    if (context instanceof ResourcesUpdated) {
                        ((ResourcesUpdated) context).onResourcesUpdated();
                    }
                }
                // Runs whether or not an order was placed, so the interactive state is cleared and
                // the dialog closes on every build click.
                InteractiveController.getInstance().uiLoaded(null);
                dismiss();
            }
        });

        // Done before the watcher is added, so these default writes do not trigger repricing.
        setDefaultValues(goldNeeded, woodNeeded, stoneNeeded, perDay, perItem, totalTime, buildButton, type);

        quantity.addTextChangedListener(new TextChangedListener() {
            @Override
            public void afterTextChanged(Editable editable) {
                String amount = editable.toString();
                // Unlike the build check, "0" is not excluded here, so zero is priced through the
                // controller like any other amount; empty text or a lone separator or minus sign
                // restores the defaults instead.
                if (!amount.isEmpty() && !amount.equals(",") && !amount.equals(".") && !amount.equals("-") && isAdded()) {

                    PlayerCountry playerCountry = PlayerCountry.getInstance();

                    // Wood and stone costs are decimals cut to whole numbers only for display,
                    // while the colour check below compares the full decimal; a cost of 12.7
                    // against 12.5 wood shows "12" in red.
                    String value = String.valueOf(domesticBuildingController.calculateWoodNeeded(type, new BigInteger(amount)).toBigInteger());
                    // Text is written only when it differs, avoiding redundant redraws on every
                    // keystroke.
                    if (!woodNeeded.getText().equals(value)) {
                        woodNeeded.setText(value);
                    }

                    if (domesticBuildingController.calculateWoodNeeded(type, new BigInteger(amount)).compareTo(playerCountry.getFossilResources().getWood()) > 0) {
                        woodNeeded.setTextColor(ContextCompat.getColor(GameEngineController.getContext(), R.color.colorRed));
                    } else {
                        woodNeeded.setTextColor(ContextCompat.getColor(GameEngineController.getContext(), R.color.colorDarkGrey));
                    }

                    value = String.valueOf(domesticBuildingController.calculateStoneNeeded(type, new BigInteger(amount)).toBigInteger());
                    if (!stoneNeeded.getText().equals(value)) {
                        stoneNeeded.setText(value);
                    }

                    if (domesticBuildingController.calculateStoneNeeded(type, new BigInteger(amount)).compareTo(playerCountry.getFossilResources().getStone()) > 0) {
                        stoneNeeded.setTextColor(ContextCompat.getColor(GameEngineController.getContext(), R.color.colorRed));
                    } else {
                        stoneNeeded.setTextColor(ContextCompat.getColor(GameEngineController.getContext(), R.color.colorDarkGrey));
                    }

                    // Gold cost is shown as returned, without truncation, and is compared below as
                    // a BigInteger.
                    value = String.valueOf(domesticBuildingController.calculateGoldNeeded(type, new BigInteger(amount)));
                    if (!goldNeeded.getText().equals(value)) {
                        goldNeeded.setText(value);
                    }

                    // The budget is rounded with Math.round before comparing, so a budget of 99.5
                    // becomes 100 and a cost of 100 still shows grey.
                    if (domesticBuildingController.calculateGoldNeeded(type, new BigInteger(amount)).compareTo(new BigInteger(String.valueOf(Math.round(playerCountry.getMainResources().getBudget().doubleValue())))) > 0) {
                        goldNeeded.setTextColor(ContextCompat.getColor(GameEngineController.getContext(), R.color.colorRed));
                    } else {
                        goldNeeded.setTextColor(ContextCompat.getColor(GameEngineController.getContext(), R.color.colorDarkGrey));
                    }


                    value = String.valueOf(domesticBuildingController.calculateDays(type, new BigInteger(amount)));
                    if (!totalTime.getText().equals(value)) {
                        totalTime.setText(value);
                    }

                    // The button follows calculateAffordable alone, independent of the three
                    // colour checks above.
                    if (domesticBuildingController.calculateAffordable(type, new BigInteger(amount))) {
                        if (enough != EnoughType.ENOUGH) {
                            buildButton.setEnabled(true);
                            buildButton.setText(R.string.build);
                            enough = EnoughType.ENOUGH;
                        }
                    } else {
                        if (enough != EnoughType.NOT_ENOGH_LIMIT) {
                            buildButton.setEnabled(false);
                            buildButton.setText(R.string.not_enough_resources);
                            enough = EnoughType.NOT_ENOGH_LIMIT;
                        }
                    }
                } else {
                    setDefaultValues(goldNeeded, woodNeeded, stoneNeeded, perDay, perItem, totalTime, buildButton, type);
                }
            }
        });

        // On first creation the field is empty; writing "1" fires the watcher so the dialog opens
        // priced for one item, with the cursor placed after the digit.
        if (quantity.getText().toString().isEmpty()) {
            quantity.setText("1");
            quantity.setSelection(1);
        }

        maxAmount.setOnClickListener(new OnOneClickListener() {
            @Override
            public void onOneClick(View v) {
                // The maximum is cut to a whole number, so 7.9 becomes "7"; setting the text fires
                // the watcher, which reprices and updates the button.
                quantity.setText(String.valueOf(domesticBuildingController.calculateMaxAmount(type).toBigInteger()));
                quantity.setSelection(quantity.getText().toString().length());
                delayedReset();
            }
        });
    }

    private void setDefaultValues(OpenSansTextView goldNeeded, OpenSansTextView woodNeeded, OpenSansTextView stoneNeeded, OpenSansTextView perDay, OpenSansTextView perItem, OpenSansTextView totalTime, OpenSansButton buildButton, DomesticBuildingType type) {
        // When the fragment is not attached nothing is reset and the enough state keeps its
        // previous value.
        if (getActivity() != null && isAdded()) {

            woodNeeded.setText("0");
            woodNeeded.setTextColor(ContextCompat.getColor(GameEngineController.getContext(), R.color.colorDarkGrey));
            stoneNeeded.setText("0");
            stoneNeeded.setTextColor(ContextCompat.getColor(GameEngineController.getContext(), R.color.colorDarkGrey));
            goldNeeded.setText("0");
            goldNeeded.setTextColor(ContextCompat.getColor(GameEngineController.getContext(), R.color.colorDarkGrey));

            DomesticBuildingController domesticBuildingController = GameEngineController.getInstance().getDomesticBuildingController();

            DomesticBuilding building = PlayerCountry.getInstance().getDomesticBuildingByType(type);

            // Output per day is the building's base production times one plus the bonus; base 10
            // with bonus 0.15 shows 11.50, rounded half-even to two places.
            BigDecimal valuePerDay = new BigDecimal(building.getProductionPerDay()).multiply(BigDecimal.ONE);
            valuePerDay = valuePerDay.add(valuePerDay.multiply(calculateBonus()));
            perDay.setText(String.valueOf(valuePerDay.setScale(2, RoundingMode.HALF_EVEN)));

            // The default total time is for a single item, matching the "1" the field starts with.
            totalTime.setText(String.valueOf(domesticBuildingController.calculateDays(type, BigInteger.ONE)));
            perItem.setText("0");

            // Marking the state as ENOUGH with the button enabled means the watcher writes to the
            // button again only once an amount becomes unaffordable.
            enough = EnoughType.ENOUGH;

            buildButton.setText(R.string.build);
            buildButton.setEnabled(true);
        }
    }

    /**
     * The budget is rounded with Math.round, while wood and stone round half-even to whole units,
     * so 2.5 shows 2 and 3.5 shows 4.
     */
    void updateCurrentResources() {
        resourceGoldCount.setText(String.valueOf(Math.round(PlayerCountry.getInstance().getMainResources().getBudget().doubleValue())));
        resourceWoodCount.setText(String.valueOf(PlayerCountry.getInstance().getFossilResources().getWood().setScale(0, RoundingMode.HALF_EVEN)));
        resourceRockCount.setText(String.valueOf(PlayerCountry.getInstance().getFossilResources().getStone().setScale(0, RoundingMode.HALF_EVEN)));
    }

    private BigDecimal calculateBonus() {
        // The peasant count is divided by 100000 with integer division, dropping the remainder,
        // and the result is divided by 100 to five places; 2,350,000 peasants give 23 and then a
        // bonus of 0.23000.
        double peasantPercent = PlayerCountry.getInstance().getSegmentByType(PopulationSegmentType.PEASANTS).getCount().divide(new BigInteger(String.valueOf(100000))).doubleValue();
        BigDecimal bonus = BigDecimal.valueOf(peasantPercent).divide(BigDecimal.valueOf(100), 5, RoundingMode.HALF_UP);

        // Each coefficient adds only its excess over one, so research 1.10 adds 0.10; the
        // research, law and religion terms are summed, not multiplied.
        bonus = bonus.add(GameEngineController.getInstance().getResearchController().getFoodCoeff().subtract(BigDecimal.ONE));

        KievanLog.log("dayChangedEvent: bonus Domestic 1 " + bonus);

        LawsController lawsController = GameEngineController.getInstance().getLawsController();
        bonus = bonus.add(lawsController.getCivilianProductionAmountCoeff().subtract(BigDecimal.ONE));
        bonus = bonus.add(lawsController.getCivilianProductionSpeedCoeff().subtract(BigDecimal.ONE));

        KievanLog.log("dayChangedEvent: bonus Domestic 2 " + bonus);

        bonus = bonus.add(GameEngineController.getInstance().getReligionController().getProductionSpeedCoeff().subtract(BigDecimal.ONE));

        KievanLog.log("dayChangedEvent: bonus Domestic 3 " + bonus);
        return bonus;
    }

    @Override
    public void onDayChanged(Date newDate) {
        // The work is posted through the activity returned by GameEngineController.getContext,
        // which must be an Activity for this cast to succeed.
        if (getActivity() != null && isAdded()) {
            ((Activity) GameEngineController.getContext()).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    updateCurrentResources();

                    // The selection is saved first because replacing the text moves the cursor,
                    // and it is restored afterwards, limited to the text length.
                    int end = quantity.getSelectionEnd();
                    int start = quantity.getSelectionStart();
                    // re-setting the text re-runs the listener so the costs reflect the new day's resources
                    quantity.setText(quantity.getText().toString());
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
}
