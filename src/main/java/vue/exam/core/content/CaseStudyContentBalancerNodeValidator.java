/*
 * Checks a case-study content balancer node. It requires a list of case-study types, reports
 * repeated type keys, and makes sure the summed per-type minimums fit within the select count.
 * Both entry points run the same single-node check.
 */
package vue.exam.core.content;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

public final class CaseStudyContentBalancerNodeValidator extends BaseNodeValidator {

    /**
     * Default Constructor.
     */
    public CaseStudyContentBalancerNodeValidator() {
        super(AttributeKey.CASE_STUDY_TYPES,
                AttributeKey.METADATA_KEY,
                AttributeKey.CASE_STUDY_MIN_POSITION,
                AttributeKey.CASE_STUDY_MAX_POSITION,
                AttributeKey.CASE_STUDY_SELECT_COUNT);
    }

    /**
     * {@inheritDoc}
     */
    @SuppressWarnings ({"JavaDoc"})
    public NodeFault[] acceptContent(final ContentNode node, final ContentDictionary dictionary) {
        // The dictionary is not consulted, because these checks look only at this node and its
        // case-study type children.
        return acceptNode(node);
    }

    /**
     * {@inheritDoc}
     */
    public NodeFault[] acceptNode(final ContentNode node) {
        final List<NodeFault> faults = new ArrayList<NodeFault>(getPermittedKeys().size());

        final ContentNode[] caseStudyTypes =
                (ContentNode[]) node.getAttribute(AttributeKey.CASE_STUDY_TYPES);

        // A missing list yields only this fault and skips the other checks. An empty array passes,
        // because its minimum total stays 0.
        if (caseStudyTypes == null) {
            faults.add(new NodeFault(true,
                    "There must be at least one case study type defined."));
        } else {

            // Check that keys are unique and sum up the minimums
            final Collection<String> keys = new HashSet<String>(caseStudyTypes.length);
            int minTotal = 0;

            for (final ContentNode caseStudyType : caseStudyTypes) {
                final String key =
                        (String) caseStudyType.getAttribute(AttributeKey.CASE_STUDY_TYPE_KEY);

                // Minimums are summed for every type, including duplicates; for example, mins 2, 3
                // and 1 give 6.
                minTotal += ((Integer) caseStudyType.getAttribute(AttributeKey.CASE_STUDY_TYPE_MIN)).intValue();

                // Each repeat adds its own fault, so keys A, B, A, A give two faults naming A.
                if (keys.contains(key)) {
                    faults.add(new NodeFault(true, "Each "
                            + caseStudyType.getType()
                            + " must have a unique key.  Found duplicate: "
                            + key));
                } else {
                    keys.add(key);
                }
            }

            final Integer selectCount = (Integer) node.getAttribute(AttributeKey.CASE_STUDY_SELECT_COUNT);

            // Last check, make sure min is not too high
            if (selectCount != null && minTotal > selectCount) {
                // Type minimums 2 and 3 give 5, so a select count of 4 fails with "at least 5". A
                // count of 5 passes, since the test is strictly greater. Without a select count
                // this check is skipped.
                faults.add(new NodeFault(true, "The min for each case_study_type can not be "
                        + "reached because max_select_count is too low.  It must be at "
                        + "least " + minTotal + "."));
            }
        }

        return faults.toArray(EMPTY_FAULT_LIST);
    }

}
