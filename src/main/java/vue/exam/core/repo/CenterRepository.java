/*
 * Keeps a repository of typed, named entries in memory and persists it as one file: open reads the
 * whole file into the records, types and externals maps, and close writes everything back when the
 * instance is writable and has changed. Internal entries and references to entries in other
 * repositories take ids from one counter, lastID, and share one id space. Every other call needs a
 * prior open or create. Entry data is read and written through CenterEntry views, whose output
 * streams commit into EntryData. With a key, each entry's bytes pass through encode on write and
 * decode on read.
 */
package vue.exam.core.repo;

import com.dorlera.util.Validator;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The default repository: a single file, held in memory while open, read whole on open and
 * written whole on close.
 * <p>
 * The file starts with the simple class name of the repository type, so each type reads only its
 * own files. With a key and initialization vector every entry's data is compressed and encrypted
 * ("AES/CBC/PKCS5Padding"), and the header holds the type name encrypted the same way, so a wrong
 * key is refused by canRead.
 */
public class CenterRepository implements Repository {

    /*--[Members]----------------------------------------------------------*/

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    /** Copies the entries a caller's transformer does not handle. */
    private static final EntryTransformer VERBATIM = new VerbatimTransformer();

    /**
     * Null for ArchiveRepository or any instance built with null; getSearchStrategy then returns
     * null, and external repositories get a new SearchStrategies instead.
     */
    private final SearchStrategies strategies;
    /**
     * Both null for an unencrypted repository; when set they are copies, so later changes to the
     * caller's arrays do not change the cipher.
     */
    private final byte[] key;
    private final byte[] iv;

    private File path;
    private boolean open;
    private boolean writable;
    /**
     * Set by every change to entries, external references or committed entry data; close writes
     * the file only when this is set.
     */
    private boolean dirty;
    /**
     * Highest id assigned so far, internal or external; a new id is lastID + 1. It is stored in
     * the file, so reopening keeps ids climbing.
     */
    private int lastID;

    /** Internal entries by id, in the order they were added. */
    private final Map<Integer, EntryData> records = new LinkedHashMap<Integer, EntryData>();
    /** Internal entries by type, then name. */
    private final Map<String, Map<String, EntryData>> types = new LinkedHashMap<String, Map<String, EntryData>>();
    /** External repositories by lower-case name. */
    private final Map<String, CenterExternalRepository> externals = new LinkedHashMap<String, CenterExternalRepository>();
    /** External entries by id. */
    private final Map<Integer, ExternalEntry> externalEntries = new LinkedHashMap<Integer, ExternalEntry>();

    /*--[Constructors]-----------------------------------------------------*/

    public CenterRepository(SearchStrategies strategies) {
        this.strategies = strategies;
        this.key = null;
        this.iv = null;
    }

    public CenterRepository(SearchStrategies strategies, byte[] key, byte[] iv) {
        Validator.notNull("key", key);
        Validator.notNull("iv", iv);
        this.strategies = strategies;
        this.key = key.clone();
        this.iv = iv.clone();
    }

    /*--[Methods]----------------------------------------------------------*/

    public Entry addAnonymousEntry(String type) {
        // The name is INTERNAL_NAMESPACE followed by the id, e.g. id 7 gives INTERNAL_NAMESPACE +
        // "7", so it is unique while the id is.
        checkWritable();
        final int id = lastID + 1;
        return new CenterEntry(addEntryData(id, type, INTERNAL_NAMESPACE + id));
    }

    public Entry addEntry(String type, String name) {
        checkWritable();
        // lastID + 1 is always free because lastID covers every internal and external id; a clash
        // of type and name is what can still fail.
        return new CenterEntry(addEntryData(lastID + 1, type, name));
    }

    public ExternalEntry addExternalEntry(String repositoryName, String type, String name) {
        // Reuses an external repository of that name in any letter case, and within it an existing
        // entry of the same type and name, before creating either.
        return addExternalRepository(repositoryName).addEntry(type, name);
    }

    public ExternalRepository addExternalRepository(String name) {
        checkWritable();
        Validator.notNull("name", name);
        // Keyed by lower-case name, so "Lib" and "lib" are one repository; the spelling first
        // added is kept as its name.
        CenterExternalRepository externalRepository = externals.get(name.toLowerCase());
        if (externalRepository == null) {
            externalRepository = new CenterExternalRepository(name);
            externals.put(name.toLowerCase(), externalRepository);
            dirty = true;
        }
        return externalRepository;
    }

