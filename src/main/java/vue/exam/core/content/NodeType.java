/*
 * Enumerates the node types a content tree may use: each public constant pairs a name, a label and
 * a validator tree built from small rule objects, and the instance answers every NodeValidator
 * call by forwarding to that tree. Class initialization runs in textual order: the constants are
 * built, then the two lookup maps are created, then the first static block reflects over public
 * fields to fill the name map, rejects repeated names or labels and adds alias keys, and the
 * second builds a per-platform list from @Platform annotations. addNodeType extends the name map
 * later; selectorFromString, getMembers and isSupported read the shared maps.
 */
package vue.exam.core.content;

import static vue.exam.core.content.AttributeKey.*;

import com.dorlera.util.Validator;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

import vue.exam.core.content.Platform.DeliveryPlatform;
import vue.exam.driver.control.evaluators.WhiteSpace;
import vue.exam.driver.control.providers.ConditionEvaluator;
import vue.exam.driver.ui.controllers.validator.LogicalOperator;
import vue.exam.driver.ui.controllers.validator.RelationalOperator;
import vue.type.SelectorEnumeration;

@Platform({DeliveryPlatform.ATHENA})
public final class NodeType extends SelectorEnumeration implements NodeValidator, Comparable<NodeType> {
	
	/** Lowest possible precision. */
	private static int PRECISION_MIN;
	/** Highest optimal precision. */
	private static int PRECISION_MAX = 15;

	/**
	 * Indicates an accommodation node.
	 */
	public static final NodeType ACCOMMODATION
		= new NodeType("accommodation", "Accommodation", 
                  new CompositeNodeValidator(
                          new HasNoChildrenNodeValidator(),
                          new RequiredAttributeValidator(
                                  ACTIONS),
                          new OptionalAttributeValidator(
                                  SEARCH_STRATEGIES),
                          new MinimumArrayElementsValidator(1, AttributeKey.ACTIONS)));

	/**
	 * Indicates an accommodation action node.
	 */
	public static final NodeType ACCOMMODATION_ACTION
		= new NodeType("accommodation_action", "Accommodation action", 
                   new CompositeNodeValidator(
                           new HasNoChildrenNodeValidator(),
                           new RequiredAttributeValidator(
                                   ACTIONS,
                                   TRIGGERS),
                           new OptionalAttributeValidator(
                                   AttributeKey.FILTER)));

	// Carries no @Platform, so the second static block lists it for a platform only when
	// classLevelSupport is true there. Its name differs from the alias key stored for it in
	// illegalNameToMember, and selectorFromString resolves both.
	public static final NodeType ACT_ADAPTIVE_ASSESSMENT_EVALUATION
		= new NodeType("act_adaptive_assessment", "ACT Adaptive Assessment Evaluation", 
		               new ACTAdaptiveAssessmentEvaluationNodeValidator());

	// The name has no separators; selectorFromString matches exactly and case-sensitively, so only
	// this spelling finds it. The two leading true arguments go to CompositeNodeValidator
	// unchanged, and RANDOMIZATION and STEP_SIZE go to its only OptionalAttributeValidator.
	public static final NodeType ACT_ADAPTIVE_ORDERING
		= new NodeType("actadaptiveordering", "ACT AdaptiveOrdering", 
		               new CompositeNodeValidator(true, true,
		                                          new OptionalAttributeValidator(
		                                        		  RANDOMIZATION,
		                                        		  STEP_SIZE)));

	// Validated by one dedicated validator object rather than a composite; like the
	// assessment-level evaluation above, it is also reachable through a shorter alias key added in
	// the first static block.
	public static final NodeType ACT_ADAPTIVE_SECTION_EVALUATION
		= new NodeType("act_adaptive_section", "ACT Adaptive Section Evaluation", 
		               new ACTAdaptiveSectionEvaluationNodeValidator());

	// Name and label are the same string. That passes checkForDuplicates, because names and labels
	// are collected in two separate sets, so a name can only clash with another name and a label
	// only with another label. The capital letter matters: selectorFromString with the lower-case
	// form finds nothing.
	public static final NodeType ACT_LOOKUP_EVALUATION
		= new NodeType("Lookup", "Lookup", 
                  new ACTLookupEvaluationNodeValidator());

	// A bare RequiredAttributeValidator with VARIABLE_NAME and VALUE, the same arrangement as
	// DIVIDE_ACTION, MULTIPLY_ACTION, SET_ACTION and SUBTRACT_ACTION. The MINERVA annotation puts
	// it in that platform's list even when classLevelSupport is false. Its label, which contains a
	// space, is also an alias key, so both the name and that label resolve here.
	@Platform({DeliveryPlatform.MINERVA})
	public static final NodeType ADD_ACTION
		= new NodeType("add_action", "Add Action", 
		               new RequiredAttributeValidator(VARIABLE_NAME, VALUE));
	
	// FILTER_CONDITIONS is passed to RequiredAttributeValidator and to
	// MinimumArrayElementsValidator with a threshold of 2, the same threshold that OR_OBJECTS and
	// NOT_OBJECTS pass for the same key.
	public static final NodeType AND_OBJECTS 
		= new NodeType("and_objects", "And Objects", 
		               new CompositeNodeValidator(
					                new RequiredAttributeValidator(
									                               FILTER_CONDITIONS),
									new MinimumArrayElementsValidator(2, FILTER_CONDITIONS)));

	// The name is camel-cased, unlike the underscore names around it; since lookups are
	// case-sensitive, only this exact spelling resolves it. Both calculator mode keys go to one
	// RequiredAttributeValidator inside the composite.
	public static final NodeType CALCULATOR_APPLICATION = new NodeType("calculatorApplication", "Calculator Application" ,
			new CompositeNodeValidator(new RequiredAttributeValidator(CALCULATOR_START_MODE,CALCULATOR_PERMITTED_MODES)));

	// Besides the required LABEL and eight optional keys,
	// IfAttributeDefinedThenOtherAttributeNotDefinedValidator receives APP_CONFIG and URI in that
	// order, and both of those keys also appear in the optional list. The name is plain
	// 'application' while the label adds a qualifier, so the two differ for duplicate checking.
	public static final NodeType APPLICATION
		= new NodeType("application", "External Application",
		               new CompositeNodeValidator(new RequiredAttributeValidator(
                                            AttributeKey.LABEL),
                                        new OptionalAttributeValidator(
                                            AttributeKey.URI,
                                            AttributeKey.APP_CONFIG,
                                            AttributeKey.HOT_KEY,
                                            AttributeKey.ON_NAVIGATE,
                                            AttributeKey.ARGUMENT,
                                            AttributeKey.TOOL_TIP,
                                            AttributeKey.ICON,
                                            AttributeKey.ROLLOVER_ICON),
                                        new IfAttributeDefinedThenOtherAttributeNotDefinedValidator(
                                            AttributeKey.APP_CONFIG,
                                            AttributeKey.URI))
                                        );

	// PRECISION_MIN and PRECISION_MAX are read here while the constant is built, so their
	// declarations must stay above every constant: PRECISION_MIN is never assigned and holds 0,
	// and PRECISION_MAX already holds 15, giving bounds 0 and 15. Neither is final, so moving them
	// below the constants would let these initializers read the default 0 for both. The same pair
	// bounds PRECISION in CLONE_EVALUATION, IRT_EVALUATION, PRECISION_INPUT_VALIDATOR and both
	// sum-of-scores types.
	public static final NodeType ARITHMETIC_VARIABLE_EVALUATION
		= new NodeType("arithmetic_variable_evaluation", "Arithmetic Variable Evaluation", 
		               new CompositeNodeValidator(
		                                          new RequiredAttributeValidator(
		                                        		  OPERANDS,
		                                        		  OPERATOR),
		                                          new OptionalAttributeValidator(
		                                        		  ROUNDING_MODE,
		                                        		  PRECISION),
		                                          new ArithmeticValidator(),
		                                          new ComparableRangeValidator(
		                                        		  PRECISION,
		                                        		  PRECISION_MIN,
		                                        		  PRECISION_MAX)));

	// The largest composite. DURATION_ADJUSTMENT_RATIO gets double bounds 0.0 and 1.0 while
	// STATIC_CARDINAL, STATIC_MINIMUM and STATIC_MAXIMUM get int bounds 0 and Integer.MAX_VALUE.
	// MODE_OF_NAVIGATION and VIEW_MODE are checked against every NavigationMode and ViewMode
	// value. AttributeKey.SELECTION must stay qualified: inside this class the simple name
	// SELECTION means the NodeType constant, which shadows the static import and would not
	// type-check here.
	@Platform({DeliveryPlatform.MINERVA})
	public static final NodeType ASSESSMENT
		= new NodeType("assessment", "Assessment", 
		               new CompositeNodeValidator(true, true,
		                                          new AssessmentNodeValidator(),
		                                          new AutoAdvanceValidator(),
		                                          new ChildMetadataValidator(),
		                                          new ComparableRangeValidator(
		                                        		  DURATION_ADJUSTMENT_RATIO,
		                                        		  0.0d,
		                                        		  1.0d),
		                                          new ComparableRangeValidator(
		                                        		  STATIC_CARDINAL,
		                                        		  0,
		                                        		  Integer.MAX_VALUE),
		                                          new ComparableRangeValidator(
		                                        		  STATIC_MINIMUM,
		                                        		  0,
		                                        		  Integer.MAX_VALUE),
		                                          new ComparableRangeValidator(
		                                        		  STATIC_MAXIMUM,
		                                        		  0,
		                                        		  Integer.MAX_VALUE),
		                                          new DurationEventValidator(),
		                                          new DurationValidator(),
		                                          new EnemyAttributeValidator(
		                                        		  STATIC_CARDINAL,
		                                        		  STATIC_MAXIMUM),
		                                          new EnumToStringValidator(
		                                        		  MODE_OF_NAVIGATION,
		                                        		  NavigationMode.values()),
		                                          new EnumToStringValidator(
		                                        		  VIEW_MODE,
		                                                  ViewMode.values()),
		                                          new EvaluatorAttributeValidator(),
		                                          new HasChildrenNodeValidator(),
		                                          new NavigationModeValidator(),
		                                          new RequiredAttributeValidator(
		                                        		  AttributeKey.SELECTION),
		                                          new OptionalAttributeValidator(
		                                        		  ACCOMMODATIONS,
		                                        		  CHILD_PRECONDITIONS,
		                                        		  ITEM_HISTORY_ENABLED,
		                                        		  INITIAL_REVIEW_AVAILABLE,
		                                        		  PREFILL_SEQUENCER,
		                                        		  SCORED,
		                                        		  SHUFFLE,
		                                        		  VERSION),
		                                          new PresentationalValidator(),
		                                          new PreconditionValidator(),
		                                          new ReviewPointsValidator()));

	// Name and label are both capitalized. VIDEO builds the same validator layout with its own
	// instances and differs only in name and label, so a change to the media keys here usually has
	// a twin there.
	public static final NodeType AUDIO
		= new NodeType("Audio", "Audio", 
		               new CompositeNodeValidator(true, true,
		                                          new RequiredAttributeValidator(
		                                        		  URI),
		                                          new OptionalAttributeValidator(
		                                        		  SUPPORT_FILE_REFERENCE,
		                                        		  AUTO_PLAY,
		                                        		  AUTO_LOOP,
		                                        		  PLAY_AVAILABLE,
		                                        		  PAUSE_AVAILABLE,
		                                        		  STOP_AVAILABLE,
		                                        		  VOLUME_AVAILABLE,
		                                        		  LOOP_AVAILABLE,
		                                        		  PROGRESS_AVAILABLE,
		                                        		  SEEK_AVAILABLE),
		                                          new HasNoChildrenNodeValidator()));

	// URI is required and SUPPORT_FILE_REFERENCE optional, with children refused by
	// HasNoChildrenNodeValidator; name and label are the same upper-case string, which the
	// separate name and label sets allow.
	public static final NodeType PDF
		= new NodeType("PDF", "PDF", 
		               new CompositeNodeValidator(true, true,
		                                          new RequiredAttributeValidator(
		                                        		  URI),
		                                          new OptionalAttributeValidator(
		                                        		  SUPPORT_FILE_REFERENCE),
		                                          new HasNoChildrenNodeValidator()));

	// Three keys are required. INITIAL_BAYESIAN_ITEM_COMPARATOR replaces THETA_VARIABLE_NAME and
	// SEM_VARIABLE_NAME with INITIAL_THETA and STANDARD_DEVIATION, and
	// MAXIMUM_INFORMATION_ITEM_COMPARATOR keeps only COMPARATOR_NAME and THETA_VARIABLE_NAME.
	public static final NodeType BAYESIAN_ITEM_COMPARATOR
		= new NodeType("bayesian", "Bayesian item comparator", 
		               new CompositeNodeValidator(
		                                          new RequiredAttributeValidator(
		                                        		  COMPARATOR_NAME,
		                                        		  THETA_VARIABLE_NAME,
		                                        		  SEM_VARIABLE_NAME)));

	// BlockNodeValidator holds the type-specific rules; RESPONSE_KEY, CLASSES and BLOCK_IDENT go
	// to the optional list beside it.
	@Platform( {DeliveryPlatform.MINERVA} )
	public static final NodeType BLOCK
		= new NodeType("block", "Block", 
		               new CompositeNodeValidator(
		                                          new BlockNodeValidator(),
		                                          new OptionalAttributeValidator(
		                                        		  RESPONSE_KEY,
		                                        		  CLASSES,
		                                        		  BLOCK_IDENT)));

	// Only optional color and thickness keys; no child-count validator is included, so the
	// composite leaves children to its defaults.
	@Platform( {DeliveryPlatform.MINERVA} )
	public static final NodeType BORDER
		= new NodeType("border", "Border", 
		               new CompositeNodeValidator(
		                                          new OptionalAttributeValidator(
		                                        		  BORDER_COLOR,
		                                        		  BORDER_THICKNESS)));

	// Validated by EmptyBaseValidator, the class also used by the three ordering-parameter types;
	// each constant constructs its own instance.
	public static final NodeType BUTTON
		= new NodeType("button", "Button", new EmptyBaseValidator());

	// WIDTH and HEIGHT are optional and each gets lower bound 1, whereas the two model types at
	// the end pass lower bound 0 for the same keys.
	public static final NodeType CANDIDATE_PHOTO
		= new NodeType("candidate_photo", "Candidate Photo", 
		               new CompositeNodeValidator(
		                               new OptionalAttributeValidator(
		                                       WIDTH,
		                                       HEIGHT),
		                               new ComparableRangeValidator(WIDTH, 1, Integer.MAX_VALUE),
		                               new ComparableRangeValidator(HEIGHT, 1, Integer.MAX_VALUE),
		                               new HasNoChildrenNodeValidator()));

	// CASE_STUDY_MIN_POSITION gets lower bound 0 and CASE_STUDY_MAX_POSITION lower bound 1, and
	// BoundsValidator receives the pair min first, max second, the same order CASE_STUDY_TYPE uses
	// for its own min and max keys.
	public static final NodeType CASE_STUDY_CONTENT_BALANCER
		= new NodeType("case_study_content_balancer", "Case Study Content Balancer", 
		               new CompositeNodeValidator(
		                                          new CaseStudyContentBalancerNodeValidator(),
		                                          new RequiredAttributeValidator(
		                                        		  METADATA_KEY,
		                                        		  CASE_STUDY_SELECT_COUNT),
		                                          new OptionalAttributeValidator(
		                                        		  CASE_STUDY_MIN_POSITION,
		                                        		  CASE_STUDY_MAX_POSITION),
		                                          new ComparableRangeValidator(
		                                        		  CASE_STUDY_MIN_POSITION,
		                                        		  0,
		                                        		  Integer.MAX_VALUE),
		                                          new ComparableRangeValidator(
		                                        		  CASE_STUDY_MAX_POSITION,
		                                        		  1,
		                                        		  Integer.MAX_VALUE),
		                                          new BoundsValidator(
		                                        		  CASE_STUDY_MIN_POSITION,
		                                        		  CASE_STUDY_MAX_POSITION)));

	// CASE_STUDY_TYPE_KEY is the only key passed to RequiredAttributeValidator; the min and max
	// keys reach only the two range validators (lower bounds 0 and 1) and BoundsValidator.
	public static final NodeType CASE_STUDY_TYPE
		= new NodeType("case_study_type", "Case Study Type", 
		               new CompositeNodeValidator(
		                                          new RequiredAttributeValidator(
		                                        		  CASE_STUDY_TYPE_KEY),
		                                          new ComparableRangeValidator(
		                                        		  CASE_STUDY_TYPE_MIN,
		                                        		  0,
		                                        		  Integer.MAX_VALUE),
		                                          new ComparableRangeValidator(
		                                        		  CASE_STUDY_TYPE_MAX,
		                                        		  1,
		                                        		  Integer.MAX_VALUE),
		                                          new BoundsValidator(
		                                        		  CASE_STUDY_TYPE_MIN,
		                                        		  CASE_STUDY_TYPE_MAX)));

