// Stand-in for fm.websync.NotifyFailureArgs.
package fm.websync;

public class NotifyFailureArgs extends BaseFailureArgs {
}
