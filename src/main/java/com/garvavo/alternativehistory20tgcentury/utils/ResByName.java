/*
 * Resolves resource ids at run time from names with Resources.getIdentifier, with country names
 * taken from CountryConstants.names; in stringByName a name that has no resource falls back to the
 * name text itself.
 */
package com.garvavo.alternativehistory20tgcentury.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.garvavo.alternativehistory20tgcentury.CountryConstants;
import com.garvavo.alternativehistory20tgcentury.controllers.GameEngineController;

/**
 * Looks resources up by their names (country names, emblems, relation and production titles).
 */
public class ResByName {

    /**
     * The string resource called resName; the name itself when there is none.
     */
    public static String stringByName(String resName, String packageName, Context context) {
        int id = context.getResources().getIdentifier(resName, "string", packageName);
        // getIdentifier returns 0 when no resource has that name, which is why 0 selects the
        // fallback.
        return id == 0 ? resName : context.getString(id);
    }

    /**
     * Display name of the country with this id.
     */
    public static String stringById(int countryId) {
        Context context = GameEngineController.getContext();
        // countryId indexes CountryConstants.names directly, so an id outside the array throws
        // ArrayIndexOutOfBoundsException.
        return stringByName(CountryConstants.names[countryId], context.getPackageName(), context);
    }

    /**
     * Emblem of the country with this id: drawable "emblem_" + its name resource.
     */
    public static Bitmap countryEmblemById(int countryId) {
        Context context = GameEngineController.getContext();
        int id = context.getResources().getIdentifier("emblem_" + CountryConstants.names[countryId],
                "drawable", context.getPackageName());
        return BitmapFactory.decodeResource(context.getResources(), id);
    }
}
