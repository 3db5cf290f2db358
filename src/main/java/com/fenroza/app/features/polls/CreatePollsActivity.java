/*
 * Collects a poll question and up to four options and posts them. One text watcher on the question
 * and on every option field recomputes canPost after each edit and dims the header's post button
 * to half alpha while posting is not allowed. submit sends the trimmed question and the non-blank
 * options, and the sending flag blocks further sends until a request fails. A successful answer
 * that contains a poll returns the poll id as the result and closes the screen.
 */
package com.fenroza.app.features.polls;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.ff21.community.R;
import com.fenroza.app.common.fragment.HeaderFragment;
import com.fenroza.app.network.ServiceManager;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

import app.drawer.BaseActivity;
import app.network.interceptor.ApiCallback;
import app.util.SimpleTextWatcher;
import retrofit2.Call;
import retrofit2.Response;

/**
 * Asks the community a question: the question and two to four options. The post button sends the
 * poll and closes the screen with RESULT_OK (extra pollId) once the server has it.
 */
public class CreatePollsActivity extends BaseActivity {

    public HeaderFragment headerFragment;
    public EditText questionText;
    /**
     * The four option fields in screen order; options() reads them in this order.
     */
    public final List<EditText> optionTexts = new ArrayList<>();
    public boolean sending;

    public static void start(Context context) {
        context.startActivity(new Intent(context, CreatePollsActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_polls);
        // The header fragment is looked up after setContentView, and initHeader runs before
        // headerTitle and postButton are used.
        headerFragment = (HeaderFragment) getFragmentManager().findFragmentById(R.id.header);
        headerFragment.initHeader();
        headerFragment.headerTitle.setText(R.string.create_poll_title);
        questionText = findViewById(R.id.poll_question);
        optionTexts.add((EditText) findViewById(R.id.poll_option_1));
        optionTexts.add((EditText) findViewById(R.id.poll_option_2));
        optionTexts.add((EditText) findViewById(R.id.poll_option_3));
        optionTexts.add((EditText) findViewById(R.id.poll_option_4));
        SimpleTextWatcher watcher = new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                updatePostButton();
            }
        };
        questionText.addTextChangedListener(watcher);
        for (EditText option : optionTexts) {
            option.addTextChangedListener(watcher);
        }
        headerFragment.setActionListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        // Sets the initial dim state, since the watcher fires only on edits.
        updatePostButton();
    }

    /** The options written so far, in order, blanks left out. */
    public List<String> options() {
        List<String> options = new ArrayList<>();
        for (EditText option : optionTexts) {
            // Trimmed, so an option of only spaces counts as blank.
            String text = option.getText().toString().trim();
            if (!text.isEmpty()) {
                options.add(text);
            }
        }
        return options;
    }

    public boolean canPost() {
        // Blanks are dropped before counting, so filling only options 1 and 3 still gives two
        // options and allows posting.
        return questionText.getText().toString().trim().length() > 0 && options().size() >= 2;
    }

    public void updatePostButton() {
        // The button only fades; it stays tappable, and submit checks canPost again.
        headerFragment.postButton.animate().alpha(canPost() ? 1f : 0.5f);
    }

    public void submit() {
        // Ignores taps while a request is running, so one poll is not posted twice.
        if (sending) {
            return;
        }
        if (!canPost()) {
            Toast.makeText(this, R.string.poll_incomplete, Toast.LENGTH_SHORT).show();
            return;
        }
        sending = true;
        headerFragment.setUploadVisible(true);
        // Options are sent without gaps, so the server receives the filled fields in screen order.
        ServiceManager.api.createPoll(questionText.getText().toString().trim(), options()).enqueue(new ApiCallback<JsonElement>() {
            @Override
            public void onSuccess(JsonElement body, Response<JsonElement> response) {
                // A successful answer without a "poll" object counts as a failure.
                if (ServiceManager.isSuccessful(body, response) && body.getAsJsonObject().has("poll")) {
                    Toast.makeText(CreatePollsActivity.this, R.string.poll_created, Toast.LENGTH_SHORT).show();
                    setResult(Activity.RESULT_OK, new Intent().putExtra("pollId",
                            body.getAsJsonObject().getAsJsonObject("poll").get("id").getAsString()));
                    finish();
                } else {
                    failed();
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                super.onFailure(call, t);
                // Resets sending and hides the upload indicator so the user can try again.
                failed();
            }
        });
    }

    private void failed() {
        sending = false;
        headerFragment.setUploadVisible(false);
        Toast.makeText(this, R.string.post_not_sent, Toast.LENGTH_SHORT).show();
    }
}
