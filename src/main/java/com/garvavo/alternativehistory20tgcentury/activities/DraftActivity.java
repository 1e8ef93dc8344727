/*
 * Builds the draft screen in code. On create it registers on the activity stack, sets up the row
 * list, resets the shared click guard and lets DraftController process the current date. On every
 * resume and every ArmyUnitUpdated callback it rebuilds one row per ArmyUnitType. All row buttons
 * share one static OnOneClickListener, which forwards to itemClicked; itemClicked opens the order
 * or cancel dialog with the unit type and the queued amount.
 */
package com.garvavo.alternativehistory20tgcentury.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;

import com.garvavo.alternativehistory20tgcentury.R;
import com.garvavo.alternativehistory20tgcentury.adapters.EnumTitle;
import com.garvavo.alternativehistory20tgcentury.controllers.CalendarController;
import com.garvavo.alternativehistory20tgcentury.controllers.DraftController;
import com.garvavo.alternativehistory20tgcentury.controllers.GameEngineController;
import com.garvavo.alternativehistory20tgcentury.dialogs.DraftDialog;
import com.garvavo.alternativehistory20tgcentury.dialogs.DraftPeasantsCancelDialog;
import com.garvavo.alternativehistory20tgcentury.enums.ArmyUnitType;
import com.garvavo.alternativehistory20tgcentury.interfaces.ArmyUnitUpdated;
import com.garvavo.alternativehistory20tgcentury.models.PlayerCountry;
import com.garvavo.alternativehistory20tgcentury.utils.KievanLog;
import com.garvavo.alternativehistory20tgcentury.utils.OnOneClickListener;
import com.garvavo.alternativehistory20tgcentury.widgets.OpenSansButton;
import com.garvavo.alternativehistory20tgcentury.widgets.OpenSansTextView;

import java.math.BigInteger;

/**
 * Recruitment screen, opened by the main menu's draft item: one row per unit type (in the order of
 * DrillMenuAdapter) with the units owned, the units queued and the day the queue ends, a button to
 * order units (DraftDialog) and, while some are queued, one to cancel them (DraftPeasantsCancelDialog).
 */
public class DraftActivity extends BaseActivity implements ArmyUnitUpdated {

    /**
     * Shared by the buttons of the rows, so a tap on one ignores taps on the others for a while;
     * the button's tag is its unit type, its id tells order from cancel.
     */
    private static final OnOneClickListener itemClick = new OnOneClickListener() {
        // The view's context is cast to DraftActivity, so this listener must only be set on
        // buttons of this screen.
        @Override
        public void onOneClick(View v) {
            ((DraftActivity) v.getContext()).itemClicked(v.getId(), (ArmyUnitType) v.getTag());
        }
    };

    /**
     * Holds the rows; it is emptied and refilled on every redraw.
     */
    private LinearLayout list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GameEngineController.addActivityToStack(this);
        setContentView(R.layout.fragment_rows);
        list = findViewById(R.id.rowsList);
        itemDelayReset();
        // The draft queue is brought up to the current date before onResume draws the first rows.
        DraftController.getInstance().dayChangedEvent(CalendarController.getInstance().getCurrentDateTime());
    }

    @Override
    public void onResume() {
        super.onResume();
        // The rows are rebuilt on each resume, so changes made while the screen was hidden are
        // shown.
        armyUnitUpdated();
    }

    /**
     * Called by MinistryActivity on every tab change: the rows take taps again at once.
     */
    public static void itemDelayReset() {
        // The guard is static, so one reset applies to every instance of this screen.
        itemClick.reset();
    }

    private void itemClicked(int viewId, ArmyUnitType type) {
        KievanLog.user("DraftActivity -> " + (viewId == R.id.buildButton ? "order " : "cancel ") + type);
        // The order button opens DraftDialog and any other id (the cancel button) opens
        // DraftPeasantsCancelDialog; both get the same arguments.
        DialogFragment dialog = viewId == R.id.buildButton ? new DraftDialog() : new DraftPeasantsCancelDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("ArmyUnitType", type);
        // The queued count is a BigInteger, so it is passed as its decimal string under "Amount".
        bundle.putString("Amount", String.valueOf(DraftController.getInstance().getArmyUnitsInQueue(type)));
        dialog.setArguments(bundle);
        dialog.show(getSupportFragmentManager(), "dialog");
    }

    /**
     * Redraws the rows from the player's units and the draft queue.
     */
    @Override
    public void armyUnitUpdated() {
        // runOnUiThread runs the block at once on the main thread and posts it otherwise, so a
        // callback from another thread still redraws safely.
        runOnUiThread(() -> {
            list.removeAllViews();
            DraftController controller = DraftController.getInstance();
            for (ArmyUnitType type : ArmyUnitType.values()) {
                BigInteger queued = controller.getArmyUnitsInQueue(type);
                LinearLayout row = new LinearLayout(this);
                OpenSansTextView text = new OpenSansTextView(this);
                text.setText(getString(R.string.draft_row, EnumTitle.of(type),
                        PlayerCountry.getInstance().getArmyUnitByType(type).getAmount(), queued, controller.getEndDate(type)));
                // Width 0 with weight 1 lets the text take whatever space the buttons leave.
                row.addView(text, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
                row.addView(button(R.id.buildButton, R.string.draft_order, type));
                // The cancel button appears only for a positive queue; with 0 queued the row has
                // only the order button.
                if (queued.signum() > 0) {
                    row.addView(button(R.id.cancelButton, R.string.draft_cancel, type));
                }
                list.addView(row);
            }
        });
    }

    private OpenSansButton button(int id, int title, ArmyUnitType type) {
        OpenSansButton button = new OpenSansButton(this, null);
        // Every row reuses the same two ids: the id picks the dialog and the tag carries the unit
        // type.
        button.setId(id);
        button.setText(title);
        button.setTag(type);
        button.setOnClickListener(itemClick);
        return button;
    }
}
