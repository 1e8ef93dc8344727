/*
 * Base fragment for the game dialogs. onCreateDialog removes the title. Subclasses call the
 * four-argument onCreateView from their own onCreateView to inflate their content and record a
 * size key, and onStart then sizes the window from that key. Order matters: the key is set while
 * the view is built and read in onStart, so a dialog that skips this helper keeps the default
 * window width. update and showMessage are shared hooks for live data and message arguments.
 */
package com.garvavo.alternativehistory20tgcentury.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.garvavo.alternativehistory20tgcentury.utils.DisplayMetricsHelper;

/**
 * Base of the game dialogs: a frameless window whose width comes from a size key.
 */
public class BaseDialog extends DialogFragment {

    /**
     * This stays null until the helper onCreateView runs, and onStart skips resizing while it is
     * null.
     */
    private String sizeKey;

    /**
     * Inflates layoutRes as the content of a dialog of the given size ("small" ... "huge", or the
     * key of a dialog kind); cancelable lets back and a tap outside close it. Null when the
     * fragment has no dialog window to show it in.
     */
    public View onCreateView(LayoutInflater inflater, String sizeKey, int layoutRes, boolean cancelable) {
        // Without a dialog window there is nothing to cancel or size, so null is returned and
        // callers dismiss.
        Dialog dialog = getDialog();
        if (dialog == null || dialog.getWindow() == null) {
            return null;
        }
        this.sizeKey = sizeKey;
        setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        // The layout is inflated without a parent, so its root layout params are not applied; the
        // width is set in onStart instead.
        return inflater.inflate(layoutRes, null, false);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // A window feature must be requested before the dialog gets its content, which happens
        // later in the fragment's lifecycle.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (sizeKey != null && dialog != null && dialog.getWindow() != null) {
            // Example: on a 1080 px screen, "medium" gives 0.7 × 1080 = 756 px wide, and the
            // height follows the content.
            dialog.getWindow().setLayout((int) (DisplayMetricsHelper.getScreenWidth() * widthShare(sizeKey)),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /** Share of the screen width that a dialog of this size takes. */
    private static float widthShare(String sizeKey) {
        // Unknown keys, including "huge", fall through to 0.9.
        switch (sizeKey) {
            case "small":
            case "info":
            case "purchase":
                return 0.6f;
            case "medium":
            case "trade":
            case "win":
            case "colonization":
                return 0.7f;
            case "large":
            case "diplomat":
            case "colonizInfo":
                return 0.8f;
            default:
                return 0.9f;
        }
    }

    /**
     * Called on the main thread by UpdatesListener.updateFrag/update for this dialog's class;
     * dialogs that show live data override it.
     */
    public void update(Object arg) {
    }

    /**
     * Shows the bundle's "messageInt" (else "message") with its "gravityMes", and the picture
     * "res" when one is given.
     */
    static void showMessage(Bundle bundle, TextView message, ImageView image) {
        // "messageInt" wins when both message keys are present.
        if (bundle.containsKey("messageInt")) {
            message.setText(bundle.getInt("messageInt"));
        } else {
            message.setText(bundle.getString("message"));
        }
        if (bundle.containsKey("gravityMes")) {
            message.setGravity(bundle.getInt("gravityMes"));
        }
        // The image keeps the visibility its layout gives it unless "res" is present.
        if (bundle.containsKey("res")) {
            image.setImageResource(bundle.getInt("res"));
            image.setVisibility(View.VISIBLE);
        }
    }
}
