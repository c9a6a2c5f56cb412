package main;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import unnamed.ChatLog;
import unnamed.ChatPanel;
import unnamed.GameScreen;
import unnamed.MessageBox;
import unnamed.Res;
import unnamed.SpeechBubble;
import unnamed.Text;

/**
 * The full-screen canvas. Keys and taps are kept in slots until the frame loop reads them: 2 up,
 * 8 down, 4 left, 6 right, 5 fire or centre soft key, 10 star, 11 pound, 12 and 13 the left and
 * right soft keys. The loop runs about 20 frames a second.
 */
public final class GameCanvas extends Canvas implements Runnable {
   public static int screenWidth;
   public static int screenHeight;
   public static int centerX;
   public static int centerY;
   public static int softKeyHeight;
   public static boolean[] keyPressed = new boolean[14];
   public static boolean pointerPressed;
   public static int pointerX;
   public static int pointerY;
   public static GameScreen screen;
   /**
    * The quick-chat strip, opened and closed by the star key.
    */
   public static ChatPanel overlay = ChatPanel.getInstance();

   GameCanvas() {
      this.setFullScreenMode(true);
      screenWidth = this.getWidth();
      screenHeight = this.getHeight();
      centerX = screenWidth / 2;
      centerY = screenHeight / 2;
      softKeyHeight = Res.regions[1][3];
   }

   public static boolean isPointerIn(int x, int y, int w, int h) {
      return pointerX >= x && pointerX < x + w && pointerY >= y && pointerY < y + h;
   }

   public static void showMessage(String text) {
      MessageBox box = MessageBox.getInstance();
      box.messageText = text;
      box.messageX = centerX - (Text.fontSmall.stringWidth(text) + 5) / 2;
      box.messageY = screenHeight - softKeyHeight;
      box.shownAt = System.currentTimeMillis();
      box.visible = true;
   }

   public static void resetKeys() {
      for(int i = 0; i < keyPressed.length; ++i) {
         keyPressed[i] = false;
      }

      pointerPressed = false;
   }

   protected final void keyPressed(int keyCode) {
      int slot = keyCode == -6 ? 12 : keyCode == -7 ? 13 : keyCode == KEY_STAR ? 10 : keyCode == KEY_POUND ? 11 : keyCode >= KEY_NUM0 && keyCode <= KEY_NUM9 ? keyCode - KEY_NUM0 : -1;
      if(slot == -1) {
         int action = this.getGameAction(keyCode);
         slot = action == UP ? 2 : action == DOWN ? 8 : action == LEFT ? 4 : action == RIGHT ? 6 : action == FIRE ? 5 : -1;
      }

      if(slot != -1) {
         keyPressed[slot] = true;
      }

   }

   /**
    * A tap on the soft-key bar counts as the left, centre or right soft key by thirds.
    */
   protected final void pointerPressed(int x, int y) {
      if(y >= screenHeight - softKeyHeight) {
         keyPressed[(new int[]{12, 5, 13})[x * 3 / screenWidth]] = true;
      } else {
         pointerX = x;
         pointerY = y;
         pointerPressed = true;
      }

   }

   public final void run() {
      while(screen != null) {
         synchronized(GameCanvas.class) {
            if(screen != null) {
               screen.updateAnimations();
               this.handleInput();
            }
         }

         this.repaint();
         try {
            Thread.sleep(50L);
         } catch (InterruptedException e) {
         }
      }

   }

   /**
    * The star key opens and closes the quick-chat strip; while it has focus, left and right go
    * through the chat lines and the table takes no keys.
    */
   private void handleInput() {
      if(keyPressed[10]) {
         keyPressed[10] = false;
         overlay.visible = !overlay.visible;
         overlay.focused = overlay.visible;
         if(overlay.visible) {
            ChatLog first = ChatLog.getInstance().getLine(0);
            overlay.open(first == null ? "" : first.name, screenWidth - 20, screenHeight - 2 * softKeyHeight, ChatLog.getInstance().size());
         }
      }

      if(overlay.visible && overlay.focused) {
         int selected = overlay.selected + (keyPressed[6] ? 1 : 0) - (keyPressed[4] ? 1 : 0);
         ChatLog line = ChatLog.getInstance().getLine(selected);
         if(line != null) {
            overlay.showTextAt(line.name, selected);
         }

         resetKeys();
      } else {
         screen.handleInput();
      }

   }

   protected final void paint(Graphics g) {
      synchronized(GameCanvas.class) {
         if(screen != null) {
            screen.paint(g);
            SpeechBubble.paintAll(g);
            if(overlay.visible) {
               overlay.paintStrip(g);
            }
         }

      }
   }
}
