/*
 * Shows one row per country on the diplomacy screen, with its name, emblem, a relation icon picked
 * from its relationship score, the embassy build time, and embassy and treaty buttons. Each bind
 * reads embassy state from the diplomacy controller of the GameEngineController singleton, so a
 * row shows the current state only when it is bound again. The three click handlers look up the
 * country by the holder's current adapter position and pass its id to the OnClickListener.
 * setCountries swaps the list but does not notify, so the caller must notify the adapter
 * afterwards.
 */
package com.garvavo.alternativehistory20tgcentury.adapters;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garvavo.alternativehistory20tgcentury.R;
import com.garvavo.alternativehistory20tgcentury.controllers.DiplomacyController;
import com.garvavo.alternativehistory20tgcentury.controllers.GameEngineController;
import com.garvavo.alternativehistory20tgcentury.models.Country;
import com.garvavo.alternativehistory20tgcentury.models.DiplomacyAssets;
import com.garvavo.alternativehistory20tgcentury.utils.KievanLog;
import com.garvavo.alternativehistory20tgcentury.utils.OnOneClickListener;
import com.garvavo.alternativehistory20tgcentury.utils.ResByName;
import com.garvavo.alternativehistory20tgcentury.widgets.OpenSansTextView;

import java.util.List;

public class DiplomacyManageAdapter extends RecyclerView.Adapter<DiplomacyManageAdapter.ViewHolder> {

    /**
     * getItemCount reads this list directly, so it must not be null. An entry may be null, which
     * makes onBindViewHolder reload the whole list.
     */
    private List<Country> countries;
    private LayoutInflater mInflater;
    private OnClickListener mListener;
    private Context mContext;

    /**
     * Only the reference is replaced and nothing is notified, so rows keep their old content until
     * the caller calls a notify method.
     */
    public void setCountries(List<Country> countries) {
        this.countries = countries;
    }

