package com.rensavan.godwallpaper;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.LetterWallpaper.AtoZLetterImages.R;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Recommended apps: loads the promoted-apps feed of the home screen, then shows one tab per uid
 * range (Paid 200-299, Ads 400-499, 100-200 and 300-399), each listing its apps.
 */
public class ScrollableTabsActivity1 extends AppCompatActivity {

	/** The feed's entries; appItems is the same list under the name two of the tabs read. */
	public static ArrayList<HashMap<String, String>> products = new ArrayList<HashMap<String, String>>();
	/**
	 * Points at the same list object, so filling products also fills appItems; reassigning either
	 * field breaks the link.
	 */
	public static ArrayList<HashMap<String, String>> appItems = products;
	/**
	 * Copied once when the class loads, so later changes to Activity_Home.imageBaseUrl are not
	 * seen here.
	 */
	public static String imageBaseUrl = Activity_Home.imageBaseUrl;

	/**
	 * Created with the activity and returned by getItem, so the pager reuses these instances
	 * instead of building new ones.
	 */
	private final Fragment[] tabs = { new PaidProductsFragment(), new AdsProductsFragment(),
			new UidRange100Fragment(), new UidRange300Fragment() };
	/**
	 * Must match tabs in order and count, since both are indexed by the same position.
	 */
	private final String[] titles = { "PAID", "ADS", "100", "300" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scrollable_tabs1);
		// Cleared first so that reopening the screen does not append a second copy of the feed to
		// the shared static list.
		products.clear();
		StringRequest request = new StringRequest(Activity_Home.productsUrl, new Response.Listener<String>() {
			@Override
			public void onResponse(String result) {
				try {
					JSONObject root = new JSONObject(result);
					// Any other success value leaves the list empty, yet the tabs are still shown.
					if (root.getInt("success") == 1) {
						JSONArray array = root.getJSONArray("products");
						for (int i = 0; i < array.length(); i++) {
							JSONObject product = array.getJSONObject(i);
							HashMap<String, String> item = new HashMap<String, String>();
							item.put("uid", product.getString("uid"));
							item.put("name", product.getString("name"));
							item.put("url", product.getString("url"));
							item.put("appname", product.getString("appname"));
							products.add(item);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Runs after a parse error too, so the tabs show whatever entries were added
				// before the error.
				showTabs();
			}
		}, new Response.ErrorListener() {
			// On a network error showTabs is never called, so no tabs appear.
			public void onErrorResponse(VolleyError error) { }
		});
		Volley.newRequestQueue(this).add(request);
	}

	/** The tabs are built once the list is filled, since each tab filters it when it is created. */
	private void showTabs() {
		ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
		viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				return tabs[position];
			}

			@Override
			public int getCount() {
				return tabs.length;
			}

			@Override
			public CharSequence getPageTitle(int position) {
				return titles[position];
			}
		});
		((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(viewPager);
	}
}
