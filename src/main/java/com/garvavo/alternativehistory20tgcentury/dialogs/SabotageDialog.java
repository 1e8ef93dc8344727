/*
 * Lets the player pick how many saboteurs to send to the country named in the arguments, shows the
 * gold price, and dispatches them as a Division through the SaboteurController. The per-saboteur
 * price is fixed at creation from the controller's report time for the target. The text watcher
 * and the max button both update the shared cost field from that price, and the Send handler
 * charges that cost. Send first checks the controller's cooldown, then the entered count, then
 * whether the budget's whole part covers the cost; on success it subtracts the cost from the
 * budget and stores the result.
 */
package com.garvavo.alternativehistory20tgcentury.dialogs;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.NonNull;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.garvavo.alternativehistory20tgcentury.R;
import com.garvavo.alternativehistory20tgcentury.controllers.GameEngineController;
import com.garvavo.alternativehistory20tgcentury.controllers.HighlightController;
import com.garvavo.alternativehistory20tgcentury.controllers.SaboteurController;
import com.garvavo.alternativehistory20tgcentury.enums.EventType;
import com.garvavo.alternativehistory20tgcentury.enums.PopulationSegmentType;
import com.garvavo.alternativehistory20tgcentury.interfaces.ResourcesUpdated;
import com.garvavo.alternativehistory20tgcentury.models.Division;
import com.garvavo.alternativehistory20tgcentury.models.MainResources;
import com.garvavo.alternativehistory20tgcentury.models.PlayerCountry;
import com.garvavo.alternativehistory20tgcentury.repository.DatabaseRepositoryImpl;
import com.garvavo.alternativehistory20tgcentury.utils.KievanLog;
import com.garvavo.alternativehistory20tgcentury.utils.OnOneClickListener;
import com.garvavo.alternativehistory20tgcentury.utils.RandomHelper;
import com.garvavo.alternativehistory20tgcentury.utils.TextChangedListener;
import com.garvavo.alternativehistory20tgcentury.widgets.OpenSansButton;
import com.garvavo.alternativehistory20tgcentury.widgets.OpenSansEditText;
import com.garvavo.alternativehistory20tgcentury.widgets.OpenSansTextView;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;

import org.apache.commons.lang3.StringUtils;

public class SabotageDialog extends BaseCloseableDialog {
    /**
     * Price for the count last priced by the watcher or the max button; Send charges this value
     * rather than one recomputed from the field.
     */
    private BigDecimal cost;
    /**
     * Per-saboteur price, set once in onCreateView.
     */
    private BigDecimal saboteurCost;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Uses the small variant; a null view dismisses the dialog at once.
        View view = super.onCreateView(inflater, "small", R.layout.dialog_sabotage, true);
        if (view == null) {
            dismiss();
            return null;
        }
        setCancelable(true);
        getDialog().setCanceledOnTouchOutside(true);

        final String name = getArguments().getString("CountryName");
        final int countryId = getArguments().getInt("CountryId");
        // The price depends on the report time for this countryId and is not recomputed while the
        // dialog is open.
        saboteurCost = GameEngineController.getInstance().getSaboteurController().getCostPerSaboteur(GameEngineController.getInstance().getSaboteurController().getReportTime(countryId));
        HighlightController.getInstance().setImageViewListener( view.findViewById(R.id.resourceGoldIcon));
        OpenSansTextView countryName = view.findViewById(R.id.countryName);
        countryName.setText(name);
        final OpenSansTextView costText = view.findViewById(R.id.sabotageCost);
        cost = BigDecimal.ZERO;
        costText.setText(String.valueOf(cost));

        final OpenSansEditText quantity = view.findViewById(R.id.quantity);
        // Clearing the transformation method shows the typed text exactly as entered.
        quantity.setTransformationMethod(null);

        final OpenSansButton sendButton = view.findViewById(R.id.sendButton);
        ImageButton maxQuantityButton = view.findViewById(R.id.maxQuantity);

