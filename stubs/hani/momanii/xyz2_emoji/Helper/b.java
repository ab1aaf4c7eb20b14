// Stand-in for the emoji library's click listener holder: no registry here serves that library.
package hani.momanii.xyz2_emoji.Helper;

public class b {

    /** Told of the emoji that was tapped. */
    public interface a {
        void a(hani.momanii.xyz2_emoji.a.c emoji);
    }
}
