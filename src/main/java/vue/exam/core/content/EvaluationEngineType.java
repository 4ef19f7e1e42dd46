/*
 * Defines a fixed set of evaluation engine selections as constant anonymous subclasses, each
 * listing the output variables its evaluator produces, whether it is adaptive and whether it can
 * support scripting. A static initializer collects the constants by reflection into a
 * name-to-member registry and adds some alias names; that registry serves lookup by name, the
 * member set and unstreaming. On first use by getVariableNames or getVariableType, each instance
 * turns its createVariables result into its own name-to-variable map. A variable's type comes from
 * one of three private strategies: a fixed type, a type picked by the node's precision parameter,
 * or a type declared on the node's outcome variables with a default.
 */
package vue.exam.core.content;

import com.dorlera.util.Validator;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

import vue.exam.core.util.CaseInsensitiveMap;
import vue.exam.driver.control.evaluators.VariableName;
import vue.exam.driver.control.evaluators.VariableType;
import vue.type.SelectorEnumeration;

/**
 * This class encapsulates the possible evaluation engine "selections" possible withing VUE
 *
 *
 */
public abstract class EvaluationEngineType
extends SelectorEnumeration
implements Streamable
{
  /**
   * Shared empty collection returned by SCRIPTED; the shown code only iterates it, so every use of
   * it sees no variables.
   */
  private static final Collection<EvaluatorVariable> EMPTY_VARIABLE_LOOKUP = new ArrayList<EvaluationEngineType.EvaluatorVariable>(0);
  /**
   * Per-instance cache from variable name to variable, null until the first call to
   * getVariableNames or getVariableType fills it from createVariables. It is a HashMap keyed by
   * the exact name string, so lookups in it are case-sensitive.
   */
  private Map<String, EvaluatorVariable> variables;

  /**
   * Adaptive and one of only two members that report no scripting support; its three outputs have
   * fixed INTEGER types, so their types never depend on the evaluator node.
   */
  public static final EvaluationEngineType ACT_ADAPTIVE_ASSESSMENT = new EvaluationEngineType("actAdaptiveAssessment", "ACT Adaptive Assessment")
  {

    @Override
    protected Collection<EvaluatorVariable> createVariables()
    {
      Collection<EvaluatorVariable> result = new ArrayList<EvaluatorVariable>(3);
      result.add(new ConstantEvaluatorVariable(VariableName.SCORE.getName(), VariableType.INTEGER));
      result.add(new ConstantEvaluatorVariable(VariableName.TOTAL_SCORE.getName(), VariableType.INTEGER));
      result.add(new ConstantEvaluatorVariable(VariableName.TOTAL_TRUE_SCORE.getName(), VariableType.INTEGER));
      return result;
    }

    @Override
    public boolean isAdaptive()
    {
      return true;
    }

    @Override
    public boolean canSupportScripting()
    {
      return false;
    }
  };

  /**
   * Adaptive without scripting support, like ACT_ADAPTIVE_ASSESSMENT; its DOUBLE ability and score
   * values and INTEGER scaled and raw scores are all fixed regardless of the evaluator node.
   */
  public static final EvaluationEngineType ACT_ADAPTIVE_SECTION =
      new EvaluationEngineType("actAdaptiveSection", "ACT Adaptive Section")
      {

        @Override
        protected Collection<EvaluatorVariable> createVariables()
        {
          Collection<EvaluatorVariable> result = new ArrayList<EvaluatorVariable>(7);
          result.add(new ConstantEvaluatorVariable(VariableName.INITIAL_ABILITY.getName(), VariableType.DOUBLE));
          result.add(new ConstantEvaluatorVariable(VariableName.INTERIM_SCORE.getName(), VariableType.DOUBLE));
          result.add(new ConstantEvaluatorVariable(VariableName.FINAL_SCORE.getName(), VariableType.DOUBLE));
          result.add(new ConstantEvaluatorVariable(VariableName.SCALEDSCORE.getName(), VariableType.INTEGER));
          result.add(new ConstantEvaluatorVariable(VariableName.SCORE.getName(), VariableType.INTEGER));
          result.add(new ConstantEvaluatorVariable(VariableName.TRUE_SCORE.getName(), VariableType.DOUBLE));
          result.add(new ConstantEvaluatorVariable(VariableName.UNADJUSTED_TRUE_SCORE.getName(), VariableType.DOUBLE));
          return result;
        }

        @Override
        public boolean isAdaptive()
        {
          return true;
        }

        @Override
        public boolean canSupportScripting()
        {
          return false;
        }
      };

  /**
   * Non-adaptive and scripting-capable, with two fixed INTEGER outputs.
   */
  public static final EvaluationEngineType ACT_LOOKUP = new EvaluationEngineType("lookup", "Lookup")
  {
    @Override
    protected Collection<EvaluatorVariable> createVariables()
    {
      Collection<EvaluatorVariable> result = new ArrayList<EvaluatorVariable>(2);
      result.add(new ConstantEvaluatorVariable(VariableName.PERCENTILE_RANK.getName(), VariableType.INTEGER));
      result.add(new ConstantEvaluatorVariable(VariableName.LOOKUP_VALUE.getName(), VariableType.INTEGER));
      return result;
    }

    @Override
    public boolean isAdaptive()
    {
      return false;
    }

    @Override
    public boolean canSupportScripting()
    {
      return true;
    }

  };

  /**
   * Its single output is a PrecisionEvaluatorVariable, so its type is not fixed: getVariableType
   * gives DOUBLE when the evaluator node's evaluation parameters carry a non-zero precision, and
   * INTEGER otherwise.
   */
  public static final EvaluationEngineType ARITHMETIC_EVALUATOR = new EvaluationEngineType("arithmetic", "Arithmetic Evaluator")
  {
    @Override
    protected Collection<EvaluatorVariable> createVariables()
    {
      Collection<EvaluatorVariable> result = new ArrayList<EvaluatorVariable>(1);
      result.add(new PrecisionEvaluatorVariable(VariableName.ARITHMETIC_RESULT.getName()));
      return result;
    }

    @Override
    public boolean isAdaptive()
    {
      return false;
    }

    @Override
    public boolean canSupportScripting()
    {
      return true;
    }

  };

  /**
   * The cloned value defaults to INTEGER but is a DeclaredEvaluatorVariable, so an outcome
   * variable with the same name on the evaluator node can override that type.
   */
  public static final EvaluationEngineType CLONE_EVALUATOR = new EvaluationEngineType("clone", "Clone Evaluator")
  {

    @Override
    protected Collection<EvaluatorVariable> createVariables()
    {
      Collection<EvaluatorVariable> result = new ArrayList<EvaluationEngineType.EvaluatorVariable>(1);
      result.add(new DeclaredEvaluatorVariable(VariableName.CLONED_VALUE.getName(),VariableType.INTEGER));
      return result;
    }

    @Override
    public boolean isAdaptive()
    {
      return false;
    }

    @Override
    public boolean canSupportScripting()
    {
      return true;
    }
  };

  /**
   * Non-adaptive, with the same single fixed STRING grade output that several grade evaluators
   * below also declare.
   */
  public static final EvaluationEngineType CONDITIONAL_PASS_FAIL_GRADE_EVALUATOR =
      new EvaluationEngineType("conditionalPassFail", "Conditional Pass Fail Evaluator")
      {
        @Override
        protected Collection<EvaluatorVariable> createVariables()
        {
          Collection<EvaluatorVariable> result = new ArrayList<EvaluatorVariable>(1);
          result.add(new ConstantEvaluatorVariable(VariableName.GRADE.getName(), VariableType.STRING));
          return result;
        }

        @Override
        public boolean isAdaptive()
        {
          return false;
        }

        @Override
        public boolean canSupportScripting()
        {
          return true;
        }
      };

  /**
   * Like CLONE_EVALUATOR, its one output defaults to INTEGER and can be retyped by a matching
   * outcome variable on the node.
   */
  public static final EvaluationEngineType CONSTANT_EVALUATOR = new EvaluationEngineType("constant", "Constant Evaluator")
  {

    @Override
    protected Collection<EvaluatorVariable> createVariables()
    {
      Collection<EvaluatorVariable> result = new ArrayList<EvaluationEngineType.EvaluatorVariable>(1);
      result.add(new DeclaredEvaluatorVariable(VariableName.CONSTANT_VALUE.getName(),VariableType.INTEGER));
      return result;
    }

    @Override
    public boolean isAdaptive()
    {
      return false;
    }

    @Override
    public boolean canSupportScripting()
    {
      return true;
    }
  };

  /**
   * Also registered under the alias "Excelsior Standard Score" in the static initializer; its
   * output type can be overridden by the node, as with CLONE_EVALUATOR.
   */
  public static final EvaluationEngineType EXCELSIOR_STANDARD_SCORE_EVALUATOR =
      new EvaluationEngineType("excelsiorStandardScore", "Excelsior Standard Score Evaluator")
      {
        @Override
        protected Collection<EvaluatorVariable> createVariables()
        {
          Collection<EvaluatorVariable> result = new ArrayList<EvaluationEngineType.EvaluatorVariable>(1);
          result.add(new DeclaredEvaluatorVariable(VariableName.STANDARD_SCORE.getName(),VariableType.INTEGER));
          return result;
        }

        @Override
        public boolean isAdaptive()
        {
          return false;
        }

        @Override
        public boolean canSupportScripting()
        {
          return true;
        }
      };

  /**
   * Adaptive and scripting-capable; of its seven fixed outputs, all are DOUBLE except the
   * last-failed-convergence value, which is a STRING.
   */
  public static final EvaluationEngineType IRT_EVALUATOR = new EvaluationEngineType("irt", "IRT Evaluator")
  {
    @Override
    protected Collection<EvaluatorVariable> createVariables()
    {
      Collection<EvaluatorVariable> result = new ArrayList<EvaluatorVariable>(7);
      result.add(new ConstantEvaluatorVariable(VariableName.INTERIM_THETA.getName(), VariableType.DOUBLE));
      result.add(new ConstantEvaluatorVariable(VariableName.INTERIM_SEM.getName(), VariableType.DOUBLE));
      result.add(new ConstantEvaluatorVariable(VariableName.MIN_THETA.getName(), VariableType.DOUBLE));
      result.add(new ConstantEvaluatorVariable(VariableName.MAX_THETA.getName(), VariableType.DOUBLE));
      result.add(new ConstantEvaluatorVariable(VariableName.MEAN_THETA.getName(), VariableType.DOUBLE));
      result.add(new ConstantEvaluatorVariable(VariableName.STANDARD_DEVIATION.getName(), VariableType.DOUBLE));
      result.add(new ConstantEvaluatorVariable(VariableName.LAST_FAILED_CONVERGENCE.getName(), VariableType.STRING));
      return result;
    }

    @Override
    public boolean isAdaptive()
    {
      return true;
    }

    @Override
    public boolean canSupportScripting()
    {
      return true;
    }
  };

  /**
   * Its only variable has a null type, so getVariableType returns null for MAPPED_VALUE just as it
   * does for a name this engine does not know; the return value alone cannot tell the two cases
   * apart.
   */
  public static final EvaluationEngineType MAPPED = new EvaluationEngineType("mapped", "Mapped")
  {
    @Override
    protected Collection<EvaluatorVariable> createVariables()
    {
      Collection<EvaluatorVariable> result = new ArrayList<EvaluatorVariable>(1);
      result.add(new ConstantEvaluatorVariable(VariableName.MAPPED_VALUE.getName(), null));
      return result;
    }

    @Override
    public boolean isAdaptive()
    {
      return false;
    }

    @Override
    public boolean canSupportScripting()
    {
      return true;
    }

  };

  /**
   * Reports a single fixed BOOLEAN completion flag.
   */
  public static final EvaluationEngineType MIN_ITEMS_PRESENTED_EVALUATOR =
      new EvaluationEngineType("minItemsPresented", "Minimum Item Presented")
      {
        @Override
        protected Collection<EvaluatorVariable> createVariables()
        {
          Collection<EvaluatorVariable> result = new ArrayList<EvaluationEngineType.EvaluatorVariable>(1);
          result.add(new ConstantEvaluatorVariable(VariableName.COMPLETE.getName(), VariableType.BOOLEAN));
          return result;
        }

        @Override
        public boolean isAdaptive()
        {
          return false;
        }

        @Override
        public boolean canSupportScripting()
        {
          return true;
        }
      };

  /**
   * One fixed INTEGER output for the adjusted scaled score.
   */
  public static final EvaluationEngineType MPJE = new EvaluationEngineType("mpje", "MPJE")
  {

    @Override
    protected Collection<EvaluatorVariable> createVariables()
    {
      Collection<EvaluatorVariable> result = new ArrayList<EvaluationEngineType.EvaluatorVariable>(1);
      result.add(new ConstantEvaluatorVariable(VariableName.ADJUSTED_SCALED_SCORE.getName(),VariableType.INTEGER));
      return result;
    }

    @Override
    public boolean isAdaptive()
    {
      return false;
    }

    @Override
    public boolean canSupportScripting()
    {
      return true;
    }
  };

  /**
   * The scaled score is a fixed INTEGER, while the score penalty is a fixed DOUBLE.
   */
  public static final EvaluationEngineType NAPLEX_EVALUATOR = new EvaluationEngineType("naplex", "NAPLEX Evaluator")
  {
    @Override
    protected Collection<EvaluatorVariable> createVariables()
    {
      Collection<EvaluatorVariable> result = new ArrayList<EvaluatorVariable>(2);
      result.add(new ConstantEvaluatorVariable(VariableName.SCALED_SCORE.getName(), VariableType.INTEGER));
      result.add(new ConstantEvaluatorVariable(VariableName.SCORE_PENALTY.getName(), VariableType.DOUBLE));
      return result;
    }

    @Override
    public boolean isAdaptive()
    {
      return false;
    }

    @Override
    public boolean canSupportScripting()
    {
      return true;
    }
  };

  /**
   * Adaptive, with only a fixed STRING grade output.
   */
  public static final EvaluationEngineType NCLEX_EVALUATOR = new EvaluationEngineType("nclex", "NCLEX Evaluator")
  {
    @Override
    protected Collection<EvaluatorVariable> createVariables()
    {
      Collection<EvaluatorVariable> result = new ArrayList<EvaluatorVariable>(1);
      result.add(new ConstantEvaluatorVariable(VariableName.GRADE.getName(), VariableType.STRING));
      return result;
    }

    @Override
    public boolean isAdaptive()
    {
      return true;
    }

    @Override
    public boolean canSupportScripting()
    {
      return true;
    }
  };

  /**
   * Two fixed outputs: a BOOLEAN acceptance flag and a STRING grade.
   */
  public static final EvaluationEngineType NDA_GRADE_EVALUATOR = new EvaluationEngineType("ndaGrade", "NDA Grade Evaluator")
  {
    @Override
    protected Collection<EvaluatorVariable> createVariables()
    {
      Collection<EvaluatorVariable> result = new ArrayList<EvaluationEngineType.EvaluatorVariable>(2);
      result.add(new ConstantEvaluatorVariable(VariableName.ACCEPTED.getName(), VariableType.BOOLEAN));
      result.add(new ConstantEvaluatorVariable(VariableName.GRADE.getName(), VariableType.STRING));
      return result;
    }

    @Override
    public boolean isAdaptive()
    {
      return false;
    }

    @Override
    public boolean canSupportScripting()
    {
      return true;
    }
  };

  /**
   * Adaptive grade evaluator, also reachable through the alias "NREMT Grade".
   */
  public static final EvaluationEngineType NREMT_SECTION_GRADE_EVALUATOR = new EvaluationEngineType("nremtGrade", "NREMT Grade Evaluator")
  {

    @Override
    protected Collection<EvaluatorVariable> createVariables()
    {
      Collection<EvaluatorVariable> result = new ArrayList<EvaluatorVariable>(1);
      result.add(new ConstantEvaluatorVariable(VariableName.GRADE.getName(), VariableType.STRING));
      return result;
    }

    @Override
    public boolean isAdaptive()
    {
      return true;
    }

    @Override
    public boolean canSupportScripting()
    {
      return true;
    }
  };

  /**
   * Mixes strategies: the grade is a fixed STRING, while the cut score defaults to DOUBLE. If the
   * node declares an outcome variable whose name matches the cut score's name ignoring case and
   * whose type is INTEGER, getVariableType reports INTEGER instead.
   */
  public static final EvaluationEngineType PASS_FAIL_EVALUATOR = new EvaluationEngineType("passFail", "Pass Fail Evaluator")
  {
    @Override
    protected Collection<EvaluatorVariable> createVariables()
    {
      Collection<EvaluatorVariable> result = new ArrayList<EvaluationEngineType.EvaluatorVariable>(2);
      result.add(new ConstantEvaluatorVariable(VariableName.GRADE.getName(), VariableType.STRING));
      result.add(new DeclaredEvaluatorVariable(VariableName.CUT_SCORE.getName(), VariableType.DOUBLE));
      return result;
    }

    @Override
    public boolean isAdaptive()
    {
      return false;
    }

    @Override
    public boolean canSupportScripting()
    {
      return true;
    }

  };

  /**
   * The only member whose hasDynamicVariableNames returns true; it declares no variables, so
   * getVariableNames returns an empty set and getVariableType returns null for every name.
   */
  public static final EvaluationEngineType SCRIPTED = new EvaluationEngineType("scripted", "Scripted")
  {
    @Override
    public boolean isAdaptive()
    {
      return false;
    }

    @Override
    public boolean canSupportScripting()
    {
      return true;
    }

    @Override
    protected Collection<EvaluatorVariable> createVariables()
    {
      // Returning the shared empty collection leaves this member's cached map empty, with an
      // initial capacity of zero.
      return EMPTY_VARIABLE_LOOKUP;

    }

    @Override
    public boolean hasDynamicVariableNames()
    {
      return true;
    }

  };

  /**
   * Single fixed STRING grade; also reachable through the alias "Taken Grade".
   */
  public static final EvaluationEngineType TAKEN_GRADE = new EvaluationEngineType("takenGrade", "Taken Grade")
  {

    @Override
    protected Collection<EvaluatorVariable> createVariables()
    {
      Collection<EvaluatorVariable> result = new ArrayList<EvaluationEngineType.EvaluatorVariable>(1);
      result.add(new ConstantEvaluatorVariable(VariableName.GRADE.getName(), VariableType.STRING));
      return result;
    }

    @Override
    public boolean isAdaptive()
    {
      return false;
    }

    @Override
    public boolean canSupportScripting()
    {
      return true;
    }
  };

  /**
   * Uses the same precision-driven typing as ARITHMETIC_EVALUATOR, so its scaled value is DOUBLE
   * only when a non-zero precision is configured.
   */
  public static final EvaluationEngineType VARIABLE_SCALING_EVALUATOR =
      new EvaluationEngineType("variableScaling", "Variable Scaling Evaluator")
      {
        @Override
        protected Collection<EvaluatorVariable> createVariables()
        {
          Collection<EvaluatorVariable> result = new ArrayList<EvaluationEngineType.EvaluatorVariable>(1);
          result.add(new PrecisionEvaluatorVariable(VariableName.SCALED_VALUE.getName()));
          return result;
        }

        @Override
        public boolean isAdaptive()
        {
          return false;
        }

        @Override
        public boolean canSupportScripting()
        {
          return true;
        }
      };

  /**
   * Its SCORE shares a name with SCORE in the ACT members, but each instance keeps its own map, so
   * there is no clash; here it is declared, so the node can override the INTEGER default.
   */
  public static final EvaluationEngineType VARIABLE_SUMMATION_EVALUATOR =
      new EvaluationEngineType("variableSummation", "Variable Summation Evaluator")
      {

        @Override
        protected Collection<EvaluatorVariable> createVariables()
        {
          Collection<EvaluatorVariable> result = new ArrayList<EvaluationEngineType.EvaluatorVariable>(1);
          result.add(new DeclaredEvaluatorVariable(VariableName.SCORE.getName(),VariableType.INTEGER));
          return result;
        }

        @Override
        public boolean isAdaptive()
        {
          return false;
        }

        @Override
        public boolean canSupportScripting()
        {
          return true;
        }
      };

  /**
   * Adaptive, with a single fixed STRING grade output.
   */
  public static final EvaluationEngineType VUE_ADAPTIVE_GRADE_EVALUATOR =
      new EvaluationEngineType("vueAdaptiveGrade", "Vue Adaptive Grade Evaluator")
      {
        @Override
        protected Collection<EvaluatorVariable> createVariables()
        {
          Collection<EvaluatorVariable> result = new ArrayList<EvaluationEngineType.EvaluatorVariable>(1);
          result.add(new ConstantEvaluatorVariable(VariableName.GRADE.getName(), VariableType.STRING));
          return result;
        }

        @Override
        public boolean isAdaptive()
        {
          return true;
        }

        @Override
        public boolean canSupportScripting()
        {
          return true;
        }
      };

  /**
   * The only version unstream accepts; stream always writes it, so changing it makes data streamed
   * earlier fail with StreamException.
   */
  private static final int STREAM_VERSION = 0;

  /**
   * Registry filled once by the static initializer. It holds each constant under its toString
   * value plus the alias names, so one member can sit under several keys. It is declared after the
   * constants and before the static block, so it exists when the block runs.
   */
  private static final Map<String, EvaluationEngineType> nameToMember = new CaseInsensitiveMap<String, EvaluationEngineType>();

  /**
   * Static initializers run in textual order, so every constant above is already set when this
   * block reads the fields. A constant declared below the block would still be null here, and
   * engine.toString() would fail.
   */
  static
  {
    try
    {
      // getFields returns public fields, including inherited ones, and the check below keeps only
      // fields declared with exactly this type. The check compares the declared field type, so it
      // matches even though each value is an anonymous subclass instance.
      Field[] fields =  EvaluationEngineType.class.getFields();

      for (Field field : fields)
      {
        if (field.getType() == EvaluationEngineType.class)
        {
          // get(null) reads a static field; the member is keyed by its toString, the same string
          // stream writes and unstream looks up.
          EvaluationEngineType engine = (EvaluationEngineType) field.get(null);
          nameToMember.put(engine.toString(), engine);
        }
      }
      // Extra keys for alternative names of existing members. They add lookup names only, not
      // members, since getMembers collapses repeats. A key equal to an existing one would replace
      // that entry.
      nameToMember.put("ACT Adaptive Assessment", ACT_ADAPTIVE_ASSESSMENT);
      nameToMember.put("ACT Adaptive Section", ACT_ADAPTIVE_SECTION);
      nameToMember.put("Excelsior Standard Score", EXCELSIOR_STANDARD_SCORE_EVALUATOR);
      nameToMember.put("NREMT Grade", NREMT_SECTION_GRADE_EVALUATOR);
      nameToMember.put("Taken Grade", TAKEN_GRADE);
      nameToMember.put("Pass Fail", PASS_FAIL_EVALUATOR);
      nameToMember.put("Variable Scaling", VARIABLE_SCALING_EVALUATOR);
      nameToMember.put("Variable Summation", VARIABLE_SUMMATION_EVALUATOR);
    }
    catch (IllegalAccessException ex)
    {
      // Wraps the checked reflective-access failure in an unchecked exception, so class
      // initialization fails instead of running with an incomplete registry.
      throw new RuntimeException("An unrecoverable error occurred building the EvaluationEngineType SelectorEnumerator", ex);
    }
  }

  /**
   * Private, so only code inside this class can create instances or subclasses, here the anonymous
   * constants; name and label are passed to SelectorEnumeration unchanged.
   */
  private EvaluationEngineType(String name, String label)
  {
    super(name, label);
  }

  /**
   * Builds a fresh set from the registry values, so an alias that points at a member already
   * present collapses into one entry. The returned set is read-only and a snapshot of the registry
   * at call time.
   */
  public static Set<EvaluationEngineType> getMembers()
  {
    return Collections.unmodifiableSet(new HashSet<EvaluationEngineType>(nameToMember.values()));
  }

  /**
   * Fills the cache on the first call, then returns a new copy of its key set, so callers may
   * change the result without touching the cache.
   */
  public Set<String> getVariableNames()
  {
    // Same lazy build as in getVariableType. If createVariables yields two variables with one
    // name, the later one replaces the earlier.
    if (variables == null)
    {
      Collection<EvaluatorVariable> vars = createVariables();
      variables = new HashMap<String, EvaluatorVariable>(vars.size());
      for (EvaluatorVariable variable : vars)
      {
        variables.put(variable.getName(), variable);
      }
    }
    return new HashSet<String>(variables.keySet());
  }

  /**
   * Resolves the type through the variable's own strategy: fixed-type variables ignore
   * evaluatorNode, while precision and declared variables read attributes from it. Returns null
   * when the name is not one of this engine's variables (exact-case match) or when a fixed type is
   * null.
   */
  public VariableType getVariableType(String variableName,ContentNode evaluatorNode)
  {
    if(variables == null)
    {
      Collection<EvaluatorVariable> vars = createVariables();
      variables = new HashMap<String, EvaluatorVariable>(vars.size());
      for(EvaluatorVariable variable:vars)
      {
        variables.put(variable.getName(), variable);
      }
    }
     EvaluatorVariable variable = variables.get(variableName);
     return variable != null ? variable.getType(evaluatorNode) : null;

  }

  /**
   * Convenience method used to determine what capability this class has through intershpection
   * rather than through the standard class hierarchy.  This provides an additional control
   * for clients (and subclasses) over what properties this behaves like.
   *
   * @return True if this subclass' variable names may change based on information gathered
   * from the ContentNode about in which the evaluation engine instance is used, false otherwise.
   * Default is false.
   */
  public boolean hasDynamicVariableNames()
  {
    return false;
  }

  /**
   * Called when the variables cache is still null; the returned collection is only iterated, and
   * its order decides which of two same-named variables ends up in the cache.
   */
  abstract protected Collection<EvaluatorVariable> createVariables();

  abstract public boolean isAdaptive();

  abstract public boolean canSupportScripting();

  /**
   * Accepts the constants' toString values and the alias names; an unknown name raises
   * NoSuchElementException rather than returning null.
   */
  public static EvaluationEngineType selectorFromString(String name)
  {
    EvaluationEngineType type = nameToMember.get(name);
    if (type == null)
      throw new NoSuchElementException("Undefined selector: " + name);
    return type;
  }

  @Override
  public void stream(StreamEncoder encoder)
  {
    if (encoder == null)
      throw new IllegalArgumentException("Null: encoder.");
    // Writes the runtime class and STREAM_VERSION, then toString. unstream needs that string to be
    // a registry key, which holds because the static initializer keyed every constant by toString.
    encoder
      .encodeType(getClass(), STREAM_VERSION)
      .encodeString(toString());
  }

  /**
   * Reads only the string, so the type and version written by stream must already have been read
   * by the caller, which passes the version in.
   */
  public static EvaluationEngineType unstream(StreamDecoder decoder, int version) throws StreamException
  {
    if (decoder == null)
      throw new IllegalArgumentException("Null: decoder.");
    if (version != STREAM_VERSION)
      throw new StreamException("Incompatible version: Expected " + STREAM_VERSION + "; got " + version + '.');
    try
    {
      return selectorFromString(decoder.decodeString());
    }
    catch (NoSuchElementException ex)
    {
      // An unknown name becomes a StreamException with the lookup failure as its cause, so callers
      // handle a single exception type for bad stream data.
      throw new StreamException("Failed to unstream object.", ex);
    }
  }

  /**
   * Strategy for one output variable: a fixed name and a type that may depend on the evaluator
   * node's attributes.
   */
  private static interface EvaluatorVariable
  {
    public String getName();
    public VariableType getType(ContentNode evaluatorNode);
  }

  /**
   * Type fixed at construction and independent of the node; the name must not be null, but the
   * type may be, as MAPPED shows.
   */
  private static class ConstantEvaluatorVariable
  implements EvaluatorVariable
  {
    private String name;
    private VariableType variableType;
    private ConstantEvaluatorVariable(String name, VariableType variableType)
    {
      Validator.notNull("name", name);
      this.name = name;
      this.variableType = variableType;
    }

    @Override
    public String getName()
    {
      return name;
    }

    @Override
    public VariableType getType(ContentNode evaluatorNode)
    {
      return variableType;
    }

  }

  /**
   * Type chosen from the node's precision parameter rather than fixed at construction.
   */
  private static class PrecisionEvaluatorVariable
  implements EvaluatorVariable
  {
    private String name;

    private PrecisionEvaluatorVariable(String name)
    {
      Validator.notNull("name", name);
      this.name = name;
    }

    @Override
    public String getName()
    {
      return name;
    }

    @Override
    public VariableType getType(ContentNode evaluatorNode)
    {
      // Reads precision from the node's EVALUATION_PARAMETERS child, so the node and that child
      // must both be present. Example: precision 2 gives DOUBLE; precision 0 or no precision
      // attribute gives INTEGER.
      ContentNode evalParameters = (ContentNode)evaluatorNode.getAttribute(AttributeKey.EVALUATION_PARAMETERS);
      Integer precision = (Integer)evalParameters.getAttribute(AttributeKey.PRECISION);
      return precision != null && precision != 0 ? VariableType.DOUBLE : VariableType.INTEGER;
    }
  }

  /**
   * Type declared by the content itself through the node's outcome variables, with a non-null
   * default when nothing matches.
   */
  private static class DeclaredEvaluatorVariable
  implements EvaluatorVariable
  {
    private String variableName;
    private VariableType defaultType;

    private DeclaredEvaluatorVariable(String variableName, VariableType defaultType)
    {
      Validator.notNull("variableName", variableName);
      Validator.notNull("defaultType", defaultType);
      this.variableName = variableName;
      this.defaultType = defaultType;
    }

    @Override
    public String getName()
    {
      return variableName;
    }

    @Override
    public VariableType getType(ContentNode evaluatorNode)
    {
      Validator.notNull("evaluatorNode", evaluatorNode);
      VariableType result = defaultType;
      ContentNode[] outcomeNodes = (ContentNode[]) evaluatorNode.getAttribute(AttributeKey.OUTCOME_VARIABLES);
      // Without an outcome array the default type stands.
      if(outcomeNodes != null)
      {
        for(ContentNode variable:outcomeNodes){

          // Compares names ignoring case, unlike the case-sensitive cache lookup in
          // getVariableType. The first match wins, and an outcome node with no name string is
          // skipped, because equalsIgnoreCase returns false for null.
          if(variableName.equalsIgnoreCase((String) variable.getAttribute(AttributeKey.VARIABLE_NAME)))
          {
            // The matched node's type replaces the default as is, so a matching node without a
            // VARIABLE_TYPE attribute yields null rather than the default.
            result = (VariableType) variable.getAttribute(AttributeKey.VARIABLE_TYPE);
            break;
          }
        }
      }
      return result;
    }
  }
}
