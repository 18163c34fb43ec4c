// Stand-in for the obfuscated support Fragment (android.support.v4.b.j).
package android.support.v4.b;

import android.support.v4.app.Fragment;

public class j extends Fragment {
}
