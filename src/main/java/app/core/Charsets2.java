package app.core;

import java.nio.charset.Charset;

/**
 * forName cannot fail here because every JVM must support UTF-8.
 */
public abstract class Charsets2 {
    /**
     * A cached instance for the UTF-8 charset.
     *
     */
    public static final Charset utf8 = Charset.forName("UTF-8");
}
