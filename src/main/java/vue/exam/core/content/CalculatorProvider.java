package vue.exam.core.content;

import java.util.NoSuchElementException;

/**
 * Enum for calculator providers supported for global calculator.
 */
public enum CalculatorProvider {
    CLASSIC("Classic"),
    TI("TI");

    private String description;

    /**
     * Constructs an element of the {@link CalculatorProvider}
     * enum using the passed in String value.
     *
     * @param description the value of the enumeration as defined in exam properties.
     */
    private CalculatorProvider(String description) {
        this.description = description;
    }

    @Override
    public String toString() {
        return description;
    }

    /**
     * Returns the {@link CalculatorProvider}
     * associated with the passed in String value of the enum.
     *
     * @param description the value of the enumeration as defined in exam properties.
     * @return the CalculatorProvider associated with the passed in String value.
     */
    public static CalculatorProvider fromString(String description) throws NoSuchElementException{
        // Missing or empty text falls back to TI, not to CLASSIC.
        if (description == null || description.isEmpty()){
            return CalculatorProvider.TI;
        }
        for (CalculatorProvider provider : values()) {
            if (provider.toString().equalsIgnoreCase(description)) {
                return provider;
            }
        }
        // Unlike CalculatorMode.fromString, text that matches nothing throws instead of returning
        // null.
        throw new NoSuchElementException("No CalculatorProvider named "+description);
    }

}
