/*
 * Defines the fixed set of typed content attribute keys, each pairing an int ID, a value Class, an
 * optional default value, a name that has no whitespace, and a label. During class initialization
 * every constant is built first. A static block then reflects over the public AttributeKey fields
 * to fill the ID and name lookup maps, and rejects the whole set if any ID, name or label repeats,
 * with names and labels compared ignoring case. A second static block reads the Platform
 * annotations on the class and on each field to build, for each delivery platform, the list of
 * keys that platform supports. addAttributeKey registers further keys at runtime under the same
 * uniqueness check, but does not add them to those per-platform lists.
 */
package vue.exam.core.content;

import com.dorlera.util.Validator;

import java.awt.Color;
import java.awt.Insets;
import java.awt.Point;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.UUID;

import vue.exam.core.util.CaseInsensitiveMap;
import vue.exam.core.util.FilterType;
import vue.exam.core.util.ForceCaseType;
import vue.exam.core.util.ResponseValidatorType;
import vue.exam.driver.control.evaluators.VariableType;
import vue.exam.driver.ui.util.Anchor;
import vue.type.SelectorEnumeration;

/**
 * Content attribute keys
 */
@vue.exam.core.content.Platform(vue.exam.core.content.Platform.DeliveryPlatform.ATHENA)
public class AttributeKey extends SelectorEnumeration {

    /**
     * Constants like this one are constructed during class initialization, before idToMember and
     * nameToMember further down are assigned, so the constructor must not touch those maps and
     * registration waits for the static block. Here getDefault yields the String "Accepted". With
     * no field-level Platform annotation, the key reaches only the ATHENA list, through the class
     * annotation.
     */
    public static final AttributeKey ACCEPTED_VALUE = new AttributeKey(-413861159, String.class, "Accepted",
            "accepted_value", "Accepted Value");

    /**
     * The default is null rather than an empty array, so getDefault gives callers nothing to
     * iterate. Compare GRAPH_TICK_LIST and OBJECTIVE_REFERENCES, whose defaults are zero-length
     * arrays.
     */
    public static final AttributeKey ACCOMMODATIONS = new AttributeKey(-542799263, ContentNode[].class, null,
            "accommodations", "Accommodations");

    /**
     * Negative IDs are accepted: the constructor only stores the int, and checkForDuplicates
     * requires only that no other key, declared or added at runtime, reuses -1161803523.
     */
    public static final AttributeKey ACTIONS = new AttributeKey(-1161803523, ContentNode[].class, null,
            "actions", "Actions");

    /** Response action */
    @Deprecated
    public static final AttributeKey ACTION_TYPE = new AttributeKey(5, ResponseActionType.class, null, "action", "Action");

    /**
     * The MINERVA annotation puts this key in the MINERVA list, and the class-level ATHENA
     * annotation also puts it in the ATHENA list, so isSupported is true for both platforms.
     */
    @vue.exam.core.content.Platform(vue.exam.core.content.Platform.DeliveryPlatform.MINERVA)
    public static final AttributeKey ADJUSTMENT_ALLOWED = new AttributeKey(661, boolean.class, Boolean.FALSE, "adjustment_allowed", "Adjustment Allowed");

    /**
     * There is no field annotation, so isSupported(ALLOWED_ELAPSED_TIME_ADJUSTMENT, MINERVA) is
     * false while the ATHENA answer is true. getDefault returns the ElapsedTimeAdjustmentType.ALL
     * constant itself.
     */
    public static final AttributeKey ALLOWED_ELAPSED_TIME_ADJUSTMENT = new AttributeKey(294, ElapsedTimeAdjustmentType.class, ElapsedTimeAdjustmentType.ALL,
            "allowed_elapsed_time_adjustment", "Allowed Elapsed Time Adjustment");

    /**
     * getValueType reports the primitive boolean.class while the default is a boxed Boolean.
     * Class.isInstance returns false for every object tested against a primitive class, so a
     * stored Boolean fails an isInstance test against this value type.
     */
    public static final AttributeKey ALLOW_CHOICE_FOCUS = new AttributeKey(145866224, boolean.class, Boolean.TRUE,
            "allow_choice_focus", "Allow Choice Focus");

    /**
     * Registering this key reserves ID 298, the lowercased name "allow_comments" and the
     * lowercased label "allow comments" for the whole registry, including later addAttributeKey
     * calls.
     */
    public static final AttributeKey ALLOW_COMMENTS = new AttributeKey(298, boolean.class, Boolean.FALSE,
            "allow_comments", "Allow Comments");

    /**
     * Unannotated, so among the supported-feature lists only ATHENA's includes it.
     */
    public static final AttributeKey ALLOW_POPUPS = new AttributeKey(-1006736643, boolean.class, Boolean.FALSE, "allow_popups", "Allow Popups");

    /**
     * IDs 2000 through 2030 are spread across several constants in this class. The static block's
     * duplicate check is what catches an accidental reuse within that run, by failing class
     * initialization.
     */
    public static final AttributeKey ALL_CORRECT_COMPARATOR = new AttributeKey(2000, ContentNode.class,
            null, "all_correct_comparator", "All Correct Response Item Comparator");

    /**
     * Sits beside ALL_CORRECT_COMPARATOR and MIXED_COMPARATOR. Each needs its own label, because
     * labels are compared with case ignored.
     */
    public static final AttributeKey ALL_INCORRECT_COMPARATOR = new AttributeKey(2001, ContentNode.class,
            null, "all_incorrect_comparator", "All Incorrect Response Item Comparator");

    /** Anchor value for option set */
    @vue.exam.core.content.Platform(vue.exam.core.content.Platform.DeliveryPlatform.MINERVA)
    public static final AttributeKey ANCHOR = new AttributeKey(1, Anchor.class, null, "anchor", "Anchor");

    /**
     * Deprecated constants are still public AttributeKey fields, so getFields still finds them. ID
     * 12, this name and this label stay registered, are returned by selectorFromID and
     * selectorFromString, and cannot be reused.
     */
    @Deprecated
    public static final AttributeKey ANSWER_FINAL = new AttributeKey(12, boolean.class, Boolean.TRUE, "answer_final", "Answers Final");

    /**
     * Names are rejected only for whitespace, so camelCase "appConfig" is legal alongside the
     * snake_case names. selectorFromString must be given "appConfig", not the field name
     * APP_CONFIG.
     */
    public static final AttributeKey APP_CONFIG = new AttributeKey(1037044931, ContentNode.class, null, "appConfig", "Application Configuration");

    /**
     * Unannotated, so it is listed only for ATHENA.
     */
    public static final AttributeKey APPLICATIONS = new AttributeKey(3004, ContentNode[].class, null,
            "applications", "Applications");

    /**
     * Deprecated but still registered. ID 3003 sits between LABEL at 3002 and APPLICATIONS at
     * 3004, and all three must stay distinct.
     */
    @Deprecated
    public static final AttributeKey APPLICATION_NAMES = new AttributeKey(3003, String[].class, null,
            "application_names", "Application Names");

    /**
     * With a null default, getDefault returns null. Unannotated, so ATHENA only.
     */
    public static final AttributeKey ARGUMENT = new AttributeKey(-1589682499, String.class, null,
            "argument", "Argument");

    /**
     * ID 697 is adjacent to SECTION_METADATA's 698, and both must differ from every other key's
     * ID.
     */
    public static final AttributeKey ASSESSMENT_METADATA = new AttributeKey(697, ContentNode[].class, null,
            "assessment_metadata", "Assessment Metadata");

    /**
     * The field name and the stored name differ. Lookups use "auto_advance_timeout";
     * "AUTO_ADVANCE_DIALOG" matches no key, so selectorFromString throws NoSuchElementException
     * for it.
     */
    @vue.exam.core.content.Platform(vue.exam.core.content.Platform.DeliveryPlatform.MINERVA)
    public static final AttributeKey AUTO_ADVANCE_DIALOG = new AttributeKey(28476580, boolean.class, Boolean.FALSE, "auto_advance_timeout", "Auto Advance Timeout");

    /**
     * The value type is primitive boolean but the default is null, so getDefault returns null
     * here, and unboxing that result directly would throw a NullPointerException.
     */
    public static final AttributeKey AUTO_PLAY = new AttributeKey(1183080243, boolean.class,
            null, "auto_play", "Auto Play Media");

    /**
     * Same pattern as AUTO_PLAY: boolean.class with a null default.
     */
    public static final AttributeKey AUTO_LOOP = new AttributeKey(23910938, boolean.class,
            null, "auto_loop", "Auto Loop Media");

    /**
     * The Color default is null. The field and class annotations together list it for MINERVA and
     * ATHENA.
     */
    @vue.exam.core.content.Platform(vue.exam.core.content.Platform.DeliveryPlatform.MINERVA)
    public static final AttributeKey BACKGROUND_COLOR = new AttributeKey(10, Color.class, null,
            "background_color", "Back Color");

    /**
     * No field annotation, so only the ATHENA list contains it.
     */
    public static final AttributeKey BAR_COLOR = new AttributeKey(6665, Color.class, null,
            "bar_color", "Bar Color");

    /** Block identification */
    @vue.exam.core.content.Platform(vue.exam.core.content.Platform.DeliveryPlatform.MINERVA)
    public static final AttributeKey BLOCK_IDENT = new AttributeKey(735898527, String.class, null, "block_ident", "Block Identity");

    /** Boolean operation */
    @vue.exam.core.content.Platform(vue.exam.core.content.Platform.DeliveryPlatform.MINERVA)
    public static final AttributeKey BOOLEAN_OPERATION = new AttributeKey(15, BooleanOperation.class, null, "boolean_operation", "Boolean Operation");

    /**
     * Uses java.awt.Insets as its value type. It is listed for MINERVA by its own annotation and
     * for ATHENA by the class annotation.
     */
    @vue.exam.core.content.Platform(vue.exam.core.content.Platform.DeliveryPlatform.MINERVA)
    public static final AttributeKey BORDER = new AttributeKey(2938298, Insets.class, null, "border", "Border");

    /**
     * Separate from BORDER: the ID, name and label each have to differ from BORDER's to pass the
     * duplicate check.
     */
    @vue.exam.core.content.Platform(vue.exam.core.content.Platform.DeliveryPlatform.MINERVA)
    public static final AttributeKey BORDER_NODE = new AttributeKey(748662325, ContentNode.class, null, "border_node", "Border Node");

    /**
     * Both MINERVA and ATHENA report it as supported.
     */
    @vue.exam.core.content.Platform(vue.exam.core.content.Platform.DeliveryPlatform.MINERVA)
    public static final AttributeKey BORDER_COLOR = new AttributeKey(220382193, Color.class, null, "border_color", "Border Color");

    /**
     * int.class with a null default, so getDefault gives null rather than zero.
     */
    @vue.exam.core.content.Platform(vue.exam.core.content.Platform.DeliveryPlatform.MINERVA)
    public static final AttributeKey BORDER_THICKNESS = new AttributeKey(-770891999, int.class, null, "border_thickness", "Border Thickness");

    /**
     * Defaults to TRUE. Unannotated, so isSupported is true only for ATHENA.
     */
    public static final AttributeKey BOUND_THETA_ESTIMATE = new AttributeKey(291038, boolean.class,
            Boolean.TRUE, "bound_theta_estimate", "Bound Theta Estimate");

    /**
     * getDefault returns the boxed Boolean.FALSE. The small ID 20 only has to be unique, like
     * every other ID.
     */
    public static final AttributeKey BREAKABLE = new AttributeKey(20, boolean.class, Boolean.FALSE,
            "breakable", "Breakable");

    /**
     * A ContentNode array with a null default; ID 26.
     */
    public static final AttributeKey BUTTONS = new AttributeKey(26, ContentNode[].class, null,
            "buttons", "Buttons");

    /**
     * Annotated for MINERVA, so it appears in both the MINERVA and the ATHENA lists.
     */
    @vue.exam.core.content.Platform(vue.exam.core.content.Platform.DeliveryPlatform.MINERVA)
    public static final AttributeKey BUTTON_ACTIONS = new AttributeKey(1433978096, ContentNode[].class, null,
            "button_actions", "Button Actions");

    /**
     * A camelCase name, so name lookups need "calculatorPermittedModes".
     */
    public static final AttributeKey CALCULATOR_PERMITTED_MODES = new AttributeKey(781476762, String[].class, null,
            "calculatorPermittedModes", "Calculator Permitted Modes");

    /**
     * Follows the same camelCase naming as CALCULATOR_PERMITTED_MODES. ATHENA only.
     */
    public static final AttributeKey CALCULATOR_START_MODE = new AttributeKey(-828610493,
            String.class, null, "calculatorStartMode", "Calculator Start Mode");

    /** Case of variables */
    @vue.exam.core.content.Platform(vue.exam.core.content.Platform.DeliveryPlatform.MINERVA)
    public static final AttributeKey CASE_SENSITIVE = new AttributeKey(-2039584410, boolean.class, false, "case", "Case Sensitive");

    /**
     * Integer.MAX_VALUE is boxed to an Integer default. Together with CASE_STUDY_MIN_POSITION
     * defaulting to 0, an unset pair covers 0 through 2147483647.
     */
    public static final AttributeKey CASE_STUDY_MAX_POSITION = new AttributeKey(-1113006647, int.class,
            Integer.MAX_VALUE, "case_study_max_position",
            "Case Study Maximum Position");

    /**
     * The boxed Integer 0 is the lower end of the CASE_STUDY_MAX_POSITION pair.
     */
    public static final AttributeKey CASE_STUDY_MIN_POSITION = new AttributeKey(-638580581, int.class,
            0, "case_study_min_position", "Case Study Minimum Position");

    /**
     * Unlike its MIN and MAX neighbours, this int key has a null default, so getDefault returns
     * null rather than a number.
     */
    public static final AttributeKey CASE_STUDY_SELECT_COUNT = new AttributeKey(1783705772, int.class,
            null, "case_study_select_count", "Case Study Select Count");

    /**
     * A ContentNode array with no default. ATHENA only.
     */
    public static final AttributeKey CASE_STUDY_TYPES = new AttributeKey(1200955380, ContentNode[].class, null,
            "case_study_types", "Case Study Types");

    /**
     * A String key used alongside CASE_STUDY_TYPES, with no default.
     */
    public static final AttributeKey CASE_STUDY_TYPE_KEY = new AttributeKey(583660159, String.class, null,
            "case_study_type_key", "Case Study Type Key");

    /**
     * Defaults to Integer.MAX_VALUE and is matched by CASE_STUDY_TYPE_MIN at 0, the same bounds
     * pattern as the position keys.
     */
    public static final AttributeKey CASE_STUDY_TYPE_MAX = new AttributeKey(583661956, int.class,
            Integer.MAX_VALUE, "case_study_type_max", "Case Study Type Maximum");

    /**
     * A boxed Integer 0 default; see CASE_STUDY_TYPE_MAX.
     */
    public static final AttributeKey CASE_STUDY_TYPE_MIN = new AttributeKey(583662194, int.class,
            0, "case_study_type_min", "Case Study Type Minimum");

    /**
     * A ContentNode array with a null default. ATHENA only.
     */
    public static final AttributeKey CHEATING_ALGORITHMS = new AttributeKey(12046052,
            ContentNode[].class, null, "cheating_algorithms", "Cheating Algorithms");

    /**
     * ID 40 with a MINERVA annotation, so both platforms list it.
     */
    @vue.exam.core.content.Platform(vue.exam.core.content.Platform.DeliveryPlatform.MINERVA)
    public static final AttributeKey CHILD_METADATA = new AttributeKey(40, ContentNode[].class, null, "child_metadata", "Child Metadata");

    /**
     * Raw Map value type: the key records only Map.class, so nothing here constrains the entry
     * types. The stored name differs from the field name, so name lookups must use that string.
     */
    public static final AttributeKey CHILD_PRECONDITIONS = new AttributeKey(158690148, Map.class, null,
            "pearsonvue_child_precondition", "Child Preconditions");

    /**
     * A String array with a null default. ATHENA only.
     */
    public static final AttributeKey CLASSES = new AttributeKey(853620774, String[].class, null,
            "classes", "Classes");

    /**
     * Defaults to FALSE. Unannotated, so MINERVA does not list it.
     */
    public static final AttributeKey COMMENT_REVIEWABLE = new AttributeKey(50215, boolean.class,
            Boolean.FALSE, "comment_reviewable", "Comment Reviewable");

    /**
     * ID 2028, inside the 2000s run checked for uniqueness at class load.
     */
    public static final AttributeKey COMPARATOR_NAME = new AttributeKey(2028, String.class, null,
            "comparator_name", "Comparator Name");

    /**
     * The value type is ComparisonTest and getDefault returns null.
     */
    public static final AttributeKey COMPARISON_TEST = new AttributeKey(55, ComparisonTest.class, null, "comparison_test", "Comparison Test");