    public boolean canRead(File path) {
        DataInputStream in = null;
        try {
            in = new DataInputStream(new BufferedInputStream(new FileInputStream(path)));
            // Needs no open repository; any exception, from a missing or short file to a wrong
            // key, counts as unreadable.
            return readHeader(in);
        } catch (Exception ex) {
            return false;
        } finally {
            closeQuietly(in);
        }
    }

    public void close() {
        if (!open) {
            return;
        }
        // Targets are released before the write and before the maps are cleared.
        for (CenterExternalRepository externalRepository : externals.values()) {
            externalRepository.releaseTarget();
        }
        // A read-only repository is never written, and a writable one only after a change.
        if (writable && dirty) {
            write();
        }
        open = false;
        // Clearing the maps and lastID lets this instance open or create another file later; entry
        // views check the open flag, so they stop working from here.
        records.clear();
        types.clear();
        externals.clear();
        externalEntries.clear();
        lastID = 0;
        dirty = false;
    }

    public boolean containsEntry(int ID) {
        checkOpen();
        return records.containsKey(ID);
    }

    public boolean containsEntry(String type, String name) {
        // 0 means absent because checkFreeID refuses ids of 0 or below.
        return getEntryID(type, name) != 0;
    }

    public boolean containsExternalEntry(String repositoryName, String type, String name) {
        checkOpen();
        final ExternalRepository externalRepository = externals.get(repositoryName.toLowerCase());
        return externalRepository != null && externalRepository.containsEntry(type, name);
    }

    /**
     * Copies every entry and external reference of the specified repository into this one,
     * keeping types, names and ids. The ".internal" entries are copied first.
     */
    public void copy(Repository repository, EntryTransformer handler) {
        Validator.notNull("repository", repository);
        Validator.notNull("handler", handler);
        checkWritable();
        final List<String> sourceTypes = new ArrayList<String>(Arrays.asList(repository.listTypes()));
        if (sourceTypes.remove(".internal")) {
            sourceTypes.add(0, ".internal");
        }
        for (String type : sourceTypes) {
            for (int id : repository.listEntryIDs(type)) {
                final Entry from = repository.openEntry(id);
                // Source ids are kept, so the target must not already hold any of them or the same
                // type and name; a clash throws AlreadyExistsException from addEntryData.
                final Entry to = new CenterEntry(addEntryData(id, type, from.getName()));
                (handler.isCopied(from) ? handler : VERBATIM).copy(from, to);
                // Closing the target commits whatever its output stream gathered, even if the
                // transformer left that stream open.
                to.close();
                from.close();
            }
        }
        for (ExternalRepository externalRepository : repository.listExternalRepositories()) {
            final CenterExternalRepository copy =
                    (CenterExternalRepository) addExternalRepository(externalRepository.getName());
            for (String type : externalRepository.listTypes()) {
                for (String name : externalRepository.listNames(type)) {
                    // The private addEntry with an id keeps the source's external ids; the cast
                    // holds because addExternalRepository creates only CenterExternalRepository
                    // instances.
                    copy.addEntry(externalRepository.getEntry(type, name).getID(), type, name);
                }
            }
        }
    }

    public void create(File path) {
        Validator.notNull("path", path);
        if (open) {
            throw new IllegalStateException("Repository already open: " + this.path);
        }
        // Unlike open, create needs the path to be absent.
        if (path.exists()) {
            throw new AlreadyExistsException("Already exists: " + path);
        }
        this.path = path;
        this.open = true;
        this.writable = true;
        // Writes an empty repository at once, so the file exists and canRead accepts it before
        // close.
        write();
    }

    public int getEntryID(String type, String name) {
        checkOpen();
        final Map<String, EntryData> named = types.get(type);
        // Names are case-sensitive here, unlike external references: ("item", "A") and ("item",
        // "a") are separate entries.
        final EntryData record = named == null ? null : named.get(name);
        return record == null ? 0 : record.id;
    }

    public File getPath() {
        return path;
    }

    public SearchStrategy getSearchStrategy(ResourceType type) {
        return strategies == null ? null : strategies.getStrategy(type);
    }

