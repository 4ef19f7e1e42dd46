package vue.exam.core.content;

import com.dorlera.util.ClassUtil;
import com.dorlera.util.Validator;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Validates allowed attribute keys for content nodes. A common data structure supports an inclusive
 * vocabulary to relate diverse content to a common structure. The framework, however, constrains
 * allowed options for any given element type.
 *
 * @see ContentNode
 * @see NodeFault
 * @see NodeType
 * @see AttributeKey
 */
public abstract class BaseNodeValidator implements NodeValidator {

  /**
   * Shared by every validator; only these keys are handed on to a delegate or parent by dispatch.
   */
  private static final AttributeQueryDispatcher DEFAULT_DISPATCHER =
      new AttributeQueryDispatcher(AttributeKey.ALLOW_COMMENTS,
                                   AttributeKey.AUTO_ADVANCE_DIALOG,
                                   AttributeKey.BACKGROUND_COLOR,
                                   AttributeKey.CHILD_PRECONDITIONS,
                                   AttributeKey.COMMENT_REVIEWABLE,
                                   AttributeKey.CORRECT_RESPONSE_AVAILABLE,
                                   AttributeKey.CORRECT_RESPONSE_MODE,
                                   AttributeKey.DEFAULT_HOTKEYS_ENABLED,
                                   AttributeKey.END_ASSESSMENT,
                                   AttributeKey.END_ASSESSMENT_RESUMABLE,
                                   AttributeKey.EXPECT_NEXT_ASSESSMENT,
                                   AttributeKey.EXPOSURE_CONTROLLED,
                                   AttributeKey.FONT_FACE,
                                   AttributeKey.FONT_SIZE,
                                   AttributeKey.FONT_STYLE,
                                   AttributeKey.FORE_COLOR,
                                   AttributeKey.INITIAL_REVIEW_AVAILABLE,
                                   AttributeKey.INPUT_DISABLED,
                                   AttributeKey.ITEM_HISTORY_ENABLED,
                                   AttributeKey.IS_CORRECT_AVAILABLE,
                                   AttributeKey.MODE_OF_NAVIGATION,
                                   AttributeKey.NO_RESPONSE_CONFIRMATION,
                                   AttributeKey.PAGE_LAYOUT,
                                   AttributeKey.PREFILL_SEQUENCER,
                                   AttributeKey.PREVIOUS_NAVIGATION_AVAILABLE,
                                   AttributeKey.PREVIOUS_SECTION_NAVIGATION_AVAILABLE,
                                   AttributeKey.RECORD_OUTCOME,
                                   AttributeKey.RESPONSE_CONFIRMATION,
                                   AttributeKey.RESPONSE_MATERIAL_SELECTABLE,
                                   AttributeKey.RESPONSE_REQUIRED,
                                   AttributeKey.REVIEWABLE,
                                   AttributeKey.SCRATCH_PAD_ALLOWED,
                                   AttributeKey.SHOW_ITEM_IDENTIFIER,
                                   AttributeKey.SHUFFLE,
                                   AttributeKey.SOLUTION_AVAILABLE,
                                   AttributeKey.SYMBOL_PICKER_ENABLED,
                                   AttributeKey.TEXT_FIND_ENABLED,
                                   AttributeKey.TEXT_HIGHLIGHTING_ENABLED,
                                   AttributeKey.TEXT_STRIKETHROUGH_ENABLED,
                                   AttributeKey.VARIABLE_NAME,
                                   AttributeKey.VIEW_EXHIBITS_COMPLETELY,
                                   AttributeKey.VIEW_ITEM_COMPLETELY,
                                   AttributeKey.VIEW_MODE,
                                   AttributeKey.WEIGHT_DISTRIBUTION,
                                   AttributeKey.WINDOW_MANAGER_ALLOWED);

  /**
   * Holds each permitted key exactly once; the constructor rejects null and repeated entries.
   */
  private final Set<AttributeKey> permittedKeys = new HashSet<>();

  /**
   * Constructs and initializes a validator with the set of allowed attribute keys for validation.
   * <p>A validator specifies a single instance of each of the attribute keys valid for the
   * corresponding content type.</p>
   *
   * @param permitted List of allowed keys.
   * @see ContentNode
   * @see NodeType
   * @see NodeValidator
   */
  protected BaseNodeValidator(AttributeKey... permitted) {
    Validator.notNull("permitted", permitted);
    AttributeKey key;
    for (AttributeKey candidate : permitted) {
      key = candidate;
      Validator.notNull("key", key);
      // A duplicate is treated as a configuration error in the subclass constructor, not ignored.
      if (!permittedKeys.add(key)) {
        throw new IllegalArgumentException("Duplicate permitted key: " + key);
      }
    }
  }

