package vue.exam.core.content;

import com.dorlera.util.Validator;

/**
 * Values are looked up by name through fromString, so renaming a constant changes which input
 * strings are accepted.
 */
public enum MaximumLikelihoodPreviousEstimateMode {
    PREVIOUS_ESTIMATE,
    BISECTION_ESTIMATE;

    /**
     * Returns an enumerator constant of this type whose name matches
     * the upper-cased argument <code>value</code>.
     *
     * @param value An instance of <code>String</code>, never null.
     * @return An instance of <code>MaximumLikelihoodPreviousEstimateMode</code>.
     * @throws IllegalArgumentException If <code>value</code> does not match
     * any valid name for this enum type.
     */
    public static MaximumLikelihoodPreviousEstimateMode fromString(final String value)
    {
        Validator.notNull("value", value);

        // Upper-casing makes the match case-insensitive, e.g. "bisection_estimate"; surrounding
        // spaces are not removed and make valueOf throw.
        return MaximumLikelihoodPreviousEstimateMode.valueOf(value.toUpperCase());
    }
}
