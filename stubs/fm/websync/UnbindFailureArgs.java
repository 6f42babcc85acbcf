// Stand-in for fm.websync.UnbindFailureArgs.
package fm.websync;

public class UnbindFailureArgs extends BaseFailureArgs {
}
