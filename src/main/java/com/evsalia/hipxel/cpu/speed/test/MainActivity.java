/*
 * Start screen that lists the tests. Picking one either runs the item's own action or hands its
 * controller to SimpleTestActivity through a static setter and opens that screen. A static flag
 * set on launch makes the next onResume try to show an interstitial; any other resume only
 * preloads one. The native library is loaded when the class initializes.
 */
package com.evsalia.hipxel.cpu.speed.test;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.evsalia.hipxel.cpu.speed.performance.test.free.R;

import java.util.concurrent.atomic.AtomicBoolean;

public class MainActivity extends Activity {
	private InterstitialAdManager adManager;
	private static AtomicBoolean adPending = new AtomicBoolean(false);

	static {
		System.loadLibrary("CPUSpeedTest");
	}

	private void showPolicyDialog() {
		// There is only one entry, so index 0 is the only choice handled.
		final CharSequence[] items = {"Privacy Policy"};
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setItems(items, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int i) {
				if (i == 0) {
					openUrl("http://privacy.example/providers_interface/privacy_policy/?android_app_id=" + getPackageName());
				}
			}
		});
		builder.create().show();
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
		// load the AsyncTask class early
        try {
			// Any failure here is ignored and startup continues.
			Class.forName("android.os.AsyncTask");
        } catch(Throwable ignore) {

        }
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
						| WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        setContentView(R.layout.activity_main);
		adManager = new InterstitialAdManager(this, getAdUnitId());
		ListView testListView = (ListView)findViewById(R.id.main_list);
		TestTypeAdapter adapter = new TestTypeAdapter(this);
		testListView.setAdapter(adapter);
		testListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> listView, View view, int i, long l) {
				TestItem testItem = (TestItem)listView.getItemAtPosition(i);
				if (testItem.clickListener != null) {
					testItem.clickListener.onItemActivated(MainActivity.this, testItem);
					return;
				}
				// SimpleTestActivity reads these statics in onCreate and finishes at once if no
				// test was set, so they must be assigned before startActivity.
				SimpleTestActivity.setTest(testItem.controller, testItem.label);
				adPending.set(true);
				startActivity(new Intent(MainActivity.this, SimpleTestActivity.class));
			}
		});

		findViewById(R.id.buttonMore).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				showPolicyDialog();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// compareAndSet consumes the flag, so one launched test yields at most one showAd attempt
		// when this screen comes back.
		if (adPending.compareAndSet(true, false)) {
			adManager.showAd();
		} else {
			adManager.preloadAd();
		}
	}

	private void openUrl(String url) {
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	// subclasses supply the interstitial ad unit id
	protected String getAdUnitId() {
		throw null;
	}

}
