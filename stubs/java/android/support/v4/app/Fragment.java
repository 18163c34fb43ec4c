// Stand-in for the support Fragment: AndroidX's Fragment under the old name.
package android.support.v4.app;

public class Fragment extends androidx.fragment.app.Fragment {
}
