// Stand-in for fm.icelink.StartSuccessArgs.
package fm.icelink;

public class StartSuccessArgs extends BaseSignalProviderOutputArgs {
}