	// Uses a bare OptionalAttributeValidator for RESPONSE_NAME instead of a composite, so it is
	// the whole rule set for this type.
	public static final NodeType CHEATING_OCCURRED_OPERATOR
		= new NodeType("cheating_occurred", "Cheating Occurred", 
		               new OptionalAttributeValidator(
		                                          AttributeKey.RESPONSE_NAME));

	// Limited to MINERVA through its annotation; RADIO_BUTTON repeats this exact layout of
	// optional BACKGROUND_COLOR and FORE_COLOR.
	@Platform( {DeliveryPlatform.MINERVA} )
	public static final NodeType CHECK_BOX
		= new NodeType("check_box", "Check Box", 
		               new CompositeNodeValidator(
		                                          new OptionalAttributeValidator(
		                                        		  BACKGROUND_COLOR,
		                                        		  FORE_COLOR)));

	// CLASSES is passed both to RequiredAttributeValidator and to NoDuplicateStringValidator;
	// IDENT_FILTER applies the same pairing to LINKED_REFERENCE_IDS.
	public static final NodeType CLASS_FILTER
		= new NodeType("class_filter", "Class Filter", 
		               new CompositeNodeValidator(
		                                          new HasNoChildrenNodeValidator(),
		                                          new RequiredAttributeValidator(
		                                        		  CLASSES),
		                                          new NoDuplicateStringValidator(
		                                        		  CLASSES)));

	// INPUT_VARNAME is required. PRECISION is both in the optional list and given the 0 to 15
	// bounds from PRECISION_MIN and PRECISION_MAX, like ARITHMETIC_VARIABLE_EVALUATION.
	public static final NodeType CLONE_EVALUATION
		= new NodeType("clone_evaluation", "Clone Evaluation", 
		               new CompositeNodeValidator(
		                                          new RequiredAttributeValidator(AttributeKey.INPUT_VARNAME),
		                                          new OptionalAttributeValidator(
		                                                  LINKED_REFERENCE_ID,
		                                                  ROUNDING_MODE,
		                                                  PRECISION,
		                                                  INCLUDE_SUB_VARS),
		                                          new ComparableRangeValidator(
		                                        		  PRECISION,
		                                        		  PRECISION_MIN,
		                                        		  PRECISION_MAX)));

	// Four optional table-column keys and nothing else; ROW is the matching row type with its own
	// two optional keys.
	public static final NodeType COLUMN
		= new NodeType("column", "Column", 
		               new CompositeNodeValidator(
		                                          new OptionalAttributeValidator(
		                                        		  TABLE_COLUMN_HEADER,
		                                        		  TABLE_COLUMN_VISIBLE,
		                                        		  TABLE_COLUMN_WEIGHT,
		                                        		  TABLE_COLUMN_TARGET)));
	
	// WIDTH is optional and goes to NotNegativeAttributeValidator rather than to a
	// ComparableRangeValidator as in CANDIDATE_PHOTO.
	@Platform({DeliveryPlatform.MINERVA})
	public static final NodeType COMBO_BOX
		= new NodeType("combo_box",  "Combo Box", 
		               new CompositeNodeValidator(new OptionalAttributeValidator(WIDTH),
		            		                      new NotNegativeAttributeValidator(WIDTH)));

	// RELATIONAL_OPERATOR is checked by EnumToStringValidator against every RelationalOperator
	// value, whereas ITEM_STATE_OPERATOR narrows the same key to EQ and NEQ only.
	@Platform( {DeliveryPlatform.MINERVA} )
	public static final NodeType COMPARISON_INPUT_VALIDATOR
		= new NodeType("comparison_input_validator", "Comparison Input Validator", 
		               new CompositeNodeValidator(
		                                          new HasNoChildrenNodeValidator(),
		                                          new RequiredAttributeValidator(
		                                        		  OPERAND,
		                                        		  RELATIONAL_OPERATOR),
		                                          new OptionalAttributeValidator(
		                                        		  INPUT_FORMAT),
		                                          new EnumToStringValidator(
		                                        		  RELATIONAL_OPERATOR,
		                                        		  RelationalOperator.values())));

	// Still a public NodeType field, so @Deprecated does not stop the static blocks from picking
	// it up: it is registered in nameToMember, returned by getMembers and weighed for platform
	// lists like any other constant.
	@Deprecated
	public static final NodeType COMPARISON_OPERATOR
		= new NodeType("comparison_operator", "Comparison Operator", 
		               new ComparisonOperatorNodeValidator());

	// PROG_ID and INIT_STRING are required and children are refused; the response type below
	// requires PROG_ID again but moves INIT_STRING to its optional list.
	public static final NodeType COM_INPUT
		= new NodeType("com_input", "COM Input", 
		               new CompositeNodeValidator(
		                                          new HasNoChildrenNodeValidator(),
		                                          new RequiredAttributeValidator(
		                                        		  PROG_ID,
		                                        		  INIT_STRING)));

	// Seven required keys, including INPUT_COMPONENT_INDEX and the three count keys; the
	// file-based response type further down has the same shape with FILE_NAME in place of PROG_ID.
	public static final NodeType COM_RESPONSE
		= new NodeType("com_response", "COM Response", 
		               new CompositeNodeValidator(
		                                          new HasNoChildrenNodeValidator(),
		                                          new RequiredAttributeValidator(
		                                        		  INPUT_COMPONENT_INDEX,
		                                        		  PROG_ID,
		                                        		  RESPONSE_TYPE,
		                                        		  COM_CORRECT_RESPONSE,
		                                        		  COM_ITEM_COUNT,
		                                        		  COM_SCORED_COUNT,
		                                        		  COM_UNSCORED_COUNT),
		                                          new OptionalAttributeValidator(
		                                        		  INIT_STRING,
		                                        		  INITIAL_RESPONSE,
		                                        		  SCORED)));

	// PASSING_CONDITION is required while PASS_VALUE and FAIL_VALUE are optional; no range or enum
	// check is attached to any of them.
	public static final NodeType CONDITIONAL_PASS_FAIL_GRADE_EVALUATION
		= new NodeType("conditional_pass_fail", "Conditional Pass Fail Evaluation", 
		               new CompositeNodeValidator(
		                                          new RequiredAttributeValidator(
		                                        		  PASSING_CONDITION),
		                                          new OptionalAttributeValidator(
		                                        		  PASS_VALUE,
		                                        		  FAIL_VALUE)));

	// AttributeKey.TEXT must stay qualified because the NodeType constant TEXT shadows the static
	// import inside this class; the same holds in HTML_PANEL, TEXT and RESPONSE_WINDOW.
	public static final NodeType CONFIRMATION_MESSAGE
		= new NodeType("confirmation_message", "Confirmation Message", 
		               new CompositeNodeValidator(true, true,
		                                          new OptionalAttributeValidator(
		                                        		  TITLE),
		                                          new RequiredAttributeValidator(
		                                        		  AttributeKey.TEXT),
		                                          new HasNoChildrenNodeValidator()));
	
	// The composite wraps a single RequiredAttributeValidator for VALUE.
	public static final NodeType CONSTANT_EVALUATION
		= new NodeType("constant_evaluation", "Constant Evaluation", 
		               new CompositeNodeValidator(
		                                          new RequiredAttributeValidator(
		                                        		  VALUE)));

	// CONTENT_AREA_PERCENTAGE gets double bounds 0.0 and 1.0, so a share written as 25 would lie
	// above the upper bound passed here while 0.25 would not. CONTENT_AREA_MIN gets lower bound 0
	// and CONTENT_AREA_MAX lower bound 1.
	public static final NodeType CONTENT_AREA
		= new NodeType("content_area", "Content Area", 
		               new CompositeNodeValidator(
		                                          new RequiredAttributeValidator(
		                                        		  CONTENT_AREA_KEY),
		                                          new OptionalAttributeValidator(
		                                        		  CONTENT_AREA_PERCENTAGE,
		                                        		  CONTENT_AREA_GDT_ITEM_COUNT,
		                                        		  CONTENT_AREA_MIN,
		                                        		  CONTENT_AREA_MAX),
		                                          new ComparableRangeValidator(
		                                        		  CONTENT_AREA_PERCENTAGE,
		                                        		  0.0d,
		                                        		  1.0d),
		                                          new ComparableRangeValidator(
		                                        		  CONTENT_AREA_MIN,
		                                        		  0,
		                                        		  Integer.MAX_VALUE),
		                                          new ComparableRangeValidator(
		                                        		  CONTENT_AREA_MAX,
		                                        		  1,
		                                        		  Integer.MAX_VALUE)));

	// FILE_DATA is optional and children are refused; SUPPORT_FILE, by contrast, requires
	// FILE_DATA and a name.
	public static final NodeType CUSTOM_RESOURCE_CONTAINER
		= new NodeType("custom_resource_container", "Custom Resource Container", 
		               new CompositeNodeValidator(
		                                          new OptionalAttributeValidator(
		                                        		  FILE_DATA),
		                                          new HasNoChildrenNodeValidator()));

	// One dedicated validator object carries all rules for this type.
	public static final NodeType DATA_TABLE
		= new NodeType("data_table", "Data Table", 
		               new DataTableNodeValidator());

	// DIFFERENCE gets the full int range Integer.MIN_VALUE to Integer.MAX_VALUE, so negative
	// differences pass the range validator; RELATIONAL_OPERATOR is checked against all
	// RelationalOperator values.
	public static final NodeType DATE_DIFFERENCE_INPUT_VALIDATOR
		= new NodeType("date_difference_input_validator", "Date Differance Input Validator", 
		               new CompositeNodeValidator(
		                                          new HasNoChildrenNodeValidator(),
		                                          new RequiredAttributeValidator(
		                                        		  DIFFERENCE,
		                                        		  RELATIONAL_OPERATOR),
		                                          new OptionalAttributeValidator(
		                                        		  INPUT_FORMAT),
		                                          new ComparableRangeValidator(
		                                        		  DIFFERENCE,
		                                        		  Integer.MIN_VALUE,
		                                        		  Integer.MAX_VALUE),
		                                          new EnumToStringValidator(
		                                        		  RELATIONAL_OPERATOR,
		                                        		  RelationalOperator.values())));

	// Unlike the neighbouring input validator types it has no @Platform annotation, so it reaches
	// a platform list only through classLevelSupport.
	public static final NodeType DATE_INPUT_VALIDATOR
		= new NodeType("date_input_validator", "Date Input Validator", 
		               new CompositeNodeValidator(
		                                          new OptionalAttributeValidator(
		                                        		  INPUT_FORMAT),
		                                          new HasNoChildrenNodeValidator()));

	// The whole rule set is a bare HasNoChildrenNodeValidator, the same as
	// INTEGER_INPUT_VALIDATOR.
	@Platform( {DeliveryPlatform.MINERVA} )
	public static final NodeType DECIMAL_INPUT_VALIDATOR
		= new NodeType("decimal_input_validator", "Decimal Input Validator", 
		               new HasNoChildrenNodeValidator());                                           

	// Name, constant identifier and alias key all differ; selectorFromString accepts the
	// underscore name directly and the space-containing alias through illegalNameToMember.
	public static final NodeType DIMENSION
		= new NodeType("dimension_score", "Sub score for Vantage scored item", 
		               new CompositeNodeValidator(
		                                          new OptionalAttributeValidator(
		                                        		  VARIABLE_NAME,
		                                        		  INDEX)));

	// Same bare VARIABLE_NAME and VALUE requirement as ADD_ACTION, and likewise reachable through
	// its label as an alias key.
	@Platform( {DeliveryPlatform.MINERVA} )
	public static final NodeType DIVIDE_ACTION
		= new NodeType("divide_action", "Divide Action", 
		               new RequiredAttributeValidator(VARIABLE_NAME, VALUE));

	// RESPONSES is required and given a minimum of 2 elements, so a drop-down with one listed
	// response fails that validator.
	@Platform( {DeliveryPlatform.MINERVA} )
	public static final NodeType DROP_DOWN_ITEM
		= new NodeType("drop_down_item", "Drop Down Item", 
		               new CompositeNodeValidator(
		                                          new RequiredAttributeValidator(
		                                        		  RESPONSES,
		                                        		  RESPONSE_TYPE),
		                                          new OptionalAttributeValidator(
		                                        		  INITIAL_RESPONSE,
		                                        		  INPUT_COMPONENT_INDEX,
		                                        		  REQUIRED_INDICATOR_INDEX,
		                                        		  RESPONSE_RESPONSE_REQUIRED,
		                                        		  RESPONSE_REQUIRED,
		                                        		  SCORED),
		                                          new MinimumArrayElementsValidator(
		                                        		  2,
		                                        		  RESPONSES)));

	// A bare OptionalAttributeValidator over DROP_DOWN_OPTION_IDENT and VALUE; nothing is
	// required.
	@Platform( {DeliveryPlatform.MINERVA} )
	public static final NodeType DROP_DOWN_OPTION
		= new NodeType("drop_down_option", "Drop Down Option", 
		               new OptionalAttributeValidator(
		                                          DROP_DOWN_OPTION_IDENT,
		                                          VALUE));

	// DurationEventNodeValidator validates this node type itself; it is a different class from the
	// DurationEventValidator that ASSESSMENT and SECTION include.
	@Platform( {DeliveryPlatform.MINERVA} )
	public static final NodeType DURATION_EVENT
		= new NodeType("duration_event", "Duration Event", 
		               new DurationEventNodeValidator());

	// VALUE is required and also passed to StringNotEmptyValidator; GREATER_THAN_OPERATOR and
	// LESS_THAN_OPERATOR use the same pair, and only this type adds CASE_SENSITIVE and WHITESPACE
	// as optional keys.
	@Platform( {DeliveryPlatform.MINERVA} )
	public static final NodeType EQUALITY_OPERATOR
		= new NodeType("equality_operator", "Equality Operator", 
		               new CompositeNodeValidator(
		                                          new RequiredAttributeValidator(
		                                        		  RESPONSE_NAME,
		                                        		  VALUE),
		                                          new OptionalAttributeValidator(
		                                        		  CASE_SENSITIVE,
		                                        		  WHITESPACE),
		                                          new StringNotEmptyValidator(
		                                        		  VALUE)));

	// RESPONSE_TYPE and ESSAY_TOOLBAR are required; ESSAY_TEXT_AREA lists ESSAY_TOOLBAR only as
	// optional.
	@Platform( {DeliveryPlatform.MINERVA} )
	public static final NodeType ESSAY_ITEM
		= new NodeType("essay_item", "Essay Item", 
		               new CompositeNodeValidator(
		                                          new RequiredAttributeValidator(
		                                        		  RESPONSE_TYPE,
		                                        		  ESSAY_TOOLBAR),
		                                          new OptionalAttributeValidator(
		                                        		  INITIAL_RESPONSE,
		                                        		  INPUT_COMPONENT_INDEX,
		                                        		  INPUT_VALIDATION,
		                                        		  VALIDATOR_MESSAGE,
		                                        		  RESPONSE_REQUIRED,
		                                        		  SCORED)));

	// Four optional keys for the text area; no child-count rule is included.
	@Platform( {DeliveryPlatform.MINERVA} )
	public static final NodeType ESSAY_TEXT_AREA
		= new NodeType("essay_text_area", "Essay Text Area", 
		               new CompositeNodeValidator(
		                                          new OptionalAttributeValidator(
		                                        		  ESSAY_TOOLBAR,
		                                        		  SHOW_CHARACTER_COUNT,
		                                        		  SHOW_EQUATION_EDITOR,
		                                        		  SHOW_WORD_COUNT)));

	// The registered name is 'evaluator', not derived from the constant identifier, so lookups
	// must use that string.
	@Platform( {DeliveryPlatform.MINERVA} )
	public static final NodeType EVALUATION
		= new NodeType("evaluator", "Evaluator", 
		               new EvaluationNodeValidator());

	// IdentityValidator receives seven separator strings: both braces, period, space, colon,
	// semicolon and question mark. ACCOMODATION_SEARCH_STRATEGY and SET_VISIBLE_ACTION pass the
	// same seven, each building a new validator.
	public static final NodeType EXAM_SEARCH_STRATEGY
		= new NodeType("exam_search_strategy", "Exam Search Strategy", 
		               new CompositeNodeValidator(
		                                          new HasNoChildrenNodeValidator(),
		                                          new RequiredAttributeValidator(
		                                        		  URIS),
		                                          new IdentityValidator("{", "}", ".", " ", ":", ";", "?"),
		                                          new NoDuplicateStringValidator(
		                                        		  URIS)));

	// STANDARD_DEVIATION is both required and passed to NonZeroDoubleAttributeValidator; MEAN has
	// no extra check. This type is also reachable through an alias key.
	public static final NodeType EXCELSIOR_STANDARD_SCORE_EVALUATION
		= new NodeType("excelsior_standard_score", "Excelsior Standard Score Evaluation", 
		               new CompositeNodeValidator(
		                                          new RequiredAttributeValidator(
		                                        		  MEAN,
		                                        		  STANDARD_DEVIATION),
		                                          new NonZeroDoubleAttributeValidator(
		                                        		  STANDARD_DEVIATION)));

