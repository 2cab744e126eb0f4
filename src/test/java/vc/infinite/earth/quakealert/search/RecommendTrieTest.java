/*
 * Checks that RecommendTrie stores words once regardless of case and suggests stored words under a
 * prefix, shortest first, up to a limit.
 */
package vc.infinite.earth.quakealert.search;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class RecommendTrieTest {
    private RecommendTrie trie() {
        RecommendTrie t = new RecommendTrie();
        for (String w : new String[]{"Jamaica", "japan", "ja", "chile", "jam"}) {
            assertTrue(t.addWord(w));
        }
        // "JAPAN" is refused because "japan" is already stored, so words are compared ignoring
        // case.
        assertFalse(t.addWord("JAPAN"));
        return t;
    }

    @Test
    public void recommendsStoredWordsUnderPrefixShorterFirst() {
        // "Jamaica" comes back as "jamaica", and the order follows length: 2, 3, 5, 7 letters.
        assertEquals(Arrays.asList("ja", "jam", "japan", "jamaica"), trie().recommend("ja", 10));
    }

    @Test
    public void recommendStopsAtLimitAndFindsNothingForMissingPrefix() {
        RecommendTrie t = trie();
        // A limit of 2 keeps only the two shortest matches.
        assertEquals(Arrays.asList("ja", "jam"), t.recommend("ja", 2));
        assertEquals(Collections.emptyList(), t.recommend("jo", 5));
    }
}
