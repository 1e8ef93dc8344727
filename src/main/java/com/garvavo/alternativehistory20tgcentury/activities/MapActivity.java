/*
 * Hosts the game map screen: filter tabs, the pirate button and the current troop movements around
 * a MapFragment that is built once, on the first onStart after loading finishes. Each onStart
 * clears the map controller's movements and refills it from the ideology, spies, saboteur and
 * invasion controllers. Map callbacks from the CountryMapUpdate and MovementUpdated interfaces are
 * passed on to whichever attached fragments implement them. Until such a fragment attaches, those
 * calls are silently dropped. Every bandit change also refreshes the pirate button.
 */
package com.garvavo.alternativehistory20tgcentury.activities;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.garvavo.alternativehistory20tgcentury.R;
import com.garvavo.alternativehistory20tgcentury.controllers.BanditsController;
import com.garvavo.alternativehistory20tgcentury.controllers.GameEngineController;
import com.garvavo.alternativehistory20tgcentury.controllers.IdeologyController;
import com.garvavo.alternativehistory20tgcentury.controllers.InvasionController;
import com.garvavo.alternativehistory20tgcentury.controllers.MapController;
import com.garvavo.alternativehistory20tgcentury.controllers.SaboteurController;
import com.garvavo.alternativehistory20tgcentury.controllers.SpiesController;
import com.garvavo.alternativehistory20tgcentury.controllers.TimerController;
import com.garvavo.alternativehistory20tgcentury.dialogs.CountryInfoAllDialog;
import com.garvavo.alternativehistory20tgcentury.dialogs.InstantBuildDialog;
import com.garvavo.alternativehistory20tgcentury.enums.BanditType;
import com.garvavo.alternativehistory20tgcentury.enums.MapFilterType;
import com.garvavo.alternativehistory20tgcentury.enums.MilitaryActionType;
import com.garvavo.alternativehistory20tgcentury.enums.MovementType;
import com.garvavo.alternativehistory20tgcentury.fragments.MapFragment;
import com.garvavo.alternativehistory20tgcentury.fragments.NewsLineFragment;
import com.garvavo.alternativehistory20tgcentury.libgdx.model.CountryOnGdx;
import com.garvavo.alternativehistory20tgcentury.libgdx.model.FlagpoleOnMap;
import com.garvavo.alternativehistory20tgcentury.libgdx.model.MovementLineOnMap;
import com.garvavo.alternativehistory20tgcentury.libgdx.model.SpearOnMap;
import com.garvavo.alternativehistory20tgcentury.interfaces.CountryMapUpdate;
import com.garvavo.alternativehistory20tgcentury.interfaces.MovementUpdated;
import com.garvavo.alternativehistory20tgcentury.models.MilitaryAction;
import com.garvavo.alternativehistory20tgcentury.utils.KievanLog;
import com.garvavo.alternativehistory20tgcentury.utils.OnOneClickListener;
import com.garvavo.alternativehistory20tgcentury.utils.UpdatesListener;

import java.util.ArrayList;
import java.util.List;

public class MapActivity extends BaseGdxActivity implements CountryMapUpdate, MovementUpdated {

    private ImageView mapButton;
    private ImageView tabRelations;
    private ImageView tabResources;
    private ImageView tabLandscape;
    /**
     * Set in onAttachFragment. While it is null, displayMovement, deleteFlagpole and deleteSpear
     * do nothing.
     */
    private MovementUpdated mapMovementFragment;
    /**
     * The selected map filter; it is null until the first onStart sets LANDSCAPE. Clicking the tab
     * that is already selected calls reset() instead of selecting it again.
     */
    private MapFilterType currentFilter;
    /**
     * Keeps later onStart calls from building and attaching a second MapFragment.
     */
    private boolean mapCreated;
    /**
     * Set in onAttachFragment; every CountryMapUpdate callback is forwarded here when it is not
     * null.
     */
    private CountryMapUpdate mapUpdate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        mapCreated = false;

