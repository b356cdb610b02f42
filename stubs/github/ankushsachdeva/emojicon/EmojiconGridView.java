// Stand-in for the emojicon library's EmojiconGridView (github.ankushsachdeva.emojicon), written
// from this app's calls only: the app uses just its click listener interface.
package github.ankushsachdeva.emojicon;

import github.ankushsachdeva.emojicon.emoji.Emojicon;

public class EmojiconGridView {

    private EmojiconGridView() {
    }

    public interface OnEmojiconClickedListener {
        void onEmojiconClicked(Emojicon emojicon);
    }
}
