package com.quamera.ccilsale;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.DetailedState;
import android.net.NetworkInfo.State;
import android.os.Looper;
import android.widget.TextView;

import com.quamera.ccilsale.app.JsonParser;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

// The app as a device runs it against the club server stand-in that ClubServerListener starts
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest {

    static final String MOBILE_URL = "http://clubapp.example/mobile/index.php/add_details/";

    private final PausedExecutorService background = new PausedExecutorService();

    @Before
    public void connect() {
        ShadowPausedAsyncTask.overrideExecutor(background);
        network(true);
    }

    Context context() {
        return RuntimeEnvironment.getApplication();
    }

    // the WIFI and MOBILE networks as a device reports them, WIFI connected or not, MOBILE not
    void network(boolean connected) {
        ShadowConnectivityManager connectivity = shadowOf((ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE));
        String[] names = {"MOBILE", "WIFI"};
        for (int type = ConnectivityManager.TYPE_MOBILE; type <= ConnectivityManager.TYPE_WIFI; type++) {
            boolean up = connected && type == ConnectivityManager.TYPE_WIFI;
            NetworkInfo info = ShadowNetworkInfo.newInstance(up ? DetailedState.CONNECTED : DetailedState.DISCONNECTED,
                    type, 0, true, up ? State.CONNECTED : State.DISCONNECTED);
            ReflectionHelpers.setField(info, "mTypeName", names[type]);
            connectivity.setNetworkInfo(type, info);
        }
    }

    // what the sign-in stores
    void signIn(int userId, int userType) {
        context().getSharedPreferences("CCILSalePref", Context.MODE_PRIVATE).edit()
                .putInt("userid", userId).putInt("usertype", userType).commit();
    }

    // runs the AsyncTasks and what they post until nothing is left
    void settle() {
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        } while (background.runAll() > 0);
    }

    <T extends Activity> T start(Class<T> screen, String id) {
        Intent intent = new Intent(context(), screen).putExtra("id", id);
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        settle();
        return activity;
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    // the screen that the given one started next, with its "id" extra
    static String opened(Activity screen, Class<?> next) {
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(next.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra("id");
    }

    static JSONObject post(String url, String[] keys, String... values) {
        return new JsonParser(keys, values).getJSONFromUrl(url);
    }

    // a member added by the user, as Add_new posts it
    static String addMember(int userId, String name, String mobile) {
        String[] keys = {"mem_name", "mobile", "userid", "agreement", "venue", "cat", "price", "dob", "mother"};
        return post("http://sales.example/clubapp/index.php/add_details", keys,
                name, mobile, String.valueOf(userId), "AG-" + mobile, "2", "3", "120000", "1990-05-17", "Mary").optString("id");
    }

    // a call of the club server about member id by the user, as the member screens make it
    static JSONObject memberCall(String call, String id, int userId) {
        return post(MOBILE_URL + call + "/", new String[] {"wid", "uid"}, id, String.valueOf(userId));
    }

    // the user opens the member and marks the welcome call done
    static void callDone(int userId, String id) {
        memberCall("getMemberDetails", id, userId);
        memberCall("updateStatus", id, userId);
    }
}
