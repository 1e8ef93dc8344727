/*
 * Lets the player send a typed number of spies against a country, or against an invasion when an
 * invasion id is given, paying gold per spy. The per-spy price is fixed when the view is built,
 * from the target country's report time, and kept in spyCost. cost holds the running total shared
 * by the text watcher, the max button and the send button. Typing updates cost and blocks sending
 * more spies than are free, the max button fills in the largest affordable number, and sending
 * checks the budget, dispatches a Division, deducts the cost and saves the resources.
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
import com.garvavo.alternativehistory20tgcentury.controllers.SpiesController;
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

public class EspionageDialog extends BaseCloseableDialog {
    /**
     * Gold per spy for this target, set once in onCreateView.
     */
    private BigDecimal spyCost;
    /**
     * Total for the typed quantity; the watcher and the max button recompute it, and the send
     * button reads it.
     */
    private BigDecimal cost;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, "small", R.layout.dialog_espionage, true);
        // If the base class returned no view, the dialog closes itself and returns null.
        if (view == null) {
            dismiss();
            return null;
        }
        setCancelable(true);
        getDialog().setCanceledOnTouchOutside(true);

        // An invasion id of 0 means the country itself is the target; any other value targets that
        // invasion.
        final String countryName = getArguments().getString("CountryName");
        final int countryId = getArguments().getInt("CountryId");
        final int invasionId = getArguments().getInt("InvasionId");

        final OpenSansTextView costText;
        final OpenSansEditText quantity ;
        final OpenSansButton sendButton;
        ImageButton maxQuantityButton;

        final SpiesController spiesController = GameEngineController.getInstance().getSpiesController();

        int time = spiesController.getReportTime(countryId);
        // The price per spy depends on the report time of the given country.
        spyCost = spiesController.getCostPerSpy(time);

        HighlightController.getInstance().setImageViewListener(view.findViewById(R.id.resourceGoldIcon));

        OpenSansTextView countryNameView = view.findViewById(R.id.countryName);
        costText = view.findViewById(R.id.espionageCost);
        quantity = view.findViewById(R.id.quantity);
        // Removing the transformation method shows the typed digits as they are.
        quantity.setTransformationMethod(null);
        sendButton = view.findViewById(R.id.sendButton);
        maxQuantityButton = view.findViewById(R.id.maxQuantity);

        countryNameView.setText(countryName);
        cost = BigDecimal.ZERO;
        costText.setText(String.valueOf(cost));
        sendButton.setOnClickListener(new OnOneClickListener() {
            @Override
            public void onOneClick(View v) {
                String quantityString = quantity.getText().toString();
                String target = invasionId==0? countryName: "invasionId == "+ invasionId;
                // Only a positive whole number is sent; any other input, including empty text,
                // closes the dialog without sending.
                if (StringUtils.isNumeric(quantityString) && !quantityString.equals("0") && !quantityString.equals("")
                        && !quantityString.contains("-") &&  Integer.valueOf(quantityString) > 0) {

                    KievanLog.user("EspionageDialog -> sent "+quantityString+" spies against "+ target);
                    // The budget is cut to whole gold with intValue before the comparison, so a
                    // budget of 150.9 counts as 150, which still covers a cost of exactly 150.
                    String budgetFromCountry = String.valueOf(PlayerCountry.getInstance().getMainResources().getBudget().intValue());
                    BigDecimal budget = new BigDecimal(budgetFromCountry);

                    if (budget.compareTo(cost) >= 0) {

                        int reportTime = 0;
                        // For an invasion target, reportTime stays 0 and no report time is looked up.
                        if(invasionId==0){
                            reportTime = spiesController.getReportTime(countryId);
                        }


                        // The random day lies between 1 and the country's report time minus 1, and
                        // it is drawn from countryId even when the target is an invasion.
                        int day = RandomHelper.randomBetween(1, spiesController.getReportTime(countryId) - 1 );
                        // The division carries the typed quantity as a string, the report time (0
                        // for invasions) and the random day.
                        Division division = new Division(countryId, invasionId, quantityString, 1, reportTime, 0, day);
                        spiesController.sendDivision(division);

                        //budget
                        double currentBudget = PlayerCountry.getInstance().getMainResources().getBudget();
                        MainResources mainResources = PlayerCountry.getInstance().getMainResources();
                        // The full cost is deducted as a double from the unrounded budget, and the
                        // resources are saved right away.
                        mainResources.setBudget(currentBudget - Double.valueOf( cost.toString()));
                        new DatabaseRepositoryImpl().update(mainResources);

                        Context context = GameEngineController.getContext();
                        // Only a context that implements ResourcesUpdated is told to refresh.
                        if (context instanceof ResourcesUpdated) {
                            ((ResourcesUpdated) context).onResourcesUpdated();
                        }

                        dismiss();

                    }else{
                        // When gold falls short, an info event with the not-enough-gold message is
                        // raised and reset() is called instead of dismissing.
                        Bundle bundle = new Bundle();
                        bundle.putString("message1", getString(R.string.not_enough_gold));
                        GameEngineController.getInstance().onEvent(EventType.EVENT_INFO, bundle);
                        reset();
                    }
                } else {
                    dismiss();
                }
            }
        });
        quantity.addTextChangedListener(new TextChangedListener() {
            @Override
            public void afterTextChanged(Editable s) {
                String newText= s.toString();

                // Clearing the field sets the total back to 0 and re-enables sending.
                if(newText.isEmpty()){
                    cost = BigDecimal.ZERO;
                    costText.setText(String.valueOf(cost));
                    sendButton.setEnabled(true);
                    sendButton.setText(R.string.espionage_btn_title_send);
                }else if(StringUtils.isNumeric(newText)) {
                    BigInteger typedValue = new BigInteger(newText);
                    // Free spies are the SPIES population count minus those already working. For
                    // example, 10 spies with 4 working leave 6, so typing 7 disables the button
                    // and typing 6 sets cost to 6 × spyCost.
                    BigInteger spiesAvailable = PlayerCountry.getInstance()
                            .getSegmentByType(PopulationSegmentType.SPIES)
                            .getCount()
                            .subtract(spiesController.getWorkingSpies());

                    // Over the limit, the previous cost stays on screen; text that is not all
                    // digits changes nothing.
                    if (typedValue.compareTo(spiesAvailable) > 0) {
                        sendButton.setEnabled(false);
                        sendButton.setText(R.string.not_enough_resources);
                    }else{
                        sendButton.setEnabled(true);
                        sendButton.setText(R.string.espionage_btn_title_send);

                        cost = new BigDecimal(typedValue).multiply(spyCost);
                        costText.setText(String.valueOf(cost));
                    }
                }
            }
        });
        maxQuantityButton.setOnClickListener(new OnOneClickListener() {
            @Override
            public void onOneClick(View v) {
                // The upper bound comes from the controller's maximum, made non-negative, rounded
                // half-up to a whole number and capped at 999999999.
                BigDecimal unitsAvailable = new BigDecimal(spiesController.getMaxSpies()).abs().setScale(0, BigDecimal.ROUND_HALF_UP);
                BigDecimal maxCount = new BigDecimal("999999999");
                if(unitsAvailable.compareTo(maxCount)>=0){
                    unitsAvailable = maxCount;
                }
                BigDecimal affordableCount =BigDecimal.ZERO;
                // The affordable count is the whole-gold budget divided by spyCost, rounded down;
                // with a zero spyCost it stays 0.
                if(spyCost.compareTo(affordableCount)!=0){
                    affordableCount= new BigDecimal(String.valueOf(PlayerCountry.getInstance()
                            .getMainResources()
                            .getBudget()
                            .intValue()))
                            .divide(spyCost, 0, RoundingMode.DOWN);
                }
                BigDecimal count;

                // The smaller of the two is used. For example, a budget of 1000 at 30 per spy
                // affords 33, so with 50 spies available the field gets 33 and cost becomes 990.
                if (unitsAvailable.compareTo(affordableCount) >= 0) {
                    count = affordableCount;
                }else {
                    count = unitsAvailable;
                }
                // Setting the text also fires the watcher, which checks the count against free
                // spies; the cursor is then moved to the end, and cost is set directly from count.
                quantity.setText(String.valueOf(count));
                quantity.setSelection(quantity.getText().toString().length());
                cost = count.multiply(spyCost);
                costText.setText(String.valueOf(cost));
            }
        });
        return view;
    }
}