	// EXPERIMENTAL_FIXED_POSITIONS goes to three validators: RequiredAttributeValidator,
	// DuplicateListEntryValidator and EmptyListValidator.
	public static final NodeType EXPERIMENTAL_CONTENT_FIXED
		= new NodeType("experimental_content_fixed", "Fixed Experimental Content", 
		               new CompositeNodeValidator(
		                                          new RequiredAttributeValidator(
		                                        		  EXPERIMENTAL_FIXED_POSITIONS),
		                                          new DuplicateListEntryValidator(
		                                        		  EXPERIMENTAL_FIXED_POSITIONS),
		                                          new EmptyListValidator(
		                                        		  EXPERIMENTAL_FIXED_POSITIONS)));

	// EXPERIMENTAL_MAX_POSITION and EXPERIMENTAL_MIN_POSITION both get lower bound 1;
	// EXPERIMENTAL_INTERVAL is required but reaches no range validator here, leaving further
	// checks to IntervalExperimentalContentNodeValidator.
	public static final NodeType EXPERIMENTAL_CONTENT_INTERVAL
		= new NodeType("experimental_content_interval", "Interval Experimental Content", 
		               new CompositeNodeValidator(
		                                          new RequiredAttributeValidator(
		                                        		  EXPERIMENTAL_INTERVAL,
		                                        		  EXPERIMENTAL_MAX_POSITION,
		                                        		  EXPERIMENTAL_MIN_POSITION),
		                                          new ComparableRangeValidator(
		                                        		  EXPERIMENTAL_MAX_POSITION,
		                                        		  1,
		                                        		  Integer.MAX_VALUE),
		                                          new ComparableRangeValidator(
		                                        		  EXPERIMENTAL_MIN_POSITION,
		                                        		  1,
		                                        		  Integer.MAX_VALUE),
		                                          new IntervalExperimentalContentNodeValidator()));

	// The name lacks the 'random' qualifier the constant has. EXPERIMENTAL_MAX_CONSECUTIVE is the
	// one key given lower bound 0; the count and both position keys get lower bound 1.
	public static final NodeType EXPERIMENTAL_CONTENT_RANDOM
		= new NodeType("experimental_content", "Random Experimental Content", 
		               new CompositeNodeValidator(
		                                          new RequiredAttributeValidator(
		                                        		  EXPERIMENTAL_COUNT,
		                                        		  EXPERIMENTAL_MAX_POSITION,
		                                        		  EXPERIMENTAL_MAX_CONSECUTIVE,
		                                        		  EXPERIMENTAL_MIN_POSITION),
		                                          new ComparableRangeValidator(
		                                        		  EXPERIMENTAL_COUNT,
		                                        		  1,
		                                        		  Integer.MAX_VALUE),
		                                          new ComparableRangeValidator(
		                                        		  EXPERIMENTAL_MAX_POSITION,
		                                        		  1,
		                                        		  Integer.MAX_VALUE),
		                                          new ComparableRangeValidator(
		                                        		  EXPERIMENTAL_MAX_CONSECUTIVE,
		                                        		  0,
		                                        		  Integer.MAX_VALUE),
		                                          new ComparableRangeValidator(
		                                        		  EXPERIMENTAL_MIN_POSITION,
		                                        		  1,
		                                        		  Integer.MAX_VALUE),
		                                          new RandomExperimentalContentNodeValidator()));

	// PAGE is qualified because the NodeType constant PAGE shadows the static import; TITLE has no
	// such clash.
	@Platform( {DeliveryPlatform.MINERVA} )
	public static final NodeType FEEDBACK_MATERIAL
		= new NodeType("feedback_material", "Feedback Material", 
		               new CompositeNodeValidator(
		                                          new OptionalAttributeValidator(
		                                        		  AttributeKey.PAGE,
		                                        		  TITLE)));

	// PageComponentIndexesValidator is added beside the optional list; RESPONSE includes the same
	// validator class.
	public static final NodeType FILTER
		= new NodeType("filter", "Filter", 
		               new CompositeNodeValidator(
		                                          new OptionalAttributeValidator(
		                                        		  PAGE_COMPONENT_INDEXES,
		                                        		  FILTERED_BY,
		                                        		  FILTER_TYPE,
		                                        		  INPUT_COMPONENT_INDEX,
		                                        		  SOURCE),
		                                          new PageComponentIndexesValidator()));

	// The composite wraps only an optional INPUT_COMPONENT_INDEX.
	public static final NodeType FILTERED_LIST_BUTTON
		= new NodeType("filtered_list_button", "Filtered List Button", 
		               new CompositeNodeValidator(
		                                          new OptionalAttributeValidator(
		                                        		  INPUT_COMPONENT_INDEX)));

	// MinimumArrayElementsValidator takes the threshold 1 followed by three keys, TABLES, FILTERS
	// and BUTTONS, all of which are also required.
	public static final NodeType FILTERED_LIST_ITEM
		= new NodeType("filtered_list_item", "Filtered List Item", 
		               new CompositeNodeValidator(
		                                          new RequiredAttributeValidator(
		                                        		  INPUT_COMPONENT_INDEX,
		                                        		  TABLES,
		                                        		  FILTERS,
		                                        		  BUTTONS,
		                                        		  RESPONSE_TYPE,
		                                        		  SOURCE),
		                                          new MinimumArrayElementsValidator(
		                                        		  1,
		                                        		  TABLES,
		                                        		  FILTERS,
		                                        		  BUTTONS),
		                                          new OptionalAttributeValidator(
		                                        		  INITIAL_RESPONSES,
		                                        		  MIN_RESPONSES,
		                                        		  MAX_RESPONSES,
		                                        		  SCORED)));

	// RESPONSE_TYPE is required; the checked and unchecked response values are optional with no
	// enum or range check.
	public static final NodeType FLAG_ITEM
		= new NodeType("flag_item", "Flag Item", 
		               new CompositeNodeValidator(
		                                          new RequiredAttributeValidator(
		                                                  RESPONSE_TYPE),
		                                          new OptionalAttributeValidator(
		                                                  INITIAL_RESPONSE,
		                                                  INPUT_COMPONENT_INDEX,
		                                                  FLAG_RESPONSE_CHECKED,
		                                                  FLAG_RESPONSE_UNCHECKED,
		                                                  SCORED)));

	// FILE_NAME and INIT_STRING are required; FLASH_RESOURCE is qualified because a NodeType
	// constant of that name shadows the static import.
	public static final NodeType FLASH_INPUT
		= new NodeType("flash_input", "Flash Input", 
		               new CompositeNodeValidator(
		                                          new HasNoChildrenNodeValidator(),
		                                          new RequiredAttributeValidator(
		                                        		  FILE_NAME,
		                                        		  INIT_STRING),
		                                          new OptionalAttributeValidator(
		                                                  AttributeKey.FLASH_RESOURCE,
		                                        		  SUPPORT_FILE_REFERENCE)));

	// FILE_NAME is required and children are refused; the input and response types reference this
	// kind of node through the optional FLASH_RESOURCE key.
	public static final NodeType FLASH_RESOURCE
		= new NodeType("flash_resource", "Flash Resource", 
		               new CompositeNodeValidator(
		                                          new HasNoChildrenNodeValidator(),
		                                          new RequiredAttributeValidator(
		                                        		  FILE_NAME),
		                                          new OptionalAttributeValidator(
		                                        		  SUPPORT_FILE_REFERENCE)));

	// Seven required keys in the same shape as the PROG_ID-based response type, with FILE_NAME in
	// its place and RESPONSE_REQUIRED added to the optional list.
	public static final NodeType FLASH_RESPONSE
		= new NodeType("flash_response", "Flash Response", 
		               new CompositeNodeValidator(
		                                          new HasNoChildrenNodeValidator(),
		                                          new RequiredAttributeValidator(
		                                        		  INPUT_COMPONENT_INDEX,
		                                        		  FILE_NAME,
		                                        		  RESPONSE_TYPE,
		                                        		  FLASH_CORRECT_RESPONSE,
		                                        		  FLASH_ITEM_COUNT,
		                                        		  FLASH_SCORED_COUNT,
		                                        		  FLASH_UNSCORED_COUNT),
		                                          new OptionalAttributeValidator(
		                                        		  AttributeKey.FLASH_RESOURCE,
		                                        		  INIT_STRING,
		                                        		  INITIAL_RESPONSE,
		                                        		  SCORED,
		                                        		  SUPPORT_FILE_REFERENCE,
		                                        		  RESPONSE_REQUIRED)));

	// START_FRAME, END_FRAME and LABEL are required with both leading composite flags false;
	// RESPONSE_WINDOW lists a key FRAME_RANGES among its own requirements.
	public static final NodeType FRAME_RANGE
		= new NodeType("frame_range", "Frame Range", 
		               new CompositeNodeValidator(false, false, 
		                                          new HasNoChildrenNodeValidator(), 
		                                          new OptionalAttributeValidator(
		                                        		  RESULT_IDENT), 
		                                          new RequiredAttributeValidator(
		                                        		  START_FRAME, 
		                                        		  END_FRAME, 
		                                        		  LABEL)));

	// GRAPHIC_DATA and SOURCE are both optional and both passed to AtMostOneAttributeValidator, in
	// that order.
	@Platform( {DeliveryPlatform.MINERVA} )
	public static final NodeType GRAPHIC
		= new NodeType("graphic", "Graphic", 
		               new CompositeNodeValidator(
		                                          new HasNoChildrenNodeValidator(),
		                                          new OptionalAttributeValidator(
		                                        		  ANCHOR,
		                                        		  GRAPHIC_DATA,
		                                        		  MIME_TYPE,
		                                        		  DESCRIPTION,
		                                        		  SOURCE),
		                                          new AtMostOneAttributeValidator(
		                                        		  GRAPHIC_DATA,
		                                        		  SOURCE)));

	// GRAPHIC is qualified because the NodeType constant GRAPHIC, declared just above, shadows the
	// static import.
	public static final NodeType GRAPHIC_REFERENCE
		= new NodeType("graphic_reference", "Graphic Reference", 
		               new CompositeNodeValidator(
		                                          new OptionalAttributeValidator(AttributeKey.GRAPHIC)));

	// The registered names 'graphtick' and 'graphticks' differ only by a trailing letter;
	// exact-match lookup keeps them apart.
	public static final NodeType GRAPH_TICK
		= new NodeType("graphtick", "Graph Tick",
		               new GraphTickNodeValidator());

	public static final NodeType GRAPH_TICKS
		= new NodeType("graphticks", "Graph Ticks",
		               new GraphTicksNodeValidator());

	// Same required RESPONSE_NAME and VALUE plus StringNotEmptyValidator on VALUE as
	// LESS_THAN_OPERATOR.
	@Platform( {DeliveryPlatform.MINERVA} )
	public static final NodeType GREATER_THAN_OPERATOR
		= new NodeType("greater_than_operator", "Greater Than Operator", 
		               new CompositeNodeValidator(
		                                          new RequiredAttributeValidator(
		                                        		  RESPONSE_NAME,
		                                        		  VALUE),
		                                          new StringNotEmptyValidator(
		                                        		  VALUE)));

	// Four keys are required, including START_POS and LENGTH; no range check is attached to
	// either.
	public static final NodeType HIGHLIGHT_DECORATION
		= new NodeType("highlight_decoration", "Highlight Decoration", 
		               new CompositeNodeValidator(
		                                          new RequiredAttributeValidator(
		                                        		  BACKGROUND_COLOR,
		                                        		  LENGTH,
		                                        		  START_POS,
		                                        		  SYS_NODE_NAME)));

	// HOT_SPOT_REGIONS is required and given a minimum of 1; HOT_AREA_ITEM applies the same
	// minimum to the same key.
	@Platform( {DeliveryPlatform.MINERVA} )
	public static final NodeType HOT_AREA_COMPONENT
		= new NodeType("hot_area_component", "Hot Area Component", 
		               new CompositeNodeValidator(false, false,
		                                          new HasNoChildrenNodeValidator(),
		                                          new RequiredAttributeValidator(
		                                        		  HOT_SPOT_BACKGROUND_IMAGE,
		                                        		  HOT_SPOT_REGIONS),
		                                          new OptionalAttributeValidator(
		                                        		  INITIAL_RESPONSE,
		                                        		  REGION_DECORATORS,
		                                        		  ROLLOVER_ENABLED),
		                                          new HotAreaComponentNodeValidator(),
		                                          new MinimumArrayElementsValidator(
		                                        		  1,
		                                        		  HOT_SPOT_REGIONS)));

	// Requires URI and HOT_SPOT_UNDEFINED_REGION_LABEL besides the regions; unlike HOT_SPOT_ITEM,
	// the label is not passed to StringNotEmptyValidator here.
	@Platform( {DeliveryPlatform.MINERVA} )
	public static final NodeType HOT_AREA_ITEM
		= new NodeType("hot_area_item", "Hot Area Item", 
		               new CompositeNodeValidator(false, false,
		                                          new HasNoChildrenNodeValidator(),
		                                          new RequiredAttributeValidator(
		                                        		  HOT_SPOT_REGIONS,
		                                        		  URI,
		                                        		  HOT_SPOT_UNDEFINED_REGION_LABEL),
		                                          new OptionalAttributeValidator(
		                                        		  INITIAL_RESPONSE,
		                                        		  RESPONSE_REQUIRED,
		                                        		  SCORED),
		                                          new MinimumArrayElementsValidator(
		                                        		  1,
		                                        		  HOT_SPOT_REGIONS),
		                                          new HotAreaItemNodeValidator()));

	// NameRequiredValidator is included, as in PAGE and SUPPORT_FILE; HOT_SPOT_POINTS is the only
	// required attribute.
	@Platform( {DeliveryPlatform.MINERVA} )
	public static final NodeType HOT_SPOT_BOUNDED_REGION
		= new NodeType("hot_spot_bounded_region", "Hot Spot Bounded Region", 
		               new CompositeNodeValidator(false, false,
		                                          new HasNoChildrenNodeValidator(),
		                                          new NameRequiredValidator(),
		                                          new RequiredAttributeValidator(
		                                        		  HOT_SPOT_POINTS),
		                                          new HotSpotBoundedRegionNodeValidator()));

	// HOT_SPOT_BACKGROUND_IMAGE is required and HOT_SPOT_MARKER_IMAGE optional, with children
	// refused.
	@Platform( {DeliveryPlatform.MINERVA} )
	public static final NodeType HOT_SPOT_COMPONENT
		= new NodeType("hot_spot_component", "Hot Spot Component", 
		               new CompositeNodeValidator(false, false,
		                                          new HasNoChildrenNodeValidator(),
		                                          new OptionalAttributeValidator(
		                                        		  HOT_SPOT_MARKER_IMAGE),
		                                          new RequiredAttributeValidator(
		                                        		  HOT_SPOT_BACKGROUND_IMAGE),
		                                          new HotSpotComponentNodeValidator()));

	// HOT_SPOT_UNDEFINED_REGION_LABEL is required and also passed to StringNotEmptyValidator;
	// HOT_SPOT_REGIONS needs at least 1 element.
	@Platform( {DeliveryPlatform.MINERVA} )
	public static final NodeType HOT_SPOT_ITEM
		= new NodeType("hot_spot_item", "Hot Spot Item", 
		               new CompositeNodeValidator(false, false,
		                                          new HasNoChildrenNodeValidator(),
		                                          new RequiredAttributeValidator(
		                                        		  HOT_SPOT_REGIONS,
		                                        		  HOT_SPOT_UNDEFINED_REGION_LABEL),
		                                          new OptionalAttributeValidator(
		                                        		  INITIAL_RESPONSE,
		                                        		  RESPONSE_REQUIRED,
		                                        		  SCORED),
		                                          new StringNotEmptyValidator(
		                                        		  HOT_SPOT_UNDEFINED_REGION_LABEL),
		                                          new MinimumArrayElementsValidator(
		                                        		  1,
		                                        		  HOT_SPOT_REGIONS),
		                                          new HotSpotItemNodeValidator()));

	// A single optional TEXT key, qualified because the NodeType constant TEXT shadows the static
	// import.
	public static final NodeType HTML_PANEL
		= new NodeType("html_panel", "HTML Panel", 
		               new CompositeNodeValidator(
		                                          new OptionalAttributeValidator(
		                                        		  AttributeKey.TEXT)));

	// Same required-plus-no-duplicates pairing as CLASS_FILTER, applied to LINKED_REFERENCE_IDS.
	public static final NodeType IDENT_FILTER
		= new NodeType("ident_filter", "Identify Filter", 
		               new CompositeNodeValidator(
		                                          new HasNoChildrenNodeValidator(),
		                                          new RequiredAttributeValidator(
		                                        		  LINKED_REFERENCE_IDS),
		                                          new NoDuplicateStringValidator(
		                                        		  LINKED_REFERENCE_IDS)));

