/*
 * Lists countries for an order screen, and orderType decides which list is shown. FREE_COUNTRY
 * shows the countries annexed by the player, and every other type shows all countries from
 * GameEngineController. Both lists are loaded in the constructor, and updateCountries and
 * updateAnnexedCountries reload them without calling any notify method, so the caller has to
 * refresh the view. For non-FREE_COUNTRY rows, a peace-treaty marker appears when the country's
 * treaty term is above zero and its request days are zero. The same test is run again at tap time
 * and passed to countryClicked.
 */
package com.garvavo.alternativehistory20tgcentury.adapters;

import android.app.Activity;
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
import com.garvavo.alternativehistory20tgcentury.fragments.OrdersFragment;
import com.garvavo.alternativehistory20tgcentury.models.AnnexedCountry;
import com.garvavo.alternativehistory20tgcentury.models.Country;
import com.garvavo.alternativehistory20tgcentury.models.DiplomacyAssets;
import com.garvavo.alternativehistory20tgcentury.models.PlayerCountry;
import com.garvavo.alternativehistory20tgcentury.utils.OnOneClickListener;
import com.garvavo.alternativehistory20tgcentury.utils.ResByName;
import com.garvavo.alternativehistory20tgcentury.widgets.OpenSansTextView;

import java.util.List;

public class CountriesAdapter extends RecyclerView.Adapter<CountriesAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    private Context mContext;
    private OnClickListener mListener;
    private List<Country> countries;
    private List<AnnexedCountry> annexedCountries;
    private OrdersFragment.OrderType orderType;
    /**
     * Written only inside the click handler, so it holds the peace-treaty result for the last
     * tapped country.
     */
    private boolean peaceTreaty;
    private DiplomacyController diplomacyController;

    public CountriesAdapter(Context context, OrdersFragment.OrderType orderType, OnClickListener listener) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        this.orderType = orderType;
        mListener = listener;
        annexedCountries = GameEngineController.getInstance().getAnnexationController()
                .getAnnexedByCountryId(PlayerCountry.getInstance().getId());
        countries = GameEngineController.getInstance().getCountries();
        diplomacyController = GameEngineController.getInstance().getDiplomacyController();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.rv_item_countries, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        // When both lists are empty the bind stops here, whatever the orderType.
        if (countries.size() == 0 & annexedCountries.size() == 0) {
            return;
        }
        // Uses the holder's current adapter position rather than the bind argument. The bind is
        // skipped when the position is -1 or lies beyond the list of the order type.
        if (holder.getAdapterPosition() == RecyclerView.NO_POSITION ||
                holder.getAdapterPosition() >= getItemCount()) {
            return;
        }

        // The display name is looked up through ResByName from the stored name and the app's
        // package name. It is taken from the annexed list for FREE_COUNTRY and from the full
        // country list otherwise.
        String countryName = (orderType == OrdersFragment.OrderType.FREE_COUNTRY) ?
                ResByName.stringByName(annexedCountries.get(holder.getAdapterPosition()).getCountryName(),
                        mContext.getPackageName(), mContext) :
                ResByName.stringByName(countries.get(holder.getAdapterPosition()).getName(),
                        mContext.getPackageName(), mContext);

        if (orderType != OrdersFragment.OrderType.FREE_COUNTRY) {
            DiplomacyAssets diplomacyAssets =
                    diplomacyController.getDiplomacyAsset(countries.get(holder.getAdapterPosition()).getId());
            int countryPeaceTreatyTerm = diplomacyAssets.getPeaceTreatyTerm();
            int countryPeaceTreatyRequestDays = diplomacyAssets.getPeaceTreatyRequestDays();

            // Term 30 with 0 request days shows the marker. Term 30 with 5 request days, or a term
            // of 0, hides it. INVISIBLE still keeps the icon's space in the row.
            if (countryPeaceTreatyTerm > 0 && countryPeaceTreatyRequestDays == 0) {
                holder.peaceTreaty.setVisibility(View.VISIBLE);
            } else {
                holder.peaceTreaty.setVisibility(View.INVISIBLE);
            }
        }

        // The emblem id comes from the annexed record's country id or the country's own id,
        // matching the list chosen for the name.
        int emblemId = (orderType == OrdersFragment.OrderType.FREE_COUNTRY) ?
                annexedCountries.get(holder.getAdapterPosition()).getCountryId() :
                countries.get(holder.getAdapterPosition()).getId();
        holder.countryEmblem.setImageBitmap(ResByName.countryEmblemById(emblemId));
        holder.countryName.setText(countryName);

        holder.itemView.setOnClickListener(new OnOneClickListener() {
            @Override
            public void onOneClick(View v) {
                // The position is read again at tap time because the row may have moved or gone
                // since it was bound.
                int adapterPosition = holder.getAdapterPosition();
                if (adapterPosition != RecyclerView.NO_POSITION && getItemCount() > adapterPosition) {
                    if (orderType != OrdersFragment.OrderType.FREE_COUNTRY) {
                        DiplomacyAssets diplomacyAssets =
                                diplomacyController.getDiplomacyAsset(countries.get(adapterPosition).getId());
                        int countryPeaceTreatyTerm = diplomacyAssets.getPeaceTreatyTerm();
                        int countryPeaceTreatyRequestDays = diplomacyAssets.getPeaceTreatyRequestDays();

                        // The non-short-circuit & evaluates both comparisons, which gives the same
                        // result as && here because neither side has side effects.
                        peaceTreaty = countryPeaceTreatyTerm > 0 & countryPeaceTreatyRequestDays == 0;

                        mListener.countryClicked(countries.get(adapterPosition), peaceTreaty);
                    } else {
                        mListener.annexedCountryClicked(annexedCountries.get(adapterPosition));
                    }
                } else {
                    // A position of no row, or beyond the list, dispatches no click and refreshes
                    // the whole list on the UI thread instead. This cast requires
                    // GameEngineController.getContext() to return an Activity.
                    Activity activity = (Activity) GameEngineController.getContext();
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            notifyDataSetChanged();
                        }
                    });
                }
                delayedReset();
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count follows the same orderType choice as binding, so it stays in step with the
        // list that is indexed.
        return (orderType == OrdersFragment.OrderType.FREE_COUNTRY) ? annexedCountries.size() : countries.size();
    }

    /**
     * Replaces the list reference only; rows are not redrawn until the adapter is notified.
     */
    public void updateCountries() {
        countries = GameEngineController.getInstance().getCountries();
    }

    public void updateAnnexedCountries() {
        annexedCountries = GameEngineController.getInstance().getAnnexationController()
                .getAnnexedByCountryId(PlayerCountry.getInstance().getId());
    }

    /**
     * True only for FREE_COUNTRY with no annexed countries; for any other order type it returns
     * false even when the country list is empty.
     */
    public boolean isEmpty() {
        return orderType == OrdersFragment.OrderType.FREE_COUNTRY & annexedCountries.size() == 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView countryEmblem;
        OpenSansTextView countryName;
        ImageView peaceTreaty;

        public ViewHolder(View itemView) {
            super(itemView);
            countryEmblem = itemView.findViewById(R.id.countryIcon);
            countryName = itemView.findViewById(R.id.countryName);
            peaceTreaty = itemView.findViewById(R.id.countryPeaceTreaty);
        }
    }

    /**
     * countryClicked receives the peace-treaty flag computed at tap time, and
     * annexedCountryClicked is used only for FREE_COUNTRY rows.
     */
    public interface OnClickListener {
        void countryClicked(Country country, boolean isPeaceTreaty);
        void annexedCountryClicked(AnnexedCountry country);
    }
}
