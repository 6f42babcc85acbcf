// Stand-in for fm.Global: type helpers.
package fm;

public class Global {

	/** The value as the type, or null when it is not of the type. */
	public static <T> T tryCast(Object value, Class<T> type) {
		return type.isInstance(value) ? type.cast(value) : null;
	}
}
