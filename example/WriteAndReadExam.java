/*
 * Builds a two-level exam in a fresh store file and then prints it back. The writing pass creates
 * two items, each with a page attribute, then a section whose children are store references to
 * those items, then an assessment that references the section, writing each node to the store once
 * it is finished. The store is closed before the same file is opened again. The read pass wraps
 * the reopened store in a TransformingExamStore, asks ExamStoreContent for the assessment by name,
 * and walks its children as sections and their children as items.
 */
import java.io.File;
import java.util.Iterator;

import vue.exam.core.content.AttributeKey;
import vue.exam.core.content.ContentNode;
import vue.exam.core.content.ExamStore;
import vue.exam.core.content.NodeType;
import vue.exam.core.content.RepositoryExamStore;
import vue.exam.core.content.TransformingExamStore;
import vue.exam.lib.Assessment;
import vue.exam.lib.ExamStoreContent;
import vue.exam.lib.Node;

/**
 * Example: writes a small exam to a new store file, then reopens it read-only and prints the
 * assessment's sections and items.
 */
public class WriteAndReadExam {

    public static void main(String[] args) throws Exception {
        // The store path is the first argument, or "example.rep" in the working directory when no
        // argument is given.
        final File file = new File(args.length > 0 ? args[0] : "example.rep");
        // A file that exists but cannot be deleted stops the run before anything is written.
        if (file.exists() && !file.delete()) {
            throw new IllegalStateException("Cannot replace " + file);
        }

        // Writes two items, a section that selects them and an assessment holding the section.
        final ExamStore store = RepositoryExamStore.create(file, null, null);
        final ContentNode section = new ContentNode(NodeType.SECTION, "Section 1");
        section.setAttribute(AttributeKey.SELECTION, new ContentNode(NodeType.SELECTION, "selection"));
        for (String name : new String[] {"Item 1", "Item 2"}) {
            final ContentNode item = new ContentNode(NodeType.ITEM, name);
            item.setAttribute(AttributeKey.PAGE, new ContentNode(NodeType.PAGE, name + " page"));
            store.writeContent(item);
            // The reference is made from the same type and name the item was just written under,
            // so the names here must match those in the loop.
            section.addChild(store.makeReference(NodeType.ITEM, name));
        }
        store.writeContent(section);
        final ContentNode assessment = new ContentNode(NodeType.ASSESSMENT, "Example Exam");
        assessment.setAttribute(AttributeKey.SELECTION, new ContentNode(NodeType.SELECTION, "selection"));
        assessment.addChild(store.makeReference(NodeType.SECTION, "Section 1"));
        store.writeContent(assessment);
        store.close();

        // Reads the exam back, read-only, through the transforming store and the exam model.
        final ExamStore readOnly = new TransformingExamStore(RepositoryExamStore.open(file, false, null), null);
        // The name must match the one given to the assessment node when it was written.
        final Assessment exam = new ExamStoreContent(readOnly).getAssessment("Example Exam");
        System.out.println("Assessment: " + exam.getName() + " (" + file + ")");
        // Two levels are walked: the assessment's children are printed as sections, and their
        // children as items.
        for (Iterator<Node> sections = exam.getChildIterator(); sections.hasNext();) {
            final Node next = sections.next();
            System.out.println("  Section: " + next.getName());
            for (Iterator<Node> items = next.getChildIterator(); items.hasNext();) {
                System.out.println("    Item: " + items.next().getName());
            }
        }
        readOnly.close();
    }
}