    /**
     * A String value with no default. Its label "COM Correct Response" is reserved
     * case-insensitively.
     */
    public static final AttributeKey COM_CORRECT_RESPONSE = new AttributeKey(-1640994956,
            String.class, null, "com_correct_response", "COM Correct Response");

    /**
     * Certification of Mastery
     */
    @Deprecated
    public static final AttributeKey COM_INITIAL_RESPONSE = new AttributeKey(-861155878,
            String.class, null, "com_initial_response", "COM Initial Response");

    /**
     * int.class with a null default, so no count is assumed until one is set.
     */
    public static final AttributeKey COM_ITEM_COUNT = new AttributeKey(-707142047, int.class,
            null, "com_item_count", "COM Item Count");

    /**
     * Same shape as COM_ITEM_COUNT; its label "COM Scored Count" must stay unique.
     */
    public static final AttributeKey COM_SCORED_COUNT = new AttributeKey(682857632, int.class,
            null, "com_scored_count", "COM Scored Count");

    /**
     * Completes the COM count trio, each with a distinct ID, name and label.
     */
    public static final AttributeKey COM_UNSCORED_COUNT = new AttributeKey(1633484345, int.class,
            null, "com_unscored_count", "COM Unscored Count");

    /**
     * ID 2002, with a ContentNode array type and a null default.
     */
    public static final AttributeKey CONTENT_AREAS = new AttributeKey(2002, ContentNode[].class,
            null, "content_areas", "Content Areas");

    /**
     * A boxed Integer 0 default, so getDefault returns 0 rather than null here.
     */
    public static final AttributeKey CONTENT_AREA_GDT_ITEM_COUNT = new AttributeKey(2003, int.class,
            0, "content_area_gdt_item_count", "Content Area GDT Item Count");

    /**
     * A String key with no default, in the 2000s ID run.
     */
    public static final AttributeKey CONTENT_AREA_KEY = new AttributeKey(2004, String.class,
            null, "content_area_key", "Content Area Key");

    /**
     * Defaults to Integer.MAX_VALUE. With CONTENT_AREA_MIN at 0, an unset range covers every
     * non-negative int.
     */
    public static final AttributeKey CONTENT_AREA_MAX = new AttributeKey(-1460368456, int.class,
            Integer.MAX_VALUE, "content_area_max", "Content Area Maximum");

    /**
     * The boxed Integer 0 is the lower end of the CONTENT_AREA_MAX pair.
     */
    public static final AttributeKey CONTENT_AREA_MIN = new AttributeKey(-1460368218, int.class,
            0, "content_area_min", "Content Area Minimum");

    /**
     * double.class with a null default, so getDefault yields null, not 0.0.
     */
    public static final AttributeKey CONTENT_AREA_PERCENTAGE = new AttributeKey(2005, double.class,
            null, "content_area_percentage", "Content Area Percentage");

    /**
     * A single ContentNode rather than an array, with a null default.
     */
    public static final AttributeKey CONTENT_BALANCER = new AttributeKey(-1719377380,
            ContentNode.class, null, "content_balancer", "Content Balancer");

    /**
     * The name "continue" is a Java keyword but only a String here; only whitespace is checked.
     */
    public static final AttributeKey CONTINUE = new AttributeKey(70, boolean.class, Boolean.FALSE,
            "continue", "Continue");

    /**
     * The default is the AvailabilityOption.NEVER constant, the same object for every caller.
     */
    public static final AttributeKey CORRECT_RESPONSE_AVAILABLE = new AttributeKey(85, AvailabilityOption.class, AvailabilityOption.NEVER,
            "correct_response_available", "Correct Response Available");

    /**
     * getDefault returns ModeOption.ON_DEMAND.
     */
    public static final AttributeKey CORRECT_RESPONSE_MODE = new AttributeKey(86, ModeOption.class, ModeOption.ON_DEMAND,
            "correct_response_mode", "Correct Response Mode");

    /**
     * Annotated for MINERVA, so isSupported is true for MINERVA and ATHENA; a double type with a
     * null default.
     */
    @vue.exam.core.content.Platform(vue.exam.core.content.Platform.DeliveryPlatform.MINERVA)
    public static final AttributeKey CUT_SCORE = new AttributeKey(2006, double.class,
            null, "cut_score", "Cut Score");

    /**
     * The label "Text Decorators" differs from the name "decorations"; both are checked for
     * duplicates independently.
     */
    public static final AttributeKey DECORATIONS = new AttributeKey(90, ContentNode[].class, null, "decorations", "Text Decorators");

    /**
     * Defaults to TRUE and is listed for both platforms.
     */
    @vue.exam.core.content.Platform(vue.exam.core.content.Platform.DeliveryPlatform.MINERVA)
    public static final AttributeKey DEDUCT_OVERTIME_FROM_SECTION = new AttributeKey(295, boolean.class,
            Boolean.TRUE, "deduct_overtime_from_section", "Deduct Overtime From Section");

    /**
     * boolean.class with a null default, so getDefault returns null.
     */
    public static final AttributeKey DEFAULT_HOTKEYS_ENABLED = new AttributeKey(3266, boolean.class,
            null, "default_hotkeys_enabled", "Default Hotkeys Enabled");

    /**
     * An int key with no default.
     */
    public static final AttributeKey DELAY = new AttributeKey(32237804, int.class,
            null, "delay", "Delay");

    /**
     * Deprecated yet still registered, so ID 14410104 and its name and label remain taken.
     */
    @Deprecated
    public static final AttributeKey DELIVERY_HISTORY_ENABLED = new AttributeKey(14410104, boolean.class,
            Boolean.FALSE, "delivery_history_enabled", "Delivery History Enabled");

    /**
     * Stored under the name "alt", not "description", so selectorFromString("description") throws
     * while selectorFromString("alt") returns this key.
     */
    public static final AttributeKey DESCRIPTION = new AttributeKey(96681, String.class, null,
            "alt", "Description of an image");

    /**
     * An int key with a null default. ATHENA only.
     */
    public static final AttributeKey DIFFERENCE = new AttributeKey(1728361789, int.class,
            null, "difference", "Difference");

    /**
     * used for Vantage Intellimetric Web API content
     */
    public static final AttributeKey DIMENSIONS = new AttributeKey(3267, ContentNode[].class,
            null, "dimensions", "Vantage Intellimetric Web API Dimensions");

    /**
     * A String key with no default. Unannotated.
     */
    public static final AttributeKey DISPLAY_COMPONENT_IDENTIFIER = new AttributeKey(171132040,
            String.class, null, "display_component_identifier", "Display Component Identifier");

    /**
     * Labels may contain spaces and slashes; only the name is checked for whitespace.
     */
    @vue.exam.core.content.Platform(vue.exam.core.content.Platform.DeliveryPlatform.MINERVA)
    public static final AttributeKey DISPLAY_TITLE = new AttributeKey(-1466137445, boolean.class, null, "display_title", "Display item title in review/navigator");

    /**
     * Listed for MINERVA and ATHENA; String with no default.
     */
    @vue.exam.core.content.Platform(vue.exam.core.content.Platform.DeliveryPlatform.MINERVA)
    public static final AttributeKey DROP_DOWN_OPTION_IDENT = new AttributeKey(-1832331053, String.class,
            null, "drop_down_option_ident", "Drop Down Option Ident");

    /** ElementDuration */
    @vue.exam.core.content.Platform(vue.exam.core.content.Platform.DeliveryPlatform.MINERVA)
    public static final AttributeKey DURATION = new AttributeKey(154, long.class, 0l, "duration", "Duration");

    /**
     * A ContentNode array, annotated for MINERVA.
     */
    @vue.exam.core.content.Platform(vue.exam.core.content.Platform.DeliveryPlatform.MINERVA)
    public static final AttributeKey DURATION_ACTIONS = new AttributeKey(-1719178926, ContentNode[].class, null, "duration_actions", "Duration Actions");

    /**
     * 0.0 is boxed to a Double default against a primitive double value type.
     */
    public static final AttributeKey DURATION_ADJUSTMENT_RATIO = new AttributeKey(10283, double.class, 0.0, "duration_adjustment_ratio", "Duration Adjustment Ratio");

    /**
     * Annotated for MINERVA; null default.
     */
    @vue.exam.core.content.Platform(vue.exam.core.content.Platform.DeliveryPlatform.MINERVA)
    public static final AttributeKey DURATION_EVENTS = new AttributeKey(1600184868, ContentNode[].class, null, "duration_events", "Duration Events");

    /**
     * 0l is boxed to a Long default, matching the primitive long value type in width but not in
     * Class.
     */
    @vue.exam.core.content.Platform(vue.exam.core.content.Platform.DeliveryPlatform.MINERVA)
    public static final AttributeKey DURATION_TRIGGER = new AttributeKey(-1617267187, long.class, 0l, "duration_trigger", "Duration Trigger");

    /**
     * Defaults to TRUE; both platforms list it.
     */
    @vue.exam.core.content.Platform(vue.exam.core.content.Platform.DeliveryPlatform.MINERVA)
    public static final AttributeKey END_ASSESSMENT = new AttributeKey(160, boolean.class, Boolean.TRUE, "end_assessment", "End Assessment");

    /**
     * The label "Assessment Resumable" does not follow the field name, so label lookups or reports
     * show that text.
     */
    public static final AttributeKey END_ASSESSMENT_RESUMABLE = new AttributeKey(164, boolean.class, Boolean.FALSE,
            "end_assessment_resumable", "Assessment Resumable");

    /**
     * An int key with a null default.
     */
    public static final AttributeKey END_FRAME = new AttributeKey(6740524, int.class, null,
            "end_frame", "End Frame");

    /**
     * IDs 352951 through 352957 are spread over URL and web-response keys in this class and must
     * remain distinct.
     */
    public static final AttributeKey ENTRY_URL = new AttributeKey(352951, String.class, null,
            "entry_url", "Entry URL");

    /** Item given an ordinal, for use in several components, like choice, dynamic dropdown, etc (values: boolean) */
    public static final AttributeKey ENUMERATE_ITEM = new AttributeKey(-920660352, boolean.class,
            Boolean.TRUE, "enumerated", "Item given an ordinal");

    /**
     * double.class with a null default.
     */
    public static final AttributeKey ERROR_TOLERANCE = new AttributeKey(-949988714, double.class,
            null, "error_tolerance", "Error Tolerance");

    /**
     * ID 352953 sits between EXIT_URL at 352952 and WEB_RESPONSE_PARAMETERS at 352954.
     */
    public static final AttributeKey ERROR_URL = new AttributeKey(352953, String.class, null,
            "error_url", "Error URL");

    /**
     * The camelCase name "evaluatedWhen" is what lookups need; getDefault returns
     * "responseUpdated".
     */
    public static final AttributeKey EVALUATED_WHEN = new AttributeKey(56, String.class, "responseUpdated",
            "evaluatedWhen", "Point at which Response Condition Evaluated");

    /**
     * Toolbar attribute (sys:essay_toolbar)
     */
    @vue.exam.core.content.Platform(vue.exam.core.content.Platform.DeliveryPlatform.MINERVA)
    public static final AttributeKey ESSAY_TOOLBAR = new AttributeKey(-1140094085, String.class, "edit-only", "toolbar", "Essay Toolbar");

    /** Evaluation engine */
    @vue.exam.core.content.Platform(vue.exam.core.content.Platform.DeliveryPlatform.MINERVA)
    public static final AttributeKey EVALUATION_ENGINE = new AttributeKey(170, EvaluationEngineType.class,
            null, "evaluation_engine", "Evaluation Engine");

    /**
     * Evaluation parameters parent node for list of evaluation parameters
     */
    @vue.exam.core.content.Platform(vue.exam.core.content.Platform.DeliveryPlatform.MINERVA)
    public static final AttributeKey EVALUATION_PARAMETERS = new AttributeKey(172, ContentNode.class,
            null, "evaluation_parameters", "Evaluation Parameters");

    /** Evaluator */
    @vue.exam.core.content.Platform(vue.exam.core.content.Platform.DeliveryPlatform.MINERVA)
    public static final AttributeKey EVALUATOR = new AttributeKey(175, ContentNode[].class,
            null, "evaluator", "Evaluator");

    /**
     * The plugin component keys share the "exam_component_" name prefix but must differ in full,
     * since names are compared whole.
     */
    @vue.exam.core.content.Platform(vue.exam.core.content.Platform.DeliveryPlatform.MINERVA)
    public static final AttributeKey EXAM_COMPONENT_COMPILED_VERSION = new AttributeKey(-314297780,
            String.class, null, "exam_component_compiled_version", "Plugin Component Compiled Version");

    /**
     * A String key with no default, listed for MINERVA and ATHENA.
     */
    @vue.exam.core.content.Platform(vue.exam.core.content.Platform.DeliveryPlatform.MINERVA)
    public static final AttributeKey EXAM_COMPONENT_CONFIGURATION = new AttributeKey(2034005268,
            String.class, null, "exam_component_configuration", "Plugin Component Configuration");

    /**
     * Same platform coverage as the other exam component keys.
     */
    @vue.exam.core.content.Platform(vue.exam.core.content.Platform.DeliveryPlatform.MINERVA)
    public static final AttributeKey EXAM_COMPONENT_NAME = new AttributeKey(-1909833555,
            String.class, null, "exam_component_name", "Plugin Component Name");

    /**
     * plugin organization name
     */
    @vue.exam.core.content.Platform(vue.exam.core.content.Platform.DeliveryPlatform.MINERVA)
    public static final AttributeKey EXAM_COMPONENT_ORGANIZATION = new AttributeKey(489451861,
            String.class, null, "exam_component_organization", "Plugin Component Organization");

    /**
     * The only exam component key holding a ContentNode rather than a String.
     */
    @vue.exam.core.content.Platform(vue.exam.core.content.Platform.DeliveryPlatform.MINERVA)
    public static final AttributeKey EXAM_COMPONENT_REFERENCE = new AttributeKey(-1640694167,
            ContentNode.class, null, "exam_component_reference", "Plugin Component Reference");

    /**
     * A String key; both platforms list it.
     */
    @vue.exam.core.content.Platform(vue.exam.core.content.Platform.DeliveryPlatform.MINERVA)
    public static final AttributeKey EXAM_COMPONENT_TARGET_VERSION = new AttributeKey(-103016500,
            String.class, null, "exam_component_target_version", "Plugin Component Target Version");

    /** Exhibit Window attribute (sys:exhibit_window) */
    @vue.exam.core.content.Platform(vue.exam.core.content.Platform.DeliveryPlatform.MINERVA)
    public static final AttributeKey EXHIBIT_WINDOW_NAME = new AttributeKey(-53428780,
            String.class, null, "exhibit_window_name", "Exhibit Window Name");

    /**
     * The names "exit_confirmation" and "exit_confirmations" differ by one letter; the duplicate
     * check compares whole lowercased strings, so both are allowed.
     */
    public static final AttributeKey EXIT_CONFIRMATION = new AttributeKey(-1029669450, boolean.class,
            Boolean.FALSE, "exit_confirmation", "Exit Confirmation");

    /**
     * ID -1029669454 differs from EXIT_CONFIRMATION's -1029669450, as the ID check requires.
     */
    public static final AttributeKey EXIT_CONFIRMATIONS = new AttributeKey(-1029669454, ContentNode[].class,
            null, "exit_confirmations", "Exit Confirmation Messages");

    /**
     * ID 352952; a String with no default.
     */
    public static final AttributeKey EXIT_URL = new AttributeKey(352952, String.class, null,
            "exit_url", "Exit URL");

    /**
     * Defaults to FALSE. Unannotated, so ATHENA only.
     */
    public static final AttributeKey EXPECT_NEXT_ASSESSMENT = new AttributeKey(2112105384,
            boolean.class, Boolean.FALSE, "expect_next_assessment", "Expect Next Assessment");

    /**
     * A single ContentNode with no default.
     */
    public static final AttributeKey EXPERIMENTAL_CONTENT = new AttributeKey(2007, ContentNode.class,
            null, "experimental_content", "Experimental Content");

    /**
     * Stored as "select_count", so selectorFromString("select_count") returns this key.
     * CASE_STUDY_SELECT_COUNT uses a longer, distinct name.
     */
    public static final AttributeKey EXPERIMENTAL_COUNT = new AttributeKey(2008, int.class, null,
            "select_count", "Experimental Content Count");

    /**
     * Integer[] rather than int[], so elements may be null. The short name "positions" is reserved
     * registry-wide.
     */
    public static final AttributeKey EXPERIMENTAL_FIXED_POSITIONS = new AttributeKey(97445748,
            Integer[].class, null, "positions", "Experimental Content Fixed Positions");

    /**
     * A boxed Integer 2 default. Unannotated.
     */
    public static final AttributeKey EXPERIMENTAL_INTERVAL = new AttributeKey(570418373, int.class,
            2, "interval", "Experimental Content Interval");

