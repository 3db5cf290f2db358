package common.app.main.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A document attached to a feed post: its file name and the document's uri (a server url, or the
 * local uri of a document still uploading).
 */
public class DocumentMedia implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("name")
    private String name;

    @SerializedName("doc")
    private String doc;

    public void setName(String name) {
        this.name = name;
    }

    public String getDoc() {
        return doc;
    }

    public void setDoc(String doc) {
        this.doc = doc;
    }
}