        Bundle bundle = getIntent().getExtras();
        // The key is checked first, so the inherited lastSpeed keeps its value when the extra is
        // absent. The default applies only if the stored value is not an int.
        if (bundle != null && bundle.containsKey("LastSpeed")) {
            lastSpeed = bundle.getInt("LastSpeed", R.id.pauseButton);
        }

        mapButton = findViewById(R.id.mapButton);

        tabRelations = findViewById(R.id.mapTabRelations);
        tabRelations.setOnClickListener(new OnOneClickListener() {
            @Override
            public void onOneClick(View v) {
                // A click on the active filter goes to reset(); any other click switches the
                // filter and repaints the tabs. The other two tabs use the same pattern.
                if (currentFilter == MapFilterType.RELATIONS) {
                    reset();
                } else {
                    currentFilter = MapFilterType.RELATIONS;
                    updateMapTabs();
                }
            }
        });
        tabResources = findViewById(R.id.mapTabResources);
        tabResources.setOnClickListener(new OnOneClickListener() {
            @Override
            public void onOneClick(View v) {
                if (currentFilter == MapFilterType.RESOURCES) {
                    reset();
                } else {
                    currentFilter = MapFilterType.RESOURCES;
                    updateMapTabs();
                }
            }
        });
        tabLandscape = findViewById(R.id.mapTabLandscape);
        tabLandscape.setOnClickListener(new OnOneClickListener() {
            @Override
            public void onOneClick(View v) {
                if (currentFilter == MapFilterType.LANDSCAPE) {
                    reset();
                } else {
                    currentFilter = MapFilterType.LANDSCAPE;
                    updateMapTabs();
                }
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // While loading is true, no map is built on this pass, and a later onStart tries again.
        // The activity's intent extras become the fragment's arguments.
        if (!loading && !this.mapCreated) {
            currentFilter = MapFilterType.LANDSCAPE;
            updateMapTabs();
            MapFragment mapFragment = new MapFragment();
            Bundle args = getIntent().getExtras();
            mapFragment.setArguments(args);
            initMap(mapFragment, false, true);
            this.mapCreated = true;
        }
        // The movements under way are set on the map each time it comes to the front.
        ((ViewGroup) findViewById(R.id.mapMovements)).removeAllViews();
        MapController movements = GameEngineController.getInstance().getMapController();
        // Clearing before refilling keeps the actions from earlier starts from being added a
        // second time.
        movements.clearMovements();
        // Copying into a new list keeps the addAll calls from changing the ideology controller's
        // own list. Movements are added in order: ideology, spies, saboteur, then invasion.
        List<MilitaryAction> actions = new ArrayList<>(IdeologyController.getInstance().getActions());
        actions.addAll(SpiesController.getInstance().getActions());
        actions.addAll(SaboteurController.getInstance().getActions());
        actions.addAll(InvasionController.getInstance().getActions());
        for (MilitaryAction action : actions) {
            movements.addMovement(action);
        }

        configureMapButton();

        UpdatesListener.close(InstantBuildDialog.class);
        // One second after start, if either gold view is still visible, the gold display and the
        // other toolbars are hidden and only btToolbar is left showing.
        TimerController.postDelayed(() -> {
            if (goldCount.getVisibility() == View.VISIBLE || goldIcon.getVisibility() == View.VISIBLE) {
                toolbarGoldVisibility(View.GONE);
                hideAllToolBars();
                btToolbar.setVisibility(View.VISIBLE);
                goldCount.setVisibility(View.GONE);
            }
        }, 1000);
    }

    /** The news line opens the map, which is open already. */
    @Override
    protected void onResume() {
        super.onResume();
        ((NewsLineFragment) getSupportFragmentManager().findFragmentById(R.id.newsLine)).deleteNewsLineClickListener();
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        // A fragment that implements both interfaces fills both fields. A fragment attached later
        // replaces the earlier one.
        if (fragment instanceof CountryMapUpdate) {
            mapUpdate = (CountryMapUpdate) fragment;
        }
        if (fragment instanceof MovementUpdated) {
            mapMovementFragment = (MovementUpdated) fragment;
        }
    }

    /**
     * The filter is first sent to MapFragment through UpdatesListener. Then all three tabs are
     * dimmed to 0.7 alpha, and only the tab that matches is raised to 1.0; the default branch
     * leaves all three dimmed.
     */
    private void updateMapTabs() {
        UpdatesListener.updateFrag(MapFragment.class, currentFilter);
        tabRelations.setAlpha(0.7f);
        tabResources.setAlpha(0.7f);
        tabLandscape.setAlpha(0.7f);
        switch (currentFilter) {
            case RELATIONS: {
                tabRelations.setAlpha(1.0f);
                break;
            }
            case RESOURCES: {
                tabResources.setAlpha(1.0f);
                break;
            }
            case LANDSCAPE: {
                tabLandscape.setAlpha(1.0f);
                break;
            }
            default: {
                break;
            }
        }
    }

    @Override
    public void displayMovement(FlagpoleOnMap flagpole, SpearOnMap spear, MovementLineOnMap movementLine) {
        if (mapMovementFragment != null) {
            mapMovementFragment.displayMovement(flagpole, spear, movementLine);
        }
    }

    @Override
    public void deleteFlagpole(MovementType movementType, MilitaryActionType actionType, int countryId) {
        if (mapMovementFragment != null) {
            mapMovementFragment.deleteFlagpole(movementType, actionType, countryId);
        }
    }

    @Override
    public void deleteSpear(MovementType movementType, int countryId) {
        if (mapMovementFragment != null) {
            mapMovementFragment.deleteSpear(movementType, countryId);
        }
    }

    /**
     * The button is shown with the pirate image only while the bandits controller reports active
     * pirates; otherwise it is made invisible but still keeps its space. Its click calls
     * findPirates. The view changes go through runOnUiThread because this also runs from bandit
     * callbacks.
     */
    private void configureMapButton() {
        if (BanditsController.getInstance().isActivePiratesAmountNotNull()) {
            runOnUiThread(() -> {
                mapButton.setVisibility(View.VISIBLE);
                mapButton.setImageResource(R.drawable.bt_map_pirate);
                mapButton.setOnClickListener(v -> findPirates());
            });
        } else {
            runOnUiThread(() -> mapButton.setVisibility(View.INVISIBLE));
        }
    }

    @Override
    public void countryMapUpdate(CountryOnGdx country) {
        KievanLog.log("MapActivity: CountryMapUpdate");
        if (mapUpdate != null) {
            mapUpdate.countryMapUpdate(country);
        }
    }

    @Override
    public void addBanditsOnMap(int number) {
        if (mapUpdate != null) {
            mapUpdate.addBanditsOnMap(number);
        }
        configureMapButton();
    }

    @Override
    public void deleteBanditsFromMap(int number) {
        if (mapUpdate != null) {
            mapUpdate.deleteBanditsFromMap(number);
        }
        configureMapButton();
    }

    @Override
    public void changeBanditsStatus(int number, int status) {
        if (mapUpdate != null) {
            mapUpdate.changeBanditsStatus(number, status);
        }
        configureMapButton();
    }

    @Override
    public void findPirates() {
        if (mapUpdate != null) {
            mapUpdate.findPirates();
        }
    }

    @Override
    protected void onDestroy() {
        // The map controller's movements are cleared only when the engine's current context is a
        // MainActivity.
        if (GameEngineController.getContext() instanceof MainActivity) {
            GameEngineController.getInstance().getMapController().clearMovements();
        }
        super.onDestroy();
        UpdatesListener.close(CountryInfoAllDialog.class);
    }

    @Override
    public void updateCamera(BanditType type) {
        if (mapUpdate != null) {
            mapUpdate.updateCamera(type);
        }
    }
}
