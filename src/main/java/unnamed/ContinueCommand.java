/*
 * Bound to the Continue soft key, it clears the turn, the card selection and the players, and
 * removes the hand pointer.
 */
package unnamed;

final class ContinueCommand implements CommandListener {
   private TienLenScreen screen;

   ContinueCommand(TienLenScreen screen) {
      this.screen = screen;
   }

   public final void execute() {
      this.screen.clearTurn();
      this.screen.resetSelection();
      this.screen.resetPlayers();
      this.screen.selectedIndex = -1;
   }
}
