/*
 * Exercises the repository layer through RepositoryFactory and the Repository and Entry API. It
 * covers creating both repository types, writing entries through their streams, closing and
 * reopening, error cases, encryption with a key and IV, external entries found through search
 * strategies, and copying. The helpers store and read entry data as UTF-8 text. newRepository
 * leaves a closed file of "item" entries, each holding "data of " plus its name.
 */
package vue.exam.core.repo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class RepositoryTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Closes the entry rather than the stream; the commit test below shows that closing either one
     * stores the data.
     */
    private static void write(Entry entry, String text) throws IOException {
        OutputStream out = entry.getOutputStream();
        out.write(text.getBytes(StandardCharsets.UTF_8));
        entry.close();
    }

    /**
     * try-with-resources closes the input stream even when reading fails.
     */
    private static String read(Entry entry) throws IOException {
        try (InputStream in = entry.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * A null type selects the factory's default type. The repository is closed before returning,
     * so callers must reopen the file to use it.
     */
    private File newRepository(String name, SearchStrategies strategies, String... entries) throws IOException {
        File file = new File(folder.getRoot(), name);
        Repository repository = RepositoryFactory.createRepository(file, strategies, null);
        for (String entry : entries) {
            write(repository.addEntry("item", entry), "data of " + entry);
        }
        repository.close();
        return file;
    }

    @Test
    public void bothTypesCreateWriteCloseAndReopenAsThemselves() throws IOException {
        // Runs the same checks against both type constants. Each constant is also expected to
        // equal the simple class name of the reopened repository.
        for (String type : new String[] {RepositoryFactory.CENTER_REPOSITORY, RepositoryFactory.ARCHIVE_REPOSITORY}) {
            File file = new File(folder.getRoot(), type + ".rep");
            Repository repository = RepositoryFactory.createRepository(file, null, type);
            write(repository.addEntry("item", "a"), "alpha");
            // An anonymous entry has no name, so its ID is kept to reopen it by ID later.
            Entry anonymous = repository.addAnonymousEntry("item");
            int anonymousID = anonymous.getID();
            write(anonymous, "anonymous");
            // The entry is closed without writing, so it should read back with length 0.
            repository.addEntry(".internal", "empty").close();
            repository.close();
            // Closing a second time is expected to do nothing and not throw.
            repository.close();
            // The same object can be reopened after close. Its count of 2 shows that the anonymous
            // entry is listed under "item" together with the named one.
            repository.open(file, false);
            assertEquals(2, repository.listEntryNames("item").length);
            repository.close();

            Repository reopened = RepositoryFactory.openRepository(file, false, null);
            assertEquals(type, reopened.getClass().getSimpleName());
            // Types are listed in the order they were first added.
            assertArrayEquals(new String[] {"item", ".internal"}, reopened.listTypes());
            assertEquals(2, reopened.listEntryNames("item").length);
            assertEquals("alpha", read(reopened.openEntry("item", "a")));
            Entry again = reopened.openEntry(anonymousID);
            assertEquals("anonymous", read(again));
            // 9 is the byte length of "anonymous" in UTF-8.
            assertEquals(9, again.getLength());
            assertEquals(0, reopened.openEntry(".internal", "empty").getLength());
            // A found entry has a nonzero ID; the error test shows that 0 means not found.
            assertNotEquals(0, reopened.getEntryID("item", "a"));
            assertFalse(reopened.isWritable());
            reopened.close();
        }
    }

    @Test
    public void entryDataIsCommittedWhenTheEntryOrItsStreamCloses() throws IOException {
        Repository repository = RepositoryFactory.createRepository(new File(folder.getRoot(), "c.rep"), null, null);
        Entry entry = repository.addEntry("item", "a");
        OutputStream out = entry.getOutputStream();
        out.write(1);
        assertEquals(0, repository.openEntry("item", "a").getLength());
        out.close();
        assertEquals(1, repository.openEntry("item", "a").getLength());
        entry.getOutputStream().write(new byte[] {1, 2, 3});
        entry.close();
        assertEquals(3, repository.openEntry("item", "a").getLength());
        assertThrows(IllegalStateException.class, entry::getLength);
        repository.close();
    }

    @Test
    public void errorPaths() throws IOException {
        File file = newRepository("e.rep", null, "a");
        // Creating over an existing file is refused.
        assertThrows(AlreadyExistsException.class, () -> RepositoryFactory.createRepository(file, null, null));
        // With an unknown type name the factory throws IllegalArgumentException, even though the
        // file already exists.
        assertThrows(IllegalArgumentException.class, () -> RepositoryFactory.createRepository(file, null, "Other"));

        // In read-only mode, missing lookups return 0 or an empty array rather than throwing.
        // Opening a missing entry throws, and so does any write.
        Repository readOnly = RepositoryFactory.openRepository(file, false, null);
        assertEquals(0, readOnly.getEntryID("item", "missing"));
        assertEquals(0, readOnly.listEntryIDs("unknown").length);
        assertThrows(EntryNotFoundException.class, () -> readOnly.openEntry(99));
        assertThrows(EntryNotFoundException.class, () -> readOnly.openEntry("item", "missing"));
        assertThrows(RepositoryException.class, () -> readOnly.addEntry("item", "b"));
        assertThrows(RepositoryException.class, () -> readOnly.openEntry("item", "a").getOutputStream());
        readOnly.close();
        // After close, queries throw IllegalStateException.
        assertThrows(IllegalStateException.class, () -> readOnly.listTypes());

        Repository writable = RepositoryFactory.openRepository(file, true, null);
        // A duplicate name is refused in writable mode.
        assertThrows(AlreadyExistsException.class, () -> writable.addEntry("item", "a"));
        writable.close();

        // A file that exists but is not a repository gives RepositoryException, while a missing
        // file gives RepositoryNotFoundException.
        File text = folder.newFile("text.rep");
        Files.write(text.toPath(), "not a repository".getBytes(StandardCharsets.UTF_8));
        assertThrows(RepositoryException.class, () -> RepositoryFactory.openRepository(text, false, null));
        assertThrows(RepositoryNotFoundException.class,
                () -> RepositoryFactory.openRepository(new File(folder.getRoot(), "none.rep"), false, null));
    }

    @Test
    public void encryptedRepositoryOpensOnlyWithItsKey() throws IOException {
        byte[] key = "0123456789abcdef".getBytes(StandardCharsets.US_ASCII);
        byte[] iv = "fedcba9876543210".getBytes(StandardCharsets.US_ASCII);
        File file = new File(folder.getRoot(), "secret.rep");
        // Built directly instead of through the factory so that the key and IV can be passed;
        // create must come before any entry is added.
        Repository repository = new CenterRepository(null, key, iv);
        repository.create(file);
        write(repository.addEntry("item", "a"), "secret text");
        repository.close();
        // ISO-8859-1 maps every byte to one char, so any file content decodes, and the plaintext
        // must not appear in it.
        assertFalse(new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1).contains("secret text"));

        Repository opened = RepositoryFactory.openRepository(file, false, null, key, iv);
        assertTrue(opened.isEncrypted());
        assertEquals("secret text", read(opened.openEntry("item", "a")));
        opened.close();

        // This key differs only in its last byte and must still be rejected, as must opening with
        // no key at all.
        byte[] wrongKey = "0123456789abcdeX".getBytes(StandardCharsets.US_ASCII);
        assertThrows(RepositoryException.class, () -> RepositoryFactory.openRepository(file, false, null, wrongKey, iv));
        assertThrows(RepositoryException.class, () -> RepositoryFactory.openRepository(file, false, null));

        // The static map lets the factory look up the key and IV by file when none are passed. The
        // finally block resets it so that later tests start without it.
        Map<File, byte[][]> keys = new HashMap<File, byte[][]>();
        keys.put(file, new byte[][] {key, iv});
        RepositoryFactory.setRepositoryFileToEncryptionData(keys);
        try {
            Repository byMap = RepositoryFactory.openRepository(file, false, null);
            assertEquals("secret text", read(byMap.openEntry("item", "a")));
            byMap.close();
        } finally {
            RepositoryFactory.setRepositoryFileToEncryptionData(null);
        }
    }

    @Test
    public void externalEntriesOpenAcrossTheTargetAndValidate() throws IOException {
        File target = newRepository("target.rep", null, "x");
        SearchStrategies strategies = new SearchStrategies();
        // The REPOSITORY strategy lists the target's path; that is how the name "target.rep" is
        // resolved to that file.
        strategies.addStrategy(ResourceType.REPOSITORY, new SearchStrategy(new String[] {target.getPath()}));
        File file = new File(folder.getRoot(), "owner.rep");
        Repository owner = RepositoryFactory.createRepository(file, strategies, null);
        // Repository and entry names are matched ignoring case, so both calls return the same
        // ExternalEntry. addExternalRepository returns the repository object that the entry
        // already holds.
        ExternalEntry external = owner.addExternalEntry("TARGET.rep", "item", "x");
        assertSame(external, owner.addExternalEntry("target.rep", "item", "X"));
        assertSame(external.getRepository(), owner.addExternalRepository("target.rep"));
        owner.validate(true);
        owner.close();

        Repository reopened = RepositoryFactory.openRepository(file, true, strategies);
        assertTrue(reopened.containsExternalEntry("target.rep", "item", "x"));
        assertEquals(1, reopened.listExternalResources(ResourceType.REPOSITORY).length);
        // Opening the external entry by its ID reads the data from the target file.
        Entry entry = reopened.openEntry(external.getID());
        assertEquals(target, entry.getRepository().getPath());
        assertEquals("data of x", read(entry));

        // The target exists but holds no "missing" entry. validate(false) accepts this, while
        // validate(true) reports it as an UNSATISFIED fault.
        reopened.addExternalEntry("target.rep", "item", "missing");
        reopened.validate(false);
        UnsatisfiedReferenceException unsatisfied =
                assertThrows(UnsatisfiedReferenceException.class, () -> reopened.validate(true));
        assertEquals(ReferenceFault.Fault.UNSATISFIED, unsatisfied.getReferenceFaults()[0].getFault());

        // A repository that no strategy finds fails even validate(false). Opening its entry wraps
        // RepositoryNotFoundException as the cause.
        ExternalEntry lost = reopened.addExternalEntry("lost.rep", "item", "y");
        assertThrows(UnsatisfiedReferenceException.class, () -> reopened.validate(false));
        RepositoryException notFound = assertThrows(RepositoryException.class, () -> reopened.openEntry(lost.getID()));
        assertTrue(notFound.getCause() instanceof RepositoryNotFoundException);
        reopened.close();
    }

    @Test
    public void copyKeepsEntriesIdsAndExternalReferences() throws IOException {
        File file = newRepository("source.rep", null, "a", "b");
        Repository source = RepositoryFactory.openRepository(file, true, null);
        ExternalEntry external = source.addExternalEntry("other.rep", "item", "z");
        Repository copy = RepositoryFactory.createRepository(new File(folder.getRoot(), "copy.rep"), null,
                RepositoryFactory.ARCHIVE_REPOSITORY);
        copy.copy(source, new VerbatimTransformer());
        assertArrayEquals(source.listEntryIDs("item"), copy.listEntryIDs("item"));
        assertEquals("data of b", read(copy.openEntry("item", "b")));
        assertTrue(copy.containsExternalEntry("other.rep", "item", "z"));
        assertEquals(external.getID(),
                copy.listExternalRepositories()[0].getEntry("item", "z").getID());
        source.close();
        copy.close();
    }
}
