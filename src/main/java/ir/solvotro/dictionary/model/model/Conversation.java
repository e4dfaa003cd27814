/*
 * Realm-stored conversation named in Persian, English and Arabic, holding its ordered list of
 * monologues; getName picks the name for the device locale.
 */
package ir.solvotro.dictionary.model.model;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Locale;

public class Conversation extends RealmObject {
    /**
     * Primary key, so two conversations cannot share a Persian name; addConversation checks for
     * this before inserting.
     */
    @PrimaryKey
    private String fa_name;
    private String en_name;
    private String ar_name;

    private RealmList<Monologue> monologueList;

    public RealmList<Monologue> getMonologueList() {
        return monologueList;
    }

    public void setMonologueList(RealmList<Monologue> monologueList) {
        this.monologueList = monologueList;
    }

    public void setFa_name(String fa_name) {
        this.fa_name = fa_name;
    }

    public void setEn_name(String en_name) {
        this.en_name = en_name;
    }

    public void setAr_name(String ar_name) {
        this.ar_name = ar_name;
    }

    public String getFa_name() {
        return fa_name;
    }

    public String getEn_name() {
        return en_name;
    }

    public String getAr_name() {
        return ar_name;
    }

    /**
     * getLanguage gives codes such as "fa", "ar" or "en". Any other language, for example "de",
     * falls back to the Persian name.
     */
    public String getName(){
        String language= Locale.getDefault().getLanguage();
        String name;
        switch (language){
            case "fa": name= getFa_name();
                break;
            case "ar": name= getAr_name();
                break;
            case "en": name= getEn_name();
                break;
            default:name= getFa_name();
        }
        return name;
    }
}
