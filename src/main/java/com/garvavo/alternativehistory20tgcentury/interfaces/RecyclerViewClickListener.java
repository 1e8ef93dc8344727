/*
 * One callback that passes a single int action code per click.
 */
package com.garvavo.alternativehistory20tgcentury.interfaces;

public interface RecyclerViewClickListener {
    void recyclerViewClicked(int action);
}
