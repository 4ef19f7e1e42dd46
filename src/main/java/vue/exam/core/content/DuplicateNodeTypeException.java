package vue.exam.core.content;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Exception thrown when node types are created with duplicate ID, Name or
 * Label values.
 */
public final class DuplicateNodeTypeException extends RuntimeException
{
    private final List<Integer> ids;
    private final List<String> labels, names;

    /**
     * Constructor, takes a list of the duplicates for each category.
     *
     * @param p_ids the duplicate ID values, or an empty collection if none
     * exist but not null.
     * @param p_names the duplicate Name values, as empty collection if none
     * exist but not null.
     * @param p_labels the duplicate Label values, or an empty collection if none
     * exist but not null.
     * @throws IllegalArgumentException if all arguments are empty.
     */
    public DuplicateNodeTypeException(List<Integer> p_ids,
                                      List<String> p_names,
                                      List<String> p_labels)
    {
        // The message is built before the lists are copied, so an all-empty or null argument fails
        // here first. The copies keep later changes to the caller's lists out of this exception.
        super(buildMessage(p_ids, p_names, p_labels));
        ids = new ArrayList<Integer>(p_ids);
        names = new ArrayList<String>(p_names);
        labels = new ArrayList<String>(p_labels);
    }

    /**
     * @param p_ids the duplicate ID values, can be empty but not null.
     * @param p_buffer used to build the returned message.
     */
    private static void buildIDMessage(List<Integer> p_ids,
                                       StringBuilder p_buffer)
    {
        if (p_ids.isEmpty() == false)
        {
            // A newline is added only when an earlier section already wrote text, so sections are
            // separated without a leading blank line.
            if (p_buffer.length() > 0)
                p_buffer.append('\n');
            p_buffer.append("Duplicate NodeType IDs: ");
            for (int i = 0, size = p_ids.size(); i < size; ++i)
            {
                // Every value, including the last, gets a trailing ", ", so the line ends with a
                // comma and a space.
                p_buffer.append(p_ids.get(i)).append(", ");
            }
        }
    }

    /**
     * @param p_labels the duplicate Label values, can be empty but not null.
     * @param p_buffer used to build the returned message.
     */
    private static void buildLabelMessage(List<String> p_labels,
                                          StringBuilder p_buffer)
    {
        if (p_labels.isEmpty() == false)
        {
            if (p_buffer.length() > 0)
                p_buffer.append('\n');
            p_buffer.append("Duplicate NodeType Labels: ");
            for (int i = 0, size = p_labels.size(); i < size; ++i)
            {
                p_buffer.append(p_labels.get(i)).append(", ");
            }
        }
    }

    /**
     * Creates a string that reflects all the duplicate values for this class.
     *
     * @param p_ids the duplicate ID values, or an empty collection if none
     * exist but not null.
     * @param p_names the duplicate Name values, as empty collection if none
     * exist but not null.
     * @param p_labels the duplicate Label values, or an empty collection if none
     * exist but not null.
     *
     * @return the message, which should not be an empty string.
     *
     * @throws IllegalArgumentException if all arguments are empty.
     */
    private static String buildMessage(List<Integer> p_ids,
                                       List<String> p_names,
                                       List<String> p_labels)
    {
        // Throwing here guarantees the message is never empty, since at least one section will be
        // written.
        if (p_ids.isEmpty() && p_names.isEmpty() && p_labels.isEmpty())
            throw new IllegalArgumentException("All duplicate lists are empty.");

        StringBuilder buffer = new StringBuilder();
        // Section order in the message is IDs, then Names, then Labels, regardless of argument
        // order.
        buildIDMessage(p_ids, buffer);
        buildNameMessage(p_names, buffer);
        buildLabelMessage(p_labels, buffer);

        return buffer.toString();
    }

    /**
     * @param p_names the duplicate Name values, can be empty but not null.
     * @param p_buffer used to build the returned message.
     */
    private static void buildNameMessage(List<String> p_names,
                                         StringBuilder p_buffer)
    {
        if (p_names.isEmpty() == false)
        {
            if (p_buffer.length() > 0)
                p_buffer.append('\n');
            p_buffer.append("Duplicate NodeType Names: ");
            for (int i = 0, size = p_names.size(); i < size; ++i)
            {
                p_buffer.append(p_names.get(i)).append(", ");
            }
        }
    }

    /**
     * Returns an unmodifiable collection of the duplicate ID values.
     *
     * @return duplicate ID values, will be empty collection if none
     * exist but never null.
     */
    public Collection<Integer> getIds()
    {
        // Each call wraps the private copy, so callers can read but not change the stored
        // duplicates.
        return Collections.unmodifiableList(ids);
    }

    /**
     * Returns an unmodifiable collection of the duplicate Label values.
     *
     * @return duplicate Label values, will be an empty collection if none
     * exist but never null.
     */
    public Collection<String> getLabels()
    {
        return Collections.unmodifiableList(labels);
    }

    /**
     * Returns an unmodifiable collection of the duplicate Name values.
     *
     * @return unmodifiable list of duplicate Name values, will be an empty
     * collection if none exist but never null.
     */
    public Collection<String> getNames()
    {
        return Collections.unmodifiableList(names);
    }
}
