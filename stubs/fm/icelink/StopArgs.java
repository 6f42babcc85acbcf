// Stand-in for fm.icelink.StopArgs.
package fm.icelink;

public class StopArgs extends BaseSignalProviderArgs<StopSuccessArgs, StopCompleteArgs> {
}