    /**
     * A boxed Integer 2 default, the same as EXPERIMENTAL_INTERVAL.
     */
    public static final AttributeKey EXPERIMENTAL_MAX_CONSECUTIVE = new AttributeKey(2010, int.class, 2,
            "max_consecutive", "Experimental Content Maximum consecutive");

    /**
     * Unlike its neighbours, no default: getDefault returns null.
     */
    public static final AttributeKey EXPERIMENTAL_MAX_POSITION = new AttributeKey(2009, int.class,
            null, "max_position", "Experimental Content Maximum Position");

    /**
     * A boxed Integer 2 default, the lower end beside EXPERIMENTAL_MAX_POSITION.
     */
    public static final AttributeKey EXPERIMENTAL_MIN_POSITION = new AttributeKey(2011, int.class,
            2, "min_position", "Experimental Content Minimum Position");

    /**
     * Defaults to TRUE. ATHENA only.
     */
    public static final AttributeKey EXPOSURE_CONTROLLED = new AttributeKey(1972, boolean.class, Boolean.TRUE, "exposure_controlled", "Exposure Controlled");

    /**
     * double.class with a null default.
     */
    public static final AttributeKey FACTOR = new AttributeKey(19264, double.class, null,
            "factor", "Factor");

    /**
     * The default String "fail" pairs with PASS_VALUE's "pass".
     */
    public static final AttributeKey FAIL_VALUE = new AttributeKey(410418448, String.class,
            "fail", "fail_value", "Fail Value");

    /** Scoring report */
    @vue.exam.core.content.Platform(vue.exam.core.content.Platform.DeliveryPlatform.MINERVA)
    public static final AttributeKey FAIL_VARIABLE_VALUE = new AttributeKey(19182, String.class, "fail", "fail_variable_name", "Fail Variable Name");

    /** Feedback material reference */
    @vue.exam.core.content.Platform(vue.exam.core.content.Platform.DeliveryPlatform.MINERVA)
    public static final AttributeKey FEEDBACK_MATERIALS = new AttributeKey(420955122, ContentNode[].class, null, "feedback_materials", "Feedback Materials");

    /**
     * A byte array value type with a null default.
     */
    public static final AttributeKey FILE_DATA = new AttributeKey(45321, byte[].class, null,
            "file_data", "File Data");

    /**
     * Stored as "file", so lookups by "file_name" find nothing.
     */
    public static final AttributeKey FILE_NAME = new AttributeKey(45329, String.class, null,
            "file", "File Name");

    /**
     * A single ContentNode; FILTERS holds an array.
     */
    public static final AttributeKey FILTER = new AttributeKey(186, ContentNode.class, null, "filter", "Filter");

    /**
     * ID 185, just below FILTER at 186 and FILTER_TYPE at 187.
     */
    public static final AttributeKey FILTERED_BY = new AttributeKey(185, String.class, null, "filtered_by", "Filtered By");

    /**
     * A ContentNode array, separate from FILTER by ID, name and label.
     */
    public static final AttributeKey FILTERS = new AttributeKey(-854547461, ContentNode[].class, null,
            "filters", "Filters");

    /**
     * ID 2029 in the 2000s run; ContentNode array.
     */
    public static final AttributeKey FILTER_CONDITIONS = new AttributeKey(2029, ContentNode[].class,
            null, "filter_conditions", "Filter Conditions");

    /**
     * The value type is FilterType; getDefault returns null.
     */
    public static final AttributeKey FILTER_TYPE = new AttributeKey(187, FilterType.class, null, "filter_type", "Filter Type");

    /**
     * Regular expression for use in constraining response format
     */
    public static final AttributeKey FINAL_REGULAR_EXPRESSION = new AttributeKey(-1878924156,
            String.class, null, "final_regular_expression", "Final Regular Expression");

    /**
     * The name "firstlineindent" has no separators, while the label "First Line Indent" has
     * spaces, which only labels may contain.
     */
    public static final AttributeKey FIRST_LINE_INDENT = new AttributeKey(33, int.class, null,
            "firstlineindent", "First Line Indent");

    /**
     * ID 188 with a null default.
     */
    public static final AttributeKey FLAG_RESPONSE_CHECKED = new AttributeKey(188, String.class, null, "flag_response_checked", "Flag Response Checked");

    /**
     * The companion of FLAG_RESPONSE_CHECKED at ID 189.
     */
    public static final AttributeKey FLAG_RESPONSE_UNCHECKED = new AttributeKey(189, String.class, null, "flag_response_unchecked", "Flag Response Unchecked");

    /**
     * A String key with no default. ATHENA only.
     */
    public static final AttributeKey FLASH_CORRECT_RESPONSE = new AttributeKey(411878629,
            String.class, null, "flash_correct_response", "Flash Correct Response");

    /**
     * Deprecated yet still present in idToMember and nameToMember.
     */
    @Deprecated
    public static final AttributeKey FLASH_INITIAL_RESPONSE = new AttributeKey(1191717707,
            String.class, null, "flash_initial_response", "Flash Initial Response");

    /**
     * the count of flashes on the page, for Certification of Mastery.
     */
    public static final AttributeKey FLASH_ITEM_COUNT = new AttributeKey(1851876498, int.class,
            null, "flash_item_count", "Flash Item Count");

    /**
     * A single ContentNode with a null default.
     */
    public static final AttributeKey FLASH_RESOURCE = new AttributeKey(-1718094979, ContentNode.class,
            null, "flash_resource", "Flash Resource File");

    /**
     * int.class with a null default.
     */
    public static final AttributeKey FLASH_SCORED_COUNT = new AttributeKey(-1116581231, int.class,
            null, "flash_scored_count", "Flash Scored Count");

    /**
     * Completes the flash count keys; its label must differ from FLASH_SCORED_COUNT's.
     */
    public static final AttributeKey FLASH_UNSCORED_COUNT = new AttributeKey(-1050410006, int.class,
            null, "flash_unscored_count", "Flash Unscored Count");

    /** Set the orientation of the items */
    @vue.exam.core.content.Platform(vue.exam.core.content.Platform.DeliveryPlatform.MINERVA)
    public static final AttributeKey FLOW_ORIENTATION = new AttributeKey(190, String.class, null,
            "flow_orientation", "Flow Orientation");

    /**
     * The name "fontface" is reserved; listed for MINERVA and ATHENA.
     */
    @vue.exam.core.content.Platform(vue.exam.core.content.Platform.DeliveryPlatform.MINERVA)
    public static final AttributeKey FONT_FACE = new AttributeKey(101, String.class, null, "fontface", "Font Face");

    /** Size of font in pixels     */
    @vue.exam.core.content.Platform(vue.exam.core.content.Platform.DeliveryPlatform.MINERVA)
    public static final AttributeKey FONT_SIZE = new AttributeKey(102, int.class, null, "fontsize", "Font Size");

    /**
     * An int value type with a null default, so getDefault returns null.
     */
    @vue.exam.core.content.Platform(vue.exam.core.content.Platform.DeliveryPlatform.MINERVA)
    public static final AttributeKey FONT_STYLE = new AttributeKey(103, int.class, null, "fontstyle", "Font Style");

    /**
     * Defaults to FALSE. Unannotated.
     */
    public static final AttributeKey FORCE_BAYESIAN_TO_BOUNDS = new AttributeKey(21012, boolean.class, Boolean.FALSE, "force_bayesian_to_bounds", "Force Bayesian To Bounds");

    /**
     * Color with a null default. ATHENA only.
     */
    public static final AttributeKey FORE_COLOR = new AttributeKey(200, Color.class, null, "fore_color", "Fore Color");

    /**
     * A ContentNode array with a null default.
     */
    public static final AttributeKey FRAME_RANGES = new AttributeKey(1961901544, ContentNode[].class,
            null, "frame_ranges", "Frame Ranges");

    /**
     * A String key with no default.
     */
    public static final AttributeKey FUNCTION = new AttributeKey(937198, String.class,
            null, "function", "Function");

    /**
     * The label "Greatest Divergence Trigger" is much longer than the name "gdt"; both are
     * reserved.
     */
    public static final AttributeKey GDT = new AttributeKey(2012, int.class, null,
            "gdt", "Greatest Divergence Trigger");

    /** Graphical content to display for container. */
    public static final AttributeKey GRAPHIC = new AttributeKey(210, ContentNode.class, null, "graphic", "Graphic");

    /** Image data   */
    @vue.exam.core.content.Platform(vue.exam.core.content.Platform.DeliveryPlatform.MINERVA)
    public static final AttributeKey GRAPHIC_DATA = new AttributeKey(215, byte[].class, null, "graphic_data", "Graphic Data");

    /**
     * The name "graphticks" differs from the field name GRAPH_TICKS.
     */
    public static final AttributeKey GRAPH_TICKS = new AttributeKey(6664, ContentNode.class, null,
            "graphticks", "Graph Ticks");

    /**
     * int.class with a null default.
     */
    public static final AttributeKey GRAPH_TICKS_PADDING = new AttributeKey(66789, int.class, null,
            "graph_ticks_padding", "Graph Ticks Padding");

    /**
     * A String key; IDs 6660 through 6671 are shared by the graph keys and must not collide.
     */
    public static final AttributeKey GRAPH_TICK_LABEL = new AttributeKey(6669, String.class, null,
            "graph_tick_label", "Graph Tick Label");

    /**
     * A String key with no default.
     */
    public static final AttributeKey GRAPH_TICK_LABEL_ALIGNMENT = new AttributeKey(6670, String.class,
            null, "graph_tick_label_alignment", "Graph Tick Label Alignment");

    /**
     * Color with a null default.
     */
    public static final AttributeKey GRAPH_TICK_LABEL_COLOR = new AttributeKey(6679, Color.class,
            null, "graph_tick_label_color", "Graph Tick Label Color");

    /**
     * The default is one zero-length ContentNode array created at class load, and getDefault hands
     * every caller that same array.
     */
    public static final AttributeKey GRAPH_TICK_LIST = new AttributeKey(6671, ContentNode[].class,
            new ContentNode[0], "graph_tick_list", "Graph Tick List");

    /**
     * double.class with a null default.
     */
    public static final AttributeKey GRAPH_TICK_VALUE = new AttributeKey(6668, double.class,
            null, "graph_tick_value", "Graph Tick Value");

    /** Height in pixels of content container. */
    @vue.exam.core.content.Platform(vue.exam.core.content.Platform.DeliveryPlatform.MINERVA)
    public static final AttributeKey HEIGHT = new AttributeKey(3456, int.class, null, "height", "Height");

    /**
     * The primitive char.class value type with a null default, so a stored Character fails
     * Class.isInstance against it.
     */
    @vue.exam.core.content.Platform(vue.exam.core.content.Platform.DeliveryPlatform.MINERVA)
    public static final AttributeKey HOT_KEY = new AttributeKey(3265, char.class,
            null, "hotkey", "Hotkey");

    /**
     * A ContentNode key listed for MINERVA and ATHENA.
     */
    @vue.exam.core.content.Platform(vue.exam.core.content.Platform.DeliveryPlatform.MINERVA)
    public static final AttributeKey HOT_SPOT_BACKGROUND_IMAGE = new AttributeKey(698909237,
            ContentNode.class, null, "hot_spot_background_image", "Hot Spot Background Image");

    /**
     * Same shape and platforms as HOT_SPOT_BACKGROUND_IMAGE.
     */
    @vue.exam.core.content.Platform(vue.exam.core.content.Platform.DeliveryPlatform.MINERVA)
    public static final AttributeKey HOT_SPOT_MARKER_IMAGE = new AttributeKey(320247233,
            ContentNode.class, null, "hot_spot_marker_image", "Hot Spot Marker Image");

    /**
     * Uses java.awt.Point arrays; getDefault returns null.
     */
    @vue.exam.core.content.Platform(vue.exam.core.content.Platform.DeliveryPlatform.MINERVA)
    public static final AttributeKey HOT_SPOT_POINTS = new AttributeKey(-469270066,
            Point[].class, null, "hot_spot_points", "Hot Spot Points");

    /**
     * A ContentNode array listed for both platforms.
     */
    @vue.exam.core.content.Platform(vue.exam.core.content.Platform.DeliveryPlatform.MINERVA)
    public static final AttributeKey HOT_SPOT_REGIONS = new AttributeKey(-175755148,
            ContentNode[].class, null, "hot_spot_regions", "Hot Spot Regions");

    /**
     * Its label is the longest of the hot spot keys and must be unique ignoring case.
     */
    @vue.exam.core.content.Platform(vue.exam.core.content.Platform.DeliveryPlatform.MINERVA)
    public static final AttributeKey HOT_SPOT_UNDEFINED_REGION_LABEL = new AttributeKey(873896803,
            String.class, null, "hot_spot_undefined_region_label",
            "Hot Spot Undefined Region Label");

    /**
     * A byte array value type with a null default. ATHENA only.
     */
    public static final AttributeKey ICON = new AttributeKey(3226745, byte[].class, null,
            "icon", "Icon");

    /**
     * Referenced by single image
     */
    @vue.exam.core.content.Platform(vue.exam.core.content.Platform.DeliveryPlatform.MINERVA)
    public static final AttributeKey IMAGE_ID = new AttributeKey(-859601281,
            String.class, null, "image_id", "Image ID");

    /**
     * A String key listed for MINERVA and ATHENA.
     */
    @vue.exam.core.content.Platform(vue.exam.core.content.Platform.DeliveryPlatform.MINERVA)
    public static final AttributeKey IMAGE_ROLLOVER_ID = new AttributeKey(1514558565,
            String.class, null, "image_rollover_id", "Image Rollover ID");

    /**
     * Same platform coverage as IMAGE_ROLLOVER_ID.
     */
    @vue.exam.core.content.Platform(vue.exam.core.content.Platform.DeliveryPlatform.MINERVA)
    public static final AttributeKey IMAGE_ROLLOVER_URI = new AttributeKey(-293312670,
            String.class, null, "image_rollover_uri", "Image Rollover URI");

    /**
     * A String key with no default, listed for both platforms.
     */
    @vue.exam.core.content.Platform(vue.exam.core.content.Platform.DeliveryPlatform.MINERVA)
    public static final AttributeKey IMAGE_URI = new AttributeKey(-877823864,
            String.class, null, "image_uri", "Image URI");

    /**
     * Defaults to FALSE. Unannotated.
     */
    public static final AttributeKey INCLUDE_SUB_VARS = new AttributeKey(-1323722110,
            boolean.class, Boolean.FALSE, "include_sub_vars", "Include Subvariables");

    /**
     * Stored as "idx", so the field name INDEX is not a valid lookup name.
     */
    public static final AttributeKey INDEX = new AttributeKey(32666, int.class, null, "idx", "Index of Dimensional Score for Vantage");

    /**
     * ID 2027 in the 2000s run; ContentNode with no default.
     */
    public static final AttributeKey INITIAL_COMPARATOR = new AttributeKey(2027, ContentNode.class,
            null, "initial_comparator", "Initial Comparator");

    /** Response initially highlighted  */
    @vue.exam.core.content.Platform(vue.exam.core.content.Platform.DeliveryPlatform.MINERVA)
    public static final AttributeKey INITIAL_RESPONSE = new AttributeKey(250, String.class, null, "initial_response", "Initial Response");

    /**
     * A String array, in contrast to the single String of INITIAL_RESPONSE.
     */
    public static final AttributeKey INITIAL_RESPONSES = new AttributeKey(255, String[].class, null,
            "initial_responses", "Initial Responses");

    /**
     * The label "Initial Review" is shorter than the name.
     */
    public static final AttributeKey INITIAL_REVIEW_AVAILABLE = new AttributeKey(2097621565,
            boolean.class, Boolean.FALSE, "initial_review_available", "Initial Review");

    /**
     * double.class with a null default.
     */
    public static final AttributeKey INITIAL_THETA = new AttributeKey(2013, double.class,
            null, "initial_theta", "Initial Theta");

    /**
     * A String key with no default.
     */
    public static final AttributeKey INIT_STRING = new AttributeKey(9527392, String.class,
            null, "init_string", "Initialization String");

    /**
     * Referenced by a response element index
     */
    @vue.exam.core.content.Platform(vue.exam.core.content.Platform.DeliveryPlatform.MINERVA)
    public static final AttributeKey INPUT_COMPONENT_INDEX = new AttributeKey(272, int.class,
            null, "input_component_index", "Input Component Index");

    /**
     * Defaults to FALSE; listed for MINERVA and ATHENA.
     */
    @vue.exam.core.content.Platform(vue.exam.core.content.Platform.DeliveryPlatform.MINERVA)
    public static final AttributeKey INPUT_DISABLED = new AttributeKey(1364539217, boolean.class,
            Boolean.FALSE, "input_disabled", "Input Disabled");

    /**
     * A String key. Unannotated, so only ATHENA lists it.
     */
    public static final AttributeKey INPUT_FORMAT = new AttributeKey(761406988, String.class,
            null, "input_format", "Input Format");

