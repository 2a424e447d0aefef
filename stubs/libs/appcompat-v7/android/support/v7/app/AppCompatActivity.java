/*
 * Stand-in for the old support library's appcompat-v7 (not served), which Grantor's
 * PermissionActivity is built on: its AppCompatActivity is AndroidX's, under the old name.
 */
package android.support.v7.app;

public class AppCompatActivity extends androidx.appcompat.app.AppCompatActivity {
}
