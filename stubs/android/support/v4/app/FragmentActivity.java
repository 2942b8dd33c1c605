// Stand-in for the Android Support Library's FragmentActivity: an Activity whose support fragment
// manager hands on to the platform's.
package android.support.v4.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
    public FragmentManager getSupportFragmentManager() {
        // Wraps the platform manager, unlike the library's own.
        return new FragmentManager(getFragmentManager());
    }
}
