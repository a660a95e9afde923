/*
 * Line-protocol numbers shared by client and server. Each message starts with a command code,
 * SERVER_ for lines the server sends and CLIENT_ for lines clients send, followed by fields
 * separated by spaces. The two sets reuse the same numbers, so the direction of a line decides its
 * meaning. PORT is the TCP port both sides use.
 */
package game.net;

public interface ConnectionConstants
{
  final static String HOST = "localhost";
  final static String CRLF = "\r\n";
  final static int PORT = 777;

  final static int SERVER_ID = 0;
  final static int SERVER_GAME_ID = 1;
  final static int SERVER_ADD_PLAYER = 2;
  final static int SERVER_ADD_SPECTATOR = 3;
  final static int SERVER_REMOVE = 4;
  final static int SERVER_CLIENT_READY = 5;
  final static int SERVER_UPDATE_DECK = 6;
  final static int SERVER_UPDATE_PLAYER = 7;
  final static int SERVER_START_GAME = 8;
  final static int SERVER_MOVE_CARD = 9;

  final static int CLIENT_ENTER = 0;
  final static int CLIENT_CREATE_GAME = 1;
  final static int CLIENT_JOIN_GAME = 2;
  final static int CLIENT_LEAVE_GAME = 3;
  final static int CLIENT_TO = 4;
  final static int CLIENT_BROADCAST = 5;
  final static int CLIENT_QUIT = 7;
	final static int CLIENT_MOVE_CARD = 8;
  final static int CLIENT_READY = 9;
  final static int CLIENT_NAME = 10;
}
