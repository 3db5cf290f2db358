package app.client.core.input.mention;

import com.google.gson.annotations.SerializedName;

/**
 * A user mentioned in a text, as the mention search returns it and as the mentions are sent back
 * with the text. toString() gives the name inserted into the text.
 */
public class Mention {

    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    @Override
    public String toString() {
        return name;
    }
}
