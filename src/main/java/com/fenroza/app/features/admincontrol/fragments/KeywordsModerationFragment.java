/*
 * Shows moderation keywords as clickable chips in a flow layout and wires up an edit text for
 * entering them. On view creation the fragment attaches editor-action and focus handlers to the
 * edit text and requests the keyword list, passing itself to each handler and to the response
 * callback so they can reach its views and addKeyword. Each keyword is a JSON object held by a
 * KeywordView, which is inserted at the front of the flow layout.
 */
package com.fenroza.app.features.admincontrol.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ff21.community.R;
import com.fenroza.app.features.admincontrol.handlers.EditorActionListener;
import com.fenroza.app.features.admincontrol.handlers.FocusChangeListener;
import com.fenroza.app.features.admincontrol.handlers.KeywordClickListener;
import com.fenroza.app.features.admincontrol.handlers.ModerationKeywordsCallback;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.fenroza.app.custom.widgets.ClearFocusEditText;
import com.fenroza.app.network.ServiceManager;
import com.nex3z.flowlayout.FlowLayout;

public class KeywordsModerationFragment extends Fragment {

    /**
     * Index passed to FlowLayout.addView; 0 puts each new chip before the existing ones, so the
     * most recently added keyword appears first.
     */
    public static final int INDEX_TOP = 0;

    @BindView(R.id.et_keywords)
    public ClearFocusEditText etKeywords;

    @BindView(R.id.flowlayout_keywords)
    public FlowLayout flowLayoutKeywords;

    public KeywordsModerationFragment() {
        // Required empty public constructor
    }

    /**
     * Needs flowLayoutKeywords to be bound already, so it only works after onCreateView;
     * getAsJsonObject throws IllegalStateException if the element is not a JSON object.
     */
    public final void addKeyword(JsonElement keywordElement) {
        KeywordView keywordView = new KeywordView(getContext(), keywordElement.getAsJsonObject());
        keywordView.setOnClickListener(new KeywordClickListener(this));
        flowLayoutKeywords.addView(keywordView, INDEX_TOP);
    }

    /**
     * Inner class, so each chip holds a reference to the fragment; it keeps the source JSON object
     * in keyword next to its label.
     */
    public class KeywordView extends LinearLayout {

        public TextView keywordTextView;

        public JsonObject keyword;

        public KeywordView(Context context, JsonObject keyword) {
            super(context);
            // Inflating with this as root attaches keyword_layout's views to this LinearLayout and
            // returns it, so findViewById searches the newly inflated children.
            keywordTextView = (TextView) LayoutInflater.from(context).inflate(R.layout.keyword_layout, this).findViewById(R.id.tv_keyword);
            this.keyword = keyword;
            // A missing "keyword" member makes get return null and the call throw
            // NullPointerException; a non-primitive value also throws.
            keywordTextView.setText(keyword.get("keyword").getAsString());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_keywords_moderation, container, false);
        // Assigns the @BindView fields through the matching _ViewBinding class; onViewCreated
        // depends on etKeywords being set here.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Both handlers receive the fragment, not the edit text, so they can reach its other
        // fields.
        etKeywords.setOnEditorActionListener(new EditorActionListener(this));
        etKeywords.setOnFocusChangeListener(new FocusChangeListener(this));

        //Fetch mkeywords
        ServiceManager.service.getModerationKeywords().enqueue(new ModerationKeywordsCallback(this));
    }
}
