/*
 * Base for computer players: each starts ready, keeps the rules it plays by, and subclasses supply
 * run and onMove, which Rules.nextTurn calls on its turn.
 */
package game;

public abstract class AI extends Player implements Runnable
{
	Thread t;
	public Rules rules;
	
	public void stop()
	{
		if(t!=null&&t.isAlive())t.stop();
	}

  public AI(Rules rules)
  {
    this(rules,"Player",-1);
  }

  public AI(Rules rules, String name,int id)
  {
    super(name,id);

    ready = true;

    this.rules=rules;
  }

  public abstract void run();
  public abstract void onMove();

}
