package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A seated player: scores[0] is the money. A message set on the slot shows over its box for about
 * two seconds.
 */
public final class ActivePlayerSlot extends PlayerInfo {
   public int[] scores = new int[1];
   String message;
   private long messageTime;

   public final void setMessage(String text) {
      this.message = text;
      this.messageTime = System.currentTimeMillis();
   }

   public final void draw(Graphics g, int x, int y, int index) {
      ChatPanel.drawBox(g, x, y, 40, 26, 0, 16701696, 10241037);
      Text.draw(g, this.name, x + 20, y + 1, 10241037, Graphics.HCENTER);
      Text.draw(g, String.valueOf(this.scores[0]), x + 20, y + 13, 0, Graphics.HCENTER);
      if(this.message != null && System.currentTimeMillis() - this.messageTime < 2000) {
         ChatPanel.drawLabel(g, x, y + 8, this.message);
      }
   }
}
