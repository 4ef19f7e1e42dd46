/*
 * Stores a decimal value as a BigDecimal, normalized so that whole numbers and zero carry one
 * fractional digit, and exposes it as a double, a Double object or plain text. Ordering uses
 * BigDecimal.compareTo, so 2.5 and 2.50 compare equal. copy rebuilds through the string
 * constructor, which applies the same normalization again.
 */
package vue.exam.driver.control.evaluators;

import java.math.BigDecimal;

/**
 * <p>Immutable double variable</p>
 *
 */
public final class DoubleVariable
        extends Variable {
    private static final BigDecimal BIG_DECIMAL_ZERO = new BigDecimal("0.0");
    private final BigDecimal value;

    @Deprecated
    private DoubleVariable(
            final String name, final Double value) {
        super(name);
        if (value == null) {
            throw new IllegalArgumentException("Null: value");
        }
        this.value = new BigDecimal(value.toString());
    }
    public DoubleVariable(
            final String name, final String stringValue) {
        super(name);
        if (stringValue == null) {
            throw new IllegalArgumentException("Null: stringValue");
        }
        final BigDecimal val = new BigDecimal(stringValue);

        // Any zero, such as "0" or "0.000", is replaced by the shared 0.0 constant. Other whole
        // numbers gain scale 1, so "5" becomes 5.0, while "2.50" keeps scale 2. A malformed string
        // throws NumberFormatException from BigDecimal.
        if (val.compareTo(BIG_DECIMAL_ZERO) == 0) {
            this.value = BIG_DECIMAL_ZERO;
        } else {
            this.value = (val.scale() == 0) ? val.setScale(1) : val;
        }
    }

    @Deprecated
    public DoubleVariable(final String name, final double value) {
        super(name);
        this.value = new BigDecimal(Double.toString(value));
    }

    public int compareTo(
            final Object variable) {
        final DoubleVariable dvar = (DoubleVariable) variable;
        return value.compareTo(dvar.value);
    }
    public Variable copy(
            final String name) {
        final Variable v = new DoubleVariable(name, value.toString());
        v.setTitle(getTitle());
        v.addAllSubVariables(getSubVariables());
        v.setRespIdent(getRespIdent());
        return v;
    }

    /**
     * <p>Returns value of this as a <code>double</code>.</p>
     * @return value of this as a <code>double</code>.
     */
    public double doubleValue() {
        return value.doubleValue();
    }

    @Override
    public VariableType getType() {
        return VariableType.DOUBLE;
    }

    public Object objectValue() {
        // Goes through the decimal string, so 2.50 yields Double 2.5, which is the value
        // Variable.equals and hashCode compare.
        return Double.valueOf(value.toString());
    }

    /**
     * <p>Return value as string</p>
     * <p>If scale greater than one, then insignificant trailing
     * zeros are stripped off.</p>
     * <p>
     * 0.0 returns as 0.0<br>
     * 0.750 returns as 0.75<br>
     * 3.1 returns as 3.1<br>
     * </p>
     * @return
     */
    public String valueAsString() {
        // With a scale above one, the trailing zeros are stripped, and a whole result loses its
        // decimal point entirely: 2.00 gives "2", not "2.0".
        return (value.scale() > 1)
                ? value.stripTrailingZeros().toPlainString()
                : value.toPlainString();
    }
}
