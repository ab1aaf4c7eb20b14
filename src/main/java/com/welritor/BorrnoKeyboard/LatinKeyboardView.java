/*
 * Draws small hint characters over the keys of an Android soft keyboard and makes a long press on
 * those keys send the hinted character instead of the key's own code. Two static settings steer
 * both paths: layoutMode picks which letter hints are drawn and which long-press table applies,
 * and digitMode adds Bengali digit hints and Bengali long-press output on the number keys. onDraw
 * finds keys by their label text, while onLongPress finds them by their first key code, so each
 * hint and its long-press output live in two separate tables that have to be changed together.
 * Every long press is delivered to the attached OnKeyboardActionListener as a single character
 * code.
 */
package com.welritor.BorrnoKeyboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.inputmethodservice.Keyboard.Key;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;

import com.welritor.shadhinthemed.R;

import java.util.List;

/**
 *	LatinKeyboardView.java
 *	Custom view class of the keyboard
 */

public class LatinKeyboardView extends KeyboardView {

	/**
	 * 0 	-> Latin letters, English digit hints on the top letter row
	 * 1 	-> Latin letters, Bengali digit hints on the top letter row
	 * 2 	-> Bengali letters, alternate letter hints
	 */
	static int layoutMode = 0;
	/**
	 * 
	 * 0 	-> English Digits
	 * 1 	-> Bengali Digits
	 */
	static int digitMode = 1;

	/**
	 * One Paint is reused for all hint text across draws; onDraw sets its alignment, size and
	 * colour at the start of every pass, before any text is drawn, so the values from one pass
	 * carry no weight into the next.
	 */
	Paint textPaint = new Paint();

	/**
	 * Constructor
	 *
	 * @param context
	 * @param attrs
	 */
	public LatinKeyboardView(Context context, AttributeSet attrs) {
		// Layout inflation from XML goes through this two-argument form; it adds no state of its
		// own, so the static mode fields keep whatever values they already hold when a new view is
		// created.
		super(context, attrs);
	}

	/**
	 * Constructor
	 *
	 * @param context
	 * @param attrs
	 * @param defStyle
	 */
	public LatinKeyboardView(Context context, AttributeSet attrs, int defStyle) {
		// Used when a default style attribute is supplied; like the two-argument form it only
		// passes everything through to KeyboardView.
		super(context, attrs, defStyle);
	}


