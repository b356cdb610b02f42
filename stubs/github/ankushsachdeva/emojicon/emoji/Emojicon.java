// Stand-in for the emojicon library's Emojicon (github.ankushsachdeva.emojicon.emoji), written from
// this app's calls only: one emoji, read through getEmoji().
package github.ankushsachdeva.emojicon.emoji;

public class Emojicon {

    private final String emoji;

    public Emojicon(String emoji) {
        this.emoji = emoji;
    }

    public String getEmoji() {
        return emoji;
    }
}