	// Requires INITIAL_THETA and STANDARD_DEVIATION besides COMPARATOR_NAME; no range checks are
	// attached.
	public static final NodeType INITIAL_BAYESIAN_ITEM_COMPARATOR
		= new NodeType("initial_bayesian", "Initial Bayesian item comparator", 
		               new CompositeNodeValidator(
		                                          new RequiredAttributeValidator(
		                                        		  COMPARATOR_NAME,
		                                        		  INITIAL_THETA,
		                                        		  STANDARD_DEVIATION)));

	// A bare HasNoChildrenNodeValidator, identical in shape to DECIMAL_INPUT_VALIDATOR.
	@Platform( {DeliveryPlatform.MINERVA} )
	public static final NodeType INTEGER_INPUT_VALIDATOR
		= new NodeType("integer_input_validator", "Integer Input Validator", 
		               new HasNoChildrenNodeValidator());

	// The name is upper-case, so only that spelling resolves. ERROR_TOLERANCE gets double bounds 0
	// and 1, PRECISION gets 0 and 15, and MLE_PRIOR_ESTIMATE is checked against every
	// MaximumLikelihoodPreviousEstimateMode value.
	public static final NodeType IRT_EVALUATION
		= new NodeType("IRT", "IRT Evaluation", 
		               new CompositeNodeValidator(
		                                          new IRTEvaluatorNodeValidator(),
		                                          new RequiredAttributeValidator(
		                                        		  INITIAL_THETA,
		                                        		  MIN_SECTION_THETA,
		                                        		  MAX_SECTION_THETA,
		                                        		  STANDARD_DEVIATION),
		                                          new OptionalAttributeValidator(
		                                        		  ERROR_TOLERANCE,
		                                        		  PRECISION,
		                                        		  ROUNDING_MODE,
		                                        		  MLE_CAP_THETA_CHANGE,
		                                        		  MLE_PRIOR_ESTIMATE,
		                                        		  MLE_VALIDATE_THETA_DIRECTION),
		                                          new EnumToStringValidator(
		                                                  MLE_PRIOR_ESTIMATE,
		                                                  MaximumLikelihoodPreviousEstimateMode.values()),
		                                          new ComparableRangeValidator(
		                                                  ERROR_TOLERANCE,
		                                                  0d,
		                                                  1D),
		                                          new ComparableRangeValidator(
		                                        		  PRECISION,
		                                        		  PRECISION_MIN,
		                                        		  PRECISION_MAX)));

	// Both composite flags are false. MetadataValidator receives the node kind string,
	// ITEM_METADATA and a fixed list key string; SECTION passes its own kind string and
	// SECTION_METADATA with the same list key.
	@Platform( {DeliveryPlatform.MINERVA} )
	public static final NodeType ITEM
		= new NodeType("item", "Item", 
		               new CompositeNodeValidator(false, false,
		                                          new ItemNodeValidator(),
		                                          new ItemResponseValidator(),
		                                          new ItemVariableNodeValidator(),
		                                          new CheatingDetectionForVideoResponseOnlyValidator(),
		                                          new MetadataValidator("item", AttributeKey.ITEM_METADATA, "pearsonvue_enemylist"),
		                                          new OptionalAttributeValidator(
		                                        		  DISPLAY_TITLE,
		                                        		  ENUMERATE_ITEM,
		                                        		  INITIAL_REVIEW_AVAILABLE,
		                                        		  OBJECTIVE_REFERENCES,
		                                        		  PRECONDITION,
		                                        		  SHUFFLE,
		                                        		  SOLUTION_FEEDBACKS), 
		                                          new LockResponseValidator()));

	// SOLUTION is qualified because the NodeType constant SOLUTION shadows the static import.
	@Platform( {DeliveryPlatform.MINERVA} )
	public static final NodeType ITEMFEEDBACK
		= new NodeType("itemfeedback", "ItemFeedback", 
		               new CompositeNodeValidator(
		                                          new OptionalAttributeValidator(
		                                        		  FEEDBACK_MATERIALS,
		                                        		  TITLE,
		                                        		  AttributeKey.SOLUTION)));

	// ItemReferenceNodeValidator holds the specific rules; VIEW_EXHIBITS_COMPLETELY is the only
	// optional key.
	@Platform( {DeliveryPlatform.MINERVA} )
	public static final NodeType ITEM_REFERENCE
		= new NodeType("item_reference", "Item Reference", 
		               new CompositeNodeValidator(false, false,
		                                          new ItemReferenceNodeValidator(),
		                                          new HasNoChildrenNodeValidator(),
		                                          new OptionalAttributeValidator(
		                                        		  VIEW_EXHIBITS_COMPLETELY)));

	// Two EnumToStringValidators: RELATIONAL_OPERATOR may only be EQ or NEQ, and VALUE is checked
	// against every ConditionEvaluator.ItemState value.
	public static final NodeType ITEM_STATE_OPERATOR
		= new NodeType("item_state_operator", "Item State Operator", 
		               new CompositeNodeValidator(
		                                          new RequiredAttributeValidator(
		                                        		  LINKED_REFERENCE_ID,
		                                        		  RELATIONAL_OPERATOR,
		                                        		  VALUE),
		                                          new EnumToStringValidator(
		                                                  RELATIONAL_OPERATOR,
		                                                  RelationalOperator.EQ,
		                                                  RelationalOperator.NEQ),
		                                          new EnumToStringValidator(
		                                        		  VALUE,
		                                        		  ConditionEvaluator.ItemState.values())));

	// LENGTH gets bounds 0 and Integer.MAX_VALUE and RELATIONAL_OPERATOR all RelationalOperator
	// values; WORD_COUNT_INPUT_VALIDATOR repeats this composition exactly.
	@Platform( {DeliveryPlatform.MINERVA} )
	public static final NodeType LENGTH_INPUT_VALIDATOR
		= new NodeType("length_input_validator", "Length Input Validator", 
		               new CompositeNodeValidator(
		                                          new HasNoChildrenNodeValidator(),
		                                          new RequiredAttributeValidator(
		                                        		  LENGTH,
		                                        		  RELATIONAL_OPERATOR),
		                                          new ComparableRangeValidator(
		                                        		  LENGTH,
		                                        		  0,
		                                        		  Integer.MAX_VALUE),
		                                          new EnumToStringValidator(
		                                        		  RELATIONAL_OPERATOR,
		                                        		  RelationalOperator.values())));

	// Same composition as GREATER_THAN_OPERATOR; only name and label differ.
	@Platform( {DeliveryPlatform.MINERVA} )
	public static final NodeType LESS_THAN_OPERATOR 
		= new NodeType("less_than_operator", "Less Than Operator", 
		               new CompositeNodeValidator(
		                                          new RequiredAttributeValidator(
		                                        		  RESPONSE_NAME,
		                                        		  VALUE),
		                                          new StringNotEmptyValidator(
		                                        		  VALUE)));

	// A bare RequiredAttributeValidator for RESPONSE_REFERENCE_IDENT.
	public static final NodeType LOCK_RESPONSE
		= new NodeType("lock_response", "Lock Response", 
		               new RequiredAttributeValidator(AttributeKey.RESPONSE_REFERENCE_IDENT));

	// AllOrNothingAttributeValidator receives LOFT_SETTINGS and CONTENT_AREA_KEY; MESSAGE_ACTION
	// uses the same class for WIDTH and HEIGHT.
	public static final NodeType LOFT_ORDERING_PARAMETERS
    	= new NodeType("loft_ordering_parameters", "LOFT Ordering Parameters",
    	               new CompositeNodeValidator(
    	                                          new HasNoChildrenNodeValidator(),
    	                                          new AllOrNothingAttributeValidator(
    	                                        		  LOFT_SETTINGS,
    	                                        		  CONTENT_AREA_KEY)));

	// AttributeKey.LOGICAL_OPERATOR must stay qualified: the NodeType constant LOGICAL_OPERATOR
	// declared below shadows the static import, so the simple name here would be a NodeType.
	// INPUT_VALIDATORS needs at least 1 element.
	@Platform( {DeliveryPlatform.MINERVA} )
	public static final NodeType LOGICAL_INPUT_VALIDATOR
		= new NodeType("logical_input_validator", "Logical Input Validator", 
		               new CompositeNodeValidator(
		                                          new HasNoChildrenNodeValidator(),
		                                          new RequiredAttributeValidator(
		                                        		  INPUT_VALIDATORS,
		                                        		  AttributeKey.LOGICAL_OPERATOR),
		                                          new MinimumArrayElementsValidator(
		                                        		  1,
		                                        		  INPUT_VALIDATORS),
		                                          new LogicalInputValidatorValidator(),
		                                          new EnumToStringValidator(
		                                        		  AttributeKey.LOGICAL_OPERATOR,
		                                        		  LogicalOperator.values())));

	// Declaring this field is what forces the qualified AttributeKey.LOGICAL_OPERATOR in the input
	// validator above; renaming it would lift that shadowing.
	@Platform( {DeliveryPlatform.MINERVA} )
	public static final NodeType LOGICAL_OPERATOR
		= new NodeType("logical_operator", "Logical Operator", 
		               new LogicalOperatorNodeValidator());

	// Registered under the capitalized name 'Mapped', which equals its label.
	@Platform( {DeliveryPlatform.MINERVA} )
	public static final NodeType MAPPED_EVALUATION
		= new NodeType("Mapped", "Mapped", 
		               new MappedEvaluatorNodeValidator());

	// MaterialButtonNodeValidator plus nine optional keys covering label, hot key and image
	// variants.
	@Platform( {DeliveryPlatform.MINERVA} )
	public static final NodeType MATERIAL_BUTTON
		= new NodeType("material_button", "Material Button", 
		               new CompositeNodeValidator(true, true,
		                                          new MaterialButtonNodeValidator(),
		                                          new OptionalAttributeValidator(
		                                        		  BUTTON_ACTIONS,
		                                        		  HOT_KEY,
		                                        		  IMAGE_ID,
		                                        		  IMAGE_ROLLOVER_ID,
		                                        		  IMAGE_ROLLOVER_URI,
		                                        		  IMAGE_URI,
		                                        		  LABEL,
		                                        		  SHOW_IMAGE,
		                                        		  SHOW_LABEL)));

	// Only COMPARATOR_NAME and THETA_VARIABLE_NAME are required.
	public static final NodeType MAXIMUM_INFORMATION_ITEM_COMPARATOR
		= new NodeType("maximum_information", "Maximum Information Item Comparator", 
		               new CompositeNodeValidator(
		                                          new RequiredAttributeValidator(
		                                        		  COMPARATOR_NAME,
		                                        		  THETA_VARIABLE_NAME)));

	// NUMBER gets lower bound 1 here, whereas the pattern and rapid response algorithms give the
	// same key lower bound 2.
	public static final NodeType MAX_RESPONSE_CHEATING_ALGORITHM
		= new NodeType("max_response", "Max Response", 
		               new CompositeNodeValidator(
		                                          new RequiredAttributeValidator(
		                                        		  NUMBER),
		                                          new ComparableRangeValidator(
		                                        		  NUMBER,
		                                        		  1,
		                                        		  Integer.MAX_VALUE)));

	// AllOrNothingAttributeValidator receives WIDTH and HEIGHT; both composite flags are false.
	@Platform( {DeliveryPlatform.MINERVA} )
	public static final NodeType MESSAGE_ACTION
		= new NodeType("message_action", "Message Action", 
		               new CompositeNodeValidator(false, false,
		                                          new MessageActionNodeValidator(), 
		                                          new AllOrNothingAttributeValidator(
		                                        		  WIDTH,
		                                        		  HEIGHT)));

	// One dedicated validator object carries all rules for this type.
	@Platform( {DeliveryPlatform.MINERVA} )
	public static final NodeType METADATA
		= new NodeType("metadata", "Metadata", 
		               new MetadataNodeValidator());

	// MIN_ITEMS is required and gets lower bound 1.
	public static final NodeType MIN_ITEMS_PRESENTED_EVALUATION
		= new NodeType("min_items_presented_evaluation", "Minimum Items Presented Evaluation", 
		               new CompositeNodeValidator(false, false, 
		                                          new RequiredAttributeValidator(
		                                        		  MIN_ITEMS),
		                                          new ComparableRangeValidator(
		                                        		  MIN_ITEMS,
		                                        		  1,
		                                        		  Integer.MAX_VALUE)));

	// Seven required keys, two of them mapping tables; OBJECTS_CONDITION is qualified because the
	// NodeType constant OBJECTS_CONDITION shadows the static import.
	public static final NodeType MPJE_EVALUATION
		= new NodeType("mpje_evaluation", "MPJE Evaluation", 
		               new CompositeNodeValidator(
		                                          new RequiredAttributeValidator(
		                                        		  INPUT_VARNAME,
		                                        		  UNADJUSTED_SCALED_SCORE,
		                                        		  MIN_ITEMS,
		                                        		  MAX_ITEMS,
		                                        		  PENALTY_FACTOR,
		                                        		  INPUT_TO_NUMBER_CORRECT,
		                                        		  NUMBER_CORRECT_TO_SCALED_SCORE),
		                                          new OptionalAttributeValidator(
		                                        		  AttributeKey.OBJECTS_CONDITION,
		                                        		  ROUNDING_MODE)));

	// MultipleChoiceItemNodeValidator plus four optional keys, SHUFFLE among them.
	@Platform( {DeliveryPlatform.MINERVA} )
	public static final NodeType MULTIPLE_CHOICE_ITEM
		= new NodeType("multiple_choice_item", "Multiple Choice Item", 
		               new CompositeNodeValidator(
		                                          new MultipleChoiceItemNodeValidator(),
		                                          new OptionalAttributeValidator(
		                                        		  INITIAL_RESPONSE,
		                                        		  SCORED,
		                                        		  SHUFFLE,
		                                        		  RESPONSE_REQUIRED)));

	// Same bare requirement as ADD_ACTION; also reachable by an alias key.
	@Platform( {DeliveryPlatform.MINERVA} )
	public static final NodeType MULTIPLY_ACTION
		= new NodeType("multiply_action", "Multiply Action", 
		               new RequiredAttributeValidator(VARIABLE_NAME, VALUE));

	// SCALE_FACTOR is qualified because the NodeType constant SCALE_FACTOR shadows the static
	// import. ROUNDING_MODE is required here, while other evaluations list it as optional.
	public static final NodeType NAPLEX_EVALUATION
		= new NodeType("naplex_evaluation", "NAPLEX Evaluation", 
		               new CompositeNodeValidator(                                          
		                                          new RequiredAttributeValidator(
		                                        		  INPUT_VARNAME,
		                                        		  MIN_ITEMS,
		                                        		  MAX_ITEMS,
		                                        		  PENALTY_FACTOR,
		                                        		  AttributeKey.SCALE_FACTOR,
		                                        		  SCALE_ADJUSTMENT,
		                                        		  ROUNDING_MODE)));

	// BoundsValidator is applied twice, to MIN_ITEMS with MAX_ITEMS and to TIMEOUT_PASSING_TREND
	// with MIN_ITEMS, and TIMEOUT_PASSING_TREND must not be negative.
	// VUE_ADAPTIVE_GRADE_EVALUATION repeats this composition exactly.
	public static final NodeType NCLEX_EVALUATION
		= new NodeType("nclex_evaluation", "NCLEX Evaluation", 
		               new CompositeNodeValidator(                                          
		                                          new RequiredAttributeValidator(
		                                        		  ZSCORE,
		                                        		  CUT_SCORE,
		                                        		  MIN_ITEMS,
		                                        		  MAX_ITEMS,
		                                        		  TIMEOUT_PASSING_TREND,
		                                        		  THETA_VARIABLE_NAME,
		                                        		  SEM_VARIABLE_NAME),
		                                          new BoundsValidator(
		                                        		  MIN_ITEMS,
		                                        		  MAX_ITEMS),
		                                          new BoundsValidator(
		                                        		  TIMEOUT_PASSING_TREND,
		                                        		  MIN_ITEMS),
		                                          new NotNegativeAttributeValidator(TIMEOUT_PASSING_TREND)));

	// NDA_ITEMS is required; the accepted and refused values are optional.
	public static final NodeType NDA_GRADE_EVALUATION
		= new NodeType("nda_grade", "NDA Grade Evaluation", 
		               new CompositeNodeValidator(
		                                          new RequiredAttributeValidator(
		                                        		  NDA_ITEMS),
		                                          new OptionalAttributeValidator(
		                                        		  ACCEPTED_VALUE,
		                                        		  REFUSED_VALUE)));

	// Same threshold of 2 for FILTER_CONDITIONS as AND_OBJECTS and OR_OBJECTS.
	public static final NodeType NOT_OBJECTS
		= new NodeType("not_objects", "Not Objects", 
		               new CompositeNodeValidator(
		                                          new RequiredAttributeValidator(
		                                        		  FILTER_CONDITIONS),
		                                          new MinimumArrayElementsValidator(
		                                        		  2,
		                                        		  FILTER_CONDITIONS)));

