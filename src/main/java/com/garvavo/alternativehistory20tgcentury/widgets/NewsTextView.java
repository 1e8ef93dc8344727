/*
 * Marks every "[img src=name/]" in text given to setText with an ImageSpan of the drawable of that
 * name, drawn as a square the size of the text. Markers naming no drawable stay as written.
 */
package com.garvavo.alternativehistory20tgcentury.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Text view of news lines: "[img src=name/]" in the text shows drawable "name" in its place.
 */
public class NewsTextView extends OpenSansTextView {

    /**
     * Group 1 is the drawable name: letters, digits and underscore only, so a marker with any
     * other character is left as plain text.
     */
    private static final Pattern IMAGE = Pattern.compile("\\[img src=(\\w+)/\\]");

    public NewsTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (text == null) {
            super.setText(null, type);
            return;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        Matcher matcher = IMAGE.matcher(text);
        // Icons are square and one text size wide and high; for example, 16.4 px text rounds to 16
        // px.
        int size = Math.round(getTextSize());
        while (matcher.find()) {
            // getIdentifier returns 0 when no drawable has that name, and such a marker is
            // skipped.
            int id = getResources().getIdentifier(matcher.group(1), "drawable", getContext().getPackageName());
            if (id == 0) continue;
            Drawable drawable = ContextCompat.getDrawable(getContext(), id);
            drawable.setBounds(0, 0, size, size);
            // The span covers the marker without deleting it, so the text length and every later
            // match offset stay unchanged.
            builder.setSpan(new ImageSpan(drawable), matcher.start(), matcher.end(),
                    SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // SPANNABLE is forced because the builder carries spans, whatever buffer type the caller
        // asked for.
        super.setText(builder, BufferType.SPANNABLE);
    }
}
