/*
 * Builds a small exam in a repository file, reopens it read-only through a TransformingExamStore,
 * and checks the model read from it. That model covers the assessment, section, items and object
 * bank, and the visitors, executor and evaluators built on them. writeExam writes items before
 * anything that references them or takes their content key. It closes the writing store before
 * reopening the file. Each test then closes the store it was handed.
 */
package vue.exam.lib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import vue.exam.core.content.AttributeKey;
import vue.exam.core.content.ContentNode;
import vue.exam.core.content.EvaluationEngineType;
import vue.exam.core.content.ExamFixture;
import vue.exam.core.content.ExamStore;
import vue.exam.core.content.NodeType;
import vue.exam.core.content.RepositoryExamStore;
import vue.exam.core.content.SelectionOrder;
import vue.exam.core.content.TransformingExamStore;
import vue.exam.lib.strategy.ItemStemStrategy;
import vue.exam.lib.visitor.FindAllSectionStepSizesVisitor;
import vue.exam.lib.visitor.FindAllSectionsVisitor;
import vue.exam.lib.visitor.SectionListNodeVisitor;

public class ExamModelTest {

    /**
     * Each test gets its own empty root, so every call to writeExam creates a new model.rep.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * The node is named "score" while its VARIABLE_NAME is "SCORE". hasOutcomeVariable is asked
     * for "score", and getVariableNames returns "SCORE".
     */
    private static ContentNode scoreVariable() {
        ContentNode score = new ContentNode(NodeType.VARIABLE, "score");
        score.setAttribute(AttributeKey.VARIABLE_NAME, "SCORE");
        return score;
    }

    /** Metadata for the first item. */
    private static ContentNode metadata(ExamStore store, String key, String value) throws Exception {
        // METADATA_REFKEY holds Item 1's content key from the store, so Item 1 must already be
        // written when this runs.
        ContentNode metadata = new ContentNode(NodeType.METADATA, key);
        metadata.setAttribute(AttributeKey.METADATA_KEY, key);
        metadata.setAttribute(AttributeKey.METADATA_VALUE, value);
        metadata.setAttribute(AttributeKey.METADATA_REFKEY, store.getContentKey(NodeType.ITEM, "Item 1"));
        return metadata;
    }

    /**
     * Writes an exam whose first item is scored through a rule set and has stem text, whose
     * section is adaptive with a step size, a duration and an evaluator, and whose section and
     * assessment hold metadata for the first item; plus an object bank holding the second item.
     */
    private ExamStore writeExam() throws Exception {
        File file = new File(folder.getRoot(), "model.rep");
        ExamStore store = RepositoryExamStore.create(file, null, null);
        ContentNode item = ExamFixture.item("Item 1");
        ContentNode ruleSet = new ContentNode(NodeType.RESPONSE_RULE_SET, "rules");
        // One variable and an empty condition list give Item 1 a rule set. Item 1 reads as scored
        // and Item 2, a plain fixture, does not.
        ruleSet.setAttribute(AttributeKey.VARIABLES, new ContentNode[] {scoreVariable()});
        ruleSet.setAttribute(AttributeKey.RESPONSE_CONDITIONS, new ContentNode[0]);
        item.setAttribute(AttributeKey.RESPONSE_RULE_SET, ruleSet);
        ContentNode stem = new ContentNode(NodeType.TEXT, "stem");
        stem.setAttribute(AttributeKey.TEXT, "What is 2 + 2?");
        ((ContentNode) item.getAttribute(AttributeKey.PAGE)).setAttribute(AttributeKey.PAGE_COMPONENTS,
                new ContentNode[] {stem});
        store.writeContent(item);
        store.writeContent(ExamFixture.item("Item 2"));

        ContentNode section = new ContentNode(NodeType.SECTION, "Section 1");
        ContentNode selection = new ContentNode(NodeType.SELECTION, "selection");
        // The ordering type is stored as the SelectionOrder's string form. STEP_SIZE 2 is read
        // back by both the selector parameter and the step-size visitor.
        selection.setAttribute(AttributeKey.ORDERING_TYPE, SelectionOrder.ACT_ADAPTIVE.toString());
        ContentNode ordering = new ContentNode(NodeType.ACT_ADAPTIVE_ORDERING, "ordering");
        ordering.setAttribute(AttributeKey.STEP_SIZE, 2);
        selection.setAttribute(AttributeKey.ORDER_PARAMETERS, ordering);
        section.setAttribute(AttributeKey.SELECTION, selection);
        section.setAttribute(AttributeKey.DURATION, 60000L);
        ContentNode evaluator = new ContentNode(NodeType.EVALUATION, "grade");
        evaluator.setAttribute(AttributeKey.EVALUATION_ENGINE, EvaluationEngineType.ARITHMETIC_EVALUATOR);
        evaluator.setAttribute(AttributeKey.OUTCOME_VARIABLES, new ContentNode[] {scoreVariable()});
        section.setAttribute(AttributeKey.EVALUATOR, new ContentNode[] {evaluator});
        // The section says level "hard" while the assessment says level "easy". The model returns
        // "hard", so the section's value wins for the same key.
        section.setAttribute(AttributeKey.CHILD_METADATA, new ContentNode[] {
                metadata(store, "level", "hard")});
        // References are made by type and name, so both items are written above before the section
        // refers to them.
        section.addChild(store.makeReference(NodeType.ITEM, "Item 1"));
        section.addChild(store.makeReference(NodeType.ITEM, "Item 2"));
        store.writeContent(section);

        ContentNode assessment = new ContentNode(NodeType.ASSESSMENT, "Exam");
        // This selection has no ORDERING_TYPE, and the model reports its selector as "Sequential".
        assessment.setAttribute(AttributeKey.SELECTION, new ContentNode(NodeType.SELECTION, "selection"));
        assessment.setAttribute(AttributeKey.TITLE, "Arithmetic");
        assessment.setAttribute(AttributeKey.DURATION, 120000L);
        assessment.setAttribute(AttributeKey.CHILD_METADATA, new ContentNode[] {
                metadata(store, "topic", "addition"), metadata(store, "level", "easy")});
        assessment.addChild(store.makeReference(NodeType.SECTION, "Section 1"));
        store.writeContent(assessment);

        ContentNode bank = new ContentNode(NodeType.OBJECT_BANK, "Bank");
        bank.addChild(store.makeReference(NodeType.ITEM, "Item 2"));
        store.writeContent(bank);
        // The repository is closed so the reopened store reads the finished file.
        store.close();
        return new TransformingExamStore(RepositoryExamStore.open(file, false, null), null);
    }

