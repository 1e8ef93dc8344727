/*
 * One callback passing an untyped Enum resource id and a sell flag.
 */
package com.garvavo.alternativehistory20tgcentury.interfaces;

public interface ResourceClickListener {
    void onResourceClicked(Enum resourceId, boolean sell);
}
