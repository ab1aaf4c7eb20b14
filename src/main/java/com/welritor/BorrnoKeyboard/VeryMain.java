/*
 * Walks the user through enabling and selecting SoftKeyboard as the input method, then opens
 * MainActivity. onCreate checks the cases in order: if it is already the default keyboard, it goes
 * straight on; if it is not yet enabled, it opens the system input method settings; if it is
 * enabled but not chosen, it opens the input method picker. The Next button shows the picker again
 * when needed and then starts MainActivity.
 */
package com.welritor.BorrnoKeyboard;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.Toast;

import com.welritor.shadhinthemed.R;

import java.util.List;

public class VeryMain extends AppCompatActivity implements View.OnClickListener  {

	// Guides the user to enable and pick this keyboard before moving on to MainActivity
	private Button nextButton;
	/**
	 * True if any enabled input method's id contains this package name; ids take the flattened
	 * package/class form, so any service from this package matches. Each id is also logged.
	 */
	public boolean isKeyboardEnabled() { 
		boolean isalreadyEnabled = false; 
		InputMethodManager manager= (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE); 
		List<InputMethodInfo> enabledInputs= manager.getEnabledInputMethodList();
		
		for(int i=0; i<enabledInputs.size(); i++) {
			InputMethodInfo input= enabledInputs.get(i); 
			Log.d("INPUT ID",String.valueOf(input.getId()));
			if(input.getId().contains(getPackageName())) {
				isalreadyEnabled= true;
			}
			
		}
		return isalreadyEnabled;
		
	}
	
	public boolean isDefaultKeyboard() {
		String currentInputMethod = Settings.Secure.getString(getApplicationContext()
				.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
		// DEFAULT_INPUT_METHOD holds the current keyboard as a flattened component name, which is
		// compared with this app's SoftKeyboard component.
		ComponentName cnFlattened = ComponentName.unflattenFromString(currentInputMethod);
		return new ComponentName(getApplicationContext(), SoftKeyboard.class).equals(cnFlattened);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); 
		setContentView(R.layout.activity_verymain);
		
		if (isDefaultKeyboard()) {
			startActivity(new Intent(VeryMain.this,MainActivity.class));
		}
		else if ( !isKeyboardEnabled() ) { 
			Toast.makeText(VeryMain.this, "Please enable Borrno Emoji keyboard first", Toast.LENGTH_LONG).show();
			startActivityForResult(new Intent(android.provider.Settings.ACTION_INPUT_METHOD_SETTINGS), 0);
		}
		else { 
			Toast.makeText(VeryMain.this, "Choose Borrno Bangla Keyboard", Toast.LENGTH_LONG).show();
			((InputMethodManager) getApplicationContext().getSystemService(  
				      INPUT_METHOD_SERVICE)).showInputMethodPicker(); 
		} 
		
		nextButton = findViewById(R.id.veryNext);
		
		nextButton.setOnClickListener(new View.OnClickListener() { 
		      
			 @Override 
		     public void onClick(View arg0) {
					if (!isDefaultKeyboard()) {
						Toast.makeText(getApplicationContext(), "Choose Borrno Bangla Keyboard", Toast.LENGTH_LONG).show();
						((InputMethodManager) getApplicationContext().getSystemService(
								  INPUT_METHOD_SERVICE)).showInputMethodPicker();
					}
			        // The picker is only shown, not awaited, so MainActivity starts right after it
			        // in either case.
			        Intent intent = new Intent(VeryMain.this, MainActivity.class);
			        startActivity(intent);   
		        }
		});
	}
	
	@Override
	public void onClick(View v) {
		
	}


}
