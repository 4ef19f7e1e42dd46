/*
 * Validates block nodes for layout sizing, font settings, scale factors, indentation, and a
 * conflict between children and page component indexes. acceptContent runs each check in a fixed
 * order, and each check appends to one shared collection, so faults come back in that order.
 * acceptNode reports nothing.
 */
package vue.exam.core.content;

import java.awt.Font;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * Implements a default validator for block nodes.
 *
 * @see BaseNodeValidator
 * @see AttributeKey
 *
 */
public final class BlockNodeValidator 
    extends BaseNodeValidator {
  
  /**
   * Constructs a validator object.
   */
  public BlockNodeValidator() {
    // Each key must appear only once; the base constructor throws on a duplicate. Keys left out of
    // this list are reported as illegal options by acceptAttribute.
    super(AttributeKey.ANCHOR,
          AttributeKey.BACKGROUND_COLOR,
          AttributeKey.BORDER,
          AttributeKey.BORDER_COLOR,
          AttributeKey.WEIGHT_DISTRIBUTION,
          AttributeKey.FIRST_LINE_INDENT,
          AttributeKey.FLOW_ORIENTATION,
          AttributeKey.FONT_FACE,
          AttributeKey.FONT_SIZE,
          AttributeKey.FONT_STYLE,
          AttributeKey.HEIGHT,
          AttributeKey.IS_CONTROL_BLOCK,
          AttributeKey.INSETS,
          AttributeKey.PAGE_COMPONENT_INDEXES,
          AttributeKey.SCALE_FACTORS,
          AttributeKey.STYLE, 
          AttributeKey.WEIGHT,
          AttributeKey.WIDTH,
          AttributeKey.VISIBLE,
          AttributeKey.USE_ANTI_ALIASING);
  }
    
  /** {@inheritDoc} */
  @Override
  public NodeFault[] acceptContent(ContentNode node, ContentDictionary dictionary) {
    if (node == null) {
      throw new IllegalArgumentException("Null: node");
    } else if (dictionary == null) {
      throw new IllegalArgumentException("Null: dictionary");
    }

    // Shared sink that every validate method appends to; the order of the calls below decides the
    // order of the reported faults.
    Collection<NodeFault> faults = new ArrayList<>();
    validateSize(node, faults);
    validateFontAttributes(node, faults);
    validateFontSize(node, faults);
    validateFontStyle(node, faults);
    validateScaleFactors(node, faults);
    validateIndentation(node, faults);
    validateHasChildrenAndPageComponentIndexes(node, faults);
    // The array is sized exactly, so toArray fills it in place; with no faults the result is a
    // zero-length array.
    NodeFault[] nodeFaults = new NodeFault[faults.size()];
    faults.toArray(nodeFaults);
    return nodeFaults;
  }
  
  /** {@inheritDoc} */
  @Override
  public NodeFault[] acceptNode(ContentNode node) {
    return EMPTY_FAULT_LIST;
  }

  /*
   * Returns true if the object has at least one child defining a weight.
   */
  private static boolean hasWeightedChildren(ContentNode node) {
    // A node without children yields false, so validateSize then checks only the node's own width
    // and weight.
    for (ContentNode child : node.getChildren()) {
      if (child.getAttribute(AttributeKey.WEIGHT) != null) {
        return true;
      }
    }
    return false;
  }

  private static void validateFontAttributes(ContentNode node, Collection<NodeFault> faults) {
    Object fontFaceAttr = node.getAttribute(AttributeKey.FONT_FACE);
    if (fontFaceAttr != null) {
      String fontFace = (String)fontFaceAttr;
      // The value is trimmed first, so a whitespace-only face such as "  " is reported as empty.
      if (fontFace.trim().length() < 1) {
        faults.add(new NodeFault(true,
            true,
            "Must specify non-empty value for " + AttributeKey.FONT_FACE));
      }
    }
  }

  private static void validateFontSize(ContentNode node, Collection<NodeFault> faults) {
    Object fontSizeAttr = node.getAttribute(AttributeKey.FONT_SIZE);
    if (fontSizeAttr != null) {
      int size = (Integer)fontSizeAttr;
      // Zero counts as invalid; for example, a size of 0 is reported.
      if (size <= 0) {
        faults.add(new NodeFault(true,
            true,
            "Value supplied for " + AttributeKey.FONT_SIZE.getLabel() +
            " was : " + size + ", but must be greater than zero"));
      }
    }
  }

  private static void validateFontStyle(ContentNode node, Collection<NodeFault> faults) {
    Object fontStyleAttr = node.getAttribute(AttributeKey.FONT_STYLE);
    if (fontStyleAttr != null) {
      int style = (Integer)fontStyleAttr;
      // Font.PLAIN is 0 and Font.ITALIC is 2, so only 0, 1 and 2 pass; the combined bold-italic
      // value 3 is reported.
      if ((style < Font.PLAIN) || (style > Font.ITALIC)) {
        faults.add(new NodeFault(true, true,
            "The " + AttributeKey.FONT_STYLE +
            " value was: " + style + " expected one of 0 (normal), 1 (bold), or 2 (italic)"));
      }
    }
  }

  private static void validateHasChildrenAndPageComponentIndexes(ContentNode node,
      Collection<NodeFault> faults) {
    Integer[] indexes = (Integer[])node.getAttribute(AttributeKey.PAGE_COMPONENT_INDEXES);
    // The fault needs both conditions; an empty index array counts as no indexes.
    if ((node.childCount() > 0) && (indexes != null) && (indexes.length > 0)) {
      faults.add(new NodeFault(true, "Encountered both children and page component indexes."));
    }
  }

  private static void validateIndentation(ContentNode node, Collection<NodeFault> faults) {
    Integer firstLineIndent = (Integer)node.getAttribute(AttributeKey.FIRST_LINE_INDENT);
    // Zero passes, and only negative values such as -1 are reported.
    if (firstLineIndent != null && (firstLineIndent < 0)) {
      faults.add(new NodeFault(true, true,
          "The attribute \"firstlineindent\" must be a positive integer, found " +
          firstLineIndent + '.'));
    }
  }


  private static void validateScaleFactors(ContentNode node, Collection<NodeFault> faults) {
    ContentNode[] scaleFactors = (ContentNode[])node.getAttribute(AttributeKey.SCALE_FACTORS);
    if (scaleFactors == null) {
      return;  // nothing to validate if null
    }
    // A list with zero or one entry gets a single fault, and the ordering, duplicate and default
    // checks are skipped.
    if (scaleFactors.length == 0) {
      faults.add(new NodeFault(
          true, true, "A scale factors element was defined but does " +
          "not contain any scale factor definitions"));
    } else if (scaleFactors.length == 1) {
      faults.add(new NodeFault(true, true, "More than one scale factor element " +
          "must be defined in the scale factors element"));
    } else {
      Collection<Double> factors = new ArrayList<>(scaleFactors.length);
      boolean defaultFound = false;
      // Because this starts at 0.0, the first factor must be above zero. For factors 1.0, 0.5,
      // 2.0, the 0.5 fails the order check and lastFactor stays 1.0, so 2.0 passes.
      double lastFactor = 0.0d;
      for (ContentNode scaleFactorNode : scaleFactors) {
        Double factor = (Double)scaleFactorNode.getAttribute(AttributeKey.FACTOR);
        // Entries without a factor are skipped entirely, including their default flag.
        if (factor != null) {
          if (lastFactor >= factor) {
            faults.add(new NodeFault(true, true, "Scale factors must be in ascending " +
                "order based on the factor attribute"));
          } else {
            lastFactor = factor;
          }
          if (factors.contains(factor)) {
            faults.add(new NodeFault(true, true, "Duplicate scale factor " +
                factor + " defined"));
          } else {
            factors.add(factor);
          }
          // Every default after the first adds a fault; three defaults give two faults.
          boolean isDefault = (Boolean)scaleFactorNode.getAttribute(AttributeKey.IS_DEFAULT);
          if (isDefault) {
            if (defaultFound) {
              faults.add(new NodeFault(true, true, "Multiple default scale factors found"));
            }
            defaultFound = true;
          }
        }
      }
      // Reported once, after all entries have been examined.
      if (!defaultFound) {
        faults.add(new NodeFault(true, true, "One of the scale factors defined " +
            "must be specified as the default"));
      }
    }
  }


  /*
   * If any child defines a weight, every child must define a width or a weight and the
   * weights must sum to 100%. A node may not define both a width and a weight.
   */
  private static void validateSize(ContentNode node, Collection<NodeFault> faults) {
    // For example, children with weights 30 and 60 plus a third child with only a width total 90,
    // which gives the sum fault. A child with neither value gets its own fault and adds nothing to
    // the total.
    if (hasWeightedChildren(node)) {
      int totalWeight = 0;
      Iterator it = node.childIterator();
      while (it.hasNext()) {
        ContentNode child = (ContentNode)it.next();
        if ((child.getAttribute(AttributeKey.WIDTH) == null) &&
            (child.getAttribute(AttributeKey.WEIGHT) == null)) {
          faults.add(new NodeFault(true, "Percentage layout contains a child with no "
                                                  + "width specified."));
        } else if (child.getAttribute(AttributeKey.WEIGHT) != null) {
          totalWeight += (Integer)child.getAttribute(AttributeKey.WEIGHT);
        }
      }
      if (totalWeight != 100) {
        faults.add(new NodeFault(true,
            "Percentage layout contains children that do not sum to 100%."));
      }
    }
    // This check applies to the node itself, whether or not it has weighted children.
    if ((node.getAttribute(AttributeKey.WIDTH) != null) &&
        (node.getAttribute(AttributeKey.WEIGHT) != null)) {
      faults.add(new NodeFault(true, "Layout cannot contain both width and weight."));
    }
  }
}
