/*
 * Full-screen dialog offering a staff option and a building option, which it forwards to
 * MainActivity through the listener interface and then closes. The step reported by
 * InteractiveController decides its behaviour. At step 0 it can be cancelled and gets a
 * transparent full-screen layer that closes it on any touch. At any other step it cannot be
 * cancelled, so one of the buttons must be used. The inflated panel is centred inside an
 * InterceptorLayout, which is handed to InteractiveController.uiLoaded before it becomes the
 * dialog's root view.
 */
package com.garvavo.alternativehistory20tgcentury.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.garvavo.alternativehistory20tgcentury.R;
import com.garvavo.alternativehistory20tgcentury.activities.MainActivity;
import com.garvavo.alternativehistory20tgcentury.controllers.GameEngineController;
import com.garvavo.alternativehistory20tgcentury.controllers.InteractiveController;
import com.garvavo.alternativehistory20tgcentury.widgets.InterceptorLayout;

public class ArmyOptionsDialog extends BaseInfoDialog {

    /**
     * Stays null unless the dialog is attached to MainActivity, which is why both click handlers
     * check for null.
     */
    private ArmyOptionsDialogOnClickListener mListener;

    public interface ArmyOptionsDialogOnClickListener {
        void onStaffClicked();
        void onBuildingClicked();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run before the dialog is created, so it is done here rather than in
        // onCreateView.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.FullScreenDialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // The window exists by onStart, and making it match the parent in both directions lets
            // the root, and the transparent layer at step 0, cover the whole screen.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof MainActivity) {
            // The cast succeeds only when MainActivity implements
            // ArmyOptionsDialogOnClickListener; any other host leaves the listener null.
            mListener = (ArmyOptionsDialogOnClickListener) context;
        }
    }

    @Override
    public void onAttachFragment(Fragment childFragment) {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view returned by the base class is discarded, because this method builds and returns
        // its own root.
        super.onCreateView(inflater, container, savedInstanceState);
        // At step 0 both the back button and outside touches cancel the dialog; at other steps
        // both are disabled.
        if (InteractiveController.getInstance().getStep() == 0) {
            setCancelable (true);
            getDialog().setCanceledOnTouchOutside(true);
        } else {
            setCancelable (false);
            getDialog().setCanceledOnTouchOutside(false);
        }
        View viewDialog = inflater.inflate(R.layout.dialog_army_item_options, container, false);

        configureButtons(viewDialog);

        InterceptorLayout layout = new InterceptorLayout(GameEngineController.getContext());
        if (InteractiveController.getInstance().getStep() == 0) {
            // This layer is added before the content, so it lies beneath it and only receives
            // touches that fall outside the panel.
            ImageView transparentView = new ImageView(GameEngineController.getContext());
            transparentView.setLayoutParams(new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT));
            transparentView.setBackgroundColor(GameEngineController.getContext().getResources().getColor(R.color.colorTransparent));
            transparentView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View touchedView, MotionEvent event) {
                    ArmyOptionsDialog.this.dismiss();
                    // It dismisses on the first touch event it receives and returns true to
                    // consume that touch.
                    return true;
                }
            });
            layout.addView(transparentView);
        }
        layout.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));

        // A clickable content view consumes its own touches, so taps on the panel do not fall
        // through to the dismissing layer.
        viewDialog.setClickable(true);

        layout.addView(viewDialog);
        LinearLayout layoutDialog = viewDialog.findViewById(R.id.armySelectDialog);

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Centres the options panel inside the full-screen root.
        lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        layoutDialog.setLayoutParams(lp);

        // InteractiveController receives the finished root before the view is returned.
        InteractiveController.getInstance().uiLoaded(layout);

        return layout;
    }

    private void configureButtons(View view) {
        Button staffButton = view.findViewById(R.id.staff);
        staffButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The click is forwarded only if a host listener exists; the dialog closes either
                // way.
                if (mListener != null) {
                    mListener.onStaffClicked();
                }
                ArmyOptionsDialog.this.dismiss();
            }
        });
        Button buildingButton = view.findViewById(R.id.building);
        buildingButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // Only the building option calls approveAction, and it does so before notifying
                // the host.
                InteractiveController.getInstance().approveAction();

                if (mListener != null) {
                    mListener.onBuildingClicked();
                }
                ArmyOptionsDialog.this.dismiss();
            }
        });
    }
}
