/*
 * Confirmation dialog for buying goods from another country. It reads the offer from its
 * arguments, builds a message with the price and an arrival date, and enables the yes button only
 * when the player's budget covers the price. From onResume until onDestroyView it listens for day
 * changes from CalendarController. On each day change it re-checks the budget and enables or
 * disables the yes button, with enoughGold recording which state the button is in. Accepting the
 * offer raises the relationship with the seller, calls TradeController.buyDeal and closes the
 * dialog. It returns early, without closing, when the goods are a military type and an embargo on
 * munition trade is refused.
 */
package com.garvavo.alternativehistory20tgcentury.dialogs;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import androidx.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garvavo.alternativehistory20tgcentury.R;
import com.garvavo.alternativehistory20tgcentury.controllers.CalendarController;
import com.garvavo.alternativehistory20tgcentury.controllers.GameEngineController;
import com.garvavo.alternativehistory20tgcentury.controllers.MeetingsController;
import com.garvavo.alternativehistory20tgcentury.controllers.TradeController;
import com.garvavo.alternativehistory20tgcentury.enums.MeetingsType;
import com.garvavo.alternativehistory20tgcentury.enums.MilitaryBuildingType;
import com.garvavo.alternativehistory20tgcentury.interfaces.CalendarOnDayChangedListener;
import com.garvavo.alternativehistory20tgcentury.models.Country;
import com.garvavo.alternativehistory20tgcentury.models.MainResources;
import com.garvavo.alternativehistory20tgcentury.models.PlayerCountry;
import com.garvavo.alternativehistory20tgcentury.utils.KievanLog;
import com.garvavo.alternativehistory20tgcentury.utils.OnOneClickListener;
import com.garvavo.alternativehistory20tgcentury.utils.ResByName;
import com.garvavo.alternativehistory20tgcentury.widgets.OpenSansButton;
import com.garvavo.alternativehistory20tgcentury.widgets.OpenSansTextView;

import java.util.Date;
import java.util.Locale;

public class ConfirmationTradeOfferDialog extends BaseCloseableDialog implements CalendarOnDayChangedListener {

    private int countryId;
    private String type;
    private String quantity;
    private String price;
    private Country country;
    private MainResources mainResources;
    /**
     * Mirrors the yes button's state so that onDayChanged changes the button only when
     * affordability actually flips.
     */
    private boolean enoughGold;
    /**
     * The parsed price, compared against the budget both when the dialog is created and on every
     * day change.
     */
    private double goldNeeded;
    private OpenSansButton yesButton;

    @Override
    public void onResume() {
        super.onResume();
        CalendarController.getInstance().addOnDayChangedListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here stops day callbacks from updating yesButton after its view has been
        // destroyed.
        CalendarController.getInstance().removeOnDayChangedListener(this);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The base class builds a small closeable frame around the confirmation layout; if it
        // returns null, the dialog closes itself and supplies no view.
        View v = super.onCreateView(inflater, "small", R.layout.dialog_confirmation, true);
        if (v == null) {
            dismiss();
            return null;
        }

        Bundle bundle = getArguments();
        Context context = GameEngineController.getContext();

        // Quantity and price arrive as strings; only the price is parsed, so a null or non-numeric
        // price makes Double.valueOf throw.
        countryId = bundle.getInt("countryId");
        type = bundle.getString("type");
        quantity = bundle.getString("quantity");
        price = bundle.getString("price");

        country = GameEngineController.getInstance().
                getCountriesController().getCountryById(countryId);
        mainResources = PlayerCountry.getInstance().getMainResources();
        String countryTitle = bundle.getString("country");
        // The resource key uses the English locale for lowercasing so that it does not change on
        // other device locales, for example type "Wheat" gives "production_wheat".
        String productTitle = ResByName.stringByName("production_" + type.toLowerCase(Locale.ENGLISH),
                context.getPackageName(), context);
        goldNeeded = Double.valueOf(price);
        // For example, price "150" against a budget of 120 gives goldNeeded 150.0 and enoughGold
        // false, so the button starts disabled; an equal budget counts as enough.
        enoughGold = goldNeeded <= mainResources.getBudget();

        String time = getString(R.string.trade_title_date);
        String arrival = GameEngineController.getInstance().getCaravanController()
                .getArrivalDate(country.getTravellingDays() / 4);

        String confirmDealMessage = GameEngineController.getContext().getResources().
                getString(R.string.confirmation_dialog_message_deal_offer,
                        countryTitle, quantity, productTitle, price, time, arrival);

        OpenSansTextView confirmationMessage = v.findViewById(R.id.confirmationMessage);
        confirmationMessage.setText(confirmDealMessage);

        OpenSansButton noButton = v.findViewById(R.id.noButton);
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        yesButton = v.findViewById(R.id.yesButton);
        // When gold is short, no click listener is attached here; onDayChanged attaches one if the
        // budget later covers the price.
        if (!enoughGold) {
            yesButton.setEnabled(false);
            yesButton.setText(context.getString(R.string.not_enough_gold));
        } else {
            yesButton.setOnClickListener(new OnOneClickListener() {
                @Override
                public void onOneClick(View v) {
                    makeBuyDeal();
                }
            });
        }

        return v;
    }

    private void makeBuyDeal() {
        // Goods whose type parses as a MilitaryBuildingType are blocked when the embargo meeting
        // refuses munition trade. The method then returns without buying or dismissing, so the
        // dialog stays open.
        if (MilitaryBuildingType.fromString(type) != null && MeetingsController.getInstance().refuses(MeetingsType.EMBARGO_MUNITION_TRADE)) {
            return;
        }
        KievanLog.user("ConfirmationTradeOfferDialog -> agreed to buy " + quantity + " of " + type + " for " + price + " from " + country.getName());

        if (country != null) {
            // Accepting also raises the relationship with the seller by 0.5.
            country.setRelationship(country.getRelationship() + 0.5);
        }
        // Only the country id, the type and the quantity are passed to buyDeal.
        TradeController.getInstance().buyDeal(countryId, type, quantity);

        dismiss();
    }

    @Override
    public void onDayChanged(Date date) {
        // The context is cast to Activity so that the button changes can be posted to the UI
        // thread, whichever thread delivers the day change.
        Context context = GameEngineController.getContext();
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                KievanLog.log("TradeOfferDialog onDayChanged listener worked");

                // The two branches fire only on a change of state. For example, with goldNeeded
                // 150, a budget rising from 120 to 160 enables the button, and a later drop to 100
                // disables it again.
                if (!enoughGold && mainResources.getBudget() >= goldNeeded) {
                    KievanLog.log("TradeOfferDialog onDayChanged yes button enabled");

                    yesButton.setEnabled(true);
                    // A listener is attached here because none was set when the dialog opened
                    // short of gold; after each disable and enable cycle the new listener replaces
                    // the previous one.
                    yesButton.setOnClickListener(new OnOneClickListener() {
                        @Override
                        public void onOneClick(View v) {
                            makeBuyDeal();
                        }
                    });
                    yesButton.setText(R.string.confirmation_dialog_btn_title_yes);
                    enoughGold = true;
                } else if (enoughGold && mainResources.getBudget() < goldNeeded) {
                    KievanLog.log("TradeOfferDialog onDayChanged yes button disabled");

                    // The click listener is left in place, since a disabled button does not
                    // deliver clicks.
                    yesButton.setEnabled(false);
                    yesButton.setText(R.string.not_enough_gold);
                    enoughGold = false;
                }
            }
        });
    }
}
