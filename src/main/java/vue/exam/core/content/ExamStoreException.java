/*
 * Checked exception that exam store operations declare; its constructors only pass a message and
 * cause to Exception.
 */
package vue.exam.core.content;

public class ExamStoreException extends Exception {
    public ExamStoreException() {
        super();
    }
    
    public ExamStoreException(String message) {
        super(message);
    }
    
    public ExamStoreException(Throwable cause) {
        super(cause);
    }
    
    public ExamStoreException(String message, Throwable cause) {
        super(message, cause);
    }
}
