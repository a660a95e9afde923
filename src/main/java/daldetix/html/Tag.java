/*
 * Splits the text between '<' and '>' into a type name and attribute pairs, storing each pair in
 * this Hashtable under its lowercased name. A character state machine first rebuilds the text with
 * a newline before each new token, dropping spaces and quote marks. A StringTokenizer then splits
 * on those newlines and splits each piece at its first '='.
 */
package daldetix.html;

import java.util.Hashtable;
import java.util.StringTokenizer;

/**
 *  A parsed HTML tag: its type and its attribute values.
 */
public class Tag extends Hashtable {
    String innerText, type;
    /**
     * Starts in TEXT so the first characters form the type name.
     */
    private int state = TEXT;
    private static final int WHITESPACE = 0,
                             TEXT = 1,
                             INQUOTE = 2,
                             EQUALS = 3;
    private static final String SEPERATOR = "\n";
    
    /**
     *  Retrieves the value of an attribute.
     */
    public String getAttribute(String attrib) {
        // Names are stored lowercased, so the lookup ignores the case of attrib.
        return (String)get(attrib.toLowerCase());
    }

    /**
     *  Finds the type of the Tag and parses the Tag's attributes.
     */
    Tag(String tagText) {
        tagText = tagText.trim();
        char currentChar, quotetype = ' ';
        String currentText = "";

        for (int i = 0; i < tagText.length(); i++) {
            currentChar = tagText.charAt(i);

            switch (state) {
                case WHITESPACE:
                    switch (currentChar) {
                        case ' ':
                            continue;
                        case '\'':
                        case '\"':
                            quotetype = currentChar;
                            state = INQUOTE;
                            continue;
                        default:
                            // No separator goes before or after '=', so "a = b" is rebuilt as "a=b".
                            if (currentChar != '=' && !currentText.endsWith("="))
                                currentText += SEPERATOR;
                            currentText += currentChar;
                            state = TEXT;
                            continue;
                    }
                case TEXT:
                    currentText += currentChar;
                    switch (currentChar) {
                        case ' ':
                            currentText = currentText.substring(0, currentText.length() - 1);
                            state = WHITESPACE;
                            continue;
                        case '\'':
                        case '\"':
                            currentText = currentText.substring(0, currentText.length() - 1);
                            quotetype = currentChar;
                            state = INQUOTE;
                            continue;
                        default:
                            continue;
                    }
                // Quoted text is copied as is, spaces included: src="a b.gif" becomes src=a b.gif.
                case INQUOTE:
                    if (currentChar == quotetype)
                        state = TEXT;
                    else currentText += currentChar;
                    break;
            }
        }

        StringTokenizer attribs = new StringTokenizer(currentText, SEPERATOR);
        String s;
        // Text with no token, such as an empty tag, gives an empty type.
        type = attribs.hasMoreTokens()? attribs.nextToken().toLowerCase() : "";

        while (attribs.hasMoreTokens()) {
            s = attribs.nextToken();
            StringTokenizer pair = new StringTokenizer(s, "=");
            // An attribute with no '=' maps to "true", and a value keeps all after the first '=';
            // a repeated name keeps its last value.
            put(pair.nextToken().toLowerCase(), pair.hasMoreTokens()? s.substring(s.indexOf('=') + 1) : "true");
        }
    }
}
