/*
 * Filename filter that accepts an entry when its whole name, ignoring the directory, matches the
 * stored regex.
 */
package app.core;

import java.io.File;
import java.io.FilenameFilter;
import java.util.regex.Pattern;

public final class PatternFileFilter implements FilenameFilter {
    public final Pattern pattern;

    public PatternFileFilter(Pattern pattern) {
        this.pattern = pattern;
    }

    @Override
    public final boolean accept(File file, String str) {
        // matches needs the entire name to match, so the pattern log accepts the name log but not
        // app.log.
        return this.pattern.matcher(str).matches();
    }
}
