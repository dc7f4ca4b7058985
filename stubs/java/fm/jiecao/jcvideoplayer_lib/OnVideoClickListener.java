/* Stand-in for the player fork's click listener: told of a start click instead of playing. */
package fm.jiecao.jcvideoplayer_lib;

public interface OnVideoClickListener {
    void onVideoClick();
}
