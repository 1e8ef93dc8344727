/*
 * Builds the rows once: a header row for the current religion, then one tappable row per
 * ReligionType with its title and bonus. A tap goes to religionClicked, which reads the state from
 * ReligionController and either reports the running change or opens a confirmation whose stored
 * action asks the controller to convert. The header is redrawn through religionUpdated, which
 * posts to the UI thread.
 */
package com.garvavo.alternativehistory20tgcentury.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.garvavo.alternativehistory20tgcentury.R;
import com.garvavo.alternativehistory20tgcentury.controllers.GameEngineController;
import com.garvavo.alternativehistory20tgcentury.controllers.ReligionController;
import com.garvavo.alternativehistory20tgcentury.enums.EventType;
import com.garvavo.alternativehistory20tgcentury.enums.ReligionType;
import com.garvavo.alternativehistory20tgcentury.factories.StringsFactory;
import com.garvavo.alternativehistory20tgcentury.interfaces.ReligionUpdated;
import com.garvavo.alternativehistory20tgcentury.models.Religion;
import com.garvavo.alternativehistory20tgcentury.utils.BundleUtil;
import com.garvavo.alternativehistory20tgcentury.utils.KievanLog;
import com.garvavo.alternativehistory20tgcentury.utils.OnOneClickListener;
import com.garvavo.alternativehistory20tgcentury.utils.StorageListener;
import com.garvavo.alternativehistory20tgcentury.widgets.OpenSansTextView;

/**
 * Religion screen, opened by the main menu's religion item and the religion achievement: the
 * player's religion (with the days left while a change runs), then the four religions with their
 * bonus. A tap on another religion asks to convert to it; while a change runs it only tells the
 * days left.
 */
public class ReligionActivity extends BaseActivity implements ReligionUpdated {

    /**
     * Indexed by ReligionType ordinal, so the entries must follow the enum's declaration order
     * with one entry per value; a fifth religion would need a fifth entry here.
     */
    private static final int[] BONUSES = {R.string.religion_bonus_christianity, R.string.religion_bonus_islam,
            R.string.religion_bonus_buddhism, R.string.religion_bonus_judaism};

    private OpenSansTextView current;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GameEngineController.addActivityToStack(this);
        setContentView(R.layout.fragment_rows);
        LinearLayout list = findViewById(R.id.rowsList);
        current = new OpenSansTextView(this);
        current.setPadding(0, 16, 0, 16);
        // The header goes in first, so it stays above the religion rows, and it is updated in
        // place through the held reference.
        list.addView(current);
        for (final ReligionType type : ReligionType.values()) {
            OpenSansTextView row = new OpenSansTextView(this);
            row.setPadding(0, 16, 0, 16);
            row.setText(getString(R.string.religion_row, getString(StringsFactory.getReligionTitle(type)),
                    getString(BONUSES[type.ordinal()])));
            row.setOnClickListener(new OnOneClickListener() {
                @Override
                public void onOneClick(View v) {
                    religionClicked(type);
                    delayedReset();
                }
            });
            list.addView(row);
        }
        // Fills the header once at start; later changes arrive through the ReligionUpdated
        // callback.
        religionUpdated();
    }

    private void religionClicked(ReligionType type) {
        KievanLog.user("ReligionActivity -> " + type + " clicked");
        Religion religion = ReligionController.getInstance().getReligion();
        // Checked before the religion comparison, so while a change runs every tap, the current
        // religion included, only reports the days left.
        if (religion.getDaysToReligionChange() > 0) {
            GameEngineController.onEvent(EventType.BASE_INFO, new BundleUtil()
                    .mes(getString(R.string.religion_change_running, religion.getDaysToReligionChange())).get());
        } else if (type != religion.getCurrentReligion()) {
            GameEngineController.onEvent(EventType.BASE_CONFIRM_MILITARY, new BundleUtil()
                    .mes(getString(R.string.religion_change_confirm, getString(StringsFactory.getReligionTitle(type)),
                            ReligionController.CHANGE_DAYS))
                    .confirm(StorageListener.put(() -> ReligionController.getInstance().changeReligion(type))).get());
        }
    }

    @Override
    public void religionUpdated() {
        runOnUiThread(() -> {
            Religion religion = ReligionController.getInstance().getReligion();
            String title = getString(StringsFactory.getReligionTitle(religion.getCurrentReligion()));
            // With 5 days left, the header uses the changing form with 5; at 0 it shows just the
            // title.
            current.setText(religion.getDaysToReligionChange() > 0
                    ? getString(R.string.religion_current_changing, title, religion.getDaysToReligionChange())
                    : getString(R.string.religion_current, title));
        });
    }
}
