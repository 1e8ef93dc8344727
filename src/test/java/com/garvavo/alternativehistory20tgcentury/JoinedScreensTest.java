package com.garvavo.alternativehistory20tgcentury;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTabHost;
import androidx.recyclerview.widget.RecyclerView;

import com.garvavo.alternativehistory20tgcentury.activities.MinistryActivity;
import com.garvavo.alternativehistory20tgcentury.activities.StaffActivity;
import com.garvavo.alternativehistory20tgcentury.adapters.DiplomacyManageAdapter;
import com.garvavo.alternativehistory20tgcentury.controllers.CountriesController;
import com.garvavo.alternativehistory20tgcentury.dialogs.SabotageDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * Screens, tabs and dialogs of other versions, as the program's own screens reach them.
 */
@RunWith(RobolectricTestRunner.class)
public class JoinedScreensTest {

    static <T extends FragmentActivity> T open(Class<T> type, Intent intent) throws Exception {
        MainMenuTest.launch(true);
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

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
        tabs.setCurrentTab(1);
        ShadowLooper.idleMainLooper();
        RecyclerView countries = list(staff);
        assertTrue(countries.getAdapter().getItemCount() > 0);
        countries.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        SabotageDialog sabotage = null;
        for (Fragment fragment : staff.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SabotageDialog) sabotage = (SabotageDialog) fragment;
        }
        assertNotNull(sabotage);
        assertTrue(sabotage.getDialog().isShowing());
        String name = sabotage.requireArguments().getString("CountryName");
        assertNotNull(MainMenuTest.findText(sabotage.getDialog().getWindow().getDecorView(), name));
    }

    @Test
    public void foreignMinistryManageTabListsTheOtherCountries() throws Exception {
        Intent intent = new Intent().putExtra("ministriesType", "FOREIGN");
        MinistryActivity ministry = open(MinistryActivity.class, intent);
        FragmentTabHost tabs = ministry.findViewById(android.R.id.tabhost);
        tabs.setCurrentTab(1);
        ShadowLooper.idleMainLooper();
        RecyclerView countries = list(ministry);
        assertTrue(countries.getAdapter() instanceof DiplomacyManageAdapter);
        assertEquals(CountriesController.getInstance().getCountryNonSort().size(),
                countries.getAdapter().getItemCount());
        assertTrue(countries.getChildCount() > 0);
    }
}
