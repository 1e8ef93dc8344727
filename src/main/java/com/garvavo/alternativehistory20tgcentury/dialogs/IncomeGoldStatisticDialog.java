/*
 * Opens a large cancelable dialog that lists gold income in a vertical RecyclerView. The adapter
 * is built from the context alone, so the rows come from the adapter itself.
 */
package com.garvavo.alternativehistory20tgcentury.dialogs;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garvavo.alternativehistory20tgcentury.R;
import com.garvavo.alternativehistory20tgcentury.adapters.IncomeGoldStatisticAdapter;

public class IncomeGoldStatisticDialog extends BaseCloseableDialog {

	public IncomeGoldStatisticDialog() {}

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View rootView = super.onCreateView(inflater, "large", R.layout.dialog_income_gold, true);
		// If the base class yields no view, the dialog dismisses and returns null.
		if (rootView != null) {
			setCancelable(true);
			getDialog().setCanceledOnTouchOutside(true);

			RecyclerView recyclerView = rootView.findViewById(R.id.emptyRecView);
			IncomeGoldStatisticAdapter incomeGoldStatisticAdapter = new IncomeGoldStatisticAdapter(getContext());
			recyclerView.setAdapter(incomeGoldStatisticAdapter);
			// LinearLayoutManager is vertical by default.
			recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
		} else {
			dismiss();
			return null;
		}
		return rootView;
	}
}
