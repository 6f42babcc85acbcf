// Stand-in for fm.AsyncException: rethrows an exception on a thread of its own.
package fm;

public class AsyncException {

	public static void asyncThrow(Exception exception, String source) {
		new Thread(() -> {
			throw new RuntimeException(source, exception);
		}).start();
	}
}
