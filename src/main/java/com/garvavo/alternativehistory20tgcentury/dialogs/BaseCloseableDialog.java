/*
 * Wraps the content BaseDialog inflates in a FrameLayout and, when closeable, lays a close button
 * over its top end corner. The same flag is passed to BaseDialog as cancelable. A dialog that
 * shows the button can therefore also be closed by back or a tap outside.
 */
package com.garvavo.alternativehistory20tgcentury.dialogs;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Button;

import com.garvavo.alternativehistory20tgcentury.R;

/**
 * Dialog with a close button in its top corner, shown while the dialog may be closed.
 */
public class BaseCloseableDialog extends BaseDialog {

    @Override
    public View onCreateView(LayoutInflater inflater, String sizeKey, int layoutRes, boolean closeable) {
        // Null is passed through so that subclasses get the same signal to dismiss.
        View content = super.onCreateView(inflater, sizeKey, layoutRes, closeable);
        if (content == null) {
            return null;
        }
        // A FrameLayout lets the button overlap the content instead of taking its own row.
        FrameLayout root = new FrameLayout(inflater.getContext());
        root.addView(content);
        if (closeable) {
            Button closeButton = new Button(inflater.getContext());
            closeButton.setText(R.string.dialog_close);
            // The button is added after the content, so it is drawn on top of it.
            root.addView(closeButton, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
            closeButton.setOnClickListener(v -> dismiss());
        }
        return root;
    }
}
