/*
 * Describes three paper sizes by display name, width and height in inches and a fixed thumbnail
 * height, and converts the inch sizes to whole pixel counts for a given resolution; fromString
 * resolves a display name back to its constant ignoring case.
 */
package vue.exam.driver.ui.components.scannedresponse;

import com.dorlera.util.Validator;

import java.util.NoSuchElementException;

public enum PaperSize {

    /**
     * Arguments run width, then height, then thumbnail height, so LEGAL is 8.5 inches wide and 14
     * inches tall.
     */
    A4("A4", 8.265, 11.69, 141),
    LEGAL("Legal", 8.5, 14.0, 164),
    LETTER("Letter", 8.5, 11.0, 129);

    private final String displayName;
    private final double heightInInches;
    private final int thumbnailHeight;
    private final double widthInInches;

    private PaperSize(
        final String displayName,
        final double widthInInches,
        final double heightInInches,
        final int thumbnailHeight) {
        Validator.notNull("displayName", displayName);
        Validator.notNull("widthInInches", widthInInches);
        Validator.notNull("heightInInches", heightInInches);
        Validator.notNull("heightInPixels", thumbnailHeight);
        Validator.notZero("widthInInches", widthInInches);
        Validator.notZero("heightInInches", heightInInches);
        this.displayName = displayName;
        this.heightInInches = heightInInches;
        this.widthInInches = widthInInches;
        this.thumbnailHeight = thumbnailHeight;
    }

    public static PaperSize fromString(final String operand) {
        Validator.notNull("operand", operand);
        for (final PaperSize value : PaperSize.values()) {
            if (value.toString().equalsIgnoreCase(operand)) {
                return value;
            }
        }
        throw new NoSuchElementException("Invalid paper size value: " + operand);
    }

    public double getHeightInInches() {
        return heightInInches;
    }

    /**
     * Multiplies inches by the per-inch resolution and rounds up, so a partial pixel counts as
     * whole: LETTER at 200 gives 11.0 * 200 = 2200.
     */
    public int getHeightInPixels(final int resolution) {
        return (int) Math.ceil((heightInInches * resolution));
    }

    public int getThumbnailHeight() {
        return thumbnailHeight;
    }

    public double getWidthInInches() {
        return widthInInches;
    }

    /**
     * Rounds up the same way: A4 at 150 gives 8.265 * 150, about 1239.75, which becomes 1240.
     */
    public int getWidthInPixels(final int resolution) {
        return (int) Math.ceil((widthInInches * resolution));
    }

    @Override
    public String toString() {
        return displayName;
    }

}
