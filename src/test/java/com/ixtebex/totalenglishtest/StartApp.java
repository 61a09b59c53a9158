/*
 * Launches the app the way a home screen would. It builds a MAIN/LAUNCHER intent for the package
 * and asks the package manager which activity answers it. It then starts that activity by
 * reflection and prints each main-menu row, adding the description when it is visible. It asserts
 * nothing; it only prints.
 */
package com.ixtebex.totalenglishtest;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start on this machine, where Robolectric is Android's host: like a launcher, it
 * resolves the manifest's MAIN/LAUNCHER activity, starts it and prints the rows of the main
 * screen. Not part of the test run; the README names the command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Test
	@SuppressWarnings("unchecked")
	public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// setPackage limits resolution to this app's own manifest entries.
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
		ResolveInfo info = context.getPackageManager().resolveActivity(launch, 0);
		System.out.println("Launcher activity: " + info.activityInfo.name);
		// Reflection loads whatever class the manifest names, rather than a class fixed in code.
		// The unchecked cast assumes it is an Activity.
		Class<? extends Activity> main = (Class<? extends Activity>) Class.forName(info.activityInfo.name);
		// setClassName makes the intent name the resolved activity explicitly, as a launcher's
		// intent would.
		Activity activity = Robolectric.buildActivity(main, launch.setClassName(context, info.activityInfo.name)).setup().get();
		ListView lstList = activity.findViewById(R.id.lstList);
		for (int i = 0; i < lstList.getCount(); i++) {
			View row = lstList.getAdapter().getView(i, null, lstList);
			TextView desc = row.findViewById(R.id.bottomtext);
			String text = ((TextView) row.findViewById(R.id.toptext)).getText().toString();
			// Rows whose description is hidden, such as headers and plain entries, print their top
			// text alone.
			System.out.println(desc.getVisibility() == View.VISIBLE ? text + " - " + desc.getText() : text);
		}
	}
}
