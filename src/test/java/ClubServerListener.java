import org.junit.runner.Description;
import org.junit.runner.Result;
import org.junit.runner.notification.RunListener;

// Starts the club server stand-in once for the whole test run, and stops it at the end
public class ClubServerListener extends RunListener {

    private final ClubServer server = new ClubServer();

    @Override
    public void testRunStarted(Description description) throws Exception {
        server.start();
    }

    @Override
    public void testRunFinished(Result result) {
        server.stop();
    }
}
