/*
 * Represents one trie node: a map from each next character to its child, a flag marking that the
 * path so far ends a stored word, and the full text of that path. insert builds a child's text by
 * appending its character to the parent's text. For example, the child 'b' under "a" holds "ab".
 */
package vc.infinite.earth.quakealert.search;

import java.util.HashMap;
import java.util.Set;

public class TrieNode {
    public HashMap<Character, TrieNode> children;
    public boolean isCity;
    private String text;
    public TrieNode() {
        this("");
    }

    public TrieNode(String t) {
        children = new HashMap<>();
        text = t;
        isCity = false;
    }

    public TrieNode getChild(Character character) {
        return children.get(character);
    }

    public TrieNode insert(Character c) {
        if (children.containsKey(c)) {
            // insert returns null if the child already exists, so callers check
            // getValidNextCharacters first, as addWord does.
            return null;
        } else {
            TrieNode child = new TrieNode(text + c.toString());
            children.put(c, child);
            return child;
        }
    }

    public String getText() {
        return text;
    }

    public void setEndsWord(boolean b) {
        isCity = b;
    }

    public boolean endsWord() {
        return isCity;
    }

    public Set<Character> getValidNextCharacters() {
        return children.keySet();
    }
}
