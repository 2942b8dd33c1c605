// Stand-in for the Android Support Library's Fragment: the platform's android.app.Fragment does the work.
package android.support.v4.app;

/**
 * Unlike the library's, extends the platform Fragment.
 */
public class Fragment extends android.app.Fragment {
}
