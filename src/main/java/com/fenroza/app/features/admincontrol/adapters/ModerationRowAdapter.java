/*
 * Binds each held item from a subclass's rows() array into an item_moderation row: the writer's
 * name, the text, the held reason and three buttons. Each bind reads rows() afresh, so removing an
 * element from that array and notifying the adapter drops its row. Button taps pass the whole item
 * JSON to actions().
 */
package com.fenroza.app.features.admincontrol.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.list.BaseRecyclerAdapter;

import com.ff21.community.R;
import com.fenroza.app.features.admincontrol.cardview.ModerationControlCardView;
import com.fenroza.app.features.admincontrol.handlers.ModerationActionListener;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import im.ene.toro.CacheManager;

/**
 * Rows of a moderation tab: each held item ({id, text, reason_message_urlized, user}) with its
 * writer, its text and the moderation controls, which call the tab's listener.
 */
public abstract class ModerationRowAdapter extends BaseRecyclerAdapter implements CacheManager {
    public Context context;

    protected ModerationRowAdapter(Context context) {
        this.context = context;
    }

    /** The held items shown. */
    protected abstract JsonArray rows();

    /** Who acts on the controls. */
    protected abstract ModerationActionListener actions();

    @Override
    public int getItemCount() {
        return rows().size();
    }

    @Override
    public Object getKeyForOrder(int order) {
        // The row's JSON element is its cache key; an order beyond the list gives null instead of
        // an index error.
        return order < rows().size() ? rows().get(order) : null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_moderation, parent, false);
        // An empty anonymous holder: each bind looks up the views from itemView.
        return new RecyclerView.ViewHolder(view) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        JsonObject item = rows().get(position).getAsJsonObject();
        View row = holder.itemView;
        // A missing or non-object user gives null, which blanks the name and hides the blacklist
        // button.
        JsonObject user = item.has("user") && item.get("user").isJsonObject() ? item.getAsJsonObject("user") : null;
        // trim drops the joining space when one part is empty: first name "Ana" with an empty last
        // name gives "Ana".
        String name = user == null ? "" : (string(user, "first_name") + " " + string(user, "last_name")).trim();
        ((TextView) row.findViewById(R.id.moderation_author)).setText(name);
        ((TextView) row.findViewById(R.id.moderation_text)).setText(string(item, "text"));
        ModerationControlCardView controls = row.findViewById(R.id.moderation_controls);
        controls.setReason(string(item, "reason_message_urlized"));
        controls.btnBlackListUser.setVisibility(user == null ? View.GONE : View.VISIBLE);
        // Listeners are set again on each bind, so a recycled row acts on the item it now shows.
        controls.btnDeletePost.setOnClickListener(v -> actions().onDelete(item));
        controls.btnIgnorePost.setOnClickListener(v -> actions().onIgnore(item));
        controls.btnBlackListUser.setOnClickListener(v -> actions().onBlacklist(item));
    }

    private static String string(JsonObject object, String key) {
        // An absent field or a JSON null reads as an empty string; an object or array value throws
        // from getAsString.
        return object.has(key) && !object.get(key).isJsonNull() ? object.get(key).getAsString() : "";
    }
}
