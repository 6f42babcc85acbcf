// Stand-in for fm.ParseAssistant: parses values from their string form.
package fm;

public class ParseAssistant {

	public static Guid parseGuid(String s) {
		return new Guid(s);
	}
}
