package com.garvavo.alternativehistory20tgcentury.dialogs;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.garvavo.alternativehistory20tgcentury.R;
import com.garvavo.alternativehistory20tgcentury.utils.DisplayMetricsHelper;

/**
 * Dialog with a close button in its top corner, shown while the dialog may be closed.
 */
public class BaseCloseableDialog extends BaseDialog {

    @Override
    public View onCreateView(LayoutInflater inflater, String sizeKey, int layoutRes, boolean closeable) {
        View content = super.onCreateView(inflater, sizeKey, layoutRes, closeable);
        if (content == null) {
            return null;
        }
        FrameLayout root = new FrameLayout(inflater.getContext());
        root.addView(content);
        if (closeable) {
            ImageView closeButton = new ImageView(inflater.getContext());
            closeButton.setImageResource(R.drawable.ic_dialog_close);
            int size = DisplayMetricsHelper.dpToPx(32);
            root.addView(closeButton, new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.END));
            closeButton.setOnClickListener(v -> dismiss());
        }
        return root;
    }
}
