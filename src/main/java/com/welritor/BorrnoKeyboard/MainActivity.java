/*
 * Main launcher screen of the keyboard app: five rows share one click handler that opens the
 * language preferences, the system input-method picker, the theme screen, the practice screen or
 * the about screen. onCreate binds those rows, turns a text view into a tappable link, and opens
 * the picker when this keyboard is not the default input method. It then initializes the ads
 * library and loads a banner into the layout's ad view. Back sends the user to the home screen
 * instead of closing this screen.
 */
package com.welritor.BorrnoKeyboard;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.welritor.shadhinthemed.R;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    private LinearLayout addLanguagesLayout, chooseInputLayout, chooseThemeLayout, helpLayout, aboutLayout;
    private AdView adView;

    public void openImePreferences() {
        startActivity(new Intent(this, ImePreferences.class));
    }

    /**
     * indicates whether or not current IME is chosen
     *
     * @return boolean
     */
    public boolean isImeSelected() {
        // The setting holds the default input method as a flattened component string. Unflattening
        // it gives a ComponentName that equals ours only when both the package and the class name
        // match SoftKeyboard.
        ComponentName imeName = ComponentName.unflattenFromString(Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD));
        ComponentName myImeName = new ComponentName(getApplicationContext(), SoftKeyboard.class);
        return myImeName.equals(imeName);
    }

    @Override
    public void onBackPressed() {
        // The super method is never called, so this activity stays alive in its task. Starting the
        // home activity in a new task just moves the user out.
        Intent i = new Intent(Intent.ACTION_MAIN);
        i.addCategory(Intent.CATEGORY_HOME);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_AddLanguages:
                openImePreferences();
                break;
            case R.id.layout_ChooseInput:
                // This is the same picker that onCreate shows. Choosing this keyboard there is
                // what makes isImeSelected return true the next time the screen is created.
                InputMethodManager imeManager = (InputMethodManager) getApplicationContext().getSystemService(
                        INPUT_METHOD_SERVICE);
                imeManager.showInputMethodPicker();
                break;
            case R.id.layout_ChooseTheme:
                Toast.makeText(this, "Loading...", Toast.LENGTH_SHORT).show();
                startActivity(new Intent(this, ThemeActivity.class));
                break;
            case R.id.layout_Help:
                startActivity(new Intent(this, Practice.class));
                break;
            case R.id.layout_About:
                startActivity(new Intent(this, About.class));
                break;


        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        addLanguagesLayout = findViewById(R.id.layout_AddLanguages);
        chooseInputLayout = findViewById(R.id.layout_ChooseInput);
        chooseThemeLayout = findViewById(R.id.layout_ChooseTheme);
        helpLayout = findViewById(R.id.layout_Help);
        aboutLayout = findViewById(R.id.layout_About);
        TextView t = findViewById(R.id.facebook);

        // Html.fromHtml turns the anchor into a link span. Without the LinkMovementMethod set
        // below, the link text would show but tapping it would do nothing.
        t.setText(Html.fromHtml("<a href='http://page.example/app/'>Facebook Page</a>"));
        t.setMovementMethod(LinkMovementMethod.getInstance());

        // This check runs on every creation of the activity, including after a configuration
        // change. The prompt and picker reappear until the user selects this keyboard.
        if (!isImeSelected()) {
            Toast.makeText(this, "Choose Borrno Bangla Keyboard", Toast.LENGTH_LONG)
                    .show();
            InputMethodManager imeManager = (InputMethodManager) getApplicationContext()
                    .getSystemService(INPUT_METHOD_SERVICE);
            imeManager.showInputMethodPicker();
        }

        addLanguagesLayout.setOnClickListener(this);
        chooseInputLayout.setOnClickListener(this);
        chooseThemeLayout.setOnClickListener(this);
        helpLayout.setOnClickListener(this);
        aboutLayout.setOnClickListener(this);


        // The ads library is initialized here, before any request is loaded.
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");

        AdView mAdView = new AdView(this);
        mAdView.setAdSize(AdSize.a);
        mAdView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        // The banner that gets loaded is the ad view declared in the layout, looked up by id.
        adView = findViewById(R.id.adView);

        AdRequest adRequest = new AdRequest.Builder()

                .build();
        // A default request with no extra targeting is sent to that layout banner.
        adView.loadAd(adRequest);


    }

}
