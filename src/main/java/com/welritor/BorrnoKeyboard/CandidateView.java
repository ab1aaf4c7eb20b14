/*
 * Draws a horizontal strip of up to ten word suggestions and turns taps on it into picks sent to
 * the SoftKeyboard given to setService. setSuggestions copies the list and runs onDraw without a
 * canvas, so word positions and totalWidth exist before the first real draw. Every later draw
 * repeats that layout, marks the word under touchX as selectedIndex and paints it. Touches feed a
 * GestureDetector whose scroll callback moves the strip within totalWidth, while onTouchEvent
 * picks a word on release or on a slide off the top edge. animateScroll eases toward targetScrollX
 * in 20 pixel steps, driven by repeated draws.
 */
package com.welritor.BorrnoKeyboard;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.welritor.shadhinthemed.R;

import java.util.ArrayList;
import java.util.List;

public class CandidateView extends View {
    private SoftKeyboard service;
    private List<String> suggestions;
    private int touchX = -1;
    private int selectedIndex;
    private final int minWidth = 25; 
    private int totalWidth; 
    /**
     * Start and width of each laid-out word in content pixels, filled by onDraw; the capacity of
     * 10 matches the draw loop's cap of ten words.
     */
    private int[] wordWidths = new int[10];
    private int[] wordStarts = new int[10];
    private int normalColor;
    private int recommendedColor;
    private int otherColor;
    private Drawable selector;
    private boolean typedWordValid;
    private int verticalPadding; 
    private Paint paint;
    private Rect padding;
    private GestureDetector gestureDetector;
    /**
     * Set by any drag and cleared on ACTION_DOWN; while true, onDraw neither highlights nor
     * selects a word, and ACTION_UP picks nothing.
     */
    private boolean scrolled;
    /**
     * Position that animateScroll moves toward; onScroll sets it to the new position at once, so
     * no animation follows a drag.
     */
    private int targetScrollX;
    private static final List<String> EMPTY_SUGGESTIONS = new ArrayList<String>();

