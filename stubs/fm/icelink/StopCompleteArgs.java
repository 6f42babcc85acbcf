// Stand-in for fm.icelink.StopCompleteArgs.
package fm.icelink;

public class StopCompleteArgs extends BaseSignalProviderOutputArgs {
}
