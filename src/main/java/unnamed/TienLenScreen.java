/*
 * Runs the client side of a four-seat card round: it holds the local hand, the cards on the table
 * and each seat's remaining count, and it draws and animates them each frame. Server events arrive
 * through startRound, playCards, playCardsWithMessage, skipTurn and showFinishMessage. startRound,
 * playCards and skipTurn hand the turn on through setCurrentPlayer, which sets the soft keys,
 * timer and timer-label position. handleInput moves a pointer through the hand and raises or
 * lowers cards, recording ranks in selectedCards, which the command classes read when a soft key
 * fires. One instance is created by getInstance and discarded by release.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;
import main.SkyGardenMidlet;

public final class TienLenScreen extends GameScreen {
   private boolean beatRequired = true;
   private Command continueCommand;
   private Command playCommand;
   Command passCommand;
   private Command deselectCommand;
   private Vector tableCards;
   private Vector handCards;
   /**
    * One slot per hand index, maxCards long. -1 means not selected; otherwise the slot holds the
    * rank of the raised card at that index.
    */
   public byte[] selectedCards;
   /**
    * Ranks from the last play by another player. null after startRound or a cleared table, which
    * lets the local player lead without beating anything.
    */
   public byte[] lastPlayedCards;
   /**
    * Remaining card count per seat array index. paint shows it beside opponents only.
    */
   private byte[] cardCounts;
   /**
    * Badge positions indexed by a seat's layout index (0 bottom, 1 left, 2 top, 3 right), not by
    * the seat array slot.
    */
   private int[] countX;
   private int[] countY;
   /**
    * Hand index under the pointer, or -1 when no card is pointed.
    */
   public int selectedIndex;
   private int cardWidth;
   private int minCardSpacing;
   private int cardSpacing;
   /**
    * Where the timer label is drawn; -100 moves it off screen.
    */
   private int bubbleX;
   private int bubbleY;
   private int turnTime = 40;
   private int maxCards = 13;
   /**
    * Lowest rank laid out by layoutHand. This class only ever lowers it from 99.
    */
   int lowestRank = 99;
   /**
    * Pointer bob height, 0 or 5, updated in paint.
    */
   private int blinkOffset = 5;
   private int blinkCounter = 0;
   /**
    * While true, PlayCardsCommand refuses plays whose lowest card is above lowestRank. This class
    * only ever clears it.
    */
   public boolean mustPlayLowest;
   private static TienLenScreen instance;

   private TienLenScreen(int seatCount) {
      super(4);
      this.tableCards = new Vector();
      this.handCards = new Vector();
      // Seats are laid out bottom (local player), left, top and right. index stores that layout
      // position, which paint uses for badge placement and setCurrentPlayer uses for the label
      // side.
      this.seats[0] = new SeatPosition(GameCanvas.centerX - 20, GameCanvas.screenHeight - GameCanvas.softKeyHeight - 60);
      this.seats[0].index = 0;
      this.seats[1] = new SeatPosition(10, GameCanvas.centerY - 50);
      this.seats[1].index = 1;
      this.seats[2] = new SeatPosition(this.seats[0].x, 10);
      this.seats[2].index = 2;
      this.seats[3] = new SeatPosition(GameCanvas.screenWidth - 60, this.seats[1].y);
      this.seats[3].index = 3;
      this.selectedIndex = -1;
      this.cardCounts = new byte[4];
      this.countX = new int[4];
      this.countY = new int[4];
      // The bottom seat's badge is parked off screen at -100.
      this.countY[0] = -100;
      this.countY[1] = GameCanvas.centerY - 35 + (SkyGardenMidlet.instance.layout.header.height + 10);
      this.countY[3] = this.countY[1];
      this.countY[2] = 35;
      this.countX[0] = -100;
      this.countX[1] = 10;
      this.countX[2] = GameCanvas.centerX - Res.game.cardImage.getWidth() - 25;
      this.countX[3] = GameCanvas.screenWidth - 25 - Res.game.cardImage.getWidth();
      this.deselectCommand = new Command("Bỏ chọn", new DeselectCommand(this));
      this.playCommand = new Command("Đánh", new PlayCardsCommand(this));
      this.passCommand = new Command("Bỏ lượt", new PassTurnCommand(this));
      this.continueCommand = new Command("Tiếp tục", new ContinueCommand(this));
      // Each card step is three quarters of the image width, so neighbouring cards overlap by a
      // quarter.
      this.cardWidth = Res.game.cardImage.getWidth() * 3 / 4;
      this.minCardSpacing = Res.game.cardImage.getWidth() / 4;
      this.cardSpacing = this.cardWidth;
      // Shrinks the spacing so 13 cards fit across, but never below a quarter card. Example: with
      // a 40-pixel card, cardWidth is 30 and the minimum is 10. On a 240-pixel screen, 30*13=390 >
      // 240, so the spacing becomes 240/13=18.
      if(GameCanvas.screenWidth < this.cardWidth * this.maxCards) {
         this.cardSpacing = GameCanvas.screenWidth / this.maxCards;
         if(this.cardSpacing < this.minCardSpacing) {
            this.cardSpacing = this.minCardSpacing;
         }
      }

      this.selectedCards = new byte[this.maxCards];
      this.resetSelection();
   }

   /**
    * Lazily creates the single screen; after release, the next call builds a new one.
    */
   public static TienLenScreen getInstance() {
      if(instance == null) {
         instance = new TienLenScreen(4);
      }

      return instance;
   }

   /**
    * Sets every selection slot to -1 without moving any cards.
    */
   public final void resetSelection() {
      for(int i = 0; i < this.maxCards; ++i) {
         this.selectedCards[i] = -1;
      }

   }

   /**
    * Renumbers play order from the dealer. After resetSeats, the dealer's seat gets order 0
    * unconditionally. Then each occupied seat (non-empty name and player id not -1) gets its
    * offset from the dealer. Example: dealer 2 with four slots visits seats 2, 3, 0, 1 with
    * offsets 0 to 3, skipping empty slots.
    */
   public final void markSeatsWithCards() {
      int count = this.slots.length;
      this.resetSeats();
      this.seats[this.dealer].setOrder(0);

      for(int offset = 0; offset < count; ++offset) {
         int seat;
         PlayerInfo player;
         if((player = this.slots[seat = (this.dealer + offset) % count]) != null && player.name.length() > 0 && player.playerId != -1) {
            this.seats[seat].setOrder(offset);
         }
      }

   }

   public final void startRound(int firstPlayer, byte turnSeconds, Vector hand) {
      GameCanvas.resetKeys();
      // With currentPlayer at -1, setCurrentPlayer sees no repeated local turn, so beatRequired
      // comes out true.
      this.currentPlayer = -1;
      this.resetTable();
      // Every seat starts the round with 13 cards.
      this.cardCounts[3] = 13;
      this.cardCounts[2] = 13;
      this.cardCounts[1] = 13;
      this.cardCounts[0] = 13;
      this.lastPlayedCards = null;
      this.tableCards.removeAllElements();
      this.handCards = hand;
      this.layoutHand();
      // When CardRules.mustPass reports true for the new hand, the forced-play request is sent
      // before the turn is assigned.
      if(CardRules.mustPass(hand, this.mustPlayLowest)) {
         GameController.getInstance().sendForcedPlay(GameScreen.gameId, GameScreen.tableId);
      }

      this.setCurrentPlayer(firstPlayer);
      // The lowest-card rule binds only when the local player opens; if anyone else starts, it is
      // lifted.
      if(firstPlayer != SkyGardenMidlet.instance.userId && this.mustPlayLowest) {
         this.mustPlayLowest = false;
      }

      // turnSeconds also replaces turnTime, so each later setCurrentPlayer restarts the timer at
      // this value.
      this.timeLeft = turnSeconds;
      this.turnTime = turnSeconds;
      this.selectedIndex = 0;
   }

   /**
    * Lays the hand out in a row centred on screen at hand height, which also drops any raised
    * cards back down. Rank -1 entries are skipped but still count toward the centring. Example: 13
    * cards with spacing 18 start at centerX - 117.
    */
   private void layoutHand() {
      int x = GameCanvas.centerX - this.handCards.size() * this.cardSpacing / 2;
      int y = GameCanvas.screenHeight - GameCanvas.softKeyHeight - Res.game.cardImage.getHeight() * 3 / 4;
      int size = this.handCards.size();

      for(int i = 0; i < size; ++i) {
         Card card;
         if((card = (Card)this.handCards.elementAt(i)).rank != -1) {
            card.y = y;
            card.x = x;
            x += this.cardSpacing;
            if(this.lowestRank > card.rank) {
               this.lowestRank = card.rank;
            }
         }
      }

   }

   /**
    * beatRequired turns false only when the turn comes back to the local player straight after
    * their own turn. PlayCardsCommand then skips the beat check.
    */
   private void setCurrentPlayer(int player) {
      if(this.currentPlayer == SkyGardenMidlet.instance.userId && player == this.currentPlayer) {
         this.beatRequired = false;
      } else {
         this.beatRequired = true;
      }

      this.currentPlayer = player;
      if(this.currentPlayer == SkyGardenMidlet.instance.userId) {
         this.softKeyCenter = this.playCommand;
         this.softKeyRight = this.passCommand;
      } else {
         this.softKeyCenter = null;
         this.softKeyRight = null;
      }

      // Every turn change restarts the countdown at turnTime.
      this.timeLeft = this.turnTime;
      int seat;
      // The label sits 20 pixels left of the right-hand seat (layout index 3) and 40 pixels right
      // of the others. A player with no seat leaves the label where it was.
      if((seat = this.seatOf(this.currentPlayer)) != -1) {
         if(this.seats[seat].index == 3) {
            this.bubbleX = this.seats[seat].x - 20;
            this.bubbleY = this.seats[seat].y;
         } else {
            this.bubbleX = this.seats[seat].x + 40;
            this.bubbleY = this.seats[seat].y;
         }

      }
   }

   public final void playCardsWithMessage(int player, byte[] cards, String message) {
      // Any incoming play or pass marks the round started, which turns on card drawing, input and
      // the timer.
      if(!this.started) {
         this.started = true;
      }

      // nextPlayer is -1, so no one holds the turn afterwards. The player's count is set to the
      // number of cards just played.
      this.playCards(player, cards, -1, (byte)cards.length);
      this.softKeyCenter = this.continueCommand;
      // The Continue key stays, the turn is cleared, and the timer label goes off screen before
      // the message appears.
      this.clearTurn();
      this.bubbleX = -100;
      this.bubbleY = -100;
      GameCanvas.showMessage(message);
   }

   /**
    * Adds amount to the player's first score and shows a bubble at their seat with place + 1, so
    * place 0 reads as 1.
    */
   public final void showFinishMessage(int player, byte place, int amount) {
      if(!this.started) {
         this.started = true;
      }

      int seat = this.seatOf(player);
      ((ActivePlayerSlot)this.slots[seat]).scores[0] += amount;
      (new SpeechBubble()).show((new StringBuffer("tới ")).append(place + 1).toString(), this.seats[seat].x, this.seats[seat].y, 16776960, 0);
   }

   /**
    * Offers the Continue key and moves the timer label off screen.
    */
   public final void resetBubble() {
      this.softKeyCenter = this.continueCommand;
      this.bubbleX = -100;
      this.bubbleY = -100;
   }

   /**
    * Records a pass. The local player passing lifts the lowest-card rule. clearTable empties the
    * table and nulls lastPlayedCards so the next player leads freely. The passer gets a message,
    * then the turn moves on.
    */
   public final void skipTurn(int player, int nextPlayer, boolean clearTable) {
      if(!this.started) {
         this.started = true;
      }

      if(player == SkyGardenMidlet.instance.userId) {
         this.mustPlayLowest = false;
      }

      if(clearTable) {
         this.tableCards.removeAllElements();
         this.lastPlayedCards = null;
      }

      ActivePlayerSlot slot;
      if((slot = this.slotFor(player)) != null) {
         slot.setMessage("bỏ lượt");
      }

      this.setCurrentPlayer(nextPlayer);
   }

   public final void playCards(int player, byte[] cards, int nextPlayer, byte remaining) {
      if(!this.started) {
         this.started = true;
      }

      // The turn moves first, so these cards do not affect the beat flag for nextPlayer.
      this.setCurrentPlayer(nextPlayer);
      int seat = this.seatOf(player);
      this.cardCounts[seat] = remaining;
      int rowWidth = cards.length * this.cardWidth;
      // Short rows step by a full cardWidth and are jittered by up to 5 pixels each way. Example:
      // 3 cards with cardWidth 30 give rowWidth 90 and start at centerX - 60 plus jitter.
      int startX = GameCanvas.centerX - (rowWidth + this.cardWidth) / 2 + CardRules.randomRange(-5, 5);
      int step = this.cardWidth;
      // Nine or more cards switch to the hand spacing so the row stays within the screen.
      if(cards.length >= 9) {
         startX = GameCanvas.centerX - cards.length * this.cardSpacing / 2;
         step = this.cardSpacing;
      }

      int rowY = (GameCanvas.screenHeight - GameCanvas.softKeyHeight) / 2 - 10 + CardRules.randomRange(-5, 5);

      for(int i = 0; i < cards.length; ++i) {
         Card card;
         (card = new Card(cards[i])).anchorX = this.seats[seat].x;
         card.anchorY = this.seats[seat].y;
         card.x = startX + i * step;
         card.y = rowY;
         // For a local play, only the first hand card of each played rank is removed.
         if(player == SkyGardenMidlet.instance.userId) {
            for(int j = 0; j < this.handCards.size(); ++j) {
               Card handCard;
               if((handCard = (Card)this.handCards.elementAt(j)).rank == cards[i]) {
                  this.handCards.removeElement(handCard);
                  break;
               }
            }
         }

         this.tableCards.addElement(card);
      }

      // A local play re-lays the hand, clears the selection and points at the first card, or at
      // nothing if the hand is empty. Plays by others become the set the local player must beat.
      if(player == SkyGardenMidlet.instance.userId) {
         this.layoutHand();
         this.resetSelection();
         this.selectedIndex = 0;
         if(this.handCards.size() == 0) {
            this.selectedIndex = -1;
         }
      } else {
         this.lastPlayedCards = cards;
      }
   }

   /**
    * Drops the instance and its collections; getInstance builds a fresh screen afterwards.
    */
   public static void release() {
      if(instance != null) {
         instance.slots = null;
         instance.seats = null;
         instance.selectedCards = null;
         instance.tableCards = null;
         instance.handCards = null;
      }

      instance = null;
   }

   public final void paint(Graphics g) {
      // Drawing starts from the screen origin with a full clip, whatever translation earlier
      // painting left.
      g.translate(-g.getTranslateX(), -g.getTranslateY());
      g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
      int tileWidth = Res.game.backgroundTile.getWidth();
      int tileHeight = Res.game.backgroundTile.getHeight();
      int x = 0;

      int offset;
      // Tiles the background column by column, with offset alternating between tileHeight/2 and 0.
      // Alternate columns are therefore shifted up half a tile, and the y loop runs one tile
      // further so they still reach the bottom.
      for(offset = tileHeight / 2; x < GameCanvas.screenWidth; x += tileWidth) {
         for(int y = 0; y < GameCanvas.screenHeight + tileHeight; y += tileHeight) {
            g.drawImage(Res.game.backgroundTile, x, y - offset, 0);
         }

         offset = tileHeight / 2 - offset;
      }

      ChatPanel.drawTopBar(g);
      Text.draw(g, this.title, 10, 5, 10241037, Graphics.TOP | Graphics.LEFT);
      Text.draw(g, String.valueOf(this.pot), GameCanvas.screenWidth - 10, 5, 16776960, Graphics.RIGHT);
      int count = this.slots.length;

      ActivePlayerSlot slot;
      for(int seat = 0; seat < count; ++seat) {
         if((slot = (ActivePlayerSlot)this.slots[seat]) != null && slot.playerId != -1) {
            slot.draw(g, this.seats[seat].x, this.seats[seat].y, this.seats[seat].index);
            // Counts show only for opponents, once started, while they hold cards. The badge
            // position comes from the seat's layout index.
            if(slot.playerId != SkyGardenMidlet.instance.userId && this.started && this.cardCounts[seat] > 0) {
               g.drawImage(Res.game.cardCountIcon, this.countX[this.seats[seat].index], this.countY[this.seats[seat].index], 0);
               Text.draw(g, String.valueOf(this.cardCounts[seat]), this.countX[this.seats[seat].index] + 2, this.countY[this.seats[seat].index] + 2, 10241037, Graphics.LEFT);
            }
         }
      }

      if(this.started) {
         Card card;
         // Shows the remaining seconds, or 0 once the timer has passed zero and is not hidden.
         if(!this.hidden && this.timeLeft > 0) {
            ChatPanel.drawLabel(g, this.bubbleX, this.bubbleY, String.valueOf(this.timeLeft));
         } else if(!this.hidden) {
            ChatPanel.drawLabel(g, this.bubbleX, this.bubbleY, "0");
         }

         for(int i = 0; i < this.handCards.size(); ++i) {
            if((card = (Card)this.handCards.elementAt(i)).rank != -1) {
               card.draw(g);
            }
         }

         // The counter reaches 3 every third paint. On the local turn, that frame sets blinkOffset
         // from 0 to 5, and every other frame resets it to 0, so the pointer is drawn 5 pixels
         // higher one paint in three. Off turn it stays at 0.
         if(this.selectedIndex != -1) {
            card = (Card)this.handCards.elementAt(this.selectedIndex);
            Res.game.pointer.drawFrame(0, card.anchorX, card.anchorY - 25 - this.blinkOffset, 0, g);
            ++this.blinkCounter;
            if(this.blinkCounter > 2 && this.currentPlayer == SkyGardenMidlet.instance.userId) {
               this.blinkOffset = 5 - this.blinkOffset;
               this.blinkCounter = 0;
            } else {
               this.blinkOffset = 0;
            }
         }

         // Table cards are drawn after the hand, so they appear over it.
         for(int i = 0; i < this.tableCards.size(); ++i) {
            if((card = (Card)this.tableCards.elementAt(i)).rank != -1) {
               card.draw(g);
            }
         }
      }

      // Translation and clip are reset again so the corner image, label and soft keys are placed
      // in screen coordinates.
      g.translate(-g.getTranslateX(), -g.getTranslateY());
      g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
      g.drawImage(Res.game.cornerImage, this.cornerX, this.cornerY, 0);
      // A visible message box replaces the soft keys. The soft keys are also hidden while the
      // overlay is both visible and focused.
      if(MessageBox.getInstance().visible) {
         ChatPanel.drawLabel(g, MessageBox.getInstance().messageX, MessageBox.getInstance().messageY, MessageBox.getInstance().messageText);
      } else if(!GameCanvas.overlay.visible || !GameCanvas.overlay.focused) {
         ChatPanel.drawSoftKeys(g, this.softKeyLeft, this.softKeyCenter, this.softKeyRight);
      }

   }

   /**
    * Shows the message only for a slot whose player id is not -1.
    */
   public final void showPlayerBubble(int player, String message) {
      ActivePlayerSlot slot;
      if((slot = this.slotFor(player)) != null && slot.playerId != -1) {
         slot.setMessage(message);
      }

   }

   /**
    * The hand reacts only once started; the base class input runs in every case.
    */
   public final void handleInput() {
      if(this.started) {
         // A tap is tested from the last hand card to the first, so where cards overlap, the one
         // drawn on top wins. Tapping another card moves the pointer to it. Tapping the pointed
         // card sets flag 2 (raise) if it is unselected or flag 8 (lower) if it is selected; both
         // are handled below in the same call.
         if(GameCanvas.pointerPressed) {
            int index = this.handCards.size() - 1;
            int width = Res.game.cardImage.getWidth();
            int height = Res.game.cardImage.getHeight() * 3 / 4;

            int hit;
            Card card;
            for(hit = -1; index >= 0; --index) {
               if((card = (Card)this.handCards.elementAt(index)).rank != -1 && GameCanvas.isPointerIn(card.anchorX, card.anchorY, width, height)) {
                  hit = index;
                  break;
               }
            }

            if(hit != -1) {
               if(hit != this.selectedIndex) {
                  this.selectedIndex = hit;
               } else if(this.selectedCards[this.selectedIndex] == -1) {
                  GameCanvas.keyPressed[2] = true;
               } else {
                  GameCanvas.keyPressed[8] = true;
               }
            }
         }

         if(GameCanvas.keyPressed[8]) {
            GameCanvas.keyPressed[8] = false;
            // Hand height leaves a quarter of the card hidden; a raised card sits a quarter card
            // higher.
            int loweredY = GameCanvas.screenHeight - GameCanvas.softKeyHeight - Res.game.cardImage.getHeight() * 3 / 4;
            Card card;
            // Acts only when a card is pointed and not already at hand height, then clears its
            // selection slot.
            if(this.selectedIndex != -1 && (card = (Card)this.handCards.elementAt(this.selectedIndex)).anchorY != loweredY) {
               card.y = loweredY;
               this.selectedCards[this.selectedIndex] = -1;
            }
         }

         if(GameCanvas.keyPressed[2]) {
            GameCanvas.keyPressed[2] = false;
            int raisedY = GameCanvas.screenHeight - GameCanvas.softKeyHeight - Res.game.cardImage.getHeight();
            Card card;
            // Acts only when a card is pointed and not already raised, then records its rank in
            // the selection slot.
            if(this.selectedIndex != -1 && (card = (Card)this.handCards.elementAt(this.selectedIndex)).anchorY != raisedY) {
               card.y = raisedY;
               this.selectedCards[this.selectedIndex] = card.rank;
            }
         }

         // Moves the pointer left, wrapping from 0 to the last card and skipping rank -1 entries.
         // Example: with 5 cards and the pointer on 0, it lands on 4. If the search ends where it
         // began, as with one card or an empty hand, the pointer becomes -1.
         if(GameCanvas.keyPressed[4]) {
            GameCanvas.keyPressed[4] = false;
            int target = this.selectedIndex;
            int previous = this.selectedIndex;

            for(int step = 0; step < this.handCards.size(); ++step) {
               --target;
               if(target < 0) {
                  target = this.handCards.size() - 1;
               }

               if(((Card)this.handCards.elementAt(target)).rank != -1) {
                  this.selectedIndex = target;
                  break;
               }
            }

            if(previous == this.selectedIndex) {
               this.selectedIndex = -1;
            }
         }

         // Mirror of the left move: steps right, wrapping from the last card to 0, with the same
         // -1 outcome.
         if(GameCanvas.keyPressed[6]) {
            GameCanvas.keyPressed[6] = false;
            int target = this.selectedIndex;
            int previous = this.selectedIndex;

            for(int step = 0; step < this.handCards.size(); ++step) {
               ++target;
               if(target == this.handCards.size()) {
                  target = 0;
               }

               if(((Card)this.handCards.elementAt(target)).rank != -1) {
                  this.selectedIndex = target;
                  break;
               }
            }

            if(previous == this.selectedIndex) {
               this.selectedIndex = -1;
            }
         }

         // The right key is Deselect while any slot within the hand size is filled. Otherwise it
         // is Pass on the local turn, or nothing.
         boolean hasSelection = false;

         for(int i = 0; i < this.handCards.size(); ++i) {
            if(this.selectedCards[i] != -1) {
               this.softKeyRight = this.deselectCommand;
               hasSelection = true;
               break;
            }
         }

         if(!hasSelection) {
            if(this.currentPlayer == SkyGardenMidlet.instance.userId) {
               this.softKeyRight = this.passCommand;
            } else {
               this.softKeyRight = null;
            }
         }
      }

      super.handleInput();
   }

   /**
    * Steps the message box and, once started, every hand and table card, then runs the turn timer.
    */
   public final void updateAnimations() {
      MessageBox.getInstance().update();
      if(this.started) {
         int size = this.handCards.size();

         int i;
         for(i = 0; i < size; ++i) {
            Card card;
            if((card = (Card)this.handCards.elementAt(i)).rank != -1) {
               card.update();
            }
         }

         size = this.tableCards.size();

         for(i = 0; i < size; ++i) {
            Card card;
            if((card = (Card)this.tableCards.elementAt(i)).rank != -1) {
               card.update();
            }
         }

         // the turn timer counts down once every 20 frames
         if(++this.frame % 20 == 0) {
            --this.timeLeft;
            // timeLeft reaches -1 one tick after the label shows 0. On the local turn, that sends
            // one automatic pass and hides the play keys; later ticks go below -1 and do not
            // resend.
            if(this.timeLeft == -1 && this.currentPlayer == SkyGardenMidlet.instance.userId) {
               this.softKeyCenter = null;
               this.softKeyRight = null;
               GameController.getInstance().sendPass(GameScreen.gameId, GameScreen.tableId);
            }
         }

      }
   }

   /**
    * Static accessor that lets DeselectCommand read the private hand.
    */
   static Vector getHandCards(TienLenScreen screen) {
      return screen.handCards;
   }

   /**
    * Returns beatRequired; false lets the local player lead without beating lastPlayedCards.
    */
   static boolean isBeatRequired(TienLenScreen screen) {
      return screen.beatRequired;
   }
}
