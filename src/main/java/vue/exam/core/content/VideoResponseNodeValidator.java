package vue.exam.core.content;

import com.dorlera.util.Validator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Responsible for validating video responses.
 * 
 */
public class VideoResponseNodeValidator extends BaseNodeValidator {
    /**
     * Constructs the VideoResponseNodeValidator object.
     */
    public VideoResponseNodeValidator() {
        super();
    }
    
    /** {@inheritDoc} */
    @Override
    public NodeFault[] acceptContent(ContentNode node, ContentDictionary dictionary) {
        Validator.notNull("node", node);
        Validator.notNull("dictionary", dictionary);
        List<NodeFault> faults = new ArrayList<NodeFault>();
          
        // A response with no windows passes, but each window is expected to carry a FRAME_RANGES
        // array; a missing one throws.
        final ContentNode[] windows = (ContentNode[]) node.getAttribute(AttributeKey.RESPONSE_WINDOWS);
        if (windows != null) {
            testForOverlappingFrameRanges(faults, windows); 
            testForConcurrentFrames(faults, windows);
        }
        return faults.toArray(EMPTY_FAULT_LIST);
    }
    
    /** {@inheritDoc} */
    @Override
    public NodeFault[] acceptNode(ContentNode node) {
        // All checks need the full content and run in acceptContent only.
        return EMPTY_FAULT_LIST;
    }
    
    /**
     * <pre>
     *              frameRange1: 1 - 4
     *              frameRange2: 1 - 2
     * </pre>
     * Is a problem as it is ambiguous what the actual frame range for frameRange1 is
     * ie. is it 1-2 or a concatenation of 1-4 + 1-2.
     * 
     * @param faults 
     *          Where any overlaps should be added.
     * @param windows
     *          Windows whose frame ranges should be tested for overlap. 
     */
    private void testForOverlappingFrameRanges(List<NodeFault> faults, ContentNode[] windows) {
        // Flatten all the frameRanges into a really easy to compare list. 
        List<ContentNode> allFrameRanges = new ArrayList<ContentNode>();
        for (ContentNode window : windows) {
            allFrameRanges.addAll(Arrays.asList((ContentNode[]) window.getAttribute(AttributeKey.FRAME_RANGES)));
        }
        
        // Lastly we test each value to make sure they don't overlap.
        for (ContentNode frameToTest : allFrameRanges) {
            for (ContentNode frame : allFrameRanges) {
                // Each unordered pair is tested both ways, so one overlap usually appears as two
                // faults, one per order.
                if (frameToTest != frame && contains(frame, frameToTest)) {
                    faults.add(
                       new NodeFault(Boolean.TRUE, 
                          "The frame_range '" + frameToTest.getAttribute(AttributeKey.LABEL) + 
                              "' overlaps frame_range '" + frame.getAttribute(AttributeKey.LABEL) + "'"));
                }
            }
        }
    }
    
    /**
     * Calculates if two frames ranges overlap with each other or are contained within each other.
     * 
     * @param frame1
     *              Container frame
     * @param frame2
     *              Dependant frame
     *              
     * @return 
     *          <code>true</code> if the frames overlap.
     */
    private boolean contains(ContentNode frame1, ContentNode frame2) {
        final Integer frame1Start = (Integer) frame1.getAttribute(AttributeKey.START_FRAME);
        final Integer frame1End = (Integer) frame1.getAttribute(AttributeKey.END_FRAME);
        final Integer frame2Start = (Integer) frame2.getAttribute(AttributeKey.START_FRAME);
        final Integer frame2End = (Integer) frame2.getAttribute(AttributeKey.END_FRAME);
                
        // Ranges are inclusive at both ends, so 1-4 and 4-6 overlap because they share frame 4,
        // while 1-4 and 5-6 do not; null frame attributes throw on unboxing.
        return (frame2Start <= frame1Start && frame2End >= frame1Start)
            || (frame2Start <= frame1End && frame2End >= frame1End)
            || (frame2Start >= frame1Start && frame2End <= frame1End)
            || (frame1Start <= frame2Start && frame1End >= frame2End);
    }
    
    /**
     * The end frame of each frame_range in a response window must be directly
     * followed by the start frame of the next frame_range.
     * 
     * @param faults
     *            error list to add errors to.
     * @param windows
     *            the response windows to test this assertion against.
     */
    private void testForConcurrentFrames(List<NodeFault> faults, ContentNode[] windows) {
        for (ContentNode window : windows) {
            final ContentNode[] frames = (ContentNode[]) window.getAttribute(AttributeKey.FRAME_RANGES);
            for (int i = 0; i < frames.length; i++) {
                if (i > 0) {
                    Integer prevEndFrame = (Integer) frames[i - 1].getAttribute(AttributeKey.END_FRAME);
                    Integer nextStartFrame = (Integer) frames[i].getAttribute(AttributeKey.START_FRAME);
                    
                    // The next range must start on the frame right after the previous one ends.
                    if (nextStartFrame - prevEndFrame != 1) {
                        faults.add(
                           new NodeFault(Boolean.TRUE, 
                               "The frame_range starting '" + nextStartFrame +
                                    "' is not concurrent with frame range ending '" + prevEndFrame + "'"));
                    }
                }
            }
        }
    }
}
