// Stand-in for fm.icelink.StopSuccessArgs.
package fm.icelink;

public class StopSuccessArgs extends BaseSignalProviderOutputArgs {
}
