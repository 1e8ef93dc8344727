/*
 * Shows an info message in a cancelable dialog, and the argument key that is present decides how
 * the text is placed.
 */
package com.garvavo.alternativehistory20tgcentury.dialogs;

import android.os.Bundle;
import androidx.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.garvavo.alternativehistory20tgcentury.R;
import com.garvavo.alternativehistory20tgcentury.widgets.OpenSansTextView;

public class InfoButtonDialog extends BaseCloseableDialog {

	public InfoButtonDialog() {}

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		Bundle bundle = getArguments();
		View rootView = super.onCreateView(inflater, "purchase", R.layout.dialog_info_button, true);
		if (rootView != null && bundle != null) {
			setCancelable(true);
			getDialog().setCanceledOnTouchOutside(true);

			OpenSansTextView infoText = rootView.findViewById(R.id.infoMessage);
			// containsKey is true even when "message" maps to null, so that case still takes this
			// branch.
			if (bundle.containsKey("message")) {
				infoText.setText(bundle.getString("message"));
			} else {
				// Without "message", the text from "messagesActivity" is centered both inside the
				// view and within its parent. To do this, the layout params are copied, given
				// CENTER gravity and set back on the view.
				FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(infoText.getLayoutParams());
				lp.gravity = Gravity.CENTER;
				infoText.setGravity(Gravity.CENTER);
				infoText.setText(bundle.getString("messagesActivity"));
				infoText.setLayoutParams(lp);
			}
		} else {
			dismiss();
			return null;
		}
		return rootView;
	}
}