	// Six required keys and a dedicated validator; also reachable by an alias key.
	public static final NodeType NREMT_GRADE_EVALUATION
		= new NodeType("NREMT_grade", "NREMT Grade Evaluation", 
		               new CompositeNodeValidator(                                          
		                                          new RequiredAttributeValidator(
		                                        		  ZSCORE,
		                                        		  CUT_SCORE,
		                                        		  MIN_ITEMS,
		                                        		  MAX_ITEMS,
		                                        		  THETA_VARIABLE_NAME,
		                                        		  SEM_VARIABLE_NAME), 
		                                          new NREMTGradeEvaluatorNodeValidator()));

	// PAGE is required here and qualified because the NodeType constant PAGE shadows the static
	// import.
	public static final NodeType OBJECTIVE
		= new NodeType("objective", "Objective",
		               new CompositeNodeValidator(
		                                          new RequiredAttributeValidator(
		                                        		  AttributeKey.PAGE)));

	// VARIABLE_NAME is required; ObjectsConditionNodeValidator carries the remaining rules.
	public static final NodeType OBJECTS_CONDITION
		= new NodeType("objects_condition", "Objects Condition", 
		               new CompositeNodeValidator(
		                                          new RequiredAttributeValidator(
		                                        		  VARIABLE_NAME),
		                                          new ObjectsConditionNodeValidator()));

	// HasChildrenNodeValidator and ChildMetadataValidator are both present; CHILD_METADATA is
	// optional.
	public static final NodeType OBJECT_BANK
		= new NodeType("objectbank", "Object Bank", 
		               new CompositeNodeValidator(true, true,
		                                          new HasChildrenNodeValidator(),
		                                          new OptionalAttributeValidator(
		                                        		  CHILD_METADATA),
		                                          new ChildMetadataValidator()));

	// Same threshold of 2 for FILTER_CONDITIONS as AND_OBJECTS.
	public static final NodeType OR_OBJECTS
		= new NodeType("or_objects", "Or Objects",                            
		               new CompositeNodeValidator(
		                                          new RequiredAttributeValidator(
		                                        		  FILTER_CONDITIONS),
		                                          new MinimumArrayElementsValidator(
		                                        		  2,
		                                        		  FILTER_CONDITIONS)));

	// OPERATOR and ITEM_STATE are required; OutcomesItemStateNodeValidator runs first in the
	// composite.
	public static final NodeType OUTCOMES_ITEMSTATE
		= new NodeType("outcomes_itemstate", "Outcomes Item State", 
		               new CompositeNodeValidator(                                          
		                                          new OutcomesItemStateNodeValidator(),
		                                          new RequiredAttributeValidator(
		                                        		  OPERATOR,
		                                        		  ITEM_STATE),
		                                          new HasNoChildrenNodeValidator()));

	// Name and label are split over two lines; three keys are required and children refused.
	public static final NodeType OUTCOMES_METADATA
		= new NodeType("outcomes_metadata",
		               "Outcomes Metadata", 
		               new CompositeNodeValidator(                                          
		                                          new RequiredAttributeValidator(
		                                        		  METADATA_KEY,
		                                        		  METADATA_VALUE, 
		                                        		  OPERATOR),
		                                          new HasNoChildrenNodeValidator(),
		                                          new OutcomesMetadataNodeValidator()));

	// SCORED is the only required key and children are refused.
	public static final NodeType OUTCOMES_SCORED
		= new NodeType("outcomes_scored", "Outcomes Scored", 
		               new CompositeNodeValidator(                                          
		                                          new RequiredAttributeValidator(
		                                        		  SCORED),
		                                          new HasNoChildrenNodeValidator()));

	// PageNodeValidator plus NameRequiredValidator; the simple name PAGE in this class means this
	// constant, which is why AttributeKey.PAGE is qualified elsewhere.
	@Platform( {DeliveryPlatform.MINERVA} )
	public static final NodeType PAGE
		= new NodeType("page", "Page", 
		               new CompositeNodeValidator(
		                                          new PageNodeValidator(), 
		                                          new NameRequiredValidator()));

	// A composite with only HasNoChildrenNodeValidator.
	public static final NodeType PANEL
		= new NodeType("panel", "Panel", 
		               new CompositeNodeValidator(
		                                          new HasNoChildrenNodeValidator()));

	// The camel-cased name 'PassFail' is the exact lookup string; four keys are required.
	@Platform( {DeliveryPlatform.MINERVA} )
	public static final NodeType PASS_FAIL_EVALUATION
		= new NodeType("PassFail", "Pass Fail Evaluation", 
		               new CompositeNodeValidator(
		                               new RequiredAttributeValidator(
		                                       INPUT_VARNAME,
		                                       CUT_SCORE,
		                                       PASS_VARIABLE_VALUE,
		                                       FAIL_VARIABLE_VALUE)));
	
	// NUMBER gets lower bound 2 and VARIANCE has no range check.
	public static final NodeType PATTERN_RESPONSE_CHEATING_ALGORITHM
		= new NodeType("pattern_response", "Pattern Response", 
		               new CompositeNodeValidator(                                          
		                                          new RequiredAttributeValidator(
		                                        		  NUMBER,
		                                        		  VARIANCE),
		                                          new ComparableRangeValidator(
		                                        		  NUMBER,
		                                        		  2,
		                                        		  Integer.MAX_VALUE)));

	// PercentageContentBalancerNodeValidator plus optional GDT, CONTENT_AREAS and METADATA_KEY.
	public static final NodeType PERCENTAGE_CONTENT_BALANCER
		= new NodeType("percentage_content_balancer", "Percentage Content Balancer", 
		               new CompositeNodeValidator(                                          
		                                          new PercentageContentBalancerNodeValidator(),
		                                          new OptionalAttributeValidator(
		                                        		  GDT,
		                                        		  CONTENT_AREAS,
		                                        		  METADATA_KEY)));

	// Requires URI and refuses children; PLAY_VIDEO repeats this layout.
	public static final NodeType PLAY_AUDIO
		= new NodeType("play_audio", "Play Audio Accommodation Action", 
		               new CompositeNodeValidator(                                          
		                                          new HasNoChildrenNodeValidator(),
		                                          new RequiredAttributeValidator(
		                                        		  URI)));
	
	// Same layout as PLAY_AUDIO; only name and label differ.
	public static final NodeType PLAY_VIDEO
		= new NodeType("play_video", "Play Video Accommodation Action", 
		               new CompositeNodeValidator(                                         
		                                          new HasNoChildrenNodeValidator(),
		                                          new RequiredAttributeValidator(
		                                        		  URI)));
	
	// Three keys are required, including EXAM_COMPONENT_REFERENCE; RESPONSES and SCORED are
	// optional.
	@Platform( {DeliveryPlatform.MINERVA} )
	public static final NodeType PLUGIN_RESPONSE_ITEM
		= new NodeType("plugin_response_item", "Plugin Response Item", 
		               new CompositeNodeValidator(
		                                          new RequiredAttributeValidator(
		                                        		  RESPONSE_TYPE,
		                                        		  INPUT_COMPONENT_INDEX,
		                                        		  EXAM_COMPONENT_REFERENCE),
		                                          new OptionalAttributeValidator(
		                                        		  RESPONSES,
		                                        		  SCORED)));
	
	// Five exam component keys are required; PLUGIN_UI_COMPONENT requires the same five.
	@Platform( {DeliveryPlatform.MINERVA} )
	public static final NodeType PLUGIN_RESPONSE_COMPONENT
		= new NodeType("plugin_response_component", "Plugin Response Component", 
		               new CompositeNodeValidator(                                          
		                                          new OptionalAttributeValidator(
		                                        		  RESPONSE_REQUIRED),
		                                          new RequiredAttributeValidator(
		                                        		  EXAM_COMPONENT_COMPILED_VERSION,
		                                        		  EXAM_COMPONENT_CONFIGURATION,
		                                        		  EXAM_COMPONENT_NAME,
		                                        		  EXAM_COMPONENT_ORGANIZATION,
		                                        		  EXAM_COMPONENT_TARGET_VERSION)));

	// A bare RequiredAttributeValidator with the five exam component keys and no @Platform, so it
	// reaches a platform list only through classLevelSupport.
	public static final NodeType PLUGIN_UI_COMPONENT
		= new NodeType("plugin_ui_component", "Plugin UI Component", 
		               new RequiredAttributeValidator(
		                                        		  EXAM_COMPONENT_COMPILED_VERSION,
		                                        		  EXAM_COMPONENT_CONFIGURATION,
		                                        		  EXAM_COMPONENT_NAME,
		                                        		  EXAM_COMPONENT_ORGANIZATION,
		                                        		  EXAM_COMPONENT_TARGET_VERSION));

	// PRECISION is required and bounded 0 to 15 through PRECISION_MIN and PRECISION_MAX;
	// RELATIONAL_OPERATOR takes all RelationalOperator values.
	@Platform( {DeliveryPlatform.MINERVA} )
	public static final NodeType PRECISION_INPUT_VALIDATOR
		= new NodeType("precision_input_validator", "Precision Input Validator", 
		               new CompositeNodeValidator(                                          
		                                          new HasNoChildrenNodeValidator(),
		                                          new RequiredAttributeValidator(
		                                        		  PRECISION,
		                                        		  RELATIONAL_OPERATOR), 
                                          new ComparableRangeValidator(
                                        		  PRECISION,
                                        		  PRECISION_MIN,
                                        		  PRECISION_MAX),
		                                          new EnumToStringValidator(
		                                        		  RELATIONAL_OPERATOR,
		                                        		  RelationalOperator.values())));

	// EitherOrNodeValidator receives PrintNodeValidator first and, second, a composite that
	// refuses both attributes and children.
	@Platform( {DeliveryPlatform.MINERVA} )
	public static final NodeType PRINT
		= new NodeType("print", "Print",
		               new EitherOrNodeValidator(new PrintNodeValidator(),
	                                             new CompositeNodeValidator(new HasNoAttributesNodeValidator(),
	                                                                        new HasNoChildrenNodeValidator())));
	
	// One optional PAGE key, qualified for the shadowing reason.
	public static final NodeType PRINT_HEADER_FOOTER
		= new NodeType("print_header_footer", "Print Header/Footer", 
		               new CompositeNodeValidator(                                          
		                                          new OptionalAttributeValidator(AttributeKey.PAGE)));

	// Same two optional color keys as CHECK_BOX.
	@Platform( {DeliveryPlatform.MINERVA} )
	public static final NodeType RADIO_BUTTON
		= new NodeType("radio_button", "Radio Button", 
		               new CompositeNodeValidator(
		                                          new OptionalAttributeValidator(
		                                        		  BACKGROUND_COLOR,
		                                        		  FORE_COLOR)));

	// EmptyBaseValidator; the random and sequential variants are MINERVA-annotated, the weighted
	// one below is not.
	@Platform( {DeliveryPlatform.MINERVA} )
	public static final NodeType RANDOM_ORDERING_PARAMETERS
		= new NodeType("random_ordering_parameters",
		               "Random Ordering Parameters",
		               new EmptyBaseValidator());

	// No @Platform, unlike the other two ordering-parameter types.
	public static final NodeType RANDOM_WEIGHTED_ORDERING_PARAMETERS
		= new NodeType("random_weighted_ordering_parameters",
		               "Random Weighted Ordering Parameters", 
		               new EmptyBaseValidator());

	// RangeContentBalancerNodeValidator plus optional CONTENT_AREAS and METADATA_KEY.
	public static final NodeType RANGE_CONTENT_BALANCER
		= new NodeType("range_content_balancer", "Range Content Balancer", 
		               new CompositeNodeValidator(                                          
		                                          new RangeContentBalancerNodeValidator(),
		                                          new OptionalAttributeValidator(
		                                        		  CONTENT_AREAS,
		                                        		  METADATA_KEY)));


	// OneOrMoreAttributesRequiredValidator receives RANK_ADJUSTER_RANGES and
	// RANK_ADJUSTER_DEFAULT_RANGE, the latter qualified because the NodeType constant below has
	// that name. RANK_ADJUSTER_ADJUSTMENT gets the full int range.
	public static final NodeType RANGE_RANK_ADJUSTER
		= new NodeType("range_rank_adjuster", "Range Rank Adjuster", 
		               new CompositeNodeValidator(                                          
		                                          new RequiredAttributeValidator(
		                                        		  METADATA_KEY),
		                                          new OneOrMoreAttributesRequiredValidator(
		                                        		  RANK_ADJUSTER_RANGES,
		                                        		  AttributeKey.RANK_ADJUSTER_DEFAULT_RANGE),
		                                          new OptionalAttributeValidator(
		                                        		  RANK_ADJUSTER_ADJUSTMENT),
		                                          new ComparableRangeValidator(
		                                        		  RANK_ADJUSTER_ADJUSTMENT,
		                                        		  Integer.MIN_VALUE,
		                                        		  Integer.MAX_VALUE)));

	// The registered name ends in 'default_value' though the constant ends in DEFAULT_RANGE. Min
	// and max are optional, each bounded from 0, and BoundsValidator pairs them min first.
	public static final NodeType RANK_ADJUSTER_DEFAULT_RANGE
		= new NodeType("rank_adjuster_default_value", "Rank Adjuster Default Value", 
		               new CompositeNodeValidator(                                          
		                                          new OptionalAttributeValidator(
		                                        		  RANK_ADJUSTER_MIN,
		                                        		  RANK_ADJUSTER_MAX),
		                                          new BoundsValidator(
		                                        		  RANK_ADJUSTER_MIN,
		                                        		  RANK_ADJUSTER_MAX),
		                                          new ComparableRangeValidator(
		                                        		  RANK_ADJUSTER_MIN,
		                                        		  0,
		                                        		  Integer.MAX_VALUE),
		                                          new ComparableRangeValidator(
		                                        		  RANK_ADJUSTER_MAX,
		                                        		  0,
		                                        		  Integer.MAX_VALUE)));

	// Same min and max checks as the default range, with RANK_ADJUSTER_VALUE required.
	public static final NodeType RANK_ADJUSTER_RANGE
		= new NodeType("rank_adjuster_value", "Rank Adjuster Value", 
		               new CompositeNodeValidator(                                          
		                                          new RequiredAttributeValidator(
		                                        		  RANK_ADJUSTER_VALUE),
		                                          new OptionalAttributeValidator(
		                                        		  RANK_ADJUSTER_MIN,
		                                        		  RANK_ADJUSTER_MAX),
		                                          new BoundsValidator(
		                                        		  RANK_ADJUSTER_MIN,
		                                        		  RANK_ADJUSTER_MAX),
		                                          new ComparableRangeValidator(
		                                        		  RANK_ADJUSTER_MIN,
		                                        		  0,
		                                        		  Integer.MAX_VALUE),
		                                          new ComparableRangeValidator(
		                                        		  RANK_ADJUSTER_MAX,
		                                        		  0,
		                                        		  Integer.MAX_VALUE)));

	// NUMBER gets lower bound 2 as in the pattern response algorithm; DELAY has no range check.
	public static final NodeType RAPID_RESPONSE_CHEATING_ALGORITHM
		= new NodeType("rapid_response", "Rapid Response", 
		               new CompositeNodeValidator(                                          
		                                          new RequiredAttributeValidator(
		                                        		  NUMBER,
		                                        		  DELAY),
		                                          new ComparableRangeValidator(
		                                        		  NUMBER,
		                                        		  2,
		                                        		  Integer.MAX_VALUE)));

	// SYS_NODE_KEY and SYS_REF_TYPE are required and SYS_REF_DYNAMIC optional.
	@Platform( {DeliveryPlatform.MINERVA} )
	public static final NodeType REFERENCE
		= new NodeType("reference", "Reference", 
		               new CompositeNodeValidator(false, false,
		            		   					  new OptionalAttributeValidator(
	                                        		  SYS_REF_DYNAMIC),
	                                          new RequiredAttributeValidator(
	                                        		  SYS_NODE_KEY,
	                                        		  SYS_REF_TYPE)));

	// ROLLOVER_STYLE and SELECTED_STYLE are qualified because NodeType constants of those names
	// shadow the static import.
	@Platform( {DeliveryPlatform.MINERVA} )
	public static final NodeType REGION_DECORATOR
		= new NodeType("region_decorator", "Region Decorator", 
		               new CompositeNodeValidator(false, false,
		                                          new RequiredAttributeValidator(
		                                        		  LABEL),
                                          new OptionalAttributeValidator(
                                        		  AttributeKey.ROLLOVER_STYLE,
                                        		  AttributeKey.SELECTED_STYLE,
                                        		  TAB_ORDER),
		                                          new RegionDecoratorNodeValidator()));