    public boolean isEncrypted() {
        return key != null;
    }

    public boolean isOpen() {
        return open;
    }

    public boolean isWritable() {
        return open && writable;
    }

    public int[] listEntryIDs(String type) {
        checkOpen();
        final Map<String, EntryData> named = types.get(type);
        if (named == null) {
            // An unknown type gives an empty array, not an error.
            return new int[0];
        }
        final int[] ids = new int[named.size()];
        int i = 0;
        // Ids follow the insertion order of the type's names, so they line up index for index with
        // listEntryNames.
        for (EntryData record : named.values()) {
            ids[i++] = record.id;
        }
        return ids;
    }

    public String[] listEntryNames(String type) {
        checkOpen();
        final Map<String, EntryData> named = types.get(type);
        return named == null ? new String[0] : named.keySet().toArray(new String[named.size()]);
    }

    public ExternalRepository[] listExternalRepositories() {
        checkOpen();
        return externals.values().toArray(new ExternalRepository[externals.size()]);
    }

    public ExternalResource[] listExternalResources(ResourceType type) {
        return type == ResourceType.REPOSITORY ? listExternalRepositories() : new ExternalResource[0];
    }

    public String[] listTypes() {
        checkOpen();
        return types.keySet().toArray(new String[types.size()]);
    }

    public void open(File path, boolean writable) {
        Validator.notNull("path", path);
        if (open) {
            throw new IllegalStateException("Repository already open: " + this.path);
        }
        // A missing path or a directory fails before anything is read.
        if (!path.isFile()) {
            throw new RepositoryNotFoundException("Does Not Exist: " + path);
        }
        DataInputStream in = null;
        try {
            in = new DataInputStream(new BufferedInputStream(new FileInputStream(path)));
            // A file written by another repository class, with the other encryption setting, or
            // with a different key is refused here.
            if (!readHeader(in)) {
                throw new RepositoryException("Not a " + getClass().getSimpleName() + ": " + path);
            }
            // After the header the file holds lastID, the internal entry count, then each entry's
            // id, type, name and length-prefixed data, then the external repository count, each
            // with its name, entry count and entries' id, type and name; write uses the same
            // order.
            lastID = in.readInt();
            for (int i = in.readInt(); i > 0; i--) {
                final int id = in.readInt();
                final String type = in.readUTF();
                // addEntryData checks for used ids and duplicate names, so a file holding such
                // duplicates is refused; it also sets dirty, which is cleared below.
                addEntryData(id, type, in.readUTF()).data = decode(readBlob(in));
            }
            for (int i = in.readInt(); i > 0; i--) {
                final CenterExternalRepository externalRepository = new CenterExternalRepository(in.readUTF());
                externals.put(externalRepository.getName().toLowerCase(), externalRepository);
                for (int j = in.readInt(); j > 0; j--) {
                    final int id = in.readInt();
                    final String type = in.readUTF();
                    // The private addEntry skips checkWritable, which would fail here because open
                    // is still false.
                    externalRepository.addEntry(id, type, in.readUTF());
                }
            }
        } catch (IOException ex) {
            throw new RepositoryException("Cannot read repository: " + path, ex);
        } finally {
            closeQuietly(in);
        }
        // The instance counts as open only after the whole file has been read.
        this.path = path;
        this.open = true;
        this.writable = writable;
        // Loading marked the repository dirty; clearing it stops an unchanged writable repository
        // from being rewritten on close.
        this.dirty = false;
    }

    /**
     * Opens an internal entry, or for an external entry's id that entry in its target repository.
     */
    public Entry openEntry(int id) {
        checkOpen();
        // Internal ids are tried first; checkFreeID keeps both maps' ids apart, so at most one of
        // them matches.
        final EntryData record = records.get(id);
        if (record != null) {
            return new CenterEntry(record);
        }
        final ExternalEntry externalEntry = externalEntries.get(id);
        if (externalEntry == null) {
            throw new EntryNotFoundException("No entry with id " + id + " in " + path);
        }
        try {
            // The external entry is opened by type and name in its target repository, and a
            // failure there is rethrown naming the external entry.
            return externalEntry.getRepository().getTarget()
                    .openEntry(externalEntry.getType(), externalEntry.getName());
        } catch (RepositoryException ex) {
            throw new RepositoryException("Cannot open " + externalEntry, ex);
        }
    }

