package unnamed;

/**
 * Where a seat is drawn, its fixed index and its order in the deal from the dealer (-1 is none).
 */
public final class SeatPosition {
   public int x;
   public int y;
   public int index;
   public int order = -1;

   public SeatPosition(int x, int y) {
      this.x = x;
      this.y = y;
   }

   public final void setOrder(int order) {
      this.order = order;
   }
}
