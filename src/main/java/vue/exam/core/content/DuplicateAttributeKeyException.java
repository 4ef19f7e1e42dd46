/*
 * Reports duplicate attribute key IDs, names and labels in one unchecked exception. The message is
 * built from the three lists, with one line for each non-empty list, and the exception keeps its
 * own copies of the lists, which the getters expose read-only.
 */
package vue.exam.core.content;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * This class is used to signal a set of duplicate attribute keys found
 * in the complete <tt>AttributeKey</tt> data set.
 *
 */
public final class DuplicateAttributeKeyException extends RuntimeException {


    private final List<Integer> ids;
    private final List<String> labels;
    private final List<String> names;


    public DuplicateAttributeKeyException(List<Integer> ids,
        List<String> names, List<String> labels) {
        // The message is built inside the super call, so if all three lists are empty,
        // buildMessage throws IllegalArgumentException and no exception object is created.
        super(buildMessage(ids, names, labels));
        // Copies keep later changes to the caller's lists out of what the getters return.
        this.ids = new ArrayList(ids);
        this.names = new ArrayList(names);
        this.labels = new ArrayList(labels);
    }


    private static void buildIDMessage(List<Integer> ids, StringBuilder buf) {
        if (!ids.isEmpty()) {
            if (buf.length() > 0)
                buf.append('\n');
            buf.append("Duplicate AttributeKey IDs: ");
            // Every entry is followed by ", ", the last one included; IDs [3, 7] give "Duplicate
            // AttributeKey IDs: 3, 7, ".
            for (int i = 0, limit = ids.size(); i < limit;) {
                buf.append(ids.get(i++));
                buf.append(", ");
            }
        }
    }


    private static void buildLabelMessage(List<String> labels, StringBuilder buf) {
        if (!labels.isEmpty()) {
            if (buf.length() > 0)
                buf.append('\n');
            buf.append("Duplicate AttributeKey Labels: ");
            for (int i = 0, limit = labels.size(); i < limit;) {
                buf.append(labels.get(i++));
                buf.append(", ");
            }
        }
    }


    private static String buildMessage(List<Integer> ids, List<String> names,
        List<String> labels) {
        if (ids.isEmpty() && names.isEmpty() && labels.isEmpty())
            throw new IllegalArgumentException("All duplicate lists are empty.");
        final StringBuilder message = new StringBuilder();
        // Sections come in the order IDs, names, labels. Each builder adds a newline only when the
        // buffer already holds text, so the first non-empty section has no leading newline.
        buildIDMessage(ids, message);
        buildNameMessage(names, message);
        buildLabelMessage(labels, message);
        return message.toString();
    }


    private static void buildNameMessage(List<String> names, StringBuilder buf) {
        if (!names.isEmpty()) {
            if (buf.length() > 0)
                buf.append('\n');
            buf.append("Duplicate AttributeKey Names: ");
            for (int i = 0, limit = names.size(); i < limit;) {
                buf.append(names.get(i++));
                buf.append(", ");
            }
        }
    }


    public Collection<Integer> getIds() {
        return Collections.unmodifiableList(ids);
    }


    public Collection<String> getLabels() {
        return Collections.unmodifiableList(labels);
    }


    /**
     * @return an unmodifiable <code>Collection</code> of the duplicate
     * <tt>AttributeKey</tt> names.
     */
    public Collection<String> getNames() {
        return Collections.unmodifiableList(names);
    }


}
