/*
 * Lists the non-barbarian countries through DiplomacyManageAdapter and turns the adapter's taps
 * into dialogs that carry the country id under CountryId. The RelationsUpdated and CountryDeleted
 * callbacks refresh the adapter on the UI thread. The adapter is null until onCreateView has run,
 * and both refreshes skip it until then.
 */
package com.garvavo.alternativehistory20tgcentury.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvavo.alternativehistory20tgcentury.R;
import com.garvavo.alternativehistory20tgcentury.activities.DiplomacyActivity;
import com.garvavo.alternativehistory20tgcentury.adapters.DiplomacyManageAdapter;
import com.garvavo.alternativehistory20tgcentury.controllers.DiplomacyController;
import com.garvavo.alternativehistory20tgcentury.controllers.GameEngineController;
import com.garvavo.alternativehistory20tgcentury.dialogs.DiplomacyCountryInfoDialog;
import com.garvavo.alternativehistory20tgcentury.dialogs.DiplomacyEmbassyDialog;
import com.garvavo.alternativehistory20tgcentury.dialogs.DiplomacyOptionsDialog;
import com.garvavo.alternativehistory20tgcentury.dialogs.TradeAgreementInfoDialog;
import com.garvavo.alternativehistory20tgcentury.enums.EventType;
import com.garvavo.alternativehistory20tgcentury.interfaces.CountryDeleted;
import com.garvavo.alternativehistory20tgcentury.interfaces.RelationsUpdated;
import com.garvavo.alternativehistory20tgcentury.utils.BundleUtil;
import com.garvavo.alternativehistory20tgcentury.utils.KievanLog;
import com.garvavo.alternativehistory20tgcentury.utils.ResByName;

/**
 * Diplomacy tab: every non-barbarian country with its relation and embassy. The emblem opens the
 * country info, the embassy button the embassy dialog, the treaty button the diplomacy options,
 * whose choice this fragment takes (a peace treaty request or the trade agreement info).
 */
public class DiplomacyManageFragment extends BaseFragment implements DiplomacyManageAdapter.OnClickListener,
        RelationsUpdated, CountryDeleted, DiplomacyActivity.DiplomacyActivityTreatyClicked,
        DiplomacyActivity.DiplomacyActivityTradeAgreementClicked {

    /**
     * Created in onCreateView; the relation and deletion callbacks check it for null because they
     * can be called before the view exists.
     */
    private DiplomacyManageAdapter adapter;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_empty_recycler_view, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.emptyRecView);
        // The adapter receives this fragment as its click listener, which routes country, embassy
        // and agreement taps back to the methods below.
        adapter = new DiplomacyManageAdapter(getContext(),
                GameEngineController.getInstance().getCountriesController().getNonBarbarianCountries(), this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only DiplomacyActivity has a title to change; in other hosts this does nothing.
        if (getActivity() instanceof DiplomacyActivity) {
            ((DiplomacyActivity) getActivity()).changeTitle(R.string.tabhost_tab_title_manage_diplomacy);
        }
    }

    @Override
    public void agreementClicked(int countryId) {
        KievanLog.user("DiplomacyManageFragment -> agreement clicked " + countryId);
        showDialog(new DiplomacyOptionsDialog(), countryId);
    }

    @Override
    public void treatyClicked(int countryId) {
        KievanLog.user("DiplomacyManageFragment -> treaty requested " + countryId);
        // The sent message is posted right after the request, with no check of its outcome, so it
        // only tells that the request went out.
        DiplomacyController.getInstance().requestPeaceTreaty(countryId);
        GameEngineController.onEvent(EventType.DIPLOMAT_INFO,
                new BundleUtil().mes(getString(R.string.diplomacy_treaty_dialog_sent_message)).get());
    }

    /**
     * The trade agreement choice only shows a dialog that names it and the country.
     */
    @Override
    public void tradeAgreementClicked(int countryId) {
        // Unlike showDialog, this passes no CountryId: the dialog receives the option name as
        // message1 and the country's name as message2.
        Bundle bundle = new Bundle();
        bundle.putString("message1", getString(R.string.diplomacy_options_trade));
        bundle.putString("message2", ResByName.stringById(countryId));
        TradeAgreementInfoDialog dialog = new TradeAgreementInfoDialog();
        dialog.setArguments(bundle);
        dialog.show(getChildFragmentManager(), "dialog");
    }

    @Override
    public void embassyClicked(int countryId) {
        KievanLog.user("DiplomacyManageFragment -> embassy clicked " + countryId);
        showDialog(new DiplomacyEmbassyDialog(), countryId);
    }

    @Override
    public void countryClicked(int countryId) {
        KievanLog.user("DiplomacyManageFragment -> country clicked " + countryId);
        showDialog(new DiplomacyCountryInfoDialog(), countryId);
    }

    /**
     * Every dialog here shares the tag "dialog" and the child fragment manager; the receiving
     * dialog finds the id under the key CountryId.
     */
    private void showDialog(DialogFragment dialog, int countryId) {
        Bundle bundle = new Bundle();
        bundle.putInt("CountryId", countryId);
        dialog.setArguments(bundle);
        dialog.show(getChildFragmentManager(), "dialog");
    }

    @Override
    public void relationsUpdated() {
        // Posted to the UI thread because RecyclerView adapter changes must happen there, whatever
        // thread delivers the callback.
        GameEngineController.runOnUiThread(() -> {
            // Only the rows are redrawn; the adapter keeps its current country list.
            if (adapter != null) adapter.notifyDataSetChanged();
        });
    }

    @Override
    public void countryDeleted(int id) {
        GameEngineController.runOnUiThread(() -> {
            if (adapter != null) {
                // The list is read again so the deleted country leaves it.
                adapter.setCountries(GameEngineController.getInstance().getCountriesController().getNonBarbarianCountries());
                // The whole list is replaced, so every row is redrawn rather than one removed
                // position.
                adapter.notifyDataSetChanged();
            }
        });
    }
}
