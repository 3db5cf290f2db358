/*
 * Finds the citizen journalism card's views by id, checks each one's type and assigns the empty
 * view and the list to the card's fields.
 */
package com.fenroza.app.features.account;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.ff21.community.R;
import com.fenroza.app.features.feed.cardview.promptcreatepost.SubmitNewsPromptCard;

import butterknife.internal.Utils;

public class CitizenJournalismCard_ViewBinding implements Unbinder {
    public CitizenJournalismCard_ViewBinding(CitizenJournalismCard citizenJournalismCard, View view) {
        // The layout must contain this id as a SubmitNewsPromptCard, or the lookup fails; the view
        // is checked but not stored.
        Utils.castView(Utils.findRequiredView(view, R.id.submit_news_prompt, "field 'submitNewsPrompt'"), R.id.submit_news_prompt, "field 'submitNewsPrompt'", SubmitNewsPromptCard.class);
        citizenJournalismCard.emptyView = Utils.castView(Utils.findRequiredView(view, R.id.rl_empty_citizen_news, "field 'emptyView'"), R.id.rl_empty_citizen_news, "field 'emptyView'", RelativeLayout.class);
        citizenJournalismCard.recyclerView = Utils.castView(Utils.findRequiredView(view, R.id.rv_citizen_news, "field 'recyclerView'"), R.id.rv_citizen_news, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        // Bindings are not cleared.
    }
}
