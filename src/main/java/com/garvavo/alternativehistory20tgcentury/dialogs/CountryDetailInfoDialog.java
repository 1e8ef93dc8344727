/*
 * Presents a detail card for one country, whose id arrives under "CountryId". The card shows the
 * emblem, the localized name with its capital, population, area, religion, scaled military
 * potential, relationship, and a horizontal strip of the fossil resources the country has.
 * onCreateView reads the id, then configureViews fills the views and starts a Handler loop that
 * scrolls the resource strip on its own. The loop shares the firstRun, betweenLastAndFirst and
 * stopScroll flags with the fragment, and onDestroyView sets stopScroll to end it. The dialog also
 * closes itself when its country is annexed, and the help button raises a SEND_HELP game event.
 */
package com.garvavo.alternativehistory20tgcentury.dialogs;

import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garvavo.alternativehistory20tgcentury.CountryConstants;
import com.garvavo.alternativehistory20tgcentury.R;
import com.garvavo.alternativehistory20tgcentury.adapters.CountryResourcesAdapter;
import com.garvavo.alternativehistory20tgcentury.controllers.CountriesController;
import com.garvavo.alternativehistory20tgcentury.controllers.GameEngineController;
import com.garvavo.alternativehistory20tgcentury.enums.EventType;
import com.garvavo.alternativehistory20tgcentury.enums.FossilBuildingType;
import com.garvavo.alternativehistory20tgcentury.factories.StringsFactory;
import com.garvavo.alternativehistory20tgcentury.interfaces.CountryAnnexed;
import com.garvavo.alternativehistory20tgcentury.libgdx.model.CountryOnGdx;
import com.garvavo.alternativehistory20tgcentury.models.Country;
import com.garvavo.alternativehistory20tgcentury.utils.EqualSpaceItemDecoration;
import com.garvavo.alternativehistory20tgcentury.utils.NumberFormatHelper;
import com.garvavo.alternativehistory20tgcentury.utils.OnOneClickListener;
import com.garvavo.alternativehistory20tgcentury.utils.ResByName;
import com.garvavo.alternativehistory20tgcentury.widgets.OpenSansButton;
import com.garvavo.alternativehistory20tgcentury.widgets.OpenSansTextView;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Locale;

public class CountryDetailInfoDialog extends BaseCloseableDialog implements CountryAnnexed {

    /**
     * Set once from the arguments and used by the views, the help event and the annexation check.
     */
    private int countryId;
    private RecyclerView recyclerView;
    private CountryResourcesAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * True while the strip is moving from the last resource back toward the first; in this phase
     * the loop jumps to the start instead of scrolling on.
     */
    private boolean betweenLastAndFirst;
    /**
     * Lets the first tick of the scroll loop decide whether scrolling is needed at all.
     */
    private boolean firstRun = true;
    /**
     * Set when the view is destroyed; the pending runnable checks it and stops rescheduling
     * itself.
     */
    private boolean stopScroll;

    public CountryDetailInfoDialog() {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, "huge", R.layout.dialog_country_detail_info, true);
        Bundle bundle = getArguments();


        if (rootView != null && bundle != null) {
            setCancelable(true);
            getDialog().setCanceledOnTouchOutside(true);

            // Bundle.getInt returns 0 when the key is absent, so callers must supply CountryId.
            countryId = bundle.getInt("CountryId");

            configureViews(rootView);
        } else {
            dismiss();
            return null;
        }

