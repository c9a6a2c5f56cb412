/*
 * Cancels the local card selection. For each hand index it moves any card whose anchorY is not at
 * hand height back down and empties that selection slot. The right soft key becomes Pass on the
 * local player's turn, or is cleared otherwise.
 */
package unnamed;

import main.GameCanvas;
import main.SkyGardenMidlet;

final class DeselectCommand implements CommandListener {
   private TienLenScreen screen;

   DeselectCommand(TienLenScreen screen) {
      this.screen = screen;
   }

   public final void execute() {
      if(this.screen.currentPlayer == SkyGardenMidlet.instance.userId) {
         this.screen.softKeyRight = this.screen.passCommand;
      } else {
         this.screen.softKeyRight = null;
      }

      for(int i = 0; i < this.screen.selectedCards.length; ++i) {
         // Clearing flag 8 on every pass drops any pending lower request, so handleInput does not
         // act on it again.
         GameCanvas.keyPressed[8] = false;
         int loweredY = GameCanvas.screenHeight - GameCanvas.softKeyHeight - Res.game.cardImage.getHeight() * 3 / 4;
         Card card;
         // Indices past the hand size are skipped, because selectedCards keeps maxCards slots
         // while the hand shrinks as cards are played.
         if(i < TienLenScreen.getHandCards(this.screen).size() && (card = (Card)TienLenScreen.getHandCards(this.screen).elementAt(i)).anchorY != loweredY) {
            card.y = loweredY;
            this.screen.selectedCards[i] = -1;
         }
      }

   }
}
