/* Stand-in for the installer's OiixInstantiateString (the installer can't be had here). */
package oracle.sysman.oii.oiix;

public class OiixInstantiateString {

    // puts each value in place of its placeholder
    public static String processString(String text, String[] placeholders, String[] values) {
        for (int i = 0; i < placeholders.length; i++)
            text = text.replace(placeholders[i], values[i]);
        return text;
    }
}