    /**
     * Raw Map value type with a null default.
     */
    public static final AttributeKey INPUT_TO_NUMBER_CORRECT = new AttributeKey(-184832381,
            Map.class, null, "input_to_number_correct", "Input to Number Correct");

    /**
     * Listed for MINERVA and ATHENA.
     */
    @vue.exam.core.content.Platform(vue.exam.core.content.Platform.DeliveryPlatform.MINERVA)
    public static final AttributeKey INPUT_TYPE = new AttributeKey(1386692239, String.class,
            null, "input_type", "Input Type");

    /** wrapper property for input-validation content */
    @vue.exam.core.content.Platform(vue.exam.core.content.Platform.DeliveryPlatform.MINERVA)
    public static final AttributeKey INPUT_VALIDATION = new AttributeKey(-1362467826,
            ContentNode.class, null, "input_validation", "Input Validation");

    /**
     * A ContentNode array; INPUT_VALIDATION holds a single node.
     */
    @vue.exam.core.content.Platform(vue.exam.core.content.Platform.DeliveryPlatform.MINERVA)
    public static final AttributeKey INPUT_VALIDATORS = new AttributeKey(-1362461962,
            ContentNode[].class, null, "input_validators", "Input Validators");

    /**
     * The name "inputvarname" is compact; lookups need that exact string.
     */
    @vue.exam.core.content.Platform(vue.exam.core.content.Platform.DeliveryPlatform.MINERVA)
    public static final AttributeKey INPUT_VARNAME = new AttributeKey(275, String.class, null,
            "inputvarname", "Input Variable Name");

    /**
     * The uppercase "LINKREFID" in the label still collides case-insensitively with any other
     * label that lowercases to the same text.
     */
    public static final AttributeKey INPUT_VAR_LINKREFID = new AttributeKey(6667, String.class,
            null, "input_var_linkrefid", "Input Variable LINKREFID");

    /**
     * Stored as "inset", singular, though the label reads "Page Component Insets".
     */
    @vue.exam.core.content.Platform(vue.exam.core.content.Platform.DeliveryPlatform.MINERVA)
    public static final AttributeKey INSETS = new AttributeKey(270, Insets.class, null, "inset", "Page Component Insets");

    /**
     * When set on an InputComponentDefinition, holds the intermediate regular
     * expression for formatting response
     */
    public static final AttributeKey INTERMEDIATE_REGULAR_EXPRESSION = new AttributeKey(1814640673,
            String.class, null, "intermediate_regular_expression", "Intermediate Regular Expression");

    /** Control item only evaluated when it is needed */
    @vue.exam.core.content.Platform(vue.exam.core.content.Platform.DeliveryPlatform.MINERVA)
    public static final AttributeKey IS_CONTROL_BLOCK = new AttributeKey(1671, boolean.class,
            Boolean.FALSE, "is_control_block", "Is Control Block");

    /**
     * Defaults to AvailabilityOption.NEVER, like CORRECT_RESPONSE_AVAILABLE.
     */
    public static final AttributeKey IS_CORRECT_AVAILABLE = new AttributeKey(277, AvailabilityOption.class, AvailabilityOption.NEVER,
            "is_correct_available", "Is Correct Available");

    /**
     * Defaults to FALSE. Unannotated.
     */
    public static final AttributeKey IS_DEFAULT = new AttributeKey(38192,
            boolean.class, Boolean.FALSE, "is_default", "Is Default");

    /**
     * The camelCase name "isMultipleResponse" must be used for lookups.
     */
    @vue.exam.core.content.Platform(vue.exam.core.content.Platform.DeliveryPlatform.MINERVA)
    public static final AttributeKey IS_MULTIPLE_RESPONSE = new AttributeKey(274, boolean.class,
            Boolean.FALSE, "isMultipleResponse", "Is Multiple Response");

    /** Item reference on page reference */
    @vue.exam.core.content.Platform(vue.exam.core.content.Platform.DeliveryPlatform.MINERVA)
    public static final AttributeKey ITEM = new AttributeKey(663, ContentNode.class, null, "item", "Item");

    /**
     * ItemFeedbacks collection
     */
    @Deprecated
    public static final AttributeKey ITEMFEEDBACKS = new AttributeKey(684, ContentNode[].class, null, "itemfeedbacks", "ItemFeedbacks");

    /** Items */
    @vue.exam.core.content.Platform(vue.exam.core.content.Platform.DeliveryPlatform.MINERVA)
    public static final AttributeKey ITEMS = new AttributeKey(279, ContentNode[].class, null, "items", "Items");

    /**
     * Defaults to FALSE. ATHENA only.
     */
    public static final AttributeKey ITEM_HISTORY_ENABLED = new AttributeKey(753110378,
            boolean.class, Boolean.FALSE, "item_history_enabled", "Item History Enabled");

    /**
     * Item level metadata parent node
     */
    public static final AttributeKey ITEM_METADATA = new AttributeKey(-61933861, ContentNode[].class,
            null, "item_metadata", "Item Metadata");

    /** Item references */
    @vue.exam.core.content.Platform(vue.exam.core.content.Platform.DeliveryPlatform.MINERVA)
    public static final AttributeKey ITEM_REFERENCES = new AttributeKey(664, ContentNode[].class, null, "item_references", "Item References");

    /** Layout of page reference */
    @vue.exam.core.content.Platform(vue.exam.core.content.Platform.DeliveryPlatform.MINERVA)
    public static final AttributeKey ITEM_REFERENCE_LAYOUT = new AttributeKey(665, ContentNode.class, null, "page_reference_layout", "Page Reference Layout");

    /**
     * A String key with no default.
     */
    public static final AttributeKey ITEM_STATE = new AttributeKey(280, String.class,
            null, "item_state", "Item State");

    /**
     * Defaults to TRUE. ATHENA only.
     */
    public static final AttributeKey JOURNAL_VALUES = new AttributeKey(38209,
            boolean.class, Boolean.TRUE, "journal_values", "Journal Values");

    /**
     * The camelCase name "keepTogether".
     */
    public static final AttributeKey KEEP_TOGETHER = new AttributeKey(38210,
            boolean.class, Boolean.TRUE, "keepTogether", "Keep Together");

    /**
     * Label for various content
     */
    @vue.exam.core.content.Platform(vue.exam.core.content.Platform.DeliveryPlatform.MINERVA)
    public static final AttributeKey LABEL = new AttributeKey(3002, String.class, null, "label", "Label");

    /** Segment Length in pixels */
    @vue.exam.core.content.Platform(vue.exam.core.content.Platform.DeliveryPlatform.MINERVA)
    public static final AttributeKey LENGTH = new AttributeKey(291, int.class, null, "length", "Length");

    /**
     * Stored as "linkrefid".
     */
    public static final AttributeKey LINKED_REFERENCE_ID = new AttributeKey(749779728,
            String.class, null, "linkrefid", "Linked Reference ID");

    /**
     * A String array, the plural of LINKED_REFERENCE_ID.
     */
    public static final AttributeKey LINKED_REFERENCE_IDS = new AttributeKey(-1982283746,
            String[].class, null, "linked_reference_ids", "Linked Reference IDs");

    /**
     * A String key with no default.
     */
    public static final AttributeKey LOFT_SETTINGS = new AttributeKey(1419500305, String.class,
            null, "loft_settings", "LOFT Settings");

    /**
     * Listed for MINERVA and ATHENA.
     */
    @vue.exam.core.content.Platform(vue.exam.core.content.Platform.DeliveryPlatform.MINERVA)
    public static final AttributeKey LOGICAL_OPERATOR = new AttributeKey(780941338, String.class, null, "logical_operator", "Logical Operator");

    /**
     * Raw Map value type, listed for both platforms.
     */
    @vue.exam.core.content.Platform(vue.exam.core.content.Platform.DeliveryPlatform.MINERVA)
    public static final AttributeKey LOOKUP_TABLE = new AttributeKey(296, Map.class, null, "lookuptable", "Lookup Table");

    /** Lookup transformation */
    @Deprecated
    public static final AttributeKey LOOKUP_TRANSFORMATION = new AttributeKey(297, LookupTransformation.class, null, "lookuptransformation", "Lookup Transformation");

    /**
     * boolean.class with a null default, so getDefault returns null.
     */
    public static final AttributeKey LOOP_AVAILABLE = new AttributeKey(494078121, boolean.class,
            null, "loop_available", "Loop Available");

    /** Target mapping scale */
    @vue.exam.core.content.Platform(vue.exam.core.content.Platform.DeliveryPlatform.MINERVA)
    public static final AttributeKey MAPPING_SCALE = new AttributeKey(792, String.class, null, "mapping_scale", "Mapping Scale");

    /**
     * A java.util.UUID value type with no default.
     */
    public static final AttributeKey MASTER_GUID = new AttributeKey(3792, UUID.class, null, "master_guid", "Master GUID");

    /**
     * Math expressions
     */
    public static final AttributeKey MATH_EXPRESSIONS = new AttributeKey(979098148, String[].class, null,
            "math_expressions", "Math Expressions");

    /**
     * double.class with a null default; listed for both platforms.
     */
    @vue.exam.core.content.Platform(vue.exam.core.content.Platform.DeliveryPlatform.MINERVA)
    public static final AttributeKey MAX = new AttributeKey(28174, double.class, null, "max", "Max");

    /**
     * Long.MAX_VALUE is boxed to a Long default. With MIN_ADJUSTED_DURATION at 0L, an unset range
     * covers every non-negative long.
     */
    public static final AttributeKey MAX_ADJUSTED_DURATION = new AttributeKey(293, long.class,
            Long.MAX_VALUE, "max_adjusted_duration", "Maximum Adjusted Duration");

    /**
     * double.class with a null default.
     */
    public static final AttributeKey MAX_GRAPH_VALUE = new AttributeKey(6661, double.class,
            null, "max_graph_value", "Maximum graph value");

    /**
     * 3PL defaults
     */
    public static final AttributeKey MAX_INITIAL_THETA = new AttributeKey(325, double.class, null, "maxinitialtheta", "Maximum Initial Theta");

    /**
     * int.class with a null default.
     */
    public static final AttributeKey MAX_ITEMS = new AttributeKey(2014, int.class, null, "max_items", "Maximum Item Count");

    /** Maximum Responses */
    @vue.exam.core.content.Platform(vue.exam.core.content.Platform.DeliveryPlatform.MINERVA)
    public static final AttributeKey MAX_RESPONSES = new AttributeKey(355, int.class, null, "maxnumber", "Maximum Responses");

    /**
     * 3PL defaults
     */
    public static final AttributeKey MAX_SECTION_THETA = new AttributeKey(353, double.class, null, "maxsectiontheta", "Maximum Section Theta");

    /**
     * An int key with no default.
     */
    public static final AttributeKey MAX_SELECT_COUNT = new AttributeKey(2657849, int.class, null, "max_select_count", "Max Select Count");

    /**
     * double.class with a null default.
     */
    public static final AttributeKey MEAN = new AttributeKey(352, double.class, null, "mean", "Mean");

    /** Metadata field key reference */
    @vue.exam.core.content.Platform(vue.exam.core.content.Platform.DeliveryPlatform.MINERVA)
    public static final AttributeKey METADATA_KEY = new AttributeKey(360, String.class, null, "metadata_key", "Metadata Field Key");

    /**
     * Metadata Content Node ID reference
     */
    @vue.exam.core.content.Platform(vue.exam.core.content.Platform.DeliveryPlatform.MINERVA)
    public static final AttributeKey METADATA_REFKEY = new AttributeKey(361, ContentKey.class, null, "metadata_refid", "Metadata Content Node ID");

    /** metadata value (String) */
    public static final AttributeKey METADATA_VALUE = new AttributeKey(366, String.class, null, "metadata_value_str", "Metadata Field Value String");

    /**
     * double.class with a null default.
     */
    public static final AttributeKey METADATA_VALUEDBL = new AttributeKey(370, double.class,
            null, "metadata_value_dbl", "Metadata Field Value Double");

    /**
     * int.class with a null default.
     */
    public static final AttributeKey METADATA_VALUEINT = new AttributeKey(371, int.class, null, "metadata_value_int", "Metadata Field Value Integer");

    /**
     * The value type is ArrayList.class, a concrete class, with a null default.
     */
    @vue.exam.core.content.Platform(vue.exam.core.content.Platform.DeliveryPlatform.MINERVA)
    public static final AttributeKey METADATA_VALUELIST = new AttributeKey(367, ArrayList.class,
            null, "metadata_valuelist", "Metadata Field Value List");

    /**
     * The default is one HashMap created at class load; getDefault returns that same map to every
     * caller, so an entry put into it is seen by all later callers.
     */
    public static final AttributeKey METADATA_VALUEMAP = new AttributeKey(368, HashMap.class,
            new HashMap<>(), "metadata_valuemap", "Metadata Field Value Map");

    /** Mime-type of external resource content is based on. */
    @vue.exam.core.content.Platform(vue.exam.core.content.Platform.DeliveryPlatform.MINERVA)
    public static final AttributeKey MIME_TYPE = new AttributeKey(380, String.class, null, "mime_type", "MIME-type");

    /**
     * double.class with a null default; listed for both platforms.
     */
    @vue.exam.core.content.Platform(vue.exam.core.content.Platform.DeliveryPlatform.MINERVA)
    public static final AttributeKey MIN = new AttributeKey(16144, double.class, null, "min", "Min");

    /**
     * 0l is boxed to Long, the lower end of the adjusted-duration range.
     */
    public static final AttributeKey MIN_ADJUSTED_DURATION = new AttributeKey(292, long.class, 0l, "min_adjusted_duration", "Minimum Adjusted Duration");

    /**
     * double.class with a null default.
     */
    public static final AttributeKey MIN_GRAPH_VALUE = new AttributeKey(6660, double.class,
            null, "min_graph_value", "Minimum graph value");

    /**
     * Attribute node min height property. Height in pixels.
     */
    @vue.exam.core.content.Platform(vue.exam.core.content.Platform.DeliveryPlatform.MINERVA)
    public static final AttributeKey MIN_HEIGHT = new AttributeKey(383, int.class, null, "min_height", "Minimum Height");

    /**
     * 3PL defaults
     */
    public static final AttributeKey MIN_INITIAL_THETA = new AttributeKey(385, double.class, null, "mininitialtheta", "Minimum Initial Theta");

    /**
     * int.class with a null default.
     */
    public static final AttributeKey MIN_ITEMS = new AttributeKey(2015, int.class, null, "min_items", "Minimum Item Count");

    /** Minimum Responses     */
    @vue.exam.core.content.Platform(vue.exam.core.content.Platform.DeliveryPlatform.MINERVA)
    public static final AttributeKey MIN_RESPONSES = new AttributeKey(390, int.class, 1, "minnumber", "Minimum Responses");

    /**
     * 3PL defaults
     */
    public static final AttributeKey MIN_SECTION_THETA = new AttributeKey(356, double.class, null, "minsectiontheta", "Minimum Section Theta");

    /**
     * Attribute node min width property. Width in pixels.
     */
    @vue.exam.core.content.Platform(vue.exam.core.content.Platform.DeliveryPlatform.MINERVA)
    public static final AttributeKey MIN_WIDTH = new AttributeKey(395, int.class, null, "min_width", "Minimum Width");

    /**
     * ID 2016 in the 2000s run; ContentNode with no default.
     */
    public static final AttributeKey MIXED_COMPARATOR = new AttributeKey(2016, ContentNode.class,
            null, "mixed_comparator", "Mixed Response Item Comparator");

    /**
     * Defaults to FALSE. Unannotated.
     */
    public static final AttributeKey MLE_CAP_THETA_CHANGE = new AttributeKey(-1315874761,
            boolean.class, Boolean.FALSE, "mle_cap_theta_change", "MLE Cap Theta Change");

    /**
     * getDefault returns "bisection_estimate".
     */
    public static final AttributeKey MLE_PRIOR_ESTIMATE = new AttributeKey(1810665314, String.class,
            "bisection_estimate", "mle_prior_estimate", "Maximum Likelihood Previous Estimate Mode");

    /**
     * Defaults to FALSE. ATHENA only.
     */
    public static final AttributeKey MLE_VALIDATE_THETA_DIRECTION = new AttributeKey(-1680973458,
            boolean.class, Boolean.FALSE, "mle_validate_theta_direction", "MLE Validate Theta Direction");

    /**
     * The attribute key for a content model name
     */
    public static final AttributeKey MODEL = new AttributeKey(9201648, String.class, null, "model", "Model");

    /**
     * getDefault returns "linear".
     */
    public static final AttributeKey MODE_OF_NAVIGATION = new AttributeKey(958007264, String.class, "linear", "mode_of_navigation", "Mode Of Navigation");

    /**
     * getDefault returns "none".
     */
    public static final AttributeKey NAVIGATION_BAR_DISPLAY = new AttributeKey(931029739, String.class, "none", "navigation_bar_display", "Navigation Bar Display");

