/*
 * Behaves exactly like a plain Button, since it adds only the constructor used by layout
 * inflation; any font comes from its style or attributes.
 */
package com.garvavo.alternativehistory20tgcentury.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * Button in the game's Open Sans face; the font file is not shipped, so the default sans-serif face
 * is used.
 */
public class OpenSansButton extends Button {

    public OpenSansButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