	// Both the intermediate and the final regular expression keys are required.
	public static final NodeType REGULAR_EXPRESSION_INPUT_VALIDATOR
		= new NodeType("regular_expression_input_validator", "Regular Expression Input Validator", 
		               new CompositeNodeValidator(                                          
		                                          new HasNoChildrenNodeValidator(),
		                                          new RequiredAttributeValidator(
		                                        		  INTERMEDIATE_REGULAR_EXPRESSION,
		                                        		  FINAL_REGULAR_EXPRESSION)));

	// Registered under the camel-cased name 'reportingGroup'; EvaluatorAttributeValidator is
	// included, as in ASSESSMENT and SECTION.
	@Platform( {DeliveryPlatform.MINERVA} )
	public static final NodeType REPORTING_GROUP
		= new NodeType("reportingGroup", "Reporting Group", 
		               new CompositeNodeValidator(                                          
		                                          new ReportingGroupNodeValidator(),
		                                          new EvaluatorAttributeValidator()));

	// PageComponentIndexesValidator is shared with FILTER; RESPONSE_KEY and SHUFFLE are optional.
	@Platform( {DeliveryPlatform.MINERVA} )
	public static final NodeType RESPONSE
		= new NodeType("response", "Response", 
		               new CompositeNodeValidator(
		                                          new ResponseNodeValidator(),
		                                          new PageComponentIndexesValidator(),
		                                          new OptionalAttributeValidator(
		                                        		  RESPONSE_KEY,
		                                        		  SHUFFLE)));

	// Deprecated but registered like every other public NodeType field.
	@Deprecated
	public static final NodeType RESPONSE_ACTION
		= new NodeType("response_action", "Response Action", 
		               new CompositeNodeValidator(                                          
		                                          new OptionalAttributeValidator(
		                                        		  VARIABLE_NAME,
		                                        		  ACTION_TYPE,
		                                        		  VALUE),
		                                          new HasNoChildrenNodeValidator()));

	// RELATIONAL_OPERATOR is checked against all RelationalOperator values and WHITESPACE against
	// all WhiteSpace values.
	public static final NodeType RESPONSE_COMPARISON_OPERATOR
		= new NodeType("response_comparison_operator", "Response Comparison Operator", 
		               new CompositeNodeValidator(                                          
		                                          new RequiredAttributeValidator(
		                                        		  LINKED_REFERENCE_ID,
		                                        		  RELATIONAL_OPERATOR,
		                                        		  VALUE),
		                                          new OptionalAttributeValidator(
		                                        		  WHITESPACE,
		                                        		  CASE_SENSITIVE),
		                                          new EnumToStringValidator(
		                                        		  RELATIONAL_OPERATOR,
		                                        		  RelationalOperator.values()),
		                                          new EnumToStringValidator(
		                                        		  WHITESPACE,
		                                        		  WhiteSpace.values())));

	// OPERATORS gets both a minimum and a maximum of 1, so a list of 2 operators meets the first
	// bound and exceeds the second; RESPONSE_ACTIONS needs at least 1.
	@Platform( {DeliveryPlatform.MINERVA} )
	public static final NodeType RESPONSE_CONDITION
		= new NodeType("response_condition", "Response Condition", 
		               new CompositeNodeValidator(                                          
		                                          new RequiredAttributeValidator(
		                                        		  OPERATORS,
		                                        		  RESPONSE_ACTIONS),
		                                          new OptionalAttributeValidator(
		                                        		  CONTINUE,
		                                        		  EVALUATED_WHEN,
		                                        		  RESPONSE_CONDITION_KEY,
		                                        		  RESPONSE_NAME,
		                                        		  TITLE),
		                                          new MinimumArrayElementsValidator(1, RESPONSE_ACTIONS),
		                                          new MinimumArrayElementsValidator(1, OPERATORS),
		                                          new MaximumArrayElementsValidator(1, OPERATORS),
		                                          new HasNoChildrenNodeValidator(),
		                                          new ResponseConditionNodeValidator()));

	// A bare RequiredAttributeValidator for RESPONSE_NAME, the same as UNANSWERED_OPERATOR.
	public static final NodeType RESPONSE_LOCKED_OPERATOR
		= new NodeType("response_locked_operator", "Response Locked Operator", 
		               new RequiredAttributeValidator(
		                                        		  RESPONSE_NAME));

	// RESPONSE_CONDITIONS is required with a minimum of 1; VARIABLES sits in the optional list and
	// also in a minimum-of-1 validator.
	@Platform( {DeliveryPlatform.MINERVA} )
	public static final NodeType RESPONSE_RULE_SET
		= new NodeType("response_rule_set", "Response Rule Set", 
		               new CompositeNodeValidator(                                          
		                                          new OptionalAttributeValidator(
		                                        		  VARIABLES),
		                                          new RequiredAttributeValidator(
		                                        		  RESPONSE_CONDITIONS),
		                                          new MinimumArrayElementsValidator(1, VARIABLES),
		                                          new MinimumArrayElementsValidator(1, RESPONSE_CONDITIONS),
		                                          new HasNoChildrenNodeValidator(),
		                                          new ResponseRuleSetActionsValidator()));

	// RESPONSE_NAME and STATE_ACTION_TYPE are both optional.
	public static final NodeType RESPONSE_STATE_ACTION
		= new NodeType("response_state_action", "Response State Action", 
		               new CompositeNodeValidator(                                          
		                                          new OptionalAttributeValidator(
		                                        		  RESPONSE_NAME,
		                                        		  STATE_ACTION_TYPE)));

	// One dedicated validator object carries all rules for this type.
	public static final NodeType RESPONSE_STATE_CONDITION
		= new NodeType("response_state_condition", "Response State Condition", 
		               new ResponseStateConditionNodeValidator());

	// One optional key, RESPONSE_STATE_CONDITIONS.
	public static final NodeType RESPONSE_STATE_RULE_SET
		= new NodeType("response_state_rule_set", "Response State Rule Set", 
		               new CompositeNodeValidator(                                          
		                                          new OptionalAttributeValidator(
		                                        		  RESPONSE_STATE_CONDITIONS)));

	// Deprecated; its only rule is BoundsValidator over the min and max length keys.
	@Deprecated
	public static final NodeType RESPONSE_VALIDATOR
		= new NodeType("response_validator", "Response Validator", 
		               new CompositeNodeValidator(
		                                          new BoundsValidator(
		                                        		  RESPONSE_VALIDATOR_MIN_LENGTH,
		                                        		  RESPONSE_VALIDATOR_MAX_LENGTH)));

	// The outer composite, with both flags false, wraps an inner default composite that holds all
	// rules. DuplicateAttributeNodeValidator receives FRAME_RANGES and LABEL, the pattern
	// VIDEO_RESPONSE_ITEM uses for RESPONSE_WINDOWS.
	public static final NodeType RESPONSE_WINDOW
		= new NodeType("response_window", "Response Window", 
		               new CompositeNodeValidator(false, false, 
		                                          new CompositeNodeValidator(
		                                                  new HasNoChildrenNodeValidator(),
		                                                  new RequiredAttributeValidator(
		                                                		  LABEL,
		                                                		  FRAME_RANGES),
		                                                  new OptionalAttributeValidator(
		                                                		  AttributeKey.TEXT),
		                                                  new DuplicateAttributeNodeValidator(
		                                                		  FRAME_RANGES,
		                                                		  LABEL))));

	// Children are refused; four optional keys, DURATION among them.
	@Platform( {DeliveryPlatform.MINERVA} )
	public static final NodeType REVIEW_POINT
		= new NodeType("review_point", "Review Point", 
		               new CompositeNodeValidator(                                          
		                                          new HasNoChildrenNodeValidator(),
		                                          new OptionalAttributeValidator(
		                                        		  INPUT_DISABLED,
		                                        		  DURATION,
		                                        		  TITLE,
		                                        		  REVIEW_TYPE)));

	// SELECTED_STYLE repeats this exact layout of three optional keys.
	@Platform( {DeliveryPlatform.MINERVA} )
	public static final NodeType ROLLOVER_STYLE
		= new NodeType("rollover_style", "Rollover Style", 
		               new CompositeNodeValidator(
		                                          new OptionalAttributeValidator(
		                                        		  BACKGROUND_COLOR,
		                                        		  TRANSPARENCY,
		                                        		  BORDER_NODE)));

	// Two optional row keys only.
	public static final NodeType ROW
		= new NodeType("row", "Row", 
		               new CompositeNodeValidator(
		                                          new OptionalAttributeValidator(
		                                        		  TABLE_ROW_DATA,
		                                        		  TABLE_ROW_KEY)));

	// TITLE and the qualified PAGE are optional.
	@Platform( {DeliveryPlatform.MINERVA} )
	public static final NodeType RUBRIC
		= new NodeType("rubric", "Rubric", 
		               new CompositeNodeValidator(
		                                          new OptionalAttributeValidator(
		                                        		  TITLE,
		                                        		  AttributeKey.PAGE)));

	// Registered under the capitalized name 'Scaled'.
	@Platform( {DeliveryPlatform.MINERVA} )
	public static final NodeType SCALED_EVALUATION
		= new NodeType("Scaled", "Scaled Evaluation", 
		               new VariableScalingEvaluatorNodeValidator());

	// FACTOR is required with double bounds 0 and 5; IS_DEFAULT is optional.
	public static final NodeType SCALE_FACTOR
		= new NodeType("scale_factor", "Scale Factor", 
		               new CompositeNodeValidator(                                          
		                                          new HasNoChildrenNodeValidator(),
		                                          new RequiredAttributeValidator(
		                                        		  FACTOR),
		                                          new ComparableRangeValidator(
		                                        		  FACTOR,
		                                        		  0d,
		                                        		  5d),
		                                          new OptionalAttributeValidator(
		                                        		  IS_DEFAULT)));

	// Declared without final, like SCANNED_RESPONSE_ITEM; the maps and platform lists hold the
	// instance made here even if the field is later reassigned.
	public static NodeType SCANNED_RESPONSE_COMPONENT
		= new NodeType("scanned_response_component", "Scanned Response Component", 
		               new OptionalAttributeValidator(
		                                        		  PAPER_SIZE));

	// Four keys are required, including IS_MULTIPLE_RESPONSE and MAX_RESPONSES; MIN_RESPONSES is
	// optional.
	public static NodeType SCANNED_RESPONSE_ITEM 
		= new NodeType("scanned_response_item", "Scanned Response Item", 
		               new CompositeNodeValidator(                                          
		                                          new OptionalAttributeValidator(
		                                        		  MIN_RESPONSES,
		                                        		  RESPONSE_REQUIRED),
		                                          new RequiredAttributeValidator(
		                                        		  INPUT_COMPONENT_INDEX,
		                                        		  IS_MULTIPLE_RESPONSE,
		                                        		  MAX_RESPONSES,
		                                        		  RESPONSE_TYPE)));

	// One dedicated validator object; SCORE_GRAPH follows the same pattern.
	public static final NodeType SCORE_BAR
		= new NodeType("score_bar", "Score Bar", 
		               new ScoreBarNodeValidator());

	// RESPONSE_NAME and VARIABLE_NAME are required; the file-based score type below repeats this
	// layout.
	public static final NodeType SCORE_COM_RESPONSE
		= new NodeType("score_com_response", "Score COM Response", 
		               new CompositeNodeValidator(                                          
		                                          new HasNoChildrenNodeValidator(),
		                                          new RequiredAttributeValidator(
		                                        		  RESPONSE_NAME,
		                                        		  VARIABLE_NAME)));

	// Same layout as the score type above; only name and label differ.
	public static final NodeType SCORE_FLASH_RESPONSE
		= new NodeType("score_flash_response", "Score Flash Response", 
		               new CompositeNodeValidator(                                          
		                                          new HasNoChildrenNodeValidator(),
		                                          new RequiredAttributeValidator(
		                                        		  RESPONSE_NAME,
		                                        		  VARIABLE_NAME)));

	// One dedicated validator object carries all rules for this type.
	public static final NodeType SCORE_GRAPH
		= new NodeType("score_graph", "Score Graph", 
		               new ScoreGraphNodeValidator());

	// Registered under the capitalized name 'Scripted'.
	public static final NodeType SCRIPTED_EVALUATION
		= new NodeType("Scripted", "Scripted Evaluation", 
		               new ScriptedEvaluatorNodeValidator());

	// One dedicated validator object carries all rules for this type.
	public static final NodeType SCRIPTED_ORDERING
		= new NodeType("scripted_ordering", "Scripted Ordering", 
		               new ScriptedOrderingNodeValidator());

	// Same validator composition as EXAM_SEARCH_STRATEGY, including the seven separator strings,
	// but registered under the shorter name 'search_strategy'.
	public static final NodeType ACCOMODATION_SEARCH_STRATEGY 
		= new NodeType("search_strategy", "Accomodation Search Strategy", 
                                    new CompositeNodeValidator(
                                      new HasNoChildrenNodeValidator(),
                                        new RequiredAttributeValidator(
                                          URIS),
                                        new IdentityValidator("{", "}", ".", " ", ":", ";", "?"),
                                        new NoDuplicateStringValidator(
                                          URIS)));

	// Shares most rules with ASSESSMENT but adds a MAX_SELECT_COUNT range from 0,
	// ExitConfirmationValidator, MetadataValidator and SectionNodeValidator, and leaves out
	// HasChildrenNodeValidator and AssessmentNodeValidator.
	@Platform( {DeliveryPlatform.MINERVA} )
	public static final NodeType SECTION
		= new NodeType("section", "Section", 
		               new CompositeNodeValidator(true, true,
		                                          new AutoAdvanceValidator(),
		                                          new ChildMetadataValidator(),
		                                          new ComparableRangeValidator(
		                                        		  DURATION_ADJUSTMENT_RATIO,
		                                        		  0.0d,
		                                        		  1.0d),
		                                          new ComparableRangeValidator(
		                                        		  MAX_SELECT_COUNT,
		                                        		  0,
		                                        		  Integer.MAX_VALUE),
		                                          new ComparableRangeValidator(
		                                        		  STATIC_CARDINAL,
		                                        		  0,
		                                        		  Integer.MAX_VALUE),
		                                          new ComparableRangeValidator(
		                                        		  STATIC_MINIMUM,
		                                        		  0,
		                                        		  Integer.MAX_VALUE),
		                                          new ComparableRangeValidator(
		                                        		  STATIC_MAXIMUM,
		                                        		  0,
		                                        		  Integer.MAX_VALUE),
		                                          new DurationEventValidator(),
		                                          new DurationValidator(),
		                                          new EnemyAttributeValidator(
		                                        		  STATIC_CARDINAL,
		                                        		  STATIC_MAXIMUM),
		                                          new EnumToStringValidator(
		                                        		  MODE_OF_NAVIGATION,
		                                        		  NavigationMode.values()),
		                                          new EnumToStringValidator(
		                                        		  VIEW_MODE,
		                                                  ViewMode.values()),
 		                                          new EvaluatorAttributeValidator(),
		                                          new ExitConfirmationValidator(), 
                  						          new MetadataValidator("section", AttributeKey.SECTION_METADATA, "pearsonvue_enemylist"),
		                                          new NavigationModeValidator(),
		                                          new RequiredAttributeValidator(
		                                        		  AttributeKey.SELECTION),
		                                          new OptionalAttributeValidator(
		                                        		  CHILD_PRECONDITIONS,
		                                        		  ITEM_HISTORY_ENABLED,
		                                        		  INITIAL_REVIEW_AVAILABLE,
		                                        		  UNENUMERATED_ITEMS,
		                                        		  PRECONDITION,
		                                        		  PREFILL_SEQUENCER,
		                                        		  RANK_ADJUSTERS,
		                                        		  SCORED,
		                                        		  SHUFFLE),
		                                          new PreconditionValidator(),
		                                          new PresentationalValidator(),
		                                          new ReviewPointsValidator(),
		                                          new SectionNodeValidator()));

	// Same three optional keys as ROLLOVER_STYLE.
	@Platform( {DeliveryPlatform.MINERVA} )
	public static final NodeType SELECTED_STYLE
		= new NodeType("selected_style", "Selected Style", 
		               new CompositeNodeValidator(
		                                          new OptionalAttributeValidator(
		                                        		  BACKGROUND_COLOR,
		                                        		  TRANSPARENCY,
		                                        		  BORDER_NODE)));

	// PRE_SELECTION_NUMBER gets lower bound 1; this constant is why AttributeKey.SELECTION is
	// qualified in ASSESSMENT and SECTION.
	@Platform( {DeliveryPlatform.MINERVA} )
	public static final NodeType SELECTION
		= new NodeType("selection", "Selection", 
		               new CompositeNodeValidator(true, true,
		                                          new SelectionNodeValidator(),
		                                          new ComparableRangeValidator(
		                                        		  PRE_SELECTION_NUMBER,
		                                        		  1,
		                                        		  Integer.MAX_VALUE)));

	// A bare OptionalAttributeValidator for SELECTED_LABEL.
	public static final NodeType SELECTION_TABLE
		= new NodeType("selection_table", "Selection Table", 
		               new OptionalAttributeValidator(
		                                          SELECTED_LABEL));

