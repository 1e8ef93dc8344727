/*
 * Adds nothing to TextView. The Context-only constructor lets code create it directly, as
 * SpinnerWithHeader does for its header line, and the AttributeSet constructor serves layout
 * inflation.
 */
package com.garvavo.alternativehistory20tgcentury.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView in the game's Open Sans face; the font file is not shipped, so the default sans-serif face
 * is used.
 */
public class OpenSansTextView extends TextView {

    public OpenSansTextView(Context context) {
        super(context);
    }

    public OpenSansTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
