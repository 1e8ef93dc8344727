/*
 * Shows the player's ongoing campaigns (armies, agents, enemy armies, colonizers and ambassadors)
 * as a one-column list that can be filtered by type and country and sorted by finish date. Actions
 * reach updateActions either from updateViews, which collects them from six game controllers, or
 * from outside callers. Each call re-filters and re-sorts the stored raw list. The type filter is
 * changed by a selection dialog that reports back through campaignItemChanged. The two spinners
 * change the country and date choices and re-run the same filter. Row buttons send each action to
 * the controller or game event for its type.
 */
package com.garvavo.alternativehistory20tgcentury.fragments;

import android.graphics.Rect;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.garvavo.alternativehistory20tgcentury.R;
import com.garvavo.alternativehistory20tgcentury.adapters.MilitaryCampaignsAdapter;
import com.garvavo.alternativehistory20tgcentury.adapters.MilitaryCampaignsCountryAdapter;
import com.garvavo.alternativehistory20tgcentury.adapters.MilitaryCampaignsDateAdapter;
import com.garvavo.alternativehistory20tgcentury.controllers.CalendarController;
import com.garvavo.alternativehistory20tgcentury.controllers.CaravanController;
import com.garvavo.alternativehistory20tgcentury.controllers.ColoniesController;
import com.garvavo.alternativehistory20tgcentury.controllers.DiplomacyController;
import com.garvavo.alternativehistory20tgcentury.controllers.GameEngineController;
import com.garvavo.alternativehistory20tgcentury.controllers.HighlightController;
import com.garvavo.alternativehistory20tgcentury.controllers.InvasionController;
import com.garvavo.alternativehistory20tgcentury.controllers.SaboteurController;
import com.garvavo.alternativehistory20tgcentury.controllers.SpiesController;
import com.garvavo.alternativehistory20tgcentury.dialogs.SelectCampaignItemDialog;
import com.garvavo.alternativehistory20tgcentury.enums.CampaignItemType;
import com.garvavo.alternativehistory20tgcentury.enums.EventType;
import com.garvavo.alternativehistory20tgcentury.enums.MilitaryActionType;
import com.garvavo.alternativehistory20tgcentury.interfaces.CampaignFilterItemUpdated;
import com.garvavo.alternativehistory20tgcentury.interfaces.MilitaryActionsUpdated;
import com.garvavo.alternativehistory20tgcentury.models.MilitaryAction;
import com.garvavo.alternativehistory20tgcentury.utils.DateFormatHelper;
import com.garvavo.alternativehistory20tgcentury.utils.DisplayMetricsHelper;
import com.garvavo.alternativehistory20tgcentury.utils.KievanLog;
import com.garvavo.alternativehistory20tgcentury.utils.OnOneClickListener;
import com.garvavo.alternativehistory20tgcentury.widgets.OpenSansTextView;
import com.garvavo.alternativehistory20tgcentury.widgets.SpinnerWithHeader;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MilitaryCampaignsDataFragment extends Fragment implements CampaignFilterItemUpdated, MilitaryActionsUpdated {

    /**
     * Root of the inflated layout; updateActions and the filter setup look up child views through
     * it, so they must run after onCreateView.
     */
    private View mView;
    private RecyclerView campaignMenu;
    private ImageView mCampaignFilterIcon;
    private OpenSansTextView mCampaignFilterTitle;
    private SpinnerWithHeader countriesSpinner;
    private SpinnerWithHeader dateSpinner;
    /**
     * Filtered and sorted subset of currentActions, rebuilt on every updateActions call and handed
     * to the list adapter.
     */
    private List<MilitaryAction> actionsToShow;

    /**
     * Last unfiltered list passed to updateActions; kept so that filter and spinner changes can
     * re-run the filter without fetching again.
     */
    private List<MilitaryAction> currentActions;
    private MilitaryCampaignsCountryAdapter countriesAdapter;
    private MilitaryCampaignsDateAdapter dateAdapter;
    private MilitaryCampaignsAdapter adapter;
    /**
     * Active type filter, set to ALL in configureSpinners and replaced by campaignItemChanged.
     */
    private CampaignItemType mCampaignItemSelected;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_military_campaigns, container, false);

        // Notifies five controllers of the current calendar date before the list is built; the
        // diplomacy controller is not notified here.
        GameEngineController.getInstance().getInvasionController().dayChangedEvent(CalendarController.getInstance().getCurrentDateTime());
        GameEngineController.getInstance().getCaravanController().dayChangedEvent(CalendarController.getInstance().getCurrentDateTime());
        GameEngineController.getInstance().getSaboteurController().dayChangedEvent(CalendarController.getInstance().getCurrentDateTime());
        GameEngineController.getInstance().getSpiesController().dayChangedEvent(CalendarController.getInstance().getCurrentDateTime());
        GameEngineController.getInstance().getColoniesController().dayChangedEvent(CalendarController.getInstance().getCurrentDateTime());

        campaignMenu = mView.findViewById(R.id.emptyRecView);
        // Span count 1 gives a single column of campaign rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(GameEngineController.getContext(), 1);
        gridLayoutManager.setAutoMeasureEnabled(false);
        campaignMenu.setLayoutManager(gridLayoutManager);
        adapter = new MilitaryCampaignsAdapter(getActivity(), currentActions, new MilitaryCampaignsAdapter.OnClickListener() {

            @Override
            public void actionButtonClicked(MilitaryAction action) {
                // Chooses the row button's effect from the action type; types with no case here,
                // such as RETURN or CARAVAN, do nothing on click.
                switch (action.getType(false)) {
                    case COLONIZATION_PREPARATION:
                    case COLONIZATION_ON_WAY:
                    case COLONIZATION_EXPLORATION:
                    {
                        // Colonization stages all open the same detail screen, keyed by the
                        // action's invasion id.
                        Bundle bundle = new Bundle();
                        bundle.putInt("colonizationId", action.getInvasionId());
                        GameEngineController.getInstance().onEvent(EventType.COLONIZATION_DETAIL_INFO, bundle);
                        break;
                    }
                    case TRADE_ASSET:
                        KievanLog.user("MilitaryCampaignsDataFragment -> user returns trade mission home");
                        // Trade and diplomacy missions are cancelled by country id and type, while
                        // the other controllers receive the whole action object.
                        GameEngineController.getInstance().getDiplomacyController().cancelMilitaryAction(action.getCountryId(), action.getType(false));
                        break;
                    case DIPLOMACY_ASSET:
                        KievanLog.user("MilitaryCampaignsDataFragment -> user returns diplomacy mission home");
                        GameEngineController.getInstance().getDiplomacyController().cancelMilitaryAction(action.getCountryId(), action.getType(false));
                        break;
                    case INVASION:
                        KievanLog.user("MilitaryCampaignsDataFragment -> user returns invasion home");
                        GameEngineController.getInstance().getInvasionController().cancelMilitaryAction(action);
                        break;
                    case SABOTEUR:
                        KievanLog.user("MilitaryCampaignsDataFragment -> user returns saboteurs home");
                        GameEngineController.getInstance().getSaboteurController().cancelMilitaryAction(action);
                        break;
                    case ESPIONAGE:
                        KievanLog.user("MilitaryCampaignsDataFragment -> user returns spies home");
                        GameEngineController.getInstance().getSpiesController().cancelMilitaryAction(action);
                        break;
                    case DEFENCE:
                        KievanLog.user("MilitaryCampaignsDataFragment -> user send spies to investigate attacking army");
                        // A DEFENCE row is an incoming enemy army; the button sends spies against
                        // it, passing the action's unique id under the key InvasionId.
                        Bundle data = new Bundle();
                        data.putBoolean("isSpy", true);
                        data.putInt("CountryId", action.getCountryId());
                        data.putInt("InvasionId", action.getUniqueId());
                        GameEngineController.getInstance().onEvent(EventType.SPY_SABOTAGE, data);
                        break;
                }
            }

            @Override
            public void configureCompassImage() { }
        }, false);
        campaignMenu.setAdapter(adapter);

        configureSpinners(mView);

        final ImageView campaignItemIcon = mView.findViewById(R.id.campaignItemIcon);
        campaignItemIcon.setOnClickListener(new OnOneClickListener() {
            @Override
            public void onOneClick(View v) {
                FragmentManager manager = getActivity().getSupportFragmentManager();
                // The dialog gets the current filter as "campaignItemType" so it can show which
                // filter is active; the chosen filter comes back through campaignItemChanged.
                DialogFragment dialog = new SelectCampaignItemDialog(mView);
                Bundle bundle = new Bundle();
                bundle.putSerializable("campaignItemType", mCampaignItemSelected);
                dialog.setArguments(bundle);
                dialog.show(manager, "campaign");
                delayedReset();
            }
        });

        HighlightController.getInstance().uiLoaded((ViewGroup) mView);
        return mView;
    }

     /**
      * Resets the type filter to ALL and sets up both spinners. Each spinner's selection listener
      * stores the chosen position in its adapter and re-runs updateActions on the stored list,
      * then scrolls back to the top.
      */
     private void configureSpinners(View view) {
        // Configure header (item) spinner
        mCampaignFilterIcon = mView.findViewById(R.id.campaignItemIcon);
        mCampaignItemSelected = CampaignItemType.ALL;
        mCampaignFilterIcon.setImageResource(R.drawable.btn_campaign_all_selected);

        mCampaignFilterTitle = mView.findViewById(R.id.itemTitleHeader);
        mCampaignFilterTitle.setText(R.string.campaign_item_all);

        // Configure countries spinner
        countriesAdapter = new MilitaryCampaignsCountryAdapter();

        countriesSpinner = view.findViewById(R.id.countriesSpinner);
        countriesSpinner.setHeader(null);

        // The popup rect needs the spinner's on-screen position, which is only known after layout,
        // so the listener reads it on the first layout pass and then removes itself so it runs
        // once.
        countriesSpinner.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect popupRect = new Rect();
                countriesSpinner.getGlobalVisibleRect(popupRect);
                // The right field holds the gap from the spinner's right edge to the screen edge,
                // not a coordinate: on a 1080-pixel screen with the spinner at left 100 and width
                // 400, right becomes 1080 - 500 = 580.
                popupRect.right = DisplayMetricsHelper.getScreenWidth() - (popupRect.left + countriesSpinner.getWidth());
                popupRect.bottom = 200;
                countriesSpinner.setPopupRect(popupRect);
                countriesSpinner.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        countriesSpinner.setAdapter(countriesAdapter);
        countriesSpinner.setSelection(0);
        countriesSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Records the chosen country in the adapter; updateActions reads it back through
                // getCurrentTopic.
                countriesAdapter.setCurrentTopic(position);
                countriesAdapter.notifyDataSetChanged();
                // Filters the stored list again rather than fetching fresh data from the
                // controllers.
                updateActions(currentActions);
                campaignMenu.scrollToPosition(0);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) { }
        });

        // Configure date spinner
        dateAdapter = new MilitaryCampaignsDateAdapter();
        dateSpinner = view.findViewById(R.id.dateSpinner);
        dateSpinner.setHeader(null);
        dateSpinner.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect popupRect = new Rect();
                dateSpinner.getGlobalVisibleRect(popupRect);
                popupRect.right = DisplayMetricsHelper.getScreenWidth() - (popupRect.left + dateSpinner.getWidth());
                popupRect.bottom = 200;
                dateSpinner.setPopupRect(popupRect);
                dateSpinner.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        dateSpinner.setAdapter(dateAdapter);
        dateSpinner.setSelection(0);
        dateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The date choice is read back in updateActions to pick ascending or descending
                // order.
                dateAdapter.setCurrentTopic(position);
                dateAdapter.notifyDataSetChanged();
                updateActions(currentActions);
                campaignMenu.scrollToPosition(0);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) { }
        });
    }

    /**
     * Rebuilds actionsToShow in four steps: filter by the type filter, filter by the chosen
     * country, toggle the empty-state view, and sort by finish date. A null argument is treated as
     * an empty list. The adapter update runs through GameEngineController.runOnUiThread.
     */
    public void updateActions(List<MilitaryAction> actions) {
        currentActions = actions;
        if (currentActions == null) {
            currentActions = new ArrayList<>();
        }

        actionsToShow = new ArrayList<>();
        // Type filter: ALL keeps every action; each other filter keeps a fixed set of action
        // types, including the RETURN variants for armies and agents. Any filter value with no
        // branch here keeps nothing.
        for (MilitaryAction action: currentActions) {
            if (mCampaignItemSelected == CampaignItemType.ALL) {
                actionsToShow.add(action);
            } else if (mCampaignItemSelected == CampaignItemType.ARMY) {
                if (action.getType(false) == MilitaryActionType.INVASION || action.getType(false) == MilitaryActionType.RETURN) {
                    actionsToShow.add(action);
                }
            } else if (mCampaignItemSelected == CampaignItemType.AGENTS) {
                if (action.getType(false) == MilitaryActionType.ESPIONAGE || action.getType(false) == MilitaryActionType.ESPIONAGE_RETURN
                || action.getType(false) == MilitaryActionType.SABOTEUR || action.getType(false) == MilitaryActionType.SABOTEUR_RETURN) {
                    actionsToShow.add(action);
                }
            } else if (mCampaignItemSelected == CampaignItemType.ENEMY_ARMIES) {
                if (action.getType(false) == MilitaryActionType.DEFENCE) {
                    actionsToShow.add(action);
                }
            } else if (mCampaignItemSelected == CampaignItemType.COLONIZERS) {
                if (action.getType(false) == MilitaryActionType.COLONIZATION_PREPARATION
                        || action.getType(false) == MilitaryActionType.COLONIZATION_ON_WAY
                     || action.getType(false) == MilitaryActionType.COLONIZATION_EXPLORATION) {
                    actionsToShow.add(action);
                }
            }  else if (mCampaignItemSelected == CampaignItemType.AMBASSADORS) {
                if (action.getType(false) == MilitaryActionType.DIPLOMACY_ASSET || action.getType(false) == MilitaryActionType.TRADE_ASSET
                        || action.getType(false) == MilitaryActionType.CARAVAN || action.getType(false) == MilitaryActionType.PARLEY_CARAVAN) {
                    actionsToShow.add(action);
                }
            }
        }
        if (countriesAdapter != null)
        {
            // The country list is filled from the type-filtered actions before the country filter
            // runs, so it offers every country in the current type filter, not just the selected
            // one.
            countriesAdapter.setCountriesList(actionsToShow);
            countriesAdapter.notifyDataSetChanged();
        }
        // The by-state title means no country is selected; any other topic is a country name, and
        // actions from other countries are dropped.
        if ((countriesAdapter != null) && !actionsToShow.isEmpty() && !countriesAdapter.getCurrentTopic().equals(GameEngineController.getContext().getString(R.string.campaign_title_by_state))) {
            for (MilitaryAction action: currentActions) {
                // Compares names, not ids: an action stays only when its country name equals the
                // selected text exactly.
                if (!countriesAdapter.getCurrentTopic().equals(action.getCountryName())) {
                    actionsToShow.remove(action);
                }
            }
        }
        // The empty-state view shows when nothing survives both filters.
        if (actionsToShow.size() == 0) {
            mView.findViewById(R.id.campaignsEmpty).setVisibility(View.VISIBLE);
        } else {
            mView.findViewById(R.id.campaignsEmpty).setVisibility(View.GONE);
        }
        if ((dateAdapter != null) && !actionsToShow.isEmpty()) {
            // The by-date and nearest choices sort ascending, so the earliest finish comes first;
            // any other choice sorts descending. For finish dates in March and May, ascending
            // lists March first and descending lists May first.
            if (dateAdapter.getCurrentTopic().equals(GameEngineController.getContext().getString(R.string.campaign_title_by_date)) || dateAdapter.getCurrentTopic().equals(GameEngineController.getContext().getString(R.string.campaign_title_nearest))) {
                Collections.sort(actionsToShow, (o1, o2) -> {
                    Date d1 = parseDateFromAction(o1);
                    Date d2 = parseDateFromAction(o2);
                    return d1.compareTo(d2);
                });
            } else {
                if (!actionsToShow.isEmpty()) {
                    Collections.sort(actionsToShow, (o1, o2) -> {
                        Date d1 = parseDateFromAction(o1);
                        Date d2 = parseDateFromAction(o2);
                        return d2.compareTo(d1);
                    });
                }
            }
        }
        // The adapter is null until onCreateView has run; before then only the lists and spinner
        // data change.
        if (adapter != null) {
            GameEngineController.runOnUiThread(() -> {
                adapter.setActionsList(actionsToShow);
                adapter.notifyDataSetChanged();
            });
        }
    }

    @Override
    public void campaignItemChanged(CampaignItemType campaignItemType) {
        mCampaignItemSelected = campaignItemType;
        switch (campaignItemType) {
            case ALL:
                mCampaignFilterIcon.setImageResource(R.drawable.btn_campaign_all_selected);
                mCampaignFilterTitle.setText(R.string.campaign_item_all);
                break;
            case ARMY:
                mCampaignFilterIcon.setImageResource(R.drawable.btn_campaign_army_selected);
                mCampaignFilterTitle.setText(R.string.campaign_item_armies);
                break;
            case AGENTS:
                mCampaignFilterIcon.setImageResource(R.drawable.btn_campaign_agent_selected);
                mCampaignFilterTitle.setText(R.string.campaign_item_agents);
                break;
            case ENEMY_ARMIES:
                mCampaignFilterIcon.setImageResource(R.drawable.btn_campaign_enemy_army_selected);
                mCampaignFilterTitle.setText(R.string.campaign_item_enemy_army);
                break;
            case COLONIZERS:
                mCampaignFilterIcon.setImageResource(R.drawable.btn_campaign_colonizer_selected);
                mCampaignFilterTitle.setText(R.string.campaign_item_colonizers);
                break;
            case AMBASSADORS:
                mCampaignFilterIcon.setImageResource(R.drawable.btn_campaign_ambassador_selected);
                mCampaignFilterTitle.setText(R.string.campaign_item_ambassadors);
                break;
        }
        updateActions(currentActions);
    }


    /**
     * Parses the action's finish-date string with the pattern from DateFormatHelper and English
     * month names. A string that does not match throws a RuntimeException, which aborts the sort
     * in updateActions.
     */
    private Date parseDateFromAction(MilitaryAction action) {
        String dateFormat = DateFormatHelper.createFormatPattern();
        try {
            return new SimpleDateFormat(dateFormat, Locale.ENGLISH).parse(action.getFinishDate());
        } catch (ParseException e) {
            e.printStackTrace();
            throw new RuntimeException(Arrays.toString(e.getStackTrace()));
        }
    }

    /**
     * Merges the actions of six controllers in a fixed order (spies, saboteurs, invasions,
     * diplomacy, caravans, colonies), skipping any controller that is null. The merged order only
     * lasts when the date sort in updateActions is skipped.
     */
    private List<MilitaryAction> getActionList() {
        List<MilitaryAction> actionList = new ArrayList<>();
        SpiesController spiesController = GameEngineController.getInstance().getSpiesController();
        if (spiesController != null)
            actionList.addAll(spiesController.getActions());

        SaboteurController saboteurController = GameEngineController.getInstance().getSaboteurController();
        if (saboteurController != null)
            actionList.addAll(saboteurController.getActions());

        InvasionController invasionController = GameEngineController.getInstance().getInvasionController();
        if (invasionController != null)
            actionList.addAll(invasionController.getActions());

        DiplomacyController diplomacyController = GameEngineController.getInstance().getDiplomacyController();
        if (diplomacyController != null) {
            actionList.addAll(diplomacyController.getActions());
        }

        CaravanController caravanController = GameEngineController.getInstance().getCaravanController();
        if (caravanController != null) {
            actionList.addAll(caravanController.getActions());
        }

        ColoniesController colonizationController = GameEngineController.getInstance().getColoniesController();
        if (colonizationController != null) {
            actionList.addAll(colonizationController.getActions());
        }
        return actionList;
    }

    public List<MilitaryAction> getActionsToShow() {
        return actionsToShow;
    }

    /**
     * Full refresh: sends the date to the controllers, then collects and filters a fresh list. Any
     * exception, including a date parse failure, is caught and logged, leaving the shown list as
     * it was.
     */
    public void updateViews() {
        try {
            GameEngineController.getInstance().getInvasionController().dayChangedEvent(CalendarController.getInstance().getCurrentDateTime());
            GameEngineController.getInstance().getCaravanController().dayChangedEvent(CalendarController.getInstance().getCurrentDateTime());
            GameEngineController.getInstance().getSaboteurController().dayChangedEvent(CalendarController.getInstance().getCurrentDateTime());
            GameEngineController.getInstance().getSpiesController().dayChangedEvent(CalendarController.getInstance().getCurrentDateTime());
            GameEngineController.getInstance().getColoniesController().dayChangedEvent(CalendarController.getInstance().getCurrentDateTime());
            updateActions(getActionList());
        } catch (Exception ex) {
            KievanLog.error("MilitaryCampaignsActivity error " + ex.getLocalizedMessage());
        }
    }

    @Override
    public void militaryActionsUpdated() {
        // Called by the game when military actions change, possibly off the UI thread, so the
        // refresh is posted to the UI thread.
        GameEngineController.runOnUiThread(this::updateViews);
    }
}
