/*
 * Runs the dispatchers over the fixture exam. DepthFirstDispatcher enters nodes parent first and
 * leaves references unresolved. ResolvingDepthFirstDispatcher replaces references, including
 * attribute values, with content read through a FilteringContentDictionary, and leaves the types
 * in its list as references. NodeTypeVisitor records the first node of a type it meets.
 * MetadataVisitor carries CHILD_METADATA down the tree, so a value is found only while the walk is
 * inside the node that declared it.
 */
package vue.exam.core.content.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import vue.exam.core.content.AttributeKey;
import vue.exam.core.content.ContentKey;
import vue.exam.core.content.ContentNode;
import vue.exam.core.content.ExamFixture;
import vue.exam.core.content.ExamStore;
import vue.exam.core.content.NodeType;
import vue.exam.core.dispatch.Visitor;

public class DispatchTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Records the content name of every node entered. */
    private static final class NameVisitor implements Visitor<ContentNode> {
        /**
         * Entries take the form "type:contentName", for example "section:Section 1", in the order
         * the nodes are entered.
         */
        private final List<String> names = new ArrayList<String>();

        public boolean enter(ContentNode node) {
            // getContentName gives the target's name for a reference as well, so references and
            // resolved nodes show the same name.
            names.add(node.getType() + ":" + node.getContentName());
            return true;
        }

        public boolean leave(ContentNode node) {
            return true;
        }
    }

    private ExamStore store() throws Exception {
        return ExamFixture.createExam(new File(folder.getRoot(), "exam.rep"), null);
    }

    @Test
    public void depthFirstDispatchVisitsTheTreeAndStopsAtTheFirstMatch() throws Exception {
        ExamStore store = store();
        ContentNode exam = store.readExam("Exam");
        NameVisitor names = new NameVisitor();
        // readExam has already resolved the section, but the item children are still references,
        // so a plain walk lists "reference:Item 1".
        new DepthFirstDispatcher().dispatch(exam, names);
        assertEquals(Arrays.asList("assessment:Exam", "section:Section 1", "reference:Item 1", "reference:Item 2"),
                names.names);

        NodeTypeVisitor findItem = new NodeTypeVisitor(NodeType.ITEM);
        // The tree holds only references to the items, yet the visitor matches the first one, Item
        // 1, and stops there, so Item 2 never becomes its value.
        new DepthFirstDispatcher().dispatch(exam, findItem);
        assertEquals("Item 1", ((ContentNode) findItem.getValue()).getContentName());
        store.close();
    }

    @Test
    public void resolvingDispatchReadsReferencesThroughTheDictionary() throws Exception {
        ExamStore store = store();
        ContentNode exam = store.readExam("Exam");
        NameVisitor names = new NameVisitor();
        // With an empty filter, every reference is resolved, and the item entries show type item
        // instead of reference.
        new ResolvingDepthFirstDispatcher(new FilteringContentDictionary(Collections.<NodeType>emptyList(), store))
                .dispatch(exam, names);
        assertEquals(Arrays.asList("assessment:Exam", "section:Section 1", "item:Item 1", "item:Item 2"), names.names);

        NameVisitor filtered = new NameVisitor();
        new ResolvingDepthFirstDispatcher(new FilteringContentDictionary(Arrays.asList(NodeType.ITEM), store))
                .dispatch(exam, filtered);
        // ITEM is in the filter list, so the first item position, index 2, stays a reference.
        assertEquals("reference:Item 1", filtered.names.get(2));
        store.close();
    }

    @Test
    public void resolvingDispatchResolvesAttributeReferences() throws Exception {
        ExamStore store = store();
        // The page is stored as content of its own so that the item's PAGE attribute can be a
        // reference to it.
        store.writeContent(new ContentNode(NodeType.PAGE, "Shared page"));
        ContentNode item = new ContentNode(NodeType.ITEM, "Item 3");
        item.setAttribute(AttributeKey.PAGE, store.makeReference(NodeType.PAGE, "Shared page"));
        item.setAttribute("note", "local");
        new ResolvingDepthFirstDispatcher(new FilteringContentDictionary(Collections.<NodeType>emptyList(), store))
                .dispatch(item, new NameVisitor());
        // After dispatch, the attribute holds the resolved page, so the walk changed the item in
        // place.
        ContentNode page = item.getAttribute(AttributeKey.PAGE);
        assertEquals(NodeType.PAGE, page.getType());
        assertEquals("Shared page", page.getName());
        store.close();
    }

    @Test
    public void metadataIsInheritedDownTheTree() throws Exception {
        ExamStore store = store();
        ContentNode exam = store.readExam("Exam");
        ContentKey itemKey = store.getContentKey(NodeType.ITEM, "Item 1");
        // The metadata is named "topic" and applies only to the content whose key is given in
        // METADATA_REFKEY, here Item 1.
        ContentNode metadata = new ContentNode(NodeType.METADATA, "topic");
        metadata.setAttribute(AttributeKey.METADATA_KEY, "Topic");
        metadata.setAttribute(AttributeKey.METADATA_VALUE, "algebra");
        metadata.setAttribute(AttributeKey.METADATA_REFKEY, itemKey);
        exam.setAttribute(AttributeKey.CHILD_METADATA, new ContentNode[] {metadata});

        final MetadataVisitor metadataVisitor = new MetadataVisitor();
        final List<Object> found = new ArrayList<Object>();
        // The value is looked up before the node is passed to the metadata visitor, so it comes
        // only from metadata declared by ancestors.
        new DepthFirstDispatcher().dispatch(exam, new Visitor<ContentNode>() {
            public boolean enter(ContentNode node) {
                if (node.getType() == NodeType.REFERENCE) {
                    found.add(metadataVisitor.getValue(node.getContentKey(), "topic"));
                }
                return metadataVisitor.enter(node);
            }

            public boolean leave(ContentNode node) {
                return metadataVisitor.leave(node);
            }
        });
        // Item 1's reference gets "algebra", and Item 2's gets null because the metadata names
        // Item 1's key only.
        assertEquals(Arrays.asList("algebra", null), found);
        // After the walk has left the exam, its metadata is no longer in scope, so the lookup
        // returns null.
        assertNull(metadataVisitor.getValue(itemKey, "topic"));
        store.close();
    }
}
