/*
 * Loads and saves a renderer string and a fingerprint string in a private SharedPreferences file.
 * readPreferences builds the instance with its backing preferences, and writePreferences stores
 * the public fields back.
 */
package com.lornelia.games.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.lornelia.gamestream.core.utils.GSLog;

public class GlPreferences {
    public String renderer;
    public String fingerPrint;
    private SharedPreferences preferences;

    private GlPreferences(SharedPreferences pref) {
        this.preferences = pref;
    }

    public static GlPreferences readPreferences(Context context) {
        SharedPreferences pref =
                context.getSharedPreferences("GlPreferencs",
                        Context.MODE_PRIVATE);
        GlPreferences glPrefs = new GlPreferences(pref);
        // Missing keys fall back to the empty-string default.
        glPrefs.renderer = pref.getString("Renderer", "");
        glPrefs.fingerPrint = pref.getString("FingerPrint", "");
        GSLog.info("---GLPreferences readPreferences--> glRenderer = "+glPrefs.renderer+" ,savedFingerprint = "
                +glPrefs.fingerPrint);
        return glPrefs;
    }
    public boolean writePreferences() {
        // commit blocks the calling thread until the write finishes and returns whether it
        // succeeded.
        return preferences.edit()
                .putString("Renderer", renderer)
                .putString("FingerPrint", fingerPrint)
                .commit();
    }
}
