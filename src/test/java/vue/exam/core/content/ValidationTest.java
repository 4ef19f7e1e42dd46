/*
 * Checks NodeType validation. The errors helper walks a tree with ResolvingDepthFirstDispatcher
 * and asks each node's type to accept the node, each AttributeKey attribute, each child and the
 * content as a whole. It then keeps only the faults that are errors. The tests show that a
 * well-formed exam yields none. They also show that a missing selection, an assessment without
 * sections, an attribute not permitted on a type, conflicting limits and bare nodes lacking their
 * attributes are reported.
 */
package vue.exam.core.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import vue.exam.core.content.dispatch.FilteringContentDictionary;
import vue.exam.core.content.dispatch.ResolvingDepthFirstDispatcher;
import vue.exam.core.dispatch.Visitor;

public class ValidationTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Walks the tree as a caller does and collects the error faults of every node. */
    private static List<NodeFault> errors(ContentNode root, final ContentDictionary dictionary) {
        // The visitor adds to this list on every node it enters, so the result covers the whole
        // walk.
        final List<NodeFault> faults = new ArrayList<NodeFault>();
        new ResolvingDepthFirstDispatcher(dictionary).dispatch(root, new Visitor<ContentNode>() {
            public boolean enter(ContentNode node) {
                NodeType type = node.getType();
                faults.addAll(Arrays.asList(type.acceptNode(node)));
                // Only attributes keyed by AttributeKey are checked; String-keyed local attributes
                // are skipped.
                for (Map.Entry<Object, Object> attribute : node.getAttributeMap().entrySet()) {
                    if (attribute.getKey() instanceof AttributeKey) {
                        faults.addAll(Arrays.asList(
                                type.acceptAttribute(node, (AttributeKey) attribute.getKey(), attribute.getValue())));
                    }
                }
                for (ContentNode child : node.getChildren()) {
                    faults.addAll(Arrays.asList(type.acceptChild(node, child, dictionary)));
                }
                faults.addAll(Arrays.asList(type.acceptContent(node, dictionary)));
                // Returning true lets the walk continue into the node's children.
                return true;
            }

            public boolean leave(ContentNode node) {
                return true;
            }
        });
        // Warnings are dropped only after the walk, so the faults are collected first and then
        // filtered.
        faults.removeIf(fault -> !fault.isError());
        return faults;
    }

    @Test
    public void aGoodTreeHasNoFaultsAndABrokenOneReportsThem() throws ExamStoreException {
        ExamStore store = ExamFixture.createExam(new File(folder.getRoot(), "exam.rep"), null);
        // An empty filter list excludes no type, so every reference is resolved through the store.
        ContentDictionary dictionary = new FilteringContentDictionary(Collections.<NodeType>emptyList(), store);
        ContentNode exam = store.readExam("Exam");
        assertEquals(Collections.emptyList(), errors(exam, dictionary));

        ContentNode section = exam.child(0);
        // Without its SELECTION node, the section's first error quotes "selection".
        section.removeAttribute(AttributeKey.SELECTION);
        assertTrue(errors(section, dictionary).get(0).getDescription().contains("\"selection\""));

        ContentNode emptyAssessment = new ContentNode(NodeType.ASSESSMENT, "Empty");
        emptyAssessment.setAttribute(AttributeKey.SELECTION, new ContentNode(NodeType.SELECTION, "selection"));
        assertTrue(errors(emptyAssessment, dictionary).get(0).getDescription().contains("section"));

        // PAGE is not permitted on a section, so the first fault returned is an error.
        NodeFault[] notPermitted = NodeType.SECTION.acceptAttribute(section, AttributeKey.PAGE,
                new ContentNode(NodeType.PAGE, "page"));
        assertTrue(notPermitted.length > 0 && notPermitted[0].isError());
        store.close();
    }

    @Test
    public void validSettingsAreNotFaulted() {
        ContentNode section = new ContentNode(NodeType.SECTION, "Section");
        // With a maximum of 2 already set, a new maximum of 3 is accepted, but a cardinal of 3
        // draws exactly one fault.
        section.setAttribute(AttributeKey.STATIC_MAXIMUM, 2);
        assertEquals(0, NodeType.SECTION.acceptAttribute(section, AttributeKey.STATIC_MAXIMUM, 3).length);
        assertEquals(1, NodeType.SECTION.acceptAttribute(section, AttributeKey.STATIC_CARDINAL, 3).length);

        ContentNode experimental = new ContentNode(NodeType.EXPERIMENTAL_CONTENT_RANDOM, "pilot");
        // Positions 1 to 5, at most 5 in a row and a count of 5 fit together, so acceptNode
        // reports nothing.
        experimental.setAttribute(AttributeKey.EXPERIMENTAL_MIN_POSITION, 1);
        experimental.setAttribute(AttributeKey.EXPERIMENTAL_MAX_POSITION, 5);
        experimental.setAttribute(AttributeKey.EXPERIMENTAL_MAX_CONSECUTIVE, 5);
        experimental.setAttribute(AttributeKey.EXPERIMENTAL_COUNT, 5);
        assertEquals(0, NodeType.EXPERIMENTAL_CONTENT_RANDOM.acceptNode(experimental).length);
    }

    @Test
    public void missingAttributesAreReportedAsFaults() {
        // The dictionary has no store; the bare nodes checked here have no children to resolve.
        ContentDictionary dictionary = new FilteringContentDictionary(Collections.<NodeType>emptyList(), null);
        ContentNode evaluation = new ContentNode(NodeType.ACT_ADAPTIVE_SECTION_EVALUATION, "adaptive");
        // The bare adaptive evaluation node, which has none of its attributes set, yields seven
        // faults from acceptContent.
        assertEquals(7, NodeType.ACT_ADAPTIVE_SECTION_EVALUATION.acceptContent(evaluation, dictionary).length);

        ContentNode condition = new ContentNode(NodeType.RESPONSE_STATE_CONDITION, "condition");
        // A condition with no attributes gives one fault from acceptNode.
        assertEquals(1, NodeType.RESPONSE_STATE_CONDITION.acceptNode(condition).length);
    }
}
