/* Stand-in for the string helper of the push package, whose other classes fail the JVM's
   verifier (see README): blank means null, empty or only whitespace. */
package anet.channel.util;

public class StringUtils {

    public static boolean isBlank(String str) {
        if (str == null) {
            return true;
        }
        for (int i = 0; i < str.length(); i++) {
            if (!Character.isWhitespace(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static boolean isNotBlank(String str) {
        return !isBlank(str);
    }
}