    public Entry openEntry(String type, String name) {
        // Unlike openEntry(int), this finds internal entries only.
        final int id = getEntryID(type, name);
        if (id == 0) {
            throw new EntryNotFoundException("No entry (" + type + ", " + name + ") in " + path);
        }
        return new CenterEntry(records.get(id));
    }

    /**
     * Validates every external repository and, when recursively is true, every external entry.
     *
     * @throws UnsatisfiedReferenceException when any reference is not satisfied.
     */
    public void validate(boolean recursively) {
        checkOpen();
        final List<ReferenceFault> faults = new ArrayList<ReferenceFault>();
        for (CenterExternalRepository externalRepository : externals.values()) {
            // Faults from all external repositories and their entries are gathered before one
            // exception is thrown, so a caller sees every unsatisfied reference at once.
            addFault(faults, externalRepository.validate());
            if (recursively) {
                // Entries are checked even when their repository's own check has already failed.
                for (ExternalEntry externalEntry : externalRepository.entries.values()) {
                    addFault(faults, externalEntry.validate());
                }
            }
        }
        if (!faults.isEmpty()) {
            throw new UnsatisfiedReferenceException("Unsatisfied references in " + path,
                    faults.toArray(new ReferenceFault[faults.size()]));
        }
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "(" + path + ")";
    }

    private static void addFault(List<ReferenceFault> faults, ReferenceFault fault) {
        if (fault != null) {
            faults.add(fault);
        }
    }

    private EntryData addEntryData(int id, String type, String name) {
        Validator.notNull("type", type);
        Validator.notNull("name", name);
        // The id is checked before the name, so a used id fails even for a new name.
        checkFreeID(id);
        Map<String, EntryData> named = types.get(type);
        if (named == null) {
            named = new LinkedHashMap<String, EntryData>();
            types.put(type, named);
        } else if (named.containsKey(name)) {
            throw new AlreadyExistsException("Entry (" + type + ", " + name + ") already exists in " + path);
        }
        final EntryData record = new EntryData(id, type, name);
        named.put(name, record);
        records.put(id, record);
        // Math.max keeps lastID the highest id when ids arrive out of order, as they can from open
        // and copy.
        lastID = Math.max(lastID, id);
        dirty = true;
        return record;
    }

    /**
     * Internal and external entries share one id space; ids are positive.
     */
    private void checkFreeID(int id) {
        // E.g. with internal id 3 and an external entry of id 4, both 3 and 4 are refused, and so
        // is any id of 0 or below.
        if (id <= 0 || records.containsKey(id) || externalEntries.containsKey(id)) {
            throw new AlreadyExistsException("Bad or used entry id " + id + " in " + path);
        }
    }

    private void checkOpen() {
        if (!open) {
            throw new IllegalStateException("Repository closed: " + path);
        }
    }

    /**
     * A closed repository fails with IllegalStateException, a read-only one with
     * RepositoryException.
     */
    private void checkWritable() {
        checkOpen();
        if (!writable) {
            throw new RepositoryException("Repository is read-only: " + path);
        }
    }

