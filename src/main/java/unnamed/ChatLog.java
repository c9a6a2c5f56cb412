package unnamed;

import java.util.Vector;

/**
 * The quick-chat lines received in this session. Each line is itself a ChatLog holding the
 * sender's name and the text.
 */
public final class ChatLog {
   private static ChatLog instance;
   private Vector lines = new Vector();
   public String name;
   public String text;

   public static ChatLog getInstance() {
      if(instance == null) {
         instance = new ChatLog();
      }

      return instance;
   }

   public final ChatLog getLine(int i) {
      return i >= 0 && i < this.lines.size() ? (ChatLog)this.lines.elementAt(i) : null;
   }

   public final int size() {
      return this.lines.size();
   }

   public final void add(String name, String text) {
      ChatLog line = new ChatLog();
      line.name = name;
      line.text = text;
      this.lines.addElement(line);
   }
}