    public DiplomacyManageAdapter(Context context, List<Country> data, OnClickListener listener) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.mListener = listener;
        this.countries = data;
    }

    @Override
    @NonNull
    public DiplomacyManageAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.rv_item_diplomacy_country, parent, false);
        return new ViewHolder(view);
    }

    @Override

    public void onBindViewHolder(final DiplomacyManageAdapter.ViewHolder holder, int position) {
        final Country country = countries.get(position);
        // A null entry makes the adapter reload the full non-barbarian list and rebind every row,
        // after this layout pass, as no change may be notified during it. This row is then drawn
        // by that rebind rather than now.
        if (country == null) {
            holder.itemView.post(() -> {
                countries = GameEngineController.getInstance().getCountriesController().getNonBarbarianCountries();
                notifyDataSetChanged();
            });
            return;
        }
        DiplomacyController controller = GameEngineController.getInstance().getDiplomacyController();
        // The country's name is a string resource name, which is looked up in this app's package
        // to get the shown text.
        String countryName = ResByName.stringByName(country.getName(), mContext.getPackageName(), mContext);

        holder.countryName.setText(countryName);
        holder.countryEmblem.setImageBitmap(ResByName.countryEmblemById(country.getId()));
        // Scores of 30 or less show hostile, 70 or more show friendly, and anything between shows
        // neutral. For example, 30 is hostile, 50 is neutral and 70 is friendly.
        if(country.getRelationship() <= 30) {
            holder.countryRelation.setImageResource(R.drawable.emblem_hostile);
        } else if (country.getRelationship() >= 70) {
            holder.countryRelation.setImageResource(R.drawable.emblem_friendly);
        } else {
            holder.countryRelation.setImageResource(R.drawable.emblem_neutral);
        }
        // An empty string means no embassy build is pending. The view is then made INVISIBLE
        // rather than GONE, so the row keeps its layout.
        String timeToBuild = controller.getEmbassyBuildDate(country.getId());
        if (!timeToBuild.equals("")) {
            KievanLog.log("DiplomacyManageAdapter: build time = " + timeToBuild);
            holder.embassyBuildTime.setText(timeToBuild);
            holder.embassyBuildTime.setVisibility(View.VISIBLE);
        } else {
            holder.embassyBuildTime.setVisibility(View.INVISIBLE);
        }

        // The treaty button starts dimmed on every bind because rows are recycled. Only the branch
        // for a finished embassy raises it back to full opacity.
        holder.countryTreaty.setAlpha(0.5f);
        DiplomacyAssets asset = controller.getDiplomacyAsset(country.getId());

        // Embassy present with zero build days left: the treaty is usable and the embassy button
        // is disabled, as while it is built, so it is not ordered again.
        if (asset.getHasEmbassy() == 1 && asset.getEmbassyBuildDays() == 0) {
            holder.countryEmbassy.setImageResource(R.drawable.bt_relations_embassy_destroyed);
            holder.countryTreaty.setAlpha(1.0f);
            holder.countryEmbassy.setEnabled(false);

        } else if (asset.getHasEmbassy() == 1 && asset.getEmbassyBuildDays() > 0) {
            holder.countryEmbassy.setImageResource(R.drawable.bt_relations_embassy);
            holder.countryEmbassy.setEnabled(false);
        } else {
            holder.countryEmbassy.setImageResource(R.drawable.bt_relations_embassy);
            holder.countryTreaty.setAlpha(0.5f);
            holder.countryEmbassy.setEnabled(true);
        }

        // The listeners are set again on each bind. They use the holder's position at click time
        // rather than the bound position, so the id still matches the row if the list shifted
        // after binding.
        holder.countryEmblem.setOnClickListener(new OnOneClickListener() {
            @Override
            public void onOneClick(View v) {
                // NO_POSITION is returned when the row was removed or the data changed before
                // layout. The click is then dropped, but the one-click guard is
                // still reset.
                if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    mListener.countryClicked(countries.get(holder.getAdapterPosition()).getId());
                }
                delayedReset();
            }
        });

        holder.countryEmbassy.setOnClickListener(new OnOneClickListener() {
            @Override
            public void onOneClick(View v) {
                if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    mListener.embassyClicked(countries.get(holder.getAdapterPosition()).getId());
                }
                delayedReset();
            }
        });

        // Dimming the treaty does not stop clicks. This handler reads the asset again at click
        // time and forwards the click only when the embassy exists and has zero build days left.
        holder.countryTreaty.setOnClickListener(new OnOneClickListener() {
            @Override
            public void onOneClick(View v) {
                if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    DiplomacyController controller = GameEngineController.getInstance().getDiplomacyController();
                    Country country = countries.get(holder.getAdapterPosition());
                    DiplomacyAssets asset = controller.getDiplomacyAsset(country.getId());

                    if (asset.getHasEmbassy() == 1 && asset.getEmbassyBuildDays() == 0) {
                        mListener.agreementClicked(country.getId());
                    }

                }
                delayedReset();
            }
        });
    }

    @Override
    public int getItemCount() {
        return countries.size();
    }

    /**
     * Looks up the row's child views once, when the view is inflated, so that binding does not
     * search the layout again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        OpenSansTextView countryName;
        OpenSansTextView embassyBuildTime;
        ImageView countryEmblem;
        ImageView countryRelation;
        ImageView countryEmbassy;
        ImageView countryTreaty;

        public ViewHolder(View itemView) {
            super(itemView);
            countryName = itemView.findViewById(R.id.diplomacyCountryName);
            embassyBuildTime = itemView.findViewById(R.id.diplomacyCountryEmbassyBuildTime);
            countryEmblem = itemView.findViewById(R.id.diplomacyCountryImage);
            countryRelation = itemView.findViewById(R.id.diplomacyCountryRelation);
            countryEmbassy = itemView.findViewById(R.id.diplomacyCountryEmbassy);
            countryTreaty = itemView.findViewById(R.id.diplomacyCountryTreaty);
        }
    }

    /**
     * Every callback receives the country id, not the row position.
     */
    public interface OnClickListener {
        void agreementClicked(int countryId);
        void embassyClicked(int countryId);
        void countryClicked(int countryId);
    }
}
