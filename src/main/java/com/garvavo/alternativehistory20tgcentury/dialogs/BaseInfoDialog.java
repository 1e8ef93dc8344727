package com.garvavo.alternativehistory20tgcentury.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.garvavo.alternativehistory20tgcentury.R;
import com.garvavo.alternativehistory20tgcentury.widgets.OpenSansTextView;

/**
 * Message dialog of EventType.BASE_INFO: the text "messageInt" (string resource) or "message",
 * aligned by "gravityMes", under the picture "res". A tap closes it. Without arguments it
 * shows nothing: the option menus that extend it build their own view.
 */
public class BaseInfoDialog extends BaseDialog {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle == null) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        View rootView = super.onCreateView(inflater, "info", R.layout.dialog_base_info, true);
        if (rootView == null) {
            dismiss();
            return null;
        }
        OpenSansTextView message = rootView.findViewById(R.id.infoMessage);
        if (bundle.containsKey("messageInt")) {
            message.setText(bundle.getInt("messageInt"));
        } else {
            message.setText(bundle.getString("message"));
        }
        if (bundle.containsKey("gravityMes")) {
            message.setGravity(bundle.getInt("gravityMes"));
        }
        if (bundle.containsKey("res")) {
            ImageView image = rootView.findViewById(R.id.infoImage);
            image.setImageResource(bundle.getInt("res"));
            image.setVisibility(View.VISIBLE);
        }
        rootView.setOnClickListener(v -> dismiss());
        return rootView;
    }
}
