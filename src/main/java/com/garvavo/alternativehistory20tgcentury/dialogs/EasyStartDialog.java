/*
 * Full-screen dialog that promotes the EASY_START in-app purchase. It fills the old price, buy
 * price and discount text from StringsFactory for that type, shows premium info through a
 * GameEngineController event, and starts the purchase on the current BaseActivity. Both closing
 * paths end in delayedReset from the base dialog.
 */
package com.garvavo.alternativehistory20tgcentury.dialogs;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.garvavo.alternativehistory20tgcentury.R;
import com.garvavo.alternativehistory20tgcentury.activities.BaseActivity;
import com.garvavo.alternativehistory20tgcentury.controllers.GameEngineController;
import com.garvavo.alternativehistory20tgcentury.enums.EventType;
import com.garvavo.alternativehistory20tgcentury.enums.InAppPurchaseType;
import com.garvavo.alternativehistory20tgcentury.factories.StringsFactory;
import com.garvavo.alternativehistory20tgcentury.utils.BundleUtil;
import com.garvavo.alternativehistory20tgcentury.utils.OnOneClickListener;
import com.garvavo.alternativehistory20tgcentury.widgets.OpenSansTextView;

/**
 * EasyStartDialog class is used to show the ad that invites you to buy the EasyStart pack.
 */
public class EasyStartDialog extends BaseFullScreenDialog {

    private OpenSansTextView oldPrice;
    private OpenSansTextView newPrice;

    private ImageView buySellButton;

    private OpenSansTextView buySellText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The window tweaks run only when the dialog already has a window: no title bar, and a
        // transparent background so the layout's own background fills the screen.
        if (getDialog().getWindow() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            setStyle(STYLE_NO_FRAME, android.R.style.Theme);
        }
        // Inflated without a parent, so the root's XML layout params are not resolved against a
        // container.
        View view = inflater.inflate(R.layout.dialog_easy_start, null, false);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        // Cancelable, so the back key can close the dialog.
        setCancelable(true);

        oldPrice = view.findViewById(R.id.oldPrice);
        newPrice = view.findViewById(R.id.newPrice);
        buySellButton = view.findViewById(R.id.buySellButton);
        buySellText = view.findViewById(R.id.buySellText);

        // The info button resolves the premium-info string resource for EASY_START and passes its
        // text as the message of an EVENT_INFO event.
        view.findViewById(R.id.infoButton).setOnClickListener(v -> GameEngineController.onEvent(
                EventType.EVENT_INFO,
                new BundleUtil()
                        .mes(GameEngineController
                                .getString(StringsFactory
                                        .getPremiumInfo(InAppPurchaseType.EASY_START)))
                        .get()));
        oldPrice.setText(StringsFactory.getOldPrice(InAppPurchaseType.EASY_START));
        buySellText.setText(StringsFactory.getBuyPrice(InAppPurchaseType.EASY_START));
        // Discount line: the gems_sell format string filled with this pack's sell percent.
        newPrice.setText(GameEngineController
                .getString(R.string.gems_sell,
                        StringsFactory.getSellPercent(InAppPurchaseType.EASY_START)));
        // Buying casts the engine context to BaseActivity, so that context must be a BaseActivity
        // for the cast to succeed; the purchase is started before the dialog is dismissed.
        buySellButton.setOnClickListener(new OnOneClickListener() {
            @Override
            public void onOneClick(View v) {
                ((BaseActivity)GameEngineController.getContext()).buyInAppShopProduct(InAppPurchaseType.EASY_START, null);
                dismiss();
                delayedReset();
            }
        });
        view.findViewById(R.id.backgroundDialog).setOnClickListener(new OnOneClickListener() {
            @Override
            public void onOneClick(View v) {
                dismiss();
                delayedReset();
            }
        });
        // Taps on this view call only delayedReset and do not dismiss, unlike the buy button and
        // backgroundDialog.
        view.findViewById(R.id.background)
                .setOnClickListener(new OnOneClickListener() {
                    @Override
                    public void onOneClick(View v) {
                        delayedReset();
                    }
                });

        return view;
    }
}
