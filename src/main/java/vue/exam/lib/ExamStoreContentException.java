package vue.exam.lib;

/**
 * ExamStore content exception
 *
 */
public final class ExamStoreContentException extends Exception
{

  /**
   * Construct the exception
   *
   * @param cause root cause of the exception
   */
  public ExamStoreContentException(Throwable cause)
  {
    // Used when wrapping a store failure with no extra message; the message then comes from the
    // cause.
    super(cause);
  }

  /**
   * Construct the exception
   *
   * @param message exception message
   */
  public ExamStoreContentException(String message)
  {
    super(message);
  }
  
  /**
   * Construct the exception
   *
   * @param message exception message
   * @param cause root cause of the exception
   */
  public ExamStoreContentException(String message, Throwable cause)
  {
    super(message, cause);
  }
  
}
