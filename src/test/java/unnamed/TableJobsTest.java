/*
 * Drives the real MIDlet in MicroEmulator's headless runner against a socket the test serves
 * itself. startMidletAndServeTable writes a JAD whose Server points at a loopback port, accepts
 * the MIDlet's connection and sends a welcome and a four-seat table; each test then writes server
 * messages, presses keys or taps through DisplayAccess, and waits on the shared static state or
 * reads what the client sent. Tests run in name order and build on each other's state, and the
 * leaving test sorts after job14 so it closes the connection last.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import main.GameCanvas;
import main.SkyGardenMidlet;

/**
 * The jobs of the table, each through the real MIDlet in MicroEmulator's headless mode, talking to
 * a fake server peer on a loopback port. Keys and taps go in as the emulator delivers them.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class TableJobsTest {
   /**
    * The id the welcome gives the local player; slot order is worked out from it.
    */
   private static final int ME = 2;
   /**
    * The usual deal: a pair of 3s including rank 0, singles of values 1 to 10, and a 2; it is no
    * instant win.
    */
   private static final byte[] HAND = {0, 1, 5, 9, 13, 17, 21, 25, 29, 33, 37, 40, 51};
   /**
    * Key codes as the emulator delivers them: the negative ones except -7 reach their slots
    * through getGameAction, -7 is the right soft key and 42 is KEY_STAR.
    */
   private static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, RIGHT_SOFT = -7, STAR = 42;
   private static DataInputStream in;
   private static DataOutputStream out;
   private static TienLenScreen screen;

   @BeforeClass
   public static void startMidletAndServeTable() throws Exception {
      // Port 0 takes any free port; backlog 1 since only the MIDlet connects.
      ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
      File jad = File.createTempFile("tienlen", ".jad");
      jad.deleteOnExit();
      try (FileOutputStream file = new FileOutputStream(jad)) {
         // startApp reads the Server attribute and connects to this socket.
         file.write(("MIDlet-1: Tien Len, , main.SkyGardenMidlet\nMIDlet-Name: Tien Len\nMIDlet-Vendor: unnamed\n"
               + "MIDlet-Version: 1.0\nServer: socket://localhost:" + server.getLocalPort() + "\n").getBytes("UTF-8"));
      }
      // The system class loader loads the MIDlet, so its statics are the ones this class reads.
      Headless.main(new String[]{"--appclassloader", "system", "--propertiesjad", jad.getPath(), "main.SkyGardenMidlet"});
      // accept waits up to 20 s for the MIDlet; the 5 s read timeout turns a missing client
      // message into a failure rather than a hang.
      server.setSoTimeout(20000);
      Socket peer = server.accept();
      peer.setSoTimeout(5000);
      in = new DataInputStream(peer.getInputStream());
      out = new DataOutputStream(peer.getOutputStream());
      screen = TienLenScreen.getInstance();
      // The welcome comes first so the local id is known when the table message orders the slots.
      out.writeByte(1);
      out.writeInt(ME);
      out.writeByte(2);
      // Game 7 and table 3 come back in every client message, which received checks; then title,
      // pot 100, dealer seat 0 and players 1 to 4 with 1000 each.
      out.writeInt(7);
      out.writeInt(3);
      out.writeUTF("Bàn 1");
      out.writeInt(100);
      out.writeByte(0);
      for(int id = 1; id <= 4; ++id) {
         out.writeInt(id);
         out.writeUTF("P" + id);
         out.writeInt(1000);
      }
      out.flush();
   }

   private static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
      // Polls every 20 ms and fails after 5 s.
      for(long end = System.currentTimeMillis() + 5000; !condition.getAsBoolean(); Thread.sleep(20)) {
         if(System.currentTimeMillis() > end) {
            fail("timed out waiting for " + what);
         }
      }
   }

   private static DisplayAccess display() {
      return MIDletBridge.getMIDletAccess(SkyGardenMidlet.instance).getDisplayAccess();
   }

   private static void key(int code) throws InterruptedException {
      display().keyPressed(code);
      // 200 ms is four 50 ms frames, time for the loop to read the key slot.
      Thread.sleep(200);
   }

   private static void tap(int x, int y) throws InterruptedException {
      display().pointerPressed(x, y);
      Thread.sleep(200);
   }

   private static void cards(byte[] cards) throws IOException {
      // The same count byte then rank bytes that readCards expects.
      out.writeByte(cards.length);
      out.write(cards);
   }

   /** Deals HAND (or the given cards) and waits until they are laid out. */
   private static void deal(int firstPlayer, int seconds, boolean firstGame, byte... cards) throws Exception {
      final byte[] hand = cards.length == 0 ? HAND : cards;
      // Clearing the pointer lets the wait tell this deal's layout from the last one: it holds
      // once the pointer is back at 0, the first card is the one dealt, and that card has settled
      // on its target.
      screen.selectedIndex = -1;
      out.writeByte(3);
      out.writeInt(firstPlayer);
      out.writeByte(seconds);
      // Sent as the flag the client stores in mustPlayLowest.
      out.writeBoolean(firstGame);
      cards(hand);
      out.flush();
      waitFor("the deal", () -> screen.selectedIndex == 0 && hand(0).rank == hand[0] && hand(0).anchorY == hand(0).y);
   }

   private static void play(int player, int next, int remaining, byte... cards) throws IOException {
      out.writeByte(4);
      out.writeInt(player);
      out.writeInt(next);
      out.writeByte(remaining);
      cards(cards);
      out.flush();
   }

   private static void pass(int player, int next, boolean clearTable) throws IOException {
      out.writeByte(5);
      out.writeInt(player);
      out.writeInt(next);
      out.writeBoolean(clearTable);
      out.flush();
   }

   private static Card hand(int i) {
      return (Card)TienLenScreen.getHandCards(screen).elementAt(i);
   }

   /** Reads one message of the client and returns its cards (PLAY) or null. */
   private static byte[] received(int code) throws IOException {
      // Every client message starts with its code and the game and table ids from the table
      // message; only a play, code 20, carries cards.
      assertEquals(code, in.readByte());
      assertEquals(7, in.readInt());
      assertEquals(3, in.readInt());
      if(code != 20) {
         return null;
      }
      byte[] cards = new byte[in.readByte()];
      in.readFully(cards);
      return cards;
   }

   private static void assertRefused(String message) throws Exception {
      // Clearing the text keeps an earlier identical message from passing the wait; the 100 ms
      // pause gives a wrongly sent play time to reach the socket before the check.
      MessageBox.getInstance().messageText = null;
      key(FIRE);
      waitFor(message, () -> message.equals(MessageBox.getInstance().messageText));
      Thread.sleep(100);
      assertEquals("sent to the server", 0, in.available());
   }

   private static int pixel(Image image, int x, int y) {
      int[] rgb = new int[1];
      image.getRGB(rgb, 0, 1, x, y, 1, 1);
      return rgb[0] & 0xFFFFFF;
   }

   @Test
   public void job01StartFillsTheTableWithTheLocalPlayerAtTheBottom() throws Exception {
      waitFor("the table", () -> screen.slots[3] != null);
      int[] ids = new int[4];
      for(int i = 0; i < 4; ++i) {
         ids[i] = screen.slots[i].playerId;
      }
      // Own id 2 is server seat 1, so the slots rotate to 2, 3, 4, 1 and dealer 0 becomes slot 3.
      assertArrayEquals(new int[]{2, 3, 4, 1}, ids);
      assertEquals("P1", screen.slots[3].name);
      assertEquals(3, screen.dealer);
      assertEquals("Bàn 1", screen.title);
      Image image = Image.createImage(GameCanvas.screenWidth, GameCanvas.screenHeight);
      screen.paint(image.getGraphics());
      assertEquals("top bar", 0xF0C070, pixel(image, 90, 2));
      assertEquals("background", 0x1E6E3A, pixel(image, 5, 100));
   }

   @Test
   public void job02DealLaysOutTheHandOrClaimsAnInstantWin() throws Exception {
      // Four 2s win at once, so the client claims it with code 22 as soon as it is dealt.
      deal(ME, 20, false, (byte)48, (byte)49, (byte)50, (byte)51, (byte)0, (byte)4, (byte)8, (byte)12, (byte)16, (byte)20, (byte)24, (byte)28, (byte)32);
      received(22);
      deal(ME, 20, true);
      assertEquals(13, TienLenScreen.getHandCards(screen).size());
      assertEquals(hand(0).y, hand(12).y);
      assertEquals(12 * (hand(1).x - hand(0).x), hand(12).x - hand(0).x);
      assertEquals(0, screen.selectedIndex);
      assertFalse(screen.hidden);
      assertTrue(screen.timeLeft > 15);
      assertEquals(0, screen.seats[3].order);
      assertEquals(1, screen.seats[0].order);
      assertEquals("Đánh", screen.softKeyCenter.label);
   }

   @Test
   public void job03PointerWrapsAndCardsGoUpAndDown() throws Exception {
      deal(1, 20, false);
      key(LEFT);
      // Left from the first card wraps to the last, right from the last back to 0.
      assertEquals(12, screen.selectedIndex);
      key(RIGHT);
      assertEquals(0, screen.selectedIndex);
      int handY = hand(0).y;
      key(UP);
      // selectedCards holds the rank of a raised card, or -1.
      assertEquals(0, screen.selectedCards[0]);
      assertTrue(hand(0).y < handY);
      key(DOWN);
      assertEquals(-1, screen.selectedCards[0]);
      assertEquals(handY, hand(0).y);
      // The first tap only moves the pointer; a tap on the pointed card raises it, and once it has
      // settled another tap lowers it.
      tap(hand(3).anchorX + 2, hand(3).anchorY + 2);
      assertEquals(3, screen.selectedIndex);
      tap(hand(3).anchorX + 2, hand(3).anchorY + 2);
      assertEquals(9, screen.selectedCards[3]);
      waitFor("the raised card", () -> hand(3).anchorY == hand(3).y);
      tap(hand(3).anchorX + 2, hand(3).anchorY + 2);
      assertEquals(-1, screen.selectedCards[3]);
      // With one card, left clears the pointer; up is then ignored and left points again.
      deal(1, 20, false, (byte)5);
      key(LEFT);
      assertEquals(-1, screen.selectedIndex);
      key(UP);
      key(LEFT);
      assertEquals(0, screen.selectedIndex);
   }

   @Test
   public void job04PlayRefusesBadPlaysAndSendsAGoodOne() throws Exception {
      deal(ME, 20, true);
      // With firstGame true, nothing raised, then rank 5 alone, then rank 0 with rank 5, which is
      // no combination, are each refused with nothing sent.
      assertRefused("Chọn bài đi bạn!");
      key(RIGHT);
      key(RIGHT);
      key(UP);
      assertRefused("Bạn bắt buộc phải đánh 3 bích trước");
      key(LEFT);
      key(LEFT);
      key(UP);
      assertRefused("Không hợp lệ");
      key(RIGHT);
      key(RIGHT);
      key(DOWN);
      key(FIRE);
      // Rank 0 alone goes out as a play.
      assertArrayEquals(new byte[]{0}, received(20));
      play(ME, 3, 12, (byte)0);
      waitFor("the play", () -> TienLenScreen.getHandCards(screen).size() == 12);
      // The echoed play removes the card, so rank 1 moves to the front.
      assertEquals(1, hand(0).rank);
      assertNull(screen.lastPlayedCards);
   }

   @Test
   public void job05PassIsSentShownAndClearsTheTable() throws Exception {
      deal(ME, 20, false);
      // It is the local turn, so the right soft key sends a pass.
      key(RIGHT_SOFT);
      received(21);
      pass(ME, 3, false);
      waitFor("the note", () -> "bỏ lượt".equals(screen.slotFor(ME).message));
      play(3, 4, 12, (byte)8);
      waitFor("the play", () -> screen.lastPlayedCards != null);
      // A pass with the flag set clears the cards on the table.
      pass(4, 1, true);
      waitFor("the cleared table", () -> screen.lastPlayedCards == null);
   }

   @Test
   public void job06DeselectLowersEveryRaisedCard() throws Exception {
      // Player 3 starts, so raising and deselecting happen off turn and the deselect sends
      // nothing.
      deal(3, 20, false);
      key(UP);
      key(RIGHT);
      key(UP);
      assertEquals("Bỏ chọn", screen.softKeyRight.label);
      key(RIGHT_SOFT);
      assertEquals(-1, screen.selectedCards[0]);
      assertEquals(-1, screen.selectedCards[1]);
      assertEquals(hand(2).y, hand(0).y);
      assertEquals(hand(2).y, hand(1).y);
      assertEquals(0, in.available());
   }

   @Test
   public void job07OthersPlayMustBeBeatenAndTheirPassMovesTheTurn() throws Exception {
      deal(3, 20, false);
      // A single 5 from player 3 hands the turn to the local player; rank 1, a 3, can't beat it.
      play(3, ME, 12, (byte)8);
      waitFor("their play", () -> screen.currentPlayer == ME);
      assertArrayEquals(new byte[]{8}, screen.lastPlayedCards);
      key(RIGHT);
      key(UP);
      assertRefused("Không hợp lệ");
      key(DOWN);
      pass(4, 1, false);
      waitFor("the turn", () -> screen.currentPlayer == 1);
      // Once the turn leaves the local player the centre soft key is gone.
      assertNull(screen.softKeyCenter);
   }

   @Test
   public void job08TimerPassesForTheLocalPlayer() throws Exception {
      // A one-second timer runs out on the local turn and the client passes by itself.
      deal(ME, 1, false);
      received(21);
      assertNull(screen.softKeyCenter);
   }

   @Test
   public void job09FinishEndAndOver() throws Exception {
      deal(1, 20, false);
      int money = screen.slotFor(3).scores[0];
      // A finish for player 3 adding 300 to their money, then a play with a text that lands in the
      // message box.
      out.writeByte(6);
      out.writeInt(3);
      out.writeByte(0);
      out.writeInt(300);
      out.writeByte(7);
      out.writeInt(3);
      cards(new byte[]{2, 3});
      out.writeUTF("Tới trắng");
      out.flush();
      waitFor("the end", () -> screen.hidden);
      assertEquals(money + 300, screen.slotFor(3).scores[0]);
      assertEquals("Tiếp tục", screen.softKeyCenter.label);
      assertEquals("Tới trắng", MessageBox.getInstance().messageText);
      deal(1, 20, false);
      // Code 8 ends the game and brings back the centre key.
      out.writeByte(8);
      out.flush();
      waitFor("the game over", () -> screen.softKeyCenter != null);
      assertEquals("Tiếp tục", screen.softKeyCenter.label);
   }

   @Test
   public void job10ContinueResetsTheTable() throws Exception {
      deal(1, 20, false);
      out.writeByte(8);
      out.flush();
      waitFor("the game over", () -> screen.softKeyCenter != null);
      // Pressing it resets the table, hides the timer and clears the pointer.
      key(FIRE);
      assertFalse(screen.started);
      assertTrue(screen.hidden);
      assertEquals(-1, screen.selectedIndex);
   }

   @Test
   public void job11QuickChatShowsLinesAndTheStrip() throws Exception {
      deal(ME, 20, false);
      for(int player = 3; player <= 4; ++player) {
         out.writeByte(9);
         out.writeInt(player);
         out.writeUTF("Chào cả bàn, ván này tôi sẽ thắng đấy nhé " + player);
         out.flush();
      }
      waitFor("the chat", () -> ChatLog.getInstance().size() == 2);
      // Lines are logged under the sender's seat name, and the newest line also shows on that
      // slot.
      assertEquals("P3", ChatLog.getInstance().getLine(0).name);
      assertEquals(ChatLog.getInstance().getLine(1).text, screen.slotFor(4).message);
      key(STAR);
      assertTrue(GameCanvas.overlay.visible && GameCanvas.overlay.focused);
      // While the strip has focus, right moves its selection and the hand pointer stays at 0;
      // after star closes it, right moves the pointer again.
      key(RIGHT);
      assertEquals(1, GameCanvas.overlay.selected);
      assertEquals(0, screen.selectedIndex);
      key(STAR);
      assertFalse(GameCanvas.overlay.visible);
      key(RIGHT);
      assertEquals(1, screen.selectedIndex);
   }

   @Test
   public void job12MessageShowsForAWhile() throws Exception {
      GameCanvas.showMessage("Xin chào");
      assertTrue(MessageBox.getInstance().visible);
      // Waits past the 2000 ms after which the box hides.
      Thread.sleep(2500);
      assertFalse(MessageBox.getInstance().visible);
   }

   @Test
   public void job14ChatPanelDrawsWithTheShippedArt() throws Exception {
      Image image = Image.createImage(GameCanvas.screenWidth, GameCanvas.screenHeight);
      Graphics g = image.getGraphics();
      ChatPanel.drawFramedBox(g, 10, 10, 60, 30, 0xFFFFFF, 0, 3);
      assertEquals("tile inside the box", 0xC87830, pixel(image, 30, 12));
      ChatPanel.drawTiledRegion(g, 0, 100, 32, 24, 2);
      assertEquals("second row of tiles", 0xF0C070, pixel(image, 5, 113));
      GameCanvas.overlay.open("Tên", 120, 80, 2);
      GameCanvas.overlay.paint(g);
      assertEquals("panel body", 0xF0C070, pixel(image, 40, 100));
      ChatPanel.drawPanel(g, 0, 0, 60, 40);
      ChatPanel.drawFrameEdges(g, 20, 20, 40, 10);
      ChatPanel.drawVerticalBox(g, 0, 0, 45, true);
      ChatPanel.drawSliderBar(g, 0, 0, 69, 20);
      ChatPanel.drawIcon(g, 0, 0);
      ChatPanel.drawTitledPanel(g, "Bàn", 0, 0, 100, 80, 0);
      ChatPanel.drawTitledPanel(g, null, 0, 0, 100, 80, 0);
      // A line with less overflow, chosen while the offset is past its end, scrolls back to 0.
      String shorter = "Chào cả bàn, ván này tôi sẽ thắng";
      // The log already holds the two lines from job11, so this line is index 2.
      ChatLog.getInstance().add("P1", shorter);
      // How far the shorter line exceeds the strip width, plus 20.
      int overflow = Text.fontBig.stringWidth(shorter) - (GameCanvas.screenWidth - 20) + 20;
      GameCanvas.overlay.open("P3", GameCanvas.screenWidth - 20, 100, 3);
      Field offset = ChatPanel.class.getDeclaredField("scrollOffset");
      offset.setAccessible(true);
      // Painting advances the scroll; stop once it is past what the shorter line needs, at most
      // 1000 paints.
      for(int i = 0; i < 1000 && offset.getInt(GameCanvas.overlay) >= -overflow; ++i) {
         GameCanvas.overlay.paintStrip(g);
      }
      GameCanvas.overlay.showTextAt("P1", 2);
      for(int i = 0; i < 1000 && offset.getInt(GameCanvas.overlay) != 0; ++i) {
         GameCanvas.overlay.paintStrip(g);
      }
      assertEquals(0, offset.getInt(GameCanvas.overlay));
   }

   @Test
   public void leavingJob13ClosesTheConnectionAndReleasesTheScreen() throws Exception {
      MIDletBridge.getMIDletAccess(SkyGardenMidlet.instance).destroyApp(true);
      // destroyApp closes the connection, so the peer reads end of stream, and releases the
      // screen.
      assertEquals(-1, in.read());
      assertNull(GameCanvas.screen);
   }
}