	/**
	 * Responsible for overall rendering of the keyboard view. Overrides the super's onDraw() method.
	 * Also responsible for rendering the Bangla digits on corresponding English digit keys.
	 *
	 * @param canvas
	 */
	@Override
	public void onDraw(Canvas canvas) {

		// call for regular rendering of the keyboard
		super.onDraw(canvas);

		// apply necessary default settings to the canvas
		textPaint.setTextAlign(Align.CENTER);
		// getDimension returns a float in pixels already scaled for the screen density, which is
		// the unit setTextSize expects, so the hint size follows the resource on every screen.
		textPaint.setTextSize(getResources().getDimension(R.dimen.canvasTextSize));
		// canvasKeyY is the vertical offset from a key's top edge to the hint's text baseline;
		// getDimensionPixelSize rounds it to whole pixels so it can be added straight to the int
		// key.y.
		int canvasKeyY = getResources().getDimensionPixelSize(R.dimen.canvasKeyY);
		// Every hint in every mode, letter or digit, is drawn in this one colour.
		textPaint.setColor(getResources().getColor(R.color.white));

		// The key list comes from the keyboard currently attached to the view, so the hints follow
		// whichever layout is shown; the list is walked once for the layout pass and once more for
		// the digit pass.
		List<Key> keys = getKeyboard().getKeys();

		// Only the values 0, 1 and 2 draw letter hints; any other layoutMode skips straight to the
		// digit pass below, and a new layoutMode value shows on screen only at the next draw of
		// the view.
		if(layoutMode == 0){
			
			// write English digits as hints on the top letter row keys.
			for (Key key : keys) {
				// Keys with no text label, such as icon-only keys, have a null label and are
				// skipped here before toString is called on it.
				if(key.label != null){
					// Both cases are matched so the hint stays when the keyboard is shifted and
					// labels turn upper case. Each hint is drawn centred at key.x + width/2 + 10
					// with its baseline at key.y + canvasKeyY: a key at x=100 with width 80 gets
					// its hint centred at x=150, ten pixels right of the key centre.
					if(key.label.toString().equals("q") || key.label.toString().equals("Q")) {
						canvas.drawText(String.valueOf(1), key.x + (key.width / 2) + 10, key.y + canvasKeyY, textPaint);
					} else if(key.label.toString().equals("w") || key.label.toString().equals("W")) {
						canvas.drawText(String.valueOf(2), key.x + (key.width / 2) + 10, key.y + canvasKeyY, textPaint);
					} else if(key.label.toString().equals("e") || key.label.toString().equals("E")) {
						canvas.drawText(String.valueOf(3), key.x + (key.width / 2) + 10, key.y + canvasKeyY, textPaint);
					} else if(key.label.toString().equals("r") || key.label.toString().equals("R")) {
						canvas.drawText(String.valueOf(4), key.x + (key.width / 2) + 10, key.y + canvasKeyY, textPaint);
					} else if(key.label.toString().equals("t") || key.label.toString().equals("T")) {
						canvas.drawText(String.valueOf(5), key.x + (key.width / 2) + 10, key.y + canvasKeyY, textPaint);
					} else if(key.label.toString().equals("y") || key.label.toString().equals("Y")) {
						canvas.drawText(String.valueOf(6), key.x + (key.width / 2) + 10, key.y + canvasKeyY, textPaint);
					} else if(key.label.toString().equals("u") || key.label.toString().equals("U")) {
						canvas.drawText(String.valueOf(7), key.x + (key.width / 2) + 10, key.y + canvasKeyY, textPaint);
					} else if(key.label.toString().equals("i") || key.label.toString().equals("I")) {
						canvas.drawText(String.valueOf(8), key.x + (key.width / 2) + 10, key.y + canvasKeyY, textPaint);
					} else if(key.label.toString().equals("o") || key.label.toString().equals("O")) {
						canvas.drawText(String.valueOf(9), key.x + (key.width / 2) + 10, key.y + canvasKeyY, textPaint);
					} else if(key.label.toString().equals("p") || key.label.toString().equals("P")) {
						canvas.drawText(String.valueOf(0), key.x + (key.width / 2) + 10, key.y + canvasKeyY, textPaint);
					}
				}
			}

		} else if(layoutMode == 1){
			
			// write Bangla digits as hints on the top letter row keys.
			for (Key key : keys) {
				if(key.label != null){
					// Same keys and positions as mode 0, but the hint is a Bengali digit; this
					// table and the mode 1 codes in onLongPress have to stay in step so the key
					// shows what a long press sends.
					if(key.label.toString().equals("q") || key.label.toString().equals("Q")) {
						canvas.drawText("১", key.x + (key.width / 2) + 10, key.y + canvasKeyY, textPaint);
					} else if(key.label.toString().equals("w") || key.label.toString().equals("W")) {
						canvas.drawText("২", key.x + (key.width / 2) + 10, key.y + canvasKeyY, textPaint);
					} else if(key.label.toString().equals("e") || key.label.toString().equals("E")) {
						canvas.drawText("৩", key.x + (key.width / 2) + 10, key.y + canvasKeyY, textPaint);
					} else if(key.label.toString().equals("r") || key.label.toString().equals("R")) {
						canvas.drawText("৪", key.x + (key.width / 2) + 10, key.y + canvasKeyY, textPaint);
					} else if(key.label.toString().equals("t") || key.label.toString().equals("T")) {
						canvas.drawText("৫", key.x + (key.width / 2) + 10, key.y + canvasKeyY, textPaint);
					} else if(key.label.toString().equals("y") || key.label.toString().equals("Y")) {
						canvas.drawText("৬", key.x + (key.width / 2) + 10, key.y + canvasKeyY, textPaint);
					} else if(key.label.toString().equals("u") || key.label.toString().equals("U")) {
						canvas.drawText("৭", key.x + (key.width / 2) + 10, key.y + canvasKeyY, textPaint);
					} else if(key.label.toString().equals("i") || key.label.toString().equals("I")) {
						canvas.drawText("৮", key.x + (key.width / 2) + 10, key.y + canvasKeyY, textPaint);
					} else if(key.label.toString().equals("o") || key.label.toString().equals("O")) {
						canvas.drawText("৯", key.x + (key.width / 2) + 10, key.y + canvasKeyY, textPaint);
					} else if(key.label.toString().equals("p") || key.label.toString().equals("P")) {
						canvas.drawText("০", key.x + (key.width / 2) + 10, key.y + canvasKeyY, textPaint);
					}
				}
			}

		} else if(layoutMode == 2){
			
			// write the long-press alternate character on top of each Bangla letter key.
			for (Key key : keys) {
				// Mode 2 draws hints on Bengali letter keys; the null check again keeps icon-only
				// keys out of the string comparisons.
				if(key.label != null){
					// Bengali labels are matched as exact strings, so a key's label must be
					// exactly the single character given here; each hint drawn is the character
					// onLongPress sends for the same key in mode 2.
					if(key.label.toString().equals("ঙ")) {
						canvas.drawText("ং", key.x + (key.width / 2) + 10, key.y + canvasKeyY, textPaint);
					} else if(key.label.toString().equals("\u09af")) {
						canvas.drawText("\u09df", key.x + (key.width / 2) + 10, key.y + canvasKeyY, textPaint);
					} else if(key.label.toString().equals("ড")) {
						canvas.drawText("ঢ", key.x + (key.width / 2) + 10, key.y + canvasKeyY, textPaint);
					} else if(key.label.toString().equals("প")) {
						canvas.drawText("ফ", key.x + (key.width / 2) + 10, key.y + canvasKeyY, textPaint);
					} else if(key.label.toString().equals("ট")) {
						canvas.drawText("ঠ", key.x + (key.width / 2) + 10, key.y + canvasKeyY, textPaint);
					} else if(key.label.toString().equals("চ")) {
						canvas.drawText("ছ", key.x + (key.width / 2) + 10, key.y + canvasKeyY, textPaint);
					} else if(key.label.toString().equals("জ")) {
						canvas.drawText("ঝ", key.x + (key.width / 2) + 10, key.y + canvasKeyY, textPaint);
					} else if(key.label.toString().equals("হ")) {
						canvas.drawText("ঞ", key.x + (key.width / 2) + 10, key.y + canvasKeyY, textPaint);
					} else if(key.label.toString().equals("গ")) {
						canvas.drawText("ঘ", key.x + (key.width / 2) + 10, key.y + canvasKeyY, textPaint);
					} else if(key.label.toString().equals("\u09dc")) {
						canvas.drawText("\u09dd", key.x + (key.width / 2) + 10, key.y + canvasKeyY, textPaint);
					} else if(key.label.toString().equals("ৃ")) {
						canvas.drawText("ঋ", key.x + (key.width / 2) + 10, key.y + canvasKeyY, textPaint);
					} else if(key.label.toString().equals("ু")) {
						canvas.drawText("উ", key.x + (key.width / 2) + 10, key.y + canvasKeyY, textPaint);
					} else if(key.label.toString().equals("ি")) {
						canvas.drawText("ই", key.x + (key.width / 2) + 10, key.y + canvasKeyY, textPaint);
					} else if(key.label.toString().equals("ব")) {
						canvas.drawText("ভ", key.x + (key.width / 2) + 10, key.y + canvasKeyY, textPaint);
					} else if(key.label.toString().equals("া")) {
						canvas.drawText("আ", key.x + (key.width / 2) + 10, key.y + canvasKeyY, textPaint);
					} else if(key.label.toString().equals("ক")) {
						canvas.drawText("খ", key.x + (key.width / 2) + 10, key.y + canvasKeyY, textPaint);
					} else if(key.label.toString().equals("ত")) {
						canvas.drawText("ৎ", key.x + (key.width / 2) + 10, key.y + canvasKeyY, textPaint);
					} else if(key.label.toString().equals("দ")) {
						canvas.drawText("ধ", key.x + (key.width / 2) + 10, key.y + canvasKeyY, textPaint);
					} else if(key.label.toString().equals("ঁ")) {
						canvas.drawText("ঃ", key.x + (key.width / 2) + 10, key.y + canvasKeyY, textPaint);
					} else if(key.label.toString().equals("ো")) {
						canvas.drawText("ও", key.x + (key.width / 2) + 10, key.y + canvasKeyY, textPaint);
					} else if(key.label.toString().equals("ে")) {
						canvas.drawText("এ", key.x + (key.width / 2) + 10, key.y + canvasKeyY, textPaint);
					} else if(key.label.toString().equals("র")) {
						canvas.drawText("ল", key.x + (key.width / 2) + 10, key.y + canvasKeyY, textPaint);
					} else if(key.label.toString().equals("ন")) {
						canvas.drawText("ণ", key.x + (key.width / 2) + 10, key.y + canvasKeyY, textPaint);
					} else if(key.label.toString().equals("স")) {
						canvas.drawText("ষ", key.x + (key.width / 2) + 10, key.y + canvasKeyY, textPaint);
					} else if(key.label.toString().equals("ম")) {
						canvas.drawText("শ", key.x + (key.width / 2) + 10, key.y + canvasKeyY, textPaint);
					} else if(key.label.toString().equals("ূ")) {
						canvas.drawText("ঊ", key.x + (key.width / 2) + 10, key.y + canvasKeyY, textPaint);
					} else if(key.label.toString().equals("ী")) {
						canvas.drawText("ঈ", key.x + (key.width / 2) + 10, key.y + canvasKeyY, textPaint);
					} else if(key.label.toString().equals("ৌ")) {
						canvas.drawText("ঔ", key.x + (key.width / 2) + 10, key.y + canvasKeyY, textPaint);
					} else if(key.label.toString().equals("ৈ")) {
						canvas.drawText("ঐ", key.x + (key.width / 2) + 10, key.y + canvasKeyY, textPaint);
					}
				}
			}

		}

		// Runs after the layout pass and regardless of layoutMode, so with digitMode 1 the number
		// keys get Bengali digit hints in every layout; with digitMode 0 nothing more is drawn.
		if(digitMode == 1) {

			// The key list is walked a second time; the label tables of this pass and the layout
			// pass never share a label, so no key gets two hints from one draw.
			for (Key key : keys) {
				if(key.label != null){
					// Matching is on exact digit labels, so only keys labelled with a single ASCII
					// digit get a Bengali hint.
					if(key.label.toString().equals("1")) {
						canvas.drawText("১", key.x + (key.width / 2) + 10, key.y + canvasKeyY, textPaint);
					} else if(key.label.toString().equals("2")) {
						canvas.drawText("২", key.x + (key.width / 2) + 10, key.y + canvasKeyY, textPaint);
					} else if(key.label.toString().equals("3")) {
						canvas.drawText("৩", key.x + (key.width / 2) + 10, key.y + canvasKeyY, textPaint);
					} else if(key.label.toString().equals("4")) {
						canvas.drawText("৪", key.x + (key.width / 2) + 10, key.y + canvasKeyY, textPaint);
					} else if(key.label.toString().equals("5")) {
						canvas.drawText("৫", key.x + (key.width / 2) + 10, key.y + canvasKeyY, textPaint);
					} else if(key.label.toString().equals("6")) {
						canvas.drawText("৬", key.x + (key.width / 2) + 10, key.y + canvasKeyY, textPaint);
					} else if(key.label.toString().equals("7")) {
						canvas.drawText("৭", key.x + (key.width / 2) + 10, key.y + canvasKeyY, textPaint);
					} else if(key.label.toString().equals("8")) {
						canvas.drawText("৮", key.x + (key.width / 2) + 10, key.y + canvasKeyY, textPaint);
					} else if(key.label.toString().equals("9")) {
						canvas.drawText("৯", key.x + (key.width / 2) + 10, key.y + canvasKeyY, textPaint);
					} else if(key.label.toString().equals("0")) {
						canvas.drawText("০", key.x + (key.width / 2) + 10, key.y + canvasKeyY, textPaint);
					}
				}
			}
		}

	}

