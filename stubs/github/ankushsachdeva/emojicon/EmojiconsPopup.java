// Stand-in for the emojicon library's EmojiconsPopup (github.ankushsachdeva.emojicon), written from
// this app's calls only: a PopupWindow built in code with a dozen emoji and a backspace key. A tap
// on an emoji calls the clicked listener with that emoji; the backspace key calls its listener.
package github.ankushsachdeva.emojicon;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import github.ankushsachdeva.emojicon.emoji.Emojicon;

public class EmojiconsPopup extends PopupWindow {

    private static final String[] EMOJI = {
            "😀", "😂", "😍", "😊", "😉", "😎",
            "😢", "😡", "👍", "👏", "🙏", "❤️"
    };
    private static final int PER_ROW = 6;

    private final View rootView;
    private EmojiconGridView.OnEmojiconClickedListener onEmojiconClickedListener;
    private OnEmojiconBackspaceClickedListener onEmojiconBackspaceClickedListener;
    private OnSoftKeyboardOpenCloseListener onSoftKeyboardOpenCloseListener;
    private boolean keyboardOpen;

    public EmojiconsPopup(View rootView, Context context) {
        super(context);
        this.rootView = rootView;
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        LinearLayout row = null;
        for (int i = 0; i < EMOJI.length; i++) {
            if (i % PER_ROW == 0) {
                row = new LinearLayout(context);
                content.addView(row);
            }
            final String emoji = EMOJI[i];
            TextView key = key(context, emoji);
            key.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onEmojiconClickedListener != null) {
                        onEmojiconClickedListener.onEmojiconClicked(new Emojicon(emoji));
                    }
                }
            });
            row.addView(key, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        TextView backspace = key(context, "⌫");
        backspace.setContentDescription("backspace");
        backspace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onEmojiconBackspaceClickedListener != null) {
                    onEmojiconBackspaceClickedListener.onEmojiconBackspaceClicked(v);
                }
            }
        });
        content.addView(backspace, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(0xFFEEEEEE));
    }

    private static TextView key(Context context, String text) {
        TextView key = new TextView(context);
        key.setText(text);
        key.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        key.setGravity(Gravity.CENTER);
        key.setPadding(0, 16, 0, 16);
        key.setClickable(true);
        return key;
    }

    // Follows the system keyboard: while it is open the popup takes its height, and the open/close
    // listener hears of each change.
    public void setSizeForSoftKeyboard() {
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                rootView.getWindowVisibleDisplayFrame(visible);
                int screenHeight = rootView.getRootView().getHeight();
                int keyboardHeight = screenHeight - visible.bottom;
                if (keyboardHeight > screenHeight / 4) {
                    setHeight(keyboardHeight);
                    if (!keyboardOpen && onSoftKeyboardOpenCloseListener != null) {
                        onSoftKeyboardOpenCloseListener.onKeyboardOpen(keyboardHeight);
                    }
                    keyboardOpen = true;
                } else if (keyboardOpen) {
                    keyboardOpen = false;
                    setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                    if (onSoftKeyboardOpenCloseListener != null) {
                        onSoftKeyboardOpenCloseListener.onKeyboardClose();
                    }
                }
            }
        });
    }

    public void showAtBottom() {
        showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
    }

    public void setOnEmojiconClickedListener(EmojiconGridView.OnEmojiconClickedListener listener) {
        onEmojiconClickedListener = listener;
    }

    public void setOnEmojiconBackspaceClickedListener(OnEmojiconBackspaceClickedListener listener) {
        onEmojiconBackspaceClickedListener = listener;
    }

    public void setOnSoftKeyboardOpenCloseListener(OnSoftKeyboardOpenCloseListener listener) {
        onSoftKeyboardOpenCloseListener = listener;
    }

    public interface OnEmojiconBackspaceClickedListener {
        void onEmojiconBackspaceClicked(View v);
    }

    public interface OnSoftKeyboardOpenCloseListener {
        void onKeyboardOpen(int keyBoardHeight);

        void onKeyboardClose();
    }
}
