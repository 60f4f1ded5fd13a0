package android.support.v4.app;

import android.app.Activity;

/**
 * Stand-in for the old Android support library's FragmentActivity (served only from Google's
 * repository, not Maven Central): the platform Activity, which has fragments of its own.
 */
public class FragmentActivity extends Activity {
}
