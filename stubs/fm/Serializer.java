// Stand-in for fm.Serializer: JSON strings, handed on to Gson.
package fm;

import com.google.gson.Gson;

public class Serializer {

	private static final Gson _gson = new Gson();

	public static String serializeString(String value) {
		return _gson.toJson(value);
	}

	public static String deserializeString(String json) {
		return _gson.fromJson(json, String.class);
	}
}
