/*
 * Keeps one stream connection to the game server, opened by the reader thread that connect starts.
 * run reads one code byte at a time and, holding the GameCanvas class lock, dispatch reads that
 * message's fields from the same stream and applies them to the TienLenScreen. Plays, passes and
 * instant-win claims go out through send as code, game id, table id and an optional counted card
 * list. close marks the controller closed before shutting the streams, so the failure that then
 * ends the reader shows no message.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnection;

import main.GameCanvas;
import main.SkyGardenMidlet;

/**
 * The connection to the game server. A reader thread turns the server's messages into calls on
 * the table screen; each message is a byte code followed by its fields.
 */
public final class GameController implements Runnable {
   private static GameController instance;
   private String url;
   private StreamConnection connection;
   private DataInputStream in;
   private DataOutputStream out;
   private boolean closed;

   public static GameController getInstance() {
      if(instance == null) {
         instance = new GameController();
      }

      return instance;
   }

   public final void connect(String url) {
      this.url = url;
      (new Thread(this)).start();
   }

   public final void run() {
      try {
         this.connection = (StreamConnection)Connector.open(this.url);
         this.in = this.connection.openDataInputStream();
         this.out = this.connection.openDataOutputStream();

         // The loop has no exit of its own; it ends when a read or dispatch throws an IOException,
         // such as end of stream or an unknown code.
         while(true) {
            int code = this.in.readByte();
            // The frame loop, paint and destroyApp hold this same lock, so a frame never sees a
            // message half applied.
            synchronized(GameCanvas.class) {
               this.dispatch(code, TienLenScreen.getInstance());
            }
         }
      } catch (IOException e) {
         if(!this.closed) {
            GameCanvas.showMessage("Mất kết nối tới máy chủ");
         }
      }
   }

   private byte[] readCards() throws IOException {
      // A card list on the wire is a count byte followed by that many rank bytes; readFully waits
      // for all of them.
      byte[] cards = new byte[this.in.readByte()];
      this.in.readFully(cards);
      return cards;
   }

   private void dispatch(int code, TienLenScreen screen) throws IOException {
      DataInputStream in = this.in;
      // The stream carries no lengths, so each case must read exactly its code's fields in order;
      // any mismatch misreads every later message.
      switch(code) {
      case 1:
         // The own id must arrive before the table message so case 2 can find the local seat.
         SkyGardenMidlet.instance.userId = in.readInt();
         break;
      case 2:
         GameScreen.gameId = in.readInt();
         GameScreen.tableId = in.readInt();
         screen.title = in.readUTF();
         screen.pot = in.readInt();
         int dealer = in.readByte();
         ActivePlayerSlot[] players = new ActivePlayerSlot[4];
         int own = 0;

         for(int i = 0; i < 4; ++i) {
            players[i] = new ActivePlayerSlot();
            players[i].playerId = in.readInt();
            players[i].name = in.readUTF();
            players[i].scores[0] = in.readInt();
            if(players[i].playerId == SkyGardenMidlet.instance.userId) {
               own = i;
            }
         }

         // Slot i is the server seat i places after the own seat, so the local player is slot 0.
         for(int i = 0; i < 4; ++i) {
            // With ids 1 to 4 in server order and own id 2, own is 1 and the slots hold ids 2, 3,
            // 4, 1.
            screen.slots[i] = players[(own + i) % 4];
         }

         // The dealer gets the same rotation; +4 keeps the value non-negative before %, e.g.
         // server dealer 0 with own 1 gives 3.
         screen.dealer = (dealer - own + 4) % 4;
         break;
      case 3:
         int firstPlayer = in.readInt();
         byte turnSeconds = in.readByte();
         screen.mustPlayLowest = in.readBoolean();
         byte[] ranks = this.readCards();
         Vector hand = new Vector();

         for(int i = 0; i < ranks.length; ++i) {
            hand.addElement(new Card(ranks[i]));
         }

         screen.startRound(firstPlayer, turnSeconds, hand);
         screen.markSeatsWithCards();
         break;
      case 4:
         int player = in.readInt();
         int nextPlayer = in.readInt();
         byte remaining = in.readByte();
         screen.playCards(player, this.readCards(), nextPlayer, remaining);
         break;
      case 5:
         // Java evaluates arguments left to right, so the reads keep wire order: player, next
         // player, flag; case 6 relies on the same.
         screen.skipTurn(in.readInt(), in.readInt(), in.readBoolean());
         break;
      case 6:
         screen.showFinishMessage(in.readInt(), in.readByte(), in.readInt());
         break;
      case 7:
         player = in.readInt();
         screen.playCardsWithMessage(player, this.readCards(), in.readUTF());
         break;
      case 8:
         screen.resetBubble();
         break;
      case 9:
         player = in.readInt();
         String text = in.readUTF();
         ActivePlayerSlot slot = screen.slotFor(player);
         ChatLog.getInstance().add(slot == null ? "" : slot.name, text);
         GameCanvas.overlay.setItemCount(ChatLog.getInstance().size());
         screen.showPlayerBubble(player, text);
         break;
      default:
         throw new IOException("unknown message " + code);
      }

   }

   private void send(int code, int gameId, int tableId, byte[] cards) {
      try {
         // Synchronized on the controller so two senders don't interleave bytes; null cards means
         // no count and no card bytes follow.
         synchronized(this) {
            this.out.writeByte(code);
            this.out.writeInt(gameId);
            this.out.writeInt(tableId);
            if(cards != null) {
               this.out.writeByte(cards.length);
               this.out.write(cards);
            }

            this.out.flush();
         }
      } catch (IOException e) {
         GameCanvas.showMessage("Mất kết nối tới máy chủ");
      }
   }

   public final void playCards(int gameId, int tableId, byte[] cards) {
      this.send(20, gameId, tableId, cards);
   }

   public final void sendPass(int gameId, int tableId) {
      this.send(21, gameId, tableId, null);
   }

   /**
    * Claims the instant win of the dealt hand.
    */
   public final void sendForcedPlay(int gameId, int tableId) {
      this.send(22, gameId, tableId, null);
   }

   public final void close() {
      this.closed = true;
      try {
         // A null connection means run got none, so nothing is shut; a failure while closing skips
         // the remaining closes silently.
         if(this.connection != null) {
            this.in.close();
            this.out.close();
            this.connection.close();
         }
      } catch (IOException e) {
      }

   }
}
