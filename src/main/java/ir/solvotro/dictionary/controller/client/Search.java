/*
 * Ranks dictionary sentences against a list of keywords. The constructor loads every Sentence from
 * DictDB once into a score list. search recomputes each score, sorts that list by descending score
 * and returns the sentences that matched at least once. toDisplayStrings separately turns
 * sentences into text for the language flags currently enabled.
 */
package ir.solvotro.dictionary.controller.client;

import ir.solvotro.dictionary.model.database.DictDB;
import ir.solvotro.dictionary.model.model.Content;
import ir.solvotro.dictionary.model.model.Sentence;

import java.util.ArrayList;
import java.util.Collections;

public class Search {
    /**
     * Kept across searches and sorted in place; because the sort is stable, sentences with equal
     * scores come out in the order the previous search left them.
     */
    ArrayList<SentenceScore> scores = new ArrayList<>();

    public Search() {
        populateScores();
    }

    private void populateScores() {
        for (Sentence sentence : DictDB.getDB().where(Sentence.class).findAll())
            scores.add(new SentenceScore(sentence, 0));
    }

    private void resetScores() {
        for (SentenceScore sentenceScore : scores)
            sentenceScore.score = 0;
    }

    private int countOccurrences(String sentence, String word) {
        // Case-insensitive count by length difference: for "Salam salam" and "sal", removing the
        // matches leaves "am am", so (11 - 5) / 3 = 2. The word must be non-empty, since the count
        // divides by its length.
        return ((sentence.length() - sentence.toLowerCase().replace(word.toLowerCase(), "").length()) / word.length());
    }

    // Matches in tags weigh three times as much as matches in the text
    private int scoreContent(Content content, String word) {
        int score = 0;
        score += countOccurrences(content.getText(), word) * 1;
        // For example, two text matches and one tag match give 2 + 3 = 5.
        score += countOccurrences(content.getTags(), word) * 3;
        return score;
    }

    private int scoreSentence(Sentence sentence, String word) {
        int score = 0;
        for (Content content : sentence.getContentList())
            score = Math.max(score, scoreContent(content, word));
        return score;
    }

    private int scoreSentenceKeywords(Sentence sentence, String[] keywords) {
        int score = 0;
        // Keyword scores add up, so a sentence matching several keywords ranks above one that
        // matches a single keyword equally well.
        for (String keyword : keywords)
            score += scoreSentence(sentence, keyword);
        return score;
    }

    public ArrayList<Sentence> search(String[] query) {
        resetScores();
        for (int i = 0; i < scores.size(); i++)
            scores.get(i).score = scoreSentenceKeywords(scores.get(i).sentence, query);
        return collectResults(scores);

    }

    private ArrayList<Sentence> collectResults(ArrayList<SentenceScore> scoresToProcess) {
        ArrayList<Sentence> result = new ArrayList<>();
        Collections.sort(scoresToProcess);
        for (SentenceScore sentenceScore : scoresToProcess)
            if (sentenceScore.score > 0)
                result.add(sentenceScore.sentence);
        return result;
    }

    public static ArrayList<String> toDisplayStrings(ArrayList<Sentence> sentences) {
        ArrayList<String> result = new ArrayList<>();
        for (Sentence s : sentences) {
            String text = "";
            if (SharedPreferenceHandler.getFlag("ar"))
                text += s.getContentList().get(0).getText() + "\n";
            if (SharedPreferenceHandler.getFlag("fa"))
                text += s.getContentList().get(1).getText() + "\n";
            if (SharedPreferenceHandler.getFlag("en"))
                text += s.getContentList().get(2).getText() + "\n";
            // Each enabled language adds its text and a newline, and the last newline is cut off
            // here.
            result.add(text.substring(0, text.length() - 1));
        }
        return result;
    }

    class SentenceScore implements Comparable {
        Sentence sentence;
        Integer score;

        public SentenceScore(Sentence sentence, Integer score) {
            this.sentence = sentence;
            this.score = score;
        }

        @Override
        public int compareTo(Object o) {
            return compareScore((SentenceScore) o);
        }

        // Descending order by score
        public int compareScore(SentenceScore sentenceScore) {
            return sentenceScore.score.compareTo(this.score);
        }
    }
}
