package vue.exam.core.repo;

import com.dorlera.util.Validator;

import java.io.Serializable;
import java.util.NoSuchElementException;

/**
 * Class defining the type of {@link vue.exam.core.repo.Resource }
 *
 *
 *
 */
public enum ResourceType implements Serializable {
    /**
     * Identifies a {@link vue.exam.core.repo.Repository }
     */
    REPOSITORY("repository");
    /**
     * The lower-case display name, used by toString and matched by fromString.
     */
    private final String name;

    /**
     * Construct the resource type.
     *
     * @param name The name.
     */
    private ResourceType(final String name) {
        // Enum constants are built at class initialisation, so a null name here fails class
        // loading.
        Validator.notNull("name", name);
        this.name = name;
    }

    /**
     * Obtain the resource type by name.
     *
     * @param name The name of the type.
     * @return The resource type.
     * @throws NoSuchElementException There exists no resource type with the specified {@code name}.
     */
    public static ResourceType fromString(final String name)
            throws NoSuchElementException {
        // Compares against toString, which returns the name field, so "REPOSITORY" and
        // "repository" both match. A null name matches nothing and throws below.
        for (ResourceType ty : values()) {
            if (ty.toString().equalsIgnoreCase(name)) {
                return ty;
            }
        } // end for
        // The message has no separator, so an unknown "foo" yields "Invalid ResourceTypefoo".
        throw new NoSuchElementException("Invalid ResourceType" + name);
    }

    @Override
    public String toString() {
        return name;
    }
} // end enum
