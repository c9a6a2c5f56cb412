/*
 * Unit tests of CardRules on hand-written rank bytes; value is rank / 4, so 0 to 3 are the 3s and
 * 48 to 51 the 2s.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Test;

public class CardRulesTest {
   /**
    * Classifies both sides itself, so a case rests on classify as well as on beats.
    */
   private static boolean beats(byte[] cards, byte[] last) {
      return CardRules.beats(cards, CardRules.classify(cards), last, CardRules.classify(last));
   }

   private static boolean mustPass(boolean firstGame, int... ranks) {
      Vector hand = new Vector();
      for(int rank : ranks) {
         hand.addElement(new Card((byte)rank));
      }
      return CardRules.mustPass(hand, firstGame);
   }

   @Test
   public void classifiesEachCombinationAndRefusesTheRest() {
      assertEquals(CardRules.SINGLE, CardRules.classify(new byte[]{7}));
      assertEquals(CardRules.PAIR, CardRules.classify(new byte[]{4, 7}));
      assertEquals(CardRules.TRIPLE, CardRules.classify(new byte[]{4, 5, 7}));
      assertEquals(CardRules.FOUR, CardRules.classify(new byte[]{4, 5, 6, 7}));
      assertEquals(CardRules.STRAIGHT, CardRules.classify(new byte[]{9, 0, 7}));
      // Sorted values 0,0,1,1,2,2 make three consecutive pairs.
      assertEquals(CardRules.PAIRS, CardRules.classify(new byte[]{0, 1, 4, 6, 11, 8}));
      assertEquals(-1, CardRules.classify(new byte[]{0, 5}));
      // Values 10, 11, 12 would be a run, but one ending in a 2 is refused.
      assertEquals(-1, CardRules.classify(new byte[]{40, 44, 48}));
      assertEquals(-1, CardRules.classify(new byte[]{40, 41, 44, 45, 48, 49}));
      // Values 0,0,1,1,3,3 have a gap, so the pairs don't run.
      assertEquals(-1, CardRules.classify(new byte[]{0, 1, 4, 5, 12, 13}));
   }

   @Test
   public void sameTypeAndLengthBeatsByTheTopCard() {
      assertTrue(beats(new byte[]{9}, new byte[]{8}));
      assertFalse(beats(new byte[]{8}, new byte[]{9}));
      assertTrue(beats(new byte[]{4, 8, 15}, new byte[]{0, 5, 11}));
      // Straights of different length never compare, and a straight is no chop.
      assertFalse(beats(new byte[]{4, 8, 12, 16}, new byte[]{0, 5, 11}));
   }

   @Test
   public void chopsBeatTwosAndSmallerChops() {
      byte[] twoSingle = {51};
      byte[] twoPair = {48, 49};
      byte[] threePairs = {0, 1, 4, 5, 8, 9};
      byte[] four = {20, 21, 22, 23};
      byte[] fourPairs = {0, 1, 4, 5, 8, 9, 12, 13};
      assertTrue(beats(threePairs, twoSingle));
      // Three pairs chop only a single 2; against a pair, last.length is 2.
      assertFalse(beats(threePairs, twoPair));
      assertTrue(beats(four, twoSingle));
      assertTrue(beats(four, twoPair));
      assertTrue(beats(four, threePairs));
      assertFalse(beats(four, fourPairs));
      assertTrue(beats(fourPairs, twoPair));
      assertTrue(beats(fourPairs, threePairs));
      assertTrue(beats(fourPairs, four));
      assertFalse(beats(four, new byte[]{9}));
   }

   @Test
   public void instantWinHands() {
      assertTrue(mustPass(true, 0, 1, 2, 3, 4, 8, 12, 16, 20, 24, 28, 32, 36));
      // Four 3s win only in the first game; here there are 10 values and 2 pairs.
      assertFalse(mustPass(false, 0, 1, 2, 3, 4, 8, 12, 16, 20, 24, 28, 32, 36));
      // The HAND of the table tests: one pair and 11 values, so no instant win.
      assertFalse(mustPass(true, 0, 1, 5, 9, 13, 17, 21, 25, 29, 33, 37, 40, 51));
      assertTrue(mustPass(false, 48, 49, 50, 51, 0, 4, 8, 12, 16, 20, 24, 28, 32));
      assertTrue(mustPass(false, 0, 1, 8, 9, 16, 17, 24, 25, 32, 33, 40, 41, 48));
      assertTrue(mustPass(false, 0, 4, 8, 12, 16, 20, 24, 28, 32, 36, 40, 44, 49));
      // Pairs on values 1 to 5 make a run of five.
      assertTrue(mustPass(false, 4, 5, 8, 9, 12, 13, 16, 17, 20, 21, 32, 40, 48));
   }
}
