/*
 * Fluent builder over one Bundle: every setter writes a fixed key and returns this, and get hands
 * out the Bundle. The dialogs that read these keys must use the same names.
 */
package com.garvavo.alternativehistory20tgcentury.utils;

import android.os.Bundle;
import android.view.Gravity;

/**
 * Builds the argument Bundle of the info and confirmation dialogs:
 * new BundleUtil().mes(R.string.x).res(R.drawable.y).get().
 */
public class BundleUtil {

    /**
     * get returns this same instance, so setters called after get still change a Bundle that was
     * already handed out.
     */
    private final Bundle bundle = new Bundle();

    /** Message text as a string resource ("messageInt"). */
    public BundleUtil mes(int stringRes) {
        // Uses a different key from mes(String), so calling both keeps both entries in the Bundle.
        bundle.putInt("messageInt", stringRes);
        return this;
    }

    /** Message text ("message"). */
    public BundleUtil mes(String message) {
        bundle.putString("message", message);
        return this;
    }

    /** Picture shown with the message ("res"). */
    public BundleUtil res(int drawableRes) {
        bundle.putInt("res", drawableRes);
        return this;
    }

    /** Name of the enum item that the dialog is about ("type"). */
    public BundleUtil type(String type) {
        bundle.putString("type", type);
        return this;
    }

    /** Id (country id) that the dialog is about ("id"). */
    public BundleUtil id(int id) {
        bundle.putInt("id", id);
        return this;
    }

    /** Message aligned to the start instead of centred ("gravityMes"). */
    public BundleUtil gravity() {
        // Two Gravity flags are ORed into one int: vertically centred and horizontally at the
        // start edge.
        bundle.putInt("gravityMes", Gravity.CENTER_VERTICAL | Gravity.START);
        return this;
    }

    /** StorageListener id of the action run on Yes ("idConfirm"). */
    public BundleUtil confirm(int storageId) {
        bundle.putInt("idConfirm", storageId);
        return this;
    }

    /** StorageListener id of the action run on No ("idNegate"). */
    public BundleUtil negate(int storageId) {
        bundle.putInt("idNegate", storageId);
        return this;
    }

    /**
     * Stores a free-form flag under any key, for options that have no setter of their own.
     */
    public BundleUtil put(String key, boolean value) {
        bundle.putBoolean(key, value);
        return this;
    }

    public Bundle get() {
        return bundle;
    }
}
