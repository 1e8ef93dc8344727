/*
 * Builds the question from its arguments through showMessage, then replaces the text with
 * "confirmationMessage" when present. Yes, No and a counted cancel all go through answer, whose
 * answered flag lets only the first one take effect. The actions live in StorageListener under
 * their ids. They are taken out either on that first answer or, when none came, in onDestroy, so
 * each id is removed once whichever way the dialog ends.
 */
package com.garvavo.alternativehistory20tgcentury.dialogs;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.garvavo.alternativehistory20tgcentury.R;
import com.garvavo.alternativehistory20tgcentury.utils.StorageListener;
import com.garvavo.alternativehistory20tgcentury.widgets.OpenSansTextView;

/**
 * Yes/No question. The message is "confirmationMessage" or "message" (text) or "messageInt"
 * (string resource), with an optional picture "res" and value "valueOne" (coloured
 * "valueOneColor"). Yes runs the StorageListener action "idConfirm", No runs "idNegate"; with
 * "callNoBeforeDismiss" or "callNoBeforeDismissOutside" closing it by back or a tap outside
 * counts as No. A ConfirmationListener set with setListener is told of the answer too.
 */
public class ConfirmationDialog extends BaseDialog {

    /**
     * This is a plain field, so a fragment recreated by the system starts with no listener until
     * setListener is called again.
     */
    private ConfirmationListener listener;
    /**
     * Set by the first answer. It blocks a second tap or a cancel after a tap, and tells onDestroy
     * the actions were already taken.
     */
    private boolean answered;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        View rootView = super.onCreateView(inflater, "small", R.layout.dialog_base_confirmation, true);
        if (rootView == null || bundle == null) {
            dismiss();
            return null;
        }
        OpenSansTextView message = rootView.findViewById(R.id.confirmationMessage);
        showMessage(bundle, message, rootView.findViewById(R.id.confirmationImage));
        // This runs after showMessage, so it replaces any "message" or "messageInt" text.
        if (bundle.containsKey("confirmationMessage")) {
            message.setText(bundle.getString("confirmationMessage"));
        }
        if (bundle.containsKey("valueOne")) {
            OpenSansTextView value = rootView.findViewById(R.id.confirmationValue);
            // Any serializable value, such as a number, is shown as its String.valueOf text.
            value.setText(String.valueOf(bundle.getSerializable("valueOne")));
            if (bundle.containsKey("valueOneColor")) {
                value.setTextColor(ContextCompat.getColor(requireContext(), bundle.getInt("valueOneColor")));
            }
            value.setVisibility(View.VISIBLE);
        }
        rootView.findViewById(R.id.yesButton).setOnClickListener(v -> answer(true));
        rootView.findViewById(R.id.noButton).setOnClickListener(v -> answer(false));
        return rootView;
    }

    private void answer(boolean yes) {
        if (answered) return;
        answered = true;
        Bundle bundle = getArguments();
        // Both actions are taken, not just the chosen one, so the unused one does not stay in the
        // store.
        Runnable confirm = StorageListener.take(bundle.getInt("idConfirm"));
        Runnable negate = StorageListener.take(bundle.getInt("idNegate"));
        // The dialog is dismissed before the action runs, so anything the action opens appears
        // after this dialog starts closing.
        dismiss();
        Runnable action = yes ? confirm : negate;
        // The action is null when no action was stored under that id.
        if (action != null) action.run();
        if (listener != null) {
            if (yes) listener.onPositive();
            else listener.onNegative();
        }
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        Bundle bundle = getArguments();
        // Either flag makes a cancel by back or an outside tap run the No path. Without them a
        // cancel leaves answered false, and onDestroy drops both actions unrun.
        if (bundle != null && (bundle.getBoolean("callNoBeforeDismiss") || bundle.getBoolean("callNoBeforeDismissOutside"))) {
            answer(false);
        }
    }

    @Override
    public void onDestroy() {
        // Actions of a question left unanswered are dropped from the store.
        Bundle bundle = getArguments();
        if (!answered && bundle != null) {
            StorageListener.take(bundle.getInt("idConfirm"));
            StorageListener.take(bundle.getInt("idNegate"));
        }
        super.onDestroy();
    }

    public void setListener(ConfirmationListener listener) {
        this.listener = listener;
    }

    public interface ConfirmationListener {
        void onPositive();
        void onNegative();
    }
}
