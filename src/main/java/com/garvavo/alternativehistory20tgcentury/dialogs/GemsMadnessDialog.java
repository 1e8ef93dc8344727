/*
 * Full-screen dialog that promotes the GEMS_MADNESS in-app purchase. It fills its prices and
 * discount text from StringsFactory and starts the purchase on the current BaseActivity. It has no
 * info button, and both closing paths call delayedReset from the base dialog.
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
import com.garvavo.alternativehistory20tgcentury.enums.InAppPurchaseType;
import com.garvavo.alternativehistory20tgcentury.factories.StringsFactory;
import com.garvavo.alternativehistory20tgcentury.utils.OnOneClickListener;
import com.garvavo.alternativehistory20tgcentury.widgets.OpenSansTextView;

/**
 * GemsMadness class is used to show the ad that invites you to buy Gems pack.
 */
public class GemsMadnessDialog extends BaseFullScreenDialog {

    private OpenSansTextView oldPrice;
    private OpenSansTextView newPrice;

    private ImageView buySellButton;

    private OpenSansTextView buySellText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Title removal and the transparent background are applied only when a window exists.
        if (getDialog().getWindow() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            setStyle(STYLE_NO_FRAME, android.R.style.Theme);
        }

        // Inflated with no parent view; the root is then made focusable and focused so it can hold
        // focus once shown.
        View view = inflater.inflate(R.layout.dialog_gems_madness, null, false);
        view.setFocusableInTouchMode(true);
        view.requestFocus();

        // Cancelable, so the back key can close it.
        setCancelable(true);

        oldPrice = view.findViewById(R.id.oldPrice);
        newPrice = view.findViewById(R.id.newPrice);
        buySellButton = view.findViewById(R.id.buySellButton);
        buySellText = view.findViewById(R.id.buySellText);

        oldPrice.setText(StringsFactory.getOldPrice(InAppPurchaseType.GEMS_MADNESS));
        buySellText.setText(StringsFactory.getBuyPrice(InAppPurchaseType.GEMS_MADNESS));
        // The gems_sell format string receives this pack's sell percent as its argument.
        newPrice.setText(GameEngineController
                .getString(R.string.gems_sell,
                        StringsFactory.getSellPercent(InAppPurchaseType.GEMS_MADNESS)));

        // Purchase first, then dismiss and delayedReset; the engine context must be a BaseActivity
        // for the cast to succeed.
        buySellButton.setOnClickListener(new OnOneClickListener() {
            @Override
            public void onOneClick(View v) {
                ((BaseActivity)GameEngineController.getContext()).buyInAppShopProduct(InAppPurchaseType.GEMS_MADNESS, null);
                dismiss();
                delayedReset();
            }
        });

        // A tap on backgroundDialog closes the dialog the same way the buy button does, but
        // without the purchase.
        view.findViewById(R.id.backgroundDialog).setOnClickListener(new OnOneClickListener() {
            @Override
            public void onOneClick(View v) {
                dismiss();
                delayedReset();
            }
        });
        // Taps here only run delayedReset and leave the dialog open.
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
