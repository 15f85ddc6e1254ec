/*
 * Shows the sounds in a grid, plays one on each tap, and on a long press offers to install it as
 * the ringtone, notification or alarm sound. Both the tap and long-press handlers map the grid
 * position into the Bestanden arrays. The long press stores that position in p, which the popup
 * menu and saveasRing read later. Taps and menu choices are logged through the application's
 * analytics tracker, and an interstitial ad loaded in onCreate can appear on the third tap. A
 * floating button opens an Instagram profile.
 */
package com.evberia.damndaniel;

import android.content.ActivityNotFoundException;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class MainActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {
	/**
	 * Label of the most recently tapped sound, sent as the action of the "Play Sound" event.
	 */
	public String name;
	/**
	 * Grid position of the last long-pressed item. It must be set before the popup menu appears,
	 * because the menu handler and saveasRing index both arrays with it.
	 */
	public int p;
	/**
	 * actionname is set on long press. action is set by the chosen menu item, and it keeps its
	 * previous value (null at first) when no case matches.
	 */
	public String actionname,action;
	/**
	 * Counts every tap and is never reset. The ad check compares it with exactly 3, so the ad can
	 * appear only on the third tap, and only if it has loaded by then.
	 */
	public int clickcount;

	/**
	 * Starts as an empty player so the first tap has something to release before a new one is
	 * created.
	 */
	MediaPlayer mPlayer = new MediaPlayer();
	Bestanden bestand = new Bestanden();
	private Tracker mTracker;
	private InterstitialAd mInterstitialAd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		//Adsetup
		AnalyticsApplication application = (AnalyticsApplication) getApplication();
		// The cast requires the manifest's application class to be AnalyticsApplication, otherwise
		// onCreate throws ClassCastException.
		mTracker = application.getDefaultTracker();

		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId("YOUR_AD_UNIT_ID");

		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice("YOUR_DEVICE_HASH")
				.build();
		// Loading runs asynchronously; the tap handler later checks isLoaded rather than assuming
		// the load finished.
		mInterstitialAd.loadAd(adRequest);


		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);

		GridView gridView = findViewById(R.id.grid);
		MyAdapter adapter = new MyAdapter(this);

		assert gridView != null;
		gridView.setAdapter(adapter);
		mTracker.setScreenName("MainActivity Instant");
		mTracker.send(new HitBuilders.ScreenViewBuilder().build());

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				clickcount++;
				name = bestand.naam[position];
				mTracker.send(new HitBuilders.EventBuilder()
						.setCategory("Play Sound")
						.setAction(name)
						.build());
				try{
					if(mInterstitialAd.isLoaded()&&clickcount==3) {
						mInterstitialAd.show();
						mTracker.send(new HitBuilders.EventBuilder()
								.setCategory("Show Ads")
								.setAction("Show Ads")
								.build());
					}
					// Releasing the previous player before creating the next one stops any sound
					// still playing, so only one sound plays at a time.
					mPlayer.release();
					mPlayer = MediaPlayer.create(MainActivity.this, (bestand.geluid[position]));
					mPlayer.start();

				} catch (IllegalStateException e) {
					e.printStackTrace();}
			}
		});
			gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
				@Override
				public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
					// The popup's click listener runs later, so the position is kept in a field
					// instead of being captured here.
					p = position;
					actionname = bestand.naam[position];
					showPopupMenu(view);
					// Returning true consumes the long press so the normal tap handler does not
					// also play the sound.
					return true;
				}
			});



			FloatingActionButton fab = findViewById(R.id.fab);
				assert fab != null;
				fab.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						mTracker.send(new HitBuilders.EventBuilder()
								.setCategory("Floatin Button")
								.setAction("OpenInsta")
								.build());
						openinsta();
					}
				});
	}

			/**
			 * Setting the package targets the Instagram app. If the app is not installed,
			 * startActivity throws ActivityNotFoundException and the profile web address is opened
			 * instead.
			 */
			public void openinsta() {
				Uri uri = Uri.parse("http://instagram.com/_u/example.account");
				Intent likeIng = new Intent(Intent.ACTION_VIEW, uri);
				likeIng.setPackage("com.instagram.android");
				try {
					startActivity(likeIng);
				} catch (ActivityNotFoundException e) {
					startActivity(new Intent(Intent.ACTION_VIEW,
							Uri.parse("http://instagram.com/example.account")));
				}
			}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}
	/**
	 * Each menu item calls saveasRing with a fixed type string and shows a toast only when it
	 * returns true.
	 */
	private void showPopupMenu(View view) {
		PopupMenu popupMenu = new PopupMenu(this,view);

		MenuInflater inflater = popupMenu.getMenuInflater();
		inflater.inflate(R.menu.popupmenu, popupMenu.getMenu());
		popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem menuItem) {
				switch (menuItem.getItemId()) {
					case R.id.saveRingtone:
						if (saveasRing(bestand.geluid[p],"ringtone"))
							Toast.makeText(MainActivity.this, bestand.naam[p]+" set as ringtone", Toast.LENGTH_SHORT).show();
						action = "Ringtone";
						break;
					case R.id.saveNotification:
						if (saveasRing(bestand.geluid[p],"notification"))
							Toast.makeText(MainActivity.this, bestand.naam[p]+" set as notification", Toast.LENGTH_SHORT).show();
						action = "Notification";
						break;
					case R.id.alarm:
						if (saveasRing(bestand.geluid[p],"alarm"))
							Toast.makeText(MainActivity.this, bestand.naam[p]+" set as Alarm", Toast.LENGTH_SHORT).show();
						action = "Alarm";
				}
				// Sent whether or not saving succeeded, with the category built from action and
				// the label captured at long press.
				mTracker.send(new HitBuilders.EventBuilder()
						.setCategory("Set as  " + action)
						.setAction(actionname)
						.build());
				// Returning false does not mark the click as handled here; the chosen case has
				// already been processed above.
				return false;
			}
		});
		popupMenu.show();

	}

	/**
	 * Copies the raw resource to external storage, registers it with MediaStore and makes it the
	 * default for type. Returns false when reading the resource or writing the file throws, or when
	 * the file has no media entry.
	 */
	public boolean saveasRing(int ressound, String type){
		InputStream fIn = getBaseContext().getResources().openRawResource(ressound);
		int size = 0;
		byte[] buffer = null;

		try {
			// Load bytes from file to a buffer
			size = fIn.available();
			buffer = new byte[size];
			fIn.read(buffer);
			fIn.close();
		} catch (IOException e) {
			return false;

		}


		// Write the loaded sound bytes buffer to a file in external storage(SD Card)
		String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/BestVSounds/Audio/";
		// The file name comes from the resource id at p, for example the id's decimal digits
		// followed by ".mp3". Saving the same sound again overwrites the same file.
		String naam =  bestand.geluid[p]+".mp3";
		boolean exists = (new File(path)).exists();
		// The result of mkdirs is not checked. If the folder cannot be created, the
		// FileOutputStream below throws FileNotFoundException and the method returns false.
		if (!exists){new File(path).mkdirs();}

		// try-with-resources closes the stream even when write throws.
		try (FileOutputStream save = new FileOutputStream(path + naam)) {
			save.write(buffer);
			save.flush();
		} catch (FileNotFoundException e) {
			return false;
		} catch (IOException e) {
			return false;
		}

		// Let the media scanner pick up the file, then register it as a ringtone
		sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + path + naam)));

		File k = new File(path, naam );
		ContentValues values = new ContentValues();
		values.put(MediaStore.MediaColumns.DATA, k.getAbsolutePath());
		values.put(MediaStore.MediaColumns.TITLE, bestand.naam[p]);
		values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
		values.put(MediaStore.Audio.Media.ARTIST, "soundboard studio ");
		// All three flags are set regardless of type, so the file is listed in the ringtone,
		// notification and alarm pickers alike.
		values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
		values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
		values.put(MediaStore.Audio.Media.IS_ALARM, true);
		values.put(MediaStore.Audio.Media.IS_MUSIC, false);


		//Insert it into the database
		Uri uri1 = MediaStore.Audio.Media.getContentUriForPath(k.getAbsolutePath());
		Uri newUri = this.getContentResolver().insert(uri1, values);
		if (newUri == null) {
			// The file was saved before, so it keeps the media entry it has
			Cursor cursor = getContentResolver().query(uri1, new String[]{MediaStore.MediaColumns._ID},
					MediaStore.MediaColumns.DATA + "=?", new String[]{k.getAbsolutePath()}, null);
			if (cursor == null) return false;
			// Looks up the existing row by its file path and rebuilds its content Uri from the
			// _ID.
			if (cursor.moveToFirst()) newUri = ContentUris.withAppendedId(uri1, cursor.getLong(0));
			cursor.close();
			if (newUri == null) return false;
		}
		// A type string other than these three sets no default but still returns true.
		if  (type.equals("ringtone")){
			RingtoneManager.setActualDefaultRingtoneUri(this, RingtoneManager.TYPE_RINGTONE, newUri);
		} else if (type.equals("notification")){
			RingtoneManager.setActualDefaultRingtoneUri(this, RingtoneManager.TYPE_NOTIFICATION, newUri);
		} else if (type.equals("alarm")){
			RingtoneManager.setActualDefaultRingtoneUri(this, RingtoneManager.TYPE_ALARM, newUri);
		}

		return true;
	}
	@Override
	protected void onStop() {

		// Releasing here ends playback and frees the player once the activity is no longer visible;
		// the next tap creates a new one.
		if(mPlayer!=null) {
			mPlayer.release();
		}
		super.onStop();
	}
}
