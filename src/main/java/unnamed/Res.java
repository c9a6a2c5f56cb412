package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;

/**
 * The game's images, loaded once from the JAR root, and the regions {x, y, w, h} of uiImage.
 * Region 1 is the top and soft-key bar tile, 2 and 7 are panel tiles, 6 an icon and 8 to 10 the
 * pieces of a vertical box.
 */
public final class Res {
   public static int[][] regions = new int[][]{{0, 0, 16, 16}, {0, 0, 16, 18}, {16, 0, 16, 12}, {0, 16, 16, 16}, {16, 16, 16, 16}, {0, 0, 8, 8}, {16, 16, 12, 12}, {0, 0, 16, 16}, {0, 0, 10, 20}, {10, 0, 10, 20}, {20, 0, 10, 20}};
   public static Res game = new Res();
   public Image spriteSheet = load("sprites");
   public Image tileImage = load("tile");
   public Image barImage = load("bar");
   public Image uiImage = load("ui");
   public Image iconImage = load("icon");
   public Image cardImage = load("card");
   public Image backgroundTile = load("background");
   public Image cardCountIcon = load("count");
   public Image cornerImage = load("corner");
   public SpriteSheet pointer = new SpriteSheet(load("pointer"), 12, 12);

   private static Image load(String name) {
      try {
         return Image.createImage("/" + name + ".png");
      } catch (IOException e) {
         throw new RuntimeException(name + ".png: " + e.getMessage());
      }
   }
}
