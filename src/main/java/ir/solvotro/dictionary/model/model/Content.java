/*
 * Realm-stored text in one Language with a tags string; a Sentence holds a list of these.
 */
package ir.solvotro.dictionary.model.model;

import io.realm.RealmObject;

public class Content extends RealmObject {
    String text;
    /**
     * Links to a Language row; addContent stores whatever language it is given.
     */
    Language language;
    String tags;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Language getLanguage() {
        return language;
    }

    public void setLanguage(Language language) {
        this.language = language;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }
}