    /**
     * Deprecated yet registered; the default NavigationMode.LINEAR object is shared.
     */
    @Deprecated
    public static final AttributeKey NAVIGATION_MODE = new AttributeKey(1019155694, NavigationMode.class, NavigationMode.LINEAR, "navigation_mode", "Navigation Mode");

    /**
     * The value type is ArrayList.class with a null default.
     */
    public static final AttributeKey NDA_ITEMS = new AttributeKey(-55314452, ArrayList.class,
            null, "nda_items", "NDA Items");

    /**
     * Defaults to FALSE. Unannotated.
     */
    public static final AttributeKey NO_RESPONSE_CONFIRMATION = new AttributeKey(695, boolean.class, Boolean.FALSE, "no_response_confirmation", "No Response Confirmation");

    /**
     * int.class with a null default.
     */
    public static final AttributeKey NUMBER = new AttributeKey(25551189, int.class, null, "number", "Number");

    /**
     * Raw Map value type with a null default.
     */
    public static final AttributeKey NUMBER_CORRECT_TO_SCALED_SCORE = new AttributeKey(-1842065178,
            Map.class, null, "number_correct_to_scaled_score", "Number Correct to Scaled Score");

    /**
     * A zero-length ContentNode array default, created once and returned by every getDefault call.
     */
    public static final AttributeKey OBJECTIVE_REFERENCES = new AttributeKey(32876, ContentNode[].class, new ContentNode[0], "objective_references", "Objective References");

    /**
     * Conditions that must be met for the Rule Set to be executed.
     */
    public static final AttributeKey OBJECTS_CONDITION = new AttributeKey(2017, ContentNode[].class,
            null, "objects_condition", "Objects Condition");

    /**
     * The camelCase name "onNavigate"; defaults to OnNavigateOption.CLOSE.
     */
    public static final AttributeKey ON_NAVIGATE = new AttributeKey(2030, OnNavigateOption.class,
            OnNavigateOption.CLOSE, "onNavigate", "Behavior upon navigation");

    /**
     * The value type is UnknownTypeWrapper, listed for both platforms.
     */
    @vue.exam.core.content.Platform(vue.exam.core.content.Platform.DeliveryPlatform.MINERVA)
    public static final AttributeKey OPERAND = new AttributeKey(-1263073079, UnknownTypeWrapper.class, null, "operand", "Operand");

    /**
     * The value type is ArrayList.class with a null default.
     */
    public static final AttributeKey OPERANDS = new AttributeKey(-500559670, ArrayList.class,
            null, "operands", "Operands");

    /**
     * A String key in the 2000s ID run.
     */
    public static final AttributeKey OPERATOR = new AttributeKey(2018, String.class, null,
            "operator", "Operator");

    /** Operators in response action expression */
    @vue.exam.core.content.Platform(vue.exam.core.content.Platform.DeliveryPlatform.MINERVA)
    public static final AttributeKey OPERATORS = new AttributeKey(410, ContentNode[].class, null, "operators", "Operators");

    /**
     * getDefault returns "Sequential"; listed for both platforms.
     */
    @vue.exam.core.content.Platform(vue.exam.core.content.Platform.DeliveryPlatform.MINERVA)
    public static final AttributeKey ORDERING_TYPE = new AttributeKey(20545,
            String.class, "Sequential", "ordering_type", "Ordering Type");

    /**
     * A ContentNode key listed for MINERVA and ATHENA.
     */
    @vue.exam.core.content.Platform(vue.exam.core.content.Platform.DeliveryPlatform.MINERVA)
    public static final AttributeKey ORDER_PARAMETERS = new AttributeKey(550, ContentNode.class, null, "order_parameters", "Order Parameters");

    /** Page reference orientation */
    @vue.exam.core.content.Platform(vue.exam.core.content.Platform.DeliveryPlatform.MINERVA)
    public static final AttributeKey ORIENTATION = new AttributeKey(662, PageReferenceOrientation.class,
            PageReferenceOrientation.REFERENCE_LEADING, "orientation", "Orientation");

    /**
     * Outcome variables parent node, child nodes are outcome var definitions
     */
    @vue.exam.core.content.Platform(vue.exam.core.content.Platform.DeliveryPlatform.MINERVA)
    public static final AttributeKey OUTCOME_VARIABLES = new AttributeKey(435, ContentNode[].class,
            null, "outcomes", "Outcome Variables");

    /** Child page of leaf */
    @vue.exam.core.content.Platform(vue.exam.core.content.Platform.DeliveryPlatform.MINERVA)
    public static final AttributeKey PAGE = new AttributeKey(105, ContentNode.class,
            null, "page", "Page");

    /** The components for the Page */
    @vue.exam.core.content.Platform(vue.exam.core.content.Platform.DeliveryPlatform.MINERVA)
    public static final AttributeKey PAGE_COMPONENTS = new AttributeKey(107,
            ContentNode[].class, null, "page_components", "Page Components");

    /** Page components referenced by page element */
    @vue.exam.core.content.Platform(vue.exam.core.content.Platform.DeliveryPlatform.MINERVA)
    public static final AttributeKey PAGE_COMPONENT_INDEXES = new AttributeKey(110,
            Integer[].class, null, "page_component_indexes", "Page Component Indexes");

    /**
     * Specifies attributes of one or multiple responses on a page.
     */
    @vue.exam.core.content.Platform(vue.exam.core.content.Platform.DeliveryPlatform.MINERVA)
    public static final AttributeKey PAGE_LAYOUT = new AttributeKey(111, ContentNode.class, null, "page_layout", "Page Layout");

    /**
     * A String key with no default.
     */
    public static final AttributeKey PAPER_SIZE = new AttributeKey(660709076, String.class,
            null, "paper_size", "Paper Size");

    /**
     * A String key; ATHENA only.
     */
    public static final AttributeKey PARAMETERS = new AttributeKey(394827, String.class, null,
            "parameters", "Parameters");

    /**
     * A single ContentNode with a null default.
     */
    public static final AttributeKey PASSING_CONDITION = new AttributeKey(348753037, ContentNode.class,
            null, "passing_condition", "Passing Condition");

    /**
     * boolean.class with a null default, so getDefault returns null.
     */
    public static final AttributeKey PAUSE_AVAILABLE = new AttributeKey(-1856983707,
            boolean.class, null, "pause_available", "Pause Available");

    /**
     * getDefault returns "pass", the counterpart of FAIL_VALUE's "fail".
     */
    public static final AttributeKey PASS_VALUE = new AttributeKey(611076035, String.class,
            "pass", "pass_value", "Pass Value");

    /** Scoring report */
    @vue.exam.core.content.Platform(vue.exam.core.content.Platform.DeliveryPlatform.MINERVA)
    public static final AttributeKey PASS_VARIABLE_VALUE = new AttributeKey(29182, String.class, "pass", "pass_variable_name", "Pass Variable Name");

    /** penalty factor for Certification of Mastery */
    public static final AttributeKey PENALTY_FACTOR = new AttributeKey(1344717253, double.class, null, "penalty_factor", "Penalty Factor");

    /**
     * boolean.class with a null default.
     */
    public static final AttributeKey PLAY_AVAILABLE = new AttributeKey(-1447798471,
            boolean.class, null, "play_available", "Play Available");

    /**
     * int.class with a null default.
     */
    public static final AttributeKey PLAYBACK_COUNTDOWN = new AttributeKey(-64519923, int.class,
            null, "playback_countdown", "Playback Countdown");

    /** response precision. A float response is rounded to precision decimals */
    @vue.exam.core.content.Platform(vue.exam.core.content.Platform.DeliveryPlatform.MINERVA)
    public static final AttributeKey PRECISION = new AttributeKey(928173, int.class, null, "precision", "Precision");

    /**
     * Its stored name differs from the field name and must be used for lookups.
     */
    public static final AttributeKey PRECONDITION = new AttributeKey(850970375, ContentNode.class,
            null, "pearsonvue_precondition", "Precondition");

    /**
     * Defaults to TRUE. ATHENA only.
     */
    public static final AttributeKey PREFILL_SEQUENCER = new AttributeKey(-1051604916, boolean.class,
            Boolean.TRUE, "prefill_sequencer", "Prefill Sequencer");

    /**
     * When true the content is presentational only
     */
    @vue.exam.core.content.Platform(vue.exam.core.content.Platform.DeliveryPlatform.MINERVA)
    public static final AttributeKey PRESENTATIONAL = new AttributeKey(670, boolean.class, Boolean.FALSE, "presentational", "Presentational Section");

    /**
     * previous navigation available attribute (PageRange, Item)
     */
    @vue.exam.core.content.Platform(vue.exam.core.content.Platform.DeliveryPlatform.MINERVA)
    public static final AttributeKey PREVIOUS_NAVIGATION_AVAILABLE = new AttributeKey(689, boolean.class, Boolean.TRUE, "previous_navigation_available", "Previous Navigation Available");

    /**
     * Section navigation settings (sys:section)
     */
    @vue.exam.core.content.Platform(vue.exam.core.content.Platform.DeliveryPlatform.MINERVA)
    public static final AttributeKey PREVIOUS_SECTION_NAVIGATION_AVAILABLE = new AttributeKey(691, boolean.class, Boolean.TRUE, "previous_section_navigation_available", "Previous Section Navigation Available");

    /**
     * int.class with a null default.
     */
    public static final AttributeKey PRE_SELECTION_NUMBER = new AttributeKey(54045, int.class,
            null, "pre_selection_number", "Pre-selection Number");

    /**
     * Stored as "print_script"; listed for both platforms.
     */
    @vue.exam.core.content.Platform(vue.exam.core.content.Platform.DeliveryPlatform.MINERVA)
    public static final AttributeKey PRINT = new AttributeKey(671, ContentNode[].class, null, "print_script", "Print Script");

    /**
     * A ContentNode key; ID 677 sits next to PRINT_HEADER's 678.
     */
    public static final AttributeKey PRINT_FOOTER = new AttributeKey(677,
            ContentNode.class, null, "print_footer", "Print Footer");

    /**
     * The counterpart of PRINT_FOOTER.
     */
    public static final AttributeKey PRINT_HEADER = new AttributeKey(678,
            ContentNode.class, null, "print_header", "Print Header");

    /**
     * Name of the score report resource to use when printing score reports.
     */
    public static final AttributeKey PRINT_SCORE_REPORT = new AttributeKey(352955, String.class,
            null, "print_score_report", "Print Score Report");

    /**
     * Used by IRT equations like 2PL and 3PL.
     */
    public static final AttributeKey PROBABILITY = new AttributeKey(2019, double.class, null, "probability", "Probability");

    /**
     * A String key with no default.
     */
    public static final AttributeKey PROG_ID = new AttributeKey(9822391, String.class, null,
            "prog_id", "Prog ID");

    /**
     * boolean.class with a null default.
     */
    public static final AttributeKey PROGRESS_AVAILABLE = new AttributeKey(-1035888782,
            boolean.class, null, "progress_available", "Progress Available");

    /**
     * used for Vantage Intellimetric Web API content
     */
    public static final AttributeKey PROMPT_CODE = new AttributeKey(2050, String.class,
            null, "promptCode", "Vantage Intellimetric Web API Prompt Code");

    /**
     * The camelCase name "providerID"; getDefault returns "default-web-provider".
     */
    public static final AttributeKey PROVIDER_ID = new AttributeKey(205149900, String.class, "default-web-provider",
            "providerID", "Provider ID");

    /**
     * a seed for PRNGs. Assessments generated from the same definition need a
     * common seed so they can deliver the same content.
     */
    public static final AttributeKey RANDOMIZATION = new AttributeKey(672, int.class, null, "randomization", "Randomization Factor");

    /**
     * A ContentNode array with a null default.
     */
    public static final AttributeKey RANK_ADJUSTERS = new AttributeKey(-1660947676, ContentNode[].class,
            null, "rank_adjusters", "Rank Adjusters");

    /**
     * A boxed Integer 1 default.
     */
    public static final AttributeKey RANK_ADJUSTER_ADJUSTMENT = new AttributeKey(-2079372163, int.class,
            1, "rank_adjuster_adjustment", "Rank Adjuster Adjustment Amount");

    /**
     * The label says "Default Value" while the value type is ContentNode.
     */
    public static final AttributeKey RANK_ADJUSTER_DEFAULT_RANGE = new AttributeKey(-1405559581,
            ContentNode.class, null, "rank_adjuster_default_range", "Rank Adjuster Default Value");

    /**
     * Defaults to Integer.MAX_VALUE, paired with RANK_ADJUSTER_MIN at 0.
     */
    public static final AttributeKey RANK_ADJUSTER_MAX = new AttributeKey(1025513556, int.class,
            Integer.MAX_VALUE, "rank_adjuster_max", "Rank Adjuster Maximum");

    /**
     * A boxed Integer 0 default.
     */
    public static final AttributeKey RANK_ADJUSTER_MIN = new AttributeKey(1025513794, int.class,
            0, "rank_adjuster_min", "Rank Adjuster Minimum");

    /**
     * A ContentNode array with a null default.
     */
    public static final AttributeKey RANK_ADJUSTER_RANGES = new AttributeKey(1114920422,
            ContentNode[].class, null, "rank_adjuster_ranges", "Rank Adjuster Ranges");

    /**
     * A String key with no default.
     */
    public static final AttributeKey RANK_ADJUSTER_VALUE = new AttributeKey(1979320417, String.class,
            null, "rank_adjuster_value", "Rank Adjuster Value");

    /** Ratio in range [0, 1] */
    @vue.exam.core.content.Platform(vue.exam.core.content.Platform.DeliveryPlatform.MINERVA)
    public static final AttributeKey RATIO = new AttributeKey(674, double.class, 0.25, "ratio", "Ratio");

    /**
     * Defaults to TRUE. ATHENA only.
     */
    public static final AttributeKey RECORD_OUTCOME = new AttributeKey(9281936, boolean.class, Boolean.TRUE,
            "record_outcome", "Record Outcome");

    /**
     * getDefault returns "Refused".
     */
    public static final AttributeKey REFUSED_VALUE = new AttributeKey(560708418, String.class,
            "Refused", "refused_value", "Refused Value");

    /** region decorator array of decoration scripts */
    @vue.exam.core.content.Platform(vue.exam.core.content.Platform.DeliveryPlatform.MINERVA)
    public static final AttributeKey REGION_DECORATORS = new AttributeKey(2132925891, ContentNode[].class, null, "region_decorators", "Region Decorators");

    /** Relational operator in response action expression */
    @vue.exam.core.content.Platform(vue.exam.core.content.Platform.DeliveryPlatform.MINERVA)
    public static final AttributeKey RELATIONAL_OPERATOR = new AttributeKey(421002940, String.class, null, "relational_operator", "Relational Operator");

    /** Reporting groups */
    @vue.exam.core.content.Platform(vue.exam.core.content.Platform.DeliveryPlatform.MINERVA)
    public static final AttributeKey REPORTING_GROUPS = new AttributeKey(2099, ContentNode[].class, null, "reporting_groups", "reporting_groups");

    /**
     * Deprecated yet registered; its default TRUE stays in effect.
     */
    @Deprecated
    public static final AttributeKey REPORT_ELAPSED_TIME = new AttributeKey(675, boolean.class, Boolean.TRUE, "report_elapsed_time", "Report Elapsed Time");

    /**
     * Raw Map value type with a null default.
     */
    public static final AttributeKey REQUEST_PARAMETERS = new AttributeKey(414664090, Map.class,
            null, "request_parameters", "Request Parameters");

    /** Required indicator attribute index */
    @vue.exam.core.content.Platform(vue.exam.core.content.Platform.DeliveryPlatform.MINERVA)
    public static final AttributeKey REQUIRED_INDICATOR_INDEX = new AttributeKey(445, int.class, null, "required_indicator_index", "Required Indicator Index");

    /**
     * Deprecated; the name "response" stays reserved in the name map.
     */
    @Deprecated
    public static final AttributeKey RESPONSE = new AttributeKey(450, ContentNode.class, null, "response", "Response");

    /**
     * Stored as "ident", so lookups by "response_reference_ident" find nothing.
     */
    public static final AttributeKey RESPONSE_REFERENCE_IDENT = new AttributeKey(100049392,
            String.class, null, "ident", "Response Reference Ident");

    /** Responses */
    @vue.exam.core.content.Platform(vue.exam.core.content.Platform.DeliveryPlatform.MINERVA)
    public static final AttributeKey RESPONSES = new AttributeKey(152, ContentNode[].class, null, "responses", "Responses");

    /**
     * A ContentNode array with a null default.
     */
    public static final AttributeKey RESPONSES_IN_ORIGINAL_ORDER = new AttributeKey(184455949,
            ContentNode[].class, null, "responses_in_original_order", "Responses in Original Order");

