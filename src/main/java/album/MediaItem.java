/*
 * Holds the file path of one saved picture.
 */
package album;

/**
 * One saved picture.
 */
public class MediaItem {
    private final String path;

    public MediaItem(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
