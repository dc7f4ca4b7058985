/* Stand-in for the FFmpeg metadata reader, whose class loads Android-only native libraries when
   it loads: hands on to android.media.MediaMetadataRetriever and knows the "duration" key. */
package wseemann.media;

import android.media.MediaMetadataRetriever;

import java.io.IOException;
import java.util.HashMap;

public class FFmpegMediaMetadataRetriever {

    private final MediaMetadataRetriever retriever = new MediaMetadataRetriever();

    public void setDataSource(String path) {
        retriever.setDataSource(path, new HashMap<String, String>());
    }

    public String extractMetadata(String key) {
        return "duration".equals(key) ? retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION) : null;
    }

    public void release() {
        try {
            retriever.release();
        } catch (IOException e) {
            // nothing is left to free
        }
    }
}
