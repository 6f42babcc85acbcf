// Stand-in for fm.websync.UnbindSuccessArgs.
package fm.websync;

public class UnbindSuccessArgs extends BaseSuccessArgs {
}
