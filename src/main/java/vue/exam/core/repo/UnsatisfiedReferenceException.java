package vue.exam.core.repo;

/**
 * Thrown when one or more references could not be
 * <em>correctly</em> resolved. The unresolved references
 * are available as {@link ReferenceFault} instances.
 *
 */
public final class UnsatisfiedReferenceException extends RepositoryException{

    /**
     * One shared empty array stands for "no faults", letting the getter compare by identity.
     */
    private static final ReferenceFault[] NO_FAULTS = new ReferenceFault[0];
    private final ReferenceFault[] faults;

    /**
     * Construct a new exception instance.
     */
    public UnsatisfiedReferenceException(){
        this( null, null );
    }

    /**
     * Construct a new exception instance.
     * @param message The message.
     */
    public UnsatisfiedReferenceException(final String message){
        this( message, null );
    }

    /**
     * Construct a new exception instance.
     * @param message The message.
     * @param referenceFaults List of reference faults that could not be resolved.
     */
    public UnsatisfiedReferenceException(final String message, final ReferenceFault[] referenceFaults){
        super( message );
        // Null and zero-length inputs are both normalised to NO_FAULTS. A non-empty array is held
        // by reference, not copied.
        this.faults = (referenceFaults==null || referenceFaults.length==0) ? NO_FAULTS : referenceFaults;
    }

    /**
     * Obtain the reference faults.
     * @return The reference faults.
     */
    public ReferenceFault[] getReferenceFaults(){
        ReferenceFault[] f;
        // Identity comparison with NO_FAULTS is enough because the constructor maps every empty
        // case onto that same instance.
        if(this.faults==NO_FAULTS){
            // no faults or empty set of faults
            f = NO_FAULTS;
        }else{
            // Callers get a shallow copy, so replacing elements in the returned array does not
            // change the exception's state.
            f = this.faults.clone();
        }
        return f;
    }
} // end UnsatisfiedReferenceException.
