// Stand-in for the emoji library's emoji entry: no registry here serves that library. It holds one
// emoji as text.
package hani.momanii.xyz2_emoji.a;

public class c {

    private final String emoji;

    public c(String emoji) {
        this.emoji = emoji;
    }

    /** The emoji's text. */
    public String a() {
        return emoji;
    }
}
