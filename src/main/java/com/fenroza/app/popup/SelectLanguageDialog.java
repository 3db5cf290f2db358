/*
 * Builds the language choice as a single-choice dialog. The names come from the list, or from each
 * code's own locale when a name is missing. Choosing an item closes the dialog and hands the
 * chosen language object to the listener.
 */
package com.fenroza.app.popup;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.ff21.community.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Locale;

import app.locale.LanguageUtils;
import app.view.listeners.LanguageSelectListener;

/**
 * Lets the user pick the app's language from the community's languages (each with
 * "language_code" and "name"); the current one is checked. Without the list (offline) only the
 * current language is offered.
 */
public class SelectLanguageDialog {

    public static void show(Activity activity, JsonArray languages, boolean cancelable, final LanguageSelectListener listener) {
        // The listener gets the object from this copy, so its index always matches the name that
        // was tapped.
        final JsonArray offered = new JsonArray();
        if (languages != null && languages.size() > 0) {
            offered.addAll(languages);
        } else {
            // The fallback entry carries only a code, so its label comes from the locale below.
            JsonObject current = new JsonObject();
            current.addProperty("language_code", LanguageUtils.getLanguageCode());
            offered.add(current);
        }
        String[] names = new String[offered.size()];
        // If the current code is not in the list, -1 stays and no item starts checked.
        int checked = -1;
        for (int i = 0; i < offered.size(); i++) {
            JsonObject language = offered.get(i).getAsJsonObject();
            String code = language.get("language_code").getAsString();
            Locale locale = new Locale(code);
            // A locale names itself in its own language, so the code "fr" is shown as "français".
            names[i] = language.has("name") ? language.get("name").getAsString() : locale.getDisplayLanguage(locale);
            if (code.equals(LanguageUtils.getLanguageCode())) {
                checked = i;
            }
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.select_language_title)
                .setSingleChoiceItems(names, checked, (dialog, which) -> {
                    dialog.dismiss();
                    listener.onLanguageSelected(offered.get(which).getAsJsonObject());
                })
                .setCancelable(cancelable)
                .show();
    }
}
