/*
 * Checks that the staff and ministry screens lead into their dialogs. A country row on the staff
 * screen's second tab opens SabotageDialog. A peace treaty made on the foreign ministry's second
 * tab later makes that country's staff row open an info dialog about the treaty instead of
 * CountryInfoAllDialog. open launches a game and then an activity, list forces a layout so
 * RecyclerView rows exist, and find locates a dialog fragment whether the activity or one of its
 * fragments shows it.
 */
package com.garvavo.alternativehistory20tgcentury;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTabHost;
import androidx.recyclerview.widget.RecyclerView;

import com.garvavo.alternativehistory20tgcentury.activities.MinistryActivity;
import com.garvavo.alternativehistory20tgcentury.activities.StaffActivity;
import com.garvavo.alternativehistory20tgcentury.controllers.CalendarController;
import com.garvavo.alternativehistory20tgcentury.controllers.CountriesController;
import com.garvavo.alternativehistory20tgcentury.controllers.DiplomacyController;
import com.garvavo.alternativehistory20tgcentury.controllers.GameEngineController;
import com.garvavo.alternativehistory20tgcentury.dialogs.BaseInfoDialog;
import com.garvavo.alternativehistory20tgcentury.dialogs.CountryInfoAllDialog;
import com.garvavo.alternativehistory20tgcentury.dialogs.DiplomacyOptionsDialog;
import com.garvavo.alternativehistory20tgcentury.dialogs.SabotageDialog;
import com.garvavo.alternativehistory20tgcentury.utils.ResByName;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;

/**
 * Screens, tabs and dialogs of other versions, as the program's own screens reach them.
 */
@RunWith(RobolectricTestRunner.class)
public class JoinedScreensTest {

    /**
     * Static and package-visible so other tests can start any activity after a fresh game launch.
     */
    static <T extends FragmentActivity> T open(Class<T> type, Intent intent) throws Exception {
        MainMenuTest.launch(true);
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /**
     * Without a layout pass the RecyclerView holds no child views. measure(0, 0) gives unspecified
     * sizes, and the 1000 × 4000 bounds leave room for the rows that getChildAt then returns.
     */
    static RecyclerView list(FragmentActivity activity) {
        RecyclerView list = activity.findViewById(R.id.emptyRecView);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        return list;
    }

    @Test
    public void sabotageOrderOpensSabotageDialogForTheCountry() throws Exception {
        StaffActivity staff = open(StaffActivity.class, new Intent());
        FragmentTabHost tabs = staff.findViewById(android.R.id.tabhost);
        // Tab 1 is the second tab. The sabotage dialog must show the name passed in its
        // "CountryName" argument.
        tabs.setCurrentTab(1);
        ShadowLooper.idleMainLooper();
        RecyclerView countries = list(staff);
        assertTrue(countries.getAdapter().getItemCount() > 0);
        countries.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        // find also searches child fragment managers, since the dialog may be shown by the tab's
        // fragment.
        SabotageDialog sabotage = (SabotageDialog) find(staff, SabotageDialog.class);
        assertNotNull(sabotage);
        assertTrue(sabotage.getDialog().isShowing());
        String name = sabotage.requireArguments().getString("CountryName");
        assertNotNull(MainMenuTest.findText(sabotage.getDialog().getWindow().getDecorView(), name));
    }

    @Test
    public void peaceTreatyMadeInTheForeignMinistryStopsTheAttackOrder() throws Exception {
        MinistryActivity ministry = open(MinistryActivity.class, new Intent().putExtra("ministriesType", "FOREIGN"));
        ((FragmentTabHost) ministry.findViewById(android.R.id.tabhost)).setCurrentTab(1);
        ShadowLooper.idleMainLooper();
        // The first non-barbarian country. Its embassy is built first by stepping days until the
        // build days reach 0; the looper is not idled there because only controller state is read.
        int countryId = CountriesController.getInstance().getNonBarbarianCountries().get(0).getId();
        DiplomacyController diplomacy = DiplomacyController.getInstance();
        Calendar day = Calendar.getInstance();
        day.setTime(CalendarController.getInstance().getCurrentDateTime());
        diplomacy.buildEmbassy(countryId);
        while (diplomacy.getDiplomacyAsset(countryId).getEmbassyBuildDays() > 0) {
            day.add(Calendar.DAY_OF_MONTH, 1);
            GameEngineController.getInstance().updateGameData(day.getTime());
        }

        // The test takes row 0 of the diplomacy list to be that same country.
        list(ministry).getChildAt(0).findViewById(R.id.diplomacyCountryTreaty).performClick();
        ShadowLooper.idleMainLooper();
        DialogFragment options = (DialogFragment) find(ministry, DiplomacyOptionsDialog.class);
        options.getDialog().findViewById(R.id.treatyButton).performClick();
        ShadowLooper.idleMainLooper();
        // The treaty button starts a request that takes days. Those days are stepped out so the
        // request has finished before the staff screen opens.
        assertTrue(diplomacy.getDiplomacyAsset(countryId).getPeaceTreatyRequestDays() > 0);
        while (diplomacy.getDiplomacyAsset(countryId).getPeaceTreatyRequestDays() > 0) {
            day.add(Calendar.DAY_OF_MONTH, 1);
            GameEngineController.getInstance().updateGameData(day.getTime());
        }

        StaffActivity staff = Robolectric.buildActivity(StaffActivity.class, new Intent()).setup().get();
        ShadowLooper.idleMainLooper();
        // The row is found by the country's name text, then walked up until its parent is the
        // list, which gives the row view that takes clicks.
        View row = MainMenuTest.findText(list(staff), ResByName.stringById(countryId));
        while (row.getParent() != list(staff)) row = (View) row.getParent();
        row.performClick();
        ShadowLooper.idleMainLooper();
        // For a country with a treaty, the row opens a BaseInfoDialog that mentions the treaty
        // rather than CountryInfoAllDialog.
        assertNull(find(staff, CountryInfoAllDialog.class));
        BaseInfoDialog info = (BaseInfoDialog) find(staff, BaseInfoDialog.class);
        assertNotNull(MainMenuTest.findText(info.getDialog().getWindow().getDecorView(),
                staff.getString(R.string.orders_peace_treaty)));
    }

    /**
     * Returns the first match among the activity's fragments and then each fragment's direct
     * children. Deeper nesting is not searched, and null means no match was found.
     */
    public static Fragment find(FragmentActivity activity, Class<?> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return fragment;
            for (Fragment child : fragment.getChildFragmentManager().getFragments()) {
                if (type.isInstance(child)) return child;
            }
        }
        return null;
    }
}
