package com.garvavo.alternativehistory20tgcentury.fragments;

import androidx.fragment.app.Fragment;

/**
 * Base of the game fragments.
 */
public class BaseFragment extends Fragment {

    /**
     * Called on the main thread by UpdatesListener.updateFrag/update for this fragment's class;
     * fragments that show live data override it.
     */
    public void update(Object arg) {
    }
}
