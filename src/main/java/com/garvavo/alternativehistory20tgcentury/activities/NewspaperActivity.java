/*
 * Lists newspaper news in a one-column RecyclerView and narrows the list with three toggle
 * buttons. Each toggle flips its flag, dims its button to 0.7 alpha while on, and adds or removes
 * its code in args: 0 for military, 1 for diplomacy, 2 for party. It then refetches the list from
 * NewspaperController filtered by args, hands it to the adapter and rebinds the rows. onResume and
 * the NewspaperUpdated callback refetch with the current filters, and an info icon is shown
 * whenever the resulting list is empty.
 */
package com.garvavo.alternativehistory20tgcentury.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvavo.alternativehistory20tgcentury.R;
import com.garvavo.alternativehistory20tgcentury.adapters.NewspaperAdapter;
import com.garvavo.alternativehistory20tgcentury.controllers.GameEngineController;
import com.garvavo.alternativehistory20tgcentury.controllers.NewspaperController;
import com.garvavo.alternativehistory20tgcentury.models.NewspaperNews;
import com.garvavo.alternativehistory20tgcentury.interfaces.NewspaperUpdated;

import java.util.ArrayList;
import java.util.List;

public class NewspaperActivity extends BaseActivity implements View.OnClickListener, NewspaperUpdated {

    private RecyclerView newspaper;
    private NewspaperAdapter adapter;
    private ImageView newspaperFilterMilitary;
    private ImageView newspaperFilterDiplomacy;
    private ImageView newspaperFilterParty;
    /**
     * Each flag mirrors whether its filter code is currently in args, and starts false.
     */
    private boolean militaryFilterOn;
    private boolean diplomacyFilterOn;
    private boolean partyFilterOn;
    /**
     * Active filter codes, with no duplicates because they are added through addArg. Their order
     * is the order in which filters were switched on.
     */
    private List<Integer> args;
    private View infoIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GameEngineController.addActivityToStack(this);
        setContentView(R.layout.activity_newspaper);
        hideNewspaperButton();

        newspaperFilterMilitary = findViewById(R.id.newspaperFilterMilitary);
        newspaperFilterDiplomacy = findViewById(R.id.newspaperFilterDiplomacy);
        newspaperFilterParty = findViewById(R.id.newspaperFilterParty);

        newspaperFilterMilitary.setOnClickListener(this);
        newspaperFilterDiplomacy.setOnClickListener(this);
        newspaperFilterParty.setOnClickListener(this);

        args = new ArrayList<>();
        newspaper = findViewById(R.id.newspaperRecView);
        // The first fill uses the active news list, not the filtered one; the filtered list
        // replaces it in onResume.
        List<NewspaperNews> newspaperList = NewspaperController.getInstance().getNewspaperActiveNewsList();
        adapter = new NewspaperAdapter(GameEngineController.getContext(), newspaperList);
        newspaper.setAdapter(adapter);

        RecyclerView.LayoutManager lManager = new GridLayoutManager(GameEngineController.getContext(), 1);
        lManager.setAutoMeasureEnabled(false);
        newspaper.setLayoutManager(lManager);
        infoIcon = findViewById(R.id.infoIcon);
        configureEmptyNewsIcon(newspaperList);
    }

    @Override
    public void onResume() {
        super.onResume();
        onNewspaperUpdated();
    }

    @Override
    public void onClick(View view) {
        // The base class handles its own buttons first; only the three filter ids are handled
        // here.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.newspaperFilterMilitary:
                militaryFilterOn = !militaryFilterOn;
                if (militaryFilterOn) {
                    newspaperFilterMilitary.setAlpha(0.7f);
                    addArg(0);
                } else {
                    newspaperFilterMilitary.setAlpha(1.0f);
                    removeArg(0);
                }

                // onClick already runs on the UI thread, so this block runs right away. It
                // converts args to an array for the controller's filter call. Example: with
                // military and party on, the array is 0 then 2, or 2 then 0, depending on the
                // order they were switched on.
                runOnUiThread(() -> {
                    Integer[] args = this.args.toArray(new Integer[0]);
                    List<NewspaperNews> newspaperList =
                            NewspaperController.getInstance().getNewspaperNewsFilteredList(args);
                    adapter.updateNewspaperNewsList(newspaperList);
                    updateRecycler();
                    configureEmptyNewsIcon(newspaperList);
                });
                break;
            case R.id.newspaperFilterDiplomacy:
                diplomacyFilterOn = !diplomacyFilterOn;
                if (diplomacyFilterOn) {
                    newspaperFilterDiplomacy.setAlpha(0.7f);
                    addArg(1);
                } else {
                    newspaperFilterDiplomacy.setAlpha(1.0f);
                    removeArg(1);
                }
                runOnUiThread(() -> {
                    Integer[] args = this.args.toArray(new Integer[0]);
                    List<NewspaperNews> newspaperList =
                            NewspaperController.getInstance().getNewspaperNewsFilteredList(args);
                    adapter.updateNewspaperNewsList(newspaperList);
                    updateRecycler();
                    configureEmptyNewsIcon(newspaperList);
                });
                break;
            case R.id.newspaperFilterParty:
                partyFilterOn = !partyFilterOn;
                if (partyFilterOn) {
                    newspaperFilterParty.setAlpha(0.7f);
                    addArg(2);
                } else {
                    newspaperFilterParty.setAlpha(1.0f);
                    removeArg(2);
                }
                runOnUiThread(() -> {
                    Integer[] args = this.args.toArray(new Integer[0]);
                    List<NewspaperNews> newspaperList =
                            NewspaperController.getInstance().getNewspaperNewsFilteredList(args);
                    adapter.updateNewspaperNewsList(newspaperList);
                    updateRecycler();
                    configureEmptyNewsIcon(newspaperList);
                });
                break;
            default:
                break;
        }
    }

    /**
     * Skips a code that is already present, so a filter appears at most once.
     */
    private void addArg(int arg) {
        if (!args.contains(arg)) {
            args.add(arg);
        }
    }

    /**
     * The loop walks backwards and removes by index (the int overload of List.remove), so every
     * copy of the code is removed without skipping an element after a removal.
     */
    private void removeArg(int arg) {
        for (int i = args.size() - 1; i >= 0; i--) {
            if (args.get(i).equals(arg)) {
                args.remove(i);
            }
        }
    }

    @Override
    public void onNewspaperUpdated() {
        runOnUiThread(() -> {
            if (args != null && adapter != null) {
                Integer[] args = this.args.toArray(new Integer[0]);
                List<NewspaperNews> newspaperList =
                        NewspaperController.getInstance().getNewspaperNewsFilteredList(args);
                adapter.updateNewspaperNewsList(newspaperList);
                configureEmptyNewsIcon(newspaperList);
                updateRecycler();
            }
        });
    }

    /**
     * The info icon is visible only when the list is empty, for example when the active filters
     * match no news.
     */
    private void configureEmptyNewsIcon(List<NewspaperNews> newspaperList) {
        if (newspaperList.size() > 0) {
            infoIcon.setVisibility(View.GONE);
        } else {
            infoIcon.setVisibility(View.VISIBLE);
        }
    }

    private void updateRecycler() {
        // Clearing the pool discards cached row views, so after notifyDataSetChanged every row is
        // built and bound again instead of reusing a view from the previous list.
        newspaper.getRecycledViewPool().clear();
        adapter.notifyDataSetChanged();
    }
}
