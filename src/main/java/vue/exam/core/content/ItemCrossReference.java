package vue.exam.core.content;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Stores decorations of source content as references for later retrieval.
 */
public final class ItemCrossReference implements Streamable {

    /**
     * This represents the current version of the stream layout for this class.
     */
    public static final int STREAM_VERSION = 1;

    /**
     * An empty array that is returned when no references have been found.
     */
    private static final ContentNode[] NO_REFS = new ContentNode[0];

    /**
     * Source content key to decorations map.
     */
    private final Map<ContentKey, ContentNode[]> srcKeyToRefs;


    /**
     * Constructs a new instance of the <code>ItemCrossReference</code> type from the specified stream.
     *
     * @param reader  the reader source.
     * @param version the version of the type stored in <code>reader</code>.
     * @throws StreamException if the <code>version</code> is incompatible with this version of the type.
     */
    public ItemCrossReference(final StreamDecoder reader, final int version) throws StreamException {

        if (reader == null) {

            throw new IllegalArgumentException("Null: decoder.");

        } else if (version != ItemCrossReference.STREAM_VERSION) {

            // Only the exact current layout version is read; any other version is refused instead
            // of being guessed at.
            throw new StreamException(
                    "Incompatible version: Expected " + ItemCrossReference.STREAM_VERSION + "; got " + version + '.');
        }

        // The count written by stream() gives the number of key and array pairs that follow.
        int count = reader.decodeInt();

        this.srcKeyToRefs = new HashMap<ContentKey, ContentNode[]>(count);

        for (int i = 0; i < count; i++) {

            // Each key is decoded before its array, matching the order used in stream(). A
            // repeated key keeps only its last array.
            this.srcKeyToRefs.put((ContentKey) reader.decodeObject(), (ContentNode[]) reader.decodeObject());
        }
    }

    /**
     * Constructs an empty cross reference.
     */
    public ItemCrossReference() {
        this.srcKeyToRefs = new HashMap<ContentKey, ContentNode[]>(100);
    }

    /**
     * Retrieves the array of decorations associated with a given source content node.
     *
     * @param src the source content node.
     * @return an array of decoration items.
     */
    public ContentNode[] get(final ContentKey src) {

        if (src == null) {
            throw new IllegalArgumentException("Null: src.");
        }

        // An unknown key yields the shared empty array, never null. Callers must not write into
        // that array.
        return (srcKeyToRefs.containsKey(src)) ? srcKeyToRefs.get(src) : NO_REFS;
    }

    /**
     * Returns a string representation of the object.
     *
     * @return a string representation of the object.
     */
    @Override
    public String toString() {

        final StringBuilder builder = new StringBuilder("ItemCrossReference { srcKeyToRefs=");

        // The map is assigned in both constructors, so this null branch does not run through them.
        if (this.srcKeyToRefs == null) {

            builder.append(this.srcKeyToRefs);

        } else {

            for (Map.Entry<ContentKey, ContentNode[]> entry : this.srcKeyToRefs.entrySet()) {

                builder.append('(');
                builder.append(entry.getKey());
                builder.append('=');

                for (ContentNode node : entry.getValue()) {

                    // Each decoration is printed by content name and followed by ';'.
                    builder.append(node.getContentName());
                    builder.append(';');
                }

                builder.append(')');
            }
        }

        builder.append('}');

        return builder.toString();
    }

    /**
     * Returns an unmodifiable view of the internal cross reference map.
     *
     * @return an unmodifiable view of the internal cross reference map.
     */
    public Map<ContentKey, ContentNode[]> map() {
        // The view blocks changes to the map itself, but the arrays it holds are the stored
        // instances.
        return Collections.unmodifiableMap(this.srcKeyToRefs);
    }

    /**
     * Sets the specified array of decoration items as the list of decorations for a given source content node,
     * replacing any previously set array.
     *
     * @param src     the source content node.
     * @param targets an array of decoration items.
     */
    public void set(final ContentKey src, final ContentNode[] targets) {

        if (null == src) {
            throw new IllegalArgumentException("Null: src.");

        } else if (null == targets) {
            throw new IllegalArgumentException("Null: targets.");
        }

        // The array is stored as given, so later changes the caller makes to it show through
        // get().
        this.srcKeyToRefs.put(src, targets);
    }

    @Override
    public void stream(StreamEncoder encoder) throws StreamException {


        if (encoder == null) {

            throw new IllegalArgumentException("Null: encoder.");
        }

        // The layout is the type tag, then the entry count, then each key followed by its array.
        // The stream constructor reads it back in that order.
        encoder.encodeType(ItemCrossReference.class, ItemCrossReference.STREAM_VERSION);
        encoder.encodeInt(this.srcKeyToRefs.size());

        for (Map.Entry<ContentKey, ContentNode[]> entry : this.srcKeyToRefs.entrySet()) {

            encoder.encodeObject(entry.getKey()).encodeObject(entry.getValue());
        }
    }
}
