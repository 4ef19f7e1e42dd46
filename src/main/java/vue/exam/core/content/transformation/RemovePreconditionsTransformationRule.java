package vue.exam.core.content.transformation;

import com.dorlera.util.Validator;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import vue.exam.core.content.ContentNode;
import vue.exam.core.content.NodeType;

/**
 * This rule removes the {@code CHILD_PRECONDITIONS} *list* attribute
 * through {@link RemovePreconditionsTransformationAction}.
 */
public final class RemovePreconditionsTransformationRule implements TransformationRule {

    private static final TransformationAction ACTION;
    private static final Set<NodeType> TARGET_TYPES;
    /*
      @Setup: just initialize the various final fields
     */
    //delete the *list* parameter for preconditions
    static {
        ACTION = new RemovePreconditionsTransformationAction();
        // Synchronized but not unmodifiable: callers get the live shared set and could change the
        // targets of every instance.
        TARGET_TYPES = Collections.synchronizedSet(new HashSet<NodeType>(
                Arrays.asList(NodeType.ASSESSMENT, NodeType.SECTION))
        );

    }

    /**
     * {@inheritDoc}
     * <p/>
     * This implementation is mutable and returns {@code contentNode} only for convenience.
     *
     * @param contentNode never null
     */
    @Override
    public ContentNode apply(final ContentNode contentNode) {
        // Checked here as well as in the action, so a null fails before any work.
        Validator.notNull("contentNode", contentNode);
        // Applied unconditionally to every targeted node, even when no precondition list is
        // present.
        return ACTION.perform(contentNode);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Set<NodeType> getTargetTypes() {
        return TARGET_TYPES;
    }

}
