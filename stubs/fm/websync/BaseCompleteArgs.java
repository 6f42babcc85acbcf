// Stand-in for fm.websync.BaseCompleteArgs.
package fm.websync;

public class BaseCompleteArgs extends BaseOutputArgs {
}
