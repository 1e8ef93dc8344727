/*
 * Behaves exactly like a plain EditText, since it adds only the constructor used by layout
 * inflation; any font comes from its style or attributes.
 */
package com.garvavo.alternativehistory20tgcentury.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * EditText in the game's Open Sans face; the font file is not shipped, so the default sans-serif face
 * is used.
 */
public class OpenSansEditText extends EditText {

    public OpenSansEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
