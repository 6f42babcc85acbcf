// Stand-in for fm.websync.BaseSuccessArgs.
package fm.websync;

public class BaseSuccessArgs extends BaseOutputArgs {
}
