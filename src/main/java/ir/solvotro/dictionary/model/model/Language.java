/*
 * Realm-stored language with an integer primary key and a name; addLanguage assigns the id as one
 * past the current maximum.
 */
package ir.solvotro.dictionary.model.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class Language extends RealmObject {
    @PrimaryKey
    private int id;
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
