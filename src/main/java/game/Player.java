/*
 * A participant: a name, an id that is -1 until one is given, and a ready flag.
 */
package game;

public class Player
{

  public int id = -1;

  public boolean ready = false;

	public String name;

  public Player()
  {
    this("Player",-1);
  }

  public Player(String s, int id)
  {
  	name=s;
  	this.id=id;
  }

}
