package main;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.GameController;
import unnamed.TienLenScreen;

/**
 * The MIDlet: shows the table on a full-screen canvas and connects to the server named by the JAD
 * attribute Server.
 */
public final class SkyGardenMidlet extends MIDlet {
   public static SkyGardenMidlet instance;
   /**
    * 0 until the server's WELCOME gives the player's id.
    */
   public int userId;
   public Layout layout = new Layout();
   private GameCanvas canvas;

   public SkyGardenMidlet() {
      instance = this;
   }

   protected final void startApp() {
      if(this.canvas == null) {
         this.canvas = new GameCanvas();
         GameCanvas.screen = TienLenScreen.getInstance();
         Display.getDisplay(this).setCurrent(this.canvas);
         (new Thread(this.canvas)).start();
         GameController.getInstance().connect(this.getAppProperty("Server"));
      }

   }

   protected final void pauseApp() {
   }

   protected final void destroyApp(boolean unconditional) {
      GameController.getInstance().close();
      synchronized(GameCanvas.class) {
         GameCanvas.screen = null;
         TienLenScreen.release();
      }

   }
}
