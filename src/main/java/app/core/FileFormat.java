/*
 * File formats paired with their extension, which toString returns, so JSON prints as ".json".
 */
package app.core;

public enum FileFormat {
    JSON(".json"),
    ZIP(".zip");

    public final String extension;

    FileFormat(String ext) {
        this.extension = ext;
    }

    @Override
    public final String toString() {
        return this.extension;
    }
}
