/*
 * Reads conversations, monologues and sentences back from the shared Realm. A conversation is
 * found by any of its three names, or through a monologue's sentence id. Sentences are resolved
 * from each monologue's sentenceId with one query per monologue, keeping conversation order. The
 * sentence list and the who list for a conversation follow the same monologue order, so index i in
 * both belongs to the same monologue.
 */
package ir.solvotro.dictionary.model.database;

import io.realm.RealmList;
import io.realm.RealmResults;

import ir.solvotro.dictionary.model.model.Conversation;
import ir.solvotro.dictionary.model.model.Monologue;
import ir.solvotro.dictionary.model.model.Sentence;

import java.util.ArrayList;

public class DictDbQueryHelper {
    /**
     * Queries across the link, matching a conversation whose monologue list holds any monologue
     * with this sentence id; findFirst returns null when none does.
     */
    public static Conversation getConversationHavingSentenceId(Integer sentenceId){
        return DictDB.getDB().where(Conversation.class).equalTo("monologueList.sentenceId", sentenceId).findFirst();
    }
    public static RealmResults<Conversation> getAllConversations(){
        return DictDB.getDB().where(Conversation.class).findAll();
    }

    /**
     * Uses getName, so the names come out in the language of the device locale.
     */
    public static ArrayList<String> getAllConversationNames(){
        ArrayList<String> allConversationNames = new ArrayList<>();
        for (Conversation conversation : getAllConversations()) {
            allConversationNames.add(conversation.getName());
        }
        return allConversationNames;
    }

    /**
     * A sentence id with no Sentence row makes findFirst return null, and that null is still
     * added, so the list stays aligned with the monologues.
     */
    public static ArrayList<Sentence> getSentenceListOfConversation(String conversationName){
        RealmList<Monologue> monologueList= getMonologueOfConversation(conversationName);
        ArrayList<Sentence> sentenceList= new ArrayList<>();
        for (Monologue monologue : monologueList) {
            sentenceList.add(DictDB.getDB().where(Sentence.class).equalTo("id", monologue.getSentenceId()).findFirst());
        }
        return sentenceList;
    }

    /**
     * Position of the monologue in its conversation's list. For monologues A, B and C with the id
     * on B, the result is 1. Both lookups take the first match across the whole database.
     */
    public static Integer getSentenceOrderInsideConversation(Integer sentenceId){
        Conversation conversation= getConversationHavingSentenceId(sentenceId);
        Monologue monologue= getMonologueHavingSentenceId(sentenceId);
        return conversation.getMonologueList().indexOf(monologue);
    }

    public static ArrayList<Integer> getWhoListOfConversation(String conversationName){
        RealmList<Monologue> monologueList= getMonologueOfConversation(conversationName);
        ArrayList<Integer> whoList= new ArrayList<>();
        for (Monologue monologue : monologueList) {
            whoList.add(monologue.getWho());
        }
        return whoList;
    }

    public static Monologue getMonologueHavingSentenceId(Integer sentenceId){
        return DictDB.getDB().where(Monologue.class).equalTo("sentenceId", sentenceId).findFirst();
    }

    /**
     * The name may be given in any of the three languages; the monologue list comes from the first
     * matching conversation.
     */
    public static RealmList<Monologue> getMonologueOfConversation(String conversationName){
        return DictDB.getDB().where(Conversation.class)
                .equalTo("fa_name", conversationName).or()
                .equalTo("en_name", conversationName).or()
                .equalTo("ar_name", conversationName).findFirst().getMonologueList();
    }
}
