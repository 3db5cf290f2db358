package client.app.common.text.mention;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.fenroza.app.features.userprofile.UserProfileActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import app.prefs.ThemeColors;

/** Links the users mentioned in a text to their profiles. */
public class MentionUtils {

    /**
     * Each mention of mentions ({"id", "name"}) whose name appears in text becomes a link to that
     * user's profile, at every place the name appears. source and itemId say where the text comes
     * from (e.g. " post " and the post id); the links do not depend on them.
     */
    public static SpannableString applyMentions(final Context context, SpannableString text, String source, String itemId, JsonArray mentions) {
        if (mentions == null) {
            return text;
        }
        String plain = text.toString();
        for (JsonElement element : mentions) {
            if (!element.isJsonObject()) {
                continue;
            }
            JsonObject mention = element.getAsJsonObject();
            if (!mention.has("name") || !mention.has("id")) {
                continue;
            }
            String name = mention.get("name").getAsString();
            final String userId = mention.get("id").getAsString();
            if (name.isEmpty()) {
                continue;
            }
            int from = plain.indexOf(name);
            while (from >= 0) {
                text.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                        UserProfileActivity.startWithUserId(context, userId);
                    }

                    @Override
                    public void updateDrawState(TextPaint paint) {
                        paint.setColor(ThemeColors.getLinkColor());
                        paint.setUnderlineText(false);
                    }
                }, from, from + name.length(), 0);
                from = plain.indexOf(name, from + name.length());
            }
        }
        return text;
    }
}
