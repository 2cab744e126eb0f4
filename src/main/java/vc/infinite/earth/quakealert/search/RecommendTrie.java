/*
 * Stores lower-cased words in a character trie of TrieNode objects and suggests words that start
 * with a prefix. addWord walks existing nodes, creates one new node for each missing character,
 * and marks the last node as ending a word. Each new word is counted once. recommend walks down
 * the prefix, then gathers word-ending nodes breadth first, so shorter completions come before
 * longer ones, until the limit is reached.
 */
package vc.infinite.earth.quakealert.search;

import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class RecommendTrie {
    private TrieNode root;
    private int size;

    public RecommendTrie() {
        root = new TrieNode();
    }

    public boolean addWord(String s) {
        s = s.toLowerCase();
        TrieNode current = root;
        for (char c : s.toCharArray()) {
            if (current.getValidNextCharacters().contains(c)) {
                current = current.getChild(c);
            } else {
                current = current.insert(c);
            }
        }
        // A word that is already present returns false and leaves size unchanged.
        if (!current.endsWord()) {
            current.setEndsWord(true);
            ++size;
            return true;
        } else return false;
    }

    public List<String> recommend(String prefix, int limit) {
        List<String> retValue = new LinkedList<>();
        TrieNode current = root;
        // The prefix is not lower-cased here, so only a lower-case prefix can match the stored
        // words.
        for (char c : prefix.toCharArray()) {
            if (current.getValidNextCharacters().contains(c)) {
                current = current.getChild(c);
            } else {
                return retValue;
            }
        }

        if (current.endsWord()) {
            // The prefix word itself is added before any limit check, so a limit of 0 can still
            // return one entry.
            retValue.add(current.getText());
        }

        // Breadth-first walk below the prefix node
        Queue<TrieNode> toExpand = new LinkedList<>();

        List<Character> children = new LinkedList<>(current.getValidNextCharacters());
        for (int i = 0; i < children.size(); i++) {
            toExpand.add(current.getChild(children.get(i)));
        }

        // Within each level, sibling order follows HashMap key order, not alphabetical order.
        while (!toExpand.isEmpty() && retValue.size() < limit) {
            TrieNode top = toExpand.poll();
            if (top.endsWord()) {
                retValue.add(top.getText());
            }
            List<Character> childrens = new LinkedList<>(top.getValidNextCharacters());
            for (int i = 0; i < childrens.size(); i++) {
                toExpand.add(top.getChild(childrens.get(i)));
            }

        }

        return retValue;
    }

}
