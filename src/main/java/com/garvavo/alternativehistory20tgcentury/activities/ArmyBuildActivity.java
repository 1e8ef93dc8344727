/*
 * Lets the player pick an army building from a grid and passes each choice to the game engine as
 * an event rather than acting on it here. Creating the screen first runs the army building
 * controller's day-change step with the current date, then builds the grid adapter. The adapter's
 * callbacks open an info dialog, a popup, or a construction event. Popup answers come back as a
 * grid position and are turned back into a building type through the adapter. The
 * building-in-process check reads the type stored by the last build click.
 */
package com.garvavo.alternativehistory20tgcentury.activities;

import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;

import com.garvavo.alternativehistory20tgcentury.R;
import com.garvavo.alternativehistory20tgcentury.adapters.ArmyBuildMenuAdapter;
import com.garvavo.alternativehistory20tgcentury.controllers.ArmyBuildingController;
import com.garvavo.alternativehistory20tgcentury.controllers.CalendarController;
import com.garvavo.alternativehistory20tgcentury.controllers.GameEngineController;
import com.garvavo.alternativehistory20tgcentury.controllers.HighlightController;
import com.garvavo.alternativehistory20tgcentury.controllers.InteractiveController;
import com.garvavo.alternativehistory20tgcentury.controllers.PopupController;
import com.garvavo.alternativehistory20tgcentury.dialogs.ArmyBuildInfoDialog;
import com.garvavo.alternativehistory20tgcentury.enums.ArmyBuildType;
import com.garvavo.alternativehistory20tgcentury.enums.ArmyWithInitialDateType;
import com.garvavo.alternativehistory20tgcentury.enums.EventType;
import com.garvavo.alternativehistory20tgcentury.enums.PopupType;
import com.garvavo.alternativehistory20tgcentury.interfaces.AgeTimeUpdated;
import com.garvavo.alternativehistory20tgcentury.interfaces.ArmyBuildingBuilt;
import com.garvavo.alternativehistory20tgcentury.interfaces.PopupClickListener;
import com.garvavo.alternativehistory20tgcentury.utils.KievanLog;

import java.math.BigInteger;

/**
 * Army building menu shown as a 3-column grid. Popup callbacks identify a building by position, and
 * the grid is redrawn whenever a building finishes, the game time changes or the screen resumes.
 */
public class ArmyBuildActivity extends BaseActivity implements PopupClickListener, AgeTimeUpdated, ArmyBuildingBuilt {

    /**
     * Null until onCreate builds it; built() and the popup callbacks test for null so they do
     * nothing if called before that.
     */
    private ArmyBuildMenuAdapter armyBuildMenuAdapter;
    /**
     * Type from the most recent build click; it stays null until the first click, which makes
     * isBuildingInProcess return false.
     */
    private ArmyBuildType type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        KievanLog.main("ArmyBuildActivity -> onCreate()");

        setContentView(R.layout.fragment_empty_recycler_view);

        // Runs the controller's day-change handling with the current date before the adapter is
        // created, so the grid is filled after that update.
        GameEngineController.getInstance().getArmyBuildingController().
                dayChangedEvent(CalendarController.getInstance().getCurrentDateTime());

        RecyclerView rv = findViewById(R.id.emptyRecView);
        // Three columns filled row by row, so position 4 is the second cell of the second row.
        rv.setLayoutManager(new GridLayoutManager(this, 3));
        armyBuildMenuAdapter = new ArmyBuildMenuAdapter(this, new ArmyBuildMenuAdapter.OnClickListener() {

            @Override
            public void infoButtonClicked(ArmyBuildType type) {
                showInfoDialog(type);
            }

            @Override
            public void buildButtonClicked(ArmyBuildType type, int position) {
                // Saved before the popup opens because isBuildingInProcess, called just below,
                // reads this field rather than the parameter.
                ArmyBuildActivity.this.type = type;

               // Outside the interactive tutorial a popup is shown; during it the build dialog opens directly
               if (InteractiveController.getInstance().getStep() == 0) {
                   // The position goes to the popup so the build, instant and cancel callbacks at
                   // the end of the class can hand it back; the last argument is whether this type
                   // already has queued items.
                   PopupController.getInstance().showPopupDialog(PopupType.ARMY_BUILD, position, isBuildingInProcess());

                } else {
                   showBuildDialog(type);
               }
            }

            @Override
            public void notOpenBuildClicked(ArmyWithInitialDateType type) {
                // Buildings not yet available are forwarded to the calendar controller with their
                // initial-date type.
                CalendarController.getInstance().notOpenYearClicked(type);
            }
        });
        rv.setAdapter(armyBuildMenuAdapter);

