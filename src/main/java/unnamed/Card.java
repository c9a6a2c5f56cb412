package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A card: value rank / 4 from 3 up to 2, suit rank % 4 in the order spades, clubs, diamonds,
 * hearts. It is drawn at its anchor, which update() moves toward its target x, y.
 */
public final class Card {
   private static final String[] VALUES = new String[]{"3", "4", "5", "6", "7", "8", "9", "10", "J", "Q", "K", "A", "2"};
   public byte rank;
   public int x;
   public int y;
   public int anchorX;
   public int anchorY;

   public Card(byte rank) {
      this.rank = rank;
   }

   public final void update() {
      this.anchorX = this.x - (this.x - this.anchorX) * 2 / 3;
      this.anchorY = this.y - (this.y - this.anchorY) * 2 / 3;
   }

   public final void draw(Graphics g) {
      g.drawImage(Res.game.cardImage, this.anchorX, this.anchorY, 0);
      g.setColor(0);
      g.drawRect(this.anchorX, this.anchorY, Res.game.cardImage.getWidth() - 1, Res.game.cardImage.getHeight() - 1);
      int color = this.rank % 4 < 2 ? 0 : 13369344;
      Text.draw(g, VALUES[this.rank / 4], this.anchorX + 2, this.anchorY + 1, color, 0);
      Text.draw(g, "\u2660\u2663\u2666\u2665".substring(this.rank % 4, this.rank % 4 + 1), this.anchorX + 2, this.anchorY + 13, color, 0);
   }
}