        return rootView;
    }

    private void configureViews(View rootView) {

        CountriesController countriesController = GameEngineController.getInstance().getCountriesController();
        Country country = countriesController.getCountryById(countryId);

        ImageView countryDetailEmblem = rootView.findViewById(R.id.countryDetailEmblem);
        countryDetailEmblem.setImageBitmap(ResByName.countryEmblemById(countryId));

        OpenSansTextView countryDetailName = rootView.findViewById(R.id.countryDetailName);
        OpenSansButton countryDetailButtonSendHelp = rootView.findViewById(R.id.countryDetailButtonSendHelp);
        OpenSansTextView countryDetailPopulation = rootView.findViewById(R.id.countryDetailPopulation);
        OpenSansTextView countryDetailSquare = rootView.findViewById(R.id.countryDetailSquare);
        OpenSansTextView countryDetailReligion = rootView.findViewById(R.id.countryDetailReligion);
        OpenSansTextView countryDetailMilitaryPotential = rootView.findViewById(R.id.countryDetailMilitaryPotential);
        OpenSansTextView countryDetailAttitude = rootView.findViewById(R.id.countryDetailAttitude);

        // Name and capital are resource names, indexed by country id in CountryConstants and
        // resolved to localized strings; the title reads "Name (Capital)".
        String name = ResByName.stringByName(CountryConstants.names[countryId],
                GameEngineController.getContext().getPackageName(),
                GameEngineController.getContext());

        String capital = ResByName.stringByName(CountryConstants.capitals[countryId],
                GameEngineController.getContext().getPackageName(),
                GameEngineController.getContext());

        countryDetailName.setText(String.format(Locale.US, "%s (%s)", name, capital));

        // Barbarian countries get no attitude row, no divider and no help button.
        if (country.isBarbarian()) {
            rootView.findViewById(R.id.dividerAttitude).setVisibility(View.GONE);
            rootView.findViewById(R.id.relativeAttitude).setVisibility(View.GONE);
            countryDetailButtonSendHelp.setVisibility(View.GONE);
        } else {
            countryDetailButtonSendHelp.setOnClickListener(new OnOneClickListener() {
                @Override
                public void onOneClick(View v) {
                    showSendHelpDialog();
                    delayedReset();
                }
            });

            countryDetailAttitude.setText(StringsFactory.getRelationColorText(country.getRelationship()));
        }

        // Army and resource figures are refreshed first, so the values read below come after the
        // update.
        CountriesController.getInstance().updateCountryArmy(country, false);
        CountriesController.getInstance().updateCountryResources(country, false);

        countryDetailPopulation.setText(NumberFormatHelper.formatNumber(country.getMainResources().getPopulation()));
        countryDetailSquare.setText(NumberFormatHelper.formatNumber(country.getArea()));
        countryDetailReligion.setText(StringsFactory.getReligionTitle(country.getReligion()));
        // Military potential is shown divided by ten with integer truncation; for example, 12345
        // is formatted as 1234.
        countryDetailMilitaryPotential.setText(NumberFormatHelper.formatNumber(country.getMilitaryTotalPotential().divide(new BigInteger("10"))));


        // Only fossil types mapped to true are kept, in EnumMap key order, which is the enum's
        // declaration order.
        EnumMap<FossilBuildingType, Boolean> items = countriesController.getAvailableFossilResources(countryId, false);

        List<FossilBuildingType> fossilBuildingTypes = new ArrayList<>();
        for (FossilBuildingType key : items.keySet()) {
            if (items.get(key)) {
                fossilBuildingTypes.add(key);
            }
        }

        recyclerView = rootView.findViewById(R.id.countryDetailResourcesRV);
        EqualSpaceItemDecoration decoration = new EqualSpaceItemDecoration(10);
        recyclerView.addItemDecoration(decoration);
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new CountryResourcesAdapter(getActivity(), fossilBuildingTypes);
        // All items start visible; the scroll loop switches this off once it finds that the strip
        // overflows.
        adapter.setAllItemVisible(true);
        recyclerView.setAdapter(adapter);
        recyclerView.setEnabled(false);
        recyclerView.setClickable(false);
        // Intercepting every touch and then ignoring it blocks manual scrolling and item taps, so
        // the strip moves only by the timed scroll.
        recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                return true;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {}

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {}
        });

        // The first tick runs one second after setup.
        autoScrollResources();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The scroll loop sees this flag at its next tick and stops scrolling views that are gone.
        stopScroll = true;
    }

    private void showSendHelpDialog() {
        Bundle bundle = new Bundle();
        bundle.putInt("CountryId", countryId);
        GameEngineController.getInstance().onEvent(EventType.SEND_HELP, bundle);
        // The event carries the same CountryId key that opened this dialog, and the card closes
        // right after posting it.
        dismiss();
    }

    private void autoScrollResources() {
        // The Handler binds to the looper of the calling thread, so each tick runs on the thread
        // that built the views.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            private int delay = 100;

            public void run() {
                if (stopScroll) return;
                // On the first tick, if the last resource already fits completely, the loop ends
                // without rescheduling. With an empty list, the last visible position is
                // RecyclerView.NO_POSITION (-1), which equals 0 - 1, so the loop also ends here
                // and the modulo below never divides by zero.
                if (firstRun) {
                    firstRun = false;
                    if (layoutManager.findLastCompletelyVisibleItemPosition() == adapter.getResources().size() - 1)
                        return;
                    adapter.setAllItemVisible(false);
                    adapter.notifyDataSetChanged();
                }
                // Wrap phase: the strip keeps moving 10 pixels every 100 ms until the first
                // visible position modulo the resource count is 0. It then jumps to position 0 and
                // pauses for 3000 ms. With 4 resources, reaching position 4 (4 % 4 == 0) triggers
                // the jump.
                if (betweenLastAndFirst) {
                    if (layoutManager.findFirstVisibleItemPosition() % adapter.getResources().size() == 0) {
                        recyclerView.scrollToPosition(0);
                        betweenLastAndFirst = false;
                        delay = 3000;
                    } else {
                        recyclerView.smoothScrollBy(10, 0);
                        delay = 100;
                    }
                } else {
                    // Forward phase: when the first visible position modulo the count reaches the
                    // last index (3 with 4 resources), the loop enters the wrap phase; the strip
                    // scrolls on in both cases.
                    if (layoutManager.findFirstVisibleItemPosition() % adapter.getResources().size() ==
                            adapter.getResources().size() - 1) {
                        betweenLastAndFirst = true;
                    }
                    recyclerView.smoothScrollBy(10, 0);
                    delay = 100;
                }
                // The runnable reschedules itself with the delay chosen above; only stopScroll or
                // the first-tick early exit break the chain.
                handler.postDelayed(this, delay);
            }
        }, 1000);
    }

    @Override
    public void countryAnnexed(List<CountryOnGdx> countries) {
        for (int i = countries.size() - 1; i >= 0; i--) {
            if (countries.get(i).getCountryId() == countryId)
                dismiss();
        }
    }
}