    /** Response actions */
    @vue.exam.core.content.Platform(vue.exam.core.content.Platform.DeliveryPlatform.MINERVA)
    public static final AttributeKey RESPONSE_ACTIONS = new AttributeKey(460, ContentNode[].class, null, "response_actions", "Response Actions");

    /** Response conditions */
    @vue.exam.core.content.Platform(vue.exam.core.content.Platform.DeliveryPlatform.MINERVA)
    public static final AttributeKey RESPONSE_CONDITIONS = new AttributeKey(470, ContentNode[].class, null, "response_conditions", "Response Conditions");

    /**
     * Stored under the short name "key" with the label "Key". Any new key named or labelled "KEY"
     * would clash, since both are compared ignoring case.
     */
    public static final AttributeKey RESPONSE_CONDITION_KEY = new AttributeKey(106079, String.class, null, "key", "Key");

    /**
     * Defaults to FALSE. Unannotated.
     */
    public static final AttributeKey RESPONSE_CONFIRMATION = new AttributeKey(690, boolean.class, Boolean.FALSE, "response_confirmation", "Response Confirmation");

    /**
     * The primitive short.class value type with a null default.
     */
    @vue.exam.core.content.Platform(vue.exam.core.content.Platform.DeliveryPlatform.MINERVA)
    public static final AttributeKey RESPONSE_KEY = new AttributeKey(1439553889, short.class, null, "response_key", "Response Key");

    /**
     * Defaults to TRUE. ATHENA only.
     */
    public static final AttributeKey RESPONSE_MATERIAL_SELECTABLE = new AttributeKey(3791,
            boolean.class, Boolean.TRUE, "response_material_selectable", "Response Material Selectable");

    /**
     * A String key listed for both platforms.
     */
    @vue.exam.core.content.Platform(vue.exam.core.content.Platform.DeliveryPlatform.MINERVA)
    public static final AttributeKey RESPONSE_NAME = new AttributeKey(455, String.class, null, "response_name", "Response Name");

    /**
     * Defaults to FALSE; listed for MINERVA and ATHENA.
     */
    @vue.exam.core.content.Platform(vue.exam.core.content.Platform.DeliveryPlatform.MINERVA)
    public static final AttributeKey RESPONSE_REQUIRED = new AttributeKey(676, boolean.class, Boolean.FALSE, "response_required", "Response Required");

    /**
     * Defaults to TRUE, unlike RESPONSE_REQUIRED.
     */
    public static final AttributeKey RESPONSE_RESPONSE_REQUIRED = new AttributeKey(475, boolean.class, Boolean.TRUE, "response_response_required", "Response Response Required");

    /** Rule set */
    @vue.exam.core.content.Platform(vue.exam.core.content.Platform.DeliveryPlatform.MINERVA)
    public static final AttributeKey RESPONSE_RULE_SET = new AttributeKey(481, ContentNode.class, null, "response_rule_set", "Response Rule Set");

    /**
     * Response rule sets item
     */
    @Deprecated
    @vue.exam.core.content.Platform(vue.exam.core.content.Platform.DeliveryPlatform.MINERVA)
    public static final AttributeKey RESPONSE_RULE_SETS = new AttributeKey(480, ContentNode[].class, null, "response_rule_sets", "Response Rule Sets");

    /**
     * Response state action
     */
    public static final AttributeKey RESPONSE_STATE_ACTIONS = new AttributeKey(485, ContentNode[].class,
            null, "response_state_actions", "Response State Actions");

    /**
     * Response state conditions
     */
    public static final AttributeKey RESPONSE_STATE_CONDITIONS = new AttributeKey(487, ContentNode[].class,
            null, "response_state_conditions", "Response State Conditions");

    /**
     * Response state rule sets
     */
    public static final AttributeKey RESPONSE_STATE_RULE_SETS = new AttributeKey(490, ContentNode[].class,
            null, "response_state_rule_sets", "Response State Rule Sets");

    /**
     * Response type
     */
    @vue.exam.core.content.Platform(vue.exam.core.content.Platform.DeliveryPlatform.MINERVA)
    public static final AttributeKey RESPONSE_TYPE = new AttributeKey(1676784760, String.class, null, "response_type", "Response Type");

    /**
     * validation settings (sys:candidate_response, sys:grid_response)
     */
    @Deprecated
    public static final AttributeKey RESPONSE_VALIDATIONS = new AttributeKey(800, ContentNode.class, null, "response_validations", "Response Validations");

    /**
     * The deprecated validator keys with IDs 801 through 813 stay registered, so labels such as
     * "Cleansing Pattern" remain unavailable to new keys.
     */
    @Deprecated
    public static final AttributeKey RESPONSE_VALIDATOR_CLEANSING_PATTERN = new AttributeKey(801, String.class, null, "response_validator_cleansing_pattern", "Cleansing Pattern");

    /**
     * The default ForceCaseType.NONE object is shared by every caller.
     */
    @Deprecated
    public static final AttributeKey RESPONSE_VALIDATOR_FORCE_CASE = new AttributeKey(802, ForceCaseType.class, ForceCaseType.NONE, "response_validator_force_case", "Force Case");

    /**
     * A deprecated String key with no default.
     */
    @Deprecated
    public static final AttributeKey RESPONSE_VALIDATOR_INPUT_FORMAT = new AttributeKey(803, String.class, null, "response_validator_input_format", "Response Validator Input Format");

    /**
     * Defaults to Integer.MAX_VALUE, the upper end of the length pair. A new key labelled "max
     * length" would be refused.
     */
    @Deprecated
    public static final AttributeKey RESPONSE_VALIDATOR_MAX_LENGTH = new AttributeKey(806, int.class, Integer.MAX_VALUE, "response_validator_max_length", "Max Length");

    /**
     * A boxed Integer 0 default.
     */
    @Deprecated
    public static final AttributeKey RESPONSE_VALIDATOR_MIN_LENGTH = new AttributeKey(810, int.class, 0, "response_validator_min_length", "Min Length");

    /**
     * getDefault returns ResponseValidatorType.TEXT.
     */
    @Deprecated
    public static final AttributeKey RESPONSE_VALIDATOR_TYPE = new AttributeKey(813, ResponseValidatorType.class, ResponseValidatorType.TEXT, "response_validator_type", "Response Validator Type");

    /**
     * A ContentNode array with a null default.
     */
    public static final AttributeKey RESPONSE_WINDOWS = new AttributeKey(532843653, ContentNode[].class,
            null, "response_windows", "Response Windows");

    /**
     * A String key with no default.
     */
    public static final AttributeKey RESULT_IDENT = new AttributeKey(32203446, String.class, null,
            "result_ident", "Result Ident");

    /**
     * Defaults to FALSE; listed for both platforms.
     */
    @vue.exam.core.content.Platform(vue.exam.core.content.Platform.DeliveryPlatform.MINERVA)
    public static final AttributeKey REVIEWABLE = new AttributeKey(505, boolean.class, Boolean.FALSE, "reviewable", "Reviewable");

    /**
     * Deprecated, and still in both platform lists because of its MINERVA annotation.
     */
    @Deprecated
    @vue.exam.core.content.Platform(vue.exam.core.content.Platform.DeliveryPlatform.MINERVA)
    public static final AttributeKey REVIEW_POINT = new AttributeKey(506, ContentNode.class, null, "review_point", "Review Point");

    /**
     * for deprecating REVIEW_POINT
     */
    @vue.exam.core.content.Platform(vue.exam.core.content.Platform.DeliveryPlatform.MINERVA)
    public static final AttributeKey REVIEW_POINTS = new AttributeKey(5060, ContentNode[].class, null, "review_points", "Review Points");

    /**
     * getDefault returns ReviewType.PRESCORE.
     */
    @vue.exam.core.content.Platform(vue.exam.core.content.Platform.DeliveryPlatform.MINERVA)
    public static final AttributeKey REVIEW_TYPE = new AttributeKey(651, ReviewType.class, ReviewType.PRESCORE, "review_type", "Review Type");

    /**
     * A UUID value type, like MASTER_GUID.
     */
    public static final AttributeKey REVISION_GUID = new AttributeKey(3793, UUID.class, null, "revision_guid", "Revision GUID");

    /**
     * Defaults to TRUE; listed for both platforms.
     */
    @vue.exam.core.content.Platform(vue.exam.core.content.Platform.DeliveryPlatform.MINERVA)
    public static final AttributeKey ROLLOVER_ENABLED = new AttributeKey(-579663917, boolean.class, Boolean.TRUE, "rollover_enabled", "Rollover Enabled");

    /**
     * A byte array value type with a null default.
     */
    public static final AttributeKey ROLLOVER_ICON = new AttributeKey(1041717543, byte[].class,
            null, "rollover_icon", "Rollover Icon");

    /**
     * A ContentNode key listed for MINERVA and ATHENA.
     */
    @vue.exam.core.content.Platform(vue.exam.core.content.Platform.DeliveryPlatform.MINERVA)
    public static final AttributeKey ROLLOVER_STYLE = new AttributeKey(-2056743229, ContentNode.class, null, "rollover_style", "Rollover Style");

    /**
     * For use in constraining numerical response format
     */
    @vue.exam.core.content.Platform(vue.exam.core.content.Platform.DeliveryPlatform.MINERVA)
    public static final AttributeKey ROUNDING_MODE = new AttributeKey(381, String.class, null,
            "rounding_mode", "Rounding Mode");

    /**
     * A ContentNode array listed for both platforms.
     */
    @vue.exam.core.content.Platform(vue.exam.core.content.Platform.DeliveryPlatform.MINERVA)
    public static final AttributeKey RUBRICS = new AttributeKey(683, ContentNode[].class,
            null, "rubrics", "Rubrics");

    /**
     * Stored as "scaledconversion".
     */
    public static final AttributeKey SCALED_CONVERSION_MAP = new AttributeKey(510, Map.class, null, "scaledconversion", "Scaled Conversion Map");

    /**
     * double.class with a null default.
     */
    public static final AttributeKey SCALE_ADJUSTMENT = new AttributeKey(142436226, double.class,
            null, "scale_adjustment", "Scale Adjustment");

    /**
     * double.class with a null default.
     */
    public static final AttributeKey SCALE_FACTOR = new AttributeKey(1993065956, double.class,
            null, "scale_factor", "Scale Factor");

    /**
     * A ContentNode array with a null default.
     */
    public static final AttributeKey SCALE_FACTORS = new AttributeKey(1720, ContentNode[].class,
            null, "scale_factors", "Scale Factors");

    /**
     * double.class with a null default; listed for both platforms.
     */
    @vue.exam.core.content.Platform(vue.exam.core.content.Platform.DeliveryPlatform.MINERVA)
    public static final AttributeKey SCALE_MAX = new AttributeKey(602438, double.class, null, "scale_max", "Scale Max");

    /**
     * The counterpart of SCALE_MAX.
     */
    @vue.exam.core.content.Platform(vue.exam.core.content.Platform.DeliveryPlatform.MINERVA)
    public static final AttributeKey SCALE_MIN = new AttributeKey(102938, double.class, null, "scale_min", "Scale Min");

    /**
     * boolean.class with a null default, so getDefault returns null.
     */
    @vue.exam.core.content.Platform(vue.exam.core.content.Platform.DeliveryPlatform.MINERVA)
    public static final AttributeKey SCORED = new AttributeKey(-907766766, boolean.class, null, "scored", "Scored");

    /**
     * A ContentNode key with no default.
     */
    public static final AttributeKey SCORE_BAR = new AttributeKey(6663, ContentNode.class, null,
            "score_bar", "Score Bar");

    /** Allow use of scratch pad */
    public static final AttributeKey SCRATCH_PAD_ALLOWED = new AttributeKey(666, boolean.class, Boolean.FALSE,
            "scratch_pad_allowed", "Scratch Pad Allowed");

    /**
     * Script identifier (for link reference attribute)
     */
    public static final AttributeKey SCRIPT = new AttributeKey(527, String.class, null, "script", "Script");

    /**
     * Script type ("decoration", "enforcement", "evaluation",...)
     */
    public static final AttributeKey SCRIPT_TYPE = new AttributeKey(528, String.class, null, "script_type", "Script Type");

    /**
     * A ContentNode array with a null default.
     */
    public static final AttributeKey SEARCH_STRATEGIES = new AttributeKey(2125183560,
            ContentNode[].class, null, "search_strategies", "Search Strategies");

    /**
     * Selection settings attributes
     */
    @vue.exam.core.content.Platform(vue.exam.core.content.Platform.DeliveryPlatform.MINERVA)
    public static final AttributeKey SELECTED_STYLE = new AttributeKey(-2091527411, ContentNode.class, null, "selected_style", "Selected Style");

    /**
     * ID 698, next to ASSESSMENT_METADATA's 697.
     */
    public static final AttributeKey SECTION_METADATA = new AttributeKey(698, ContentNode[].class,
            null, "section_metadata", "Section Metadata");

    /**
     * boolean.class with a null default.
     */
    public static final AttributeKey SEEK_AVAILABLE = new AttributeKey(-798360497,
            boolean.class, null, "seek_available", "Seek Available");

    /**
     * Selected label
     */
    public static final AttributeKey SELECTED_LABEL = new AttributeKey(529, String.class, null, "selected_label", "Selected Label");

    /**
     * Selector for selecting section
     */
    @vue.exam.core.content.Platform(vue.exam.core.content.Platform.DeliveryPlatform.MINERVA)
    public static final AttributeKey SELECTION = new AttributeKey(530, ContentNode.class, null, "selection", "Selection");

    /**
     * selection number (sys:selection, sys:block, sys:section)
     */
    @vue.exam.core.content.Platform(vue.exam.core.content.Platform.DeliveryPlatform.MINERVA)
    public static final AttributeKey SELECTION_NUMBER = new AttributeKey(540, int.class, null, "selection_number", "Selection Number");

    /**
     * Stored as "section_order", and the label reads "Section Order", so neither matches the field
     * name.
     */
    @Deprecated
    public static final AttributeKey SELECTION_ORDER = new AttributeKey(545, SelectionOrder.class, SelectionOrder.SEQUENTIAL, "section_order", "Section Order");

    /**
     * the associated SELECTION attribute's selectionset attribute.
     */
    public static final AttributeKey SELECTION_SET = new AttributeKey(552, boolean.class, Boolean.FALSE, "selectionset", "Selection Set");

    /**
     * A String key in the 2000s ID run.
     */
    public static final AttributeKey SEM_VARIABLE_NAME = new AttributeKey(2026, String.class,
            null, "sem_variable_name", "SEM Variable Name");

    /**
     * Stored as "character_count".
     */
    @vue.exam.core.content.Platform(vue.exam.core.content.Platform.DeliveryPlatform.MINERVA)
    public static final AttributeKey SHOW_CHARACTER_COUNT = new AttributeKey(-1830376327,
            boolean.class, Boolean.FALSE, "character_count", "Show Character Count");

    /**
     * Defaults to TRUE. ATHENA only.
     */
    public static final AttributeKey SHOW_CHOICE_BUTTON = new AttributeKey(919965134,
            boolean.class, Boolean.TRUE, "show_choice_button", "Show Choice Button");

    /** Boolean toggle for showing an image */
    @vue.exam.core.content.Platform(vue.exam.core.content.Platform.DeliveryPlatform.MINERVA)
    public static final AttributeKey SHOW_IMAGE = new AttributeKey(1116337561, boolean.class,
            Boolean.TRUE, "showimage", "Show Image");

    /**
     * Defaults to FALSE. Unannotated.
     */
    public static final AttributeKey SHOW_ITEM_IDENTIFIER = new AttributeKey(557, boolean.class, Boolean.FALSE,
            "show_item_identifier", "Show Item Identifier");

    /** Boolean toggle for showing a label */
    @vue.exam.core.content.Platform(vue.exam.core.content.Platform.DeliveryPlatform.MINERVA)
    public static final AttributeKey SHOW_LABEL = new AttributeKey(1118751538, boolean.class, Boolean.TRUE, "showlabel", "Show Label");

    /**
     * Expression builder: show equation editor
     */
    public static final AttributeKey SHOW_EQUATION_EDITOR = new AttributeKey(1846251268,
            boolean.class, Boolean.FALSE, "enable_equation_editor", "Show Equation Editor");

    /**
     * Stored as "show_selections".
     */
    public static final AttributeKey SHOW_VIDEO_SELECTIONS = new AttributeKey(-1694943315,
            boolean.class, Boolean.TRUE, "show_selections", "Show Video Selections");

    /**
     * Stored as "word_count"; listed for both platforms.
     */
    @vue.exam.core.content.Platform(vue.exam.core.content.Platform.DeliveryPlatform.MINERVA)
    public static final AttributeKey SHOW_WORD_COUNT = new AttributeKey(1808305050, boolean.class,
            Boolean.FALSE, "word_count", "Show Word Count");

