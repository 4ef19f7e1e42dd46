/*
 * Wraps another ExamStore and forwards every call to it. The exceptions are copy, which always
 * throws UnsupportedOperationException, and the readContent, readExam and readReferencedContent
 * results, which pass through a set of transformation rules before they are returned. The
 * constructor builds a fixed list of built-in rules, adds any caller-supplied ones and indexes
 * them by the node types each rule targets. On each read the root goes to a depth-first dispatcher
 * with this store as the visitor: enter always continues, and leave runs the rules registered for
 * the node's type. The rule index and the dispatcher are shared by every read, and the index is
 * filled only in the constructor.
 */
package vue.exam.core.content;

import com.dorlera.util.Validator;

import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import vue.exam.core.content.dispatch.DepthFirstDispatcher;
import vue.exam.core.content.transformation.AnswerFinalTransformationRule;
import vue.exam.core.content.transformation.CalculatorTransformationRule;
import vue.exam.core.content.transformation.ChildlessSectionTransformationRule;
import vue.exam.core.content.transformation.ComparisonOperatorTransformationRule;
import vue.exam.core.content.transformation.EssayOutputTransformationRule;
import vue.exam.core.content.transformation.FixMaterialButtonReferencesRule;
import vue.exam.core.content.transformation.FixSplitPresentationReferencesRule;
import vue.exam.core.content.transformation.InitialResponseTransformationRule;
import vue.exam.core.content.transformation.ItemFeedbackSolutionRule;
import vue.exam.core.content.transformation.ItemScoredTransformationRule;
import vue.exam.core.content.transformation.NavigationModeTransformationRule;
import vue.exam.core.content.transformation.OrderTypeTransformationRule;
import vue.exam.core.content.transformation.PrefillJournalTransformationRule;
import vue.exam.core.content.transformation.ResponseActionRule;
import vue.exam.core.content.transformation.ResponseRuleSetsTransformationRule;
import vue.exam.core.content.transformation.ResponseValidatorTransformationRule;
import vue.exam.core.content.transformation.ReviewPointTransformationRule;
import vue.exam.core.content.transformation.TransformationRule;
import vue.exam.core.content.transformation.ViewModeTransformationRule;
import vue.exam.core.dispatch.Dispatcher;
import vue.exam.core.dispatch.Visitor;
import vue.exam.core.repo.EntryTransformer;
import vue.exam.core.repo.UnsatisfiedReferenceException;

/**
 * <p> delegates all <tt>ExamStore</tt> invocations directly to the decorated
 * <tt>ExamStore</tt>, with two exceptions:
 *
 * <ol>
 *
 * <li> calls to <tt>readXXX(XXX)</tt> will have contents processed into the new
 * standard object. 
 *
 * <li> {@link #copy(URI,EntryTransformer)} is not supported.
 *
 * </ol>
 */
