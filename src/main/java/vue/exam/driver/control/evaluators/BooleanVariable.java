/*
 * Holds an immutable Boolean value under a variable name, parses text leniently and orders false
 * before true. copy builds a new instance around the same Boolean and carries over the title, sub
 * variables and response ident.
 */
package vue.exam.driver.control.evaluators;

public final class BooleanVariable
        extends Variable {
    private final Boolean value;

    /**
     * Creates a new <code>BooleanVariable</code> instance. If
     * <code>value</code> throws out <code>Boolean.parseBoolean</code>, the
     * resultant value is <code>false</code>
     * @param name variable name
     * @param value the value String which is to be evaluated against
     * <code>Boolean.parseBoolean</code>.
     */
    public BooleanVariable(
            final String name,
            final String value) {
        super(name);
        // Boolean.valueOf yields true only for "true" in any letter case; null, "yes" or "1" all
        // give false.
        this.value = Boolean.valueOf(value);
    }
    private BooleanVariable(
            final String name,
            final Boolean value) {
        super(name);
        this.value = value;
    }
    public BooleanVariable(
            final String name,
            final boolean value) {
        super(name);
        this.value = Boolean.valueOf(value);
    }

    boolean booleanValue() {
        return this.value.booleanValue();
    }

    public int compareTo(
            final Object variable) {
        final BooleanVariable bvar = (BooleanVariable) variable;
        int result = 0;
        if (!value.equals(bvar.value)) {
            // The values differ here, so true against false gives 1 and false against true gives
            // -1. An argument that is not a BooleanVariable fails the cast with
            // ClassCastException.
            result = value.booleanValue() ? 1 : -1;
        }
        return result;
    }
    public Variable copy(
            final String name) {
        final Variable v = new BooleanVariable(name, value);
        v.setTitle(this.getTitle());
        v.addAllSubVariables(getSubVariables());
        // Set after the sub variables are added because setRespIdent pushes the ident down to each
        // sub variable, which are the same objects the original holds.
        v.setRespIdent(getRespIdent());
        return v;
    }

    @Override
    public VariableType getType() {
        return VariableType.BOOLEAN;
    }

    public Object objectValue() {
        return value;
    }

    public String valueAsString() {
        return value.toString();
    }
}
