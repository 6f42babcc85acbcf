// Stand-in for fm.SingleAction: a callback taking one argument.
package fm;

public interface SingleAction<T> {

	void invoke(T p);
}
