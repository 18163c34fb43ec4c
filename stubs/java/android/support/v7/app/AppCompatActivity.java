// Stand-in for the support library's AppCompatActivity: the AndroidX AppCompatActivity under the old name.
package android.support.v7.app;

public class AppCompatActivity extends androidx.appcompat.app.AppCompatActivity {
}
