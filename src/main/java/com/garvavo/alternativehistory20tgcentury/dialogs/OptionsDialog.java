/*
 * Shows an options dialog with a language spinner and a music toggle, and passes the player's
 * choices to a listener. onCreateView gets the layout from the base dialog, makes it cancelable,
 * then has configureSpinner fill and preselect the language list and configureViews wire the music
 * button. A language pick is turned into a language code and sent to the listener only when it
 * differs from the current default locale. The music button's opacity is read from
 * UserSettingsController each time it is refreshed. Both click paths call the listener directly,
 * so setListener has to be called before the user can interact.
 */
package com.garvavo.alternativehistory20tgcentury.dialogs;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import androidx.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.garvavo.alternativehistory20tgcentury.R;
import com.garvavo.alternativehistory20tgcentury.adapters.OptionsSpinnerAdapter;
import com.garvavo.alternativehistory20tgcentury.controllers.GameEngineController;
import com.garvavo.alternativehistory20tgcentury.controllers.UserSettingsController;
import com.garvavo.alternativehistory20tgcentury.utils.DisplayMetricsHelper;
import com.garvavo.alternativehistory20tgcentury.utils.KievanLog;
import com.garvavo.alternativehistory20tgcentury.widgets.SpinnerWithHeader;

import java.util.ArrayList;
import java.util.Locale;

public class OptionsDialog extends BaseCloseableDialog {

