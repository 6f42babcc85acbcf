// Stand-in for fm.Guid: a GUID made from and printed as its string form, backed by java.util.UUID.
package fm;

import java.util.UUID;

public class Guid {

	private final UUID _value;

	public Guid(String value) {
		_value = UUID.fromString(value);
	}

	public static Guid newGuid() {
		return new Guid(UUID.randomUUID().toString());
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof Guid && ((Guid) other)._value.equals(_value);
	}

	@Override
	public int hashCode() {
		return _value.hashCode();
	}

	@Override
	public String toString() {
		return _value.toString();
	}
}
