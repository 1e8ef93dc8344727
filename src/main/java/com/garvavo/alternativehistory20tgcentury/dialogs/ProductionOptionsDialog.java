/*
 * Shows a frameless, full-screen dialog with two choices, production or research, and reports the
 * choice to the hosting MainActivity through the nested listener interface. onAttach captures the
 * listener. onCreateView builds the panel, wraps it in an InterceptorLayout and hands that wrapper
 * to InteractiveController. onStart stretches the window to the screen. Whether the back key or
 * touches outside the panel close the dialog depends on whether InteractiveController reports step
 * 0.
 */
package com.garvavo.alternativehistory20tgcentury.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import androidx.annotation.NonNull;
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

public class ProductionOptionsDialog extends BaseInfoDialog {

    /**
     * Stays null unless the dialog is attached to a MainActivity. Both button handlers check for
     * null, so without a listener a click only calls approveAction and closes the dialog.
     */
    ProductionOptionsDialogOnClickListener mListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The style is set in onCreate, before the Dialog is created, so the frameless full-screen
        // style applies to it.
        setStyle(STYLE_NO_FRAME, R.style.FullScreenDialog);
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        if (dialog != null) {
            // This runs in onStart because the Dialog and its window exist by then. getDialog
            // returns null when the fragment is not shown as a dialog, hence the check.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast relies on MainActivity implementing ProductionOptionsDialogOnClickListener; any
        // other host leaves mListener null.
        if (context instanceof MainActivity) {
            mListener = (ProductionOptionsDialogOnClickListener) context;
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // At step 0 the back key and touches outside the window close the dialog. At any other
        // step both are disabled, so only the two buttons close it.
        if (InteractiveController.getInstance().getStep() == 0) {
            setCancelable(true);
            getDialog().setCanceledOnTouchOutside(true);
        } else {
            setCancelable(false);
            getDialog().setCanceledOnTouchOutside(false);
        }

        View view = inflater.inflate(R.layout.dialog_production_item_options, container, false);

        configureButtons(view);

        InterceptorLayout interceptorLayout = new InterceptorLayout(GameEngineController.getContext());

        // Only at step 0, a transparent, full-size ImageView is added to the wrapper before the
        // panel. Any touch that reaches it dismisses the dialog.
        if (InteractiveController.getInstance().getStep() == 0) {
            ImageView imageView = new ImageView(GameEngineController.getContext());
            imageView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setBackgroundColor(GameEngineController.getContext().getResources().getColor(R.color.colorTransparent));
            imageView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    dismiss();
                    return true;
                }
            });
            interceptorLayout.addView(imageView);
        }

        interceptorLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Marking the panel clickable makes it consume its own touches, so taps on the panel do
        // not reach the dismissing ImageView.
        view.setClickable(true);
        interceptorLayout.addView(view);

        // The option panel gets new wrap-content params with a CENTER_IN_PARENT rule, replacing
        // those from the layout file, so it is centered in its parent.
        LinearLayout linearLayout = view.findViewById(R.id.productionSelectDialog);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        linearLayout.setLayoutParams(layoutParams);

        // The controller receives the wrapper, not the inflated view, and only after every child
        // has been added.
        InteractiveController.getInstance().uiLoaded(interceptorLayout);

        return interceptorLayout;
    }

    private void configureButtons(View view) {
        Button productionButton = view.findViewById(R.id.production);
        productionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // approveAction runs before the listener callback and before dismiss; the research
                // handler keeps the same order.
                InteractiveController.getInstance().approveAction();
                if (mListener != null) mListener.onProductionClicked();
                dismiss();
            }
        });

        Button researchButton = view.findViewById(R.id.research);
        researchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InteractiveController.getInstance().approveAction();
                if (mListener != null) mListener.onResearchClicked();
                dismiss();
            }
        });
    }

    /**
     * Implemented by the host activity. Each button press calls one of these just before the
     * dialog closes.
     */
    public interface ProductionOptionsDialogOnClickListener {
        void onProductionClicked();
        void onResearchClicked();
    }
}
