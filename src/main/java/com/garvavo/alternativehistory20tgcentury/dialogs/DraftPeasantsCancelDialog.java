/*
 * Shows a confirmation dialog for taking a queued number of units of one army type out of the
 * draft queue, listing for each resource that the unit type uses the player's current stock and
 * the amount that would be given back. onCreateView reads the type and amount from the arguments
 * and builds the resource rows. From onResume until onDestroyView the dialog listens to calendar
 * day changes, and on each one it re-reads the queued amount and recomputes the refunds. The yes
 * button removes the currently shown amount from the queue, and the no button only closes the
 * dialog.
 */
package com.garvavo.alternativehistory20tgcentury.dialogs;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.garvavo.alternativehistory20tgcentury.R;
import com.garvavo.alternativehistory20tgcentury.controllers.CalendarController;
import com.garvavo.alternativehistory20tgcentury.controllers.DraftController;
import com.garvavo.alternativehistory20tgcentury.controllers.GameEngineController;
import com.garvavo.alternativehistory20tgcentury.controllers.HighlightController;
import com.garvavo.alternativehistory20tgcentury.controllers.InteractiveController;
import com.garvavo.alternativehistory20tgcentury.enums.ArmyUnitType;
import com.garvavo.alternativehistory20tgcentury.enums.PopulationSegmentType;
import com.garvavo.alternativehistory20tgcentury.factories.ArmyUnitFactory;
import com.garvavo.alternativehistory20tgcentury.interfaces.ArmyUnitUpdated;
import com.garvavo.alternativehistory20tgcentury.interfaces.CalendarOnDayChangedListener;
import com.garvavo.alternativehistory20tgcentury.models.ArmyUnit;
import com.garvavo.alternativehistory20tgcentury.models.MilitaryResources;
import com.garvavo.alternativehistory20tgcentury.models.PlayerCountry;
import com.garvavo.alternativehistory20tgcentury.utils.KievanLog;
import com.garvavo.alternativehistory20tgcentury.utils.OnOneClickListener;
import com.garvavo.alternativehistory20tgcentury.widgets.OpenSansButton;
import com.garvavo.alternativehistory20tgcentury.widgets.OpenSansTextView;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DraftPeasantsCancelDialog extends BaseCloseableDialog implements CalendarOnDayChangedListener {

    /**
     * Resource name views that receive the refund text, holding only the resources this unit type
     * uses, in the fixed order shields, helmets, swords, spears, ships, bows, people;
     * textCountViews holds the matching stock-count views at the same indexes.
     */
    private List<OpenSansTextView> textViews = new ArrayList<>();
    private List<OpenSansTextView> textCountViews = new ArrayList<>();
    /**
     * Unit type and queued amount the dialog acts on; amount starts from the arguments, is
     * replaced by the live queue count on each day change, and is what the yes button removes.
     */
    private ArmyUnitType type;
    private BigInteger amount;
    /**
     * Kept as a field so that setZeroValues can disable it once nothing is left in the queue.
     */
    private OpenSansButton yesButton;

    @Override
    public void onResume() {
        super.onResume();
        // Registration here is paired with the removal in onDestroyView, not with onPause.
        CalendarController.getInstance().addOnDayChangedListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        CalendarController.getInstance().removeOnDayChangedListener(this);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;
        // At interactive step 0 the dialog can be closed with back or a tap outside, and the base
        // class gets true; at any other step both are turned off and the base class gets false.
        if (InteractiveController.getInstance().getStep() == 0) {
            view = super.onCreateView(inflater, "large", R.layout.dialog_draft_peasants_cancel, true);
            setCancelable(true);
            getDialog().setCanceledOnTouchOutside(true);
        } else {
            view = super.onCreateView(inflater, "large", R.layout.dialog_draft_peasants_cancel, false);
            setCancelable(false);
            getDialog().setCanceledOnTouchOutside(false);
        }

        // The type is switched on below, so a missing type makes the switch throw
        // NullPointerException; Amount must be a decimal integer string, or BigInteger throws
        // NumberFormatException.
        type = (ArmyUnitType) getArguments().getSerializable("ArmyUnitType");
        amount = new BigInteger(getArguments().getString("Amount"));

        configureResourcesViewForType(view, type, amount);

        InteractiveController.getInstance().uiLoaded((ViewGroup) view);

        return view;
    }

    /**
     * Builds the resource rows for the given type and wires up the buttons; the name, count and
     * icon lists are filled in the same order, so index i in each refers to the same resource.
     */
    private void configureResourcesViewForType(View view, final ArmyUnitType type, final BigInteger amount) {
        final DraftController draftController = GameEngineController.getInstance().getDraftController();

        LinearLayout container = view.findViewById(R.id.resource_container);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        List<View> views = new ArrayList<>();
        // Inflates the per-type resource layout into the container; the ids looked up below are
        // expected in that layout, and a type not listed here inflates nothing.
        switch (type) {
            case WARSHIP:
                inflater.inflate(R.layout.layout_unit_resources_warship, container);
                break;
            case ARCHER:
                inflater.inflate(R.layout.layout_unit_resources_archer, container);
                break;
            case HORSEMAN:
                inflater.inflate(R.layout.layout_unit_resources_horseman, container);
                break;
            case SIEGE_WEAPON:
                inflater.inflate(R.layout.layout_unit_resources_siege, container);
                break;
            case SWORDSMAN:
                inflater.inflate(R.layout.layout_unit_resources_swordsman, container);
                break;
            case SPEARMAN:
                inflater.inflate(R.layout.layout_unit_resources_spearman, container);
                break;
        }

        // A one-unit sample shows which resources the type consumes; each resource with a positive
        // per-unit value adds its name, count and icon views in the order checked below.
        ArmyUnit unit = new ArmyUnitFactory().buildUnit(type, "1");
        if (unit.getShields() > 0) {
            textViews.add(view.findViewById(R.id.shields));
            textCountViews.add(view.findViewById(R.id.resourceShieldCount));
            views.add(view.findViewById(R.id.resourceShieldIcon));
        }
        if (unit.getHelmets() > 0) {
            textViews.add(view.findViewById(R.id.helmets));
            textCountViews.add(view.findViewById(R.id.resourceHelmetCount));
            views.add(view.findViewById(R.id.resourceHelmetIcon));
        }
        if (unit.getSwords() > 0) {
            textViews.add(view.findViewById(R.id.swords));
            textCountViews.add(view.findViewById(R.id.resourceSwordCount));
            views.add(view.findViewById(R.id.resourceSwordIcon));
        }
        if (unit.getSpear() > 0) {
            textViews.add(view.findViewById(R.id.spears));
            textCountViews.add(view.findViewById(R.id.resourceSpearCount));
            views.add(view.findViewById(R.id.resourceSpearIcon));
        }
        if (unit.getShips() > 0) {
            textViews.add(view.findViewById(R.id.ships));
            textCountViews.add(view.findViewById(R.id.resourceWarshipCount));
            views.add(view.findViewById(R.id.resourceWarshipIcon));
        }
        if (unit.getBow() > 0) {
            textViews.add(view.findViewById(R.id.bows));
            textCountViews.add(view.findViewById(R.id.resourceBowCount));
            views.add(view.findViewById(R.id.resourceBowIcon));
        }
        if (unit.getPeople() > 0) {
            textViews.add(view.findViewById(R.id.people));
            textCountViews.add(view.findViewById(R.id.resourceWarriorCount));
            views.add(view.findViewById(R.id.resourceWarriorIcon));
        }
        // Fills in the stock counts, which needs textViews and textCountViews to be populated
        // first, as they are just above.
        updateResources();

        // Per-resource cost of the given amount; the refunds built from it are matched to
        // textViews by index, so this list must follow the same resource order as the views.
        List<BigInteger> neededResources = draftController.calculateResourcesAndTime(String.valueOf(amount), type);
        List<BigInteger> refunds = new ArrayList<>();

        // 70% of each resource is returned, at least one
        for (int i = 0; i < neededResources.size(); i++) {
            BigInteger resource = neededResources.get(i);
            BigInteger refund = resource
                    .multiply(new BigInteger("70"))
                    .divide(new BigInteger("100"));
            // Integer division truncates: a cost of 25 gives 1750 / 100 = 17, and a cost of 1
            // gives 0; any result of 0 or less, including one from a cost of 0, is raised to 1.
            if (refund.compareTo(BigInteger.ZERO) <= 0) {
                refund = BigInteger.ONE;
            }
            refunds.add(refund);
        }

        for (int i = 0; i < textViews.size(); i++) {
            // Refunds are shown as positive amounts in dark green, for example "+17".
            textViews.get(i).setText("+".concat(String.valueOf(refunds.get(i))));
            textViews.get(i).setTextColor(ContextCompat.getColor(GameEngineController.getContext(), R.color.colorDarkGreen));
        }

        OpenSansButton noButton = view.findViewById(R.id.noButton);
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        yesButton = view.findViewById(R.id.yesButton);
        yesButton.setOnClickListener(new OnOneClickListener() {
            @Override
            public void onOneClick(View v) {
                // Passes the current calendar date-time to the draft controller's day-change
                // handling first, and only then reads the amount and removes the units.
                draftController.dayChangedEvent(CalendarController.getInstance().getCurrentDateTime());
                // The amount shown now, which onDayChanged keeps to what is still queued.
                BigInteger amount = DraftPeasantsCancelDialog.this.amount;
               KievanLog.user("DraftCancelPeasantsDialog -> ordered "+amount+" of "+type);
                // The removal takes the amount as a decimal string.
                draftController.removeUnitsFromQueue(type, String.valueOf(amount));

                Context context = GameEngineController.getContext();
                // Only a context that implements ArmyUnitUpdated is told about the change;
                // otherwise nothing is notified.
                if (context instanceof ArmyUnitUpdated) {
                    ((ArmyUnitUpdated) context).armyUnitUpdated();
                }

                dismiss();
            }
        });

        // Each resource icon collected above gets the highlight controller's image listener.
        HighlightController controller = HighlightController.getInstance();
        for (int i = 0; i < views.size(); i++) {
            controller.setImageViewListener(views.get(i));
        }
    }

    /**
     * Shows 0 in grey on every given view and disables the yes button; it is used when nothing is
     * left queued for this type.
     */
    private void setZeroValues(List<OpenSansTextView> textViewsList) {
        for (OpenSansTextView textView: textViewsList) {
            textView.setText("0");
            textView.setTextColor(ContextCompat.getColor(GameEngineController.getContext(), R.color.colorDarkGrey));
        }
        yesButton.setEnabled(false);
    }

    /**
     * Writes the player's current stock into each count view, picking the value by the id of the
     * name view at the same index. Military stocks are rounded to whole numbers half-even, so 2.5
     * shows as 2 and 3.5 as 4. The warrior count comes from the WARRIORS population segment.
     */
    private void updateResources() {
        MilitaryResources resources = PlayerCountry.getInstance().getMilitaryResources();

        for (int i = 0; i < textViews.size(); i++) {
            switch (textViews.get(i).getId()) {
                case R.id.wood:
                    textCountViews.get(i).setText(String.valueOf(PlayerCountry.getInstance().getFossilResources().getWood().setScale(0, BigDecimal.ROUND_HALF_EVEN)));
                    break;
                case R.id.shields:
                    textCountViews.get(i).setText(String.valueOf(resources.getShields().setScale(0, BigDecimal.ROUND_HALF_EVEN)));
                    break;
                case R.id.helmets:
                    textCountViews.get(i).setText(String.valueOf(resources.getHelmets().setScale(0, BigDecimal.ROUND_HALF_EVEN)));
                    break;
                case R.id.swords:
                    textCountViews.get(i).setText(String.valueOf(resources.getSwords().setScale(0, BigDecimal.ROUND_HALF_EVEN)));
                    break;
                case R.id.spears:
                    textCountViews.get(i).setText(String.valueOf(resources.getSpears().setScale(0, BigDecimal.ROUND_HALF_EVEN)));
                    break;
                case R.id.ships:
                    textCountViews.get(i).setText(String.valueOf(resources.getShips().setScale(0, BigDecimal.ROUND_HALF_EVEN)));
                    break;
                case R.id.bows:
                    textCountViews.get(i).setText(String.valueOf(resources.getBows().setScale(0, BigDecimal.ROUND_HALF_EVEN)));
                    break;
                case R.id.people:
                    textCountViews.get(i).setText(String.valueOf(
                            PlayerCountry.getInstance().getPopulationSegmentByType(PopulationSegmentType.WARRIORS).getCount()
                            ));
                    break;
            }
        }
    }

    @Override
    public void onDayChanged(Date date) {
        // The view work is posted through runOnUiThread on the game context, which must be an
        // Activity for the cast to succeed.
        final Context context = GameEngineController.getContext();
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Type stays null until onCreateView has read the arguments, so a day change that
                // arrives earlier does nothing.
                if (type == null) {
                    return;
                }

                DraftController draftController = DraftController.getInstance();

                // The shown amount is replaced by what is still queued for this type, which is
                // also what the yes button will remove.
                amount = draftController.getArmyUnitsInQueue(type);
                List<BigInteger> neededResources = GameEngineController.getInstance().getDraftController().calculateResourcesAndTime(String.valueOf(amount), type);
                List<BigInteger> refunds = new ArrayList<>();

                // Same 70% rule with a minimum of one as when the dialog opened.
                for (int i = 0; i < neededResources.size(); i++) {
                    BigInteger resource = neededResources.get(i);
                    BigInteger refund = resource
                            .multiply(new BigInteger("70"))
                            .divide(new BigInteger("100"));
                    if (refund.compareTo(BigInteger.ZERO) <= 0) {
                        refund = BigInteger.ONE;
                    }
                    refunds.add(refund);
                }

                for (int i = 0; i < textViews.size(); i++) {
                    // With nothing queued, every name view shows 0 in grey and the yes button is
                    // disabled; otherwise the refunds are written as they were on open.
                    if (amount.compareTo(BigInteger.ZERO) > 0) {
                        textViews.get(i).setText("+".concat(String.valueOf(refunds.get(i))));
                        textViews.get(i).setTextColor(ContextCompat.getColor(GameEngineController.getContext(), R.color.colorDarkGreen));
                    } else {
                        setZeroValues(textViews);
                    }
                }
            }
        });
    }
}