  /** {@inheritDoc} */
  @Override
  public NodeFault[] acceptAttribute(ContentNode node, AttributeKey key, Object value) {
    Validator.notNull("node", node);
    Validator.notNull("key", key);
    Validator.notNull("value", value);
    NodeFault fault = null;
    // A key is checked for type only when permitted; an unpermitted key yields an illegal option
    // fault whatever its value.
    if (permittedKeys.contains(key)) {
      // Primitive value types are mapped to wrappers so that, for example, a boolean key accepts a
      // Boolean value.
      Class type = ClassUtil.primitiveToWrapperClass(key.getValueType());
      if (!type.isInstance(value)) {
        fault = new NodeFault(true, "Incompatible type for option \""
                                    + key
                                    + "\": Expected "
                                    + type.getName()
                                    + "; found "
                                    + value.getClass().getName()
                                    + '.');
      }
    } else {
      fault = new NodeFault(true, "Illegal option: \"" + key + "\".");
    }
    return (fault == null) ? EMPTY_FAULT_LIST : new NodeFault[] {fault};
  }

  /* Validates the specified key-type value for the attribute. */
  protected static NodeFault[] acceptAttributeType(AttributeKey key, Object value) {
    // Unlike acceptAttribute, this checks type only and does not consult the permitted keys.
    Class<?> type = ClassUtil.primitiveToWrapperClass(key.getValueType());
    List<NodeFault> faults = new ArrayList<>(1);
    if (!type.isInstance(value)) {
      faults.add(new NodeFault(true, "Incompatible type for option \""
                                  + key
                                  + "\": Expected "
                                  + type.getName()
                                  + "; found "
                                  + value.getClass().getName()
                                  + '.'));
    }
    // Returns an empty array when the type matches, otherwise an array of one fault.
    return faults.toArray(EMPTY_FAULT_LIST);
  }

  /** {@inheritDoc} */
  @Override
  public NodeFault[] acceptChild(ContentNode parent,
                                 ContentNode childNode,
                                 ContentDictionary dictionary) {
    if (parent == null) {
      throw new IllegalArgumentException("Null: parent");
    } else if (childNode == null) {
      throw new IllegalArgumentException("Null: childNode.");
    } else if (dictionary == null) {
      throw new IllegalArgumentException("Null: dictionary");
    }

    NodeFault fault = null;
    // Both names must be non-null to compare; a missing name on either side never produces a
    // fault.
    if ((parent.getContentName() != null)
        && (childNode.getContentName() != null)
        && parent.getContentName().equals(childNode.getContentName())) {
      fault = new NodeFault(true, "The ident for child element \""
                                  + childNode.getContentName()
                                  + "\" cannot be the same as its parent.");
    }
    return (fault == null) ? EMPTY_FAULT_LIST : new NodeFault[] {fault};
  }

  /* Converts the source list of string values to a list of instances of the specified class, if
   * possible. Any conversion errors are appended to the specified faults list; values that fail
   * to convert are left out of the result. The value type must be Double.class or Integer.class.
   *
   * The caller must maintain any designation of immutability for the result; this routine does not
   * impose immutability.
   *
   * @param src       A possibly null list of values; may contain strings and instances of the
   *                  value type.
   * @param valueType Either Double.class or Integer.class.
   * @param faults    A possibly null list for faults; if provided, the list must support
   *                  modifications.
   * @param fieldName The field name used when generating fault messages.
   * @return A new list with all convertible values converted to the specified valueType, or the
   * source list itself if it is null or empty.
   */
  @SuppressWarnings({"unchecked"})
  protected static List convertList(
      List src, Class<?> valueType, List<NodeFault> faults, String fieldName) {
    Validator.notNull("valueType", valueType);
    // Only Double and Integer are allowed because both have a String constructor used below.
    if (!(valueType.equals(Double.class) || valueType.equals(Integer.class))) {
      throw new IllegalArgumentException("Invalid value type: " + valueType.toString());
    }
    if ((src == null) || src.isEmpty()) {
      // Null or empty input is returned as is, not copied, so the caller may get back its own
      // list.
      return src;
    } else {
      // With no caller list, faults are collected into a throwaway list and lost.
      List<NodeFault> faultList = (faults == null) ? new LinkedList<>() : faults;
      List<Object> dst = new ArrayList<>(src.size());
      for (Object value : src) {
        try {
          // Only strings are converted; values of any other type, including nulls, are copied
          // through unchecked.
          if (value instanceof String) {
            Constructor<?> valueConstructor = valueType.getConstructor(String.class);
            // For example "3" with Integer.class gives 3, while "3.5" throws and is reported as a
            // fault and left out.
            value = valueConstructor.newInstance((String)value);
          }
          dst.add(value);
        } catch (Exception ex) {
          faultList.add(new NodeFault(true, "Field \""
                                     + fieldName
                                     + "\" value cannot be converted: Expected type "
                                     + valueType
                                     + " but found "
                                     + value
                                     + " - Caused by: "
                                     + ex.getMessage()));
        }
      }
      return dst;
    }
  }

