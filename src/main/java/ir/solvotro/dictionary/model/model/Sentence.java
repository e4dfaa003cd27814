/*
 * Realm-stored sentence with an integer primary key and a list of Content. Monologues point at it
 * through that id, which addSentence assigns as max plus one.
 */
package ir.solvotro.dictionary.model.model;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class Sentence extends RealmObject {
    @PrimaryKey
    private int id;
    private RealmList<Content> contentList;

    public void setContentList(RealmList<Content> contentList) {
        this.contentList = contentList;
    }

    public void setId(int id) {
        this.id = id;
    }

    public RealmList<Content> getContentList() {
        return contentList;
    }

    public int getId() {
        return id;
    }
}
