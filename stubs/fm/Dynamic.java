// Stand-in for fm.Dynamic: the dynamic values that conferences, clients and args carry, and
// their extensions.
package fm;

import java.util.HashMap;

public class Dynamic {

	private HashMap<String, Object> _dynamicProperties;
	private final HashMap<String, Object> _extensions = new HashMap<>();

	public HashMap<String, Object> getDynamicProperties() {
		return _dynamicProperties;
	}

	public void setDynamicProperties(HashMap<String, Object> value) {
		_dynamicProperties = value;
	}

	public Object getDynamicValue(String key) {
		return _dynamicProperties == null ? null : _dynamicProperties.get(key);
	}

	public void setDynamicValue(String key, Object value) {
		if (_dynamicProperties == null) {
			_dynamicProperties = new HashMap<>();
		}
		_dynamicProperties.put(key, value);
	}

	public void unsetDynamicValue(String key) {
		if (_dynamicProperties != null) {
			_dynamicProperties.remove(key);
		}
	}

	public void copyExtensions(Dynamic other) {
		_extensions.putAll(other._extensions);
	}
}
