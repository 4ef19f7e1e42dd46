package vue.exam.core.content;

/**
 * Thrown when content cannot be written to or read from a stream.
 */
public class StreamException extends Exception {

    public StreamException(String message) {
        super(message);
    }

    public StreamException(String message, Throwable cause) {
        super(message, cause);
    }

    public StreamException(Throwable cause) {
        // Following Throwable, the message becomes the cause's toString.
        super(cause);
    }
}
