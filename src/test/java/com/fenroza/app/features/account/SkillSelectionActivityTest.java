/*
 * Drives the skill picker. Suggestions come from the server's skills table, typed skills are added
 * through the keyboard's send action, and Done saves the selection on the user and creates any new
 * skills. The second test checks that empty and blank input add nothing.
 */
package com.fenroza.app.features.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.ff21.community.R;
import com.fenroza.testing.Members;
import com.fenroza.testing.ServerTest;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SkillSelectionActivityTest extends ServerTest {

    @Test
    public void picksASuggestedSkillAddsATypedOneAndSavesBoth() throws Exception {
        Members.signIn(Members.add(server, "Asha", "Rao"));
        server.table("skills").add(JsonParser.parseString("{id:501,name:'Carpentry'}").getAsJsonObject());
        SkillSelectionActivity screen = Robolectric.buildActivity(SkillSelectionActivity.class).setup().visible().get();
        settle();

        RecyclerView suggestions = screen.findViewById(R.id.rv_feed);
        // One seeded skill gives one suggestion row.
        assertEquals(1, suggestions.getAdapter().getItemCount());
        // The RecyclerView is measured and laid out by hand so its first child exists and can be
        // clicked.
        suggestions.measure(0, 0);
        suggestions.layout(0, 0, 1000, 1000);
        suggestions.getChildAt(0).performClick();
        EditText search = screen.findViewById(R.id.cfet_SearchSkill);
        search.setText("Pottery");
        search.onEditorAction(EditorInfo.IME_ACTION_SEND);
        // The second send differs only in case; only one of the two is saved, and it keeps the
        // later lowercase spelling.
        search.setText("pottery");
        search.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertEquals(3, screen.<android.widget.LinearLayout>findViewById(R.id.ll_SelectedSkill).getChildCount());

        screen.findViewById(R.id.tfl_DoneButton).performClick();
        settle();

        JsonObject user = server.table("users").get(0);
        JsonArray saved = user.getAsJsonArray("skills");
        // Two skills are saved, with the typed skill listed before the picked suggestion whose id
        // is 501.
        assertEquals(2, saved.size());
        assertEquals("pottery", saved.get(0).getAsJsonObject().get("name").getAsString());
        assertEquals(501, saved.get(1).getAsJsonObject().get("id").getAsInt());
        // The skills table grows from one row to two, so the typed skill was created on the
        // server.
        assertEquals(2, server.table("skills").size());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void sendingAnEmptySearchAddsNoSkill() throws Exception {
        Members.signIn(Members.add(server, "Asha", "Rao"));
        SkillSelectionActivity screen = Robolectric.buildActivity(SkillSelectionActivity.class).setup().visible().get();
        settle();

        EditText search = screen.findViewById(R.id.cfet_SearchSkill);
        // An empty field is sent first, then one holding only spaces; neither adds a skill, so
        // blank text counts as empty.
        search.onEditorAction(EditorInfo.IME_ACTION_SEND);
        search.setText("   ");
        search.onEditorAction(EditorInfo.IME_ACTION_SEND);

        assertEquals(0, screen.getSelectedSkills().size());
        assertEquals(0, screen.<android.widget.LinearLayout>findViewById(R.id.ll_SelectedSkill).getChildCount());
    }
}
