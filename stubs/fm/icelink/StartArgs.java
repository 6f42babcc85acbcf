// Stand-in for fm.icelink.StartArgs.
package fm.icelink;

public class StartArgs extends BaseSignalProviderArgs<StartSuccessArgs, StartCompleteArgs> {
}
