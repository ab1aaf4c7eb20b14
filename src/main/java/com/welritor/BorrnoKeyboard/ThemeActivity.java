/*
 * Lets the user pick a keyboard look from eighteen image buttons and saves the choice. onCreate
 * registers this activity as the click listener of every button and loads the default shared
 * preferences, which onClick needs. Each click maps the button id to one layout resource and
 * commits it under the "theme" key. The screen also loads a banner ad into the AdView from its
 * layout.
 */
package com.welritor.BorrnoKeyboard;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.welritor.shadhinthemed.R;

public class ThemeActivity extends AppCompatActivity implements View.OnClickListener {


	/**
	 * Buttons are numbered 1 to 12, 14, 15 and 21 to 24; each field is used only to register the
	 * click listener.
	 */
	private ImageButton theme1Button, theme2Button, theme3Button, theme4Button, theme5Button, theme6Button;
	private ImageButton theme7Button, theme8Button, theme9Button, theme10Button, theme11Button, theme12Button;
	private ImageButton theme14Button, theme15Button;
	private ImageButton theme21Button, theme22Button, theme23Button, theme24Button;

	private SharedPreferences preferences;
	/**
	 * Obtained afresh from preferences on every click.
	 */
	private SharedPreferences.Editor editor;
	private AdView adView;
	

	@Override
	public void onClick(View v) {
		editor = preferences.edit();

		// An id with no matching case writes nothing, yet the toast below still shows.
		switch (v.getId()) {


		case R.id.theme1_imageButton:
			// The stored value is the generated layout resource id itself, so whatever reads
			// "theme" must treat it as a layout id; commit writes to storage before returning.
			editor.putInt("theme", R.layout.input_1).commit();
			break;

		case R.id.theme2_imageButton:
			editor.putInt("theme", R.layout.input_2).commit();
			break;

		case R.id.theme3_imageButton:
			editor.putInt("theme", R.layout.input_3).commit();
			break;

		case R.id.theme4_imageButton:
			editor.putInt("theme", R.layout.input_4).commit();
			break;
			
		case R.id.theme5_imageButton:
			editor.putInt("theme", R.layout.input_5).commit();
			break;
			
		case R.id.theme6_imageButton:
			editor.putInt("theme", R.layout.input_6).commit();
			break;
			
		case R.id.theme7_imageButton:
			editor.putInt("theme", R.layout.input_7).commit();
			break;
			
		case R.id.theme8_imageButton:
			editor.putInt("theme", R.layout.input_8).commit();
			break;
			
		case R.id.theme9_imageButton:
			editor.putInt("theme", R.layout.input_9).commit();
			break;
			
		case R.id.theme10_imageButton:
			editor.putInt("theme", R.layout.input_10).commit();
			break;
			
		case R.id.theme11_imageButton:
			editor.putInt("theme", R.layout.input_11).commit();
			break;
			
		case R.id.theme12_imageButton:
			editor.putInt("theme", R.layout.input_12).commit();
			break;
			
		// Case order does not matter; each button id maps to the layout with the same number, so
		// theme21 leads to input_21.
		case R.id.theme21_imageButton:
			editor.putInt("theme", R.layout.input_21).commit();
			break;

		case R.id.theme22_imageButton:
			editor.putInt("theme", R.layout.input_22).commit();
			break;

		case R.id.theme23_imageButton:
			editor.putInt("theme", R.layout.input_23).commit();
			break;

		case R.id.theme24_imageButton:
			editor.putInt("theme", R.layout.input_24).commit();
			break;

		case R.id.theme14_imageButton:
			editor.putInt("theme", R.layout.input_14).commit();
			break;
			
		case R.id.theme15_imageButton:
			editor.putInt("theme", R.layout.input_15).commit();
			break;			

		}
		
		// Shown after every click handled here, once the choice has been committed.
		Toast.makeText(ThemeActivity.this, "Theme is selected", Toast.LENGTH_SHORT).show();

	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This layout must define all eighteen button ids and adViewTheme01; otherwise the lookups
		// below return null and setting the listeners throws.
		setContentView(R.layout.activity_theme);


		theme1Button = findViewById(R.id.theme1_imageButton);
		theme2Button = findViewById(R.id.theme2_imageButton);
		theme3Button = findViewById(R.id.theme3_imageButton);
		theme4Button = findViewById(R.id.theme4_imageButton);
		theme5Button = findViewById(R.id.theme5_imageButton);
		theme6Button = findViewById(R.id.theme6_imageButton);
		theme7Button = findViewById(R.id.theme7_imageButton);
		theme8Button = findViewById(R.id.theme8_imageButton);
		theme9Button = findViewById(R.id.theme9_imageButton);
		theme10Button = findViewById(R.id.theme10_imageButton);
		theme11Button = findViewById(R.id.theme11_imageButton);
		theme12Button = findViewById(R.id.theme12_imageButton);
		theme14Button = findViewById(R.id.theme14_imageButton);
		theme15Button = findViewById(R.id.theme15_imageButton);
		theme21Button = findViewById(R.id.theme21_imageButton);
		theme22Button = findViewById(R.id.theme22_imageButton);
		theme23Button = findViewById(R.id.theme23_imageButton);
		theme24Button = findViewById(R.id.theme24_imageButton);

		// All buttons share this activity's onClick, which tells them apart by view id.
		theme1Button.setOnClickListener(this);
		theme2Button.setOnClickListener(this);
		theme3Button.setOnClickListener(this);
		theme4Button.setOnClickListener(this);
		theme5Button.setOnClickListener(this);
		theme6Button.setOnClickListener(this);
		theme7Button.setOnClickListener(this);
		theme8Button.setOnClickListener(this);
		theme9Button.setOnClickListener(this);
		theme10Button.setOnClickListener(this);
		theme11Button.setOnClickListener(this);
		theme12Button.setOnClickListener(this);
		theme14Button.setOnClickListener(this);
		theme15Button.setOnClickListener(this);
		theme21Button.setOnClickListener(this);
		theme22Button.setOnClickListener(this);
		theme23Button.setOnClickListener(this);
		theme24Button.setOnClickListener(this);

		// Assigned after the listeners are set, but clicks are only delivered once onCreate has
		// returned, so onClick always finds it set.
		preferences = PreferenceManager.getDefaultSharedPreferences(this);


		// Look up the AdView as a resource and load a request.
		adView = new AdView(this);
		adView.setAdSize(AdSize.a);
		adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		// The ad is loaded into the AdView declared in activity_theme, looked up by id.
		adView = this.findViewById(R.id.adViewTheme01);
	    // A default request with no extra targeting.
	    AdRequest adRequest = new AdRequest.Builder().build();
	    // Start loading the ad in the background.
	    adView.loadAd(adRequest);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) { // Handle action bar item clicks here.
		// Treated like Back, so this screen closes and returning true ends the handling.
		if (item.getItemId() == android.R.id.home) { // This is called when the Home (Up) button is pressed in the action bar.
			onBackPressed();
			return true;
		}return super.onOptionsItemSelected(item);
	}

}