    /**
     * Receives the music and language events. It is set only through setListener and is never
     * checked for null.
     */
    private OptionsDialogOnClickListener mListener;
    /**
     * Kept as a field so setMusicButtonSelection can update the same button after each click.
     */
    private ImageView musicButton;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, "medium", R.layout.dialog_options, true);
        // When the base class returns no view, the dialog closes itself instead of looking up
        // widgets that are not there.
        if (view == null) {
            dismiss();
            return null;
        }

        // The back button and a tap outside the dialog both close it.
        setCancelable(true);
        getDialog().setCanceledOnTouchOutside(true);

        configureSpinner(view);
        configureViews(view);

        return view;
    }

    private void configureSpinner(View view) {
        if (view == null) return;

        // The order of this list must match both switch statements below: index i here, the locale
        // switch and the selection switch all mean the same language. Adding a language means
        // changing all three.
        final ArrayList<String> dataList = new ArrayList<>();
        dataList.add(getString(R.string.language_en));
        dataList.add(getString(R.string.language_es));
        dataList.add(getString(R.string.language_uk));
        dataList.add(getString(R.string.language_pt));
        dataList.add(getString(R.string.language_fr));
        dataList.add(getString(R.string.language_zh));
        dataList.add(getString(R.string.language_ru));
        dataList.add(getString(R.string.language_nb));
        dataList.add(getString(R.string.language_tr));
        dataList.add(getString(R.string.language_pl));
        dataList.add(getString(R.string.language_be));
        dataList.add(getString(R.string.language_de));
        dataList.add(getString(R.string.language_ar));
        dataList.add(getString(R.string.language_it));
        dataList.add(getString(R.string.language_ja));
        // The empty string sits at index 15 and is the fallback entry for unsupported locales. The
        // selection switch has no case 15, so picking it changes nothing.
        dataList.add("");

        final OptionsSpinnerAdapter adapter = new OptionsSpinnerAdapter(getContext(), R.layout.spinner_main_item, dataList);
        final SpinnerWithHeader languageSelectionSpinner = view.findViewById(R.id.optionsDialogLanguageSpinner);
        languageSelectionSpinner.setAdapter(adapter);
        languageSelectionSpinner.setHeader("");

        // The default locale's language code picks the entry to preselect. For example, "de" gives
        // index 11 and "ko" falls to index 15.
        String lang = Locale.getDefault().getLanguage();
        int selection;
        switch (lang) {
            case "en":
                selection = 0;
                break;
            case "es":
                selection = 1;
                break;
            case "uk":
                selection = 2;
                break;
            case "pt":
                selection = 3;
                break;
            case "fr":
                selection = 4;
                break;
            case "zh":
                selection = 5;
                break;
            case "ru":
                selection = 6;
                break;
            case "nb":
                selection = 7;
                break;
            case "tr":
                selection = 8;
                break;
            case "pl":
                selection = 9;
                break;
            case "be":
                selection = 10;
                break;
            case "de":
                selection = 11;
                break;
            case "ar":
                selection = 12;
                break;
            case "it":
                selection = 13;
                break;
            case "ja":
                selection = 14;
                break;
            default:
                // unsupported language selects the empty entry
                selection = 15;
                break;
        }
        // The preselected entry matches the current locale, so a selection callback for it finds
        // the language unchanged and calls no listener.
        languageSelectionSpinner.setSelection(selection);

        languageSelectionSpinner.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Runs on every global layout pass, so the popup area follows the spinner after
                // any relayout.
                Rect r=new Rect();
                languageSelectionSpinner.getGlobalVisibleRect(r);
                // bottom and right offsets are measured from the bottom right corner
                r.right = Math.max(DisplayMetricsHelper.getScreenWidth() - r.right - 30, 0);
                r.bottom = Math.max(DisplayMetricsHelper.getScreenHeight() - r.bottom - 430, 0);
                languageSelectionSpinner.setPopupRect(r);
            }
        });

        languageSelectionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, final int position, long id) {
                KievanLog.log("OptionsDialog -> onItemSelected() item " + position);

                // The current language is captured when the pick happens and compared later inside
                // the posted task.
                final String language = Locale.getDefault().getLanguage();

                ((Activity) GameEngineController.getContext()).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // When the adapter holds fewer items than position, the full list is
                        // reloaded and redrawn. Otherwise the adapter records position as its
                        // current topic. With 16 items and position 3, setCurrentTopic(3) runs.
                        if (adapter.getItemsCount()<position) {
                            adapter.setItems(dataList);
                            adapter.notifyDataSetChanged();
                        }
                        else {
                            adapter.setCurrentTopic(position);
                        }

                        // Cases 0 to 14 map to the same codes as the list order, and each one
                        // fires only when the code differs from the captured language. Position 15
                        // matches no case and does nothing.
                        switch (position) {
                            case 0:
                                if (!language.equals("en"))
                                    mListener.onLanguageChanged("en");
                                break;
                            case 1:
                                if (!language.equals("es"))
                                    mListener.onLanguageChanged("es");
                                break;
                            case 2:
                                if (!language.equals("uk"))
                                    mListener.onLanguageChanged("uk");
                                break;
                            case 3:
                                if (!language.equals("pt"))
                                    mListener.onLanguageChanged("pt");
                                break;
                            case 4:
                                if (!language.equals("fr"))
                                    mListener.onLanguageChanged("fr");
                                break;
                            case 5:
                                if (!language.equals("zh"))
                                    mListener.onLanguageChanged("zh");
                                break;
                            case 6:
                                if (!language.equals("ru"))
                                    mListener.onLanguageChanged("ru");
                                break;
                            case 7:
                                if (!language.equals("nb"))
                                    mListener.onLanguageChanged("nb");
                                break;
                            case 8:
                                if (!language.equals("tr"))
                                    mListener.onLanguageChanged("tr");
                                break;
                            case 9:
                                if (!language.equals("pl"))
                                    mListener.onLanguageChanged("pl");
                                break;
                            case 10:
                                if (!language.equals("be"))
                                    mListener.onLanguageChanged("be");
                                break;
                            case 11:
                                if (!language.equals("de"))
                                    mListener.onLanguageChanged("de");
                                break;
                            case 12:
                                if (!language.equals("ar"))
                                    mListener.onLanguageChanged("ar");
                                break;
                            case 13:
                                if (!language.equals("it"))
                                    mListener.onLanguageChanged("it");
                                break;
                            case 14:
                                if (!language.equals("ja"))
                                    mListener.onLanguageChanged("ja");
                                break;
                        }
                    }
                });
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    /**
     * Must run after inflation, because setMusicButtonSelection uses musicButton right away.
     */
    private void configureViews(View view) {
        musicButton = view.findViewById(R.id.optionsDialogMusic);
        setMusicButtonSelection();

        musicButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The opacity is read again after the listener runs, so it shows whatever music
                // setting the listener leaves.
                mListener.onMusicOptionClicked();
                setMusicButtonSelection();
            }
        });

    }

    private void setMusicButtonSelection() {
        // Full opacity means music is on, and 0.7 means it is off.
        if (UserSettingsController.isPlayMusic()) {
            musicButton.setAlpha(1f);
        } else {
            musicButton.setAlpha(0.7f);
        }
    }

    public void setListener(OptionsDialogOnClickListener listener) {
        // Replaces any earlier listener. Only the latest one gets events.
        mListener = listener;
    }

    /**
     * The dialog's host implements this to act on the two choices the dialog offers.
     */
    public interface OptionsDialogOnClickListener {
        void onMusicOptionClicked();
        void onLanguageChanged(String language);
    }
}
