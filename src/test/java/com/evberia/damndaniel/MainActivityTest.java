/*
 * Checks the launcher activity under Robolectric: grid contents, sound playback, the interstitial
 * on the third tap, long-press saving of ringtones, the Instagram button and player cleanup on
 * leaving. Before each test, launch clears the recorded hits and the ad count, gives every media
 * source a playable duration, registers the Media provider and starts the app through
 * Start.launch. Analytics hits are captured by the SentHits shadow, and helpers filter them by
 * category, tap cells and read system settings. Expected values come from a separate Bestanden
 * instance, so the tests follow its order and length.
 */
package com.evberia.damndaniel;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.widget.GridView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.Tracker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowMediaPlayer.State.END;

/**
 * SentHits applies to every test, and instrumentedPackages lets Robolectric shadow the analytics
 * library's classes, which it does not instrument by default.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MainActivityTest.SentHits.class, instrumentedPackages = "com.google.android.gms.analytics")
public class MainActivityTest {

	/** Records each hit the tracker sends, with the screen name it carries. */
	@Implements(Tracker.class)
	public static class SentHits {
		/**
		 * Static, so it is shared by all trackers and must be cleared before each test.
		 */
		static final List<Map<String, String>> hits = new ArrayList<>();
		@RealObject Tracker tracker;

		@Implementation
		public void send(Map<String, String> hit) {
			// The hit is copied and tagged with the tracker's own &cd value, so each record holds
			// the screen name the tracker had when the hit went out.
			Map<String, String> sent = new HashMap<>(hit);
			sent.put("&cd", tracker.get("&cd"));
			hits.add(sent);
		}
	}

	/** An interstitial that has loaded, counting how often it is shown. */
	@Implements(InterstitialAd.class)
	public static class LoadedAd {
		/**
		 * Static and reset in launch, because the shadow instance is not reachable from the test.
		 */
		static int shown;

		@Implementation
		public boolean isLoaded() {
			// Reporting loaded makes the activity take its show path whenever it checks.
			return true;
		}

		@Implementation
		public void show() {
			shown++;
		}
	}

	/** The device's media store: keeps one row a path, finds a row by path and answers its MIME type. */
	public static class Media extends ContentProvider {
		/**
		 * The row at index i answers to id i + 1.
		 */
		final List<ContentValues> rows = new ArrayList<>();

		@Override public boolean onCreate() { return true; }

		/**
		 * Matches on the DATA column, the file path, and gives -1 when no row has it.
		 */
		int indexOf(Object path) {
			for (int i = 0; i < rows.size(); i++) {
				if (rows.get(i).get(MediaStore.MediaColumns.DATA).equals(path)) return i;
			}
			return -1;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
			// The first selection argument is taken as the path, and a found row yields one value,
			// its id, so an unknown path gives an empty cursor.
			MatrixCursor found = new MatrixCursor(projection);
			int row = indexOf(selectionArgs[0]);
			if (row >= 0) found.addRow(new Object[]{row + 1});
			return found;
		}

		/**
		 * Update and delete change nothing and report zero rows.
		 */
		@Override public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) { return 0; }
		@Override public int delete(Uri uri, String selection, String[] selectionArgs) { return 0; }

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			// A path already stored is refused with null and the old row kept, which the resave
			// test relies on.
			if (indexOf(values.get(MediaStore.MediaColumns.DATA)) >= 0) return null;
			rows.add(values);
			// The new id is the row count: the first insert gets /1, the second /2.
			return ContentUris.withAppendedId(uri, rows.size());
		}

		@Override
		public String getType(Uri uri) {
			// The id is turned back into an index, so id 1 reads the MIME type of row 0.
			return rows.get((int) ContentUris.parseId(uri) - 1).getAsString(MediaStore.MediaColumns.MIME_TYPE);
		}
	}

	final Bestanden bestand = new Bestanden();
	ActivityController<? extends android.app.Activity> controller;
	MainActivity activity;
	GridView grid;
	Media media;

	@Before
	public void launch() throws Exception {
		SentHits.hits.clear();
		LoadedAd.shown = 0;
		// Every source reports a 1000 ms duration and no preparation delay, so players prepare and
		// can play.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		// The authority "media" is the one MediaStore URIs use, so the activity's inserts and
		// queries land here.
		media = Robolectric.setupContentProvider(Media.class, "media");
		controller = Start.launch();
		activity = (MainActivity) controller.get();
		grid = activity.findViewById(R.id.grid);
	}

	/**
	 * Keeps the action (&ea) of each hit whose category (&ec) matches, in send order.
	 */
	List<String> events(String category) {
		List<String> actions = new ArrayList<>();
		for (Map<String, String> hit : SentHits.hits) {
			if (category.equals(hit.get("&ec"))) actions.add(hit.get("&ea"));
		}
		return actions;
	}

	void tap(int position) {
		// The position doubles as the id, and getChildAt matches the position only while the first
		// visible item is position 0.
		grid.performItemClick(grid.getChildAt(position), position, position);
	}

	String setting(String name) {
		// Gives null for a setting never written, which the "other" test relies on.
		return Settings.System.getString(activity.getContentResolver(), name);
	}

	@Test
	public void startShowsEveryNameInOrderAndSendsScreenView() {
		assertEquals(107, grid.getCount());
		for (int i = 0; i < grid.getCount(); i++) {
			// Calling getView with a null view builds a fresh cell, so positions beyond the
			// laid-out children are checked as well.
			assertEquals(bestand.naam[i], ((TextView) grid.getAdapter().getView(i, null, grid)).getText().toString());
		}
		assertEquals("Damn Daniel", ((TextView) grid.getChildAt(0)).getText().toString());
		assertEquals("Yummy", grid.getAdapter().getItem(106));
		// The screen view is the first hit because launch clears the list just before starting the
		// activity.
		assertEquals("screenview", SentHits.hits.get(0).get("&t"));
		assertEquals("MainActivity Instant", SentHits.hits.get(0).get("&cd"));
	}

	@Test
	public void tapPlaysThatSoundAndReleasesThePrevious() {
		tap(3);
		MediaPlayer first = activity.mPlayer;
		assertEquals(bestand.geluid[3], shadowOf(first).getSourceResId());
		assertTrue(first.isPlaying());
		tap(5);
		// END means the first player was released before the second was made.
		assertEquals(END, shadowOf(first).getState());
		assertEquals(bestand.geluid[5], shadowOf(activity.mPlayer).getSourceResId());
		assertTrue(activity.mPlayer.isPlaying());
		assertEquals(bestand.naam[5], activity.name);
		// Play Sound events carry the tapped names in tap order.
		assertEquals(List.of(bestand.naam[3], bestand.naam[5]), events("Play Sound"));
	}

	@Test
	@Config(shadows = LoadedAd.class, instrumentedPackages = "com.google.android.gms.ads")
	public void loadedInterstitialShowsOnceOnTheThirdTap() {
		tap(0);
		tap(1);
		// Two taps show nothing; the third shows once and the fourth not again.
		assertEquals(0, LoadedAd.shown);
		tap(2);
		tap(3);
		assertEquals(1, LoadedAd.shown);
		assertEquals(List.of("Show Ads"), events("Show Ads"));
	}

	@Test
	public void longPressChoiceSavesTheSoundAsThatDefault() throws Exception {
		// Index-aligned: each menu title goes with its toast word and its settings key.
		String[] titles = {"Ringtone", "Notification", "Alarm"};
		String[] toasts = {"ringtone", "notification", "Alarm"};
		String[] settings = {Settings.System.RINGTONE, Settings.System.NOTIFICATION_SOUND, Settings.System.ALARM_ALERT};
		for (int choice = 0; choice < 3; choice++) {
			// Positions 4, 5 and 6 save three different sounds, so each choice adds one new
			// provider row.
			int position = choice + 4;
			grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(position), position, position);
			PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
			assertEquals(3, popup.getMenu().size());
			assertEquals(titles[choice], popup.getMenu().getItem(choice).getTitle());
			shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(choice));

			// The saved file is named by the raw resource id with an .mp3 ending.
			File saved = new File(Environment.getExternalStorageDirectory(), "BestVSounds/Audio/" + bestand.geluid[position] + ".mp3");
			byte[] sound = activity.getResources().openRawResource(bestand.geluid[position]).readAllBytes();
			assertArrayEquals(sound, Files.readAllBytes(saved.toPath()));
			assertEquals(saved.getAbsolutePath(), media.rows.get(choice).getAsString(MediaStore.MediaColumns.DATA));
			// The setting points at the new row's id: choice 0 ends in /1, choice 2 in /3.
			assertTrue(setting(settings[choice]).endsWith("/" + (choice + 1)));
			assertEquals(bestand.naam[position] + " set as " + toasts[choice], ShadowToast.getTextOfLatestToast());
			// The category is "Set as" followed by two spaces and the title, and must match
			// exactly.
			assertEquals(List.of(bestand.naam[position]), events("Set as  " + titles[choice]));
		}
	}

	@Test
	public void saveasRingFailsWhenUnwritableOtherTypesChangeNoDefaultAndSavingAgainKeepsTheEntry() throws Exception {
		File folder = new File(Environment.getExternalStorageDirectory(), "BestVSounds");
		// A plain file named BestVSounds blocks creating the folder, so saving fails before any
		// row is inserted.
		assertTrue(folder.createNewFile());
		assertFalse(activity.saveasRing(bestand.geluid[0], "ringtone"));
		assertTrue(media.rows.isEmpty());

		assertTrue(folder.delete());
		// The type "other" still writes the file and a row, but sets none of the three defaults.
		assertTrue(activity.saveasRing(bestand.geluid[0], "other"));
		assertTrue(new File(folder, "Audio/" + bestand.geluid[0] + ".mp3").isFile());
		assertEquals(1, media.rows.size());
		assertNull(setting(Settings.System.RINGTONE));
		assertNull(setting(Settings.System.NOTIFICATION_SOUND));
		assertNull(setting(Settings.System.ALARM_ALERT));

		// Saving the same sound again is refused by insert, yet the ringtone still ends in /1, so
		// the activity must find the existing row through query.
		assertTrue(activity.saveasRing(bestand.geluid[0], "ringtone"));
		assertEquals(1, media.rows.size());
		assertTrue(setting(Settings.System.RINGTONE).endsWith("/1"));
	}

	@Test
	public void floatingButtonOpensInstagramAppElseTheWeb() {
		// With this set, startActivity throws for an intent nothing resolves, so the first click
		// must fall back to the web intent.
		shadowOf(activity.getApplication()).checkActivities(true);
		Intent app = new Intent(Intent.ACTION_VIEW, Uri.parse("http://instagram.com/_u/example.account"))
				.setPackage("com.instagram.android");
		Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://instagram.com/example.account"));
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, new ResolveInfo());
		activity.findViewById(R.id.fab).performClick();
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(web.getData(), started.getData());
		// The web intent carries no package, unlike the app intent.
		assertNull(started.getPackage());

		// Once the app intent resolves, the same click opens it in the Instagram package.
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(app, new ResolveInfo());
		activity.findViewById(R.id.fab).performClick();
		started = shadowOf(activity).getNextStartedActivity();
		assertEquals(app.getData(), started.getData());
		assertEquals("com.instagram.android", started.getPackage());
		// Each click sends one OpenInsta event under the category "Floatin Button".
		assertEquals(List.of("OpenInsta", "OpenInsta"), events("Floatin Button"));
	}

	@Test
	public void leavingTheScreenStopsAndReleasesThePlayer() {
		tap(2);
		// Pause then stop must leave the player from the tap released.
		controller.pause().stop();
		assertEquals(END, shadowOf(activity.mPlayer).getState());
	}
}
