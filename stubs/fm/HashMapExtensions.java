// Stand-in for fm.HashMapExtensions: the map's indexer, that is the map itself.
package fm;

import java.util.HashMap;

public class HashMapExtensions {

	public static <K, V> HashMap<K, V> getItem(HashMap<K, V> map) {
		return map;
	}
}
