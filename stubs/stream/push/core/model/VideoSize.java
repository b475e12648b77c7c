// Stand-in for the video size model of an unpublished stream-push package (stream.push.core.model; not served): only the members this app calls.
package stream.push.core.model;

public class VideoSize {

    private final int width;
    private final int height;

    public VideoSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
