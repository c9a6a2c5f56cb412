package main;

import unnamed.Res;

/**
 * The screen's layout boxes; the header is the top bar, as high as region 1 of the UI image.
 */
public final class Layout {
   public final Box header = new Box(Res.regions[1][3]);

   public static final class Box {
      public int height;

      Box(int height) {
         this.height = height;
      }
   }
}
