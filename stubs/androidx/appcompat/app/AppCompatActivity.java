package androidx.appcompat.app;

import android.app.Activity;

/**
 * Stand-in for AppCompat's AppCompatActivity, which is not served here: the platform Activity,
 * with a platform theme.
 */
public class AppCompatActivity extends Activity {
}
