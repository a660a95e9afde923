package game.net;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.StringTokenizer;

public abstract class Connection implements Runnable,ConnectionConstants
{
  DataInputStream in;
  OutputStream out;
  String id, s;
  StringTokenizer st;
  Thread t;
  
  boolean strToBool(String s)
  {
  	return Boolean.valueOf(s).booleanValue();
  } 
  int strToInt(String s)
  {
  	return Integer.valueOf(s).intValue();
  }
  
  void stop()
  {
  	t.stop();
  }
  /** 
   * This method receives messages and performs actions based on a specified
   * command (the first token in the message)
   */
  public abstract void run ();
  
  String readline ()
  {
    try
    {
      return in.readLine ();
    }
    catch (IOException e)
      {
        return null;
      }
  }
}
