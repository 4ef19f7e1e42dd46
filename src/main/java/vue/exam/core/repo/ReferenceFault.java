package vue.exam.core.repo;

import java.util.NoSuchElementException;

/**
 * 
 * An object returned by the ExternalResource or subclass's validation attempt
 * to indicate why the resource could not be validated by the Repository to which
 * it references.  This class provides a simple interface to determine and describe
 * the fault that prevented the ExternalResource from being validated.
 * 
 */
public final class ReferenceFault {

    /*--[Definitions]------------------------------------------------------*/
    
    public enum Fault {
        /**
         * The lowercase label, not the constant name, is what toString returns and what fromString
         * parses.
         */
        AMBIGUOUS("ambiguous"),
        UNSATISFIED("unsatisfied");

        private final String name;

        Fault(String name) {
            this.name=name;
        }

        public static Fault fromString(String s) 
                throws NoSuchElementException {
            // Matching ignores case, so "Ambiguous" resolves to AMBIGUOUS.
            for (Fault fault : values()) {
                if (fault.toString().equalsIgnoreCase(s)) return fault;
            }
            // Unknown names, including null, end in NoSuchElementException.
            throw new NoSuchElementException(s +" is not a "+
                    "valid Fault name.");
        }

        public String toString() { return name; }
    }

    /*--[Members]----------------------------------------------------------*/

    private final Fault fault;
    private final String signature;
    private final ResourceType type;

    /*--[Constructors]-----------------------------------------------------*/

    ReferenceFault(ExternalResource ref, Fault fault){
        // Keeps only the text and the type of the reference, not the reference itself.
        this.signature = ref.toString();
        this.type = ref.getResourceType();
        this.fault = fault;
    }

    ReferenceFault(ExternalEntry ref, Fault fault) {
        this.signature = ref.toString();
        // Entry faults are always reported against the repository resource type.
        this.type = ResourceType.REPOSITORY;
        this.fault = fault;
    }

    /*--[Methods]----------------------------------------------------------*/

    public Fault getFault() { return fault; }

    public String getResourceSignature() { return signature; }

    public ResourceType getResourceType() { return type; }

}
