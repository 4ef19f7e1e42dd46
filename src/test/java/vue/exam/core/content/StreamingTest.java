/*
 * Round-trips content nodes through StreamEncoder and StreamDecoder, and checks the lookup
 * transformations. Encoding registers the classes it writes in the TypeTable it is given. Decoding
 * then needs a TypeTable rebuilt from that table's getData bytes. An empty table makes decoding
 * fail.
 */
package vue.exam.core.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.NoSuchElementException;
import java.util.Objects;
import java.util.TreeMap;

import org.junit.Test;

import vue.exam.core.util.ResponseValidatorType;

public class StreamingTest {

    @Test
    public void everyAttributeValueTypeStreamsAndReadsBack() throws StreamException {
        ContentNode node = new ContentNode(NodeType.ITEM, "item");
        // Only keys with a non-null default get a value, so the node ends up with exactly that
        // many attributes.
        for (AttributeKey key : AttributeKey.getMembers()) {
            if (key.getDefault() != null) {
                node.setAttribute(key, key.getDefault());
            }
        }
        TypeTable typeTable = new TypeTable();
        byte[] data = new StreamEncoder(node, typeTable).getData();
        // Encoding recorded at least one class in the fresh table, which marks it dirty.
        assertTrue(typeTable.isDirty());

        ContentNode read = (ContentNode) new StreamDecoder(data, new TypeTable(typeTable.getData())).decode();
        // Keys with a null default were never set, so the decoded map must not gain entries for
        // them.
        assertEquals(node.getAttributeMap().size(), read.getAttributeMap().size());
        for (AttributeKey key : AttributeKey.getMembers()) {
            Object expected = key.getDefault();
            Object actual = read.getLocalAttribute(key);
            // Values such as arrays pass through deepEquals, and null defaults match absent
            // attributes; the string fallback accepts values that read back as an equal-printing
            // object.
            assertTrue(key.toString(), Objects.deepEquals(expected, actual)
                    || String.valueOf(expected).equals(String.valueOf(actual)));
        }
    }

    @Test
    public void selectorTypesStreamAsTheirMembers() throws StreamException {
        // One member from each of several selector types, stored under the generated names member0
        // to member5.
        Object[] members = {ResponseValidatorType.JAVA_CLASS, ResponseValidatorType.PHONE, ResponseValidatorType.DATE,
                OnNavigateOption.CLOSE, AvailabilityOption.ANSWER_FINAL, MetadataType.STORE};
        ContentNode node = new ContentNode(NodeType.ITEM, "item");
        for (int i = 0; i < members.length; i++) {
            node.setAttribute("member" + i, members[i]);
        }
        TypeTable typeTable = new TypeTable();
        byte[] data = new StreamEncoder(node, typeTable).getData();
        ContentNode read = (ContentNode) new StreamDecoder(data, new TypeTable(typeTable.getData())).decode();
        for (int i = 0; i < members.length; i++) {
            // assertSame requires decoding to resolve each member to the existing instance, not a
            // new equal one.
            assertSame(members[i], read.getAttribute("member" + i));
        }
    }

    @Test
    public void lookupsTakeAnExactKeysOwnValue() {
        TreeMap<Integer, Integer> table = new TreeMap<Integer, Integer>();
        table.put(10, 1);
        table.put(20, 2);
        table.put(30, 3);
        // PERCENTILE_RANK falls back to the next lower key: 15 has no entry, so it takes 10's
        // value, 1.
        assertEquals(1, LookupTransformation.PERCENTILE_RANK.transform(10, table));
        assertEquals(1, LookupTransformation.PERCENTILE_RANK.transform(15, table));
        assertEquals(2, LookupTransformation.PERCENTILE_RANK.transform(20, table));
        assertEquals(3, LookupTransformation.PERCENTILE_RANK.transform(30, table));
        assertEquals(2, LookupTransformation.LOOKUP.transform(20, table));
        // LOOKUP takes only an exact key's own value, so 15 throws instead of falling back.
        assertThrows(NoSuchElementException.class, () -> LookupTransformation.LOOKUP.transform(15, table));
    }

    @Test
    public void aClassMissingFromTheTypeTableIsRefused() throws StreamException {
        TypeTable typeTable = new TypeTable();
        byte[] data = new StreamEncoder(new ContentNode(NodeType.ITEM, "item"), typeTable).getData();
        // The fresh TypeTable lacks the classes the encoder registered, so decode throws
        // StreamException.
        assertThrows(StreamException.class, () -> new StreamDecoder(data, new TypeTable()).decode());
    }
}
