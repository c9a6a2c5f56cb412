/*
 * Passes the local turn. It hides the center and right soft keys, sends a pass for the current
 * game and table, and resets the key states.
 */
package unnamed;

import main.GameCanvas;

final class PassTurnCommand implements CommandListener {
   private TienLenScreen screen;

   PassTurnCommand(TienLenScreen screen) {
      this.screen = screen;
   }

   public final void execute() {
      this.screen.softKeyCenter = null;
      this.screen.softKeyRight = null;
      GameController.getInstance().sendPass(GameScreen.gameId, GameScreen.tableId);
      GameCanvas.resetKeys();
   }
}
