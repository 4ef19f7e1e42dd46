package vue.exam.core.content;

import com.dorlera.util.Validator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class MaterialButtonNodeValidator extends BaseNodeValidator
{
    /**
     * Constructor.
     */
    public MaterialButtonNodeValidator()
    {
        super(AttributeKey.IMAGE_URI,
              AttributeKey.IMAGE_ROLLOVER_URI);
    }

    public NodeFault[] acceptContent(final ContentNode node,
                                                         final ContentDictionary contentDictionary)
    {
        Validator.notNull("node", node);
        Validator.notNull("dictionary", contentDictionary);

        final List<NodeFault> faultList = new ArrayList<NodeFault>();

        // Each check appends to the shared list, so every fault found is reported together rather
        // than stopping at the first.
        validateImageLabelBooleans(node, faultList);
        validateButtonImage(node, faultList);
        validateButtonImageDefault(node, faultList);
        validateButtonLabel(node, faultList);
        validateButtonActions(node, faultList);

        return faultList.toArray(EMPTY_FAULT_LIST);
    }

    public NodeFault[] acceptNode(final ContentNode node)
    {
        // No per-node checks; all button rules need the dictionary pass.
        return EMPTY_FAULT_LIST;
    }

    /**
     * Ensures the button actions are consistent.
     *
     * @param node  the ContentNode to check
     * @param faultList the current list of problems
     */
    private static void validateButtonActions(final ContentNode node,
                                              final Collection<NodeFault> faultList) {
         ContentNode [] buttonActions = 
          (ContentNode []) node.getLocalAttribute(AttributeKey.BUTTON_ACTIONS);

        if (buttonActions != null) {
          // A missing actions attribute is allowed; only a present but empty array is a fault.
          if (buttonActions.length == 0) {
            faultList.add(new NodeFault(true, "The 'pearsonvue:matbutton' " +
              "element must have at least 1 child element 'pearsonvue:showwindow'."));
          }
        }
    }

    /**
     * Ensures the button image is not present when the image is not to be shown.
     *
     * @param node  the ContentNode to check
     * @param faultList the current list of problems
     */
    private static void validateButtonImage(final ContentNode node,
                                            final Collection<NodeFault> faultList)
    {
        // show_image is read with getAttribute while the URIs use getLocalAttribute, so the flag
        // may come from elsewhere while the images must be set on this node.
        final Boolean showImage = (Boolean) node.getAttribute(AttributeKey.SHOW_IMAGE);
        final String imageURI = (String) node.getLocalAttribute(AttributeKey.IMAGE_URI);
        final String imageRolloverURI = (String) node.getLocalAttribute(AttributeKey.IMAGE_ROLLOVER_URI);
        final String errorMsg = "The 'pearsonvue:buttonimage' child element on " +
                                "the 'pearsonvue:matbutton' element can not be " +
                                "specified if the 'show_image' attribute is false.";

        // An empty URI string counts as not specified, so it does not raise the fault.
        if ((showImage != null) && (imageURI != null)) {
            if(!showImage && imageURI.length() > 0) {
                faultList.add(new NodeFault(true, errorMsg));
            }
        }

        // Checked separately from the normal image, so both URIs set with show_image false add the
        // same message twice.
        if ((showImage != null) && (imageRolloverURI != null)) {
            if(!showImage && imageRolloverURI.length() > 0) {
                faultList.add(new NodeFault(true, errorMsg));
            }
        }
    }

    /**
     * Ensures the button has at least one image defined for normal state.
     *
     * @param node  the ContentNode to check
     * @param faultList the current list of problems
     */
    private static void validateButtonImageDefault(final ContentNode node,
                                                   final Collection<NodeFault> faultList)
    {
        final Boolean showImage = (Boolean) node.getAttribute(AttributeKey.SHOW_IMAGE);
        final String imageURI = (String) node.getLocalAttribute(AttributeKey.IMAGE_URI);
        final String imageRolloverURI = (String) node.getLocalAttribute(AttributeKey.IMAGE_ROLLOVER_URI);

        if (showImage != null) {
            // Faults only when a non-empty rollover image exists without a normal image while
            // show_image is true.
            if (!(imageRolloverURI == null) && (imageURI == null || imageURI.length() == 0)) {
                if(showImage && imageRolloverURI.length() > 0) {
                    faultList.add(
                        new NodeFault( true,
                          "The 'pearsonvue:buttonimage' child elements on the " +
                          "'pearsonvue:matbutton' must have at least one attribute " +
                          "state of 'normal'.")
                        );
                }
            }
        }
    }

    /**
     * Ensures the 'label' attribute is consistent with the 'show_label' attribute.
     *
     * @param node  the ContentNode to check
     * @param faultList the current list of problems
     */
    private static void validateButtonLabel(final ContentNode node,
                                            final Collection<NodeFault> faultList)
    {
        final Boolean showLabel = (Boolean) node.getAttribute(AttributeKey.SHOW_LABEL);
        final String label = (String) node.getLocalAttribute(AttributeKey.LABEL);

        if ((showLabel != null) && (label != null))
        {
            // As with images, an empty label is tolerated even when show_label is false.
            if (!showLabel && label.length() > 0)
            {
                faultList.add(
                    new NodeFault( true,
                      "The 'label' attribute on the 'pearsonvue:matbutton' " +
                      "element can not be specified if the 'show_label' " +
                      "attribute is false.")
                );
            }
        }
    }

    /**
     * Ensures the 'show_image' and 'show_label' attributes are not BOTH false
     * at the same time.
     *
     * @param node  the ContentNode to check
     * @param faultList the current list of problems
     */
    private static void validateImageLabelBooleans(final ContentNode node,
                                                   final Collection<NodeFault> faultList)
    {
        final Boolean showImage = (Boolean) node.getAttribute(AttributeKey.SHOW_IMAGE);
        final Boolean showLabel = (Boolean) node.getAttribute(AttributeKey.SHOW_LABEL);

        // If either flag is absent no fault is raised, even if the other is false.
        if ((showImage != null) && (showLabel != null))
        {
            if (!showImage && !showLabel)
            {
                faultList.add(
                    new NodeFault(true,
                    "The 'show_label' and 'show_button' attributes on the " +
                    "'pearsonvue:matbutton' element can not both be 'false'.")
                );
            }
        }
    }
}