public class TransformingExamStore 
    implements ExamStore, Visitor<ContentNode>
{

    /** constant with no rules for use as a default.  this list must be read-only! */
    private static final List<TransformationRule> EMPTY_TRANSFORMATION_RULE_LIST =
        new ArrayList<TransformationRule>  (0);
    
    /** the delegate instance */
    private final ExamStore delegate;

    /**
     * Drives this store's enter and leave callbacks over a whole node tree; this single instance
     * is reused by every transforming read.
     */
    private final Dispatcher<ContentNode,Visitor<ContentNode>> dispatcher =
        new DepthFirstDispatcher();
    
    /**
     * Maps a node type to the rules that target it, kept in registration order: built-ins first,
     * then dynamic rules. A rule naming several types appears in each of their lists, and a type
     * with no rules has no entry at all.
     */
    private final Map<NodeType,List<TransformationRule>> typeToRules =
        new HashMap<NodeType,List<TransformationRule>>  ();
        
    /**
     * <p> creates a transforming exam store from the specified input data
     */

    public TransformingExamStore(ExamStore delegate,
                                 List<TransformationRule> dynamicRules) {

        // Rejects a null delegate before any rule is built, since every forwarded method depends
        // on it.
        Validator.notNull("delegate", delegate);
        this.delegate = delegate;

        // The insertion order here becomes the order in which leave applies rules to a node, and a
        // rule that returns null stops the rules after it; reordering these lines changes the
        // results.
        Collection<TransformationRule> transformationRules =
            new LinkedList<TransformationRule>  ();
        transformationRules.add(new AnswerFinalTransformationRule());
        transformationRules.add(new ChildlessSectionTransformationRule());
        transformationRules.add(new ComparisonOperatorTransformationRule());
        transformationRules.add(new ItemFeedbackSolutionRule());
        transformationRules.add(new InitialResponseTransformationRule());
        transformationRules.add(new NavigationModeTransformationRule());
        transformationRules.add(new OrderTypeTransformationRule());
        transformationRules.add(new PrefillJournalTransformationRule());
        transformationRules.add(new ResponseRuleSetsTransformationRule());
        transformationRules.add(new ResponseValidatorTransformationRule());

        transformationRules.add(new ReviewPointTransformationRule());
        // These two rules receive this store while it is still being constructed; the delegate is
        // already assigned at that point, but typeToRules is still empty.
        transformationRules.add(new FixMaterialButtonReferencesRule(this));
        transformationRules.add(new FixSplitPresentationReferencesRule(this));
        transformationRules.add(new ItemScoredTransformationRule());

        transformationRules.add(new CalculatorTransformationRule());
        transformationRules.add(new EssayOutputTransformationRule());
        transformationRules.add(new ResponseActionRule());
        transformationRules.add(new ViewModeTransformationRule());

        // A null list means only the built-in rules are used; dynamic rules are appended last, so
        // they run after every built-in rule that targets the same type.
        if (dynamicRules != null)
            transformationRules.addAll(dynamicRules);

        // For each rule and each type it targets, the first rule seen for a type creates that
        // type's list, and later rules are appended. For example, if rules A and B both target
        // type T, typeToRules.get(T) ends up as [A, B].
        for (TransformationRule rule: transformationRules) {
            Iterable<NodeType> types = rule.getTargetTypes();
            for (NodeType type: types) {
                List<TransformationRule> rules = typeToRules.get(type);
                if (rules == null) {
                    // Arrays.asList returns a fixed-size list, so it is copied into an ArrayList;
                    // otherwise the later rules.add call for the same type would throw.
                    typeToRules.put(type,
                                    new ArrayList<TransformationRule>  (Arrays.asList(rule)));
                } else
                    rules.add(rule);
            }
        }
    }

    public void close()
        throws ExamStoreException
    { delegate.close(); }

    public ExamStore copy(URI destination, EntryTransformer transformer)
        throws ExamStoreException
    {
        // Thrown for any arguments, including null, and before the delegate is touched.
        throw new UnsupportedOperationException
            ("Transforming exam store does not support copy");
    }

    public void disableValidation(String storeName)
    { delegate.disableValidation(storeName); }

    public void enableValidation(String storeName)
    { delegate.enableValidation(storeName); }

    /**
     * Always descends, so every node in the tree is visited; all transformation work happens in
     * leave.
     */
    public boolean enter(ContentNode node)
    { return true; }

    public String[] getAccommodationNames(String assessmentName)
        throws ExamStoreException
    { return delegate.getAccommodationNames(assessmentName); }

    public String[] getAssessmentNames()
        throws ExamStoreException
    { return delegate.getAssessmentNames(); }

    public String[] getResourceContainerNames()
        throws ExamStoreException
    { return delegate.getResourceContainerNames(); }

    public String[] getContentByType(NodeType nodeType)
    	throws ExamStoreException
    { return delegate.getContentByType(nodeType); }
    
    public ContentKey getContentKey(NodeType type, String name)
        throws ExamStoreException
    { return delegate.getContentKey(type, name); }

    public String getIdentifier(ContentNode existing)
    { return delegate.getIdentifier(existing); }

    public String[] getMetadataRecordNames(MetadataType type,
                                           ExamStore.ObjectBank src)
        throws ExamStoreException
    { return delegate.getMetadataRecordNames(type, src); }

    public String[] getObjectBankNames()
        throws ExamStoreException
    { return delegate.getObjectBankNames(); }

    public URI getURI() { return delegate.getURI(); }

    public boolean leave(ContentNode node) {

        Validator.notNull("node", node);
        
        // Types with no registered rules fall back to the shared empty constant, so the loop below
        // runs zero times; that constant must never be added to.
        List<TransformationRule> rules = typeToRules.get(node.getType());
        if (rules == null)
            rules = EMPTY_TRANSFORMATION_RULE_LIST;

        for (TransformationRule rule: rules) {
            // A null result skips the remaining rules for this node only. For example, with rules
            // [A, B, C] for a type, if B returns null then C is not applied to that node, but
            // traversal of other nodes goes on.
            if (rule.apply(node) == null) {
                //no result; stop applying further rules to this node.
                break;
            }
        }
        // Never asks the dispatcher to stop, so one node's null rule result does not cut short the
        // rest of the tree.
        return true;
    }

    public ObjectBank[] listOpenObjectBanks()
    { return delegate.listOpenObjectBanks(); }

    /**
     * References are forwarded as the delegate builds them and are not run through the rules.
     */
    public ContentNode makeReference(NodeType type, String name)
        throws ExamStoreException
    { return delegate.makeReference(type, name); }

    /**
     * Defaults resolveAttributes to true and goes through the three-argument overload, so the
     * result is transformed as well.
     */
    public ContentNode readContent(ContentKey key, boolean recursively)
        throws ExamStoreException
    { return readContent(key, recursively, true); }

    public ContentNode readContent(ContentKey key,
                                   boolean recursively,
                                   boolean resolveAttributes)
        throws ExamStoreException
    {
        // The delegate's tree is transformed in place; the node returned is the same object the
        // delegate produced.
        ContentNode notTransformed =
            delegate.readContent(key, recursively, resolveAttributes);
        return transformContent(notTransformed);
    }

    public Set<ContentNode> readContent(NodeType type,
                                        boolean recursively,
                                        boolean resolveAttributes)
        throws ExamStoreException
    {
        Collection<ContentNode> notTransformed =
            delegate.readContent(type, recursively, resolveAttributes);
        // Each node is transformed on its own and collected into a HashSet sized to the input, so
        // nodes that compare equal after transformation collapse into one entry.
        Set<ContentNode> transformed = new HashSet<ContentNode>  (notTransformed.size());
        for (ContentNode node: notTransformed)
            transformed.add(transformContent(node));
        return transformed;
    }
 
    public ContentNode readExam(String name)
        throws ExamStoreException
    { return transformContent(delegate.readExam(name)); }
    
    /**
     * The random source goes straight to the delegate; only the resulting exam tree is
     * transformed.
     */
    public ContentNode readExam(String name, Random rnd)
	throws ExamStoreException
    { return transformContent(delegate.readExam(name, rnd)); }

    public MetadataRecord[] readMetadata(MetadataType type,
                                         ExamStore.ObjectBank src)
        throws ExamStoreException
    { return delegate.readMetadata(type, src); }

    public MetadataRecord readMetadata(MetadataType type,
                                       ExamStore.ObjectBank src,
                                       String name)
        throws ExamStoreException
    { return delegate.readMetadata(type, src, name); }

    public ContentNode readReferencedContent(ContentNode ref,
                                             boolean recursively,
                                             boolean resolveAttributes)
        throws ExamStoreException
    {
        // Resolving a reference yields transformed content too, matching what a direct read would
        // return.
        ContentNode notTransformed =
            delegate.readReferencedContent(ref, recursively, resolveAttributes);
        return transformContent(notTransformed);
    }
    
	/**
	 * Forwarded without running any of this store's rules.
	 */
	public void transform(URI file, ContentNodeTransformer examStoreTransformer)
        throws ExamStoreException
    { delegate.transform(file, examStoreTransformer); }

    /**
     * Mutates the tree through the rules and returns the same root; the dispatcher's boolean
     * result is discarded.
     */
    private ContentNode transformContent(ContentNode root) {
        dispatcher.dispatch(root,this);
        return root;
    }

    public void validateReferences(boolean recursively)
        throws ExamStoreException, UnsatisfiedReferenceException
    { delegate.validateReferences(recursively); }

    /**
     * Writes go to the delegate with the node unchanged; the rules apply only on the read path.
     */
    public ContentKey writeAnonymousContent(ContentNode node)
        throws ExamStoreException
    { return delegate.writeAnonymousContent(node); }

    public ContentKey writeContent(ContentNode node)
        throws ExamStoreException
    { return delegate.writeContent(node); }

    public ContentNode writeExternalReference(String storeName,
                                              NodeType type,
                                              String name,
                                              Collection<NodeFault> faults)
        throws ExamStoreException
    {
        return delegate.writeExternalReference
            (storeName, type, name, faults);
    }

    public int writeMetadata(MetadataRecord record)
        throws ExamStoreException
    { return delegate.writeMetadata(record); }

}
