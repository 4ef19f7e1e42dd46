package vue.exam.lib;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import vue.exam.core.content.AttributeKey;
import vue.exam.core.content.ContentNode;
import vue.exam.core.content.NodeType;
import vue.exam.lib.visitor.ItemEvaluator;
import vue.exam.lib.visitor.NodeVisitor;

/** Defines an item in the exam API.
 */
public final class Item extends Node {
  /**
   * Filled in either constructor; getEvaluatorIterator exposes it as a live iterator over this
   * list.
   */
  private final List<ItemEvaluator> evaluators = new ArrayList<ItemEvaluator>();
  private boolean scored;
  private String stemText;
  
  /** Constructor.
   * @param parent The parent Node object to this Node.
   * @param currentItem The ContentNode representation of the item.
   */
  public Item(Node parent, ContentNode currentItem) {
    super(parent, currentItem);
    initialize(currentItem);
  }
  
  
  public Item(NodeFactory nodeFactory, ContentNode src) {
    super(nodeFactory, src);
    
    if (src.getType() != NodeType.ITEM) {
      throw new IllegalArgumentException("src must be an ITEM, not " + src.getType());
    }
    
    // RESPONSE_RULE_SET holds a single node, as in initialize. A null attribute leaves the
    // evaluator list empty.
    ContentNode ruleSet = (ContentNode) getSource().getAttribute(AttributeKey.RESPONSE_RULE_SET);
    
    if (ruleSet != null) {
      evaluators.add(new ItemEvaluator(ruleSet));
    }

    Boolean isScored = (Boolean)src.getAttribute(AttributeKey.SCORED);
    
    // An explicit SCORED attribute wins; otherwise the item counts as scored if any evaluator
    // defines a "SCORE" variable.
    if (isScored == null) {
      for (Iterator<ItemEvaluator> iterator = evaluators.iterator(); iterator.hasNext();) {
        ItemEvaluator evaluator = iterator.next();
        if (evaluator.hasVariable("SCORE")) {
          scored = true;
          break;
        }             
      }
    } else {
      // Unboxes the Boolean; null was handled above, so this cannot throw.
      scored = isScored;
    }
    
  }

  /** Visitor pattern implementation.
   * @param visitor The visitor.
   */
  public boolean accept(NodeVisitor visitor) {
    
    if (visitor == null) {
      throw new IllegalArgumentException("null:visitor");
    }

    return visitor.visit(this);
  }
  
  private String buildStemText() {

    StringBuilder result = new StringBuilder();
    
    // Referenced items' stems come first, each followed by a space, then this item's own stem. For
    // example, "A" + ' ' + "B" gives "A B".
    ContentNode[] references = (ContentNode[])getSource().getAttribute(AttributeKey.ITEM_REFERENCES);
    if (references != null) {
      for (ContentNode reference : references) {
        ContentNode item = (ContentNode) reference.getAttribute(AttributeKey.ITEM);
        if (item != null) {
          result.append(getStemText(item));
          result.append(' ');	
        }
      }
    }
    
    result.append(getStemText(getSource()));

    // trim removes the trailing separator and any space left when this item's stem is empty.
    return result.toString().trim();
  }
  
  /** Return an iterator over all of the ItemEvaluator instances attached to this Item.
   * @return An iterator over all of the ItemEvaluator instances attached to this Item.
   */
  public Iterator<ItemEvaluator> getEvaluatorIterator() {
    return evaluators.iterator();
  }
  
  /** Get the MasterGUID as set in the authoring tool.
   * @return The MasterGUID for the Item
   */
  public String getMasterGUID() {
    UUID uuid = (UUID) this.getSource().getAttribute(AttributeKey.MASTER_GUID);
    // The UUID is upper-cased, so callers compare against upper-case strings.
    return (uuid == null) ? null : uuid.toString().toUpperCase();
  }
  
  /** Get the RevisionGUID as set in the authoring tool.
   * @return The RevisionGUID for the Item
   */
  public String getRevisionGUID() {
    UUID uuid = (UUID) this.getSource().getAttribute(AttributeKey.REVISION_GUID);
    return (uuid == null) ? null : uuid.toString().toUpperCase();
  }
  
  /** Get the stem information.
   * @return The stem information.
   */
  public String getStemText() {
    
    // Built lazily and cached; there is no synchronisation, so concurrent first calls may each
    // build the text.
    if (stemText == null) {
      stemText = buildStemText();
    }
    
    return stemText;
  }
  
  private String getStemText(ContentNode item) {
    
    if (item == null) {
      throw new IllegalArgumentException("Null: item");
    }
    
    Collection<Integer> responseComponents = new ArrayList<Integer>();
    // Response indexes are collected from this item's source ITEMS, not from the item argument,
    // and they apply to every page checked.
    ContentNode[] items = (ContentNode[])getSource().getAttribute(AttributeKey.ITEMS);
    if (items != null) {
      for (ContentNode itemNode : Arrays.asList(items)) {
        ContentNode[] responses = (ContentNode[])itemNode.getAttribute(AttributeKey.RESPONSES);
        if (responses != null) {
          for (ContentNode response : responses) {
            
            Integer inputIndex = (Integer)response.getAttribute(AttributeKey.INPUT_COMPONENT_INDEX);
            if (inputIndex != null) {
              responseComponents.add(inputIndex);	
            }
            
            Integer[] componentIndexes = (Integer[])response.getAttribute(AttributeKey.PAGE_COMPONENT_INDEXES);
            if (componentIndexes != null) {
              responseComponents.addAll(Arrays.asList(componentIndexes));   
            }
          }
        }  
      }
    }
    
    StringBuilder result = new StringBuilder();

    ContentNode page = (ContentNode)item.getAttribute(AttributeKey.PAGE);
    // The item must have a PAGE attribute; a missing page throws NullPointerException.
    ContentNode[] pageComponents = (ContentNode[])page.getAttribute(AttributeKey.PAGE_COMPONENTS);
    
    if (pageComponents != null) {
      for (int i = 0, limit = pageComponents.length; i < limit; i++) {
        ContentNode pageComponent = pageComponents[i];
        // Only TEXT components not used as response inputs contribute. An index listed in
        // responseComponents is skipped by its position i.
        if (pageComponent.getType() == NodeType.TEXT && !responseComponents.contains(i)) {
          result.append((Object) pageComponent.getAttribute(AttributeKey.TEXT));
          result.append(' ');
        }	
      }
    }
    
    return result.toString().trim();
  }
  
  private void initialize(ContentNode src) {
    
    if (src == null) {
      throw new IllegalArgumentException("Null: src");
    }
    
    if (src.getType() != NodeType.ITEM) {
      throw new IllegalArgumentException("src node type must be ITEM.");
    }
    
    ContentNode ruleSet = (ContentNode)src.getAttribute(AttributeKey.RESPONSE_RULE_SET);
    
    if (ruleSet != null) {
      ItemEvaluator evaluator = new ItemEvaluator(ruleSet);
      evaluators.add(evaluator);
    }
    
    // The scan also covers evaluators that existed before this method ran; it only ever sets
    // scored to true.
    for (Iterator<ItemEvaluator> iterator = evaluators.iterator(); iterator.hasNext();) {
      ItemEvaluator evaluator = iterator.next();

      if (evaluator.hasVariable("SCORE")) {
        scored = true;
        break;
      }
    }
  }
   
  /** Return a boolean value indicating if an item participates in scoring.
   * @return boolean indicating if an item participates in scoring.
   */
  public boolean isScored() {
    return scored;
  }
  
  
  
  
}
