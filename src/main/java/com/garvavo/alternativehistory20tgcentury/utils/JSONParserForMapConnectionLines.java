/*
 * Loads assets/ministries.json into a JSONObject for the caller; a read or parse failure is logged
 * and yields an empty object instead of an exception.
 */
package com.garvavo.alternativehistory20tgcentury.utils;

import com.garvavo.alternativehistory20tgcentury.controllers.GameEngineController;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads the game data bundled as JSON in the assets.
 */
public class JSONParserForMapConnectionLines {

    /**
     * Starting department levels, assets/ministries.json: {countryId: {MINISTRY: {DEPARTMENT: level}}}.
     */
    public JSONObject getMinistries() {
        try (InputStream stream = GameEngineController.getContext().getAssets().open("ministries.json")) {
            ByteArrayOutputStream json = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int read = stream.read(buffer); read != -1; read = stream.read(buffer)) {
                json.write(buffer, 0, read);
            }
            // Decoding as UTF-8 only after all chunks are joined keeps intact any multi-byte
            // character that straddles an 8 KB boundary.
            return new JSONObject(json.toString(StandardCharsets.UTF_8.name()));
        } catch (IOException | JSONException exception) {
            KievanLog.error("JSONParserForMapConnectionLines -> " + exception.getMessage());
            // An empty object means callers see no keys at all rather than an exception.
            return new JSONObject();
        }
    }
}
