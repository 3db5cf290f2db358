package com.fenroza.app.features.profileprompts;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.core.main.ViewIds;
import app.core.main.features.prompts.ProfilePromptsCallback;
import com.ff21.community.R;
import com.fenroza.app.custom.widgets.theme.ThemeTextView;
import com.fenroza.app.datamodel.User;
import com.fenroza.app.network.ServiceManager;
import com.google.gson.JsonElement;

import java.util.HashMap;

import retrofit2.Call;

public class ProfilePromptsView extends LinearLayout {

    public HashMap<Integer, View> viewCache;
    public String userId = "";
    public boolean editable = false;

    public ProfilePromptsView(Context context, String userId, boolean editable) {
        super(context);
        this.userId = userId;
        this.editable = editable;
        // Inflate first, because getCachedView searches this view's children and would find
        // nothing before the layout is attached.
        LayoutInflater.from(getContext()).inflate(R.layout.cardview_profile_prompts, this);
        // The view starts hidden, and this constructor never makes it visible.
        setVisibility(View.GONE);
        ((TextView) getCachedView(ViewIds.section_title)).setText(getContext().getString(R.string.more_about_me));
        ((ThemeTextView) getCachedView(ViewIds.edit_my_interests)).setVisibility(View.GONE);
        // One prompts request goes out per construction, and its callback holds a reference to
        // this view.
        Call<JsonElement> call = ServiceManager.getService().getProfilePrompts(this.userId);
        call.enqueue(new ProfilePromptsCallback(this));
    }



    public void setUsetObject(User user) {
        // Only the startup and corporate tags replace the title; any other tag keeps "more about
        // me" from the constructor.
        if (getContext().getString(R.string.startup).equals(user.userTag)) {
            ((TextView) getCachedView(ViewIds.section_title)).setText(getContext().getString(R.string.more_info));
        } else if (getContext().getString(R.string.corporate).equals(user.userTag)) {
            ((TextView) getCachedView(ViewIds.section_title)).setText(getContext().getString(R.string.looking_for));
        }
    }

    /**
     * The map is created on first use. After that, each id is looked up once and then served from
     * the map.
     */
    public View getCachedView(int resId) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(resId);
        if (view == null) {
            view = findViewById(resId);
            if (view == null)
                throw new NullPointerException("no view " + resId);
            viewCache.put(resId, view);
        }
        return view;
    }
}
