/*
 * One turn in a conversation: the id of the Sentence spoken and an int for who speaks, linked to
 * the sentence by id.
 */
package ir.solvotro.dictionary.model.model;

import io.realm.RealmObject;

public class Monologue extends RealmObject {
    int sentenceId;
    int who;

    public void setWho(int who) {
        this.who = who;
    }
    public void setSentenceId(int sentenceId) {
        this.sentenceId = sentenceId;
    }
   public int getWho() {
        return who;
    }
    public Integer getSentenceId() {
        return sentenceId;
    }
}
