// Stand-in for fm.StringExtensions: string helpers with {0}-style format slots.
package fm;

public class StringExtensions {

	public static String format(String format, Object... args) {
		for (int i = 0; i < args.length; i++) {
			format = format.replace("{" + i + "}", String.valueOf(args[i]));
		}
		return format;
	}

	public static String concat(String... values) {
		return String.join("", values);
	}

	public static boolean isNullOrEmpty(String s) {
		return s == null || s.isEmpty();
	}
}
