// Stand-in for fm.websync.BindFailureArgs.
package fm.websync;

public class BindFailureArgs extends BaseFailureArgs {
}
