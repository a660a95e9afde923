/*
 * Static helpers for an applet: resolving URLs against the page, parsing numbers and booleans from
 * text, converting angles, sending escaped script to the host page through DaldeTix.HostPage,
 * reading a query value, and turning a local file path into a path relative to the document base.
 */
package daldetix;

import java.applet.Applet;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.StringTokenizer;

/**
 * Package of miscellaneous handy utilies.  Note, there are other
 * Utilities that are defined in other classes that may also be useful
 * when dealing with this functionality.  
 */

public class Util
{	
	/**
	 * Used to access a variety of different URLs, whether internal 
	 * or external.  May be relative (to the current page) or may
	 * be absolute.
	 */

	public static URL getURL(Applet a, String path)
	{
		URL ourl;
		// A path without "://" is resolved against the page's document base, so "img/a.png" lands
		// beside the page; a malformed URL yields null.
		try	{ ourl = (path.indexOf("://") == -1 ? new URL(a.getDocumentBase(), path) : new URL(path)); }
		catch(MalformedURLException e) { return null;	}
		return ourl;
	}
	
	/**
	 * Given a string version of a number, return an integer value.
	 * Note, can fail if the string is not a valid number.
	 */
	public static int strToInt(String s)
	{
		// Non-numeric text such as "1.5" makes Integer.valueOf throw NumberFormatException.
		return Integer.valueOf(s).intValue();
	}
	
	/**
	 * Given a string version (in the format true or false, note the case)
	 * of a boolean value, return the boolean value.  This returns false
	 * when the string value is anything but true.
	 */
	public static boolean strToBool(String s)
	{
		// Boolean.valueOf ignores case, so "TRUE" also gives true, while null or "yes" give false.
		return Boolean.valueOf(s).booleanValue();
	}

	/**
	 * Similar to strToInt, but creates a float value instead.
	 */	
	public static float strToFloat(String s)
	{
		return Float.valueOf(s).floatValue();
	}

	/**
	 * Converts an angle in radians to degrees.
	 */	
	public static float radToDegree(float rad)
	{
		// The factor is 180/π, so π radians gives about 180.
		return rad*57.29578f;
	}
	
	/**
	 * Converts an angle in degrees to radians.
	 */
	public static float degreeToRad(float degree)
	{
		float r;
		r = (float) (degree*Math.PI);
		// Multiplies by π and then divides by 180, so 90 becomes about 1.5708.
		return (r/180);
	}
	
	/**
	 * Escapes a string for use inside a single-quoted JavaScript literal.
	 */
	private static String escapeJs(String s)
	{
		if(s == null) return null;
		StringBuffer sb = new StringBuffer();
		for(int i=0;i<s.length();i++)
		{
			char c = s.charAt(i);
			// Backslashes, single quotes and line breaks are escaped so the text cannot close the
			// quoted literal early; for example, it's becomes it\'s.
			switch(c)
			{
				case '\\': sb.append("\\\\"); break;
				case '\'': sb.append("\\'"); break;
				case '\n': sb.append("\\n"); break;
				case '\r': sb.append("\\r"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}
	
	/**
	 * Pops up a message box as an alert on the client's machine.
	 */
	public static void alert(String s)
	{
		// Script errors and a null HostPage are both swallowed, so outside a browser the call does
		// nothing.
		try	{ DaldeTix.HostPage.eval("alert('" + escapeJs(s) + "');"); }
		catch(Exception e) 	{}
	}

	/**
	 * Updates the title with a new title text.
	 */
	public static void title(String s)
	{
		try	{ DaldeTix.HostPage.eval("document.title='"+escapeJs(s)+"'");	}
		catch(Exception e)	{}
	}
	
	/**
	 * Changes the status message if the Java is running on a browser
	 */
	public static void status(String s)
	{
		try	{ DaldeTix.HostPage.eval("self.status='" + escapeJs(s) +"';"); }
		catch(Exception e) {}
	}
	
	public static String getQueryValue(String value, String key)
	{
		// The key must occur in the string; the slice runs from its first occurrence up to the
		// next '&' or the end.
		int start = value.indexOf(key), end = value.indexOf("&", start);
		value = value.substring(start, end == -1 ? value.length() : end);
		
		StringTokenizer st = new StringTokenizer(value, "=");
		st.nextToken();
		// With "a=1&b=2" and key "b", the slice is "b=2", the first token is the key, and "2" is
		// returned.
		return st.nextToken();
	}

	/**
	 * Given an absolute path, provide the relative path for it based on
	 * the documentBase.  The localPath must point to a file in the file system.
	 */
	public static String getRelativeLocalPath(URL documentBase, String localPath)
	{
		try {
			String relPath = "";
			String localFilePath = "";

			// The local path should be a file
			if(localPath.indexOf("file:/") == 0)
				localFilePath = localPath;
			else
				localFilePath = "file:/" + localPath;

			URL filePath = new URL(localFilePath.substring(0, localFilePath.lastIndexOf("\\")+1));

			// Both URLs are split on ':', '\' and '/' so they can be compared segment by segment.
			StringTokenizer sTokens = new StringTokenizer(documentBase.toString(), ":\\/");
			StringTokenizer eTokens = new StringTokenizer(filePath.toString(), ":\\/");

			while(sTokens.hasMoreTokens())
			{
				String s = sTokens.nextToken();
				String e = eTokens.hasMoreTokens() ? eTokens.nextToken() : null;

				// Found the point of divergence in the two paths.
				if(!s.equals(e) && sTokens.countTokens() >= eTokens.countTokens())
				{
					// At the first differing segment, one "../" is added for it and one more for
					// each remaining base segment, so two remaining segments give three, followed
					// by the file's differing segment.
					String rel = relPath + "../";

					// Count how many parent paths to follow
					while(sTokens.hasMoreTokens())
					{
						rel += "../";
						sTokens.nextToken();
					}
					relPath = rel + (e == null ? "" : e + "/");
					break;
				}
			}

			// Add remaining absolute path of the file path
			while(eTokens.hasMoreTokens())
			{
				String s = eTokens.nextToken();
				relPath += s + "/";
			}

			return relPath + localFilePath.substring(localFilePath.lastIndexOf("\\")+1);
		} catch (Exception e) {
			// Any failure while building the path yields an empty string.
			return "";
		}
	}	

}
//END OF CLASS
