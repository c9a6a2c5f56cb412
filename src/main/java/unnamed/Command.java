package unnamed;

/**
 * A soft-key command: the label drawn on the soft-key bar and what the key runs.
 */
public final class Command {
   public String label;
   CommandListener listener;

   public Command(String label, CommandListener listener) {
      this.label = label;
      this.listener = listener;
   }
}
