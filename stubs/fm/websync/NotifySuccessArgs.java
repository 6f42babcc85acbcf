// Stand-in for fm.websync.NotifySuccessArgs.
package fm.websync;

public class NotifySuccessArgs extends BaseSuccessArgs {
}
