/*
 * Wraps an immutable Integer under a variable name, built from text, from an int or, for copies,
 * from an existing Integer. Comparison is numeric, and copy reuses the boxed value while carrying
 * over the title, sub variables and response ident.
 */
package vue.exam.driver.control.evaluators;

public final class IntegerVariable
        extends Variable {
    private final Integer value;

    public IntegerVariable(
            final String name,
            final String stringValue) {
        super(name);
        if (stringValue == null) {
            throw new IllegalArgumentException("Null: stringValue");
        }
        // Integer.valueOf throws NumberFormatException for non-numeric text or for values outside
        // the int range, such as "2147483648".
        value = Integer.valueOf(stringValue);
    }
    private IntegerVariable(
            final String name,
            final Integer value) {
        super(name);
        if (value == null) {
            throw new IllegalArgumentException("Null: value");
        }
        this.value = value;
    }
    public IntegerVariable(
            final String name,
            final int value) {
        super(name);
        this.value = Integer.valueOf(value);
    }

    public int compareTo(
            final Object variable) {
        final IntegerVariable bvar = (IntegerVariable) variable;
        // Numeric order, so 9 sorts before 10; an argument of another Variable subclass fails the
        // cast.
        return value.compareTo(bvar.value);
    }
    public Variable copy(
            final String name) {
        final Variable v = new IntegerVariable(name, value);
        v.setTitle(getTitle());
        v.addAllSubVariables(getSubVariables());
        v.setRespIdent(getRespIdent());
        return v;
    }

    @Override
    public VariableType getType() {
        return VariableType.INTEGER;
    }

    public int intValue() {
        return this.value.intValue();
    }

    public Object objectValue() {
        return value;
    }

    public String valueAsString() {
        return value.toString();
    }
}
