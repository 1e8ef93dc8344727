/*
 * Shows a one-line news ticker holding the top message from NewsController. onNewsUpdated replaces
 * the text on the UI thread only when the top message differs from what is shown. A click listener
 * can be attached or removed from outside. When attached, a click opens the map for the bandit
 * type stored in BaseActivity and then clears that value. Both listener methods and the update do
 * nothing before onCreateView has found the text view.
 */
package com.garvavo.alternativehistory20tgcentury.fragments;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.garvavo.alternativehistory20tgcentury.R;
import com.garvavo.alternativehistory20tgcentury.activities.BaseActivity;
import com.garvavo.alternativehistory20tgcentury.controllers.GameEngineController;
import com.garvavo.alternativehistory20tgcentury.controllers.NewsController;
import com.garvavo.alternativehistory20tgcentury.interfaces.NewsUpdated;
import com.garvavo.alternativehistory20tgcentury.utils.DisplayMetricsHelper;
import com.garvavo.alternativehistory20tgcentury.utils.OnOneClickListener;
import com.garvavo.alternativehistory20tgcentury.widgets.NewsTextView;

public class NewsLineFragment extends Fragment implements NewsUpdated {

    private NewsTextView tvNewsLine;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_news_line, container, false);
        tvNewsLine = view.findViewById(R.id.newsView);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Side margins are 5 pixels, and the top margin comes from
        // DisplayMetricsHelper.newsTopMargin.
        layoutParams.setMargins(5, DisplayMetricsHelper.newsTopMargin, 5, 0);
        tvNewsLine.setLayoutParams(layoutParams);
        tvNewsLine.setVisibility(View.VISIBLE);
        return view;
    }

    /**
     * Can be called repeatedly, because each call replaces the previous listener on the same view.
     */
    public void setNewsLineClickListener() {
        if (tvNewsLine != null) {
            tvNewsLine.setOnClickListener(new OnOneClickListener() {
                @Override
                public void onOneClick(View v) {
                    delayedReset();
                    ((BaseActivity) GameEngineController.getContext()).openMap(BaseActivity.banditTypeForNotification, false, null, -1);
                    BaseActivity.banditTypeForNotification = null;
                }
            });
        }
    }

    public void deleteNewsLineClickListener() {
        if (tvNewsLine != null) {
            tvNewsLine.setOnClickListener(null);
        }
    }

    @Override
    public void onNewsUpdated() {
        if (tvNewsLine != null) {
            String topMsg = NewsController.getInstance().getTopMessage();
            // Skips the UI update when the text is unchanged. The posted task reads the top
            // message again, so it shows the newest message even if it changed after this check.
            if (!topMsg.equals(tvNewsLine.getText().toString())) {
                GameEngineController.runOnUiThread(() -> tvNewsLine.setText(NewsController.getInstance().getTopMessage()));

            }
        }
    }
}