    @Test
    public void navigatesTheAssessmentReadFromAStore() throws Exception {
        ExamStore store = writeExam();
        ExamStoreContent content = new ExamStoreContent(store);
        Assessment assessment = content.getAssessment("Exam");
        assertEquals("Arithmetic", assessment.getTitle());
        assertEquals(120000L, assessment.getDuration());
        assertEquals("Sequential", assessment.getSelector().getName());

        Section section = assessment.getSection("Section 1");
        assertEquals(60000L, section.getDuration());
        // Selector parameters are keyed by the attribute key's string form, and the stored value 2
        // comes back unchanged.
        assertEquals(2, section.getSelector().getParameterValue(AttributeKey.STEP_SIZE.toString()));
        // The evaluator node is named "grade" but is fetched here by "arithmetic"; its outcome
        // variable is the node named "score".
        assertTrue(section.getEvaluator("arithmetic").hasOutcomeVariable("score"));
        assertTrue(section.isScored());

        Item first = assessment.getItem("Item 1");
        assertTrue(first.isScored());
        assertEquals("What is 2 + 2?", first.getStemText());
        assertEquals("addition", first.getMetadataValue("topic"));
        assertEquals("hard", first.getMetadataValue("level"));
        // The two-argument form looks inside the named section, and an unknown section gives null,
        // not an exception.
        Item second = assessment.getItem("Section 1", "Item 2");
        assertFalse(second.isScored());
        assertNull(assessment.getItem("Missing", "Item 2"));

        ObjectBank bank = content.getObjectBank("Bank");
        // The bank's only child is the reference to Item 2.
        assertEquals("Item 2", bank.getChildIterator().next().getName());
        store.close();
    }

    @Test
    public void visitorsAndTheSequentialExecutorWalkTheModel() throws Exception {
        ExamStore store = writeExam();
        ExamStoreContent content = new ExamStoreContent(store);
        Assessment assessment = content.getAssessment("Exam");

        SectionListNodeVisitor sectionList = new SectionListNodeVisitor();
        assessment.accept(sectionList);
        assertArrayEquals(new String[] {"Section 1"}, sectionList.getSectionNames());
        // Names that match no section are dropped: two names in, one section found.
        FindAllSectionsVisitor allSections = new FindAllSectionsVisitor(new String[] {"Section 1", "Missing"});
        assessment.accept(allSections);
        assertEquals(1, allSections.getSections().length);
        FindAllSectionStepSizesVisitor stepSizes = new FindAllSectionStepSizesVisitor();
        assessment.accept(stepSizes);
        // The visitor maps each section's name to its step size, here Section 1 to 2.
        assertEquals(Collections.singletonMap("Section 1", 2), stepSizes.getStepSizes());

        Collection<?> items = content.getItems(new String[] {"Item 2", "Item 1"});
        // Item 2 comes first but has no stem, so the strategy still reports Item 1's text.
        ItemStemStrategy stems = (ItemStemStrategy) new SequentialExecutor().execute(items, new ItemStemStrategy());
        assertEquals("What is 2 + 2?", stems.getStemText());
        assertEquals(1, content.getSections(new String[] {"Section 1"}).size());
        store.close();
    }

    @Test
    public void theFactoryReadsAnItemsRuleSet() throws Exception {
        ExamStore store = writeExam();
        // Items come back in the requested order here, so the first is Item 1 with its rule set.
        Iterator<?> items = new ExamStoreContent(store).getItems(new String[] {"Item 1", "Item 2"}).iterator();
        Item scored = (Item) items.next();
        assertTrue(scored.isScored());
        assertEquals(Arrays.asList("SCORE"),
                Arrays.asList(scored.getEvaluatorIterator().next().getVariableNames()));
        assertFalse(((Item) items.next()).isScored());
        store.close();
    }
}
