// Stand-in for the emoji library's popup: no registry here serves that library. A PopupWindow that
// fills the given root view with a grid of Unicode emoji and a backspace button, and hands taps
// to the listeners set with a(...).
package hani.momanii.xyz2_emoji.Helper;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.List;

public class h extends PopupWindow {

    /** Told when the popup's backspace button is tapped. */
    public interface b {
        void a(View v);
    }

    /** Told of the soft keyboard opening and closing; there is nothing a caller must write. */
    public interface c {
    }

    private static final int[] EMOJI = {
            0x1F600, 0x1F601, 0x1F602, 0x1F603, 0x1F604, 0x1F605, 0x1F606, 0x1F609,
            0x1F60A, 0x1F60B, 0x1F60D, 0x1F60E, 0x1F610, 0x1F612, 0x1F614, 0x1F618,
            0x1F61C, 0x1F622, 0x1F62D, 0x1F631, 0x1F621, 0x1F634, 0x1F642, 0x1F643,
            0x1F44D, 0x1F44E, 0x1F44F, 0x1F64F, 0x1F4AA, 0x1F44B, 0x2764, 0x1F494,
            0x1F525, 0x2B50, 0x1F389, 0x1F381, 0x1F339, 0x1F31E, 0x1F319, 0x1F308
    };

    private final List<String> emoji = new ArrayList<String>();
    private hani.momanii.xyz2_emoji.Helper.b.a emojiListener;
    private b backspaceListener;

    public h(View rootView, Context context, boolean useSystemDefault) {
        super(context);
        for (int codePoint : EMOJI) {
            emoji.add(new String(Character.toChars(codePoint)));
        }
        GridView grid = new GridView(context);
        grid.setNumColumns(8);
        grid.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, emoji));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (emojiListener != null) {
                    emojiListener.a(new hani.momanii.xyz2_emoji.a.c(emoji.get(position)));
                }
            }
        });
        Button backspace = new Button(context);
        backspace.setText("Del");
        backspace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (backspaceListener != null) {
                    backspaceListener.a(v);
                }
            }
        });
        ViewGroup root = (ViewGroup) rootView;
        root.addView(grid, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (200 * context.getResources().getDisplayMetrics().density)));
        root.addView(backspace);
        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void a(c listener) {
    }

    public void a(hani.momanii.xyz2_emoji.Helper.b.a listener) {
        emojiListener = listener;
    }

    public void a(b listener) {
        backspaceListener = listener;
    }
}
