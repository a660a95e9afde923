/* Stand-in for the 3D web player's file (wildtangent.webdriver): a local file read a moment after it is asked for; anything not on this machine is never read. */
package wildtangent.webdriver;

import java.nio.charset.StandardCharsets;

public class WTFile extends WTObject {
    byte[] data = new byte[0];
    int pos;
    boolean ended;

    public byte[] readAll() { byte[] rest = java.util.Arrays.copyOfRange(data, pos, data.length); pos = data.length; return rest; }

    /** Reads count bytes as text, or all that is left when count is negative. */
    public String readString(int count) {
        int end = count < 0 ? data.length : Math.min(data.length, pos + count);
        String s = new String(data, pos, end - pos, StandardCharsets.ISO_8859_1);
        pos = end;
        return s;
    }

    /** Past the last line it gives null, and only then is the file at its end. */
    public String readLine() {
        if (ended = pos >= data.length) return null;
        int end = pos;
        while (end < data.length && data[end] != '\n') end++;
        String s = new String(data, pos, end - pos, StandardCharsets.ISO_8859_1);
        pos = Math.min(data.length, end + 1);
        return s.endsWith("\r") ? s.substring(0, s.length() - 1) : s;
    }

    public boolean eof() { return ended; }
}
