/*
 * A RelativeLayout with no behaviour of its own. It has only a Context constructor, so it is built
 * in code and not inflated from XML.
 */
package com.garvavo.alternativehistory20tgcentury.widgets;

import android.content.Context;
import android.widget.RelativeLayout;

/**
 * Full-screen root of the option menus: the menu panel over a layer that catches the taps
 * around it.
 */
public class InterceptorLayout extends RelativeLayout {

    public InterceptorLayout(Context context) {
        super(context);
    }
}
