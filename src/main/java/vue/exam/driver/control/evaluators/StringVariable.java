/*
 * Holds a non-null immutable String value under a variable name and returns it unchanged from each
 * accessor.
 */
package vue.exam.driver.control.evaluators;

public final class StringVariable
        extends Variable {
    private final String value;

    public StringVariable(
            final String name, final String value) {
        super(name);
        if (value == null) {
            throw new IllegalArgumentException("Null: value");
        }
        this.value = value;
    }

    public int compareTo(final Object variable) {
        final StringVariable svar = (StringVariable) variable;
        // Plain String.compareTo, which is case-sensitive and goes by character code, so "B" sorts
        // before "a".
        return value.compareTo(svar.value);
    }
    public Variable copy(final String name) {
        final Variable v = new StringVariable(name, value);
        v.setTitle(this.getTitle());
        v.addAllSubVariables(getSubVariables());
        // Applied last so that the copied ident also reaches the shared sub variables.
        v.setRespIdent(getRespIdent());
        return v;
    }

    @Override
    public VariableType getType() {
        return VariableType.STRING;
    }

    public Object objectValue() {
        return value;
    }
    public String stringValue() {
        return value;
    }

    public String valueAsString() {
        return value;
    }
}
