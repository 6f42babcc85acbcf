// Stand-in for fm.websync.SubscribeFailureArgs.
package fm.websync;

public class SubscribeFailureArgs extends BaseFailureArgs {

	/** The stand-in never reconnects, so no subscribe is a resubscribe. */
	public boolean getIsResubscribe() {
		return false;
	}
}
