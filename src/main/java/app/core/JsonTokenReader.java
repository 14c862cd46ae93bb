package app.core;

/**
 * Token reader over JSON text that the value parsers and type adapters pull from. Nothing in the
 * app implements it yet: the callers (WorkLogger, JsonValueParser, ReflectiveTypeAdapter,
 * CommonCallbacks) only read through it. Token numbers, as the callers compare them: 1 opens an
 * array, 9 is a null.
 */
public interface JsonTokenReader {
    int peek();

    int peekToken();

    void beginArray();

    void endArray();

    void beginObject();

    void endObject();

    boolean hasNext();

    double nextDouble();

    String nextName();

    void nextNull();

    void skipValue();
}
