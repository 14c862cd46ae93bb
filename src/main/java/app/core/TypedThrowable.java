/*
 * A Throwable tagged with an int kind. For every kind, fillInStackTrace returns this without
 * calling super, so no stack trace is captured.
 */
package app.core;

public final class TypedThrowable extends Throwable
{
    public final int kind;

    public TypedThrowable(String message, int kind)
    {
        super(message);

        this.kind = kind;
    }

    @Override
    public final Throwable fillInStackTrace()
    {
        int kind = this.kind;

        synchronized(this)
        {
            if(kind != 0)
            {
                if(kind == 1)
                {
                }

                return this;
            }

            return this;
        }
    }
}
