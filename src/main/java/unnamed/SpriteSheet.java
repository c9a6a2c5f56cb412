/*
 * Draws one frame of a sheet of equal-size frames.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * An image cut into frames of one size, numbered row by row.
 */
public final class SpriteSheet {
   private Image image;
   private int frameWidth;
   private int frameHeight;

   public SpriteSheet(Image image, int frameWidth, int frameHeight) {
      this.image = image;
      this.frameWidth = frameWidth;
      this.frameHeight = frameHeight;
   }

   public final void drawFrame(int frame, int x, int y, int transform, Graphics g) {
      // Frame to cell: a 36-pixel-wide image of 12-pixel frames has 3 columns, so frame 4 comes
      // from x 12, y 12 and is drawn with its top-left at x, y.
      int columns = this.image.getWidth() / this.frameWidth;
      g.drawRegion(this.image, frame % columns * this.frameWidth, frame / columns * this.frameHeight, this.frameWidth, this.frameHeight, transform, x, y, 0);
   }
}
