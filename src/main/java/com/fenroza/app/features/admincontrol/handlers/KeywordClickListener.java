/*
 * Handles a tap on a keyword chip. It sends removeModerationKeyword with the chip's keyword "id".
 * On a successful HTTP answer the chip is removed from the fragment's flow layout; otherwise a
 * toast reports the failure.
 */
package com.fenroza.app.features.admincontrol.handlers;

import android.view.View;
import android.widget.Toast;

import app.network.interceptor.ApiCallback;

import com.fenroza.app.features.admincontrol.fragments.KeywordsModerationFragment;
import com.fenroza.app.network.ServiceManager;
import com.google.gson.JsonElement;

import retrofit2.Response;

/**
 * A tap on a keyword chip removes that keyword on the server and then from the chips.
 */
public class KeywordClickListener implements View.OnClickListener {
    private final KeywordsModerationFragment fragment;

    public KeywordClickListener(KeywordsModerationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // This listener may be attached only to KeywordView chips; any other view fails this cast.
        KeywordsModerationFragment.KeywordView chip = (KeywordsModerationFragment.KeywordView) view;
        ServiceManager.service.removeModerationKeyword(chip.keyword.get("id").getAsString()).enqueue(new ApiCallback<JsonElement>() {
            @Override
            public void onSuccess(JsonElement body, Response<JsonElement> response) {
                if (!fragment.isAdded()) return;
                if (response.isSuccessful()) {
                    // The chip stays on screen until the server confirms, so a failed request
                    // leaves it in place.
                    fragment.flowLayoutKeywords.removeView(chip);
                } else {
                    Toast.makeText(fragment.getContext(), "Could not remove the keyword", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
