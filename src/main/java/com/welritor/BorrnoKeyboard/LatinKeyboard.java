/*
 * Extends the framework keyboard so that the key with code 10 is kept while the superclass
 * constructor parses the XML and builds each key through createKeyFromXml. setImeOptions later
 * relabels that key for the focused field, and does nothing until the key exists.
 */
package com.welritor.BorrnoKeyboard;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.inputmethodservice.Keyboard;
import android.view.inputmethod.EditorInfo;

import com.welritor.shadhinthemed.R;

/**
 * A keyboard loaded from res/xml whose enter key (code 10) is labelled by the field's IME action.
 */
public class LatinKeyboard extends Keyboard {

    /**
     * Assigned from inside the superclass constructor, so it must keep no initializer: Java runs
     * field initializers after super returns, and one would reset it.
     */
    private Key enterKey;

    public LatinKeyboard(Context context, int xmlLayoutResId) {
        super(context, xmlLayoutResId);
    }

    @Override
    protected Key createKeyFromXml(Resources res, Row parent, int x, int y,
                                   XmlResourceParser parser) {
        Key key = super.createKeyFromXml(res, parent, x, y, parser);
        // Only the first code of each key is checked; if several keys have code 10, the last one
        // parsed wins.
        if (key.codes[0] == 10) {
            enterKey = key;
        }
        return key;
    }

    /**
     * Labels the enter key by the IME action in the editor's options: Go, Next, Search, Send, else
     * the plain return.
     */
    void setImeOptions(Resources res, int options) {
        // A layout without a code 10 key leaves nothing to relabel.
        if (enterKey == null) {
            return;
        }
        // The no-enter-action flag is kept in the mask so a field that sets it matches no action
        // case; e.g. IME_ACTION_SEARCH alone gives Search, but with the flag it falls to the enter
        // label.
        switch (options & (EditorInfo.IME_MASK_ACTION | EditorInfo.IME_FLAG_NO_ENTER_ACTION)) {
            case EditorInfo.IME_ACTION_GO:
                enterKey.label = res.getText(R.string.label_go_key);
                break;
            case EditorInfo.IME_ACTION_NEXT:
                enterKey.label = res.getText(R.string.label_next_key);
                break;
            case EditorInfo.IME_ACTION_SEARCH:
                enterKey.label = res.getText(R.string.label_search_key);
                break;
            case EditorInfo.IME_ACTION_SEND:
                enterKey.label = res.getText(R.string.label_send_key);
                break;
            default:
                enterKey.label = res.getText(R.string.label_enter_key);
                break;
        }
        // Clearing the icon leaves the text label as the key's only face.
        enterKey.icon = null;
    }
}