  /* Converts the source map of key-value pairs to a map of instances of the specified classes,
   * if possible. Any conversion errors are appended to the specified faults list; pairs that fail
   * to convert are left out of the result. Both key and value types must be Double.class or
   * Integer.class.
   *
   * The caller must maintain any designation of immutability for the result; this routine does not
   * impose immutability.
   *
   * @param src       A possibly null map; may contain strings and instances of the key and value
   *                  types.
   * @param keyType   Either Double.class or Integer.class.
   * @param valueType Either Double.class or Integer.class.
   * @param faults    A possibly null list for faults; if provided, the list must support
   *                  modifications.
   * @param fieldName The field name used when generating fault messages.
   * @return A new map with all convertible pairs converted to the specified types, or the source
   * map itself if it is null or empty.
   */
  @SuppressWarnings({"unchecked"})
  protected static Map convertMap(
      Map src, Class<?> keyType, Class<?> valueType, List<NodeFault> faults, String fieldName) {
    Validator.notNull("keyType", keyType);
    Validator.notNull("valueType", valueType);
    if (!(keyType.equals(Double.class) || keyType.equals(Integer.class))) {
      throw new IllegalArgumentException("Invalid map key type: " + keyType.toString());
    }
    if (!(valueType.equals(Double.class) || valueType.equals(Integer.class))) {
      throw new IllegalArgumentException("Invalid map value type: " + valueType.toString());
    }
    // Same as convertList: null or empty maps are returned untouched.
    if ((src == null) || src.isEmpty()) {
      return src;
    } else {
      List<NodeFault> faultList = (faults == null) ? new LinkedList<>() : faults;
      Map<Object, Object> dst = new HashMap<>(src.size());
      for (Object o : src.entrySet()) {
        Map.Entry entry = (Map.Entry)o;
        Object key = entry.getKey();
        Object value = entry.getValue();
        try {
          if (key instanceof String) {
            Constructor<?> keyConstructor = keyType.getConstructor(String.class);
            // If a converted key equals an existing key, put overwrites the earlier pair, so the
            // result may hold fewer entries.
            key = keyConstructor.newInstance((String)key);
          }
          if (value instanceof String) {
            Constructor<?> valueConstructor = valueType.getConstructor(String.class);
            value = valueConstructor.newInstance((String)value);
          }
          // A pair is added only when both key and value convert; a failure on either drops the
          // whole pair.
          dst.put(key, value);
        } catch (Exception ex) {
          faultList.add(new NodeFault(true, "Field \""
                                      + fieldName
                                      + "\" (key, value) pair cannot be converted: Expected types ("
                                      + keyType
                                      + ", "
                                      + valueType
                                      + ") but found ("
                                      + key
                                      + ", "
                                      + value
                                      + ") - Caused by: "
                                      + ex.getMessage()));
        }
      }
      return dst;
    }
  }

  /**
   * Returns the dispatcher for attribute request operations.
   *
   * @return The default dispatcher.
   */
  public static AttributeQueryDispatcher getDefaultDispatcher() {
    return DEFAULT_DISPATCHER;
  }

  /** {@inheritDoc} */
  @Override
  public AttributeQueryDispatcher  getDispatcher() {
    return DEFAULT_DISPATCHER;
  }

  /** {@inheritDoc} */
  @Override
  public Set<AttributeKey> getPermittedKeys() {
    // Callers get a read-only view; the set is changed only by the constructor.
    return Collections.unmodifiableSet(permittedKeys);
  }

  /** {@inheritDoc} */
  @Override
  public boolean isAttributeAllowed(AttributeKey key) {
    return permittedKeys.contains(key);
  }

  /**
   * Returns false. Specific validators may override this method to indicate that the node
   * should be translated on load.
   */
  @Override
  public boolean translateOnLoad() {
    return false;
  }

  /** {@inheritDoc} */
  @Override
  public boolean traverseOnLoad() {
    return true;
  }
}
