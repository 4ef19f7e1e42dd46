package vue.exam.core.content;

import java.net.URI;
import java.util.Collection;
import java.util.Random;
import java.util.Set;

import vue.exam.core.repo.EntryTransformer;
import vue.exam.core.repo.UnsatisfiedReferenceException;

/**
 * Storage for exam content and metadata; every operation that reaches storage can throw
 * ExamStoreException.
 */
public interface ExamStore {
    /**
     * Write the given <code>subtree</code> to this store.
     *
     * <p>If this method reports a successful write, it <i>may</i>
     * change the state of the input <code>subtree</code> with
     * newly allocated
     * keys, etc., which is why a <code>ContentKey</code> is
     * returned for convenience.</p>
     */
    public ContentKey writeContent(ContentNode subtree)
    throws ExamStoreException;
    
    /**
     * Writes the new content node to this store as the sole child
     * of a new root node.  This method <i>may</i> return a new
     * ContentKey and change the state of the <code>subtree</code>
     * by doing so, and for this reason that ContentKey is then
     * returned.
     */
    public ContentKey writeAnonymousContent(ContentNode subtree)
    throws ExamStoreException;
    
    /**
     * Looks up the key of a stored node by its type and name.
     */
    public ContentKey getContentKey(NodeType type, String name)
        throws ExamStoreException;
    public MetadataRecord readMetadata(
        MetadataType type,
        ObjectBank depot,
        String name
    ) throws ExamStoreException;
    public MetadataRecord[] readMetadata(MetadataType type, ObjectBank bank)
    throws ExamStoreException;
    public String[] getMetadataRecordNames(MetadataType type, ObjectBank bank)
    throws ExamStoreException;
    public int writeMetadata(MetadataRecord record)
    throws ExamStoreException;
    public String getIdentifier(ContentNode node);
    
    /**
     * When throwException is true, unresolved references are reported by throwing
     * UnsatisfiedReferenceException.
     */
    public void validateReferences(boolean throwException)
    throws ExamStoreException, UnsatisfiedReferenceException;
    
    public ContentNode makeReference(NodeType type, String name)
    throws ExamStoreException;
    
    /**
     * Problems found while writing the reference are added to the given faults collection.
     */
    public ContentNode writeExternalReference(
        String name,
        NodeType type,
        String identifier,
        java.util.Collection<NodeFault> faults
    ) throws ExamStoreException;

    /**Return the location of this store.	**/
    public URI getURI();
    
    public String[] getAccommodationNames(String context)
    throws ExamStoreException;
    
    public String[] getAssessmentNames()
    throws ExamStoreException;
    
    public String[] getResourceContainerNames()
    throws ExamStoreException;
    
    public String[] getObjectBankNames() throws ExamStoreException;
    
    /**
     * Return the names of all nodes of the given type
     * in the store.
     */
    public String[] getContentByType(NodeType type)
    throws ExamStoreException;
    
    /**Returns a ContentNode from this store's storage
     * based on specific information relating to the
     * ContentNode which is captured in the ContentKey.
     **/
    public ContentNode readContent(final ContentKey key, boolean validate)
        throws ExamStoreException;
    
    /**
     * Same as the two-argument form, with a flag that marks the read as a test read.
     */
    public ContentNode readContent(final ContentKey key,
    							   boolean validate,
    							   boolean isTest) throws ExamStoreException;
    
    public Set<ContentNode> readContent(NodeType type,
    									boolean validate,
    									boolean isTest) throws ExamStoreException;
    
    /**
     * If a node is a reference then it returns the reference
     * 'as is' unless recursive is true.  If a node is not a
     * reference, recursive is ignored.
     */
    public ContentNode readReferencedContent(
        ContentNode node,
        boolean recursive,
        boolean validate
    ) throws ExamStoreException;
    
    public ContentNode readExam(String identifier)
    throws ExamStoreException;
    
    public ContentNode readExam(String identifier, Random validationRandomizer)
    throws ExamStoreException;
    
    /**
     * Validation is turned off and back on by name, so each disable is matched by an enable with
     * the same string.
     */
    public void enableValidation(String resume);
    public void disableValidation(String suspend);
    
    public void close() throws ExamStoreException;

	public ObjectBank[] listOpenObjectBanks();
	/**
	 * Unlike transform, copy returns a new store at the given URI, with entries passed through the
	 * transformer.
	 */
	public ExamStore copy(URI uri, EntryTransformer transformer)
		throws ExamStoreException;
	
	/**
	 * Transform is similar to copy, except that it does not create
	 * a new ExamStore instance.  Instead it transforms the content
	 * of the current store in-place.
	 */
	public void transform(URI uri, ContentNodeTransformer transformer)
		throws ExamStoreException;

    /**
     * A named metadata bank inside a store, found at its own URI.
     */
    public interface ObjectBank {
        public String getName();
        public URI getURI();
    }
}
