import android.app.Activity;

import com.garviren.tencenttrtc.RYTrtc;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSettings;

/**
 * The host's part: builds an Activity and its window, creates RYTrtc on it and reads the file that
 * -Dcalls names, one JS call a line, `name {json arguments}`. Each call goes to jsmethod_name as
 * the uzmap host sends it, and each reply and event is printed as `name: {json}` or
 * `name error: {json}`.
 */
@RunWith(RobolectricTestRunner.class)
public class RYTrtcExample {

    @Test
    public void run() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The user has allowed the overlay in the system settings, as screen sharing needs.
        ShadowSettings.setCanDrawOverlays(true);
        RYTrtc module = new RYTrtc(new UZWebView(activity));
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
            if (line.isBlank()) {
                continue;
            }
            String[] call = line.trim().split(" ", 2);
            JSONObject args = new JSONObject(call.length > 1 ? call[1] : "{}");
            UZModuleContext moduleContext = new UZModuleContext(activity, args,
                    (json, error) -> System.out.println(call[0] + (error ? " error: " : ": ") + json));
            RYTrtc.class.getMethod("jsmethod_" + call[0], UZModuleContext.class).invoke(module, moduleContext);
        }
    }
}
