// Stand-in for Firebase Remote Config (firebase-config is not served here).
// There is no Remote Config server: a fetch reads the server's values, a JSON object of keys and
// values, from the file named by the system property "firebase.remoteconfig.file"; with none, the
// fetch task fails. A value that is not a string is kept as its JSON text.
package com.google.firebase.remoteconfig;

import android.app.ActivityThread;
import android.app.Application;
import android.content.res.XmlResourceParser;
import android.os.SystemClock;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class FirebaseRemoteConfig {
    public static final String FILE_PROPERTY = "firebase.remoteconfig.file";
    private static FirebaseRemoteConfig instance;

    private final Application application = ActivityThread.currentApplication();
    private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();
    private final Map<String, String> defaults = new HashMap<>();
    /**
     * Held in memory only, so each new instance starts with nothing activated; Firebase keeps
     * activated values on disk across restarts.
     */
    private Map<String, String> active = new HashMap<>();
    private Map<String, String> fetched;
    private long lastFetchMillis;

    private FirebaseRemoteConfig() {
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        // One instance for each run of the app, as in an app's process.
        if (instance == null || instance.application != ActivityThread.currentApplication()) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public void setConfigSettings(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
    }

    public FirebaseRemoteConfigInfo getInfo() {
        return new FirebaseRemoteConfigInfo(settings);
    }

    /** Reads a defaultsMap XML resource: entry elements, each with a key and a value. */
    public void setDefaults(int resourceId) {
        XmlResourceParser parser = application.getResources().getXml(resourceId);
        try {
            String key = null;
            String tag = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                } else if (event == XmlPullParser.END_TAG) {
                    tag = null;
                } else if (event == XmlPullParser.TEXT && "key".equals(tag)) {
                    key = parser.getText();
                } else if (event == XmlPullParser.TEXT && "value".equals(tag)) {
                    defaults.put(key, parser.getText());
                }
            }
        } catch (Exception e) {
            throw new RuntimeException("cannot read the Remote Config defaults", e);
        } finally {
            parser.close();
        }
    }

    /** A fetch younger than cacheExpirationSeconds is answered from the last one. */
    public Task<Void> fetch(long cacheExpirationSeconds) {
        long now = SystemClock.elapsedRealtime();
        if (fetched != null && now - lastFetchMillis < cacheExpirationSeconds * 1000) {
            // Returned already complete; Firebase's fetch task completes later, after the network
            // call.
            return Tasks.forResult(null);
        }
        // Firebase also fails fetches it throttles, which never happens here.
        String file = System.getProperty(FILE_PROPERTY);
        if (file == null) {
            return Tasks.forException(new IllegalStateException(FILE_PROPERTY + " is not set"));
        }
        try {
            JSONObject values = new JSONObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
            Map<String, String> result = new HashMap<>();
            for (Iterator<String> keys = values.keys(); keys.hasNext(); ) {
                String key = keys.next();
                result.put(key, String.valueOf(values.get(key)));
            }
            fetched = result;
            lastFetchMillis = now;
            return Tasks.forResult(null);
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }

    /** Makes the last fetched values active; false when there were none not yet activated. */
    public boolean activateFetched() {
        if (fetched == null || fetched == active) {
            return false;
        }
        active = fetched;
        return true;
    }

    /** The activated value, else the default, else "". */
    public String getString(String key) {
        if (active.containsKey(key)) {
            return active.get(key);
        }
        return defaults.containsKey(key) ? defaults.get(key) : "";
    }
}