    private static void closeQuietly(InputStream in) {
        if (in != null) {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
    }

    private Cipher cipher(int mode) throws GeneralSecurityException {
        // A new Cipher is made for each call because a CBC cipher carries state through a single
        // stream of data.
        final Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        return cipher;
    }

    /** Stored bytes to plain bytes. */
    private byte[] decode(byte[] stored) throws IOException {
        if (key == null) {
            return stored;
        }
        try {
            // Reverses encode: the stored bytes are decrypted, then gunzipped, and read whole into
            // memory.
            return readAll(new GZIPInputStream(new CipherInputStream(new ByteArrayInputStream(stored),
                    cipher(Cipher.DECRYPT_MODE))));
        } catch (GeneralSecurityException ex) {
            // Set-up failures of the cipher are turned into IOException, so callers deal with one
            // error type.
            throw new IOException(ex);
        }
    }

    /** Plain bytes to stored bytes. */
    private byte[] encode(byte[] plain) throws IOException {
        if (key == null) {
            return plain;
        }
        try {
            // Produces what decode reads back, gzip-compressed and then encrypted.
            final EncryptedArrayOutputStream out =
                    new EncryptedArrayOutputStream(plain.length, cipher(Cipher.ENCRYPT_MODE));
            out.write(plain);
            out.flush();
            return out.toByteArray();
        } catch (GeneralSecurityException ex) {
            throw new IOException(ex);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try {
            // The stream is closed even when the read fails.
            return in.readAllBytes();
        } finally {
            in.close();
        }
    }

    private static byte[] readBlob(DataInputStream in) throws IOException {
        // A blob is an int length followed by that many bytes; readFully throws EOFException on a
        // file cut short.
        final byte[] blob = new byte[in.readInt()];
        in.readFully(blob);
        return blob;
    }

    /**
     * Reads the type name and encryption check; true when this instance can read the rest.
     */
    private boolean readHeader(DataInputStream in) throws IOException {
        final String format = getClass().getSimpleName();
        // The header is the simple class name, an encryption flag and, for an encrypted file, the
        // name again as an encoded blob; an ArchiveRepository file fails the name check for
        // CenterRepository, and a file written without a key fails the flag for an instance with
        // one.
        if (!format.equals(in.readUTF()) || in.readBoolean() != isEncrypted()) {
            return false;
        }
        // With a different key the blob either fails to decode or decodes to other text, and both
        // give false or an exception.
        return !isEncrypted() || format.equals(new String(decode(readBlob(in)), "UTF-8"));
    }

    private void write() {
        DataOutputStream out = null;
        try {
            // FileOutputStream truncates the file, so each write replaces the whole repository.
            out = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(path)));
            final String format = getClass().getSimpleName();
            out.writeUTF(format);
            out.writeBoolean(isEncrypted());
            if (isEncrypted()) {
                // This encoded copy of the name lets readHeader test the key before any entry is
                // read.
                writeBlob(out, encode(format.getBytes("UTF-8")));
            }
            out.writeInt(lastID);
            out.writeInt(records.size());
            for (EntryData record : records.values()) {
                out.writeInt(record.id);
                out.writeUTF(record.type);
                out.writeUTF(record.name);
                writeBlob(out, encode(record.data));
            }
            out.writeInt(externals.size());
            for (CenterExternalRepository externalRepository : externals.values()) {
                out.writeUTF(externalRepository.getName());
                out.writeInt(externalRepository.entries.size());
                for (ExternalEntry externalEntry : externalRepository.entries.values()) {
                    out.writeInt(externalEntry.getID());
                    out.writeUTF(externalEntry.getType());
                    out.writeUTF(externalEntry.getName());
                }
            }
            // Closing inside the try reports a failure to flush the last bytes; out is then nulled
            // so finally does not close it again.
            out.close();
            out = null;
            // dirty is cleared only after a complete write.
            dirty = false;
        } catch (IOException ex) {
            throw new RepositoryException("Cannot write repository: " + path, ex);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private static void writeBlob(DataOutputStream out, byte[] blob) throws IOException {
        out.writeInt(blob.length);
        out.write(blob);
    }

    /*--[Inner Classes]----------------------------------------------------*/

    /**
     * The stored state of one internal entry.
     */
    private static final class EntryData {
        private final int id;
        private final String type;
        private final String name;
        /**
         * A new entry starts empty, with length 0, until an output stream is committed.
         */
        private byte[] data = new byte[0];

        private EntryData(int id, String type, String name) {
            this.id = id;
            this.type = type;
            this.name = name;
        }
    }

    /**
     * An open view of an internal entry. Data written to its output stream replaces the entry's
     * data when the stream or the entry is closed, whichever comes first.
     */
    private final class CenterEntry extends Entry {

        private final EntryData record;
        private boolean closed;
        private EntryOutputStream output;

        private CenterEntry(EntryData record) {
            super(record.id);
            this.record = record;
            setType(record.type);
            setName(record.name);
        }

        public void close() {
            if (!closed && output != null) {
                // Only the stream from the latest getOutputStream call is committed here; the
                // closed flag makes repeated calls do nothing.
                output.commit();
            }
            closed = true;
        }

        protected void checkOpen() {
            // Closing the repository also closes every view, since open is the repository's flag.
            if (closed || !open) {
                throw new IllegalStateException("Entry closed: " + this);
            }
        }

        public InputStream getInputStream() {
            checkOpen();
            // The stream reads the data as of this call; a later commit replaces record.data with
            // a new array and leaves this stream unchanged.
            return new ByteArrayInputStream(record.data);
        }

        public int getLength() {
            checkOpen();
            return record.data.length;
        }

        public OutputStream getOutputStream() {
            checkOpen();
            checkWritable();
            // Each call starts an empty buffer, so the entry's data is replaced on commit, not
            // appended to.
            output = new EntryOutputStream(record);
            return output;
        }

        public Repository getRepository() {
            return CenterRepository.this;
        }
    }

    /**
     * Collects an entry's new data and commits it once, on close.
     */
    private final class EntryOutputStream extends ByteArrayOutputStream {

        private final EntryData record;
        private boolean committed;

        private EntryOutputStream(EntryData record) {
            this.record = record;
        }

        @Override
        public void close() {
            commit();
        }

        private void commit() {
            // committed lets closing both the stream and its entry store the data only once; bytes
            // written after the commit stay in the buffer and are not stored.
            if (!committed) {
                record.data = toByteArray();
                committed = true;
                // Marks the whole repository changed, so close writes the file.
                dirty = true;
            }
        }
    }

    /**
     * A repository referenced by this one, with the entries referenced in it.
     */
    private final class CenterExternalRepository extends ExternalRepository {

        /** Referenced entries by type and lower-case name. */
        private final Map<String, ExternalEntry> entries = new LinkedHashMap<String, ExternalEntry>();

        private CenterExternalRepository(String name) {
            super(name, CenterRepository.this);
        }

        public ExternalEntry addEntry(String type, String name) {
            checkWritable();
            final ExternalEntry existing = getEntry(type, name);
            // A new reference takes its id from the enclosing repository's shared lastID counter.
            return existing != null ? existing : addEntry(lastID + 1, type, name);
        }

        private ExternalEntry addEntry(int id, String type, String name) {
            // No checkWritable here, so open can load references before the repository is marked
            // open; the public addEntry and copy check writability themselves.
            checkFreeID(id);
            final ExternalEntry externalEntry = new ExternalEntry(this, type, name, id);
            // The key is type, newline and lower-case name; e.g. ("item", "Q1") is stored under
            // "item\nq1", so a lookup of "q1" finds it too.
            entries.put(type + '\n' + name.toLowerCase(), externalEntry);
            externalEntries.put(id, externalEntry);
            lastID = Math.max(lastID, id);
            dirty = true;
            return externalEntry;
        }

        public boolean containsEntry(String type, String name) {
            return getEntry(type, name) != null;
        }

        public ExternalEntry getEntry(String type, String name) {
            return entries.get(type + '\n' + name.toLowerCase());
        }

        public int[] listIDs(String type) {
            final List<ExternalEntry> typed = ofType(type);
            final int[] ids = new int[typed.size()];
            for (int i = 0; i < ids.length; i++) {
                ids[i] = typed.get(i).getID();
            }
            return ids;
        }

        public String[] listNames(String type) {
            final List<ExternalEntry> typed = ofType(type);
            final String[] names = new String[typed.size()];
            for (int i = 0; i < names.length; i++) {
                names[i] = typed.get(i).getName();
            }
            return names;
        }

        public String[] listTypes() {
            // Each type is listed once, in the order its first reference was added.
            final List<String> listed = new ArrayList<String>();
            for (ExternalEntry externalEntry : entries.values()) {
                if (!listed.contains(externalEntry.getType())) {
                    listed.add(externalEntry.getType());
                }
            }
            return listed.toArray(new String[listed.size()]);
        }

        protected SearchStrategies getSearchStrategies() {
            // With no strategies of its own, the external repository gets a new SearchStrategies
            // rather than null.
            return strategies == null ? new SearchStrategies() : strategies;
        }

        private List<ExternalEntry> ofType(String type) {
            final List<ExternalEntry> typed = new ArrayList<ExternalEntry>();
            for (ExternalEntry externalEntry : entries.values()) {
                // Every reference is scanned, and the type match is case-sensitive.
                if (externalEntry.getType().equals(type)) {
                    typed.add(externalEntry);
                }
            }
            return typed;
        }
    }
}
