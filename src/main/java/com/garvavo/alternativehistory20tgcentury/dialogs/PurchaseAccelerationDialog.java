/*
 * Tells the player that acceleration has expired and offers to buy it, using the base military
 * confirmation layout under the "win" tag. Cancel just closes the dialog; the buy button, wired
 * through OnOneClickListener, starts the ACCELERATION in-app purchase on the current BaseActivity
 * and then closes it.
 */
package com.garvavo.alternativehistory20tgcentury.dialogs;

import android.os.Bundle;
import androidx.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garvavo.alternativehistory20tgcentury.R;
import com.garvavo.alternativehistory20tgcentury.activities.BaseActivity;
import com.garvavo.alternativehistory20tgcentury.controllers.GameEngineController;
import com.garvavo.alternativehistory20tgcentury.enums.InAppPurchaseType;
import com.garvavo.alternativehistory20tgcentury.utils.OnOneClickListener;
import com.garvavo.alternativehistory20tgcentury.widgets.OpenSansButton;
import com.garvavo.alternativehistory20tgcentury.widgets.OpenSansTextView;

public class PurchaseAccelerationDialog extends BaseDialog {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, "win", R.layout.dialog_base_confirmation_military, false);
        // When the base class gives no view, the dialog closes itself and returns null, so none of
        // the lookups below run on a missing layout.
        if (view == null) {
            dismiss();
            return null;
        }
        // Back press and outside taps are both disabled, so only the two buttons can close it.
        setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        view.findViewById(R.id.cancelButton).setOnClickListener(v -> dismiss());

        OpenSansTextView messageTextView = view.findViewById(R.id.message);
        messageTextView.setText(R.string.acceleration_button_expired);

        OpenSansButton okButton = view.findViewById(R.id.okButton);
        okButton.setText(R.string.dialog_trade_deal_btn_title_buy);

        okButton.setOnClickListener(new OnOneClickListener() {
            @Override
            public void onOneClick(View v) {
                // The cast requires the context held by GameEngineController to be a BaseActivity;
                // any other context throws ClassCastException here.
                BaseActivity baseActivity = (BaseActivity) GameEngineController.getContext();
                baseActivity.buyInAppShopProduct(InAppPurchaseType.ACCELERATION, null);
                PurchaseAccelerationDialog.this.dismiss();
            }
        });

        return view;
    }
}
