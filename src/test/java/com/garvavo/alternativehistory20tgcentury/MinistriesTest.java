package com.garvavo.alternativehistory20tgcentury;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTabHost;
import androidx.recyclerview.widget.RecyclerView;

import com.garvavo.alternativehistory20tgcentury.activities.MinistryActivity;
import com.garvavo.alternativehistory20tgcentury.controllers.CalendarController;
import com.garvavo.alternativehistory20tgcentury.controllers.GameEngineController;
import com.garvavo.alternativehistory20tgcentury.controllers.MinistriesController;
import com.garvavo.alternativehistory20tgcentury.enums.EventType;
import com.garvavo.alternativehistory20tgcentury.enums.MinistriesType;
import com.garvavo.alternativehistory20tgcentury.enums.MinistriesType.Police;
import com.garvavo.alternativehistory20tgcentury.factories.MinistryResourcesFactory;
import com.garvavo.alternativehistory20tgcentury.models.PlayerCountry;
import com.garvavo.alternativehistory20tgcentury.utils.BundleUtil;
import com.garvavo.alternativehistory20tgcentury.widgets.CustomSeekBarView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;

/**
 * The ministry screens: department levels, the foreign ministry's tabs and the culture ministry's parties.
 */
@RunWith(RobolectricTestRunner.class)
public class MinistriesTest {

    private final Calendar day = Calendar.getInstance();

    private void nextDay() {
        day.add(Calendar.DAY_OF_MONTH, 1);
        GameEngineController.getInstance().updateGameData(day.getTime());
        ShadowLooper.idleMainLooper();
    }

    private MinistryActivity open(MinistriesType.Ministries ministry, int tab) throws Exception {
        MainMenuTest.launch(true);
        day.setTime(CalendarController.getInstance().getCurrentDateTime());
        Intent intent = new Intent().putExtra("ministriesType", ministry.name());
        MinistryActivity activity = Robolectric.buildActivity(MinistryActivity.class, intent).setup().get();
        ((FragmentTabHost) activity.findViewById(android.R.id.tabhost)).setCurrentTab(tab);
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** Presses a key on the first row's seek bar, as laid out anew after each change. */
    private static void press(RecyclerView rows, int keyCode, int times) {
        for (int i = 0; i < times; i++) {
            rows.layout(rows.getLeft(), rows.getTop(), rows.getRight(), rows.getBottom());
            rows.getChildAt(0).findViewById(R.id.seekBar).onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void departmentSeekBarStopsAtItsMaximumAndLowersTheSpending() throws Exception {
        MinistryActivity activity = open(MinistriesType.Ministries.HEALTH, 0);
        RecyclerView rows = activity.findViewById(R.id.emptyRecView);
        rows.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        MinistriesController ministries = MinistriesController.getInstance();
        String department = MinistryResourcesFactory.getDepartmentsList(MinistriesType.Ministries.HEALTH).get(0).toString();

        press(rows, KeyEvent.KEYCODE_DPAD_RIGHT, CustomSeekBarView.getSegmentsMax() + 5);
        assertEquals(CustomSeekBarView.getSegmentsMax(), (int) PlayerCountry.getInstance().getMinistries()
                .getMinistry(MinistriesType.Ministries.HEALTH).get(department));
        double spending = ministries.getGoldSpendingForMinistry(MinistriesType.Ministries.HEALTH);

        press(rows, KeyEvent.KEYCODE_DPAD_LEFT, 3);
        assertEquals(CustomSeekBarView.getSegmentsMax() - 3, (int) PlayerCountry.getInstance().getMinistries()
                .getMinistry(MinistriesType.Ministries.HEALTH).get(department));
        assertTrue(ministries.getGoldSpendingForMinistry(MinistriesType.Ministries.HEALTH) < spending);
    }

    @Test
    public void instantBuildWithNothingQueuedTakesNoGem() throws Exception {
        MinistryActivity activity = open(MinistriesType.Ministries.POLICE, 1);
        PlayerCountry.getInstance().setGems(5);
        GameEngineController.onEvent(EventType.INSTANT_BUILD, new BundleUtil().type(Police.Build.POLICE_ACADEMY.name()).get());
        ShadowLooper.idleMainLooper();
        DialogFragment instant = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog");
        instant.getDialog().findViewById(R.id.yesButton).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(5, PlayerCountry.getInstance().getGems());
    }
}
