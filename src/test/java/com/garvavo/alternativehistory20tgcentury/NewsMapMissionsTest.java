package com.garvavo.alternativehistory20tgcentury;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.garvavo.alternativehistory20tgcentury.activities.MapActivity;
import com.garvavo.alternativehistory20tgcentury.controllers.CalendarController;
import com.garvavo.alternativehistory20tgcentury.controllers.CountriesController;
import com.garvavo.alternativehistory20tgcentury.controllers.GameEngineController;
import com.garvavo.alternativehistory20tgcentury.controllers.IdeologyController;
import com.garvavo.alternativehistory20tgcentury.controllers.NewsController;
import com.garvavo.alternativehistory20tgcentury.dialogs.CountryInfoAllDialog;
import com.garvavo.alternativehistory20tgcentury.dialogs.MovementOnMapDialog;
import com.garvavo.alternativehistory20tgcentury.utils.ResByName;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;

/**
 * The news line, the map, the missions, research and the staff's espionage, as a player meets them.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsMapMissionsTest {

    static Fragment find(FragmentActivity activity, Class<?> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return fragment;
        }
        return null;
    }

    /** Opens the map as a tap on the main menu's news line does. */
    static MapActivity openMap(Activity menu) {
        NewsController.getInstance().addNews("Our spies report", 100);
        ShadowLooper.idleMainLooper();
        View line = MainMenuTest.findText(menu.getWindow().getDecorView(), "Our spies report");
        assertNotNull(line);
        line.performClick();
        Intent next = shadowOf(menu).getNextStartedActivity();
        assertEquals(MapActivity.class.getName(), next.getComponent().getClassName());
        MapActivity map = Robolectric.buildActivity(MapActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        return map;
    }

    @Test
    public void newsLineOnTheMainMenuShowsTheNewsAndOpensTheMap() throws Exception {
        MapActivity map = openMap(MainMenuTest.launch(true));
        assertNotNull(map.findViewById(R.id.mapSurface));
    }

    @Test
    public void startedIdeologyCampaignAppearsOnTheMapUntilItEnds() throws Exception {
        Activity menu = MainMenuTest.launch(true);
        int countryId = CountriesController.getInstance().getNonBarbarianCountries().get(0).getId();
        IdeologyController.getInstance().startIdeologyCampaign(countryId);
        MapActivity map = openMap(menu);
        String row = map.getString(R.string.map_movement, "Ideology campaign", ResByName.stringById(countryId));
        View flagpole = MainMenuTest.findText(map.getWindow().getDecorView(), row);
        assertNotNull(flagpole);
        flagpole.performClick();
        ShadowLooper.idleMainLooper();
        assertNotNull(find(map, MovementOnMapDialog.class));

        Calendar day = Calendar.getInstance();
        day.setTime(CalendarController.getInstance().getCurrentDateTime());
        while (IdeologyController.getInstance().getIdeologyByCountryId(countryId) != null) {
            day.add(Calendar.DAY_OF_MONTH, 1);
            GameEngineController.getInstance().updateGameData(day.getTime());
        }
        ShadowLooper.idleMainLooper();
        assertNull(MainMenuTest.findText(map.getWindow().getDecorView(), row));
    }

    @Test
    public void countryPickedOnTheMapOpensItsInfo() throws Exception {
        MapActivity map = openMap(MainMenuTest.launch(true));
        map.findViewById(R.id.mapSurface).performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
        choice.getListView().performItemClick(null, 2, 2);
        ShadowLooper.idleMainLooper();
        CountryInfoAllDialog info = (CountryInfoAllDialog) find(map, CountryInfoAllDialog.class);
        assertNotNull(info);
        assertEquals(2, info.requireArguments().getInt("CountryId"));
        assertTrue(info.getDialog().isShowing());
    }
}
