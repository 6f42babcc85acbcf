// Stand-in for fm.NullableGuid: a Guid that may be absent.
package fm;

public class NullableGuid {

	private final Guid _value;

	public NullableGuid(Guid value) {
		_value = value;
	}

	public boolean getHasValue() {
		return _value != null;
	}

	@Override
	public String toString() {
		return String.valueOf(_value);
	}
}
