package vue.exam.core.content;

import com.dorlera.util.CollectionsUtil;
import com.dorlera.util.StringUtil;
import com.dorlera.util.UUIDGenerator;
import com.dorlera.util.Validator;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import vue.exam.core.repo.Entry;
import vue.exam.core.repo.EntryTransformer;
import vue.exam.core.repo.ExternalEntry;
import vue.exam.core.repo.ExternalRepository;
import vue.exam.core.repo.ReferenceFault;
import vue.exam.core.repo.Repository;
import vue.exam.core.repo.RepositoryException;
import vue.exam.core.repo.RepositoryFactory;
import vue.exam.core.repo.RepositoryNotFoundException;
import vue.exam.core.repo.ResourceType;
import vue.exam.core.repo.SearchStrategies;
import vue.exam.core.repo.SearchStrategy;
import vue.exam.core.repo.UnsatisfiedReferenceException;
import vue.exam.core.repo.VerbatimTransformer;

/**
 * Storage mechanism for exam content.
 *
 */
public final class RepositoryExamStore
    implements ExamStore
{
    //--------------------------------------------------------------//
    //                        Public Constants                      //
    //--------------------------------------------------------------//

    public static final String NAME_ADDRESS_SPACE = "AddressSpace";
    public static final String NAME_TYPE_TABLE = "TypeTable";

    public static final String TYPE_INTERNAL = ".internal";
    public static final String TYPE_METADATA_PREFIX = ".meta.";


    //--------------------------------------------------------------//
    //                           Constants                          //
    //--------------------------------------------------------------//

    private final static byte[] EMPTY_BYTE_ARRAY = new byte[0];
    private final static Random random = new Random();

    private final static String[] NO_STRINGS = new String[0];


    //--------------------------------------------------------------//
    //                       Instance Variables                     //
    //--------------------------------------------------------------//

    /**
     * Set once the store has been closed.
     */
    private boolean closed;

    /**
     * Mapping from repository file path to address space and descriptor.
     */
    private final DelegateCache delegateCache;

    /**
     * Collection of all object banks associated with this exam store.
     */
    private final Set<ObjectBank> objectBanks;

    /**
     * Primary descriptor entry.
     */
    private final DelegateDescriptor primary;

    /**
     * Validation-state information.
     */
    private final ValidationState validationState;


    //----------------------------------------------------------------------//
    //                          Constructors                                //
    //----------------------------------------------------------------------//

    /**
     * Creates a new instance.
     *
     * @param  target          Base Repository file.
     * @param  initialize      If <code>true</code> then this is an empty
     *                         repository needing to be initialized.
     *
     * @throws ExamStoreException     Thrown if the store cannot be initialized.
     * @throws IllegalArgumentException  Thrown if <code>target</code> is
     *                                   <code>null</code>.
     */
    private RepositoryExamStore(final Repository target, final boolean initialize)
        throws ExamStoreException
    {
        super();

        // Creates the delegate cache.

        this.delegateCache = new DelegateCache();

        // Creates the object bank registry.

        this.objectBanks = new HashSet<ObjectBank>(10);

        // Initializes the validation state.

        this.validationState = new ValidationState();

        // Validates the initialization target.

        if (target == null) {
            throw new IllegalArgumentException("Null: target");
        }

        // Initializes the base repository file, if instructed to do so.

        if (initialize) {
            ExamStoreException thrown = null;
            Entry entry = null;

            try {

                // Does the base repository already appear to be an exam store?

                if (target.containsEntry(TYPE_INTERNAL, NAME_TYPE_TABLE)) {
                    throw new IllegalArgumentException( "Cannot initialize a non-empty store.");
                }

                // Adds the type table and address space entries.

                target.addEntry(TYPE_INTERNAL, NAME_TYPE_TABLE).close();

                entry = target.addEntry(TYPE_INTERNAL, NAME_ADDRESS_SPACE);

                // Only the first four bytes of a random UUID are kept; hex-encoded they give an
                // eight-character address-space string, which intern later reads back as text.
                final byte[] addressSpace = new byte[4];
                System.arraycopy(UUIDGenerator.makeRandomUUID(), 0, addressSpace, 0, addressSpace.length);

                entry.getOutputStream().write(StringUtil.toHex(addressSpace).getBytes());
            } catch (Exception ex) {
                thrown = new ExamStoreException("Failed to initialize the new store", ex);

                throw thrown;
            } finally {
                // The entry is closed even when the write failed. If closing also fails, the
                // original failure is rethrown in preference to the close failure, so the first
                // cause is what the caller sees.
                if (entry != null) {
                    try {
                        entry.close();
                    } catch (RepositoryException ex) {
                        throw (thrown == null) ? new ExamStoreException("Failed to initialize the new store", ex) : thrown;
                    }
                }
            }
        }

        // Interns the base repository file.

        this.primary = this.delegateCache.intern(target);
    }

    /**
     * Checks if the store is open.
     *
     * @throws IllegalStateException    Thrown if the store is closed.
     */
    private void checkOpen()
    {
        if (this.closed) {
            throw new IllegalStateException("Exam Store Closed");
        }
    }

    /**
     * Closes this store.
     *
     * @throws ExamStoreException    Wraps underlying exception.
     */
    @Override
    public void close()
        throws ExamStoreException
    {
        if (this.closed) {
            return;
        }

        // A dirty type table is written out before the repositories are released, since it cannot
        // be written once they are closed.
        flushTypeTable();

        try {
            this.delegateCache.release();

            // The store is marked closed only after a successful release, so a failed close can be
            // attempted again.
            this.closed = true;
        } catch (RepositoryException ex) {
            throw new ExamStoreException("Failed to close store", ex);
        }
    }

    /**
     * Copies the data from this repository to another repository.
     *
     * @param  destination           Destination file.
     * @param  transformer           Entry transformer.
     *
     * @throws IllegalArgumentException  Thrown if <code>destination</code>
     *                                   is <code>null</code>.
     */
    @Override
    public synchronized ExamStore copy(final URI destination, final EntryTransformer transformer)
        throws ExamStoreException
    {
        checkOpen();

        if (destination == null) {
            throw new IllegalArgumentException("Null: destination.");
        }

        if (!"file".equals(destination.getScheme())) {
            throw new UnsupportedOperationException("Unsupported scheme: " + destination.getScheme() + '.');
        }

        // The type table is flushed first so the copy carries every type registered so far.
        flushTypeTable();

        try {
            final Repository src = this.primary.delegate();

            final Repository dst = RepositoryFactory
                .createRepository(new File(destination), searchStrategies(src),
                                  src.getClass().getName().substring(src.getClass().getName().lastIndexOf('.') + 1));

            dst.copy(src, transformer);

            // The copy is opened without initialization, because its internal entries were copied
            // from the source.
            return new RepositoryExamStore(dst, false);
        } catch (RepositoryException ex) {
            throw new ExamStoreException("Failed to copy store to \"" + destination + "\".", ex);
        }
    }

    /**
     * Creates an exam store at the given file.
     *
     * @param   path      The target repository.
     *
     * @throws IllegalArgumentException    Thrown if <code>path</code> is
     *                                     <code>null</code>.
     * @throws ExamStoreException       Thrown if the store cannot be created:
     *                                 <ul>
     *                                   <li>file cannot be opened or created</li>
     *                                   <li>type table cannot be initialized</li>
     *                                 </ul>
     *
     * @return  An exam store for that file.
     */
    public static ExamStore create(final File path, final SearchStrategies search, final String type)
        throws ExamStoreException
    {
        if (path == null) {
            throw new IllegalArgumentException("Null: path");
        }

        Repository target;

        try {
            target = RepositoryFactory.createRepository(path, search, type);
        } catch (RepositoryException ex) {
            throw new ExamStoreException("Failed to create exam store: " + path, ex);
        }

        return new RepositoryExamStore(target, true);
    }

    /**
     * Called when an object bank reference is retrieved.<br>
     * <br>
     * A reference to an object bank is replaced with all of the children of the
     * object bank.<br>
     * <br>
     * The object bank is added to the collection of loaded object banks.
     *
     * @param parent    Node containing the object bank reference.
     * @param bank      Object bank retrieved.
     * @param resolved  [out]     Resolved contents.
     */
    private void dereferenceObjectBank(final ContentNode parent, final ContentNode bank, final Collection<ContentNode> resolved)
    {
        // Adds the object bank to the repositoryObjectBanks collection

        objectBanks.add(new RepositoryObjectBank(bank));

        // The resolved collection is expected to be a view holding only the reference being
        // replaced; clearing it removes that reference before the bank's children are added in its
        // place.
        resolved.clear();

        // Places the children of the object bank into the parent-critical collection

        for (Iterator<ContentNode> obChildren = bank.childIterator(); obChildren.hasNext();) {
            final ContentNode obChild = obChildren.next();

            // Each child is reparented onto the node that held the reference, so after the splice
            // the bank node no longer appears in the parent chain.
            obChild.setParent(parent);

            resolved.add(obChild);
        }

        // Child metadata of the bank is appended after any metadata the parent already had, so the
        // parent keeps its own records first. For example, a parent with two records and a bank
        // with three ends up with five, parent's first. When the bank has none, the parent's
        // attribute is left untouched.
        final ContentNode[] obMetadata = (ContentNode[]) bank.getLocalAttribute(AttributeKey.CHILD_METADATA);

        if (obMetadata != null) {
            final Collection<ContentNode> combinedMetadata = new LinkedList<ContentNode>();
            final ContentNode[] parentMetadata = (ContentNode[]) parent.getLocalAttribute(AttributeKey.CHILD_METADATA);

            if (parentMetadata != null) {
                combinedMetadata.addAll(Arrays.asList(parentMetadata));
            }

            combinedMetadata.addAll(Arrays.asList(obMetadata));

            parent.setAttribute(AttributeKey.CHILD_METADATA, combinedMetadata.toArray(new ContentNode[combinedMetadata.size()]));
        }
    }

    /**
     * Turns off validation for the named refset.
     *
     * @param   name    The refset name.
     */
    @Override
    public void disableValidation(final String name)
    {
        validationState.disableValidation(name);
    }

    /**
     * Activates validation for the named refset.
     *
     * @param   name    The refset name.
     */
    @Override
    public void enableValidation(final String name)
    {
        validationState.enableValidation(name);
    }

    /**
     * Rewrites the repository type table.
     *
     * @throws ExamStoreException   Thrown if the type table cannot be written
     *                              to the base repository file.
     */
    private void flushTypeTable()
        throws ExamStoreException
    {
        // Checks if there is something to flush.

        final TypeTable typeTable = this.primary.typeTable();

        if (!typeTable.isDirty()) {
            return;
        }

        // Writes the type table.

        Entry ttEntry = null;

        try {
            ttEntry = this.primary.delegate().openEntry(TYPE_INTERNAL, NAME_TYPE_TABLE);
            ttEntry.getOutputStream().write(typeTable.getData());
        } catch (RuntimeException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new ExamStoreException("Cannot write updated type table", ex);
        } finally {
            if (ttEntry != null) {
                try {
                    ttEntry.close();
                } catch (RepositoryException ex) {
                    throw new ExamStoreException("Failed to close type table entry", ex);
                }
            }
        }
    }

    //--------------------------------------------------------------//
    //                        ExamStore Interface                   //
    //--------------------------------------------------------------//

    /**
     * Gets the accommodation names for the given assessment.
     *
     * @param assessmentName the name of the assessment to get the accommodations for.
     * @return an array of the names of the accommodations.
     * @throws vue.exam.core.content.ExamStoreException thrown if the assessment cannot
     * be found or the accommodations cannot be obtained.
     */
    @Override
    public String[] getAccommodationNames(final String assessmentName)
            throws ExamStoreException
    {
        // Get the assessment

        final ContentNode assessment = readExam(assessmentName);

        // If there are accommodations grab the names.

        final ContentNode[] accommodations = (ContentNode[]) assessment.getAttribute(AttributeKey.ACCOMMODATIONS);

        final String[] result;

        // An assessment without accommodations yields an empty array, never null.
        if (accommodations == null) {
            result = NO_STRINGS;
        }

        else {
            result = new String[accommodations.length];

            for (int i = 0, limit = accommodations.length; i < limit; i++) {
                result[i] = accommodations[i].getName();
            }
        }

        return result;
    }

    /**
     * Returns the names of all assessments.
     *
     * @return   Collection of names of assessments in this index.
     */
    @Override
    public synchronized String[] getAssessmentNames()
        throws ExamStoreException
    {
        checkOpen();

        try {
            return this.primary.delegate().listEntryNames(NodeType.ASSESSMENT.toString());
        } catch (RepositoryException ex) {
            throw new ExamStoreException("Failed to retrieve exam names.", ex);
        }
    }

    /**
     * Returns the names of all resource container assessments.
     *
     * @return   Collection of names
     */
    @Override
    public String[] getResourceContainerNames()
        throws ExamStoreException
    {
        checkOpen();

        try {
            return this.primary.delegate().listEntryNames(NodeType.CUSTOM_RESOURCE_CONTAINER.toString());
        } catch (RepositoryException ex) {
            throw new ExamStoreException("Failed to retrieve resource container.", ex);
        }
    }

    /**
     * Gets the names for nodes of a particular type.
     *
     * @param nodeType the type of node to get names for.
     * @return an array of names for the node type.
     * @throws vue.exam.core.content.ExamStoreException thrown if the names cannot be read.
     */
    @Override
    public synchronized String[] getContentByType(final NodeType nodeType)
        throws ExamStoreException
    {
        try {
            return this.primary.delegate().listEntryNames(nodeType.toString());
        } catch (RepositoryException ex) {
            throw new ExamStoreException("Failed to retrieve object bank names", ex);
        }
    }

    /**
     * Retrives the content key for the specified content node.
     *
     * @param    type    Node type.
     * @param    name    Node name.
     *
     * @return   Key for content node.
     *
     * @throws   ExamStoreException     Thrown if the node name is unresolvable.
     * @throws   IllegalArgumentException   Thrown if <code>type</code> or
     *                                      <code>name</code> is <code>null</code>.
     * @throws   DuplicateMediaIdentifierException   Thrown if more than one
     *                                  open object bank defines a support file
     *                                  with the given name.
     */
    @Override
    public synchronized ContentKey getContentKey(final NodeType type, final String name)
        throws ExamStoreException
    {
        checkOpen();

        if (null == type) {
            throw new IllegalArgumentException("Null: type");
        }

        if (null == name) {
            throw new IllegalArgumentException("Null: name");
        }

        try {
            ContentKey contentKeyToReturn = null;

            int id = this.primary.delegate().getEntryID(type.toString(), name);

            // An ID of zero means the primary repository has no such entry. Only support files are
            // then searched for in the loaded object banks; any other type returns null.
            if (id != 0) {
                contentKeyToReturn = new ContentKey(this.delegateCache.getAddressSpace(this.primary.delegate()), id);
            } else if (type.equals(NodeType.SUPPORT_FILE)) {
                // If it is a support file then resolve the name among the loaded
                // Object banks and return the content key value

                ObjectBank[] localObjectBanks = listOpenObjectBanks();

                for (ObjectBank localObjectBank : localObjectBanks) {
                    int bankId = objectBankToDelegateDescriptor(localObjectBank).delegate().getEntryID(type.toString(), name);

                    if (bankId != 0) {

                        // if we have found more than one item with the same name
                        // then we have a duplicate, which is an error.

                        if (contentKeyToReturn != null) {
                            throw new DuplicateMediaIdentifierException(
                                    "More than one support file defined with same Identifier: " + name);
                        }

                        Repository delegate = objectBankToDelegateDescriptor(localObjectBank).delegate();

                        contentKeyToReturn = new ContentKey(this.delegateCache.getAddressSpace(delegate), bankId);
                    }
                }
            }

            return contentKeyToReturn;
        } catch (RepositoryException ex) {
            throw new ExamStoreException("Content node ID resolution failed.", ex);
        }
    }

    /**
     * Gets the revision GUID for the given node, or its content name if no
     * GUID is defined.
     *
     * @param node   Node for which the revision GUID should be returned.
     *
     * @return  upper-case revision GUID, or the content name if no GUID was defined.
     */
    @Override
    public String getIdentifier(final ContentNode node)
    {
        Validator.notNull("node", node);

        try {
            ContentNode target = node;

            if (target.getType() == NodeType.REFERENCE) {
                target = readReferencedContent(target, false, false);
            }

            final UUID guid = (UUID) target.getAttribute(AttributeKey.REVISION_GUID);

            return (guid == null) ? target.getContentName() : guid.toString().toUpperCase();
        } catch (ExamStoreException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Gets the names of all metadata records.
     *
     * @param   type    The target metadata record type.
     * @param   src     The source object bank or <code>null</code> for the
     *                  local object bank.
     *
     * @return  The metadata record names.
     *
     * @throws IllegalArgumentException    Thrown if <code>type</code> is
     *                                     <code>null</code> or if
     *                                     <code>src</code> is not owned
     *                                     by this store.
     * @throws IllegalStateException       Thrown if the store is closed.
     */
    @Override
    public synchronized String[] getMetadataRecordNames(final MetadataType type, final ObjectBank src)
        throws ExamStoreException
    {
        checkOpen();

        if (type == null) {
            throw new IllegalArgumentException("Null: type");
        }

        try {
            return objectBankToDelegateDescriptor(src).delegate().listEntryNames(TYPE_METADATA_PREFIX + type);
        } catch (RepositoryException ex) {
            throw new ExamStoreException("Failed to retrieve metadata record names", ex);
        }
    }

    /**
     * Gets the names of all object banks.
     *
     * @return The object bank names.
     *
     * @throws IllegalStateException    Thrown if this store is closed.
     */
    @Override
    public synchronized String[] getObjectBankNames()
        throws ExamStoreException
    {
        checkOpen();

        try {
            return this.primary.delegate().listEntryNames(NodeType.OBJECT_BANK.toString());
        } catch (RepositoryException ex) {
            throw new ExamStoreException("Failed to retrieve object bank names", ex);
        }
    }

    /**
     * Retrieves the URI of this store.
     *
     * @return   The URI of this store.
     *
     * @throws IllegalStateException    Thrown if the store is closed.
     */
    @Override
    public URI getURI()
    {
        checkOpen();

        return this.primary.delegate().getPath().toURI();
    }

    /**
     * Generates a key from the given entry.
     *
     * @param entry  Entry for which the key will be generated.
     *
     * @return Content key reflecting the supplied entry.
     */
    private ContentKey keyOf(final Entry entry)
    {
        // The key's address space comes from the entry's own repository, so entries read from
        // object banks get their bank's space.
        return new ContentKey(this.delegateCache.getAddressSpace(entry.getRepository()), entry.getID());
    }

    private ContentKey keyOf(final ExternalEntry entry)
    {
        // External entries live in the primary repository, so their keys always use the primary
        // address space.
        return new ContentKey(this.delegateCache.getAddressSpace(this.primary.delegate()), entry.getID());
    }

    /**
     * Creates and array of all open object banks.
     *
     * @return An array of all open object banks.
     *
     * @throws IllegalStateException    Thrown if the store is closed.
     */
    @Override
    public ObjectBank[] listOpenObjectBanks()
    {
        checkOpen();

        return this.objectBanks.toArray(new ObjectBank[this.objectBanks.size()]);
    }

    /**
     * Creates a reference to content typed as <code>type</code>
     * with name <code>name</code>.
     *
     * @param   type    Node type.
     * @param   name    Node name.
     *
     * @return  Reference containing (<code>type</code>, <code>name</code>)
     *          pair or <code>null</code> if the node cannot be resolved.
     *
     * @throws   ExamStoreException    Wraps underlying exception.
     * @throws   IllegalArgumentException  Thrown if <code>type</code>
     *                                 or <code>name</code> are <code>null</code>.
     */
    @Override
    public synchronized ContentNode makeReference(final NodeType type, final String name)
        throws ExamStoreException
    {
        checkOpen();

        if (null == type) {
            throw new IllegalArgumentException("Null: type");
        }

        if (null == name) {
            throw new IllegalArgumentException("Null: name");
        }

        final Repository delegate = this.primary.delegate();

        ContentNode ref = null;

        try {
            if (delegate.containsEntry(type.toString(), name)) {
                final Entry entry = delegate.openEntry(type.toString(), name);

                ref = ContentNode.makeReferenceNode(type, keyOf(entry), entry.getName());

                entry.close();
            }

            return ref;
        } catch (RepositoryException ex) {
            throw new ExamStoreException("Failed to locate node " + toTypeNamePair(type.toString(), name), ex);
        }
    }

    private DelegateDescriptor objectBankToDelegateDescriptor(final ObjectBank target)
    {
        try {
            // A null bank stands for the primary repository. Any other bank must be a
            // RepositoryObjectBank whose address space is registered here; a wrong class or an
            // unknown space is reported as an IllegalArgumentException.
            return (target == null)
                 ? this.primary
                 : this.delegateCache.getDelegateDescriptor(((RepositoryObjectBank) target).getAddressSpace())
                 ;
        } catch (RuntimeException ex) {
            throw (IllegalArgumentException)
                new IllegalArgumentException("Unknown object bank: " + target + '.').initCause(ex)
                ;
        }
    }

    /**
     * Opens an exam store from the given file.
     *
     * @param   path         The target repository.  The directory and file
     *                       (if appropriate) must already exist.
     * @param   writeable    Write capability flag.
     *
     * @return  An exam store for that file.
     *
     * @throws IllegalArgumentException    Thrown if <code>path</code> is
     *                                     <code>null</code> or does not exist.
     * @throws ExamStoreException       Thrown if the store cannot be open:
     *                                 <ul>
     *                                   <li>file cannot be opened</li>
     *                                   <li>type table cannot be read</li>
     *                                 </ul>
     */
    public static ExamStore open(final File path, final boolean writeable,
                                 final SearchStrategies search)
        throws ExamStoreException
    {
        if (path == null) {
            throw new IllegalArgumentException("Null: path");
        }

        if (!path.exists()) {
            throw new IllegalArgumentException("Does Not Exist: " + path);
        }

        Repository target;

        try {
            target = RepositoryFactory.openRepository(path, writeable, search);
        } catch (RepositoryException ex) {
            throw new ExamStoreException("Failed to open exam store \"" + path + '"', ex);
        }

        return new RepositoryExamStore(target, false);
    }

    /**
     * Opens an exam store from the given file.
     *
     * @param path the file containing the exam store.
     * @param writeable true if the exam store is writeable, false if not.
     * @param search specifies the method by which external files are searched for.
     * @param key the encryption key to use when reading and writing
     * data to the exam store.
     * @param initializationVector encryption initialization vector.
     * @return An exam store for that file.
     * @throws vue.exam.core.content.ExamStoreException thrown if the
     * the exam store cannot be open for some reason.
     */
    public static ExamStore open(final File path, final boolean writeable,
                                 final SearchStrategies search, final byte[] key, final byte[] initializationVector)
        throws ExamStoreException
    {
        if (path == null) {
            throw new IllegalArgumentException("Null: path");
        }

        if (!path.exists()) {
            throw new IllegalArgumentException("Does Not Exist: " + path);
        }

        Repository target;

        try {
            target = RepositoryFactory.openRepository(path, writeable, search, key, initializationVector);
        } catch (RepositoryException ex) {
            throw new ExamStoreException("Failed to open exam store \"" + path + '"', ex);
        }

        return new RepositoryExamStore(target, false);
    }

    /**
     * Translates the key to the named entry.
     *
     * @param   key  Target key.
     *
     * @return   The named entry.
     *
     * @throws ExamStoreException    Thrown if the entry could not be opened.
     * @throws IllegalArgumentException  Thrown if <code>key</code> is
     *                                   <code>null</code>.
     */
    private Entry openEntry(final ContentKey key)
        throws ExamStoreException
    {
        if (key == null) {
            throw new IllegalArgumentException("Null: key");
        }

        try {
            return this.delegateCache.getDelegateDescriptor(key).delegate().openEntry(key.id());
        } catch (RepositoryException ex) {
            throw new ExamStoreException("Cannot read entry: " + translateKey(key), ex);
        }
    }

    /**
     * Strictly opens a named entry.
     *
     * @param   src   Source repository.
     * @param   type  Entry type.
     * @param   name  Entry name.
     *
     * @return   Opened entry.
     *
     * @throws ExamStoreException
     *            The entry could not be opened.
     * @throws IllegalArgumentException
     *            <code>src</code>, <code>type</code> or <code>name</code>
     *            is <code>null</code>.
     */
    private static Entry openEntry(final Repository src, final String type, final String name)
        throws ExamStoreException
    {
        if (src == null) {
            throw new IllegalArgumentException("Null: src");
        }

        if (type == null) {
            throw new IllegalArgumentException("Null: type");
        }

        if (name == null) {
            throw new IllegalArgumentException("Null: name");
        }

        try {
            return src.openEntry(type, name);
        } catch (RepositoryException ex) {
            throw new ExamStoreException("Cannot read entry " + toTypeNamePair(type, name), ex);
        }
    }

    /**
     * Reads the content node for the given key with default options.
     *
     * @param key the key for the node to be read.
     * @param recursively true to traverse the node graph, false not to.
     *
     * @return the content node for the given key.
     * @throws ExamStoreException  Thrown if the content node cannot
     * be read for any reason.
     * @throws IllegalArgumentException <code>key</code> is null.
     */
    @Override
    public ContentNode readContent(final ContentKey key, final boolean recursively)
        throws ExamStoreException
    {
        return readContent(key, recursively, true);
    }

    /**
     * Reads the content node for the given key.  Caller determines policy for the resolution of inter-node
     * media references and deferred references.
     *
     */
    @Override
    public synchronized ContentNode readContent(final ContentKey key,
                                                final boolean traverseNodeGraph,
                                                final boolean deepResolveReferences)
        throws ExamStoreException
    {
        checkOpen();
        if (key == null) {
            throw new IllegalArgumentException("Null: key");
        }

        // The flag stops a close failure from replacing a decoding failure that is already
        // propagating.
        boolean thrown = false;
        Entry entry = openEntry(key);
        ContentNode root;

        try {
            root = unstreamContentNode(entry, this.delegateCache.intern(entry.getRepository()).typeTable());
        } catch (ExamStoreException ex) {
            thrown = true;
            throw ex;
        } finally {
            try {
                entry.close();
            } catch (RepositoryException ex) {
                if (!thrown) {
                    throw new ExamStoreException("Failed to close entry " + translateKey(key)
                            + " after read.", ex);
                }
            }
        }

        // References are resolved after the entry is closed, because resolving can reenter
        // readContent on the same store.
        return resolveContentReferences(root, traverseNodeGraph, deepResolveReferences);
    }

    /** {@inheritDoc} */
    @Override
    public synchronized Set<ContentNode> readContent(final NodeType type,
                                                     final boolean traverseNodeGraph,
                                                     final boolean deepResolveReferences)
        throws ExamStoreException
    {
        Validator.notNull("type", type);

        final Set<ContentNode> readNodes = new HashSet<ContentNode>();

        for (String name : getContentByType(type)) {
            readNodes.add(readContent(getContentKey(type, name), traverseNodeGraph, deepResolveReferences));
        }

        return readNodes;
    }

    /**
     * Reads the full content of the named entry.
     *
     * @param   entry  Target entry.
     *
     * @return   The full content of the named entry.
     *
     * @throws ExamStoreException    Thrown if the entry cannot be read.
     * @throws IllegalArgumentException  Thrown if <code>entry</code> is
     *                                   <code>null</code>.
     */
    private static byte[] readEntry(final Entry entry)
        throws ExamStoreException
    {
        if (entry == null) {
            throw new IllegalArgumentException("NUll: entry");
        }

        // Zero-length entries share one constant empty array instead of allocating a new one each
        // time.
        if (entry.getLength() == 0) {
            return EMPTY_BYTE_ARRAY;
        }

        byte[] data = new byte[entry.getLength()];
        InputStream input = null;

        try {
            input = entry.getInputStream();

            // The read loop repeats until the declared length has been read, since one read may
            // return fewer bytes. End of stream before that point is an error.
            for (int offset = 0, count; offset < data.length; offset += count) {
                count = input.read(data, offset, data.length - offset);

                if (count < 0) {
                    throw new ExamStoreException(
                        "Unexpected data count for entry " + entry.getID() +
                        ": Expected " + data.length + "; read " + offset
                    );
                }
            }
        } catch (RuntimeException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new ExamStoreException("Cannot read entry " + entry.getID(), ex);
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException ignored) {
                }
            }
        }

        return data;
    }

    /**
     * Reads an exam from the store.  This version of readExam does not
     * specify what module of a possibly modular to read.
     *
     * @param name The name of the exam to read from the repository.
     *
     * @return The assessment that was read from the store.
     *
     * @throws ExamStoreException thrown if the assessment cannot be
     * found for some reason.
     */
    @Override
    public ContentNode readExam(final String name)
        throws ExamStoreException
    {
        return readExam(name, random);
    }

    /**
     * Reads an exam from the store.  This version of readExam uses the
     * source of random numbers supplied.
     *
     * @param name The name of the exam to read from the repository.
     * @param rnd A random number that is used to determine which module of
     * a possibly modular assessment to return.  If the assessment is not
     * modular this value is ignored.
     *
     * @return The assessment that was read from the store.
     *
     * @throws ExamStoreException thrown if the assessment cannot be
     * found for some reason.
     */
    @Override
    public synchronized ContentNode readExam(final String name, final Random rnd)
        throws ExamStoreException
    {
        checkOpen();

        if (name == null) {
            throw new IllegalArgumentException("Null: name");
        }

        if (rnd == null) {
            throw new IllegalArgumentException("Null: rnd");
        }

        try {
            Entry entry = openEntry(this.primary.delegate(), NodeType.ASSESSMENT.toString(), name);
            ContentKey key = keyOf(entry);
            ContentNode root = unstreamContentNode(entry, this.primary.typeTable());

            // Collects the keys of referenced assessment forms; one is picked at random.

            List<Object> formKeys = new ArrayList<Object>(root.childCount());

            for (Iterator<ContentNode> i = root.childIterator(); i.hasNext();) {
                ContentNode node = i.next();

                // Only references whose target type is an assessment count as forms; every other
                // child is ignored for the random choice.
                if ((node.getType() != NodeType.REFERENCE) || (node.getAttribute(AttributeKey.SYS_REF_TYPE) != NodeType.ASSESSMENT)) {
                    continue;
                }

                formKeys.add(node.getAttribute(AttributeKey.SYS_NODE_KEY));
            }

            if (!formKeys.isEmpty()) {
                // One referenced assessment form is chosen uniformly from the collected keys; with
                // three form references, nextInt(3) yields 0, 1 or 2. When there are no form
                // references, the assessment's own key is read instead.
                key = (ContentKey) formKeys.get(rnd.nextInt(formKeys.size()));
            }

            // The entry is closed before the recursive read because readContent opens its own
            // entry for the chosen key. If an exception is thrown earlier in this block, this
            // close is skipped.
            entry.close();

            return readContent(key, true);
        } catch (RepositoryException ex) {
            throw new ExamStoreException("Cannot read exam: " + name, ex);
        }
    }

    /**
     * Reads all metadata records meeting the specified criteria.
     *
     * @param   type    The target metadata record type or <code>null</code>
     *                  for all types.
     * @param   src     The source object bank or <code>null</code> for
     *                  metadata in the local object bank.
     *
     * @return  A list of the metadata records for the specified type.
     */
    @Override
    public synchronized MetadataRecord[] readMetadata(final MetadataType type, final ObjectBank src)
        throws ExamStoreException
    {
        checkOpen();

        final Collection<MetadataRecord> records = new ArrayList<MetadataRecord>();

        try {
            // Gets the content keys for all of the metadata records in the object
            // bank.

            Iterator<?> types;

            // A null type means every metadata type is listed; otherwise only the given type is.
            if (type == null) {
                // Gets all of the metadata types.

                types = CollectionsUtil.asIterator(MetadataType.getEnumeration());
            } else {
                // Only selects for a specific metadata type.

                types = Arrays.asList(new MetadataType[] { type }).iterator();
            }

            final Repository delegate = objectBankToDelegateDescriptor(src).delegate();
            final Object addressSpace = this.delegateCache.getAddressSpace(delegate);
            final Collection<ContentKey> keys = new ArrayList<ContentKey>();

            while (types.hasNext()) {
                final int[] ids = delegate.listEntryIDs(TYPE_METADATA_PREFIX + types.next());

                for (int i = 0, limit = ids.length; i < limit; ) {
                    keys.add(new ContentKey(addressSpace, ids[i++]));
                }
            }

            // Iterates over the content keys decoding each into a metadata record.

            for (ContentKey key : keys) {
                final Entry entry = openEntry(key);

                try {
                    records.add((MetadataRecord) unstream(readEntry(entry),
                                                          this.delegateCache.getDelegateDescriptor(key).typeTable(),
                                                          MetadataRecord.class));
                } finally {
                    entry.close();
                }
            }
        } catch (RepositoryException ex) {
            throw new ExamStoreException(
                "Failed to read metadata type " + (type == null ? "<all>" : type.toString()), ex
            );
        }

        return records.toArray(new MetadataRecord[records.size()]);
    }

    /**
     * Reads the named metadata record.
     *
     * @param   type    The target metadata record type.
     * @param   src     The source object bank or <code>null</code>, in which
     *                  case the local object bank is retrieved.
     * @param   name    The record name.
     *
     * @return  The named metadata record.
     *
     * @throws IllegalArgumentException    Thrown if <code>type</code> or
     *                                     <code>name</code> is
     *                                     <code>null</code>, or if
     *                                     <code>src</code> is not one of
     *                                     the registered collections.
     */
    @Override
    public synchronized MetadataRecord readMetadata(final MetadataType type, final ObjectBank src, final String name)
        throws ExamStoreException
    {
        checkOpen();

        if (type == null) {
            throw new IllegalArgumentException("Null: type");
        }

        if (name == null) {
            throw new IllegalArgumentException("Null: name");
        }

        DelegateDescriptor delegateDescriptor = objectBankToDelegateDescriptor(src);

        final Entry entry = openEntry(delegateDescriptor.delegate(), TYPE_METADATA_PREFIX + type, name);

        try {
            return (MetadataRecord)
                unstream(
                    readEntry(entry),
                    delegateDescriptor.typeTable(),
                    MetadataRecord.class
                );
        } finally {
            try {
                entry.close();
            } catch (RepositoryException ex) {
                throw new ExamStoreException("Failed to close entry", ex);
            }
        }
    }

    /**
     * Resolves the referent of the reference content node.
     *
     * @param traverseNodeGraph true to traverse the node graph; false not to.
     * @param deepResolveReferences true to deep resolve references; false not to.
     * @param  ref                   Reference to resolve.
     *
     * @return  Unreferenced object.
     *
     * @throws IllegalArgumentException    Thrown if <code>ref</code> is
     *                                     <code>null</code>.
     * @throws ExamStoreException       Thrown if the content node for the
     *                                 reference cannot be read for any reason.
     */
    @Override
    public ContentNode readReferencedContent(final ContentNode ref,
                                             final boolean traverseNodeGraph,
                                             final boolean deepResolveReferences)
        throws ExamStoreException
    {
        checkOpen();

        if (ref == null) {
            throw new IllegalArgumentException("Null: ref");
        }

        ContentNode root = ref;

        while (root.getType() == NodeType.REFERENCE) {
            ContentKey key = (ContentKey) root.getAttribute(AttributeKey.SYS_NODE_KEY);
            NodeType type = (NodeType) root.getAttribute(AttributeKey.SYS_REF_TYPE);

            // A reference that points at another reference is read shallowly, with no traversal
            // and no deep resolution, and the loop repeats until a non-reference node is reached.
            // Only the final content is read with the caller's options.
            root = (type == NodeType.REFERENCE)
                 ? readContent(key, false, false)
                 : readContent(key, traverseNodeGraph, deepResolveReferences)
                 ;
        }

        return root;
    }

    /**
     * Resolves embedded content references.
     *
     * @param   root         Root of content tree to reslove.
     *
     * @return   Resolved content tree.
     */
    private ContentNode resolveContentReferences(final ContentNode root, final boolean traverseNodeGraph,
                                                 final boolean deepResolveReferences)
        throws ExamStoreException
    {
        // Iterates over the attribute table replacing reference nodes with their
        // resolved content and resolving non-reference nodes in place.

        if (deepResolveReferences) {
            // Only attributes keyed by AttributeKey are examined. Single node values are replaced
            // when they are references and otherwise resolved recursively; node array elements are
            // replaced in place inside the array.
            for (Map.Entry<Object, Object> entry : root.getAttributeMap().entrySet()) {
                if (!(entry.getKey() instanceof AttributeKey)) {
                    continue;
                }

                final AttributeKey atKey = (AttributeKey) entry.getKey();

                if (atKey.getValueType() == ContentNode.class) {
                    final ContentNode node = (ContentNode) entry.getValue();

                    if (node.getType() == NodeType.REFERENCE) {
                        root.setAttribute(atKey, readReferencedContent(node, true, true));
                    } else {
                        resolveContentReferences(node, true, true);
                    }
                } else if (atKey.getValueType() == ContentNode[].class) {
                    final ContentNode[] nodes = (ContentNode[]) entry.getValue();

                    for (int j = 0, limit = nodes.length; j < limit; j++) {
                        if (nodes[j].getType() == NodeType.REFERENCE) {
                            nodes[j] = readReferencedContent(nodes[j], true, true);
                        } else {
                            resolveContentReferences(nodes[j], true, true);
                        }
                    }
                }
            }
        }

        if (traverseNodeGraph) {
            // Iterates over the children replacing reference nodes with their
            // deep equivalents.

            final List<ContentNode> children = root.getChildrenForUpdate();

            nextChild:
            for (int i = 0; i < children.size(); i++) {
                final ContentNode ref = children.get(i);

                // Only resolves traverseable references.

                if ((ref.getType() == NodeType.REFERENCE)
                    && ((NodeValidator) ref.getAttribute(AttributeKey.SYS_REF_TYPE)).traverseOnLoad()
                ) {
                    ContentNode child;

                    try {
                        // The child is read with deep resolution on, because the two-argument
                        // overload always resolves references deeply, whatever the caller asked
                        // for here.
                        child = readContent((ContentKey) ref.getAttribute(AttributeKey.SYS_NODE_KEY), traverseNodeGraph);
                    } catch (ExamStoreException ex) {
                        if (NodeType.OBJECT_BANK.equals(ref.getAttribute(AttributeKey.SYS_REF_TYPE))
                                && (ref.getAttribute(AttributeKey.SYS_REF_DYNAMIC).equals(Boolean.TRUE))
                        ) {
                            // A dynamic object bank reference whose repository is
                            // missing is dropped from the children.

                            for (Throwable t = ex.getCause(); t != null; t = t.getCause()) {
                                if (t instanceof RepositoryNotFoundException) {
                                    // The failing reference is removed from the live child list
                                    // and the index steps back one, so the element that shifted
                                    // into slot i is examined on the next pass rather than
                                    // skipped. Only a dynamic object bank reference whose cause
                                    // chain holds a RepositoryNotFoundException is dropped this
                                    // way; any other failure is rethrown.
                                    children.subList(i, i + 1).clear();

                                    i--;

                                    continue nextChild;
                                }
                            }
                        }

                        throw ex;
                    }

                    if (child.getType() == NodeType.OBJECT_BANK) {
                        // The sublist is a one-element view of the children, so clearing and
                        // refilling it inside dereferenceObjectBank splices the bank's children
                        // into the parent in place of the reference. The index steps back one so
                        // the first spliced child is itself examined, which lets nested references
                        // among the bank's children be resolved too.
                        dereferenceObjectBank(root, child, children.subList(i, i + 1));

                        i--;
                    } else {
                        child.setParent(root);

                        children.set(i, child);
                    }
                }
            }
        }

        return root;
    }

    /**
     * Collects the search strategies of the specified repository.
     *
     * @param  repository      Source repository.
     *
     * @return   Its strategy for each resource type it has one for.
     */
    private static SearchStrategies searchStrategies(final Repository repository)
    {
        final SearchStrategies strategies = new SearchStrategies();

        for (ResourceType type : ResourceType.values()) {
            final SearchStrategy strategy = repository.getSearchStrategy(type);

            if (strategy != null) {
                strategies.addStrategy(type, strategy);
            }
        }

        return strategies;
    }

    /**
     * Creates a description of a node's (type, name) pair.
     *
     * @param  type      Node type.
     * @param  name      Node name.
     *
     * @return           String representation for the node.
     */
    private static String toTypeNamePair(final String type, final String name)
    {
        return "(\"" + type + "\", \"" + name + "\")";
    }

    /**
     * Creates a new repository and copies the content from this exam store into it.
     *
     * @param newFileURI the name of the new file.
     * @param contentNodeTransformer the transformer to use when copying content nodes.
     *
     * @throws vue.exam.core.content.ExamStoreException Thrown if an error occurs while copying to the newly created repository.
     */
    @Override
    public void transform(final URI newFileURI, final ContentNodeTransformer contentNodeTransformer)
           throws ExamStoreException
    {
        Validator.notNull("newFileURI", newFileURI);
        Validator.notNull("examStoreTransformer", contentNodeTransformer);

        final File newFile = new File(newFileURI);

        // The target must not exist yet, because a fresh repository is created at that path.
        if (newFile.exists()) {
            throw new IllegalStateException("File already exists: " + newFile.getAbsolutePath());
        }

        final RepositoryEntryTransformer entryTransformer = new RepositoryEntryTransformer(this,
                                                                                 contentNodeTransformer);

        // The type table is flushed first so the copy carries every type registered so far.
        flushTypeTable();

        final Repository src = this.primary.delegate();
        final Repository dst =
            RepositoryFactory.createRepository(newFile, searchStrategies(src),
                                               src.getClass().getName()
                                               .substring(src.getClass().getName().lastIndexOf('.') + 1));

        dst.copy(src, entryTransformer);

        // Transformed nodes were encoded with the new store's type table; closing the store
        // flushes that table and releases its repository.
        final RepositoryExamStore targetExamStore = (entryTransformer.targetExamStore != null)
            ? entryTransformer.targetExamStore
            : new RepositoryExamStore(dst, false);

        targetExamStore.close();
    }

    /**
     * Translates the key to the appropriate location for debugging.
     *
     * @param  key      Key to translate.
     *
     * @return   String translation, as follows:
     *           <ul>
     *             <li>registered address space: (path, key-id)</li>
     *             <li>otherwise: (key)</li>
     *           </ul>
     */
    private String translateKey(final ContentKey key)
    {
        final StringBuilder sb = new StringBuilder(100).append('(');

        try {
            sb.append(this.delegateCache.getDelegateDescriptor(key).delegate().getPath().toString())
            .append(", ").append(key.id());
        } catch (NoSuchElementException ignored) {
            sb.append(key);
        }

        sb.append(')');

        return sb.toString();
    }

    /**
     * Unstreams an object from the given stream data.
     *
     * @param  streamed        Streamed data.
     * @param  typeTable       Type table for use in decoding the object.
     * @param  type            Expected class of the decoded object.
     *
     * @return   Decoded object.
     *
     * @throws ExamStoreException
     *            Thrown if an unmarshalling exception occurs (e.g., a
     *            <code>ClassNotFoundException</code> is thrown or the
     *            decoded object is not of class <code>type</code>).
     */
    private static Object unstream(final byte[] streamed,
                                   final TypeTable typeTable, final Class<?> type)
        throws ExamStoreException
    {
        try {
            final Object decoded = new StreamDecoder(streamed, typeTable).decode();

            // An exact class match is required, so a subclass of the expected type is rejected as
            // well.
            if (decoded.getClass() != type) {
                throw new ExamStoreException("Entry encodes object of the wrong type: "
                                             + "Expected " + type.getName() + "; found "
                                             + decoded.getClass().getName() + '.');
            }

            return decoded;
        } catch (RuntimeException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new ExamStoreException("Cannot decode streamed data.", ex);
        }
    }

    /**
     * Unstreams a content node for the specified entry.
     *
     * @param  entry           Exam entry.
     * @param  typeTable       Type table to use.
     *
     * @return   Content node representation of the entry.
     *
     * @throws   ExamStoreException    Thrown if the node cannot be unstreamed.
     */
    private ContentNode unstreamContentNode(final Entry entry, final TypeTable typeTable)
        throws ExamStoreException
    {
        final ContentNode node = (ContentNode) unstream(readEntry(entry), typeTable, ContentNode.class);

        // Every unstreamed node records its source path and key, so object banks and later writes
        // can find their origin.
        node.setSource(entry.getRepository().getPath().getPath());
        node.setKey(keyOf(entry));

        return node;
    }

    /**
     * Validates all references as defined by the implementation.
     *
     * @param recursively True if validating references on all children of the root node.
     *                    Otherwise, just the root node.
     * @throws vue.exam.core.content.ExamStoreException   Thrown on store error.
     * @throws vue.exam.core.repo.UnsatisfiedReferenceException
     *                                  Thrown on unsatisfied reference.
     */
    @Override
    public synchronized void validateReferences(final boolean recursively)
    	throws ExamStoreException, UnsatisfiedReferenceException
    {
        checkOpen();

        try {
            this.primary.delegate().validate(recursively);
        } catch (UnsatisfiedReferenceException ex) {
            throw ex;
        } catch (RepositoryException ex) {
            throw new ExamStoreException("Validation attempt failed.", ex);
        }
    }

    /**
     * Write an anonymous content node into the exam store repository.
     *
     * @param  node    Node to write.
     *
     * @return   The key to the target content node.
     *
     * @throws   ExamStoreException     Thrown if the node cannot be written.
     * @throws   IllegalArgumentException    Thrown if <code>node</code>
     *                                       is <code>null</code>.
     */
    @Override
    public synchronized ContentKey writeAnonymousContent(final ContentNode node)
        throws ExamStoreException
    {
        checkOpen();

        if (node == null) {
            throw new IllegalArgumentException("Null: node");
        }

        Entry entry = null;

        try {
            // A node that already has a key is overwritten in place, in the repository of its
            // key's address space; otherwise a new entry is added and its key is stored on the
            // node before encoding, so the encoded data carries the key.
            if (node.isPersistent()) {
                entry = openEntry(node.getKey());
            } else {
                entry = this.primary.delegate().addAnonymousEntry(node.getType().toString());
                node.setKey(keyOf(entry));
            }

            entry.getOutputStream().write(new StreamEncoder(node, this.primary.typeTable()).getData());
        } catch (RuntimeException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new ExamStoreException(
                "Failed to write content node " + toTypeNamePair(node.getType().toString(), node.getName()), ex
            );
        } finally {
            if (entry != null) {
                try {
                    entry.close();
                } catch (RepositoryException ex) {
                    throw new ExamStoreException("Failed to close entry", ex);
                }
            }
        }

        return node.getKey();
    }

    /**
     * Stores a content node in the repository.
     *
     * @param  node    Node to write.
     *
     * @return   The key to the target content node.
     *
     * @throws   ExamStoreException     Thrown if the node cannot be written.
     * @throws   IllegalArgumentException    Thrown if <code>node</code>
     *                                       is <code>null</code>.
     */
    @Override
    public synchronized ContentKey writeContent(final ContentNode node)
        throws ExamStoreException
    {
        checkOpen();

        if (node == null) {
            throw new IllegalArgumentException("Null: node");
        }

        Entry entry = null;

        try {
            if (node.isPersistent()) {
                // Persistent nodes are reopened through their key, which may belong to an object
                // bank repository, while the new node's data is always encoded with the primary
                // type table.
                entry = openEntry(node.getKey());
            } else {
                entry = this.primary.delegate().addEntry(node.getType().toString(), node.getName());
                node.setKey(keyOf(entry));
            }

            final byte[] data = new StreamEncoder(node, this.primary.typeTable()).getData();

            entry.getOutputStream().write(data);
        } catch (RuntimeException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new ExamStoreException(
                "Failed to write content node " + toTypeNamePair(node.getType().toString(), node.getName()), ex
            );
        } finally {
            if (entry != null) {
                try {
                    entry.close();
                } catch (RepositoryException ex) {
                    throw new ExamStoreException("Failed to close entry", ex);
                }
            }
        }

        return node.getKey();
    }

    /**
     * Writes an external refset reference into the repository.
     *
     * @param  storeName     External store name.
     * @param  type          Desired node type.
     * @param  name          Desired node name.
     * @param  faults        Collection to which all generated node faults will be added.
     *
     * @return   The reference node ontained.
     *
     * @throws   ExamStoreException     Thrown if the reference cannot be
     *                                  written.
     * @throws   IllegalArgumentException    Thrown if <code>storeName</code>,
     *                                  <code>type</code>, <code>name</code>,
     *                                  or <code>faults</code> is <code>null</code>.
     */
    @Override
    public synchronized ContentNode writeExternalReference(final String storeName,
                                                           final NodeType type,
                                                           final String name,
                                                           final Collection<NodeFault> faults)
        throws ExamStoreException
    {
        checkOpen();

        if (storeName == null) {
            throw new IllegalArgumentException("Null: storeName");
        }

        if (type == null) {
            throw new IllegalArgumentException("Null: type");
        }

        if (name == null) {
            throw new IllegalArgumentException("Null: name");
        }

        if (faults == null) {
            throw new IllegalArgumentException("Null: faults");
        }

        ContentNode ref = null;

        try {
            final ExternalEntry entry =
                this.primary.delegate().addExternalEntry(new File(storeName).getName(), type.toString(), name);

            final ReferenceFault fault =
                this.validationState.isValidated(entry.getRepository()) ? entry.validate() : null;

            if (fault == null) {
                ref = ContentNode.makeReferenceNode(type, keyOf(entry), entry.getName());
            } else {
                faults.add(new NodeFault(true, fault.getFault() + ": " + fault.getResourceSignature()));
            }

            return ref;
        } catch (RepositoryException ex) {
            throw new ExamStoreException(
                "Failed to write " + toTypeNamePair(type.toString(), name) + " on \"" + storeName + '"', ex
            );
        }
    }

    /**
     * Writes the specified metadata record into the specified repository.
     *
     * @param   record  The record to write.
     *
     * @throws IllegalArgumentException    Thrown if <code>record</code> is
     *                                     <code>null</code>.
     * @throws IllegalStateException   Thrown if the store is closed.
     */
    @Override
    public synchronized int writeMetadata(final MetadataRecord record)
        throws ExamStoreException
    {
        checkOpen();

        if (record == null) {
            throw new IllegalArgumentException("Null: record");
        }

        final String name = record.getName();
        final String type = TYPE_METADATA_PREFIX + record.getType();

        Entry entry = null;
        int id = 0;

        try {
            // An existing record with the same type and name is overwritten, not duplicated.
            entry = (this.primary.delegate().containsEntry(type, name))
                  ? this.primary.delegate().openEntry(type, name)
                  : this.primary.delegate().addEntry(type, name)
                  ;

            id = entry.getID();

            entry.getOutputStream().write(new StreamEncoder(record, this.primary.typeTable()).getData());
        } catch (RuntimeException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new ExamStoreException("Failed to write entry " + toTypeNamePair(type, name), ex);
        } finally {
            if (entry != null) {
                try {
                    entry.close();
                } catch (RepositoryException ex) {
                    throw new ExamStoreException("Failed to close entry", ex);
                }
            }
        }

        return id;
    }


    //--------------------------------------------------------------//
    //                         Delegate Cache                       //
    //--------------------------------------------------------------//

    /**
     * Delegate cache.
     */
    private static class DelegateCache
    {
        //----------------------------------------------------------------------//
        //                            Constructors                              //
        //----------------------------------------------------------------------//

        /**
         * Creates a new instance.
         */
        private DelegateCache()
        {
            this.addressSpaceToDescriptor = new HashMap<Object, DelegateDescriptor>();
            this.pathToAddressSpace = new HashMap<File, Object>();
        }


        //----------------------------------------------------------------------//
        //                           Instance Variables                         //
        //----------------------------------------------------------------------//

        /**
         * Mapping from address space to residential descriptor.
         */
        private final Map<Object, DelegateDescriptor> addressSpaceToDescriptor;

        /**
         * Mapping from file to address space.
         */
        private final Map<File, Object> pathToAddressSpace;


        //----------------------------------------------------------------------//
        //                           Instance Methods                           //
        //----------------------------------------------------------------------//

        /**
         * Gets the address space of the repository the entry is in.
         *
         * @param repository the repository with a path for which to get
         * the address space.
         *
         * @return the address space of the repository
         * @throws NoSuchElementException thrown if the address space can't be found
         */
        private Object getAddressSpace(final Repository repository)
        {
            // Address spaces are looked up by repository path, so a repository must have been
            // interned before any key can be built for its entries.
            final Object addressSpace = this.pathToAddressSpace.get(repository.getPath());

            if (addressSpace == null) {
                throw new NoSuchElementException("No address space registered: " + repository.getPath());
            }

            return addressSpace;
        }

        /**
         * Gets the delegate descriptor for the key.
         *
         * @param key   Target key.
         *
         * @return   Associated descriptor.
         *
         * @throws NoSuchElementException  Thrown if the target descriptor cannot be found.
         */
        private DelegateDescriptor getDelegateDescriptor(final ContentKey key)
        {
            return getDelegateDescriptor(key.addressSpace());
        }

        /**
         * Retrieves the delegate descriptor for the specified address space.
         *
         * @param addressSpace  Target address space.
         *
         * @return   Described delegate.
         *
         * @throws NoSuchElementException  Thrown if <code>addressSpace</code>
         *                                 is unregistered.
         */
        private DelegateDescriptor getDelegateDescriptor(final Object addressSpace)
        {
            final DelegateDescriptor descriptor = this.addressSpaceToDescriptor.get(addressSpace);

            if (descriptor == null) {
                throw new NoSuchElementException("No descriptor: " + addressSpace);
            }

            return descriptor;
        }

        /**
         * Installs the given repository into this cache.
         *
         * @param   repository  Repository to intern.
         *
         * @return   The delegate descriptor for the supplied repository.
         *
         * @throws   ExamStoreException    The repositories descriptor could not be read.
         */
        private DelegateDescriptor intern(final Repository repository)
            throws ExamStoreException
        {
            Object addressSpace = this.pathToAddressSpace.get(repository.getPath());

            final DelegateDescriptor descriptor;

            if (addressSpace == null) {
                try {
                    descriptor = new DelegateDescriptor(repository,
                                      new TypeTable(RepositoryExamStore.readEntry(repository.openEntry(TYPE_INTERNAL, NAME_TYPE_TABLE))));

                    // A repository without an address-space entry falls back to its file name, so
                    // two such repositories with the same file name in different directories would
                    // share an address space and the second would replace the first in the
                    // descriptor map.
                    addressSpace = (repository.containsEntry(TYPE_INTERNAL, NAME_ADDRESS_SPACE))
                                 ? new String(RepositoryExamStore.readEntry(repository.openEntry(TYPE_INTERNAL, NAME_ADDRESS_SPACE)))
                                 : repository.getPath().getName();

                    // Both maps are filled only after the type table and address space were read
                    // without error, so a failed intern leaves no partial registration behind.
                    this.pathToAddressSpace.put(repository.getPath(), addressSpace);

                    this.addressSpaceToDescriptor.put(addressSpace, descriptor);
                } catch (RuntimeException ex) {
                    throw ex;
                } catch (StreamException ex) {
                    throw new ExamStoreException("Invalid stream read from: " + repository.getPath(), ex);
                } catch (Exception ex) {
                    throw new ExamStoreException("Cannot read repository descriptor data from: " +
                                                 repository.getPath(), ex);
                }
            } else {
                // A path already seen reuses its descriptor, so each repository is read and
                // registered only once per store.
                descriptor = this.addressSpaceToDescriptor.get(addressSpace);
            }

            return descriptor;
        }

        /**
         * Closes all open repositories and clears the cache.
         */
        private void release()
        {
            // Every delegate is closed, including object bank repositories opened while resolving
            // references, and then both maps are emptied; after this no key can be resolved.
            for (DelegateDescriptor descriptor : this.addressSpaceToDescriptor.values()) {
                descriptor.delegate().close();
            }

            this.addressSpaceToDescriptor.clear();
            this.pathToAddressSpace.clear();
        }
    }


    //--------------------------------------------------------------//
    //                       Delegate Descriptor                    //
    //--------------------------------------------------------------//

    /**
     * Delegate descriptor.
     */
    private static class DelegateDescriptor
    {
        //----------------------------------------------------------------------//
        //                            Constructors                              //
        //----------------------------------------------------------------------//

        /**
         * Creates a new instance.
         *
         * @param  repository      Base repository.
         * @param  typeTable       Type table.
         */
        private DelegateDescriptor(final Repository repository, final TypeTable typeTable)
        {
            super();

            this.repository = repository;
            this.typeTable = typeTable;
        }


        //----------------------------------------------------------------------//
        //                           Instance Variables                         //
        //----------------------------------------------------------------------//

        /**
         * Base repository.
         */
        private final Repository repository;

        /**
         * Type table.
         */
        private TypeTable typeTable;


        //----------------------------------------------------------------------//
        //                           Instance Methods                           //
        //----------------------------------------------------------------------//

        /**
         * Retrieves the repository associated with this descriptor.
         *
         * @return   Base repository.
         */
        private Repository delegate()
        {
            return this.repository;
        }

        /**
         * Retrieves the type table associated with this descriptor.
         *
         * @return   Type table.
         */
        private TypeTable typeTable()
        {
            return this.typeTable;
        }
    }


    //--------------------------------------------------------------//
    //                        Repository Entry Transformer          //
    //--------------------------------------------------------------//

    /**
     * Repository entry transformer.
     */
    private final static class RepositoryEntryTransformer
        implements EntryTransformer
    {
        //--------------------------------------------------------------//
        //                          Constants                           //
        //--------------------------------------------------------------//

        /**
         * The default transformer.
         */
        final private static VerbatimTransformer VERBATIM_TRANSFORMER = new VerbatimTransformer();


        //--------------------------------------------------------------//
        //                        Instance Variables                    //
        //--------------------------------------------------------------//

        /**
         * The content node transformer to use when copying content nodes.
         */
        private final ContentNodeTransformer contentNodeTransformer;

        /**
         * The source exam store to copy from.
         */
        private final RepositoryExamStore sourceExamStore;

        /**
         * The destination exam store, opened on the first transformed entry.
         */
        private RepositoryExamStore targetExamStore;


        //--------------------------------------------------------------//
        //                        Constructors                          //
        //--------------------------------------------------------------//

        /**
         * Creates a new instance.
         *
         * @param sourceExamStore            Source exam store.
         * @param contentNodeTransformer     Content node transformer.
         */
        private RepositoryEntryTransformer(final RepositoryExamStore sourceExamStore,
                                           final ContentNodeTransformer contentNodeTransformer)
        {
            super();

            this.sourceExamStore = sourceExamStore;
            this.contentNodeTransformer = contentNodeTransformer;
        }


        //--------------------------------------------------------------//
        //                         EntryTransformer Interface           //
        //--------------------------------------------------------------//

        /**
         * Copies or transforms the <code>src</code> entry to the corresponding
         * <code>dst</code> entry.
         *
         * @param    src           Source entry.
         * @param    dst           Destination entry.
         *
         * @throws   RuntimeException  Thrown for copy problems.
         */
        @Override
        public void copy(final Entry src, final Entry dst)
        {
            try {
                // Derives the node type, if applicable, for the source
                // entry.

                NodeType type;

                try {
                    // An entry type that is not a node type, such as an internal or metadata
                    // entry, leads to a verbatim copy.
                    type = NodeType.selectorFromString(src.getType());
                } catch (Exception ignore) {
                    type = null;
                }

                // Transforms the entry if the content node transformer handles its
                // node type; otherwise copies it verbatim.

                if ((type != null) && this.contentNodeTransformer.canTransform(type)) {
                    // Reads the source content node.

                    final ContentNode srcNode =
                        this.sourceExamStore.unstreamContentNode(
                            src, this.sourceExamStore.delegateCache.intern(src.getRepository()).typeTable()
                        );

                    // Writes the copy with the destination store's type table, which the copied
                    // ".internal" entries already hold.

                    if (this.targetExamStore == null) {
                        this.targetExamStore = new RepositoryExamStore(dst.getRepository(), false);
                    }

                    byte[] data =
                        new StreamEncoder(
                            this.contentNodeTransformer.transform(srcNode), this.targetExamStore.primary.typeTable()
                        )
                        .getData();

                    final OutputStream outputStream = dst.getOutputStream();

                    outputStream.write(data);
                    outputStream.close();
                } else {
                    VERBATIM_TRANSFORMER.copy(src, dst);
                }
            } catch (Exception ex) {
                throw new RuntimeException(ex);
            }
        }

        /**
         * Indicates whether an entry has been copied or transformed.
         *
         * @param    entry     Target entry.
         *
         * @return   <code>true</code>
         */
        @Override
        public boolean isCopied(final Entry entry)
        {
            return true;
        }
    }


    //--------------------------------------------------------------//
    //                          Repository Object Bank              //
    //--------------------------------------------------------------//

    /**
     * Repository object bank.  These objects track object banks
     * associated with a repository.
     */
    private final static class RepositoryObjectBank
        implements ExamStore.ObjectBank
    {

        //----------------------------------------------------------------------//
        //                         Constructors                                 //
        //----------------------------------------------------------------------//

        /**
         * Creates a new instance.
         *
         * @param  root            The object bank root node.
         */
        private RepositoryObjectBank(final ContentNode root)
        {
            super();

            if (root == null) {
                throw new IllegalArgumentException("Null: root");
            }

            this.addressSpace = root.getKey().addressSpace();
            this.name = root.getName();
            this.uri = (root.getSource() == null) ? null : new File(root.getSource()).toURI();
        }

        //----------------------------------------------------------------------//
        //                           Instance Variables                         //
        //----------------------------------------------------------------------//

        /**
         * Address space for this object bank.
         */
        private final Object addressSpace;

        /**
         * Object Bank name.
         */
        private final String name;

        /**
         * Source URI.
         */
        private final URI uri;


        //----------------------------------------------------------------------//
        //                          Overrides: Object                           //
        //----------------------------------------------------------------------//

        /**
         * Two are equal if the names and the URIs match up.
         *
         * @param o  Object to compare with.
         * @return   <code>true</code> if both name and URI are equal.
         */
        @Override
        public boolean equals(final Object o)
        {
            boolean result;

            if (o == this) {
                result = true;
            } else if ((o == null) || (getClass() != o.getClass())) {
                result = false;
            } else {
                final RepositoryObjectBank other = (RepositoryObjectBank) o;

                // Equality uses the name and URI only, not the address space; two banks with equal
                // name and URI count once in the bank set.
                result =
                      (((name == null) && (other.name == null)) || ((name != null) && name.equals(other.name)))
                    &&
                      (((uri == null) && (other.uri == null)) || ((uri != null) && uri.equals(other.uri)))
                    ;
            }

            return result;
        }

        //----------------------------------------------------------------------//
        //                          Instance Methods                            //
        //----------------------------------------------------------------------//

        /**
         * Returns the address space associated with this object bank.
         *
         * @return the address space of the object bank.
         */
        private Object getAddressSpace()
        {
            return this.addressSpace;
        }

        //----------------------------------------------------------------------//
        //                          Overrides: ObjectBank                       //
        //----------------------------------------------------------------------//

        /**
         * Retrieves the name of the object bank.
         *
         * @return The name of the object bank.
         */
        @Override
        public String getName()
        {
            return this.name;
        }

        /**
         * Retrieves the URI representing the object bank.
         *
         * @return The URI representing the object bank.
         */
        @Override
        public URI getURI()
        {
            return this.uri;
        }

        /**
         * Returns the hash code for this object bank.
         *
         * @return  The hash code for this object bank.
         */
        @Override
        public int hashCode()
        {
            int result = 17;

            if (null != this.name) {
                // The hash combines the same fields as equals, each skipped when null, so equal
                // banks hash the same; both null gives 17.
                result = 37 * result + this.name.hashCode();
            }

            if (null != this.uri) {
                result = 37 * result + this.uri.hashCode();
            }

            return result;
        }

        /**
         * Returns the string representing this object bank.
         *
         * @return   A string representing this object bank.
         */
        @Override
        public String toString()
        {
            return "Object Bank (" + this.name + ", " + this.uri + ')';
        }
    }


    //--------------------------------------------------------------//
    //                          Validation State                    //
    //--------------------------------------------------------------//

    /**
     * Validation state.
     */
    private static class ValidationState
    {

        //----------------------------------------------------------------------//
        //                           Instance Variables                         //
        //----------------------------------------------------------------------//

        /**
         * Collection of names already considered for validation.
         */
        private final Collection<String> seen;

        /**
         * Collection of names for which validation is disabled.
         */
        private final Collection<String> unvalidated;


        //----------------------------------------------------------------------//
        //                           Constructors                               //
        //----------------------------------------------------------------------//

        /**
         * Creates a new instance.
         */
        ValidationState()
        {
            super();

            this.seen = new HashSet<String>();
            this.unvalidated = new HashSet<String>();
        }


        //----------------------------------------------------------------------//
        //                          Instance Methods                            //
        //----------------------------------------------------------------------//

        /**
         * Turns off validation for the named repository.
         *
         * @param name          The repository name.
         */
        void disableValidation(final String name)
        {
            if (name == null) {
                throw new IllegalArgumentException("Null: name");
            }

            this.unvalidated.add(name);
        }

        /**
         * Turns on validation for the named repository.
         *
         * @param name      Target name.
         */
        void enableValidation(final String name)
        {
            if (name == null) {
                throw new IllegalArgumentException("Null: name");
            }

            this.unvalidated.remove(name);
        }

        /**
         * Determines if the specified external repository is validated.
         *
         * @param externalRepository    Target external repository.
         *
         * @return <code>true</code>    Validation enabled.
         */
        boolean isValidated(final ExternalRepository externalRepository)
        {
            if (externalRepository == null) {
                throw new IllegalArgumentException("Null: externalRepository");
            }

            final String name = externalRepository.getName();

            // The validation flag is applied to an external repository only the first time its
            // name is seen. Enabling or disabling validation later has no effect on a name that
            // has already been checked.
            if (!this.seen.contains(name)) {
                externalRepository.setValidationEnabled(!this.unvalidated.contains(name));
                this.seen.add(name);
            }

            return externalRepository.isValidationEnabled();
        }
    }
}
