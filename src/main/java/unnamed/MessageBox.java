package unnamed;

/**
 * The message shown over the soft-key bar by GameCanvas.showMessage; it hides itself after about
 * two seconds.
 */
public final class MessageBox {
   private static MessageBox instance;
   public boolean visible;
   public int messageX;
   public int messageY;
   public String messageText;
   public long shownAt;

   public static MessageBox getInstance() {
      if(instance == null) {
         instance = new MessageBox();
      }

      return instance;
   }

   public final void update() {
      if(this.visible && System.currentTimeMillis() - this.shownAt > 2000) {
         this.visible = false;
      }
   }
}
