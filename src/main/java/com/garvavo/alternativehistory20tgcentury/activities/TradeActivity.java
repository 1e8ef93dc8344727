/*
 * Rebuilds the whole row list from TradeController on every resume and every trade update: first
 * one row per open deal, then one row per tradable good. Each row is a text with a button. Buy
 * buttons open ConfirmationTradeOfferDialog with the deal's details, and sell buttons open a
 * ConfirmationDialog whose stored action sells a lot through the controller. The activity keeps no
 * trade state, only the list view.
 */
package com.garvavo.alternativehistory20tgcentury.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.garvavo.alternativehistory20tgcentury.R;
import com.garvavo.alternativehistory20tgcentury.controllers.GameEngineController;
import com.garvavo.alternativehistory20tgcentury.controllers.TradeController;
import com.garvavo.alternativehistory20tgcentury.dialogs.ConfirmationDialog;
import com.garvavo.alternativehistory20tgcentury.dialogs.ConfirmationTradeOfferDialog;
import com.garvavo.alternativehistory20tgcentury.interfaces.OnTradeClickListener;
import com.garvavo.alternativehistory20tgcentury.interfaces.ResourceClickListener;
import com.garvavo.alternativehistory20tgcentury.interfaces.TradeDealsUpdated;
import com.garvavo.alternativehistory20tgcentury.models.PlayerCountry;
import com.garvavo.alternativehistory20tgcentury.models.TradeDeal;
import com.garvavo.alternativehistory20tgcentury.utils.BundleUtil;
import com.garvavo.alternativehistory20tgcentury.utils.KievanLog;
import com.garvavo.alternativehistory20tgcentury.utils.ResByName;
import com.garvavo.alternativehistory20tgcentury.utils.StorageListener;
import com.garvavo.alternativehistory20tgcentury.widgets.OpenSansButton;
import com.garvavo.alternativehistory20tgcentury.widgets.OpenSansTextView;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Trade screen, opened by the main menu's trade item: the other countries' open offers, each with
 * a buy button (ConfirmationTradeOfferDialog), then the player's goods with their stock and sell
 * price, each with a sell button.
 */
public class TradeActivity extends BaseActivity implements OnTradeClickListener, TradeDealsUpdated, ResourceClickListener {

    private LinearLayout list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GameEngineController.addActivityToStack(this);
        setContentView(R.layout.fragment_rows);
        list = findViewById(R.id.rowsList);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redrawn on every return, so offers and stock that changed while the screen was hidden
        // show up.
        tradeDealsUpdated();
    }

    /**
     * Redraws the offers and the goods.
     */
    @Override
    public void tradeDealsUpdated() {
        runOnUiThread(() -> {
            // Rows are cleared and built anew each time, so the views never hold stale deals.
            list.removeAllViews();
            TradeController controller = TradeController.getInstance();
            // Offer rows always get an enabled buy button.
            for (TradeDeal deal : controller.getTradeDeals()) {
                addRow(getString(R.string.trade_offer_row, ResByName.stringById(deal.getCountryId()), deal.getQuantity(),
                        TradeController.getGoodTitle(deal.getType()), gold(deal.getPrice()), deal.getDateText()),
                        R.string.dialog_trade_deal_btn_title_buy, true, v -> onItemClicked(v.getId(), deal));
            }
            for (Enum<?> good : TradeController.getGoods()) {
                // Stock is cut down to whole units, so 12.7 shows as 12. The price shown is the
                // sell price of one unit, and the sell button is enabled only when getSaleQuantity
                // is positive.
                addRow(getString(R.string.trade_good_row, TradeController.getGoodTitle(good.name()),
                        PlayerCountry.getInstance().getResourcesByType(good).setScale(0, RoundingMode.DOWN),
                        gold(controller.getSellPrice(good.name(), BigDecimal.ONE))),
                        R.string.trade_sell, controller.getSaleQuantity(good).signum() > 0, v -> onResourceClicked(good, true));
            }
        });
    }

    private void addRow(String text, int buttonTitle, boolean enabled, View.OnClickListener listener) {
        LinearLayout row = new LinearLayout(this);
        OpenSansTextView textView = new OpenSansTextView(this);
        textView.setText(text);
        // Width 0 with weight 1 lets the text take whatever width the button leaves.
        row.addView(textView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        OpenSansButton button = new OpenSansButton(this, null);
        // Every button gets the same id, so onItemClicked always receives R.id.buySellButton as
        // viewID.
        button.setId(R.id.buySellButton);
        button.setText(buttonTitle);
        button.setEnabled(enabled);
        button.setOnClickListener(listener);
        row.addView(button);
        list.addView(row);
    }

    private static String gold(BigDecimal amount) {
        // stripTrailingZeros alone can give exponent form, as 100.00 becomes 1E+2; toPlainString
        // turns that back into 100, and 1.50 prints as 1.5.
        return amount.stripTrailingZeros().toPlainString();
    }

    /**
     * The buy button of an offer: asks to confirm the deal.
     */
    @Override
    public void onItemClicked(int viewID, TradeDeal tradeDeal) {
        KievanLog.user("TradeActivity -> buy " + tradeDeal.getQuantity() + " of " + tradeDeal.getType());
        Bundle bundle = new Bundle();
        // Quantity and price travel as display strings, the price already formatted by gold; the
        // country goes both as its id and as its resolved name.
        bundle.putInt("countryId", tradeDeal.getCountryId());
        bundle.putString("country", ResByName.stringById(tradeDeal.getCountryId()));
        bundle.putString("type", tradeDeal.getType());
        bundle.putString("quantity", String.valueOf(tradeDeal.getQuantity()));
        bundle.putString("price", gold(tradeDeal.getPrice()));
        ConfirmationTradeOfferDialog dialog = new ConfirmationTradeOfferDialog();
        dialog.setArguments(bundle);
        dialog.show(getSupportFragmentManager(), "dialog");
    }

    /**
     * With sell, asks to confirm selling a lot of the good from the player's stock; buying goes
     * through the offers.
     */
    @Override
    public void onResourceClicked(Enum resourceId, boolean sell) {
        // Only selling is handled here; a call with sell false does nothing.
        if (sell) {
            KievanLog.user("TradeActivity -> sell " + resourceId);
            TradeController controller = TradeController.getInstance();
            // Read once at the tap, so the message and the confirm action use the same quantity
            // even if the sale quantity changes before the player answers.
            BigDecimal quantity = controller.getSaleQuantity(resourceId);
            ConfirmationDialog dialog = new ConfirmationDialog();
            // The price in the message is for the whole lot, not per unit as on the row.
            dialog.setArguments(new BundleUtil().mes(getString(R.string.trade_sell_confirm, quantity,
                    TradeController.getGoodTitle(resourceId.name()), gold(controller.getSellPrice(resourceId.name(), quantity))))
                    .confirm(StorageListener.put(() -> controller.sell(resourceId, quantity))).get());
            dialog.show(getSupportFragmentManager(), "confirmation");
        }
    }
}
