/*
 * Builds the ideology screen once: a header with the current ideology and the days left on a
 * pending change, one tappable row per IdeologyType with its effect, and a
 * CountriesIdeologyFragment in the container below. A tap goes to ideologyChosen, which either
 * reports the running change, ignores the tap, starts a purchase, or opens a confirmation whose
 * stored action asks IdeologyController to change. The header is redrawn through ideologyUpdated,
 * which posts to the UI thread. The activity keeps only its two header views; the ideology state
 * is read from IdeologyController each time.
 */
package com.garvavo.alternativehistory20tgcentury.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.garvavo.alternativehistory20tgcentury.R;
import com.garvavo.alternativehistory20tgcentury.adapters.EnumTitle;
import com.garvavo.alternativehistory20tgcentury.controllers.GameEngineController;
import com.garvavo.alternativehistory20tgcentury.controllers.IdeologyController;
import com.garvavo.alternativehistory20tgcentury.enums.EventType;
import com.garvavo.alternativehistory20tgcentury.enums.IdeologyType;
import com.garvavo.alternativehistory20tgcentury.enums.InAppPurchaseType;
import com.garvavo.alternativehistory20tgcentury.fragments.CountriesIdeologyFragment;
import com.garvavo.alternativehistory20tgcentury.interfaces.IdeologyChosen;
import com.garvavo.alternativehistory20tgcentury.interfaces.IdeologyUpdated;
import com.garvavo.alternativehistory20tgcentury.models.Ideology;
import com.garvavo.alternativehistory20tgcentury.utils.BundleUtil;
import com.garvavo.alternativehistory20tgcentury.utils.KievanLog;
import com.garvavo.alternativehistory20tgcentury.utils.OnOneClickListener;
import com.garvavo.alternativehistory20tgcentury.utils.StorageListener;
import com.garvavo.alternativehistory20tgcentury.widgets.OpenSansTextView;

/**
 * Ideology screen, opened by the main menu's ideology item: the player's ideology and the days
 * until a pending change, the six ideologies with their effects (a tap chooses one), and the
 * countries where an ideology campaign can be run.
 */
public class IdeologyActivity extends BaseActivity implements IdeologyUpdated, IdeologyChosen {

    private OpenSansTextView ideologyText;
    private OpenSansTextView daysText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GameEngineController.addActivityToStack(this);
        setContentView(R.layout.activity_ideology);
        ideologyText = findViewById(R.id.headerTitle);
        daysText = findViewById(R.id.textView);
        LinearLayout list = findViewById(R.id.ideologyList);
        // Effects are indexed by the enum's ordinal, so the array resource must hold one entry per
        // IdeologyType in declaration order; a shorter array throws when a later type is reached.
        String[] effects = getResources().getStringArray(R.array.ideology_effects);
        for (final IdeologyType type : IdeologyType.values()) {
            OpenSansTextView row = new OpenSansTextView(this);
            row.setPadding(0, 16, 0, 16);
            row.setText(getString(R.string.ideology_row, EnumTitle.of(type), effects[type.ordinal()]));
            row.setOnClickListener(new OnOneClickListener() {
                @Override
                public void onOneClick(View v) {
                    KievanLog.user("IdeologyActivity -> ideology clicked " + type);
                    ideologyChosen(type);
                    delayedReset();
                }
            });
            list.addView(row);
        }
        // On recreation the fragment manager restores the fragment it already holds, so adding it
        // again would put a second copy in the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragmentContainer, new CountriesIdeologyFragment()).commit();
        }
        // Fills the header once at start; later changes arrive through the IdeologyUpdated
        // callback.
        ideologyUpdated();
    }

    @Override
    public void ideologyUpdated() {
        // Posted to the UI thread so the callback can be invoked from any thread, since views may
        // only be touched on that thread.
        runOnUiThread(() -> {
            Ideology ideology = IdeologyController.getInstance().getIdeology();
            ideologyText.setText(getString(R.string.ideology_current, EnumTitle.of(ideology.getCurrentIdeology())));
            daysText.setText(getString(R.string.ideology_days_to_change, ideology.getDaysToIdeologyChange()));
        });
    }

    /**
     * Refused while a change runs; the current ideology is ignored; LIBERALISM is bought; any
     * other is confirmed, then takes IdeologyController.IDEOLOGY_CHANGE_DAYS days.
     */
    @Override
    public void ideologyChosen(IdeologyType type) {
        Ideology ideology = IdeologyController.getInstance().getIdeology();
        // The running-change check comes first, so even a tap on the current ideology shows the
        // days left; with 3 days left, any tap only reports 3.
        if (ideology.getDaysToIdeologyChange() > 0) {
            GameEngineController.onEvent(EventType.BASE_INFO, new BundleUtil()
                    .mes(getString(R.string.ideology_change_running, ideology.getDaysToIdeologyChange())).get());
        } else if (type == ideology.getCurrentIdeology()) {
            return;
        } else if (type == IdeologyType.LIBERALISM) {
            purchaseLiberalizm();
        } else {
            // The change is wrapped by StorageListener.put and handed to the dialog as its confirm
            // action rather than run here, so nothing changes at the tap itself.
            GameEngineController.onEvent(EventType.BASE_CONFIRM_MILITARY, new BundleUtil()
                    .mes(getString(R.string.ideology_change_confirm, EnumTitle.of(type), IdeologyController.IDEOLOGY_CHANGE_DAYS))
                    .confirm(StorageListener.put(() -> IdeologyController.getInstance().changeIdeology(type))).get());
        }
    }

    /**
     * The store answers unpaid, so liberalism stays closed.
     */
    @Override
    public void purchaseLiberalizm() {
        // The change is passed as the purchase's completion action, so LIBERALISM is set only if
        // buyInAppShopProduct calls it back.
        buyInAppShopProduct(InAppPurchaseType.LIBERALISM,
                () -> IdeologyController.getInstance().changeIdeology(IdeologyType.LIBERALISM));
    }
}
