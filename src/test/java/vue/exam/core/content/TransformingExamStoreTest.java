/*
 * Writes a store holding content in an older form, then reads it through TransformingExamStore
 * twice. The older form is a section with NAVIGATION_MODE and DURATION, and an item whose rule
 * sets sit in a RESPONSE_RULE_SETS array. The first wrapper has no rules of its own, yet the
 * content still comes out converted: the navigation mode becomes the MODE_OF_NAVIGATION text, the
 * rule set array becomes a single RESPONSE_RULE_SET, and the empty section is dropped from the
 * exam. The second wrapper adds DisableTimingTransformationRule, which removes the duration on top
 * of those conversions.
 */
package vue.exam.core.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import vue.exam.core.content.transformation.DisableTimingTransformationRule;
import vue.exam.core.content.transformation.TransformationRule;

public class TransformingExamStoreTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void contentComesOutInTheCurrentFormWithTheCallersRules() throws ExamStoreException {
        File file = new File(folder.getRoot(), "legacy.rep");
        ExamStore store = RepositoryExamStore.create(file, null, null);
        ContentNode item = ExamFixture.item("Legacy Item");
        ContentNode ruleSet = new ContentNode(NodeType.RESPONSE_RULE_SET, "rules");
        ContentNode score = new ContentNode(NodeType.VARIABLE, "score");
        score.setAttribute(AttributeKey.VARIABLE_NAME, "SCORE");
        // The rule set carries one SCORE variable and an empty conditions array.
        ruleSet.setAttribute(AttributeKey.VARIABLES, new ContentNode[] {score});
        ruleSet.setAttribute(AttributeKey.RESPONSE_CONDITIONS, new ContentNode[0]);
        item.setAttribute(AttributeKey.RESPONSE_RULE_SETS, new ContentNode[] {ruleSet});
        store.writeContent(item);
        ContentNode section = new ContentNode(NodeType.SECTION, "Legacy Section");
        section.setAttribute(AttributeKey.SELECTION, new ContentNode(NodeType.SELECTION, "selection"));
        section.setAttribute(AttributeKey.NAVIGATION_MODE, NavigationMode.NON_LINEAR);
        section.setAttribute(AttributeKey.DURATION, 60000L);
        section.addChild(store.makeReference(NodeType.ITEM, "Legacy Item"));
        store.writeContent(section);
        // This section has no children, and the exam read back through the wrapper leaves it out,
        // so the exam has a single child.
        ContentNode empty = new ContentNode(NodeType.SECTION, "Empty Section");
        empty.setAttribute(AttributeKey.SELECTION, new ContentNode(NodeType.SELECTION, "selection"));
        store.writeContent(empty);
        ContentNode assessment = new ContentNode(NodeType.ASSESSMENT, "Exam");
        assessment.setAttribute(AttributeKey.SELECTION, new ContentNode(NodeType.SELECTION, "selection"));
        assessment.addChild(store.makeReference(NodeType.SECTION, "Legacy Section"));
        assessment.addChild(store.makeReference(NodeType.SECTION, "Empty Section"));
        store.writeContent(assessment);
        store.close();

        // The rule list is empty, so every change checked below is made by the wrapper without any
        // caller rule.
        ExamStore plain = new TransformingExamStore(RepositoryExamStore.open(file, false, null),
                Collections.<TransformationRule>emptyList());
        ContentNode exam = plain.readExam("Exam");
        assertEquals(1, exam.childCount());
        ContentNode plainSection = exam.child(0);
        // NON_LINEAR under the old key is read back as the string "non-linear" under
        // MODE_OF_NAVIGATION, and the old key is no longer set locally.
        assertEquals("non-linear", plainSection.getAttribute(AttributeKey.MODE_OF_NAVIGATION));
        assertNull(plainSection.getLocalAttribute(AttributeKey.NAVIGATION_MODE));
        assertEquals(60000L, (long) plainSection.getAttribute(AttributeKey.DURATION));
        ContentNode readItem = plain.readReferencedContent(plainSection.child(0), true, true);
        // The RESPONSE_RULE_SETS array is gone, and its rule set is found under RESPONSE_RULE_SET
        // instead.
        assertNull(readItem.getLocalAttribute(AttributeKey.RESPONSE_RULE_SETS));
        assertEquals(NodeType.RESPONSE_RULE_SET,
                ((ContentNode) readItem.getAttribute(AttributeKey.RESPONSE_RULE_SET)).getType());
        plain.close();

        // A fresh open of the same file, so the first wrapper's reads have no effect on what this
        // one sees.
        ExamStore timed = new TransformingExamStore(RepositoryExamStore.open(file, false, null),
                Arrays.<TransformationRule>asList(new DisableTimingTransformationRule()));
        ContentNode untimed = timed.readContent(timed.getContentKey(NodeType.SECTION, "Legacy Section"), false);
        // The caller's rule removes the duration, while the built-in navigation conversion still
        // applies.
        assertNull(untimed.getLocalAttribute(AttributeKey.DURATION));
        assertEquals("non-linear", untimed.getAttribute(AttributeKey.MODE_OF_NAVIGATION));
        timed.close();
    }
}
