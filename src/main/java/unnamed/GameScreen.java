package unnamed;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;

/**
 * A table screen: seats, the players in them, the turn and its timer, and the three soft keys.
 */
public abstract class GameScreen {
   public static int gameId;
   public static int tableId;
   public SeatPosition[] seats;
   public PlayerInfo[] slots;
   public int dealer;
   public int currentPlayer = -1;
   public boolean started;
   /**
    * Hides the turn timer.
    */
   public boolean hidden = true;
   public int timeLeft;
   public int frame;
   public Command softKeyLeft;
   public Command softKeyCenter;
   public Command softKeyRight;
   public String title = "";
   public int pot;
   public int cornerX;
   public int cornerY;

   public GameScreen(int seats) {
      this.seats = new SeatPosition[seats];
      this.slots = new PlayerInfo[seats];
   }

   public final int seatOf(int player) {
      for(int i = 0; i < this.slots.length; ++i) {
         if(this.slots[i] != null && this.slots[i].playerId == player) {
            return i;
         }
      }

      return -1;
   }

   public final ActivePlayerSlot slotFor(int player) {
      int seat = this.seatOf(player);
      return seat == -1 ? null : (ActivePlayerSlot)this.slots[seat];
   }

   public final void resetSeats() {
      for(int i = 0; i < this.seats.length; ++i) {
         this.seats[i].setOrder(-1);
      }

   }

   /**
    * A round begins: the table is started and the turn timer shown.
    */
   public final void resetTable() {
      this.started = true;
      this.hidden = false;
   }

   /**
    * Nobody is on turn and the timer is hidden; the soft keys stay as they are.
    */
   public final void clearTurn() {
      this.currentPlayer = -1;
      this.hidden = true;
   }

   /**
    * After a game: the slots' messages are cleared and the table is no longer started.
    */
   public final void resetPlayers() {
      for(int i = 0; i < this.slots.length; ++i) {
         if(this.slots[i] != null) {
            ((ActivePlayerSlot)this.slots[i]).message = null;
         }
      }

      this.started = false;
   }

   /**
    * Runs the command of the pressed soft key, then clears the keys.
    */
   public void handleInput() {
      Command command = GameCanvas.keyPressed[12] ? this.softKeyLeft : GameCanvas.keyPressed[5] ? this.softKeyCenter : GameCanvas.keyPressed[13] ? this.softKeyRight : null;
      GameCanvas.resetKeys();
      if(command != null) {
         command.listener.execute();
      }

   }

   public abstract void paint(Graphics g);

   public abstract void updateAnimations();
}
