/*
 * Unchecked exception with no state of its own; each constructor passes its message and/or cause
 * straight to RuntimeException.
 */
package vue.exam.core.content;

public class DuplicateMediaIdentifierException extends RuntimeException {
	public DuplicateMediaIdentifierException() {
		super();
	}

	public DuplicateMediaIdentifierException(String message) {
		super(message);
	}

	public DuplicateMediaIdentifierException(Throwable cause) {
		super(cause);
	}

	public DuplicateMediaIdentifierException(String message, Throwable cause) {
		super(message, cause);
	}
}
