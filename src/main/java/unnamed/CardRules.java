package unnamed;

import java.util.Random;
import java.util.Vector;

/**
 * The rules of Tien Len. A card's value is rank / 4 (0 is a 3, 12 is a 2) and a higher rank is a
 * higher card of the same value.
 */
public final class CardRules {
   public static final byte SINGLE = 0;
   public static final byte PAIR = 1;
   public static final byte TRIPLE = 2;
   public static final byte FOUR = 3;
   public static final byte STRAIGHT = 4;
   public static final byte PAIRS = 5;
   private static Random random = new Random();

   private static byte[] sorted(byte[] cards) {
      byte[] copy = new byte[cards.length];
      System.arraycopy(cards, 0, copy, 0, cards.length);

      for(int i = 1; i < copy.length; ++i) {
         for(int j = i; j > 0 && copy[j - 1] > copy[j]; --j) {
            byte card = copy[j];
            copy[j] = copy[j - 1];
            copy[j - 1] = card;
         }
      }

      return copy;
   }

   /**
    * Returns the combination type, or -1: a straight has 3 or more values and consecutive pairs
    * 3 or more pairs, neither with a 2.
    */
   public static byte classify(byte[] cards) {
      int n = cards.length;
      if(n == 0) {
         return -1;
      }

      byte[] c = sorted(cards);
      if(c[0] / 4 == c[n - 1] / 4) {
         return n <= 4 ? (byte)(n - 1) : -1;
      }

      boolean straight = n >= 3 && c[n - 1] / 4 != 12;
      boolean pairs = n >= 6 && n % 2 == 0 && c[n - 1] / 4 != 12;

      for(int i = 1; i < n; ++i) {
         straight &= c[i] / 4 == c[i - 1] / 4 + 1;
         pairs &= c[i] / 4 == c[i - 1] / 4 + (i % 2 == 0 ? 1 : 0);
      }

      return straight ? STRAIGHT : pairs ? PAIRS : -1;
   }

   /**
    * Same type and length with a higher top card, or a chop: 3 consecutive pairs beat a single 2;
    * four of a kind beats a single 2, a pair of 2s and 3 consecutive pairs; 4 consecutive pairs
    * beat all of those.
    */
   public static boolean beats(byte[] cards, byte type, byte[] last, byte lastType) {
      if(type == lastType && cards.length == last.length) {
         return sorted(cards)[cards.length - 1] > sorted(last)[last.length - 1];
      }

      boolean twos = (lastType == SINGLE || lastType == PAIR) && last[0] / 4 == 12;
      boolean threePairs = lastType == PAIRS && last.length == 6;
      if(type == PAIRS && cards.length == 8) {
         return twos || threePairs || lastType == FOUR;
      } else if(type == FOUR) {
         return twos || threePairs;
      } else {
         return type == PAIRS && cards.length == 6 && twos && last.length == 1;
      }
   }

   /**
    * True when the dealt hand wins at once: four 2s, six pairs, a straight from 3 to A, five
    * consecutive pairs, or four 3s in the first game.
    */
   public static boolean mustPass(Vector hand, boolean firstGame) {
      int[] counts = new int[13];

      for(int i = 0; i < hand.size(); ++i) {
         ++counts[((Card)hand.elementAt(i)).rank / 4];
      }

      int pairs = counts[12] / 2;
      int values = 0;
      int run = 0;
      int longestRun = 0;

      for(int value = 0; value < 12; ++value) {
         pairs += counts[value] / 2;
         values += counts[value] > 0 ? 1 : 0;
         run = counts[value] >= 2 ? run + 1 : 0;
         longestRun = Math.max(longestRun, run);
      }

      return counts[12] == 4 || pairs >= 6 || values == 12 || longestRun >= 5 || firstGame && counts[0] == 4;
   }

   public static int randomRange(int min, int max) {
      return min + random.nextInt(max - min + 1);
   }
}
