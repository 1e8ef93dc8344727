/*
 * Builds one text row per constant of either StatisticsTradeType or StatisticsMoneyType and then
 * fills in the rows' texts. onCreateView creates the rows in enum order and calls
 * statisticsUpdated straight away. statisticsUpdated rewrites each row by its index, so child i of
 * list always belongs to types[i], and it can run again on every update to refresh the texts
 * without rebuilding the views. Money rows read a daily gold figure from controller singletons.
 * Trade rows read the one-unit buy and sell prices from TradeController.
 */
package com.garvavo.alternativehistory20tgcentury.fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.garvavo.alternativehistory20tgcentury.R;
import com.garvavo.alternativehistory20tgcentury.adapters.EnumTitle;
import com.garvavo.alternativehistory20tgcentury.controllers.OfficersController;
import com.garvavo.alternativehistory20tgcentury.controllers.PopulationController;
import com.garvavo.alternativehistory20tgcentury.controllers.StorageController;
import com.garvavo.alternativehistory20tgcentury.controllers.TradeController;
import com.garvavo.alternativehistory20tgcentury.dialogs.IncomeGoldStatisticDialog;
import com.garvavo.alternativehistory20tgcentury.enums.StatisticsMoneyType;
import com.garvavo.alternativehistory20tgcentury.enums.StatisticsTradeType;
import com.garvavo.alternativehistory20tgcentury.interfaces.StatisticsUpdated;
import com.garvavo.alternativehistory20tgcentury.models.PlayerCountry;
import com.garvavo.alternativehistory20tgcentury.utils.NumberFormatHelper;
import com.garvavo.alternativehistory20tgcentury.utils.OnOneClickListener;
import com.garvavo.alternativehistory20tgcentury.widgets.OpenSansTextView;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * A tab of the statistics screen: the StatisticsMoneyType rows (gold a day of each income and
 * expense; the gold mines' row opens IncomeGoldStatisticDialog) or, with the argument "trade", the
 * StatisticsTradeType rows (buy and sell price of each good). HEADER_ rows are titles.
 */
public class StatisticsFragment extends BaseFragment implements StatisticsUpdated {

    /**
     * Holds the rows and stays null until onCreateView runs, which lets statisticsUpdated ignore
     * calls that arrive before the view exists.
     */
    private LinearLayout list;
    /**
     * The constants shown, in row order; statisticsUpdated relies on types[i] matching child i of
     * list.
     */
    private Enum<?>[] types;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rows, container, false);
        list = view.findViewById(R.id.rowsList);
        // If there are no arguments, or "trade" is absent or false, the money rows are used.
        types = getArguments() != null && getArguments().getBoolean("trade")
                ? StatisticsTradeType.values() : StatisticsMoneyType.values();
        for (Enum<?> type : types) {
            OpenSansTextView row = new OpenSansTextView(getContext());
            row.setPadding(0, 16, 0, 16);
            if (type.name().startsWith("HEADER_")) {
                row.setTypeface(row.getTypeface(), Typeface.BOLD);
            }
            // Only the gold mines row gets a click listener. On the trade tab this test never
            // matches, because a StatisticsTradeType constant is never the same object as a
            // StatisticsMoneyType constant.
            if (type == StatisticsMoneyType.INCOME_GOLD_MINES) {
                row.setOnClickListener(new OnOneClickListener() {
                    @Override
                    public void onOneClick(View v) {
                        new IncomeGoldStatisticDialog().show(getParentFragmentManager(), "dialog");
                        delayedReset();
                    }
                });
            }
            list.addView(row);
        }
        // Fills the texts immediately, so the rows are not blank before the first
        // StatisticsUpdated notification.
        statisticsUpdated();
        return view;
    }

    /**
     * Gold a day of the income or expense, as the day tick charges it; drill and embassies cost
     * nothing.
     */
    private static BigDecimal getDailyGold(StatisticsMoneyType type) {
        // Headers and every money constant not listed here fall to the default and show zero. The
        // gold mine budget and the maintenance and upkeep values go through BigDecimal.valueOf,
        // while the tribute already comes as a BigDecimal.
        switch (type) {
            case INCOME_GOLD_MINES:
                return BigDecimal.valueOf(PlayerCountry.getInstance().getMainResources().getBudgetGoldMine());
            case INCOME_TRIBUTE:
                return PopulationController.getInstance().getDailyTribute();
            case EXPENSES_OFFICERS:
                return BigDecimal.valueOf(OfficersController.getInstance().getMaintainCost());
            case EXPENSES_STORAGES:
                return BigDecimal.valueOf(StorageController.getInstance().getUpkeep());
            default:
                return BigDecimal.ZERO;
        }
    }

    @Override
    public void statisticsUpdated() {
        // Returns early if the view has not been created yet, because types is also unset before
        // onCreateView.
        if (list == null) return;
        for (int i = 0; i < types.length; i++) {
            Enum<?> type = types[i];
            // The title key is the constant name after its first underscore: INCOME_GOLD_MINES
            // gives GOLD_MINES, and HEADER_MAIN gives MAIN. A name without an underscore gives
            // indexOf -1, so the whole name is used.
            String title = EnumTitle.of(type.name().substring(type.name().indexOf('_') + 1));
            String text;
            // The main header of either enum shows the tab's own string resource instead of the
            // derived title.
            if (type == StatisticsMoneyType.HEADER_MAIN || type == StatisticsTradeType.HEADER_MAIN) {
                text = getString(type instanceof StatisticsTradeType ? R.string.statistics_tab_trade : R.string.statistics_tab_money);
            } else if (type.name().startsWith("HEADER_")) {
                text = title;
            } else if (type instanceof StatisticsTradeType) {
                // Buy price is taken for quantity 1 and sell price for BigDecimal.ONE. Both are
                // rounded half-up to two places (3.145 becomes 3.15) and printed without exponent
                // notation.
                String good = getGood((StatisticsTradeType) type);
                text = getString(R.string.statistics_trade_row, TradeController.getGoodTitle(good),
                        TradeController.getInstance().getBuyPrice(good, 1).setScale(2, RoundingMode.HALF_UP).toPlainString(),
                        TradeController.getInstance().getSellPrice(good, BigDecimal.ONE).setScale(2, RoundingMode.HALF_UP).toPlainString());
            } else {
                text = getString(R.string.statistics_money_row, title,
                        NumberFormatHelper.formatNumber(getDailyGold((StatisticsMoneyType) type)));
            }
            ((OpenSansTextView) list.getChildAt(i)).setText(text);
        }
    }

    /**
     * The good's name as the trade prices know it: TRADE_OIL is OIL_MINE, TRADE_BREAD is BREAD.
     */
    private static String getGood(StatisticsTradeType type) {
        // Strips the "TRADE_" prefix. If TradeController.getGood returns non-null for the stripped
        // name, that name is used; otherwise "_MINE" is appended without a second lookup.
        String good = type.name().substring("TRADE_".length());
        return TradeController.getGood(good) != null ? good : good + "_MINE";
    }
}
