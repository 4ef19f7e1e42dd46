package vue.exam.core.content;

/**
 * The calculator mode indicates how the calculator functions and what
 * actions it can perform.
 */
public enum CalculatorMode {

    STANDARD("Standard"),
    SCIENTIFIC("Scientific"),
    FINANCIAL("Financial");

    /**
     * Description for calculator mode
     */
    private String viewMode;

    /**
     * Constructs an element of the {@link CalculatorMode}
     * enum using the passed in String value.
     *
     * @param viewMode description of the calculator view mode as defined in the Port Descriptor.
     */
    private CalculatorMode(String viewMode) {
        this.viewMode = viewMode;
    }

    /**
     * The display text, not the constant name, is what fromString matches against.
     */
    @Override
    public String toString() {
        return viewMode;
    }

    /**
     * Returns the {@link CalculatorMode}
     * associated with the passed in String value of the enum.
     *
     * @param viewMode the value of the enumeration as defined in the Port Descriptor.
     * @return the CalculatorMode associated with the passed in String value.
     */
    public static CalculatorMode fromString(String viewMode) {
        for (CalculatorMode mode : values()) {
            // Matching ignores case, so "scientific" and "SCIENTIFIC" both give SCIENTIFIC.
            if (mode.toString().equalsIgnoreCase(viewMode)) {
                return mode;
            }
        }
        // Text that matches no mode gives null rather than an exception, so callers must check for
        // null.
        return null;
    }

}
