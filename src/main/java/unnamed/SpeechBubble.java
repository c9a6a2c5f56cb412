/*
 * Bubbles add themselves to one shared list when shown, and paintAll, run on each paint, draws
 * them and drops any older than 2000 ms.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Outlined text that rises from where it is shown and goes after about two seconds.
 */
public final class SpeechBubble {
   private static Vector shown = new Vector();
   private String text;
   private int x;
   private int y;
   private int color;
   private int outlineColor;
   private long shownAt;

   public final void show(String text, int x, int y, int color, int outlineColor) {
      this.text = text;
      this.x = x;
      this.y = y;
      this.color = color;
      this.outlineColor = outlineColor;
      this.shownAt = System.currentTimeMillis();
      shown.addElement(this);
   }

   public static void paintAll(Graphics g) {
      // Walking backward lets removeElementAt drop a bubble without skipping the next.
      for(int i = shown.size() - 1; i >= 0; --i) {
         SpeechBubble bubble = (SpeechBubble)shown.elementAt(i);
         long age = System.currentTimeMillis() - bubble.shownAt;
         if(age > 2000) {
            shown.removeElementAt(i);
         } else {
            // It rises a pixel per 100 ms, so about 20 pixels over its life.
            Text.drawOutlined(g, bubble.text, bubble.x, bubble.y - (int)(age / 100), bubble.color, bubble.outlineColor, 0);
         }
      }
   }
}