    /**
     * Defaults to FALSE; listed for MINERVA and ATHENA.
     */
    @vue.exam.core.content.Platform(vue.exam.core.content.Platform.DeliveryPlatform.MINERVA)
    public static final AttributeKey SHUFFLE = new AttributeKey(2072332025, boolean.class, Boolean.FALSE, "shuffle", "Shuffle");

    /**
     * Item solution
     */
    @Deprecated
    public static final AttributeKey SOLUTION = new AttributeKey(685, ContentNode.class, null, "solution", "Solution");

    /**
     * Solution material
     */
    @Deprecated
    @vue.exam.core.content.Platform(vue.exam.core.content.Platform.DeliveryPlatform.MINERVA)
    public static final AttributeKey SOLUTIONMATERIAL = new AttributeKey(686, ContentNode.class, null, "solutionmaterial", "Solution Material");

    /**
     * A ContentNode array listed for both platforms.
     */
    @vue.exam.core.content.Platform(vue.exam.core.content.Platform.DeliveryPlatform.MINERVA)
    public static final AttributeKey SOLUTION_FEEDBACKS = new AttributeKey(1139935816, ContentNode[].class,
            null, "solution_feedbacks", "Solution Feedbacks");

    /** Solution accessibility */
    @vue.exam.core.content.Platform(vue.exam.core.content.Platform.DeliveryPlatform.MINERVA)
    public static final AttributeKey SOLUTION_AVAILABLE = new AttributeKey(688, AvailabilityOption.class, AvailabilityOption.NEVER, "solution_available", "Solution Available");

    /** Item source setting */
    public static final AttributeKey SOURCE = new AttributeKey(556, String.class,
            null, "source", "Source");

    /**
     * double.class with a null default.
     */
    public static final AttributeKey STANDARD_DEVIATION = new AttributeKey(2020, double.class,
            null, "standard_deviation", "Standard Deviation");

    /**
     * int.class with a null default.
     */
    public static final AttributeKey START_FRAME = new AttributeKey(22902610, int.class,
            null, "start_frame", "Start Frame");

    /**
     * An int key with no default.
     */
    public static final AttributeKey START_POS = new AttributeKey(555, int.class, null, "start_pos", "Start Position");

    /**
     * Response state action
     */
    public static final AttributeKey STATE_ACTION_TYPE = new AttributeKey(558, ResponseStateActionType.class,
            null, "state_action_type", "Response State Action Type");

    /**
     * int.class with a null default.
     */
    public static final AttributeKey STATIC_CARDINAL = new AttributeKey(560, int.class, null,
            "static_cardinal", "Static Cardinal");

    /**
     * double.class with a null default.
     */
    public static final AttributeKey STATIC_INPUT = new AttributeKey(6666, double.class,
            null, "static_input", "Static Input");

    /**
     * int.class with a null default.
     */
    public static final AttributeKey STATIC_MAXIMUM = new AttributeKey(863034703, int.class,
            null, "static_maximum", "Static Maximum");

    /**
     * int.class with a null default.
     */
    public static final AttributeKey STATIC_MINIMUM = new AttributeKey(1082832701, int.class,
            null, "static_minimum", "Static Minimum");

    /**
     * Stored as "stepsize".
     */
    public static final AttributeKey STEP_SIZE = new AttributeKey(565, int.class, null,
            "stepsize", "Step Size");

    /**
     * boolean.class with a null default.
     */
    public static final AttributeKey STOP_AVAILABLE = new AttributeKey(-216879993, boolean.class,
            null, "stop_available", "Stop Available");

    /**
     * A single ContentNode with no default.
     */
    public static final AttributeKey STOPPING_RULE = new AttributeKey(2021, ContentNode.class,
            null, "stopping_rule", "Stopping Rule");

    /**
     * Stored as "stopping_rule_varname".
     */
    public static final AttributeKey STOPPING_RULE_VARIABLE_NAME = new AttributeKey(2022, String.class,
            null, "stopping_rule_varname", "Stopping Rule Variable Name");

    /**
     * A String key with no default.
     */
    public static final AttributeKey STYLE = new AttributeKey(831, String.class,
            null, "style", "Style");

    /**
     * A String key. ATHENA only.
     */
    public static final AttributeKey SUPPORT_FILE_REFERENCE = new AttributeKey(1982003896,
            String.class, null, "support_file_reference", "Support File Reference");

    /** Symbol picker enabled */
    @vue.exam.core.content.Platform(vue.exam.core.content.Platform.DeliveryPlatform.MINERVA)
    public static final AttributeKey SYMBOL_PICKER_ENABLED = new AttributeKey(-547888617, boolean.class, Boolean.FALSE, "symbol_picker_enabled", "Symbol Picker Enabled");

    /** System node type value */
    @vue.exam.core.content.Platform(vue.exam.core.content.Platform.DeliveryPlatform.MINERVA)
    public static final AttributeKey SYS_NODE_KEY = new AttributeKey(1000, ContentKey.class, null, "sys_node_key", "SYS Referenced Key");

    /** System node type name */
    @vue.exam.core.content.Platform(vue.exam.core.content.Platform.DeliveryPlatform.MINERVA)
    public static final AttributeKey SYS_NODE_NAME = new AttributeKey(1002, String.class, null, "sys_node_name", "SYS Referenced Node Name");

    /**
     * attribute to specify response refers to dynamic content
     */
    @vue.exam.core.content.Platform(vue.exam.core.content.Platform.DeliveryPlatform.MINERVA)
    public static final AttributeKey SYS_REF_DYNAMIC = new AttributeKey(673, boolean.class, Boolean.FALSE, "sys_ref-dynamic", "Refers To Dynamic Content");

    /** System node type parameter */
    @vue.exam.core.content.Platform(vue.exam.core.content.Platform.DeliveryPlatform.MINERVA)
    public static final AttributeKey SYS_REF_TYPE = new AttributeKey(1001, NodeType.class, null, "sys_ref_type", "SYS Referenced Type");

    /**
     * Tab order attribute for input components (essay editor etc).
     */
    @vue.exam.core.content.Platform(vue.exam.core.content.Platform.DeliveryPlatform.MINERVA)
    public static final AttributeKey TAB_ORDER = new AttributeKey(1944380964, int.class, null, "tab_order", "Tab Order");

    /**
     * A ContentNode array with a null default.
     */
    public static final AttributeKey TABLES = new AttributeKey(590, ContentNode[].class, null,
            "tables", "Tables");

    /**
     * A ContentNode array; ID 570.
     */
    public static final AttributeKey TABLE_COLUMNS = new AttributeKey(570, ContentNode[].class, null,
            "table_columns", "Table Columns");

    /**
     * A String key with no default.
     */
    public static final AttributeKey TABLE_COLUMN_HEADER = new AttributeKey(567, String.class, null,
            "table_column_header", "Table Column Header");

    /**
     * A String key; ID 568.
     */
    public static final AttributeKey TABLE_COLUMN_TARGET = new AttributeKey(568, String.class, null,
            "table_column_target", "Table Column Target");

    /**
     * boolean.class with a null default.
     */
    public static final AttributeKey TABLE_COLUMN_VISIBLE = new AttributeKey(569, boolean.class, null,
            "table_column_visible", "Table Column Visible");

    /**
     * int.class with a null default.
     */
    public static final AttributeKey TABLE_COLUMN_WEIGHT = new AttributeKey(571, int.class, null,
            "table_column_weight", "Table Column Weight");

    /**
     * A ContentNode array with a null default.
     */
    public static final AttributeKey TABLE_ROWS = new AttributeKey(580, ContentNode[].class, null,
            "table_rows", "Table Rows");

    /**
     * A String array with no default.
     */
    public static final AttributeKey TABLE_ROW_DATA = new AttributeKey(578, String[].class, null,
            "table_row_data", "Table Row Data");

    /**
     * A String key with no default.
     */
    public static final AttributeKey TABLE_ROW_KEY = new AttributeKey(579, String.class, null,
            "table_row_key", "Table Row Key");

    /**
     * A String key. ATHENA only.
     */
    public static final AttributeKey TARGET = new AttributeKey(-880905839, String.class, null,
            "target", "Target");

    /**
     * Text to display within content container. For text_element: text of decorated field.
     */
    @vue.exam.core.content.Platform(vue.exam.core.content.Platform.DeliveryPlatform.MINERVA)
    public static final AttributeKey TEXT = new AttributeKey(620, String.class, null, "text", "Text");

    /**
     * Stored as "text_align".
     */
    public static final AttributeKey TEXT_ALIGNMENT = new AttributeKey(-2117277325, String.class,
            null, "text_align", "Text Alignment");

    /**
     * Defaults to FALSE. Unannotated.
     */
    public static final AttributeKey TEXT_FIND_ENABLED = new AttributeKey(-1224993651,
            boolean.class, Boolean.FALSE, "text_find_enabled", "Text Find Enabled");

    /**
     * A boxed Integer 30 default. The short label "Size" blocks any other key labelled "size" in
     * any case.
     */
    @vue.exam.core.content.Platform(vue.exam.core.content.Platform.DeliveryPlatform.MINERVA)
    public static final AttributeKey TEXT_FIELD_SIZE = new AttributeKey(622, int.class, 30, "text_field_size", "Size");

    /**
     * A byte array value type listed for both platforms.
     */
    @vue.exam.core.content.Platform(vue.exam.core.content.Platform.DeliveryPlatform.MINERVA)
    public static final AttributeKey TEXT_FORMATTING = new AttributeKey(621, byte[].class, null, "text_formatting", "Text Formatting");

    /**
     * Defaults to FALSE. ATHENA only.
     */
    public static final AttributeKey TEXT_HIGHLIGHTING_ENABLED = new AttributeKey(796051074,
            boolean.class, Boolean.FALSE, "text_highlighting_enabled", "Text Highlighting Enabled");

    /**
     * Defaults to FALSE. ATHENA only.
     */
    public static final AttributeKey TEXT_STRIKETHROUGH_ENABLED = new AttributeKey(-166861757,
            boolean.class, Boolean.FALSE, "text_strikethrough_enabled", "Text Strikethrough Enabled");

    /**
     * Type of text to display within text element ("text/plain" or "text/html")
     */
    public static final AttributeKey TEXT_TYPE = new AttributeKey(630, String.class,
            "text/html", "texttype", "Text Type");

    /**
     * The value type is ArrayList.class with a null default.
     */
    public static final AttributeKey THETAS = new AttributeKey(358, ArrayList.class, null, "thetas", "Thetas");

    /**
     * Raw Map value type; stored as "thetaconversion".
     */
    public static final AttributeKey THETA_CONVERSION_MAP = new AttributeKey(635, Map.class, null, "thetaconversion", "Theta Conversion Map");

    /**
     * A String key in the 2000s ID run.
     */
    public static final AttributeKey THETA_VARIABLE_NAME = new AttributeKey(2025, String.class,
            null, "theta_variable_name", "Theta Variable Name");

    /**
     * int.class with a null default.
     */
    public static final AttributeKey TIMEOUT_PASSING_TREND = new AttributeKey(-1218753615, int.class,
            null, "timeout_passing_trend", "Timeout Passing Trend");

    /**
     * A String key listed for both platforms.
     */
    @vue.exam.core.content.Platform(vue.exam.core.content.Platform.DeliveryPlatform.MINERVA)
    public static final AttributeKey TITLE = new AttributeKey(645, String.class, null,
            "title", "Title");

    /**
     * A String key with no default.
     */
    public static final AttributeKey TOOL_TIP = new AttributeKey(-983249548, String.class, null,
            "tool_tip", "Tool Tip");

    /**
     * Raw Map value type; stored as "totalconversion".
     */
    public static final AttributeKey TOTAL_CONVERSION_MAP = new AttributeKey(650, Map.class, null, "totalconversion", "Total Conversion Map");

    /** alpha transparency */
    @vue.exam.core.content.Platform(vue.exam.core.content.Platform.DeliveryPlatform.MINERVA)
    public static final AttributeKey TRANSPARENCY = new AttributeKey(-1972417704, int.class, null, "transparency", "Transparency");

    /**
     * Triggers: attribute on condition object to indicate resolver names used for
     * condition evaluation.
     */
    public static final AttributeKey TRIGGERS = new AttributeKey(1503093179, String[].class,
            null, "triggers", "Triggers");

    /**
     * A String value type with no default.
     */
    public static final AttributeKey UNADJUSTED_SCALED_SCORE = new AttributeKey(236437925,
            String.class, null, "unadjusted_scaled_score", "Unadjusted Scaled Score");

    /**
     * The value type is HashSet.class, and the label ends with a full stop; labels are free text
     * apart from the case-insensitive uniqueness rule.
     */
    public static final AttributeKey UNENUMERATED_ITEMS = new AttributeKey(1179188698,
            HashSet.class, null, "unenumerated_items", "Items that are not enumerated.");

    /**
     * URI for a URI attribute (to distinguish erasing the URI from erasing the string).
     */
    @vue.exam.core.content.Platform(vue.exam.core.content.Platform.DeliveryPlatform.MINERVA)
    public static final AttributeKey URI = new AttributeKey(3001, String.class, null, "uri", "URI");

    /**
     * The name "uris" is distinct from URI's "uri".
     */
    public static final AttributeKey URIS = new AttributeKey(3598471, String[].class, null, "uris", "URIs");

    /**
     * A String key; ATHENA only.
     */
    public static final AttributeKey URL = new AttributeKey(116079, String.class, null,
            "url", "URL");

    /**
     * The camelCase name "useAntiAliasing", with a null default.
     */
    public static final AttributeKey USE_ANTI_ALIASING = new AttributeKey(2910243, boolean.class,
            null, "useAntiAliasing", "Use Anti-Aliasing");

    /**
     * For 3PL's only - boolean toggle that indicates whether a modal bayesian
     * estimated item or a bisection estimated item.
     */
    public static final AttributeKey USE_MODAL_BAYESIAN_ESTIMATION = new AttributeKey(281946,
            boolean.class, Boolean.FALSE, "use_modal_bayesian_estimation",
            "Use Modal Bayesian Estimation");

    /** validator message defined in an xml resource for reference by resolver context */
    @vue.exam.core.content.Platform(vue.exam.core.content.Platform.DeliveryPlatform.MINERVA)
    public static final AttributeKey VALIDATOR_MESSAGE = new AttributeKey(2013610010, String.class,
            null, "validator_message", "Validator Message");

    /**
     * A String key listed for both platforms.
     */
    @vue.exam.core.content.Platform(vue.exam.core.content.Platform.DeliveryPlatform.MINERVA)
    public static final AttributeKey VALUE = new AttributeKey(657, String.class, null, "value", "Value");

    /**
     * Holds a particular Variable
     */
    @vue.exam.core.content.Platform(vue.exam.core.content.Platform.DeliveryPlatform.MINERVA)
    public static final AttributeKey VARIABLES = new AttributeKey(709, ContentNode[].class, null, "variables", "Variables");

    /**
     * Alias for the variable name
     */
    @vue.exam.core.content.Platform(vue.exam.core.content.Platform.DeliveryPlatform.MINERVA)
    public static final AttributeKey VARIABLE_ALIAS = new AttributeKey(2023, String.class, null, "variable_alias", "Variable Name Alias");

    /**
     * The default is the String "0", not an Integer, although VARIABLE_TYPE defaults to INTEGER.
     */
    @vue.exam.core.content.Platform(vue.exam.core.content.Platform.DeliveryPlatform.MINERVA)
    public static final AttributeKey VARIABLE_DEFAULT_VALUE = new AttributeKey(700, String.class, "0", "defaultval", "Variable Default Value");

    /**
     * set max Variable value for DynamicDropDown.
     */
    @vue.exam.core.content.Platform(vue.exam.core.content.Platform.DeliveryPlatform.MINERVA)
    public static final AttributeKey VARIABLE_MAX_VALUE = new AttributeKey(701, String.class, null, "maxvalue", "Variable Maximum Value");

    /**
     * set min Variable value for DynamicDropDown.
     */
    @vue.exam.core.content.Platform(vue.exam.core.content.Platform.DeliveryPlatform.MINERVA)
    public static final AttributeKey VARIABLE_MIN_VALUE = new AttributeKey(702, String.class, null, "minvalue", "Variable Minimum Value");

    /**
     * getDefault returns "SCORE".
     */
    @vue.exam.core.content.Platform(vue.exam.core.content.Platform.DeliveryPlatform.MINERVA)
    public static final AttributeKey VARIABLE_NAME = new AttributeKey(703, String.class, "SCORE", "varname", "Variable Name");

    /**
     * Variable data type (integer, string, boolean, float, or unenforced as in references)
     */
    @vue.exam.core.content.Platform(vue.exam.core.content.Platform.DeliveryPlatform.MINERVA)
    public static final AttributeKey VARIABLE_TYPE = new AttributeKey(706, VariableType.class, VariableType.INTEGER, "vartype", "Variable Data Type");

    /**
     * used to persist Vantage Intellimetric Web API metadata
     */
    public static final AttributeKey VARIANCE = new AttributeKey(25089808, int.class, null, "variance", "Variance");

