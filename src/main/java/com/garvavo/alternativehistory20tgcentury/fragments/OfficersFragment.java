/*
 * Shows officers in a three-column grid and handles their appointment. A tap opens
 * OfficersRankSelectionDialog, and its choice comes back through officerRankClicked.
 * officerRankClicked asks ConfirmationDialog to confirm, and a positive answer runs appoint.
 * appoint changes upkeep and rank in OfficersController and closes the rank dialog. It then
 * rescales the build days of the army, fossil and domestic building controllers by the change in
 * build speed, and redraws the grid and the host's resources.
 */
package com.garvavo.alternativehistory20tgcentury.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvavo.alternativehistory20tgcentury.R;
import com.garvavo.alternativehistory20tgcentury.activities.BaseActivity;
import com.garvavo.alternativehistory20tgcentury.adapters.OfficersAdapter;
import com.garvavo.alternativehistory20tgcentury.controllers.GameEngineController;
import com.garvavo.alternativehistory20tgcentury.controllers.InAppShopController;
import com.garvavo.alternativehistory20tgcentury.controllers.OfficersController;
import com.garvavo.alternativehistory20tgcentury.dialogs.ConfirmationDialog;
import com.garvavo.alternativehistory20tgcentury.dialogs.OfficersRankSelectionDialog;
import com.garvavo.alternativehistory20tgcentury.enums.EventType;
import com.garvavo.alternativehistory20tgcentury.enums.InAppPurchaseType;
import com.garvavo.alternativehistory20tgcentury.enums.OfficerType;
import com.garvavo.alternativehistory20tgcentury.interfaces.ResourcesUpdated;
import com.garvavo.alternativehistory20tgcentury.models.Officer;
import com.garvavo.alternativehistory20tgcentury.utils.KievanLog;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Officers tab of the ministry of defence, as OfficersActivity: a grid of officers; a tap opens
 * the rank choice, and the chosen rank (or dismissal, when the held rank is chosen again) is
 * confirmed. Rank 4 is sold in the shop. The host passes the rank choice on through
 * officerRankClicked.
 */