    public CandidateView(Context context) {
        super(context);

        selector = context.getResources().getDrawable(android.R.drawable.list_selector_background);
        selector.setState(new int[] {
                android.R.attr.state_enabled,
                android.R.attr.state_focused,
                android.R.attr.state_window_focused,
                android.R.attr.state_pressed
        });

        Resources r = context.getResources();
        
        setBackgroundColor(r.getColor(R.color.candidate_background));

        normalColor = r.getColor(R.color.candidate_normal);
        recommendedColor = r.getColor(R.color.candidate_recommended);
        otherColor = r.getColor(R.color.candidate_other);
        verticalPadding = r.getDimensionPixelSize(R.dimen.candidate_vertical_padding);

        paint = new Paint();
        paint.setColor(normalColor);
        paint.setAntiAlias(true);
        paint.setTextSize(r.getDimensionPixelSize(R.dimen.candidate_font_height));
        paint.setStrokeWidth(0);

        gestureDetector = new GestureDetector(new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                    float distanceY) {
                scrolled = true;
                int sx = getScrollX();
                sx += distanceX;
                if (sx < 0) {
                    sx = 0;
                }
                // distanceX is the finger's movement since the last event and is positive when
                // dragging left; the int sum drops its fraction. If the view's right edge would
                // pass totalWidth, the step is undone: width 300, totalWidth 400, scrollX 90 and
                // distanceX 20 give 110, and 410 > 400 sets it back to 90.
                if (getWidth() + sx > totalWidth) {
                    sx -= distanceX;
                }
                targetScrollX = sx;
                scrollTo(sx, getScrollY());
                invalidate();
                return true;
            }
        });
        setHorizontalFadingEdgeEnabled(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(false);
    }

    /**
     * Moves one 20 pixel step toward targetScrollX per call and snaps on arrival, so going from 0
     * to 50 it visits 20, 40, 50. The invalidate triggers another onDraw, which calls this again
     * until the target is met.
     */
    private void animateScroll() {
        int sx = getScrollX();
    	
        if (targetScrollX > sx) {
            sx += 20;
            if (sx >= targetScrollX) {
                sx = targetScrollX;
                requestLayout();
            }
        } else {
            sx -= 20;
            if (sx <= targetScrollX) {
                sx = targetScrollX;
                requestLayout();
            }
        }
        scrollTo(sx, getScrollY());
        invalidate();
    }

    private void resetTouch() {
        touchX = -1;
        invalidate();
    }

    public void clear() {
        // selectedIndex of -1 means no pick fires until a draw finds a word under a touch.
        suggestions = EMPTY_SUGGESTIONS; touchX = -1; selectedIndex = -1; invalidate();
    }

    public void setService(SoftKeyboard listener) {
        service = listener;
    }

    @SuppressLint("WrongCall")
	public void setSuggestions(List<String> suggestions, boolean completions, boolean typedWordValid) {
        clear();
        if (suggestions != null) { this.suggestions = new ArrayList<String>(suggestions); } this.typedWordValid = typedWordValid;
        // Calling onDraw with a null canvas only measures: it fills wordStarts, wordWidths and
        // totalWidth, so scrolling and hit tests work before the view is redrawn.
        scrollTo(0,0); targetScrollX = 0; onDraw(null); invalidate();
        requestLayout();
    }

    @Override
    public int computeHorizontalScrollRange() {
        return totalWidth;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (canvas != null) { super.onDraw(canvas); }
        // totalWidth is rebuilt on every pass and stays 0 when there are no suggestions.
        totalWidth = 0; if (suggestions == null) return;
        if (padding == null) {
            padding = new Rect(0, 0, 0, 0);
            if (getBackground() != null) {
                getBackground().getPadding(padding);
            }
        } int x = 0;
        final List<String> suggestions = this.suggestions;
        final int count = suggestions.size();
        final Rect bgPadding = this.padding;
        final Paint paint = this.paint;
        final int touchX = this.touchX;
        final int scrollX = getScrollX();
        final boolean scrolled = this.scrolled; final boolean typedWordValid = this.typedWordValid;
        // Baseline that centers the text vertically; ascent is negative, so height 50, text size
        // 30 and ascent -28 give 10 + 28 = 38.
        final int y = (int) (((getHeight() - this.paint.getTextSize()) / 2.0f) - this.paint.ascent());
        for (int i = 0; i < count && i<10; i++) {
            String suggestion = suggestions.get(i); 
            float textWidth = paint.measureText(suggestion);
            // Each word gets 10 pixels of padding on both sides, which is why its text is drawn at
            // x + 10.
            final int wordWidth = (int) textWidth + 10 * 2;
            
            final int wordX = x; wordStarts[i] = x; wordWidths[i] = wordWidth;
            paint.setColor(normalColor);
            // touchX is in view coordinates, so adding scrollX maps it onto the content, where the
            // word positions live.
            if (touchX + scrollX >= wordX && touchX + scrollX < wordX + wordWidth && !scrolled) {
                if (canvas != null) {
                    canvas.translate(x, 0);
                    selector.setBounds(0, bgPadding.top, wordWidth, getHeight());
                    selector.draw(canvas);
                    canvas.translate(-x, 0);
                }
                selectedIndex = i;
            } if (canvas != null) {
                // The recommended word is the first when the typed word is valid and the second
                // otherwise; other words after the first use otherColor, while the first keeps
                // normalColor.
                if ((i == 1 && !typedWordValid) || (i == 0 && typedWordValid)) {
                    paint.setFakeBoldText(true); paint.setColor(recommendedColor);
                } else if (i != 0) {
                    paint.setColor(otherColor);
                }
                canvas.drawText(suggestion, x + 10, y, paint);
                paint.setColor(otherColor);
                // Divider just right of each word, drawn in otherColor whatever color the word
                // used.
                canvas.drawLine(x + wordWidth + 0.5f, bgPadding.top, x + wordWidth + 0.5f, getHeight() + 1, paint);
                paint.setFakeBoldText(false);
            } x += wordWidth; } totalWidth = x; if (targetScrollX != getScrollX()) { animateScroll(); }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height fits one line of text plus the vertical padding; width asks for 50 pixels and
        // otherwise takes what the parent's spec imposes.
        final int desiredHeight = (int) paint.getTextSize() + verticalPadding;
        final int measuredWidth = resolveSize(50, widthMeasureSpec);
        setMeasuredDimension(measuredWidth, resolveSize(desiredHeight, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent me) {

        // Events the detector handles, such as scroll moves, end here, so the switch below sees
        // only the ones it leaves.
        if (gestureDetector.onTouchEvent(me)) {
            return true;
        }

        int action = me.getAction(); int x = (int) me.getX(); int y = (int) me.getY(); touchX = x;

        switch (action) {
        case MotionEvent.ACTION_DOWN:
            // Redrawing with scrolled cleared lets onDraw set selectedIndex to the word under the
            // finger.
            scrolled = false; invalidate();
            break;
        case MotionEvent.ACTION_MOVE:
            // A slide above the view's top edge picks the selected word at once and clears the
            // selection, so the later ACTION_UP does not pick it a second time.
            if (y <= 0) {
                if (selectedIndex >= 0) {
                    service.pickCandidate(selectedIndex); selectedIndex = -1;
                }
            } invalidate(); break;
        case MotionEvent.ACTION_UP:
            if (!scrolled) {
                if (selectedIndex >= 0) {
                    service.pickCandidate(selectedIndex);
                }
            } selectedIndex = -1; resetTouch(); requestLayout();
            break;
        }
        return true;
    }

}