    /**
     * A String key with no default.
     */
    public static final AttributeKey VERSION = new AttributeKey(351608024, String.class, null, "version", "Version");

    /**
     * Defaults to FALSE; listed for MINERVA and ATHENA.
     */
    @vue.exam.core.content.Platform(vue.exam.core.content.Platform.DeliveryPlatform.MINERVA)
    public static final AttributeKey VIEW_EXHIBITS_COMPLETELY = new AttributeKey(4778, boolean.class, Boolean.FALSE, "view_exhibits_completely", "View Exhibits Completely");

    /**
     * Defaults to TRUE; listed for both platforms.
     */
    @vue.exam.core.content.Platform(vue.exam.core.content.Platform.DeliveryPlatform.MINERVA)
    public static final AttributeKey VIEW_ITEM_COMPLETELY = new AttributeKey(4678, boolean.class, Boolean.TRUE, "view_item_completely", "View Item Completely");

    /**
     * getDefault returns "candidate".
     */
    public static final AttributeKey VIEW_MODE = new AttributeKey(-1573218563, String.class,
            "candidate", "view_mode", "View Mode");

    /**
     * Defaults to TRUE. ATHENA only.
     */
    public static final AttributeKey VISIBLE = new AttributeKey(466743410, boolean.class, Boolean.TRUE, "visible", "Visible");

    /**
     * boolean.class with a null default.
     */
    public static final AttributeKey VOLUME_AVAILABLE = new AttributeKey(988154591, boolean.class,
            null, "volume_available", "Volume Available");

    /**
     * Web response or website response embedded into a page reference
     */
    public static final AttributeKey WEB_RESPONSE_ITEM_REFERENCE = new AttributeKey(352957,
            ContentNode.class, null, "web_response_item_reference", "Web Response Item Reference");

    /**
     * Raw Map value type with a null default.
     */
    public static final AttributeKey WEB_RESPONSE_PARAMETERS = new AttributeKey(352954, Map.class,
            null, "web_response_parameters", "Web Response Parameters");

    /**
     * int.class with a null default; listed for both platforms.
     */
    @vue.exam.core.content.Platform(vue.exam.core.content.Platform.DeliveryPlatform.MINERVA)
    public static final AttributeKey WEIGHT = new AttributeKey(820, int.class,
            null, "weight", "Weight");

    /**
     * getDefault returns "leading".
     */
    @vue.exam.core.content.Platform(vue.exam.core.content.Platform.DeliveryPlatform.MINERVA)
    public static final AttributeKey WEIGHT_DISTRIBUTION = new AttributeKey(-47695637,
            String.class, "leading", "weight_distribution", "Weight Distribution");

    /** Text whitespace handling */
    @vue.exam.core.content.Platform(vue.exam.core.content.Platform.DeliveryPlatform.MINERVA)
    public static final AttributeKey WHITESPACE = new AttributeKey(276911741,
            String.class, "Preserve", "whitespace", "Whitespace");

    /**
     * The default is one ArrayList created at class load and shared by every getDefault caller, so
     * anything added to it is visible everywhere.
     */
    public static final AttributeKey WHITE_LIST_ENTRIES = new AttributeKey(1789118021,
            ArrayList.class, new ArrayList<>(), "white_list_entries", "White List Entries");

    /** Width in pixels of content container. */
    @vue.exam.core.content.Platform(vue.exam.core.content.Platform.DeliveryPlatform.MINERVA)
    public static final AttributeKey WIDTH = new AttributeKey(680, int.class, null, "width", "Width");

    /**
     * Defaults to FALSE. Unannotated.
     */
    public static final AttributeKey WINDOW_MANAGER_ALLOWED = new AttributeKey(-467792697,
            boolean.class, Boolean.FALSE, "window_manager_allowed", "Window Manager Allowed");

    /**
     * Attribute for z score factor
     */
    public static final AttributeKey ZSCORE = new AttributeKey(2024, double.class, null,
            "zscore", "zscore");

    // Other private values and methods past this point
    private static final Map<Integer,AttributeKey> idToMember = new HashMap<>();
    /**
     * Maps each key's toString() value to the key. selectorFromString reads it, and addMember
     * writes it.
     */
    private static final Map<String,AttributeKey> nameToMember = new CaseInsensitiveMap<>();

    //these fields are not serialized
    private final transient Object defaultValue;
    /**
     * final and transient, so default Java serialization skips it. Uniqueness across keys is
     * enforced by checkForDuplicates, not here.
     */
    private final transient int id;
    /**
     * A raw Class that may be a primitive class such as int.class or boolean.class; getValueType
     * returns it as Class<?>.
     */
    private final transient Class valueType;

    static {
        // These public static fields are read reflectively; field.get receives null as the
        // instance, which reflection ignores for static fields.
        try {
            // getFields returns public fields only, inherited ones included, in no guaranteed
            // order. The type test below keeps just the AttributeKey constants.
            Field[] fields = AttributeKey.class.getFields();
            // tempMembers keeps every constant even when two share an ID. idToMember.put would let
            // the later one overwrite the earlier and hide the clash from the check.
            Collection<AttributeKey> tempMembers = new ArrayList<>(fields.length);

            // By now every constant above is fully built, because static initializers run in
            // textual order and this block follows all the field declarations.
            for (Field field : fields) {
                // Exact type match, so fields of other types, such as the lookup maps, are
                // skipped.
                if (field.getType() == AttributeKey.class) {
                    AttributeKey key = (AttributeKey) field.get(null);
                    // Registration happens before the duplicate check, so the maps are filled when
                    // a clash is found. The thrown exception still aborts class initialization, so
                    // later uses of the class fail.
                    addMember(key);
                    tempMembers.add(key);
                }
            }
            //a sanity check to wrangle up any duplicates.
            checkForDuplicates(tempMembers);
        }
        catch (IllegalAccessException ex) {
            // A static initializer cannot throw a checked exception, so the failure is wrapped as
            // a RuntimeException. It surfaces as an ExceptionInInitializerError on first use of
            // the class.
            throw new RuntimeException(
                    "An unrecoverable error occurred building the AttributeKey SelectorEnumerator",
                    ex);
        }
    }

    /**
     * Private constructor, all attributes should be added as constants to this class
     * @param id the unique ID for this attribute
     * @param valueType the Class of the type of Object that can be stored for this AttributeKey
     * @param defaultValue the value used when none is specified
     * @param name the name for the attribute; must not contain white space
     * @param label the label of the item...used for reports/debugging/JUnits
     */
    private AttributeKey(int id, Class<?> valueType, Object defaultValue, String name, String label) {
        // The name and label go to the superclass. The duplicate check and the name map read them
        // back through the inherited toString() and getLabel().
        super(name, label);
        // The constructor stores the ID without checking it; uniqueness is tested later by
        // checkForDuplicates, either in the static block or in addAttributeKey.
        this.id = id;
        this.valueType = valueType;
        // The object is stored as given, not copied, so getDefault returns this same instance on
        // every call.
        this.defaultValue = defaultValue;

        // In a Java regex, \s matches space, tab, newline, carriage return, form feed and vertical
        // tab, so a name like "my key" throws here. A null name throws a NullPointerException at
        // this line at the latest.
        if (name.matches(".*\\s.*")) {
            // For a declared constant, this exception would abort class initialization. For
            // addAttributeKey, it reaches the caller before anything is registered.
            throw new IllegalArgumentException("AttributeKey name cannot contain white space characters: '" + name + '\'');
        }
    }

    /**
     * Adds a new member at runtime.<br>
     * Tests for uniqueness and throws a {@link DuplicateAttributeKeyException} if the passed values
     * are not unique across client or AttributeKey members for ID, name and {@link #getLabel()}.
     *
     * @param id the unique ID for this attribute
     * @param name the name for the attribute
     * @param label the label for the attribute
     * @param valueType the Class of the type of Object that can be stored for this AttributeKey
     * @param defaultValue the value used when none is specified
     * @throws DuplicateAttributeKeyException on a duplicate ID, name or {@link #getLabel()}
     */
    public static AttributeKey addAttributeKey(int id, String name, String label,
                                               Class<?> valueType, Object defaultValue) {

        // Argument checks run before any object is built, so a rejected call leaves both maps
        // untouched. The id is not range-checked: any int, negative included, is accepted if no
        // registered key uses it.
        Validator.notEmpty("name", name);
        Validator.notEmpty("label", label);
        Validator.notNull("valueType", valueType);

        // Building the key applies the constructor's whitespace rule, so the name "new key" throws
        // IllegalArgumentException before the duplicate check runs.
        AttributeKey newMember = new AttributeKey(id, valueType, defaultValue, name, label);
        // Registered IDs are already unique, so idToMember.values() holds each registered key
        // exactly once. Copying it lets the candidate be appended without changing the map.
        Collection<AttributeKey> members = new ArrayList<>(idToMember.values());
        // Example: with id 657 the candidate clashes with VALUE, so the check throws with dupIDs
        // holding 657 and nothing is registered. The name "Value" would clash with "value" in the
        // same way, because names are lowercased before comparison.
        members.add(newMember);
        //a sanity check to wrangle up any duplicates.
        checkForDuplicates(members);
        // Reached only when the check passes. The per-platform lists are built once at class load,
        // so this key is not in any list that getSupportedFeatures returns.
        addMember(newMember);
        // The same instance is what selectorFromID and selectorFromString return from now on.
        return newMember;
    }

    /** Internal utility method to install a new member in the set lookup maps. */
    private static void addMember(AttributeKey key) {
        // put replaces any earlier key with the same ID without complaint, which is why callers
        // run checkForDuplicates on a separate collection.
        idToMember.put(key.id, key);
        // Keyed by the toString() value, so selectorFromString takes the attribute's stored name,
        // not the Java field name.
        nameToMember.put(key.toString(), key);
    }

    /**
     * Collects every clash before throwing, so one DuplicateAttributeKeyException reports all
     * repeated IDs, names and labels together. It must be unchecked, because neither the static
     * block nor addAttributeKey declares it.
     */
    private static void checkForDuplicates(Collection<AttributeKey> members) {
        // Sized to the member count; each set sees each value once, unless that value repeats.
        Collection<Integer> seenID = new HashSet<>(members.size());
        Collection<String> seenName = new HashSet<>(members.size());
        Collection<String> seenLables = new HashSet<>(members.size());

        // Lists rather than sets: a value present three times fails add twice, so it appears twice
        // here.
        List<Integer> dupIDs = new ArrayList<>(members.size());
        List<String> dupNames = new ArrayList<>(members.size());
        List<String> dupLabels = new ArrayList<>(members.size());

        for (AttributeKey ak : members) {
            // Set.add returns false when the ID is already present, which marks a repeat.
            if (!seenID.add(ak.id)) {
                dupIDs.add(ak.id);
            }
            // Names are lowercased first, so "VALUE" and "value" count as the same name.
            if (!seenName.add(ak.toString().toLowerCase())) {
                dupNames.add(ak.toString().toLowerCase());
            }
            // Labels are compared the same way, so "Text" and "TEXT" clash. A key's own name and
            // label live in separate sets, so ZSCORE may use "zscore" for both.
            if (!seenLables.add(ak.getLabel().toLowerCase())) {
                dupLabels.add(ak.getLabel().toLowerCase());
            }
        }
        // Throws if any of the three lists is non-empty; with no clashes the method returns
        // normally.
        if (!(dupIDs.isEmpty() && dupNames.isEmpty() && dupLabels.isEmpty())) {
            throw new DuplicateAttributeKeyException(dupIDs, dupNames, dupLabels);
        }
    }

    /**
     * @return the defaultValue
     */
    public Object getDefault() {
        // May be null even when the value type is primitive, as for AUTO_PLAY. For
        // METADATA_VALUEMAP, WHITE_LIST_ENTRIES, GRAPH_TICK_LIST and OBJECTIVE_REFERENCES, it is
        // one shared object.
        return defaultValue;
    }

    /**
     * @return the id
     */
    public int getID() {
        // The value used as the idToMember key and passed to selectorFromID.
        return id;
    }

    /**
     * Builds a fresh snapshot of the registry, including keys added at runtime up to this call.
     */
    public static List<AttributeKey> getMembers() {
        // The copy is wrapped as unmodifiable, so callers cannot change the registry through it.
        // Its order follows HashMap iteration, not the declaration order.
        return Collections.unmodifiableList(new ArrayList<>(idToMember.values()));
    }

    /**
     * @return the valueType
     */
    public Class<?> getValueType() {
        // Often a primitive class such as int.class, for which Class.isInstance returns false for
        // every object.
        return valueType;
    }

    /**
     * Returns the member of AttributeKey with the given ID.
     * @throws NoSuchElementException if no member has that ID
     */
    public static Object selectorFromID(int id) {
        // Declared to return Object, so callers cast the result to AttributeKey.
        AttributeKey key = idToMember.get(id);

        // A missing ID raises NoSuchElementException rather than returning null.
        if (key == null) {
            throw new NoSuchElementException("Undefined selector: " + id);
        }
        return key;
    }

    /**
     * Looks up the stored name: selectorFromString("alt") returns DESCRIPTION, while "DESCRIPTION"
     * matches no key and throws.
     */
    public static AttributeKey selectorFromString(String name) {
        AttributeKey key = nameToMember.get(name);

        // A missing name raises NoSuchElementException, the same contract as selectorFromID.
        if (key == null) {
            throw new NoSuchElementException("Undefined selector: " + name);
        }
        return key;
    }

    /** A map of all of the supported attributes for each platform */
    private static Map<Platform.DeliveryPlatform, List<AttributeKey>> supportedFeaturesMap;
    static {
        // Runs after the block above, in textual order, so every constant already exists when it
        // is read here.
        supportedFeaturesMap = new HashMap<Platform.DeliveryPlatform, List<AttributeKey>>();
        // Every platform constant gets an entry, possibly an empty list, so getSupportedFeatures
        // returns a non-null list for any non-null platform.
        for (Platform.DeliveryPlatform platform : Platform.DeliveryPlatform.values()) {
            List<AttributeKey> supportedFeatures = new ArrayList<AttributeKey>();
            // When the class-level Platform annotation names this platform, every declared key is
            // supported on it, whatever the field annotations say.
            boolean classLevelSupport = false;
            // The class annotation names ATHENA, so for ATHENA this loop sets classLevelSupport.
            // The null test keeps the block working if the class annotation is removed.
            if (AttributeKey.class.getAnnotation(Platform.class) != null)
                for (Platform.DeliveryPlatform supportedPlatform : AttributeKey.class.getAnnotation(Platform.class).value())
                    if (supportedPlatform.equals(platform))
                        classLevelSupport = true;

            // getDeclaredFields includes private fields, in no guaranteed order. Only fields whose
            // type is exactly AttributeKey are considered.
            for (Field field : AttributeKey.class.getDeclaredFields()) {
                try {
                    if (field.getType().equals(AttributeKey.class)) {
                        // For a static field, the argument to get is ignored, so passing
                        // AttributeKey.class works like passing null.
                        AttributeKey key = (AttributeKey) field.get(AttributeKey.class);
                        // With class-level support every key is added. Otherwise a key is added
                        // only if its own annotation lists the platform: MINERVA gets ANCHOR, but
                        // not the unannotated ACCEPTED_VALUE.
                        if (classLevelSupport)
                            supportedFeatures.add(key);
                        else if (field.getAnnotation(Platform.class) != null)
                            for (Platform.DeliveryPlatform supportedPlatform : field.getAnnotation(Platform.class).value())
                                if (supportedPlatform.equals(platform))
                                    supportedFeatures.add(key);
                    }
                } catch (IllegalAccessException ignored) {
                }
            }
            // Each platform gets its own list, built once here; keys added later by
            // addAttributeKey are not appended.
            supportedFeaturesMap.put(platform, supportedFeatures);
        }
    }

    /**
     * Check if the passed {@link AttributeKey} is supported by the specified {@link vue.exam.core.content.Platform.DeliveryPlatform}
     * @param attributeKey The attribute key to check
     * @param deliveryPlatform The delivery platform to check
     * @return True if and only if the attribute key is supported by the delivery platform
     */
    public static boolean isSupported(AttributeKey attributeKey, Platform.DeliveryPlatform deliveryPlatform) {
        // List.contains scans linearly, comparing with equals. A null platform makes the map
        // return null, so this line then throws NullPointerException.
        return getSupportedFeatures(deliveryPlatform).contains(attributeKey);
    }

    /**
     * Provides a list of the supported {@link AttributeKey}s for a given {@link Platform.DeliveryPlatform}
     * @param platform the DeliveryPlatform
     * @return the list of supported {@link AttributeKey}s
     */
    public static List<AttributeKey> getSupportedFeatures(Platform.DeliveryPlatform platform) {
        // Returns the stored list itself rather than a copy, so it is shared with every other
        // caller and with isSupported.
        return supportedFeaturesMap.get(platform);
    }
}
