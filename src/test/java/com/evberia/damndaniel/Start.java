/*
 * Finds the launcher activity through the package manager, as the system does, so callers get
 * whatever activity the manifest marks. MainActivityTest uses launch for its setup, and start
 * renders the resulting decor view with native graphics at its laid-out size.
 */
package com.evberia.damndaniel;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start of the app on the Robolectric host, in place of a phone: it builds the manifest's
 * launcher activity through its lifecycle, as the launcher would, and writes what the screen
 * shows to target/screen.png. Run by `mvn test -Dtest=Start`; not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	/** Resolves the launcher activity from the manifest and takes it to the resumed state. */
	static ActivityController<? extends Activity> launch() throws ClassNotFoundException {
		// Limiting the intent to this package keeps launchers of other installed apps out.
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		// With no launcher activity in the manifest, resolveActivity gives null and this line
		// throws.
		String name = RuntimeEnvironment.getApplication().getPackageManager()
				.resolveActivity(intent, 0).activityInfo.name;
		Class<? extends Activity> launcher = Class.forName(name).asSubclass(Activity.class);
		// setup takes the activity through create, start, post-create and resume and makes it
		// visible.
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(launcher, intent).setup();
		// Runs work posted to the main looper during startup, so it is done before a caller
		// inspects the activity.
		shadowOf(Looper.getMainLooper()).idle();
		return controller;
	}

	@Test
	public void start() throws Exception {
		View screen = launch().get().getWindow().getDecorView();
		// The bitmap takes the decor view's laid-out size; a zero width or height makes
		// createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		// The path is relative to the working directory, and the folder must already exist or the
		// stream throws.
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			// PNG is lossless, so the quality value of 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
