/*
 * Shows a transparent reward animation dialog that closes itself when the window or the animation
 * is tapped, or after a delay posted when its view is created. The delayed close is held in a
 * field so onDestroyView can cancel it. Every close goes through the overridden dismiss, which
 * checks whether the fragment is resumed before choosing how to close.
 */
package com.garvavo.alternativehistory20tgcentury.dialogs;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.garvavo.alternativehistory20tgcentury.R;
import com.garvavo.alternativehistory20tgcentury.utils.DisplayMetricsHelper;
import com.garvavo.alternativehistory20tgcentury.utils.KievanLog;
import com.garvavo.alternativehistory20tgcentury.utils.OnOneClickListener;

import pl.droidsonroids.gif.GifImageView;

public class AdRewardDialog extends DialogFragment {

    /**
     * Created with no looper argument, so it posts to the looper of the thread that builds the
     * fragment, normally the UI thread.
     */
    private final Handler handler = new Handler();
    /**
     * Kept as one field instance so that onDestroyView can remove exactly the callback that
     * onCreateView posted.
     */
    private final Runnable autoClose = new Runnable() {
        public void run() {
            dismiss();
        }
    };

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View viewReward = inflater.inflate(R.layout.dialog_ad_reward, null);

        setCancelable(true);
        getDialog().setCanceledOnTouchOutside(true);

        // A transparent window background leaves only the inflated layout visible around the
        // animation.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // A tap anywhere on the window's decor view closes the dialog, so it is not limited to
        // outside touches.
        getDialog().getWindow().getDecorView().setOnClickListener(new OnOneClickListener() {
            @Override
            public void onOneClick(View v) {
            dismiss();
            }
        });

        GifImageView gifRewardAnimation = viewReward.findViewById(R.id.rewardAnimation);
        // The animation takes its width and height from DisplayMetricsHelper rather than from the
        // layout file.
        LinearLayout.LayoutParams goldParams = new LinearLayout.LayoutParams(DisplayMetricsHelper.goldWidth, DisplayMetricsHelper.goldHeight);
        gifRewardAnimation.setLayoutParams(goldParams);
        gifRewardAnimation.setOnClickListener(new OnOneClickListener() {
            @Override
            public void onOneClick(View v) {
                dismiss();
            }
        });

        // The auto-close can fire after the host has been paused, which is why dismiss() has a
        // state-loss fallback; it is dropped with the view, once the dialog is gone.
        handler.postDelayed(autoClose, 1300);

        return viewReward;
    }

    @Override
    public void onDestroyView() {
        handler.removeCallbacks(autoClose);
        super.onDestroyView();
    }

    @Override
    public void dismiss() {
        // A normal dismiss commits a fragment transaction, and that would throw if the host had
        // already saved its state. Any non-resumed case therefore uses the state-loss variant and
        // logs an error.
        if (isResumed()) {
            super.dismiss();
        } else {
            dismissAllowingStateLoss();

            KievanLog.error("AdRewardDialog dismiss() in illegal state, cancel");
        }
    }
}
