/*
 * Shows the player's officers in a three-column grid and changes their ranks through a chain of
 * dialogs. Tapping an officer opens the rank selection dialog, which calls back officerRankClicked
 * with the current and the chosen officer. Both officers are kept in fields so that the
 * confirmation listener, and later officerPurchased, can read them. A confirmed change moves the
 * maintenance cost from the old rank to the new one and stores the rank through the shared
 * OfficersController. It then rescales remaining building days when the build speed coefficient
 * changed, and refreshes the resource display. Rank 4 needs an in-app purchase: if it is not yet
 * bought, a purchase starts and officerPurchased finishes the appointment.
 */
package com.garvavo.alternativehistory20tgcentury.activities;

import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;

import com.garvavo.alternativehistory20tgcentury.R;
import com.garvavo.alternativehistory20tgcentury.adapters.OfficersAdapter;
import com.garvavo.alternativehistory20tgcentury.controllers.GameEngineController;
import com.garvavo.alternativehistory20tgcentury.controllers.InAppShopController;
import com.garvavo.alternativehistory20tgcentury.controllers.OfficersController;
import com.garvavo.alternativehistory20tgcentury.dialogs.ConfirmationDialog;
import com.garvavo.alternativehistory20tgcentury.dialogs.OfficersRankSelectionDialog;
import com.garvavo.alternativehistory20tgcentury.enums.EventType;
import com.garvavo.alternativehistory20tgcentury.enums.InAppPurchaseType;
import com.garvavo.alternativehistory20tgcentury.enums.OfficerType;
import com.garvavo.alternativehistory20tgcentury.interfaces.OfficerPurchased;
import com.garvavo.alternativehistory20tgcentury.interfaces.ResourcesUpdated;
import com.garvavo.alternativehistory20tgcentury.models.Officer;
import com.garvavo.alternativehistory20tgcentury.repository.OfficersRepository;
import com.garvavo.alternativehistory20tgcentury.utils.KievanLog;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class OfficersActivity extends BaseActivity implements OfficersAdapter.OnClickListener, OfficersRankSelectionDialog.OfficerRankChosen, OfficerPurchased {

    private OfficersAdapter mAdapter;
    private OfficersController officersController;
    /**
     * The officer as it was before the change. officerPurchased only acts while this is non-null
     * and of the purchased type.
     */
    private Officer currentOfficer;
    /**
     * The officer with the chosen rank. The rank-change confirmation persists it through
     * OfficersRepository.
     */
    private Officer newOfficer;
    /**
     * Set only in chooseOfficerClicked. The confirmation listeners and officerPurchased dismiss it
     * once a rank is applied.
     */
    private OfficersRankSelectionDialog rankSelectionDialog;
    /**
     * Holds this activity until onDestroy clears it. updateInterface reads it, so refreshes
     * requested after destruction do nothing.
     */
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        KievanLog.main("OfficersActivity -> onCreate()");
        setContentView(R.layout.activity_officers);

        context = this;
        // One controller instance is used for every cost, rank and coefficient call below.
        officersController = GameEngineController.getInstance().getOfficersController();

        RecyclerView recyclerView = findViewById(R.id.officersRecView);
        mAdapter = new OfficersAdapter(GameEngineController.getContext(), this);
        recyclerView.setAdapter(mAdapter);
        GridLayoutManager layoutManager = new GridLayoutManager(GameEngineController.getContext(), 3);
        layoutManager.setAutoMeasureEnabled(false);
        recyclerView.setLayoutManager(layoutManager);

        ImageButton infoButton = findViewById(R.id.infoMainButton);
        infoButton.setVisibility(View.VISIBLE);
        infoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("message", getString(R.string.info_officers));
                GameEngineController.getInstance().onEvent(EventType.INFO_BUTTON, bundle);
            }
        });
    }

    @Override
    public void chooseOfficerClicked(OfficerType type) {
        FragmentManager fragmentManager = getSupportFragmentManager();

        // Both the selection dialog and the confirmation dialog use the tag "rankDialog". While
        // either one is showing, another tap opens nothing.
        Fragment fragment = fragmentManager.findFragmentByTag("rankDialog");
        if (fragment == null) {
            // Nothing is shown while savedInstanceStateDone is set, because showing a
            // DialogFragment after the activity state is saved throws IllegalStateException.
            if (savedInstanceStateDone) {
                return;
            }

            rankSelectionDialog = new OfficersRankSelectionDialog();
            Bundle bundle = new Bundle();
            // The type travels as its enum name under "OfficerType".
            bundle.putString("OfficerType", type.toString());
            rankSelectionDialog.setArguments(bundle);
            rankSelectionDialog.show(fragmentManager, "rankDialog");
        }
    }

    @Override
    public void infoClicked(String title, String officerDescription) {
        if (savedInstanceStateDone) {
            return;
        }

        KievanLog.user("OfficersActivity -> info clicked(" + title + ")");

        Bundle bundle = new Bundle();
        bundle.putSerializable("title", title);
        bundle.putSerializable("message1", officerDescription);
        // The same "message1" key is read for EVENT_INFO elsewhere. "title" is only sent from
        // here.
        GameEngineController.getInstance().onEvent(EventType.EVENT_INFO, bundle);
    }

    @Override
    public void officerRankClicked(Officer currentOfficer, Officer newOfficer) {
        if (savedInstanceStateDone) {
            return;
        }

        // Stored before the dialog opens because the listener runs later and reads these fields,
        // not the parameters.
        this.currentOfficer = currentOfficer;
        this.newOfficer = newOfficer;

        FragmentManager fragmentManager = getSupportFragmentManager();
        ConfirmationDialog confirmationDialog = new ConfirmationDialog();

        Bundle bundle = new Bundle();
        // Picking a different rank means appointing someone. Picking the rank the officer already
        // holds takes the else branch, which dismisses the officer to rank 0.
        if (this.currentOfficer.getOfficerRank() != this.newOfficer.getOfficerRank()) {
            bundle.putString("confirmationMessage", getString(R.string.officer_dialog_confirmation_message_choose_rank));
            confirmationDialog.setArguments(bundle);
            confirmationDialog.show(fragmentManager, "rankDialog");
            confirmationDialog.setListener(new ConfirmationDialog.ConfirmationListener() {
                @Override
                public void onPositive() {
                    KievanLog.user("OfficersActivity -> user clicked Yes to appoint new commander");

                    // Read before any rank changes so updateBuildingTerms can compare the old
                    // coefficient with the new one.
                    BigDecimal previousCoeff = officersController.getBuildSpeedCoeff();
                    OfficerType newOfficerType = OfficersActivity.this.newOfficer.getOfficerType();
                    int newOfficerRank = OfficersActivity.this.newOfficer.getOfficerRank();

                    // rank 4 is only available through an in-app purchase
                    if (newOfficerRank < 4) {
                        // Order matters: the old rank's cost comes off before the new rank's cost
                        // is added, so each rank is charged once.
                        officersController.removeOfficerMaintainCost(OfficersActivity.this.currentOfficer.getOfficerType(), OfficersActivity.this.currentOfficer.getOfficerRank());
                        officersController.addOfficerMaintainCost(newOfficerType, newOfficerRank);
                        officersController.setOfficerRank(newOfficerType, newOfficerRank);
                        rankSelectionDialog.dismiss();
                        updateBuildingTerms(previousCoeff);
                    } else if (newOfficerRank == 4) {
                        InAppShopController shopController = GameEngineController.getInstance().getInAppShopController();
                        // Each branch pairs one officer type with its purchase flag. A bought rank
                        // 4 removes the old cost and adds no new maintenance cost.
                        if (newOfficerType == OfficerType.NAVY_OFFICER & shopController.getPurchases().getNavyOfficer()) {
                            officersController.removeOfficerMaintainCost(OfficersActivity.this.currentOfficer.getOfficerType(), OfficersActivity.this.currentOfficer.getOfficerRank());
                            officersController.setOfficerRank(newOfficerType, newOfficerRank);
                        } else if (newOfficerType == OfficerType.MILITARY_OFFICER & shopController.getPurchases().getMilitaryOfficer()) {
                            officersController.removeOfficerMaintainCost(OfficersActivity.this.currentOfficer.getOfficerType(), OfficersActivity.this.currentOfficer.getOfficerRank());
                            officersController.setOfficerRank(newOfficerType, newOfficerRank);
                        } else if (newOfficerType == OfficerType.GENERAL_OFFICER & shopController.getPurchases().getGeneralOfficer()) {
                            officersController.removeOfficerMaintainCost(OfficersActivity.this.currentOfficer.getOfficerType(), OfficersActivity.this.currentOfficer.getOfficerRank());
                            officersController.setOfficerRank(newOfficerType, newOfficerRank);
                        } else if (newOfficerType == OfficerType.TRIBUTE_OFFICER & shopController.getPurchases().getTributeOfficer()) {
                            officersController.removeOfficerMaintainCost(OfficersActivity.this.currentOfficer.getOfficerType(), OfficersActivity.this.currentOfficer.getOfficerRank());
                            officersController.setOfficerRank(newOfficerType, newOfficerRank);
                        } else if (newOfficerType == OfficerType.TRADE_OFFICER & shopController.getPurchases().getTradeOfficer()) {
                            officersController.removeOfficerMaintainCost(OfficersActivity.this.currentOfficer.getOfficerType(), OfficersActivity.this.currentOfficer.getOfficerRank());
                            officersController.setOfficerRank(newOfficerType, newOfficerRank);
                        } else if (newOfficerType == OfficerType.BUILDING_OFFICER & shopController.getPurchases().getBuildingOfficer()) {
                            officersController.removeOfficerMaintainCost(OfficersActivity.this.currentOfficer.getOfficerType(), OfficersActivity.this.currentOfficer.getOfficerRank());
                            officersController.setOfficerRank(newOfficerType, newOfficerRank);
                            // Of the rank-4 branches, only the building officer rescales building
                            // days here.
                            updateBuildingTerms(previousCoeff);
                        } else {
                            ((BaseActivity) GameEngineController.getContext())
                                    .buyInAppShopProduct(InAppPurchaseType.valueOf(newOfficerType.toString()), null);
                            // Not bought yet: the rank is stored by officerPurchased, not here.
                            return;
                        }

                        // Reached only after a bought rank 4 was applied. The purchase path
                        // returns earlier, so it neither persists nor refreshes.
                        if (rankSelectionDialog != null) {
                            rankSelectionDialog.dismiss();
                        }
                    }

                    // Runs for ranks below 4 and for owned rank 4, saving the chosen officer with
                    // its new rank.
                    new OfficersRepository().update(OfficersActivity.this.newOfficer);
                    updateInterface();
                }

                @Override
                public void onNegative() {

                }
            });
        } else {
            bundle.putString("confirmationMessage", getString(R.string.officer_dialog_confirmation_message_dismiss_officer));
            confirmationDialog.setArguments(bundle);
            confirmationDialog.show(fragmentManager, "rankDialog");
            confirmationDialog.setListener(new ConfirmationDialog.ConfirmationListener() {
                @Override
                public void onPositive() {
                    KievanLog.user("OfficersActivity -> user chosen Yes to dismiss commander");

                    OfficerType removeOfficerType = OfficersActivity.this.currentOfficer.getOfficerType();
                    BigDecimal previousCoeff = officersController.getBuildSpeedCoeff();
                    int previousRank = OfficersActivity.this.currentOfficer.getOfficerRank();

                    officersController.removeOfficerMaintainCost(removeOfficerType, previousRank);
                    // Dismissal removes the cost and sets rank 0 without adding any new cost.
                    // Nothing is written to OfficersRepository on this path.
                    officersController.setOfficerRank(removeOfficerType, 0);
                    rankSelectionDialog.dismiss();
                    updateBuildingTerms(previousCoeff);
                    updateInterface();
                }

                @Override
                public void onNegative() {

                }
            });
        }
    }

    @Override
    public void officerPurchased(OfficerType officerType) {
        if (currentOfficer != null) {
            BigDecimal previousCoeff = officersController.getBuildSpeedCoeff();
            if (currentOfficer.getOfficerType().equals(officerType)) {
                officersController.removeOfficerMaintainCost(currentOfficer.getOfficerType(), currentOfficer.getOfficerRank());
                officersController.setOfficerRank(officerType, 4);
                if (!savedInstanceStateDone) {
                    rankSelectionDialog.dismiss();
                }
                updateInterface();
            }
            // Runs even when the types differ. With the coefficient unchanged, updateBuildingTerms
            // passes a factor of exactly 1.
            updateBuildingTerms(previousCoeff);
        }
    }

    // Rescales the remaining building days after the build speed coefficient changed
    private void updateBuildingTerms(BigDecimal previousCoeff) {
        BigDecimal coeff = BigDecimal.ONE;
        // When the coefficient rose, the factor is new divided by old, rounded up to 3 decimals:
        // 1.2 to 1.5 gives 1.250. An old value of 0 makes divide throw ArithmeticException.
        if (officersController.getBuildSpeedCoeff().compareTo(previousCoeff) > 0) {
            coeff = officersController.getBuildSpeedCoeff().divide(previousCoeff, 3, RoundingMode.UP);
        } else if (officersController.getBuildSpeedCoeff().compareTo(previousCoeff) < 0) {
            BigDecimal biggest = new BigDecimal(2);
            coeff = biggest.subtract(biggest.subtract(officersController.getBuildSpeedCoeff()).divide(biggest.subtract(previousCoeff), 3, RoundingMode.UP));
        }

        // The same factor goes to the army, fossil and domestic building controllers. Equal
        // coefficients leave it at BigDecimal.ONE.
        GameEngineController.getInstance().getArmyBuildingController().changeDaysLeft(coeff);
        GameEngineController.getInstance().getFossilBuildingController().changeDaysLeft(coeff);
        GameEngineController.getInstance().getDomesticBuildingController().changeDaysLeft(coeff);
    }

    private void updateInterface() {
        // The refresh only happens if this activity implements ResourcesUpdated. After onDestroy,
        // context is null, instanceof is false and nothing happens.
        if (context instanceof ResourcesUpdated) {
            ((ResourcesUpdated) context).onResourcesUpdated();
        }
    }

    @Override
    protected void onDestroy() {
        KievanLog.main("OfficersActivity -> onDestroy()");
        KievanLog.log("OfficersActivity onDestroy");
        context = null;
        super.onDestroy();
    }
}
