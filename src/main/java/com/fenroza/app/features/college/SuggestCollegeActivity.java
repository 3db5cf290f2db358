/*
 * Lets the user propose a college by name and city. Two text watchers keep the send button enabled
 * and selected only while both fields hold more than two characters. Each watcher checks its own
 * text against the other field's current text. Pressing send trims both values, shows the success
 * toast at once and enqueues the suggestion request through ServiceManager.
 */
package com.fenroza.app.features.college;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import app.network.interceptor.ApiCallback;
import app.drawer.BaseActivity;
import com.google.gson.JsonElement;

import com.ff21.community.R;
import com.fenroza.app.network.ServiceManager;

import retrofit2.Response;

public class SuggestCollegeActivity extends BaseActivity {

    public EditText cityEditText;
    public EditText nameEditText;
    public Button sendButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggest_college);

        TextView header = (TextView) findViewById(R.id.headerTextView);
        header.setText(getString(R.string.title_activity_suggest_college));

        nameEditText = (EditText) findViewById(R.id.activity_suggest_college_name_edittext);
        cityEditText = (EditText) findViewById(R.id.activity_suggest_college_city_edittext);
        // The watchers below change this button's state only once a field is edited, so before any
        // edit it keeps whatever state the layout gives it.
        sendButton = (Button) findViewById(R.id.activity_suggest_send_button);
        // keep the button text in its own case instead of all caps
        sendButton.setTransformationMethod(null);

        // A field shorter than three characters disables sending. Length is counted before
        // trimming, so spaces count: "ab" disables, "abc" enables, and "  a" also enables.
        nameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Enable sending only when both name and city are longer than two characters.
                if (s.length() > 2 && cityEditText.getText().length() > 2) {
                    sendButton.setSelected(true);
                    sendButton.setEnabled(true);
                } else {
                    sendButton.setSelected(false);
                    sendButton.setEnabled(false);
                }
            }
        });

        // Mirrors the name watcher; both are needed because editing either field can make the pair
        // valid or invalid.
        cityEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Enable sending only when both name and city are longer than two characters.
                if (s.length() > 2 && nameEditText.getText().length() > 2) {
                    sendButton.setSelected(true);
                    sendButton.setEnabled(true);
                } else {
                    sendButton.setSelected(false);
                    sendButton.setEnabled(false);
                }
            }
        });

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hit API to suggest college
                String collegeName = nameEditText.getText().toString().trim();
                String cityName = cityEditText.getText().toString().trim();
                // The toast is shown before the request is sent and whatever its outcome, so the
                // user sees success even if the call fails.
                Toast.makeText(SuggestCollegeActivity.this, getString(R.string.college_suggest_success_toast), Toast.LENGTH_SHORT).show();

                ServiceManager.api.suggestCollege(collegeName, cityName).enqueue(new ApiCallback() {
                    @Override
                    public void onSuccess(Object body, Response response) {
                        // The body is only cast here; nothing on screen changes when the response
                        // arrives.
                        JsonElement json = (JsonElement) body;
                    }
                });

            }
        });

        setupHeader();
    }
}
