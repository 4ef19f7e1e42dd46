/*
 * Builds a new repository-backed store at the given file and fills it from the bottom up. Each
 * item is written before a reference to it is made, the section is written after both references,
 * and the assessment comes last, because makeReference returns null for a name that has not been
 * written. The store is returned open, and the caller must close it.
 */
package vue.exam.core.content;

import java.io.File;

import vue.exam.core.repo.SearchStrategies;

/**
 * Writes the small exam the tests read: items "Item 1" and "Item 2", section "Section 1" selecting
 * them, and assessment "Exam" holding the section.
 */
public final class ExamFixture {

    private ExamFixture() {
    }

    /**
     * The strategies may be null; tests that need no external repository pass null.
     */
    public static ExamStore createExam(File file, SearchStrategies strategies) throws ExamStoreException {
        final ExamStore store = RepositoryExamStore.create(file, strategies, null);
        final ContentNode section = new ContentNode(NodeType.SECTION, "Section 1");
        // Sections and assessments get a SELECTION node, because ValidationTest reports an error
        // for a section without one.
        section.setAttribute(AttributeKey.SELECTION, new ContentNode(NodeType.SELECTION, "selection"));
        for (String name : new String[] {"Item 1", "Item 2"}) {
            store.writeContent(item(name));
            section.addChild(store.makeReference(NodeType.ITEM, name));
        }
        store.writeContent(section);
        final ContentNode assessment = new ContentNode(NodeType.ASSESSMENT, "Exam");
        assessment.setAttribute(AttributeKey.SELECTION, new ContentNode(NodeType.SELECTION, "selection"));
        assessment.addChild(store.makeReference(NodeType.SECTION, "Section 1"));
        store.writeContent(assessment);
        return store;
    }

    /**
     * Each item carries a PAGE node named after it, so "Item 1" gets "Item 1 page".
     */
    public static ContentNode item(String name) {
        final ContentNode item = new ContentNode(NodeType.ITEM, name);
        item.setAttribute(AttributeKey.PAGE, new ContentNode(NodeType.PAGE, name + " page"));
        return item;
    }
}
