package com.fenroza.app.features.account;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.ff21.community.R;
import com.fenroza.app.features.feed.cardview.promptcreatepost.SubmitNewsPromptCard;

import butterknife.internal.Utils;

/**
 * Assigns the empty view and the list, found by id, to the card fields named in the message
 * strings. The ids must exist in card_citizen_journalism.
 */
public class CitizenJournalismCard_ViewBinding implements Unbinder {
    private CitizenJournalismCard target;

    public CitizenJournalismCard_ViewBinding(CitizenJournalismCard citizenJournalismCard, View view) {
        this.target = citizenJournalismCard;
        Utils.castView(Utils.findRequiredView(view, R.id.submit_news_prompt, "field 'submitNewsPrompt'"), R.id.submit_news_prompt, "field 'submitNewsPrompt'", SubmitNewsPromptCard.class);
        citizenJournalismCard.emptyView = Utils.castView(Utils.findRequiredView(view, R.id.rl_empty_citizen_news, "field 'emptyView'"), R.id.rl_empty_citizen_news, "field 'emptyView'", RelativeLayout.class);
        citizenJournalismCard.recyclerView = Utils.castView(Utils.findRequiredView(view, R.id.rv_citizen_news, "field 'recyclerView'"), R.id.rv_citizen_news, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        CitizenJournalismCard target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.emptyView = null;
        target.recyclerView = null;
    }
}
