// Stand-in for fm.websync.UnsubscribeFailureArgs.
package fm.websync;

public class UnsubscribeFailureArgs extends BaseFailureArgs {
}
