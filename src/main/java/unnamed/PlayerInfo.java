/*
 * A seat's occupant: server player id, -1 while empty, and name.
 */
package unnamed;

public class PlayerInfo {
   public int playerId = -1;
   public String name = "";
}