        final SaboteurController saboteurController = GameEngineController.getInstance().getSaboteurController();
        sendButton.setOnClickListener(new OnOneClickListener() {
            @Override
            public void onOneClick(View v) {
                // While a cooldown is running, Send ignores the entered count, closes the dialog
                // and raises SABOTAGE_INFO with no arguments.
                if (saboteurController.getCooldownTime() > 0 ){
                    dismiss();
                    GameEngineController.getInstance().onEvent(EventType.SABOTAGE_INFO, null);
                }else {
                    String quantityValue = quantity.getText().toString();
                    // Only a digit string whose int value is above zero passes: "007" passes as 7,
                    // "00" fails because its value is 0, and empty or signed input fails
                    // isNumeric. A failing entry just closes the dialog.
                    if (StringUtils.isNumeric(quantityValue) && !quantityValue.equals("0") && !quantityValue.equals("") && !quantityValue.contains("-") && Integer.valueOf(quantityValue) > 0) {
                    KievanLog.user("SabotageDialog -> sent " + quantityValue + " saboteurs to " + name);
                    // The budget is truncated to an int before the comparison, so 99.9 gold counts
                    // as 99 and cannot pay a cost of 99.5.
                    String balance = String.valueOf(PlayerCountry.getInstance().getMainResources().getBudget().intValue());
                    BigDecimal gold = new BigDecimal(balance);
                        if (gold.compareTo(cost) >= 0) {
                            int time = saboteurController.getReportTime(countryId);
                            // The start value is drawn at random from 1 up to one less than the
                            // report time, while time is the full report time; the count is passed
                            // on as the typed string.
                            int start = RandomHelper.randomBetween(1, saboteurController.getReportTime(countryId) - 1);
                            Division division = new Division(countryId, 0, quantityValue, 1, time, 30, start);
                            saboteurController.sendDivision(division);

                            // The deduction uses the full budget, not the truncated figure. The
                            // updated resources are written through the repository before the host
                            // is told to refresh.
                            double budget = PlayerCountry.getInstance().getMainResources().getBudget();
                            MainResources resources = PlayerCountry.getInstance().getMainResources();
                            resources.setBudget(budget - Double.valueOf(cost.toString()));
                            new DatabaseRepositoryImpl().update(resources);

                            Context context = GameEngineController.getContext();
                            if (context instanceof ResourcesUpdated) {
                                ((ResourcesUpdated) context).onResourcesUpdated();
                            }
                            dismiss();
                        } else {
                            // When gold is short, an info event carries the not_enough_gold text
                            // and the dialog stays open.
                            Bundle args = new Bundle();
                            args.putString("message1", getString(R.string.not_enough_gold));
                            GameEngineController.getInstance().onEvent(EventType.EVENT_INFO, args);
                            reset();
                        }
                    } else {
                        dismiss();
                    }
                }
            }
        });

        // Reprices the order on each edit of the quantity field.
        quantity.addTextChangedListener(new TextChangedListener() {
            @Override
            public void afterTextChanged(Editable text) {
                String value = text.toString();
                // Clearing the field resets the cost to 0 and re-enables Send with its normal
                // title.
                if(value.isEmpty()){
                    cost = BigDecimal.ZERO;
                    costText.setText(String.valueOf(cost));
                    sendButton.setEnabled(true);
                    sendButton.setText(R.string.espionage_btn_title_send);
                    return;
                }
                // Non-numeric text changes nothing, so the last cost and button state remain.
                if (StringUtils.isNumeric(value)) {
                   BigInteger quantityValue = new BigInteger(value);
                    // Available saboteurs are the SABOTEURS segment count minus those already
                    // working. With 10 saboteurs and 4 working, typing 7 disables Send, while
                    // typing 6 sets the cost to 6 × saboteurCost.
                    if(quantityValue
                            .compareTo(PlayerCountry
                                    .getInstance()
                                    .getSegmentByType(PopulationSegmentType.SABOTEURS)
                                    .getCount().subtract(saboteurController.getWorkingSaboteurs())) > 0){
                        // While Send is disabled, the cost keeps its previous value.
                        sendButton.setEnabled(false);
                        sendButton.setText(R.string.not_enough_resources);
                    }else{
                        sendButton.setEnabled(true);
                        sendButton.setText(R.string.espionage_btn_title_send);
                        cost = new BigDecimal(quantityValue).multiply(saboteurCost);
                        costText.setText(String.valueOf(cost));
                    }
                }
            }
        });

        maxQuantityButton.setOnClickListener(new OnOneClickListener() {
            @Override
            public void onOneClick(View v) {
                // The controller's maximum is made non-negative and rounded half-up to a whole
                // number before it is capped.
                BigDecimal maxNumberSent = new BigDecimal(saboteurController.getMaxSaboteurs()).abs().setScale(0, BigDecimal.ROUND_HALF_UP);
                //cap the value so it still fits an int
                if (maxNumberSent.compareTo(new BigDecimal("999999999")) >= 0) {
                    maxNumberSent = new BigDecimal("999999999");
                }
                final BigDecimal affordableCount;
                if(saboteurCost.compareTo(BigDecimal.ZERO) != 0) {
                    // The affordable count is the int budget divided by the unit cost, rounded down
                    // to a whole number. For example, 550 / 100 gives 5. A zero unit cost makes the
                    // affordable count 0.
                    affordableCount = new BigDecimal(String.valueOf(PlayerCountry.getInstance().getMainResources().getBudget().intValue())).divide(saboteurCost, 0, RoundingMode.DOWN);
                } else {
                    affordableCount = BigDecimal.ZERO;
                }
                // The smaller of the two wins: a maximum of 12 with 5 affordable fills in 5.
                maxNumberSent = (maxNumberSent.compareTo(affordableCount) >= 0)
                        ? affordableCount
                        : maxNumberSent;

                // Setting the text also fires the watcher; the cursor is then moved to the end of
                // the text.
                quantity.setText(String.valueOf(maxNumberSent));
                quantity.setSelection(quantity.getText().toString().length());
                // The cost is also set here directly from the chosen count.
                cost = maxNumberSent.multiply(saboteurCost);
                costText.setText(String.valueOf(cost));
                delayedReset();
            }
        });

        return view;
    }
}
