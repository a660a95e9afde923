/*
 * Turns a slash-separated class file path into a dotted class name, for example a/b/C.class into
 * a.b.C.
 */
package daldetix;

public class PropRoom	{
    public static boolean useModelCache = false;

    static String getClassPath(String prop)	{
    	String path = prop.replace('/','.');
    	if (path.endsWith(".class") ) {
    	    return path.substring(0,path.lastIndexOf("."));
    	} else {
    	    return path;
    	}
    }
}
