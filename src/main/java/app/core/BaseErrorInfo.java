/*
 * Abstract ErrorInfo base that stores a category, a description and format arguments given at
 * construction; subclasses supply only the domain.
 */
package app.core;

public abstract class BaseErrorInfo implements ErrorInfo
{
    protected Object[] _errorArguments;
    protected String _description;
    private Enum _errorCategory;

    /**
     * Always -1 here; a subclass overrides it to report a real code.
     */
    public int getCode()
    {
        return -1;
    }

    public abstract String getDomain();

    public Object[] getErrorArguments()
    {
        return _errorArguments;
    }

    public String getDescription()
    {
        return _description;
    }

    public Enum<?> getErrorCategory()
    {
        return _errorCategory;
    }

    /**
     * The varargs array is stored as passed, so a call with no extra arguments yields an empty
     * array.
     */
    public BaseErrorInfo(Enum category, String description, Object... arguments)
    {
        _errorCategory = category;
        _description = description;
        _errorArguments = arguments;
    }
}