	// EmptyBaseValidator, like the other ordering-parameter types.
	@Platform( {DeliveryPlatform.MINERVA} )
	public static final NodeType SEQUENTIAL_ORDERING_PARAMETERS
		= new NodeType("sequential_ordering_parameters", 
		               "Sequential Ordering Parameters",                         
		               new EmptyBaseValidator());

	// Same bare requirement as ADD_ACTION; also reachable by an alias key.
	@Platform( {DeliveryPlatform.MINERVA} )
	public static final NodeType SET_ACTION
		= new NodeType("set_action", "Set Action", 
		               new RequiredAttributeValidator(VARIABLE_NAME, VALUE));

	// VALUE is required and passed to NotNegativeIntegerAttributeValidator, the one arithmetic
	// action with an extra value check.
	@Platform( {DeliveryPlatform.MINERVA} )
	public static final NodeType SET_MAX_ACTION
		= new NodeType("set_max_action", "Set Max Action", 
		               new CompositeNodeValidator(                                          
		                                          new RequiredAttributeValidator(
		                                        		  VARIABLE_NAME,
		                                        		  VALUE),
		                                          new NotNegativeIntegerAttributeValidator(
		                                        		  VALUE)));

	// Both composite flags are false; three keys are required and IdentityValidator gets the same
	// seven separator strings as the search strategies.
	public static final NodeType SET_VISIBLE_ACTION
		= new NodeType("set_visible_action", "Set Visible Action", 
		               new CompositeNodeValidator(false, false,  
		                                          new HasNoChildrenNodeValidator(),
		                                          new RequiredAttributeValidator(
		                                        		  DISPLAY_COMPONENT_IDENTIFIER,
		                                        		  VISIBLE,
		                                        		  TARGET),
		                                          new IdentityValidator("{", "}", ".", " ", ":", ";", "?")));

	// RESPONSE_TYPE and INPUT_TYPE are required; InputValidatorValidator follows eight optional
	// keys.
	@Platform( {DeliveryPlatform.MINERVA} )
	public static final NodeType SHORT_RESPONSE_ITEM
		= new NodeType("short_response_item", "Short Response Item", 
		               new CompositeNodeValidator(                                          
		                                          new RequiredAttributeValidator(
		                                        		  RESPONSE_TYPE,
		                                        		  INPUT_TYPE),
		                                          new OptionalAttributeValidator(
		                                        		  INITIAL_RESPONSE,
		                                        		  INPUT_COMPONENT_INDEX,
		                                        		  INPUT_VALIDATION,
		                                        		  REQUIRED_INDICATOR_INDEX,
		                                        		  RESPONSE_REQUIRED,
		                                        		  RESPONSE_VALIDATIONS,
		                                        		  SCORED,
		                                        		  VALIDATOR_MESSAGE),
		                                          new InputValidatorValidator()));

	// Deprecated; SOLUTIONMATERIAL is qualified because the NodeType constant SOLUTIONMATERIAL
	// shadows the static import.
	@Deprecated
	public static final NodeType SOLUTION
		= new NodeType("solution", "Solution", 
		               new CompositeNodeValidator(                                          
		                                          new OptionalAttributeValidator(
		                                        		  AttributeKey.SOLUTIONMATERIAL)));

	// Deprecated; same optional PAGE and TITLE as FEEDBACK_MATERIAL.
	@Deprecated
	public static final NodeType SOLUTIONMATERIAL
		= new NodeType("solutionmaterial", "Solution Material", 
		               new CompositeNodeValidator(                                          
		                                          new OptionalAttributeValidator(
		                                        		  AttributeKey.PAGE,
		                                        		  TITLE)));

	// Uses RequiredLocalAttributeValidator, not RequiredAttributeValidator, for ORIENTATION and
	// RATIO; RATIO gets double bounds 0.0 and 1.0.
	@Platform( {DeliveryPlatform.MINERVA} )
	public static final NodeType SPLIT_COMPOSITE_LAYOUT
		= new NodeType("split_composite_layout", "Split Composite Layout", 
		               new CompositeNodeValidator(                                          
		                                          new RequiredLocalAttributeValidator(
		                                        		  ORIENTATION,
		                                        		  RATIO), 
		                                          new OptionalAttributeValidator(
		                                        		  ADJUSTMENT_ALLOWED),
		                                          new ComparableRangeValidator(
		                                        		  RATIO,
		                                        		  0.0d,
		                                        		  1.0d),
		                                          new HasNoChildrenNodeValidator()));

	/**
	 * Indicates a VUE adaptive ordering node's stopping rule.
	 */
	public static final NodeType STOPPING_RULE
		= new NodeType("stopping_rule", "VUE Adaptive Ordering Stopping Rule", 
		               new CompositeNodeValidator(
		                                          new RequiredAttributeValidator(
		                                        		  STOPPING_RULE_VARIABLE_NAME,
		                                        		  OPERATOR,
		                                        		  VALUE)));

	// Same bare requirement as ADD_ACTION; also reachable by an alias key.
	@Platform( {DeliveryPlatform.MINERVA} )
	public static final NodeType SUBTRACT_ACTION
		= new NodeType("subtract_action", "Subtract Action", 
		               new RequiredAttributeValidator(VARIABLE_NAME, VALUE));

	// Registered as 'SumOfScores'; PRECISION is bounded 0 to 15, as in
	// WEIGHTED_SUM_OF_SCORES_EVALUATION.
	@Platform( {DeliveryPlatform.MINERVA} )
	public static final NodeType SUM_OF_SCORES_EVALUATION
		= new NodeType("SumOfScores", "Sum of Scores Evaluation", 
		               new CompositeNodeValidator(true, true, 
		                                          new OptionalAttributeValidator(
		                                        		  VARIABLE_NAME,
		                                        		  PRECISION,
		                                        		  ROUNDING_MODE),
		                                          new ComparableRangeValidator(
		                                        		  PRECISION,
		                                        		  PRECISION_MIN,
		                                        		  PRECISION_MAX)));

	// Requires a name through NameRequiredValidator and FILE_DATA through
	// RequiredAttributeValidator.
	public static final NodeType SUPPORT_FILE
		= new NodeType("support_file", "Support File", 
		               new CompositeNodeValidator(                                          
		                                          new HasNoChildrenNodeValidator(),
		                                          new NameRequiredValidator(),
		                                          new RequiredAttributeValidator(
		                                        		  FILE_DATA)));

	// ITEM_REFERENCES is required and needs at least 1 element.
	@Platform( {DeliveryPlatform.MINERVA} )
	public static final NodeType TABBED_WINDOW
		= new NodeType("tabbed_window", "Tabbed Window", 
		               new CompositeNodeValidator(                                          
		                                          new OptionalAttributeValidator(
		                                        		  TITLE,
		                                        		  EXHIBIT_WINDOW_NAME),
		                                          new RequiredAttributeValidator(
		                                        		  ITEM_REFERENCES),
		                                          new MinimumArrayElementsValidator(
		                                        		  1,
		                                        		  ITEM_REFERENCES)));

	// A composite with both flags true and no inner validators; also reachable by an alias key.
	public static final NodeType TAKEN_GRADE_EVALUATION
		= new NodeType("taken_grade", "Taken Grade Evaluation", 
		               new CompositeNodeValidator(true, true));

	// Thirteen optional keys and nothing required; this constant is the reason AttributeKey.TEXT
	// is qualified throughout.
	@Platform( {DeliveryPlatform.MINERVA} )
	public static final NodeType TEXT
		= new NodeType("text", "Text", 
		               new CompositeNodeValidator(                                          
		                                          new OptionalAttributeValidator(
		                                        		  BACKGROUND_COLOR,
		                                        		  FORE_COLOR,
		                                        		  FIRST_LINE_INDENT,
		                                        		  HEIGHT,
		                                        		  MATH_EXPRESSIONS,
		                                        		  MIN_HEIGHT,
		                                        		  MIN_WIDTH,
		                                        		  PAGE_COMPONENT_INDEXES,
		                                        		  AttributeKey.TEXT,
		                                        		  TEXT_FORMATTING,
		                                        		  TEXT_TYPE,
		                                        		  WIDTH)));

	// Two optional text field keys only.
	@Platform( {DeliveryPlatform.MINERVA} )
	public static final NodeType TEXT_FIELD
		= new NodeType("text_field", "Text Field", 
		               new CompositeNodeValidator(                                          
		                                          new OptionalAttributeValidator(
		                                        		  TEXT_ALIGNMENT,
		                                        		  TEXT_FIELD_SIZE)));

	// PROBABILITY is required with double bounds 0.5 and 0.8.
	public static final NodeType TPC_ITEM_COMPARATOR
		= new NodeType("tpc", "TPC item comparator", 
		               new CompositeNodeValidator(                         
		                                          new RequiredAttributeValidator(
		                                        		  COMPARATOR_NAME,
		                                        		  PROBABILITY,
		                                        		  THETA_VARIABLE_NAME),
		                                          new ComparableRangeValidator(
		                                        		  PROBABILITY,
		                                        		  0.5d,
		                                        		  0.8d)));

	// A bare RequiredAttributeValidator for RESPONSE_NAME.
	@Platform( {DeliveryPlatform.MINERVA} )
	public static final NodeType UNANSWERED_OPERATOR
		= new NodeType("unanswered_operator", "Unanswered Operator", 
		               new RequiredAttributeValidator(
		                                        		  RESPONSE_NAME));

	// Registered under the camel-cased name 'scoreEssayResponse', which shares nothing with the
	// constant identifier.
	public static final NodeType VANTAGE_EVALUATION
		= new NodeType("scoreEssayResponse", "Vantage Scoring", 
                              new ScoreEssayResponseNodeValidator());

	// One dedicated validator object carries all rules for this type.
	@Platform( {DeliveryPlatform.MINERVA} )
	public static final NodeType VARIABLE
		= new NodeType("variable", "Variable", 
		               new VariableNodeValidator());

	// Four keys are required; RELATIONAL_OPERATOR takes all RelationalOperator values.
	public static final NodeType VARIABLE_COMPARISON_OPERATOR
		= new NodeType("variable_comparison_operator", "Variable Comparison Operator", 
		               new CompositeNodeValidator(                                          
		                                          new RequiredAttributeValidator(
		                                        		  LINKED_REFERENCE_ID,
		                                        		  VARIABLE_NAME,
		                                        		  RELATIONAL_OPERATOR,
		                                        		  VALUE),
                                          new EnumToStringValidator(
                                        		  RELATIONAL_OPERATOR,
                                        		  RelationalOperator.values())));

	// Same layout as AUDIO; name and label are both capitalized.
	public static final NodeType VIDEO
		= new NodeType("Video", "Video",                           
		               new CompositeNodeValidator(
		                                          true, true, 
		                                          new RequiredAttributeValidator(
		                                        		  URI),
		                                          new OptionalAttributeValidator(
		                                        		  SUPPORT_FILE_REFERENCE,
		                                        		  AUTO_PLAY,
		                                        		  AUTO_LOOP,
		                                        		  PLAY_AVAILABLE,
		                                        		  PAUSE_AVAILABLE,
		                                        		  STOP_AVAILABLE,
		                                        		  VOLUME_AVAILABLE,
		                                        		  LOOP_AVAILABLE,
		                                        		  PROGRESS_AVAILABLE,
		                                        		  SEEK_AVAILABLE),
		                                          new HasNoChildrenNodeValidator()));

	// SHOW_VIDEO_SELECTIONS is required and children refused; frame and playback keys are
	// optional.
	public static final NodeType VIDEO_RESPONSE_COMPONENT
		= new NodeType("video_response_component", "Video Response Component", 
		               new CompositeNodeValidator(false, false,
		                                          new HasNoChildrenNodeValidator(),
		                                          new RequiredAttributeValidator(
		                                        		  SHOW_VIDEO_SELECTIONS),
		                                          new OptionalAttributeValidator(
		                                        		  START_FRAME,
		                                        		  END_FRAME,
		                                        		  PLAYBACK_COUNTDOWN,
		                                        		  SUPPORT_FILE_REFERENCE,
		                                        		  URI)));

	// DuplicateAttributeNodeValidator receives RESPONSE_WINDOWS and LABEL, and
	// VideoResponseNodeValidator runs last.
	public static final NodeType VIDEO_RESPONSE_ITEM
		= new NodeType("video_response_item", "Video Response Item", 
		               new CompositeNodeValidator(false, false,
		                                          new HasNoChildrenNodeValidator(),
		                                          new RequiredAttributeValidator(
		                                        		  RESPONSE_TYPE,
		                                        		  INPUT_COMPONENT_INDEX),
		                                          new OptionalAttributeValidator(
		                                        		  RESPONSE_WINDOWS,
		                                        		  CHEATING_ALGORITHMS,
		                                        		  SCORED), 
		                                          new DuplicateAttributeNodeValidator(
		                                        		  RESPONSE_WINDOWS,
		                                        		  LABEL),
		                                          new VideoResponseNodeValidator()));

	// Identical composition to the evaluation at 1126: two bounds pairs and a non-negative
	// TIMEOUT_PASSING_TREND.
	public static final NodeType VUE_ADAPTIVE_GRADE_EVALUATION
		= new NodeType("vue_adaptive_grade_evaluation", "VUE Adaptive Grade Evaluation", 
		               new CompositeNodeValidator(                                          
		                                          new RequiredAttributeValidator(
		                                        		  ZSCORE,
		                                        		  CUT_SCORE,
		                                        		  MIN_ITEMS,
		                                        		  MAX_ITEMS,
		                                        		  TIMEOUT_PASSING_TREND,
		                                        		  THETA_VARIABLE_NAME,
		                                        		  SEM_VARIABLE_NAME),
		                                          new BoundsValidator(
		                                        		  MIN_ITEMS,
		                                        		  MAX_ITEMS),
		                                          new BoundsValidator(
		                                        		  TIMEOUT_PASSING_TREND,
		                                        		  MIN_ITEMS),
		                                          new NotNegativeAttributeValidator(TIMEOUT_PASSING_TREND)));

	// One dedicated validator object carries all rules for this type.
	public static final NodeType VUE_ADAPTIVE_ORDERING
		= new NodeType("vue_adaptive_ordering", "VUE Adaptive Ordering", 
                                  new VUEAdaptiveOrderingNodeValidator());

	// URL is required; five optional keys include the white-list entries and request parameters.
	public static final NodeType WEB_MATERIAL
		= new NodeType("web_material", "Web Material", 
		               new CompositeNodeValidator(true, true,
		                                          new RequiredAttributeValidator(
		                                          URL),
		                                          new OptionalAttributeValidator(
		                                          PROVIDER_ID,
		                                          NAVIGATION_BAR_DISPLAY,
		                                          ALLOW_POPUPS,
		                                          REQUEST_PARAMETERS,
		                                          WHITE_LIST_ENTRIES)));

	// WEB_RESPONSE_ITEM_REFERENCE is the only required key.
	public static final NodeType WEB_RESPONSE_COMPONENT
		= new NodeType("web_response_component", "Web Response Component",
		               new CompositeNodeValidator(true, true,
		                                          new RequiredAttributeValidator(
		                                          WEB_RESPONSE_ITEM_REFERENCE)));

	// EXIT_URL and ERROR_URL are required while ENTRY_URL is optional.
	public static final NodeType WEB_RESPONSE_ITEM
		= new NodeType("web_response_item", "Web Response Item", 
		               new CompositeNodeValidator(true, true,
		                                          new RequiredAttributeValidator(
		                                                EXIT_URL,
		                                                ERROR_URL),
		                                          new OptionalAttributeValidator(
		                                                ENTRY_URL,
		                                                WEB_RESPONSE_PARAMETERS,
		                                                PRINT_SCORE_REPORT,
		                                                SCORED)));

	// Same composition as SUM_OF_SCORES_EVALUATION, PRECISION bounded 0 to 15.
	public static final NodeType WEIGHTED_SUM_OF_SCORES_EVALUATION
		= new NodeType("WeightedSumOfScores", "Weighted Sum of Scores Evaluation", 
		               new CompositeNodeValidator(true, true, 
		                                          new OptionalAttributeValidator(
		                                        		  VARIABLE_NAME,
		                                        		  PRECISION,
		                                        		  ROUNDING_MODE),
		                                          new ComparableRangeValidator(
		                                        		  PRECISION,
		                                        		  PRECISION_MIN,
		                                        		  PRECISION_MAX)));

	// Identical composition to LENGTH_INPUT_VALIDATOR.
	@Platform( {DeliveryPlatform.MINERVA} )
	public static final NodeType WORD_COUNT_INPUT_VALIDATOR
		= new NodeType("word_count_input_validator", "Word Count Input Validator", 
		               new CompositeNodeValidator(                                          
		                                          new HasNoChildrenNodeValidator(),
		                                          new RequiredAttributeValidator(
		                                        		  LENGTH,
		                                        		  RELATIONAL_OPERATOR),
		                                          new ComparableRangeValidator(
		                                        		  LENGTH,
		                                        		  0,
		                                        		  Integer.MAX_VALUE),
		                                          new EnumToStringValidator(
		                                        		  RELATIONAL_OPERATOR,
		                                        		  RelationalOperator.values())));

