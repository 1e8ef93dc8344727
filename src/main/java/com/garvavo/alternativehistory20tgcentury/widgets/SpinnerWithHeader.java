/*
 * When both a popup rectangle and an adapter are set, a click builds a fresh scrolling column of
 * the adapter's drop-down views inside a focusable PopupWindow, with the header line first if
 * there is one. Tapping an item selects its position and closes the popup. Without the rectangle
 * or the adapter, the normal Spinner click runs. setHeader and setPopupRect only store their
 * values, so they must be called before the click to take effect.
 */
package com.garvavo.alternativehistory20tgcentury.widgets;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;

import com.garvavo.alternativehistory20tgcentury.utils.DisplayMetricsHelper;

/**
 * Spinner whose list opens in a popup placed by setPopupRect (left and top of the popup,
 * right and bottom as gaps to the screen edges), with an optional header line above the items.
 */
public class SpinnerWithHeader extends Spinner {

    /**
     * Shown only when it is non-null and non-empty; it is a plain line that cannot be picked.
     */
    private String header;
    private Rect popupRect;

    public SpinnerWithHeader(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.spinnerStyle, MODE_DROPDOWN);
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public void setPopupRect(Rect popupRect) {
        this.popupRect = popupRect;
    }

    @Override
    public boolean performClick() {
        SpinnerAdapter adapter = getAdapter();
        if (popupRect == null || adapter == null) {
            return super.performClick();
        }
        LinearLayout list = new LinearLayout(getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        if (header != null && !header.isEmpty()) {
            OpenSansTextView headerView = new OpenSansTextView(getContext());
            headerView.setText(header);
            list.addView(headerView);
        }
        ScrollView scrollView = new ScrollView(getContext());
        scrollView.addView(list);
        // Example: on a 1080 px wide screen with left 100 and right 60, the popup is 920 px wide.
        // The popup's position uses left and top as given.
        int width = DisplayMetricsHelper.getScreenWidth() - popupRect.left - popupRect.right;
        int height = DisplayMetricsHelper.getScreenHeight() - popupRect.top - popupRect.bottom;
        PopupWindow popup = new PopupWindow(scrollView, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setBackgroundDrawable(getPopupBackground());
        // A null convertView makes the adapter build a new view for each item, so each opening
        // gets its own views.
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getDropDownView(i, null, list);
            final int position = i;
            item.setOnClickListener(v -> {
                // Selection goes through Spinner's own setSelection, so the shown item and any
                // selection listener update as they would for a normal pick.
                setSelection(position);
                popup.dismiss();
            });
            list.addView(item);
        }
        // The width is fixed and the height is capped. With 500 px available and a list that needs
        // 800 px, the popup gets 500 px and the ScrollView scrolls; a list that needs 300 px gets
        // 300 px. When the gaps exceed the screen, the negative space is clamped to 0.
        scrollView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(Math.max(height, 0), MeasureSpec.AT_MOST));
        popup.setHeight(Math.min(scrollView.getMeasuredHeight(), Math.max(height, 0)));
        // The popup is placed at left and top from the top-left of this spinner's window. The
        // click is reported as handled, so the standard drop-down never opens.
        popup.showAtLocation(this, android.view.Gravity.TOP | android.view.Gravity.START, popupRect.left, popupRect.top);
        return true;
    }
}
