/*
 * Wraps three system fonts and draws strings in them; the static helpers all draw through
 * drawString, draw and drawOutlined in the bold small font and drawShadow in the medium one.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * The three fonts and the text drawing helpers. Only the horizontal part of an anchor is used
 * (0 is LEFT) and y is always the top of the text.
 */
public final class Text {
   public static Text fontTiny = new Text(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
   public static Text fontSmall = new Text(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
   public static Text fontBig = new Text(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM));
   private Font font;

   private Text(Font font) {
      this.font = font;
   }

   public final int stringWidth(String s) {
      return this.font.stringWidth(s);
   }

   public final int height() {
      return this.font.getHeight();
   }

   private void drawString(Graphics g, String s, int x, int y, int color, int anchor) {
      // Vertical anchor bits are dropped and TOP forced, and an anchor with no horizontal bit
      // becomes LEFT, so 0 draws left-aligned from the top.
      int horizontal = anchor & (Graphics.HCENTER | Graphics.RIGHT);
      g.setFont(this.font);
      g.setColor(color);
      g.drawString(s, x, y, Graphics.TOP | (horizontal == 0 ? Graphics.LEFT : horizontal));
   }

   public static void draw(Graphics g, String s, int x, int y, int color, int anchor) {
      fontSmall.drawString(g, s, x, y, color, anchor);
   }

   public static void drawOutlined(Graphics g, String s, int x, int y, int color, int outline, int anchor) {
      // The outline colour goes at four one-pixel offsets first and the text over them, giving a
      // one-pixel border.
      fontSmall.drawString(g, s, x - 1, y, outline, anchor);
      fontSmall.drawString(g, s, x + 1, y, outline, anchor);
      fontSmall.drawString(g, s, x, y - 1, outline, anchor);
      fontSmall.drawString(g, s, x, y + 1, outline, anchor);
      fontSmall.drawString(g, s, x, y, color, anchor);
   }

   public static void drawShadow(Graphics g, String s, int x, int y, int color, int anchor) {
      // A black copy one pixel down and right sits under the text.
      fontBig.drawString(g, s, x + 1, y + 1, 0, anchor);
      fontBig.drawString(g, s, x, y, color, anchor);
   }
}
