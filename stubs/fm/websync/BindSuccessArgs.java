// Stand-in for fm.websync.BindSuccessArgs.
package fm.websync;

public class BindSuccessArgs extends BaseSuccessArgs {
}