	// Six keys are required; HEIGHT and WIDTH get lower bound 0. The 3D model type below repeats
	// this exactly.
	public static final NodeType ZOOMORPHIX_2D_MODEL
		= new NodeType("zoomorphix2Dmodel", "Zoomorphix 2D Model", 
		               new CompositeNodeValidator(                                          
		                                          new HasNoChildrenNodeValidator(),
		                                          new RequiredAttributeValidator(
		                                        		  FILE_NAME,
		                                        		  MODEL,
		                                        		  FUNCTION,
		                                        		  PARAMETERS,
		                                        		  HEIGHT,
		                                        		  WIDTH),
		                                          new ComparableRangeValidator(
		                                        		  HEIGHT,
		                                        		  0,
		                                        		  Integer.MAX_VALUE),
		                                          new ComparableRangeValidator(
		                                        		  WIDTH,
		                                        		  0,
		                                        		  Integer.MAX_VALUE)));

	// Same composition as the 2D model type; only name and label differ.
	public static final NodeType ZOOMORPHIX_3D_MODEL
		= new NodeType("zoomorphix3Dmodel", "Zoomorphix 3D Model", 
		                new CompositeNodeValidator(                                          
		                                          new HasNoChildrenNodeValidator(),
		                                          new RequiredAttributeValidator(
		                                        		  FILE_NAME,
		                                        		  MODEL,
		                                        		  FUNCTION,
		                                        		  PARAMETERS,
		                                        		  HEIGHT,
		                                        		  WIDTH),
		                                          new ComparableRangeValidator(
		                                        		  HEIGHT,
		                                        		  0,
		                                        		  Integer.MAX_VALUE),
		                                          new ComparableRangeValidator(
		                                        		  WIDTH,
		                                        		  0,
                                          Integer.MAX_VALUE)));

	/**
	 * Alternative names still accepted by {@link #selectorFromString(String)}.
	 */
	private static final Map<String, NodeType> illegalNameToMember 
		= new HashMap<String, NodeType>();

	// Maps each registered name, taken from toString(), to its instance; filled by the first
	// static block and by addNodeType. Both maps are declared after every constant, which works
	// because the constructor never touches them, but the static block that fills them must stay
	// below these declarations or it would run against null fields.
	private static final Map<String, NodeType> nameToMember
		= new HashMap<String, NodeType>();

	// Every NodeValidator method on this type forwards here. It is final, so it is set once in the
	// constructor, and transient, so default Java serialization does not write it.
	private final transient NodeValidator validator;

	static {
		// Registers every public NodeType constant by name and rejects duplicate names or labels.
		try {
			// getFields returns public fields only, inherited ones included, in no guaranteed
			// order; every constant above is public, so all of them are seen.
			final Field[] fields = NodeType.class.getFields();
			// The array length is an upper bound for the number of NodeType fields, so the list
			// never grows.
			final Collection<NodeType> tempMembers = new ArrayList<NodeType>(fields.length);
			NodeType nodeType;
			for (final Field field : fields) {
				// An exact type test; since NodeType is final, every field declared with this type
				// passes.
				if (field.getType() == NodeType.class) {
					// The receiver argument is null because these fields are static.
					nodeType = (NodeType) field.get(null);
					// A put into the map silently replaces an earlier entry with the same name, so
					// the map alone would hide a duplicate; that is why tempMembers is kept and
					// checked.
					addMember(nodeType);
					tempMembers.add(nodeType);
				}
			}
			
			// checkForDuplicates throws an unchecked exception, which here escapes class
			// initialization, so a repeated name or label makes NodeType fail to load at all.
			checkForDuplicates(tempMembers);
			
			// Every alias key contains a space, which the constructor rejects in names, so no
			// alias can collide with a registered name; selectorFromString consults these entries
			// only after the name map misses.
			illegalNameToMember.put("ACT Adaptive Assessment", ACT_ADAPTIVE_ASSESSMENT_EVALUATION);
			illegalNameToMember.put("ACT Adaptive Section", ACT_ADAPTIVE_SECTION_EVALUATION);
			illegalNameToMember.put("Add Action", ADD_ACTION);
			illegalNameToMember.put("dimensional score", DIMENSION);
			illegalNameToMember.put("Divide Action", DIVIDE_ACTION);
			illegalNameToMember.put("Excelsior Standard Score", EXCELSIOR_STANDARD_SCORE_EVALUATION);
			illegalNameToMember.put("Multiply Action", MULTIPLY_ACTION);
			illegalNameToMember.put("NREMT Grade", NREMT_GRADE_EVALUATION);
			illegalNameToMember.put("Set Action", SET_ACTION);
			illegalNameToMember.put("Subtract Action", SUBTRACT_ACTION);
			illegalNameToMember.put("Taken Grade", TAKEN_GRADE_EVALUATION);

		} catch (final IllegalAccessException ex) {
			// Field.get declares IllegalAccessException; wrapping it in a RuntimeException lets
			// the static block compile and turns any such failure into a class initialization
			// error.
			throw new RuntimeException("An unrecoverable error occurred building the "
				+ "NodeType selectors list.", ex);
		}
	}
	
	// One list per DeliveryPlatform value, built once below; types added later by addNodeType are
	// never put into any of these lists.
	private static Map<DeliveryPlatform,List<NodeType>> supportedFeaturesMap;

	static {
		// Maps each delivery platform to the node types supported on it, based on @Platform annotations.
		supportedFeaturesMap = new HashMap<DeliveryPlatform,List<NodeType>>();
		// The fields are reflected again for every platform, so each list is built independently.
		for (DeliveryPlatform platform : DeliveryPlatform.values()) {
			List<NodeType> supportedFeatures = new ArrayList<NodeType>();
			// When this ends up true for a platform, the field-level annotations are ignored for
			// that platform.
			boolean classLevelSupport = false;
			// Tests the annotation present on this class itself.
			if (NodeType.class.getAnnotation(Platform.class) != null) {
				for (DeliveryPlatform supportedPlatform : AttributeKey.class.getAnnotation(Platform.class).value()) {
					// Enum values, so equals here behaves like identity.
					if (supportedPlatform.equals(platform)) {
						classLevelSupport = true;
					}
				}
			}
			// getDeclaredFields also returns private fields, but the two maps and the validator
			// field fail the type test, leaving the constants; field order, and so list order, is
			// not guaranteed.
			for (Field field : NodeType.class.getDeclaredFields()) {
				try {
					if (field.getType().equals(NodeType.class)) {						
						// For a static field the argument to get is ignored, so passing the class
						// object reads the same value as passing null.
						NodeType key = (NodeType) field.get(NodeType.class);
						// With class-level support every NodeType field is added, whether or not
						// its own annotation names this platform.
						if (classLevelSupport) {
							supportedFeatures.add(key);
						} else
							if (field.getAnnotation(Platform.class) != null) {
								// Otherwise only annotated fields count: ADD_ACTION, annotated
								// MINERVA, lands in the MINERVA list, while an unannotated field
								// such as PDF is not added to any list on this path.
								for (DeliveryPlatform supportedPlatform : field.getAnnotation(Platform.class).value()) {
									if (supportedPlatform.equals(platform)) {
										supportedFeatures.add(key);
									}
								}
							}
					}
				}
				catch (IllegalAccessException ignored) {}
			}
			// The list is stored as built; nothing copies or wraps it.
			supportedFeaturesMap.put(platform, supportedFeatures);
		}
	}

	/**
	 * Constructs a new instance with the specified {@code name}, {@code label}, and {@code validator}.
	 * 
	 * @param name the name of this selector
	 * @param label the label of this selector
	 * @param validator the validator to apply to a {@link ContentNode} {@linkplain 
	 * ContentNode#getAdHocType() ad hoc typed} as this selector
	 * @throws IllegalArgumentException if {@code name} contains white space characters
	 */
	private NodeType(String name, final String label, NodeValidator validator) {
		// The superclass receives name and label first, as Java requires, so the whitespace check
		// below runs after that call.
		super(name, label);
		this.validator = validator;

		// matches needs the whole string to fit, hence the leading and trailing wildcards:
		// 'add_action' passes, 'Add Action' is rejected. A bad name on any constant throws during
		// static initialization and stops the class loading.
		if (name.matches(".*\\s.*")) {
			throw new IllegalArgumentException("NodeType name cannot contain white space characters: '" + name + '\'');
		}
	}

	/**
	 * Applies {@link #validator} for this selector to the specified {@code value}.
	 *
	 * @param node the node to test
	 * @param key the key identifying the attribute
	 * @param value the value to check for this node
	 */
	@Override
	public NodeFault[] acceptAttribute(ContentNode node, AttributeKey key, Object value) {
		// The result array comes straight from the wrapped validator; this type adds no rules of
		// its own.
		return validator.acceptAttribute(node, key, value);
	}

	/**
	 * Applies {@link #validator} for this selector to the specified {@code child}.
	 */
	@Override
	public NodeFault[] acceptChild(ContentNode parent, ContentNode child,
	                               ContentDictionary dictionary) {
		// Forwarded unchanged, including the dictionary the caller supplies.
		return validator.acceptChild(parent, child, dictionary);
	}

	/**
	 * Applies {@link #validator} for this selector to the specified {@code content}.
	 */
	@Override
	public NodeFault[] acceptContent(ContentNode node, ContentDictionary dictionary) {
		// Forwarded unchanged to the same validator tree built for the constant.
		return validator.acceptContent(node, dictionary);
	}

	/**
	 * Applies {@link #validator} for this selector to the specified {@code node}.
	 */
	@Override
	public NodeFault[] acceptNode(ContentNode node) {
		// Whole-node checks, such as required or optional attribute lists, are decided by the
		// wrapped tree.
		return validator.acceptNode(node);
	}

	/**
	 * Adds the specified {@code member} to the lookup table.
	 */
	private static void addMember(NodeType member) {
		// Replaces any entry with the same name, so each caller must check for duplicates: the
		// static block checks after adding all constants, addNodeType checks before adding.
		nameToMember.put(member.toString(), member);
	}

	/** 
	 * Adds a new node type with {@code name}, {@code label} and {@code validator} to the lookup table.
	 * @param name node type name
	 * @param label node type label
	 * @param validator a node validator describes which properties and children are allowed in this node type.
	 * @return the newly registered {@code NodeType}
	 * @throws DuplicateNodeTypeException if a node type with the same {@code name} or {@code label} is already defined.
	 */
	public static NodeType addNodeType(String name, String label, NodeValidator validator) {
		// Arguments are checked before construction, so a failed check leaves the registry
		// untouched.
		Validator.notEmpty("name", name);
		Validator.notEmpty("label", label);
		Validator.notNull("validator", validator);

		// The constructor can still throw IllegalArgumentException for a name with white space,
		// again before any registry change.
		NodeType newMember = new NodeType(name, label, validator);
		
		// The whole current set plus the newcomer is re-checked on every call, so its cost grows
		// with the number of registered types.
		Collection<NodeType> members = new ArrayList<NodeType>(nameToMember.values());
		members.add(newMember);
		// On a clash this throws before addMember, so nothing is registered:
		// addNodeType("audio_clip", "Audio", v) fails because AUDIO already has the label 'Audio'.
		checkForDuplicates(members);
		// Only nameToMember learns of the new type; getMembers and selectorFromString see it, but
		// isSupported returns false for it on every platform.
		addMember(newMember);

		return newMember;
	}
	
	private static void checkForDuplicates(Collection<NodeType> members) {
		// HashSet comparison is case-sensitive, so 'audio' is accepted as a new name next to
		// 'Audio', even though compareTo treats the two names as equal.
		Collection<String> seenName = new HashSet<String>(members.size());
		Collection<String> seenLables = new HashSet<String>(members.size());
		List<String> dupNames = new ArrayList<String>(members.size());
		List<String> dupLabels = new ArrayList<String>(members.size());

		// Names come from toString() and labels from getLabel(), the same keys addMember uses.
		for(SelectorEnumeration nt : members) {
			// add returns false on a repeat, so every occurrence after the first is recorded: a
			// name used three times appears twice in dupNames.
			if(!seenName.add(nt.toString())) {
				dupNames.add(nt.toString());
			}
			if(!seenLables.add(nt.getLabel())) {
				dupLabels.add(nt.getLabel());
			}
		}
		
		if (!dupNames.isEmpty() || !dupLabels.isEmpty()) {
			// The first constructor argument receives an empty list; only names and labels are
			// reported.
			List<Integer> emptyList = Collections.<Integer>emptyList();
			throw new DuplicateNodeTypeException(emptyList, dupNames, dupLabels);
		}		
	}

	/**
	 * Compares this object to the specified node type by comparing the names retrieved by
	 * {@link #toString()} using {@link String#compareToIgnoreCase}.
	 *
	 * @param o the object to compare with this node type
	 * @return a negative, zero, or positive integer depending on whether this node type's name is
	 * lexicographically less than, equal to, or greater than the specified node type's name
	 */
	@Override
	public int compareTo(NodeType o) {
		// Case is ignored: AUDIO ('Audio') against ACCOMMODATION ('accommodation') compares 'u'
		// with 'c', giving a positive result, though a case-sensitive comparison would order
		// upper-case 'A' before 'a'.
		return toString().compareToIgnoreCase(o.toString());
	}

	/**
	 * Gets the dispatcher used to query for attribute values.
	 */
	@Override
	public AttributeQueryDispatcher getDispatcher() {
		// A validator that returns null makes this throw IllegalStateException instead of passing
		// null on to callers.
		final AttributeQueryDispatcher dispatcher = validator.getDispatcher();
		if (dispatcher == null)  throw new IllegalStateException("Null: dispatcher");
		return dispatcher;
	}

	/**
	 * Returns a list of all of the node types, including the deprecated ones.
	 */
	public static List<NodeType> getMembers() {
		// A snapshot: later addNodeType calls do not change a list already returned, its order
		// follows the HashMap, and alias keys add no extra entries.
		return Collections.unmodifiableList(new ArrayList<NodeType>(nameToMember.values()));
	}

	/**
	 * Gets a set of all the keys allowed to serve as an attribute of this node.
	 */
	@Override
	public Set<AttributeKey> getPermittedKeys() {
		// Forwarded unchanged to the wrapped validator.
		return validator.getPermittedKeys();
	}

	/**
	 * Returns {@code true} if an attribute with the specified {@code key} is allowed on this
	 * node.
	 */
	@Override
	public boolean isAttributeAllowed(AttributeKey key) {
		// Forwarded unchanged to the wrapped validator.
		return validator.isAttributeAllowed(key);
	}

	/**
	 * Looks up a node type by its name, falling back to the alternative names.
	 *
	 * @throws NoSuchElementException if no node type has the specified {@code name}
	 */
	public static NodeType selectorFromString(String name) {
		// Exact and case-sensitive: 'add_action' hits the name map directly, while 'Add Action'
		// misses it, since names cannot contain spaces, and is found in the alias map.
		NodeType target = nameToMember.get(name);
		
		if (target == null) {
			target = illegalNameToMember.get(name);
		}
		
		if (target == null) {
			// Thrown only after both maps miss; the message quotes the name that was asked for.
			throw new NoSuchElementException("No selector has name \"" + name + "\".");
		}
		
		return target;
	}

	/**
	 * Delegates to {@link #validator}.
	 */
	@Override
	public boolean translateOnLoad() {
		// Forwarded unchanged to the wrapped validator.
		return validator.translateOnLoad();
	}

	/**
	 * Delegates to {@link #validator}.
	 */
	@Override
	public boolean traverseOnLoad() {
		// Forwarded unchanged to the wrapped validator.
		return validator.traverseOnLoad();
	}

	/**
	 * Determines whether a given {@link NodeType} is supported in a given {@link DeliveryPlatform}
	 * @param nodeType node type to check
	 * @param deliveryPlatform delivery platform to check with
	 * @return {@code true} if the given {@code NodeType} is supported in the given {@code DeliveryPlatform}
	 * Otherwise, false is returned.
	 */
	public static boolean isSupported(NodeType nodeType, DeliveryPlatform deliveryPlatform) {
		// Membership is tested with equals on the platform's list; a null platform finds no list,
		// as the map holds only non-null enum keys, and contains on that null result throws
		// NullPointerException.
		return getSupportedFeatures(deliveryPlatform).contains(nodeType);
	}

	/**
	 * For a given platform, get the list of support node types
	 * @param platform delivery platform
	 * @return list of supported node types for the input {@code DeliveryPlatform}
	 */
	public static List<NodeType> getSupportedFeatures(final DeliveryPlatform platform) {
		// Returns the list stored in supportedFeaturesMap itself, so any change a caller makes to
		// it is seen by later isSupported calls.
		return supportedFeaturesMap.get(platform);
	}

}