public class OfficersFragment extends BaseFragment implements OfficersAdapter.OnClickListener,
        OfficersRankSelectionDialog.OfficerRankChosen {

    private OfficersAdapter adapter;
    /**
     * The last rank dialog opened here, kept so appoint can close it once a rank is set; null
     * until the first tap.
     */
    private OfficersRankSelectionDialog rankSelectionDialog;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_empty_recycler_view, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.emptyRecView);
        adapter = new OfficersAdapter(getContext(), this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        return view;
    }

    @Override
    public void chooseOfficerClicked(OfficerType type) {
        // The "rankDialog" tag lets a second quick tap find the open dialog and return, so only
        // one rank dialog is shown at a time.
        if (getParentFragmentManager().findFragmentByTag("rankDialog") != null) return;
        rankSelectionDialog = new OfficersRankSelectionDialog();
        Bundle bundle = new Bundle();
        // The officer type goes to the dialog by its enum name under "OfficerType".
        bundle.putString("OfficerType", type.name());
        rankSelectionDialog.setArguments(bundle);
        rankSelectionDialog.show(getParentFragmentManager(), "rankDialog");
    }

    @Override
    public void infoClicked(String title, String description) {
        KievanLog.user("OfficersFragment -> info clicked(" + title + ")");
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("message1", description);
        GameEngineController.onEvent(EventType.EVENT_INFO, bundle);
    }

    @Override
    public void officerRankClicked(final Officer currentOfficer, final Officer newOfficer) {
        // Choosing the rank already held means dismissal. For example, holding rank 2 and choosing
        // rank 2 gives dismissal, and appoint gets 0.
        final boolean dismissal = currentOfficer.getOfficerRank() == newOfficer.getOfficerRank();
        ConfirmationDialog confirmationDialog = new ConfirmationDialog();
        Bundle bundle = new Bundle();
        bundle.putString("confirmationMessage", getString(dismissal
                ? R.string.officer_dialog_confirmation_message_dismiss_officer
                : R.string.officer_dialog_confirmation_message_choose_rank));
        confirmationDialog.setArguments(bundle);
        confirmationDialog.setListener(new ConfirmationDialog.ConfirmationListener() {
            @Override
            public void onPositive() {
                // Runs only on the positive answer; a negative answer changes nothing.
                appoint(currentOfficer, dismissal ? 0 : newOfficer.getOfficerRank());
            }

            @Override
            public void onNegative() {
            }
        });
        confirmationDialog.show(getParentFragmentManager(), "confirmation");
    }

    /**
     * Gives the officer the rank (0 dismisses him), swapping the upkeep; rank 4 must be bought
     * first. Construction terms follow the new build speed.
     */
    private void appoint(Officer currentOfficer, int rank) {
        OfficerType type = currentOfficer.getOfficerType();
        // An unbought rank 4 starts the purchase of the product whose InAppPurchaseType name
        // equals the officer type's name. It then returns with rank and upkeep unchanged, so the
        // player must choose again after buying.
        if (rank == 4 && !isBought(type)) {
            ((BaseActivity) GameEngineController.getContext()).buyInAppShopProduct(InAppPurchaseType.valueOf(type.name()), null);
            return;
        }
        KievanLog.user("OfficersFragment -> " + type + " gets rank " + rank);
        OfficersController controller = GameEngineController.getInstance().getOfficersController();
        // Read before the rank changes; read afterwards, it would equal the new speed and the
        // rescale factor would always be one.
        BigDecimal previousCoeff = controller.getBuildSpeedCoeff();
        // The old upkeep is removed before the new one is added, so going from rank 2 to 3 leaves
        // only the rank 3 upkeep. Upkeep is added only for ranks 1 to 3: rank 0 carries none and
        // rank 4 is bought.
        controller.removeOfficerMaintainCost(type, currentOfficer.getOfficerRank());
        if (rank > 0 && rank < 4) {
            controller.addOfficerMaintainCost(type, rank);
        }
        controller.setOfficerRank(type, rank);
        if (rankSelectionDialog != null) rankSelectionDialog.dismiss();
        updateBuildingTerms(previousCoeff, controller.getBuildSpeedCoeff());
        adapter.notifyDataSetChanged();
        if (GameEngineController.getContext() instanceof ResourcesUpdated) {
            ((ResourcesUpdated) GameEngineController.getContext()).onResourcesUpdated();
        }
    }

    private boolean isBought(OfficerType type) {
        InAppShopController.Purchases purchases = GameEngineController.getInstance().getInAppShopController().getPurchases();
        switch (type) {
            case NAVY_OFFICER: return purchases.getNavyOfficer();
            case MILITARY_OFFICER: return purchases.getMilitaryOfficer();
            case GENERAL_OFFICER: return purchases.getGeneralOfficer();
            case TRIBUTE_OFFICER: return purchases.getTributeOfficer();
            case TRADE_OFFICER: return purchases.getTradeOfficer();
            // The default covers the building officer and any type not listed above.
            default: return purchases.getBuildingOfficer();
        }
    }

    /**
     * Rescales the remaining building days after the build speed changed, by the rule of
     * OfficersActivity.
     */
    private void updateBuildingTerms(BigDecimal previousCoeff, BigDecimal coeffNow) {
        // All three building controllers get the same factor, with quotients rounded up to three
        // places. Speeding up from 1.0 to 1.2 gives 1.2/1.0 = 1.200. Slowing from 1.2 to 1.0 gives
        // 2 - (2-1.0)/(2-1.2) = 2 - 1.250 = 0.750. No change leaves 1.
        BigDecimal coeff = BigDecimal.ONE;
        if (coeffNow.compareTo(previousCoeff) > 0) {
            coeff = coeffNow.divide(previousCoeff, 3, RoundingMode.UP);
        } else if (coeffNow.compareTo(previousCoeff) < 0) {
            BigDecimal biggest = new BigDecimal(2);
            coeff = biggest.subtract(biggest.subtract(coeffNow).divide(biggest.subtract(previousCoeff), 3, RoundingMode.UP));
        }
        GameEngineController.getInstance().getArmyBuildingController().changeDaysLeft(coeff);
        GameEngineController.getInstance().getFossilBuildingController().changeDaysLeft(coeff);
        GameEngineController.getInstance().getDomesticBuildingController().changeDaysLeft(coeff);
    }
}
