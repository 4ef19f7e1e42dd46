/*
 * Runs MaxSelectCountSetter on the exam built by ExamFixture. It checks MAX_SELECT_COUNT on the
 * assessment and its first section after the section's selection node is changed. Each run works
 * from the attributes as they are at that moment.
 */
package vue.exam.driver.control.providers.maxselectioncount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import vue.exam.core.content.AttributeKey;
import vue.exam.core.content.ContentNode;
import vue.exam.core.content.ExamFixture;
import vue.exam.core.content.ExamStore;
import vue.exam.core.content.NodeType;

public class MaxSelectCountSetterTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void writesMaxSelectCountOnTheAssessmentAndItsSections() throws Exception {
        ExamStore store = ExamFixture.createExam(new File(folder.getRoot(), "exam.rep"), null);
        ContentNode exam = store.readExam("Exam");
        new MaxSelectCountSetter().setMaxSelectCount(exam);
        ContentNode section = exam.child(0);
        // The fixture's section yields 2, and the assessment yields 1.
        assertEquals(2, (int) section.getAttribute(AttributeKey.MAX_SELECT_COUNT));
        assertEquals(1, (int) exam.getAttribute(AttributeKey.MAX_SELECT_COUNT));

        ((ContentNode) section.getAttribute(AttributeKey.SELECTION)).setAttribute(AttributeKey.PRE_SELECTION_NUMBER, 1);
        // With PRE_SELECTION_NUMBER set to 1 on the selection node, the section's count drops to
        // 1.
        new MaxSelectCountSetter().setMaxSelectCount(exam);
        assertEquals(1, (int) section.getAttribute(AttributeKey.MAX_SELECT_COUNT));

        ((ContentNode) section.getAttribute(AttributeKey.SELECTION)).setAttribute(AttributeKey.SELECTION_NUMBER, 0);
        // With SELECTION_NUMBER set to 0, the section's count becomes 0.
        new MaxSelectCountSetter().setMaxSelectCount(exam);
        assertEquals(0, (int) section.getAttribute(AttributeKey.MAX_SELECT_COUNT));

        // The setter accepts only the assessment and refuses a section.
        assertThrows(IllegalArgumentException.class, () -> new MaxSelectCountSetter().setMaxSelectCount(section));
        store.close();
    }
}
