/*
 * Runs the lobby Server on a background thread for the whole class and checks what its clients
 * see. Clients come in two kinds: games built on one shared TestBoard through board.net, and Wire,
 * a raw socket that writes protocol lines and reads the replies in the order they come. Each
 * client is recorded in quit; after each test the recorded ones send a quit line or call quit, and
 * the test waits until the server holds no players, so the next test starts from an empty lobby. A
 * test that removes a client itself takes it off quit first.
 */
package game.net;

import static daldetix.TestApplet.await;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import game.Game;
import game.Player;
import game.TestBoard;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.net.Socket;
import java.util.Vector;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The lobby server on loopback, with games of TestBoard and plain sockets as its clients. */
class LobbyTest {
	static Server server;
	static TestBoard board;
	/**
	 * An instance field, so each test starts with an empty list.
	 */
	Vector quit = new Vector();

	@BeforeAll
	static void startServer() {
		server = new Server();
		// The server runs on a thread of its own, and the board is opened once for every test in
		// the class.
		new Thread(server).start();
		board = TestBoard.open();
	}

	@AfterAll
	static void closeBoard() {
		board.close();
	}

	@AfterEach
	void quitAll() throws Exception {
		for (Object c : quit)
			if (c instanceof Wire) ((Wire) c).send("" + ConnectionConstants.CLIENT_QUIT);
			else connection((Game) c).quit();
		// server.players is keyed by the id as a string, as in g.serverID + ""; an empty map means
		// every client has left.
		await(() -> server.players.isEmpty());
	}

	/** A plain socket that has entered the lobby under the given name. */
	class Wire {
		Socket socket;
		BufferedReader in;
		PrintStream out;
		String id;

		Wire(String name) throws Exception {
			// The player count is taken first so the constructor can wait until the server has
			// registered this socket.
			int before = server.players.size();
			socket = new Socket("localhost", ConnectionConstants.PORT);
			// The 15 second read timeout matches await's limit, so expect fails with an exception
			// rather than hanging when no line arrives.
			socket.setSoTimeout(15000);
			in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
			out = new PrintStream(socket.getOutputStream(), true);
			// The server's first line starts with "0 " and carries this client's id after those
			// two characters; the client answers with its name.
			id = expect("0 ").substring(2);
			send("0 " + name);
			await(() -> server.players.size() > before);
			quit.addElement(this);
		}

		void send(String line) {
			out.println(line);
		}

		/** The next line, which must start as given. */
		String expect(String start) throws Exception {
			String line = in.readLine();
			// At end of stream line is null, so the call throws and fails the test.
			assertTrue(line.startsWith(start), line);
			return line;
		}
	}

	Game net(String name) {
		Game g = board.net(name);
		// Waits until the server holds the game's serverID under the same name, so the game is in
		// the lobby before the test sends anything.
		await(() -> server.players.get(g.serverID + "") != null
				&& name.equals(((ClientConnection) server.players.get(g.serverID + "")).getName()));
		quit.addElement(g);
		return g;
	}

	static ServerConnection connection(Game g) {
		return ((TestBoard.TestGame) g).connection();
	}

	static HostGame game(ClientConnection c) {
		// Reads ClientConnection's private game field by reflection to see the server's side of a
		// created or joined game; the tests read null as not being in one.
		try {
			Field f = ClientConnection.class.getDeclaredField("game");
			f.setAccessible(true);
			return (HostGame) f.get(c);
		} catch (Exception e) { throw new RuntimeException(e); }
	}

	static Player find(Game g, String name, int id) {
		synchronized (g.rules.players) { // the reader thread changes it meanwhile
			for (Object o : g.rules.players)
				if (((Player) o).name.equals(name) && ((Player) o).id == id) return (Player) o;
		}
		return null;
	}

	@Test
	void enteringRenamingAndQuittingReachTheOthers() throws Exception {
		Game a = net("Ann");
		int ann = a.serverID;
		Wire b = new Wire("Bob");
		b.expect("2 " + ann + " Ann");
		await(() -> find(a, "Bob", Integer.parseInt(b.id)) != null);
		Wire c = new Wire("Cy"); // more clients than Ann's board has seats
		// Cy is told of both earlier players, one line each starting "2 ", and Bob then hears of
		// Cy.
		c.expect("2 ");
		c.expect("2 ");
		b.expect("2 " + c.id + " Cy");

		// Cy's new name comes back to Bob and to Cy itself in a line starting "7 ".
		c.send("10 Cyd");
		b.expect("7 " + c.id + " Cyd");
		c.expect("7 " + c.id + " Cyd");
		// After Bob's "7" line Cy gets a line with Bob's id and Ann's game drops Bob, so Bob is
		// taken off quit.
		b.send("7");
		c.expect("4 " + b.id);
		quit.removeElement(b);
		await(() -> find(a, "Bob", Integer.parseInt(b.id)) == null);
		Wire d = new Wire("Dee");
		c.expect("2 " + d.id + " Dee");
		d.expect("2 ");
		d.expect("2 ");
		// Dee arrives after Bob has left and gets an id other than Cy's.
		assertFalse(d.id.equals(c.id));
		c.send("7");
		d.expect("4 " + c.id);
		quit.removeElement(c);
		// After an empty line the server closes Dee's socket, so readLine returns null at end of
		// stream, and the server drops Dee's id.
		d.send("");
		assertNull(d.in.readLine());
		await(() -> !server.players.containsKey(d.id));
		quit.removeElement(d);
	}

