package app.xml.traversal;

/**
 * Unchecked wrapper for an exception raised inside a DomVisitor callback, so it can leave a
 * traversal whose callbacks declare no checked exceptions.
 */
public class TraversalException extends RuntimeException {

    private final Exception causeException;

    public TraversalException(Exception cause) {
        super(cause == null ? null : cause.getMessage(), cause);
        this.causeException = cause;
    }

    /**
     * The wrapped exception, or null.
     */
    public Exception getCauseException() {
        return causeException;
    }
}
