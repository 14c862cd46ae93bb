/*
 * Int-valued mode whose isAllowed gates a code. The shared constants NONE, PARTIAL and FULL hold
 * values 0, 1 and 2.
 */
package app.core;

public final class Mode
{
    public final int value;
    public static final Mode NONE = new Mode(0);
    public static final Mode PARTIAL = new Mode(1);
    public static final Mode FULL = new Mode(2);

    public Mode(int value)
    {
        this.value = value;
    }

    /**
     * Value 0 allows nothing. Value 1 allows everything except 3 and 5, so 4 passes. Any other
     * value allows only 2.
     */
    public final boolean isAllowed(int hasTransform)
    {
        switch(value)
        {
            case 0:
                return false;

            case 1:
                return (hasTransform != 3 && hasTransform != 5);

            default:
                return (hasTransform == 2);
        }
    }
}