	@Test
	void privateMessagesReachOneClientAndBroadcastsAllOthers() throws Exception {
		Game a = net("Ann");
		Wire b = new Wire("Bob");
		Wire c = new Wire("Cy");
		b.expect("2 " + a.serverID + " Ann");
		b.expect("2 " + c.id + " Cy");
		c.expect("2 ");
		c.expect("2 ");

		// Sent to Ann's id with Bob's own id after it, the line makes Ann's game remove Bob.
		b.send("4 " + a.serverID + " 4 " + b.id);
		await(() -> find(a, "Bob", Integer.parseInt(b.id)) == null);
		// Cy's line reaches Bob as the text after its leading "5", starting with a space, and
		// Ann's game adds a player named Echo with id 6.
		c.send("5 2 6 Echo");
		b.expect(" 2 6 Echo");
		await(() -> find(a, "Echo", 6) != null);
	}

	@Test
	void createJoinReadyStartAndLeave() throws Exception {
		Game a = net("Ann");
		Game b = net("Bob");
		ClientConnection ann = (ClientConnection) server.players.get(a.serverID + "");
		ClientConnection bob = (ClientConnection) server.players.get(b.serverID + "");

		// Ann creates a two-seat game and is its only player and busy; Bob then joins by Ann's id.
		connection(a).createGame("Checkers", 2, 0);
		await(() -> game(ann) != null && game(ann).players.size() == 1);
		assertTrue(ann.isBusy());
		connection(b).joinGame(a.serverID + "");
		// Bob takes seat 1 and Ann keeps seat 0; each table then lists the other player at that
		// seat id.
		await(() -> b.gameID == 1 && find(b, "Ann", 0) != null && find(a, "Bob", 1) != null);
		assertTrue(bob.isBusy());
		assertEquals(0, a.gameID);
		// Eve stays in the lobby and is quit with the others after the test.
		new Wire("Eve");

		TestBoard.Gui aGui = (TestBoard.Gui) a.rules.gui, bGui = (TestBoard.Gui) b.rules.gui;
		b.setReady(true);
		// Bob's ready flag reaches Ann's GUI, not Bob's own, and one ready seat does not start
		// play.
		await(() -> aGui.readied.contains("Bob true"));
		assertTrue(find(a, "Bob", 1).ready);
		assertTrue(bGui.readied.isEmpty());
		assertFalse(a.isPlaying() || b.isPlaying());

		connection(b).leaveGame(); // the seat is freed, with its ready flag, and Ann hears of it
		await(() -> game(bob) == null && find(a, "Bob", 1) == null);
		assertFalse(bob.isBusy());
		assertEquals(1, game(ann).players.size());
		// A name with a space joins the freed seat 1.
		Game c = net("Cy Lee");
		connection(c).joinGame(a.serverID + "");
		await(() -> c.gameID == 1 && find(a, "Cy Lee", 1) != null);

		a.setReady(true);
		await(() -> ((TestBoard.Gui) c.rules.gui).readied.contains("Ann true"));
		assertFalse(a.isPlaying() || c.isPlaying());
		c.setReady(true);
		// With both seats ready play starts on both tables, each listing two players, and Ann's
		// own ready is not in her GUI's record.
		await(() -> a.isPlaying() && c.isPlaying());
		assertEquals(2, a.rules.players.size());
		assertEquals(2, c.rules.players.size());
		assertFalse(aGui.readied.contains("Ann true"));
		// the seats give the order: Ann's seat 0 moves first on both tables
		assertEquals(0, a.rules.getCurrentPlayer().id);
		assertEquals(0, c.rules.getCurrentPlayer().id);
		// Each table passes the turn once, so both move on to seat 1.
		a.rules.nextTurn();
		c.rules.nextTurn();
		assertEquals(1, a.rules.getCurrentPlayer().id);
		assertEquals(1, c.rules.getCurrentPlayer().id);
	}

	@Test
	void namesKeepTheirSpacesAndAQuitterTakesOnlyItsOwnPlayer() throws Exception {
		Wire bob = new Wire("Bob Smith");
		Game a = net("Ann");
		assertEquals(a.serverID, a.player.id);
		// Bob entered before Ann, yet Ann's game lists him under his full name, space included.
		await(() -> find(a, "Bob Smith", Integer.parseInt(bob.id)) != null);
		bob.expect("2 " + a.serverID + " Ann");
		bob.send("10 Bob Jones");
		bob.expect("7 " + bob.id + " Bob Jones");
		bob.send("7");
		quit.removeElement(bob);
		// After Bob quits, Ann's game removes only the player with Bob's name and id and keeps
		// Ann's own, whose id is her serverID.
		await(() -> find(a, "Bob Smith", Integer.parseInt(bob.id)) == null);
		assertTrue(a.rules.players.contains(a.player));
	}

	@Test
	void aSeatedClientThatDropsFreesItsSeatForTheNext() throws Exception {
		Game a = net("Ann");
		Wire b = new Wire("Bob");
		connection(a).createGame("Checkers", 2, 0);
		ClientConnection ann = (ClientConnection) server.players.get(a.serverID + "");
		await(() -> game(ann) != null && game(ann).players.size() == 1);
		// Bob sends the line for Ann's game; the lobby's notice of Ann arrives first, then the
		// lines for his seat, the last naming seat 1.
		b.send("2 " + a.serverID);
		b.expect("2 " + a.serverID + " Ann"); // from the lobby, before Bob sat down
		b.expect("6 ");
		b.expect("1 1");
		await(() -> find(a, "Bob", 1) != null);
		b.socket.close(); // a drop
		quit.removeElement(b);
		// Closing the socket without a quit line still frees seat 1, and Cy, the next to join, is
		// given it.
		await(() -> find(a, "Bob", 1) == null);
		Wire c = new Wire("Cy");
		c.send("2 " + a.serverID);
		c.expect("6 ");
		c.expect("1 1");
	}
}
