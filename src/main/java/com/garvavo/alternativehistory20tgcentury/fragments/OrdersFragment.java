/*
 * Lists countries for one staff order and turns a tap into a game event. onCreateView reads the
 * order from the arguments and hands it to CountriesAdapter, which reports taps on countries and
 * on annexed countries back here. countryClicked checks, in order, the peace treaty, a NO_WARS
 * refusal, the spy orders and the player's strength. Only then does it raise the confirmation that
 * carries the invasion. Freeing an annexed country, and any CountryDeleted call, reloads both
 * adapter lists on the UI thread.
 */
package com.garvavo.alternativehistory20tgcentury.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvavo.alternativehistory20tgcentury.R;
import com.garvavo.alternativehistory20tgcentury.adapters.CountriesAdapter;
import com.garvavo.alternativehistory20tgcentury.controllers.AnnexationController;
import com.garvavo.alternativehistory20tgcentury.controllers.GameEngineController;
import com.garvavo.alternativehistory20tgcentury.controllers.InvasionController;
import com.garvavo.alternativehistory20tgcentury.controllers.MeetingsController;
import com.garvavo.alternativehistory20tgcentury.enums.EventType;
import com.garvavo.alternativehistory20tgcentury.enums.MeetingsType;
import com.garvavo.alternativehistory20tgcentury.interfaces.CountryDeleted;
import com.garvavo.alternativehistory20tgcentury.models.AnnexedCountry;
import com.garvavo.alternativehistory20tgcentury.models.Country;
import com.garvavo.alternativehistory20tgcentury.models.PlayerCountry;
import com.garvavo.alternativehistory20tgcentury.utils.BundleUtil;
import com.garvavo.alternativehistory20tgcentury.utils.KievanLog;
import com.garvavo.alternativehistory20tgcentury.utils.NumberFormatHelper;
import com.garvavo.alternativehistory20tgcentury.utils.ResByName;
import com.garvavo.alternativehistory20tgcentury.utils.StorageListener;

/**
 * Country list for one staff order, given as the "OrderType" argument (an OrderType name). A
 * country under a peace treaty cannot be targeted; sabotage and espionage open the sabotage and
 * espionage dialogs, an attack target asks to confirm the war, and an annexed country to confirm
 * its freedom.
 */
public class OrdersFragment extends BaseFragment implements CountriesAdapter.OnClickListener, CountryDeleted {

    /**
     * Constants are matched to the "OrderType" argument through valueOf, so renaming one breaks
     * arguments built from the old name.
     */
    public enum OrderType {
        FREE_COUNTRY,
        ATTACK_COUNTRY,
        SABOTAGE,
        ESPIONAGE
    }

    private OrderType orderType;
    private CountriesAdapter adapter;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_empty_recycler_view, container, false);
        // The argument must be present and name a constant; valueOf throws on an unknown name, and
        // a missing one fails too.
        orderType = OrderType.valueOf(getArguments().getString("OrderType"));
        RecyclerView recyclerView = view.findViewById(R.id.emptyRecView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new CountriesAdapter(getContext(), orderType, this);
        recyclerView.setAdapter(adapter);
        return view;
    }

    @Override
    public void countryClicked(Country country, boolean isPeaceTreaty) {
        KievanLog.user("OrdersFragment -> " + orderType + " country clicked " + country.getId());
        // The treaty check comes first, so a treaty blocks every order, spying included.
        if (isPeaceTreaty) {
            GameEngineController.onEvent(EventType.BASE_INFO, new BundleUtil().mes(R.string.orders_peace_treaty).get());
        } else if (orderType == OrderType.ATTACK_COUNTRY && MeetingsController.getInstance().refuses(MeetingsType.NO_WARS)) {
            KievanLog.user("OrdersFragment -> attack refused by a meeting");
        } else if (orderType == OrderType.SABOTAGE || orderType == OrderType.ESPIONAGE) {
            Bundle bundle = new Bundle();
            // Espionage and sabotage share one event: isSpy tells them apart, and the country's
            // display name is resolved here.
            bundle.putBoolean("isSpy", orderType == OrderType.ESPIONAGE);
            bundle.putInt("CountryId", country.getId());
            bundle.putString("CountryName", ResByName.stringById(country.getId()));
            GameEngineController.onEvent(EventType.SPY_SABOTAGE, bundle);
        } else if (PlayerCountry.getInstance().getMilitaryTotalPotential().signum() == 0) {
            GameEngineController.onEvent(EventType.BASE_INFO, new BundleUtil().mes(R.string.war_no_units).get());
        } else {
            // The id is copied so the stored callback captures a plain int. The message shows both
            // potentials and the march days. The attack is wrapped in a callback stored through
            // StorageListener and handed to the confirmation event, not run here.
            int countryId = country.getId();
            GameEngineController.onEvent(EventType.BASE_CONFIRM_MILITARY, new BundleUtil()
                    .mes(getString(R.string.war_attack_confirm, ResByName.stringById(countryId),
                            NumberFormatHelper.formatNumber(PlayerCountry.getInstance().getMilitaryTotalPotential()),
                            NumberFormatHelper.formatNumber(country.getMilitaryTotalPotential()),
                            InvasionController.getInstance().getMarchDays(countryId)))
                    .confirm(StorageListener.put(() -> InvasionController.getInstance().attack(countryId))).get());
        }
    }

    @Override
    public void annexedCountryClicked(AnnexedCountry country) {
        KievanLog.user("OrdersFragment -> annexed country clicked " + country.getCountryId());
        GameEngineController.onEvent(EventType.BASE_CONFIRM_MILITARY, new BundleUtil()
                .mes(getString(R.string.war_free_confirm, country.getName()))
                .confirm(StorageListener.put(() -> {
                    // After freeing, both lists are reloaded through countryDeleted, the same way
                    // as for any deleted country.
                    AnnexationController.getInstance().free(country);
                    countryDeleted(country.getCountryId());
                })).get());
    }

    /**
     * A country was annexed or freed: both lists are read again.
     */
    @Override
    public void countryDeleted(int id) {
        // Posted to the UI thread so the call can come from any thread. Both lists are read again
        // before a single full redraw.
        GameEngineController.runOnUiThread(() -> {
            adapter.updateCountries();
            adapter.updateAnnexedCountries();
            adapter.notifyDataSetChanged();
        });
    }
}
