/*
 * One no-argument callback, tradeDealsUpdated, that returns nothing to its caller.
 */
package com.garvavo.alternativehistory20tgcentury.interfaces;

public interface TradeDealsUpdated {
	void tradeDealsUpdated();
}
