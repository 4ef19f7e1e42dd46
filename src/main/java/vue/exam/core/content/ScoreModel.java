/*
 * Lists the scoring models. Each model pairs a display name with the content NodeType that holds
 * its settings and the EvaluationEngineType that computes its score. toString returns the display
 * name, and fromString maps such a name back to its constant, so the two round-trip. Engine types
 * are not unique: SUM_OF_SCORES and WEIGHTED_SUM_OF_SCORES both use VARIABLE_SUMMATION_EVALUATOR,
 * so an engine type cannot identify a model.
 */
package vue.exam.core.content;

import com.dorlera.util.Validator;

import java.util.NoSuchElementException;

/**
 * A {@link ScoreModel} enumerates the {@link ContentNode} types used to evaluate data (such as scores, answers, ...) associated
 * with an examination respondent, {@link ScoreModel}(s) provide the equations used to score such data.
 *
 */
public enum ScoreModel
{
    ARITHMETIC("Arithmetic", NodeType.ARITHMETIC_VARIABLE_EVALUATION, EvaluationEngineType.ARITHMETIC_EVALUATOR),
    CLONE("Clone", NodeType.CLONE_EVALUATION, EvaluationEngineType.CLONE_EVALUATOR),
    CONDITIONAL_PASS_FAIL("ConditionalPassFail", NodeType.CONDITIONAL_PASS_FAIL_GRADE_EVALUATION, EvaluationEngineType.CONDITIONAL_PASS_FAIL_GRADE_EVALUATOR),
    CONSTANT("Constant", NodeType.CONSTANT_EVALUATION, EvaluationEngineType.CONSTANT_EVALUATOR),
    IRT_EVALUATOR("IRT", NodeType.IRT_EVALUATION, EvaluationEngineType.IRT_EVALUATOR),
    MAPPED("Mapped", NodeType.MAPPED_EVALUATION, EvaluationEngineType.MAPPED),
    MIN_ITEMS_PRESENTED("MinItemsPresented", NodeType.MIN_ITEMS_PRESENTED_EVALUATION, EvaluationEngineType.MIN_ITEMS_PRESENTED_EVALUATOR),
    NDA_GRADE("NDA", NodeType.NDA_GRADE_EVALUATION, EvaluationEngineType.NDA_GRADE_EVALUATOR),
    PASS_FAIL("PassFail", NodeType.PASS_FAIL_EVALUATION, EvaluationEngineType.PASS_FAIL_EVALUATOR),
    SCALED("Scaled", NodeType.SCALED_EVALUATION, EvaluationEngineType.VARIABLE_SCALING_EVALUATOR),
    SCRIPTED("Scripted", NodeType.SCRIPTED_EVALUATION, EvaluationEngineType.SCRIPTED),
    SUM_OF_SCORES("SumOfScores", NodeType.SUM_OF_SCORES_EVALUATION, EvaluationEngineType.VARIABLE_SUMMATION_EVALUATOR),
    TAKEN_GRADE("Taken Grade", NodeType.TAKEN_GRADE_EVALUATION, EvaluationEngineType.TAKEN_GRADE),
    WEIGHTED_SUM_OF_SCORES("WeightedSumOfScores", NodeType.WEIGHTED_SUM_OF_SCORES_EVALUATION, EvaluationEngineType.VARIABLE_SUMMATION_EVALUATOR),
    VUE_ADAPTIVE_GRADE("VUEAdaptiveGrade", NodeType.VUE_ADAPTIVE_GRADE_EVALUATION, EvaluationEngineType.VUE_ADAPTIVE_GRADE_EVALUATOR),
    ACT_ADAPTIVE_ASSESSMENT("ACT Adaptive Assessment", NodeType.ACT_ADAPTIVE_ASSESSMENT_EVALUATION, EvaluationEngineType.ACT_ADAPTIVE_ASSESSMENT),
    ACT_ADAPTIVE_SECTION("ACT Adaptive Section", NodeType.ACT_ADAPTIVE_SECTION_EVALUATION, EvaluationEngineType.ACT_ADAPTIVE_SECTION),
    ACT_LOOKUP("Lookup", NodeType.ACT_LOOKUP_EVALUATION, EvaluationEngineType.ACT_LOOKUP),
    EXCELSIOR_STANDARD_SCORE("Excelsior Standard Score", NodeType.EXCELSIOR_STANDARD_SCORE_EVALUATION, EvaluationEngineType.EXCELSIOR_STANDARD_SCORE_EVALUATOR),
    MPJE("MPJE", NodeType.MPJE_EVALUATION, EvaluationEngineType.MPJE),
    NAPLEX("NAPLEX", NodeType.NAPLEX_EVALUATION, EvaluationEngineType.NAPLEX_EVALUATOR),
    NCLEX("NCLEX", NodeType.NCLEX_EVALUATION, EvaluationEngineType.NCLEX_EVALUATOR),
    NREMT_SECTION_GRADE_EVALUATOR("NREMT Grade", NodeType.NREMT_GRADE_EVALUATION, EvaluationEngineType.NREMT_SECTION_GRADE_EVALUATOR);

    /**
     * This display name is separate from the enum's built-in name(). TAKEN_GRADE.getName() is
     * "Taken Grade", while TAKEN_GRADE.name() is "TAKEN_GRADE".
     */
    private final String name;
    private final NodeType nodeType;
    private final EvaluationEngineType engineType;

    ScoreModel(String name, NodeType nodeType, EvaluationEngineType engineType)
    {
        this.name = name;
        this.nodeType = nodeType;
        this.engineType = engineType;
    }

    public EvaluationEngineType getEvaluationEngineType() { return engineType; }
    public NodeType getNodeType() { return nodeType; }
    public String getName() { return name; }

    @Override
    public String toString() { return getName(); }

    /**
     * Scans the constants in declaration order and returns the first whose display name matches,
     * ignoring case. "passfail" finds PASS_FAIL, but "PASS_FAIL" matches nothing, because the
     * display name has no underscore. Names with spaces, such as "Taken Grade", must keep the
     * space.
     */
    public static ScoreModel fromString(String name)
    {
        Validator.notNull("name", name);

        for (ScoreModel sm : values()) { if (sm.getName().equalsIgnoreCase(name)) { return sm; } }

        // An unknown name throws instead of returning null, so callers need not check the result
        // for null.
        throw new NoSuchElementException("Invaid ScoreModel: " + name);
    }
}
