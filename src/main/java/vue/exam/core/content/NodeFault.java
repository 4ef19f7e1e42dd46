/*
 * Immutable record of one validation finding. It is flagged as an error or a warning and records
 * whether the offending node's location should be reported with it.
 */
package vue.exam.core.content;

public final class NodeFault {

    private final String description;

    private final boolean error;

    private final boolean reportLocation;

    /**
     * This form always requests location reporting; the three-argument form can turn it off.
     */
    public NodeFault(final boolean error, final String description) {
        if (description == null) {
            throw new IllegalArgumentException("Null: description.");
        }
        this.error = error;
        this.description = description;
        this.reportLocation = true;
    }

    public NodeFault(final boolean error, final boolean reportLocation, final String description) {
        if (description == null) {
            throw new IllegalArgumentException("Null: description.");
        }
        this.error = error;
        this.description = description;
        this.reportLocation = reportLocation;
    }

    public String getDescription() {
        return description;
    }

    public boolean isError() {
        return error;
    }

    public boolean reportLocation() {
        return reportLocation;
    }

    @Override
    public String toString() {
        // Renders, for example, "ERROR: Exactly one filter condition required.", or uses the
        // "Warning" prefix for non-errors.
        return (isError() ? "ERROR" : "Warning") + ": " + getDescription();
    }

}
