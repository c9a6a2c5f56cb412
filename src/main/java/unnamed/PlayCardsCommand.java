/*
 * Checks the local player's raised cards and sends them to be played. The filled selection slots
 * are packed into a compact array while the lowest rank is tracked. The play is refused if no card
 * is chosen, if the lowest-card rule is active and the chosen lowest is above lowestRank, if
 * CardRules.classify returns -1, or if a beat is required and CardRules.beats rejects it.
 * Otherwise the cards are sent and the lowest-card rule is lifted.
 */
package unnamed;

import main.GameCanvas;

final class PlayCardsCommand implements CommandListener {
   private TienLenScreen screen;

   PlayCardsCommand(TienLenScreen screen) {
      this.screen = screen;
   }

   public final void execute() {
      int count = 0;

      for(int i = 0; i < this.screen.selectedCards.length; ++i) {
         if(this.screen.selectedCards[i] != -1) {
            ++count;
         }
      }

      if(count == 0) {
         GameCanvas.showMessage("Chọn bài đi bạn!");
      } else {
         byte[] cards = new byte[count];
         int filled = 0;
         // 99 is the starting minimum; each selected rank below it replaces it.
         byte lowest = 99;

         for(int i = 0; i < this.screen.selectedCards.length; ++i) {
            if(this.screen.selectedCards[i] != -1) {
               cards[filled] = this.screen.selectedCards[i];
               if(lowest > cards[filled]) {
                  lowest = cards[filled];
               }

               ++filled;
            }
         }

         byte type;
         // Example: with lowestRank 4 and a selection whose lowest is 7, 7 > 4, so the play is
         // refused. lowestRank 0 only changes which message is shown.
         if(this.screen.mustPlayLowest && lowest > this.screen.lowestRank) {
            if(this.screen.lowestRank == 0) {
               GameCanvas.showMessage("Bạn bắt buộc phải đánh 3 bích trước");
            } else {
               GameCanvas.showMessage("Phải đánh con nhỏ trước");
            }

         } else if((type = CardRules.classify(cards)) == -1) {
            GameCanvas.showMessage("Không hợp lệ");
         } else if(this.screen.lastPlayedCards == null || !TienLenScreen.isBeatRequired(this.screen) || CardRules.beats(cards, type, this.screen.lastPlayedCards, CardRules.classify(this.screen.lastPlayedCards))) {
            GameController.getInstance().playCards(GameScreen.gameId, GameScreen.tableId, cards);
            this.screen.mustPlayLowest = false;
         } else {
            GameCanvas.showMessage("Không hợp lệ");
         }
      }
   }
}
