/*
 * Shows the non-barbarian countries in a RecyclerView, each row with its emblem and name. The
 * country list is read once when the view is created, and the inline adapter binds rows by
 * position into it. A tap on a row opens CountryDetailInfoDialog with the country's id under the
 * key CountryId. When hosted by DiplomacyActivity, the fragment also sets that activity's title on
 * every resume.
 */
package com.garvavo.alternativehistory20tgcentury.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvavo.alternativehistory20tgcentury.R;
import com.garvavo.alternativehistory20tgcentury.activities.DiplomacyActivity;
import com.garvavo.alternativehistory20tgcentury.controllers.GameEngineController;
import com.garvavo.alternativehistory20tgcentury.dialogs.CountryDetailInfoDialog;
import com.garvavo.alternativehistory20tgcentury.models.Country;
import com.garvavo.alternativehistory20tgcentury.utils.ResByName;

import java.util.List;

/**
 * Diplomatic help tab of the foreign ministry (and of DiplomacyActivity): the non-barbarian
 * countries; a country opens its CountryDetailInfoDialog, whose send-help button asks it for help.
 */
public class DiplomacyHelpFragment extends BaseFragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_empty_recycler_view, container, false);
        // The adapter captures this list: getItemCount and onBindViewHolder both index into it by
        // position.
        List<Country> countries = GameEngineController.getInstance().getCountriesController().getNonBarbarianCountries();
        RecyclerView recyclerView = view.findViewById(R.id.emptyRecView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass; the
                // row's child views are looked up again on every bind.
                return new RecyclerView.ViewHolder(inflater.inflate(R.layout.rv_item_countries, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                int countryId = countries.get(position).getId();
                ((ImageView) holder.itemView.findViewById(R.id.countryIcon)).setImageBitmap(ResByName.countryEmblemById(countryId));
                ((TextView) holder.itemView.findViewById(R.id.countryName)).setText(ResByName.stringById(countryId));
                // The peace treaty mark of the shared country row layout is hidden on this tab.
                holder.itemView.findViewById(R.id.countryPeaceTreaty).setVisibility(View.GONE);
                // The listener is set again on each bind, so a recycled row always opens the
                // country it currently shows.
                holder.itemView.setOnClickListener(v -> {
                    Bundle bundle = new Bundle();
                    bundle.putInt("CountryId", countryId);
                    CountryDetailInfoDialog dialog = new CountryDetailInfoDialog();
                    dialog.setArguments(bundle);
                    // The child fragment manager ties the dialog to this fragment.
                    dialog.show(getChildFragmentManager(), "dialog");
                });
            }

            @Override
            public int getItemCount() {
                return countries.size();
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // In any other host the title is left alone.
        if (getActivity() instanceof DiplomacyActivity) {
            ((DiplomacyActivity) getActivity()).changeTitle(R.string.tabhost_tab_title_help_diplomacy);
        }
    }
}