	/**
	 * Sets alternate characters/digits/symbol for some keys. When a key is long pressed, the characters/digits/symbols will be printed.
	 *
	 * @param key
	 */
	@Override
	protected boolean onLongPress(Key key) {

		// This block is checked before the layout tables and returns at the first match, so when
		// digitMode is 1 a long press on 0 sends the Bengali zero and the '+' mapping further down
		// is reached only with digitMode 0.
		if(digitMode == 1) {

			// Bangla digits on the digit keys
			if (key.codes[0] == 49){	//  '1'
				// Only codes[0] is inspected, so a key's first code decides the match; returning
				// true tells KeyboardView the long press was consumed, and since super.onLongPress
				// is not called no popup keyboard opens for this key.
				getOnKeyboardActionListener().onKey(
						2535, null);	//  '১'
				return true;
			} else if (key.codes[0] == 50){		//  '2'
				getOnKeyboardActionListener().onKey(
						2536, null);	//  '২'
				return true;
			} else if (key.codes[0] == 51){		//  '3'
				getOnKeyboardActionListener().onKey(
						2537, null);	//  '৩'
				return true;
			} else if (key.codes[0] == 52){		//  '4'
				getOnKeyboardActionListener().onKey(
						2538, null);	//  '৪'
				return true;
			} else if (key.codes[0] == 53){		//  '5'
				getOnKeyboardActionListener().onKey(
						2539, null);	//  '৫'
				return true;
			} else if (key.codes[0] == 54){		//  '6'
				getOnKeyboardActionListener().onKey(
						2540, null);	//  '৬'
				return true;
			} else if (key.codes[0] == 55){		//  '7'
				getOnKeyboardActionListener().onKey(
						2541, null);	//  '৭'
				return true;
			} else if (key.codes[0] == 56){		//  '8'
				getOnKeyboardActionListener().onKey(
						2542, null);	//  '৮'
				return true;
			} else if (key.codes[0] == 57){		//  '9'
				getOnKeyboardActionListener().onKey(
						2543, null);	//  '৯'
				return true;
			} else if (key.codes[0] == 48){		//  '0'
				getOnKeyboardActionListener().onKey(
						2534, null);	//  '০'
				return true;
			}
		}

		// Mode 0 turns the top letter row into digits: a long press on 'Q' (code 81) or 'q' (113)
		// sends 49, the ASCII '1', which matches the English hint drawn on that key in onDraw.
		if(layoutMode == 0){

			// A long press on the close key sends KEYCODE_KB_SWITCH to the listener instead, and
			// its meaning lies with the listener. Every layout mode applies this same remap.
			if (key.codes[0] == SoftKeyboard.KEYCODE_CLOSE){
				getOnKeyboardActionListener().onKey(
						SoftKeyboard.KEYCODE_KB_SWITCH, null);
				return true;
			} else if (key.codes[0] == 48){
				getOnKeyboardActionListener().onKey(
						43, null);	//  '+'
				return true;
			} else if (key.codes[0] == 113 || key.codes[0] == 81){
				getOnKeyboardActionListener().onKey(
						49, null);	//  '1'
				return true;
			} else if ( key.codes[0] == 119 || key.codes[0] == 87){
				getOnKeyboardActionListener().onKey(
						50, null);	//  '2'
				return true;
			} else if (key.codes[0] == 101 || key.codes[0] == 69){
				getOnKeyboardActionListener().onKey(
						51, null);	//  '3'
				return true;
			} else if (key.codes[0] == 114 || key.codes[0] == 82){
				getOnKeyboardActionListener().onKey(
						52, null);	//  '4'
				return true;
			} else if (key.codes[0] == 116 || key.codes[0] == 84){
				getOnKeyboardActionListener().onKey(
						53, null);	//  '5'
				return true;
			} else if (key.codes[0] == 121 || key.codes[0] == 89){
				getOnKeyboardActionListener().onKey(
						54, null);	//  '6'
				return true;
			} else if (key.codes[0] == 117 || key.codes[0] == 85){
				getOnKeyboardActionListener().onKey(
						55, null);	//  '7'
				return true;
			} else if (key.codes[0] == 105 || key.codes[0] == 73){
				getOnKeyboardActionListener().onKey(
						56, null);	//  '8'
				return true;
			} else if (key.codes[0] == 111 || key.codes[0] == 79){
				getOnKeyboardActionListener().onKey(
						57, null);	//  '9'
				return true;
			} else if (key.codes[0] == 112 || key.codes[0] == 80){
				getOnKeyboardActionListener().onKey(
						48, null);	//  '0'
				return true;
			}
		} else if(layoutMode == 1){

			if (key.codes[0] == SoftKeyboard.KEYCODE_CLOSE){
				getOnKeyboardActionListener().onKey(
						SoftKeyboard.KEYCODE_KB_SWITCH, null);
				return true;
			} else if (key.codes[0] == 48){
				getOnKeyboardActionListener().onKey(
						43, null);	//  '+'
				return true;
			} else if (key.codes[0] == 113 || key.codes[0] == 81){
				getOnKeyboardActionListener().onKey(
						2535, null);	//  '১'
				return true;
			} else if ( key.codes[0] == 119 || key.codes[0] == 87){
				getOnKeyboardActionListener().onKey(
						2536, null);	//  '২'
				return true;
			} else if (key.codes[0] == 101 || key.codes[0] == 69){
				getOnKeyboardActionListener().onKey(
						2537, null);	//  '৩'
				return true;
			} else if (key.codes[0] == 114 || key.codes[0] == 82){
				getOnKeyboardActionListener().onKey(
						2538, null);	//  '৪'
				return true;
			} else if (key.codes[0] == 116 || key.codes[0] == 84){
				getOnKeyboardActionListener().onKey(
						2539, null);	//  '৫'
				return true;
			} else if (key.codes[0] == 121 || key.codes[0] == 89){
				getOnKeyboardActionListener().onKey(
						2540, null);	//  '৬'
				return true;
			} else if (key.codes[0] == 117 || key.codes[0] == 85){
				getOnKeyboardActionListener().onKey(
						2541, null);	//  '৭'
				return true;
			} else if (key.codes[0] == 105 || key.codes[0] == 73){
				getOnKeyboardActionListener().onKey(
						2542, null);	//  '৮'
				return true;
			} else if (key.codes[0] == 111 || key.codes[0] == 79){
				getOnKeyboardActionListener().onKey(
						2543, null);	//  '৯'
				return true;
			} else if (key.codes[0] == 112 || key.codes[0] == 80){
				getOnKeyboardActionListener().onKey(
						2534, null);	//  '০'
				return true;
			}
		} else if(layoutMode == 2){

			if (key.codes[0] == SoftKeyboard.KEYCODE_CLOSE){
				getOnKeyboardActionListener().onKey(
						SoftKeyboard.KEYCODE_KB_SWITCH, null);
				return true;
			} else if (key.codes[0] == 2457){		//  'ঙ'
				getOnKeyboardActionListener().onKey(
						2434, null);	//  'ং'
				return true;
			} else if (key.codes[0] == 2479){		//  'য'
				getOnKeyboardActionListener().onKey(
						2527, null);	//  '\u09df'
				return true;
			} else if (key.codes[0] == 2465){		//  'ড'
				getOnKeyboardActionListener().onKey(
						2466, null);	//  'ঢ'
				return true;
			} else if (key.codes[0] == 2474){		//  'প'
				getOnKeyboardActionListener().onKey(
						2475, null);	//  'ফ'
				return true;
			} else if (key.codes[0] == 2463){		//  'ট'
				getOnKeyboardActionListener().onKey(
						2464, null);	//  'ঠ'
				return true;
			} else if (key.codes[0] == 2458){		//  'চ'
				getOnKeyboardActionListener().onKey(
						2459, null);	//  'ছ'
				return true;
			} else if (key.codes[0] == 2460){		//  'জ'
				getOnKeyboardActionListener().onKey(
						2461, null);	//  'ঝ'
				return true;
			} else if (key.codes[0] == 2489){		//  'হ'
				getOnKeyboardActionListener().onKey(
						2462, null);	//  'ঞ'
				return true;
			} else if (key.codes[0] == 2455){		//  'গ'
				getOnKeyboardActionListener().onKey(
						2456, null);	//  'ঘ'
				return true;
			} else if (key.codes[0] == 2524){		//  '\u09dc'
				getOnKeyboardActionListener().onKey(
						2525, null);	//  '\u09dd'
				return true;
			} else if (key.codes[0] == 2499){		//  'ৃ'
				getOnKeyboardActionListener().onKey(
						2443, null);	//  'ঋ'
				return true;
			} else if (key.codes[0] == 2497){		//  'ু'
				getOnKeyboardActionListener().onKey(
						2441, null);	//  'উ'
				return true;
			} else if (key.codes[0] == 2495){		//  'ি'
				getOnKeyboardActionListener().onKey(
						2439, null);	//  'ই'
				return true;
			} else if (key.codes[0] == 2476){		//  'ব'
				getOnKeyboardActionListener().onKey(
						2477, null);	//  'ভ'
				return true;
			} else if (key.codes[0] == 2494){		//  'া'
				getOnKeyboardActionListener().onKey(
						2438, null);	//  'আ'
				return true;
			} else if (key.codes[0] == 2453){		//  'ক'
				getOnKeyboardActionListener().onKey(
						2454, null);	//  'খ'
				return true;
			} else if (key.codes[0] == 2468){		//  'ত'
				getOnKeyboardActionListener().onKey(
						2510, null);	//  'ৎ'
				return true;
			} else if (key.codes[0] == 2470){		//  'দ'
				getOnKeyboardActionListener().onKey(
						2471, null);	//  'ধ'
				return true;
			} else if (key.codes[0] == 2433){		//  'ঁ'
				getOnKeyboardActionListener().onKey(
						2435, null);	//  'ঃ'
				return true;
			} else if (key.codes[0] == 2507){		//  'ো'
				getOnKeyboardActionListener().onKey(
						2451, null);	//  'ও'
				return true;
			} else if (key.codes[0] == 2503){		//  'ে'
				getOnKeyboardActionListener().onKey(
						2447, null);	//  'এ'
				return true;
			} else if (key.codes[0] == 2480){		//  'র'
				getOnKeyboardActionListener().onKey(
						2482, null);	//  'ল'
				return true;
			} else if (key.codes[0] == 2472){		//  'ন'
				getOnKeyboardActionListener().onKey(
						2467, null);	//  'ণ'
				return true;
			} else if (key.codes[0] == 2488){		//  'স'
				getOnKeyboardActionListener().onKey(
						2487, null);	//  'ষ'
				return true;
			} else if (key.codes[0] == 2478){		//  'ম'
				getOnKeyboardActionListener().onKey(
						2486, null);	//  'শ'
				return true;
			} else if (key.codes[0] == 2498){		//  'ূ'
				getOnKeyboardActionListener().onKey(
						2442, null);	//  'ঊ'
				return true;
			} else if (key.codes[0] == 2496){		//  'ী'
				getOnKeyboardActionListener().onKey(
						2440, null);	//  'ঈ'
				return true;
			} else if (key.codes[0] == 2508){		//  'ৌ'
				getOnKeyboardActionListener().onKey(
						2452, null);	//  'ঔ'
				return true;
			} else if (key.codes[0] == 2504){		//  'ৈ'
				getOnKeyboardActionListener().onKey(
						2448, null);	//  'ঐ'
				return true;
			}
		}

		// Any key not matched above, and any layoutMode outside 0 to 2, falls back to
		// KeyboardView's own long-press handling, which opens the key's popup keyboard if one is
		// defined and returns whether it did.
		return super.onLongPress(key);
	}

}
