/*
 * Builds one text row per LawType in declaration order and fills them in lawsUpdated, which reads
 * each law's effect and in-force state from LawsController. A tap posts a BASE_CONFIRM_MILITARY
 * event whose confirm action, registered through StorageListener.put, calls changeLaw. A false
 * result posts the not-enough-gold info event. The row at child index i always belongs to
 * LawType.values()[i], and lawsUpdated relies on that.
 */
package com.garvavo.alternativehistory20tgcentury.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.garvavo.alternativehistory20tgcentury.R;
import com.garvavo.alternativehistory20tgcentury.adapters.EnumTitle;
import com.garvavo.alternativehistory20tgcentury.controllers.GameEngineController;
import com.garvavo.alternativehistory20tgcentury.controllers.LawsController;
import com.garvavo.alternativehistory20tgcentury.enums.EventType;
import com.garvavo.alternativehistory20tgcentury.enums.LawType;
import com.garvavo.alternativehistory20tgcentury.interfaces.LawsUpdated;
import com.garvavo.alternativehistory20tgcentury.utils.BundleUtil;
import com.garvavo.alternativehistory20tgcentury.utils.KievanLog;
import com.garvavo.alternativehistory20tgcentury.utils.OnOneClickListener;
import com.garvavo.alternativehistory20tgcentury.utils.StorageListener;
import com.garvavo.alternativehistory20tgcentury.widgets.OpenSansTextView;

import java.math.BigDecimal;

/**
 * Economic laws tab of LawsActivity: one row per LawType with its effect and whether it is in
 * force. A tap asks to enact the law for its cost in gold, or to repeal it.
 */
public class LawsEconomicFragment extends BaseFragment implements LawsUpdated {

    private LinearLayout list;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rows, container, false);
        list = view.findViewById(R.id.rowsList);
        for (final LawType law : LawType.values()) {
            OpenSansTextView row = new OpenSansTextView(getContext());
            row.setPadding(0, 16, 0, 16);
            row.setOnClickListener(new OnOneClickListener() {
                @Override
                public void onOneClick(View v) {
                    KievanLog.user("LawsEconomicFragment -> " + law + " clicked");
                    // The confirmation text follows the state at tap time: repeal text for a law
                    // in force, otherwise enact text with LawsController.COST.
                    String message = LawsController.getInstance().isInForce(law)
                            ? getString(R.string.laws_confirm_repeal, EnumTitle.of(law))
                            : getString(R.string.laws_confirm_enact, EnumTitle.of(law), LawsController.COST);
                    GameEngineController.onEvent(EventType.BASE_CONFIRM_MILITARY, new BundleUtil().mes(message)
                            .confirm(StorageListener.put(() -> {
                                // changeLaw runs only once the player confirms. Any false return,
                                // whether enacting or repealing, shows the not-enough-gold
                                // message.
                                if (!LawsController.getInstance().changeLaw(law)) {
                                    GameEngineController.onEvent(EventType.BASE_INFO, new BundleUtil().mes(R.string.not_enough_gold).get());
                                }
                            })).get());
                }
            });
            list.addView(row);
        }
        // The rows start empty, so their text is filled once here.
        lawsUpdated();
        return view;
    }

    @Override
    public void lawsUpdated() {
        LawsController controller = LawsController.getInstance();
        for (int i = 0; i < LawType.values().length; i++) {
            LawType law = LawType.values()[i];
            // The effect minus one, times 100, truncated toward zero. For example, 1.15 gives 15,
            // 0.9 gives -10 and 1.125 gives 12.
            int percent = controller.getEffect(law).subtract(BigDecimal.ONE).movePointRight(2).intValue();
            ((OpenSansTextView) list.getChildAt(i)).setText(controller.isInForce(law)
                    ? getString(R.string.laws_row_in_force, EnumTitle.of(law), percent)
                    : getString(R.string.laws_row_not_in_force, EnumTitle.of(law), percent, LawsController.COST));
        }
    }
}
