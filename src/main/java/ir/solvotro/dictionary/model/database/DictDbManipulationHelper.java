/*
 * Inserts dictionary records into the shared Realm, each in its own short transaction on
 * DictDB.getDB(). Languages and sentences get integer ids one past the current maximum. A language
 * or conversation is not inserted again when one with the same name already exists, while
 * contents, sentences and monologues are added on every call. The results chain together: managed
 * contents go into a sentence's list, the sentence id into a monologue, and monologues into a
 * conversation.
 */
package ir.solvotro.dictionary.model.database;

import io.realm.RealmList;

import ir.solvotro.dictionary.model.model.Content;
import ir.solvotro.dictionary.model.model.Conversation;
import ir.solvotro.dictionary.model.model.Language;
import ir.solvotro.dictionary.model.model.Monologue;
import ir.solvotro.dictionary.model.model.Sentence;

public class DictDbManipulationHelper {

    /**
     * Returns the existing Language when the name is already stored, otherwise a new managed one
     * with the next id.
     */
    public static Language addLanguage(String name) {
        Language language;
        if (DictDB.getDB().where(Language.class).equalTo("name", name).findAll().size() == 0) {
            int id = 1;
            // Next id is max plus one. With ids 1, 2 and 5 stored, max is 5 and the new language
            // gets 6; an empty table starts at 1. max returns a Number, which is turned into an
            // int through its string form.
            if (DictDB.getDB().where(Language.class).findAll().size() != 0) {
                id = Integer.parseInt(DictDB.getDB().where(Language.class).max("id") +"");
                id++;
            }
            Language lang = new Language();
            lang.setId(id);
            lang.setName(name);
            DictDB.getDB().beginTransaction();
            // copyToRealm returns the managed copy, and that copy, not lang, is what callers
            // receive.
            language = DictDB.getDB().copyToRealm(lang);
            DictDB.getDB().commitTransaction();
        } else {
            language = DictDB.getDB().where(Language.class).equalTo("name", name).findFirst();
        }

        return language;
    }

    /**
     * Returns the new id, which is the value a Monologue stores in sentenceId. The id is computed
     * the same way as in addLanguage.
     */
    public static int addSentence(RealmList<Content> contentList) {
        int id = 1;
        if (DictDB.getDB().where(Sentence.class).findAll().size() != 0) {
            id = Integer.parseInt(DictDB.getDB().where(Sentence.class).max("id") +"");
            id++;
        }
        Sentence sentence = new Sentence();
        sentence.setId(id);
        sentence.setContentList(contentList);
        DictDB.getDB().beginTransaction();
        DictDB.getDB().copyToRealm(sentence);
        DictDB.getDB().commitTransaction();
        return id;
    }

    public static void addConversation(String faName, String enName, String arName, RealmList<Monologue> monologueList) {
        // fa_name is the primary key, so this check keeps copyToRealm from meeting a duplicate
        // key. When the name exists, the passed names and monologues are dropped without any
        // signal.
        if (DictDB.getDB().where(Conversation.class).equalTo("fa_name", faName).findAll().size() == 0) {
            Conversation conversation = new Conversation();
            conversation.setFa_name(faName);
            conversation.setEn_name(enName);
            conversation.setAr_name(arName);
            conversation.setMonologueList(monologueList);
            DictDB.getDB().beginTransaction();
            DictDB.getDB().copyToRealm(conversation);
            DictDB.getDB().commitTransaction();
        }
    }

    /**
     * There is no duplicate check, so each call stores a new Content, even for equal text.
     */
    public static Content addContent(String text, Language language, String tags)  {
        Content content = new Content();
        content.setText(text);
        content.setLanguage(language);
        content.setTags(tags);
        DictDB.getDB().beginTransaction();
        Content realmObject = DictDB.getDB().copyToRealm(content);
        DictDB.getDB().commitTransaction();
        return realmObject;
    }

    /**
     * who and sentenceId are stored as given; nothing checks that a Sentence with that id exists.
     */
    public static Monologue addMonologue(int sentenceId, int who) {
        Monologue mono = new Monologue();
        mono.setSentenceId(sentenceId);
        mono.setWho(who);
        DictDB.getDB().beginTransaction();
        Monologue realmObject = DictDB.getDB().copyToRealm(mono);
        DictDB.getDB().commitTransaction();
        return realmObject;

    }


}
