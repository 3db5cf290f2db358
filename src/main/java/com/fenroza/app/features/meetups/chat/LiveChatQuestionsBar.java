/*
 * Fills a vertical strip with one inflated line per pinned topic, taken from a JSON array. Each
 * call to setQuestions rebuilds the lines from scratch. The strip shows itself only when at least
 * one line was added.
 */
package com.fenroza.app.features.meetups.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ff21.community.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

/**
 * The strip under a group chat's header with its pinned topics or questions, one line each; it is
 * hidden while the group has none.
 */
public class LiveChatQuestionsBar extends LinearLayout {
    private final LinearLayout questionsContainer;

    public LiveChatQuestionsBar(Context context) {
        this(context, null);
    }

    public LiveChatQuestionsBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_live_chat_questions_bar, this, true);
        questionsContainer = findViewById(R.id.questions_container);
    }

    /** Shows the topics (strings, or objects with a "title" or "text"). */
    public void setQuestions(JsonArray questions) {
        // Cleared first so a repeated call replaces the old lines instead of adding to them.
        questionsContainer.removeAllViews();
        if (questions != null) {
            for (JsonElement question : questions) {
                // A plain value is used as is; for an object "title" wins over "text", so
                // {"title":"A","text":"B"} shows "A". Nulls, arrays and objects with neither key
                // give "".
                String text = question.isJsonPrimitive() ? question.getAsString()
                        : question.isJsonObject() && question.getAsJsonObject().has("title") ? question.getAsJsonObject().get("title").getAsString()
                        : question.isJsonObject() && question.getAsJsonObject().has("text") ? question.getAsJsonObject().get("text").getAsString() : "";
                // Blank entries add no line, so they neither show nor count toward visibility.
                if (text.isEmpty()) {
                    continue;
                }
                TextView line = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_pinned_question, questionsContainer, false);
                line.setText(text);
                questionsContainer.addView(line);
            }
        }
        // Decided by the lines actually added, so a null array or one of only blank entries hides
        // the strip.
        setVisibility(questionsContainer.getChildCount() > 0 ? VISIBLE : GONE);
    }

    /**
     * Counts shown lines, which can be fewer than the array's entries.
     */
    public int getQuestionCount() {
        return questionsContainer.getChildCount();
    }
}
