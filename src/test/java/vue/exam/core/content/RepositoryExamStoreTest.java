/*
 * Runs RepositoryExamStore end to end on files in a temporary folder. It writes content, closes
 * the store, reopens it and reads back exams, references and metadata. It also covers object banks
 * held in a second repository, copies and transformed copies. A store reopened with false refuses
 * writes with RepositoryException, and a closed store refuses reads with IllegalStateException.
 * References into another repository resolve through the SearchStrategies given when the store is
 * created.
 */
package vue.exam.core.content;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import vue.exam.core.repo.RepositoryException;
import vue.exam.core.repo.ResourceType;
import vue.exam.core.repo.SearchStrategies;
import vue.exam.core.repo.SearchStrategy;
import vue.exam.core.repo.UnsatisfiedReferenceException;
import vue.exam.core.repo.VerbatimTransformer;

public class RepositoryExamStoreTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Each test gets a fresh temporary root, so reused names such as "exam.rep" never clash
     * between tests.
     */
    private File file(String name) {
        return new File(folder.getRoot(), name);
    }

    /**
     * The repository strategy holds the bank file's own path, which lets this store resolve
     * references that name "bank.rep".
     */
    private SearchStrategies strategiesFor(File file) {
        SearchStrategies strategies = new SearchStrategies();
        strategies.addStrategy(ResourceType.REPOSITORY, new SearchStrategy(new String[] {file.getPath()}));
        return strategies;
    }

    /** Writes bank.rep: object bank "Bank" holding "Bank Item", and support file "logo.png". */
    private File writeBank() throws ExamStoreException {
        // The bank refers to nothing outside itself, so it needs no strategies.
        File bankFile = file("bank.rep");
        ExamStore bank = RepositoryExamStore.create(bankFile, null, null);
        bank.writeContent(ExamFixture.item("Bank Item"));
        ContentNode objectBank = new ContentNode(NodeType.OBJECT_BANK, "Bank");
        objectBank.addChild(bank.makeReference(NodeType.ITEM, "Bank Item"));
        bank.writeContent(objectBank);
        ContentNode supportFile = new ContentNode(NodeType.SUPPORT_FILE, "logo.png");
        supportFile.setAttribute(AttributeKey.FILE_DATA, new byte[] {1, 2, 3});
        bank.writeContent(supportFile);
        // The bank is closed here so that the main store can open it later.
        bank.close();
        return bankFile;
    }

    @Test
    public void writesAnExamAndReadsItBackReadOnly() throws ExamStoreException {
        File file = file("exam.rep");
        // createExam leaves the store open, so it must be closed before the same file is reopened.
        ExamFixture.createExam(file, null).close();

        // With false as the second argument, this store refuses writes, as the RepositoryException
        // further down shows.
        ExamStore store = RepositoryExamStore.open(file, false, null);
        assertArrayEquals(new String[] {"Exam"}, store.getAssessmentNames());
        assertEquals(2, store.getContentByType(NodeType.ITEM).length);
        ContentNode exam = store.readExam("Exam");
        assertEquals(NodeType.ASSESSMENT, exam.getType());
        // readExam resolves the assessment's section reference, so child(0) is the section itself.
        // The section's own children stay references, and child(1) points at "Item 2", the second
        // item written.
        ContentNode section = exam.child(0);
        assertEquals("Section 1", section.getName());
        ContentNode reference = section.child(1);
        assertEquals(store.getContentKey(NodeType.ITEM, "Item 2"), reference.getContentKey());
        // Resolving the reference returns the whole item, including its PAGE attribute.
        ContentNode item = store.readReferencedContent(reference, true, true);
        assertEquals("Item 2", item.getName());
        assertEquals(NodeType.PAGE, ((ContentNode) item.getAttribute(AttributeKey.PAGE)).getType());
        assertEquals("Item 2", store.getIdentifier(reference));
        // A newly made reference to the same name points at the key that the read item carries.
        assertEquals(item.getKey(), store.makeReference(NodeType.ITEM, "Item 2").getContentKey());
        assertEquals(2, store.readContent(NodeType.ITEM, false, false).size());

        // An unknown name gives null from makeReference and getContentKey, but readExam throws
        // ExamStoreException instead.
        assertNull(store.makeReference(NodeType.ITEM, "missing"));
        assertNull(store.getContentKey(NodeType.ITEM, "missing"));
        assertThrows(ExamStoreException.class, () -> store.readExam("missing"));
        assertThrows(RepositoryException.class, () -> store.writeContent(ExamFixture.item("Item 3")));
        store.close();
        assertThrows(IllegalStateException.class, () -> store.readExam("Exam"));
    }

    @Test
    public void metadataRecordsWriteAndReadBack() throws ExamStoreException {
        File file = file("meta.rep");
        ExamStore store = ExamFixture.createExam(file, null);
        ContentKey key = store.getContentKey(NodeType.ITEM, "Item 1");
        ItemCrossReference crossReference = new ItemCrossReference();
        // The cross reference maps Item 1's key to an array of references; here the array holds
        // one reference, to Item 2.
        crossReference.set(key, new ContentNode[] {store.makeReference(NodeType.ITEM, "Item 2")});
        MetadataRecord record = MetadataRecord.makeCustomRecord("notes", "review");
        record.putValue("author", "A. Author");
        record.putValue(MetadataRecord.STORE_RECORD_ITEM_XREF, crossReference);
        // Writing the same record again returns the same id. The later count of one shows that no
        // second record was stored.
        int id = store.writeMetadata(record);
        assertEquals(id, store.writeMetadata(record));
        store.close();

        ExamStore reopened = RepositoryExamStore.open(file, false, null);
        assertArrayEquals(new String[] {"notes"}, reopened.getMetadataRecordNames(MetadataType.CUSTOM, null));
        MetadataRecord read = reopened.readMetadata(MetadataType.CUSTOM, null, "notes");
        assertEquals("A. Author", read.getValue("author"));
        // The read record must have the same equals and hashCode as the one written, or the set
        // lookup fails.
        assertTrue(new HashSet<MetadataRecord>(Arrays.asList(record)).contains(read));
        ItemCrossReference readReference = (ItemCrossReference) read.getValue(MetadataRecord.STORE_RECORD_ITEM_XREF);
        assertEquals("Item 2", readReference.get(key)[0].getContentName());
        // With both filters null, the single custom record is found; filtering by STORE finds
        // none.
        assertEquals(1, reopened.readMetadata(null, null).length);
        assertEquals(0, reopened.readMetadata(MetadataType.STORE, null).length);
        reopened.close();
    }

    @Test
    public void objectBanksAndExternalReferencesAcrossStores() throws ExamStoreException {
        File bankFile = writeBank();
        ExamStore store = RepositoryExamStore.create(file("main.rep"), strategiesFor(bankFile), null);
        store.writeContent(ExamFixture.item("Item 1"));
        List<NodeFault> faults = new ArrayList<NodeFault>();
        // The reference names the bank's object bank by repository name. Faults stays empty
        // because the target exists.
        ContentNode bankReference = store.writeExternalReference("bank.rep", NodeType.OBJECT_BANK, "Bank", faults);
        assertTrue(faults.isEmpty());
        ContentNode section = new ContentNode(NodeType.SECTION, "Section 1");
        section.setAttribute(AttributeKey.SELECTION, new ContentNode(NodeType.SELECTION, "selection"));
        section.addChild(bankReference);
        store.writeContent(section);

        // Reading the section with true expands the object bank reference into the bank's
        // contents. The section's single child is named after the bank's item, not after the bank.
        ContentNode read = store.readContent(store.getContentKey(NodeType.SECTION, "Section 1"), true);
        assertEquals(1, read.childCount());
        assertEquals("Bank Item", read.child(0).getContentName());
        // Reading through the reference opened the bank, which listOpenObjectBanks now reports.
        assertEquals("Bank", store.listOpenObjectBanks()[0].getName());
        // The bank's support file is found by key through the main store, and its bytes come back
        // unchanged.
        ContentKey logo = store.getContentKey(NodeType.SUPPORT_FILE, "logo.png");
        assertArrayEquals(new byte[] {1, 2, 3},
                (byte[]) store.readContent(logo, false).getAttribute(AttributeKey.FILE_DATA));
        store.validateReferences(true);

        // A node read from the bank is rewritten in the bank, which is open read-only, and never
        // over the main store's entry with the same id.
        ContentNode bankItem = store.readReferencedContent(read.child(0), false, false);
        assertThrows(RepositoryException.class, () -> store.writeAnonymousContent(bankItem));
        assertEquals("Item 1", store.readContent(store.getContentKey(NodeType.ITEM, "Item 1"), false).getName());

        // A missing target gives null and adds exactly one fault. Although nothing was written
        // into the content, the store then fails validation.
        assertNull(store.writeExternalReference("bank.rep", NodeType.ITEM, "Missing", faults));
        assertEquals(1, faults.size());
        assertThrows(UnsatisfiedReferenceException.class, () -> store.validateReferences(true));

        // After validation is disabled for "other.rep", a reference to a name that exists nowhere
        // is still returned and adds no fault, so the count stays at one.
        store.disableValidation("other.rep");
        assertNotNull(store.writeExternalReference("other.rep", NodeType.ITEM, "Elsewhere", faults));
        assertEquals(1, faults.size());
        store.close();
    }

    @Test
    public void copyOpensAndReadsLikeTheSourceWithItsStrategies() throws ExamStoreException {
        File bankFile = writeBank();
        ExamStore store = ExamFixture.createExam(file("exam.rep"), strategiesFor(bankFile));
        // An external reference is written into the source before copying, so the copy must
        // resolve it through the same strategies.
        ContentNode external = store.writeExternalReference("bank.rep", NodeType.ITEM, "Bank Item",
                new ArrayList<NodeFault>());

        ExamStore copy = store.copy(file("copy.rep").toURI(), new VerbatimTransformer());
        assertEquals("Section 1", copy.readExam("Exam").child(0).getName());
        assertEquals("Bank Item", copy.readReferencedContent(external, false, false).getName());
        copy.validateReferences(true);
        copy.close();

        // A second copy to the now-existing copy.rep fails with ExamStoreException, and transform
        // to the same URI fails with IllegalStateException.
        assertThrows(ExamStoreException.class, () -> store.copy(file("copy.rep").toURI(), new VerbatimTransformer()));
        assertThrows(IllegalStateException.class,
                () -> store.transform(file("copy.rep").toURI(), new AddingTransformer()));
        store.close();
    }

    /** Gives each item an attribute whose value class the store has not used yet. */
    private static final class AddingTransformer implements ContentNodeTransformer {
        public boolean canTransform(NodeType type) {
            return type == NodeType.ITEM;
        }

        public ContentNode transform(ContentNode original) {
            if (original.getName().equals("Item 1")) {
                // The two items get values from two different option classes, OnNavigateOption and
                // AvailabilityOption, which the fixture exam has not stored before.
                original.setAttribute(AttributeKey.ON_NAVIGATE, OnNavigateOption.CLOSE);
            } else {
                original.setAttribute(AttributeKey.SOLUTION_AVAILABLE, AvailabilityOption.ALWAYS);
            }
            return original;
        }
    }

    @Test
    public void transformWritesEveryClassItUsesIntoTheNewTypeTable() throws ExamStoreException {
        ExamStore store = ExamFixture.createExam(file("exam.rep"), null);
        File transformed = file("transformed.rep");
        // The new file must record both option classes in its type table for the reads below to
        // return them.
        store.transform(transformed.toURI(), new AddingTransformer());
        store.close();

        ExamStore result = RepositoryExamStore.open(transformed, false, null);
        assertEquals("Section 1", result.readExam("Exam").child(0).getName());
        // assertSame requires the very option member, not merely an equal object.
        assertSame(OnNavigateOption.CLOSE, result.readContent(result.getContentKey(NodeType.ITEM, "Item 1"), false)
                .getAttribute(AttributeKey.ON_NAVIGATE));
        assertSame(AvailabilityOption.ALWAYS, result.readContent(result.getContentKey(NodeType.ITEM, "Item 2"), false)
                .getAttribute(AttributeKey.SOLUTION_AVAILABLE));
        result.close();
    }

    @Test
    public void localAttributesReadBack() throws ExamStoreException {
        ExamStore store = ExamFixture.createExam(file("exam.rep"), null);
        ContentNode item = ExamFixture.item("Item 3");
        // A String key sits next to the AttributeKey keys and is stored and read back like them.
        item.setAttribute("note", "a local note");
        store.writeContent(item);
        assertEquals(3, store.readContent(NodeType.ITEM, false, false).size());
        assertEquals("a local note",
                store.readContent(store.getContentKey(NodeType.ITEM, "Item 3"), false).getAttribute("note"));
        store.close();
    }
}
