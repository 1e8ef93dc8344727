/*
 * Click callback that receives a view id together with a TradeDeal.
 */
package com.garvavo.alternativehistory20tgcentury.interfaces;

import com.garvavo.alternativehistory20tgcentury.models.TradeDeal;

public interface OnTradeClickListener {

    void onItemClicked(int viewID, TradeDeal tradeDeal);
}