        ImageButton imageButton = findViewById(R.id.infoMainButton);
        imageButton.setVisibility(View.VISIBLE);
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The info text is not shown here; it is sent to the engine as an INFO_BUTTON
                // event under the key message.
                bundle.putString("message", getString(R.string.info_army_building));
                GameEngineController.getInstance().onEvent(EventType.INFO_BUTTON, bundle);
            }
        });
        // Called last so the highlight controller receives the view after the grid and info button
        // are set up.
        HighlightController.getInstance().uiLoaded(fullView);
    }

    private boolean isBuildingInProcess() {
        // True only when a type has been clicked and its queued count is above zero; a count of 0
        // gives false, and compareTo is needed because BigInteger has no > operator.
        return type != null && (ArmyBuildingController.getInstance().getArmyBuildingQueueItemsByType(type).compareTo(BigInteger.ZERO) > 0);
    }

    private void showInfoDialog(ArmyBuildType type) {
        // Returns early while the base-class flag savedInstanceStateDone is set; a fragment dialog
        // shown after state is saved throws IllegalStateException.
        if (savedInstanceStateDone) {
            return;
        }

        KievanLog.user("ArmyBuildActivity -> showInfoDialog(" + type + ")");
        FragmentManager fm = getSupportFragmentManager();
        ArmyBuildInfoDialog infoDialog = new ArmyBuildInfoDialog();
        Bundle args = new Bundle();
        // Passing the type as fragment arguments lets the dialog read it again after the fragment
        // manager recreates it.
        args.putSerializable("ArmyBuildType", type);
        infoDialog.setArguments(args);
        infoDialog.show(fm, "dialog");
    }

    private void showBuildDialog(ArmyBuildType type) {
        KievanLog.user("ArmyBuildActivity -> showBuildDialog(" + type + ")");
        Bundle bundle = new Bundle();
        bundle.putSerializable("ArmyBuildType", type);
        // This method only sends the type under the key ArmyBuildType; the engine decides what to
        // open in response.
        GameEngineController.getInstance().onEvent(EventType.ARMY_BUILD_CONSTRUCTION, bundle);
    }

    private void showCancelBuildDialog(ArmyBuildType type) {
        KievanLog.user("ArmyBuildActivity -> cancel build clicked - " + type);
        Bundle bundle = new Bundle();
        // Unlike the build event, cancel and instant send the type as a String under the key
        // resourceType; String.valueOf turns a null type into the text null.
        bundle.putSerializable("resourceType", String.valueOf(type));
        GameEngineController.getInstance().onEvent(EventType.CANCEL_BUILD, bundle);
    }

    private void showInstantBuildDialog(ArmyBuildType type) {
        KievanLog.user("ArmyBuildActivity -> instant build clicked - " + type);
        Bundle bundle = new Bundle();
        bundle.putSerializable("resourceType", String.valueOf(type));
        GameEngineController.getInstance().onEvent(EventType.INSTANT_BUILD, bundle);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the grid each time the screen comes back, so changes made while it was hidden
        // appear.
        built();
    }

    @Override
    public void built() {
        if (armyBuildMenuAdapter != null) {
            // runOnUiThread lets built() be called from any thread: on the main thread it runs at
            // once, otherwise it is queued there, where adapter changes must happen.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    armyBuildMenuAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public void ageTimeUpdated() {
        // Game time updates reuse the same full redraw.
        built();
    }

    @Override
    protected void onDestroy() {
        KievanLog.log("ArmyBuildActivity onDestroy");
        KievanLog.main("ArmyBuildActivity -> onDestroy()");
        super.onDestroy();
    }

    @Override
    public void onBuildClicked(int position) {
        if (armyBuildMenuAdapter != null) {
            // The type is looked up from position through the adapter; the stored type field is not
            // used here.
            showBuildDialog(armyBuildMenuAdapter.getBuildingType(position));
        }
    }

    @Override
    public void onBuildInstantClicked(int position) {
        if (armyBuildMenuAdapter != null) {
            // Instant and cancel resolve the type by position exactly as onBuildClicked does.
            showInstantBuildDialog(armyBuildMenuAdapter.getBuildingType(position));
        }
    }

    @Override
    public void onBuildCancelClicked(int position) {
        if (armyBuildMenuAdapter != null) {
            showCancelBuildDialog(armyBuildMenuAdapter.getBuildingType(position));
        }
    }
}
