// Stand-in for fm.icelink.StartCompleteArgs.
package fm.icelink;

public class StartCompleteArgs extends BaseSignalProviderOutputArgs {
}
