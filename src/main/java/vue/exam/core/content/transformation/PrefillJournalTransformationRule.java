package vue.exam.core.content.transformation;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import vue.exam.core.content.AttributeKey;
import vue.exam.core.content.ContentNode;
import vue.exam.core.content.NavigationMode;
import vue.exam.core.content.NodeType;

/**
 * Applies the constituent {@link PrefillJournalTransformationAction} when the node
 * allows initial review, uses non-linear navigation, contains a journaling IRT node
 * or has child preconditions.
 */
public final class PrefillJournalTransformationRule implements TransformationRule {

    private static final TransformationAction ACTION = new PrefillJournalTransformationAction();
    private static final Set<NodeType> TARGET_TYPES;

    /*
      @Setup: just initialize the various final fields
     */
    static {
        TARGET_TYPES = new HashSet<NodeType>(Arrays.asList(NodeType.ASSESSMENT, NodeType.SECTION));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ContentNode apply(final ContentNode contentNode) {
        // A missing or unrecognised navigation mode makes this false, provided fromString does not
        // throw for it.
        boolean isNonLinear = NavigationMode.NON_LINEAR.equals(NavigationMode.fromString((String)contentNode.getAttribute(AttributeKey.MODE_OF_NAVIGATION)));
        boolean containsJournalingIRTNode = PrefillJournalTransformationAction.containsJournalingIRTNode(contentNode);
        // Unboxing means a missing INITIAL_REVIEW_AVAILABLE attribute throws NullPointerException,
        // so every targeted node must carry it.
        boolean initialReviewAvailable = (Boolean)contentNode.getAttribute(AttributeKey.INITIAL_REVIEW_AVAILABLE);
        boolean containsChildPrecondition = (contentNode.getAttribute(AttributeKey.CHILD_PRECONDITIONS) != null);

        // Any one of the four conditions is enough; all four are evaluated first, so each
        // attribute read happens even when an earlier one already qualifies.
        if (initialReviewAvailable || isNonLinear || containsJournalingIRTNode || containsChildPrecondition)  {
            return ACTION.perform(contentNode);
        } else {
            return contentNode;
        }
    }

    /**
     * {@inheritDoc}
     *
     * @return the valid target types, an unmodifiable set of the following
     *         <p><ul>
     *         <li>ASSESSMENT
     *         <li>SECTION
     *         </ul><p>
     */
    @Override
    public Set<NodeType> getTargetTypes() {
        // Wrapped on every call, so callers cannot change the shared static set.
        return Collections.unmodifiableSet(TARGET_TYPES);
    }

}
