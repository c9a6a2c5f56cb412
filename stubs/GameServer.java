// Stands in for the game's server so the MIDlet can be tried locally; not part of the project
// and not a rebuild of that server. One table, loopback only, port from the argument (default 5000).
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.util.*;

/**
 * Runs a four-seat card table over TCP. An accept thread gives each new connection the first free
 * seat and starts a reader thread that handles play (code 20), pass (code 21) and code 22
 * requests. Meanwhile the main thread reads console commands that deal, chat, list hands, or play
 * and pass for seats with no client. Every state change goes through synchronized static methods
 * that update the hands, turn and last-play seat, then broadcast a message of a code byte followed
 * by typed fields. next() clears the table and the passed flags when the turn comes back to the
 * last player, and finish() pays 300, 100, -100 and -300 by place.
 */
public class GameServer {
   static final String[] NAMES = {"Lan", "Minh", "Hoa", "Nam"};
   static final String[] VALUES = "3 4 5 6 7 8 9 10 J Q K A 2".split(" ");
   static final String SUITS = "\u2660\u2663\u2666\u2665";
   static final int BET = 100;
   static final PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8);

   // Game state, guarded by the class lock (synchronized static methods).
   static final Socket[] clients = new Socket[4];
   static final int[] money = {1000, 1000, 1000, 1000};
   static final boolean[][] hands = new boolean[4][52];
   static final boolean[] passed = new boolean[4];
   static int turn = -1; // seat on turn, -1 when no game runs
   static int lastSeat = -1; // seat of the last play, -1 when the table is empty
   static int winner = -1, dealerSeat, places;

   public static void main(String[] args) throws IOException {
      ServerSocket server = new ServerSocket(args.length > 0 ? Integer.parseInt(args[0]) : 5000, 4, InetAddress.getLoopbackAddress());
      new Thread(() -> accept(server)).start();
      out.println("Server stand-in on " + server.getLocalSocketAddress()
            + "\nCommands: deal | play SEAT RANK... | pass SEAT | say SEAT TEXT | hands"
            + "\nSEAT 0-3; RANK 0-51: value rank/4 (3 4 ... A 2), suit rank%4 (" + SUITS + ")");
      BufferedReader console = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
      for (String line; (line = console.readLine()) != null; ) {
         String[] words = line.trim().split("\\s+", 3);
         try {
            switch (words[0]) {
               case "deal" -> deal();
               case "hands" -> hands();
               case "pass" -> pass(seat(words[1]), false);
               case "say" -> say(seat(words[1]), words[2]);
               case "play" -> play(seat(words[1]), parseRanks(words[2]), false);
               default -> out.println("Unknown command");
            }
         } catch (RuntimeException e) {
            out.println("Bad command: " + e);
         }
      }
      // stdin closed: go on serving the clients
   }

   static int seat(String word) {
      return Objects.checkIndex(Integer.parseInt(word), 4);
   }

   static byte[] parseRanks(String text) {
      String[] words = text.split("\\s+");
      byte[] ranks = new byte[words.length];
      for (int i = 0; i < ranks.length; i++) ranks[i] = Byte.parseByte(words[i]);
      return ranks;
   }

   static void accept(ServerSocket server) {
      try {
         while (true) {
            Socket socket = server.accept();
            int seat = join(socket);
            if (seat < 0) socket.close();
            else new Thread(() -> read(seat, socket)).start();
         }
      } catch (IOException e) {
         out.println("Accept failed: " + e);
      }
   }

   static void read(int seat, Socket socket) {
      try (socket) {
         DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
         while (true) {
            int code = in.readByte();
            in.readInt(); // gameId
            in.readInt(); // tableId
            if (code == 20) {
               byte[] ranks = new byte[in.readUnsignedByte()];
               in.readFully(ranks);
               play(seat, ranks, true);
            } else if (code == 21) pass(seat, true);
            else if (code == 22) forced(seat);
            else break;
         }
      } catch (IOException e) {
         // the client left
      }
      leave(seat, socket);
   }

   static synchronized int join(Socket socket) {
      for (int seat = 0; seat < 4; seat++) {
         if (clients[seat] != null) continue;
         clients[seat] = socket;
         send(seat, message(1, seat + 1));
         List<Object> fields = new ArrayList<>(List.of(1, 1, "B\u00e0n 1", BET, (byte) dealerSeat));
         for (int s = 0; s < 4; s++) fields.addAll(List.of(s + 1, NAMES[s], money[s]));
         broadcast(message(2, fields.toArray()));
         out.println("A client took seat " + seat);
         return seat;
      }
      return -1;
   }

   static synchronized void leave(int seat, Socket socket) {
      if (clients[seat] != socket) return;
      clients[seat] = null;
      out.println("Seat " + seat + " left");
   }

   static synchronized void deal() {
      List<Integer> deck = new ArrayList<>();
      for (int rank = 0; rank < 52; rank++) deck.add(rank);
      Collections.shuffle(deck);
      for (boolean[] hand : hands) Arrays.fill(hand, false);
      for (int i = 0; i < 52; i++) hands[i / 13][deck.get(i)] = true;
      boolean firstGame = winner < 0;
      turn = dealerSeat = firstGame ? deck.indexOf(0) / 13 : winner;
      lastSeat = -1;
      places = 0;
      Arrays.fill(passed, false);
      for (int s = 0; s < 4; s++) if (clients[s] != null) send(s, message(3, turn + 1, (byte) 20, firstGame, ranks(s)));
      report();
   }

   static synchronized void play(int seat, byte[] ranks, boolean fromClient) {
      if (!mayMove(seat, fromClient)) return;
      for (byte rank : ranks) if (rank < 0 || rank > 51 || !hands[seat][rank]) {
         out.println("Seat " + seat + " does not hold " + rank);
         return;
      }
      if (ranks.length == 0) return;
      Arrays.sort(ranks);
      for (byte rank : ranks) hands[seat][rank] = false;
      lastSeat = seat;
      int left = count(seat), seatsWithCards = 0;
      for (int s = 0; s < 4; s++) if (count(s) > 0) seatsWithCards++;
      boolean over = left == 0 && seatsWithCards == 1;
      turn = over ? -1 : next(seat);
      broadcast(message(4, seat + 1, turn + 1, (byte) left, ranks));
      out.println("Seat " + seat + " played " + cards(ranks));
      if (left == 0) finish(seat);
      if (over) {
         for (int s = 0; s < 4; s++) if (count(s) > 0) finish(s);
         broadcast(message(8));
      }
      report();
   }

   static synchronized void pass(int seat, boolean fromClient) {
      if (!mayMove(seat, fromClient)) return;
      boolean tableHadCards = lastSeat >= 0;
      passed[seat] = tableHadCards;
      turn = next(seat);
      boolean clear = tableHadCards && lastSeat < 0;
      broadcast(message(5, seat + 1, turn + 1, clear));
      out.println("Seat " + seat + " passed" + (clear ? "; table cleared" : ""));
      report();
   }

   static synchronized void forced(int seat) {
      if (turn < 0) return;
      places = 0;
      finish(seat);
      broadcast(message(7, seat + 1, ranks(seat), "T\u1edbi tr\u1eafng"));
      turn = -1;
      report();
   }

   static synchronized void say(int seat, String text) {
      broadcast(message(9, seat + 1, text));
   }

   static synchronized void hands() {
      for (int s = 0; s < 4; s++) out.println("Seat " + s + ": " + cards(ranks(s)));
   }

   static boolean mayMove(int seat, boolean fromClient) {
      boolean allowed = (fromClient || clients[seat] == null) && seat == turn;
      if (!allowed) out.println("Rejected: seat " + seat + " has a client or is not on turn");
      return allowed;
   }

   // The seat on turn after `from`; coming back to the last play clears the table.
   static int next(int from) {
      for (int step = 1; step <= 8; step++) {
         int s = (from + step) % 4;
         if (s == lastSeat) {
            lastSeat = -1;
            Arrays.fill(passed, false);
         }
         if (count(s) > 0 && !passed[s]) return s;
      }
      return -1;
   }

   static void finish(int seat) {
      int place = places++, amount = BET * (3 - 2 * place);
      money[seat] += amount;
      if (place == 0) winner = seat;
      broadcast(message(6, seat + 1, (byte) place, amount));
      out.println("Seat " + seat + " finished, place " + place + ", " + amount);
   }

   static void report() {
      out.println(turn < 0 ? "Game over" : "Turn: seat " + turn + ": " + cards(ranks(turn)));
   }

   static int count(int seat) {
      return ranks(seat).length;
   }

   static byte[] ranks(int seat) {
      ByteArrayOutputStream ranks = new ByteArrayOutputStream();
      for (int rank = 0; rank < 52; rank++) if (hands[seat][rank]) ranks.write(rank);
      return ranks.toByteArray();
   }

   static String cards(byte[] ranks) {
      StringBuilder text = new StringBuilder();
      for (byte rank : ranks) text.append(rank).append('=').append(VALUES[rank / 4]).append(SUITS.charAt(rank % 4)).append(' ');
      return text.toString();
   }

   // Only called holding the class lock, so messages never interleave.
   static void broadcast(byte[] message) {
      for (int s = 0; s < 4; s++) if (clients[s] != null) send(s, message);
   }

   static void send(int seat, byte[] message) {
      try {
         clients[seat].getOutputStream().write(message);
         clients[seat].getOutputStream().flush();
      } catch (IOException e) {
         // its reader notices the lost connection
      }
   }

   // The code, then each field: int, byte, boolean, UTF string, or byte[] as its length byte and bytes.
   static byte[] message(int code, Object... fields) {
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      DataOutputStream data = new DataOutputStream(bytes);
      try {
         data.writeByte(code);
         for (Object field : fields) {
            if (field instanceof Integer number) data.writeInt(number);
            else if (field instanceof Byte small) data.writeByte(small);
            else if (field instanceof Boolean flag) data.writeBoolean(flag);
            else if (field instanceof String text) data.writeUTF(text);
            else {
               data.writeByte(((byte[]) field).length);
               data.write((byte[]) field);
            }
         }
      } catch (IOException e) {
         throw new UncheckedIOException(e);
      }
      return bytes.toByteArray();
   }
}
