package vue.exam.driver.control.items;

import com.dorlera.util.Validator;

import java.util.NoSuchElementException;

/**
 * This enumeration defines constants to be used for the Response {@code responseType}
 * attribute. It also provides auxiliary methods to get the type as a {@code String}
 * and as an enumerated constant.
 */
public enum ResponseType
{
    /**
     * Each constant carries the display text returned by toString, and fromString matches against
     * that text, so "LID" is accepted but "LOGICAL_IDENTIFIER" is not.
     */
    DECIMAL("Decimal"), INTEGER("Integer"), LOGICAL_IDENTIFIER("LID"), STRING("String");

    private final String type;

    private ResponseType( final String t )
    {
        Validator.notEmpty( "type", t );
        this.type = t;
    }

    /**
     * Returns a {@code ResponseType} enumerated constant from the supplied string value,
     * treating the comparisons as case-insensitive.
     *
     * @param type text
     * @return ResponseType
     * @throws NoSuchElementException if {@code type} does not match any enumerated constant
     */
    public static ResponseType fromString( final String type )
    {
        Validator.notEmpty( "value", type );
        for ( ResponseType rt : values() )
        {
            // The match is against the display text, not the constant name, and ignores case, so
            // "decimal" and "DECIMAL" both yield DECIMAL.
            if ( rt.toString().equalsIgnoreCase( type ) )
                return rt;
        }
        // Unknown text fails loudly instead of returning null, so callers never have to test the
        // result.
        throw new NoSuchElementException( "Undefined enum value: \"" + type + '"' );
    }

    @Override
    public String toString()
    {
        return this.type;
    }

    /**
     * Returns the response type string associated with the text string.
     *
     * @param type text
     * @return String
     * @throws NoSuchElementException if {@code type} does not represent a response type
     */
    public static String typeFromString( final String type )
    {
        Validator.notEmpty( "value", type );
        // The result is the canonical spelling of the matching constant, so "lid" comes back as
        // "LID".
        final ResponseType rt = fromString( type );
        return rt.toString();
    }
}
