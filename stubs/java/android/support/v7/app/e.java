// Stand-in for the obfuscated support AppCompatActivity (android.support.v7.app.e): a(Toolbar) = setSupportActionBar.
package android.support.v7.app;

import androidx.appcompat.widget.Toolbar;

public class e extends AppCompatActivity {
	public void a(Toolbar toolbar) {
		setSupportActionBar(toolbar);
	}
}
