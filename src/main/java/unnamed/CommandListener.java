/*
 * An action bound to a soft key; GameScreen.handleInput calls execute.
 */
package unnamed;

interface CommandListener {
   void execute();
}
