/*
 * Checks the validator's RelationalOperator and LogicalOperator. Both are parsed from strings
 * ignoring case and refuse bad operands. LogicalOperatorEvaluator combines child Evaluators and
 * can still decide when some of them cannot: a child that settles the result is enough. leaf
 * builds fixed children.
 */
package vue.exam.driver.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.NoSuchElementException;

import org.junit.Test;

import vue.exam.driver.ui.controllers.validator.LogicalOperator;
import vue.exam.driver.ui.controllers.validator.LogicalOperator.Evaluator;
import vue.exam.driver.ui.controllers.validator.LogicalOperator.LogicalOperatorEvaluator;
import vue.exam.driver.ui.controllers.validator.RelationalOperator;

public class InputCheckTest {

    /** A caller's leaf: a fixed answer, or none yet. */
    private static Evaluator leaf(final Boolean answer) {
        // canEvaluate is false when there is no answer. evaluate unboxes the Boolean, so calling
        // it on such a leaf would throw NullPointerException.
        return new Evaluator() {
            public boolean canEvaluate() {
                return answer != null;
            }

            public boolean evaluate() {
                return answer;
            }
        };
    }

    @Test
    public void relationalOperatorsCompare() {
        assertTrue(RelationalOperator.fromString("eq").evaluate(3, 3));
        assertTrue(RelationalOperator.fromString("NEQ").evaluate(3, 4));
        assertTrue(RelationalOperator.fromString("lt").evaluate(3, 4));
        assertTrue(RelationalOperator.fromString("LTE").evaluate(4, 4));
        assertFalse(RelationalOperator.fromString("GT").evaluate(4, 4));
        // Strings compare too: "b" >= "a".
        assertTrue(RelationalOperator.fromString("gte").evaluate("b", "a"));
        assertThrows(NoSuchElementException.class, () -> RelationalOperator.fromString("LIKE"));
        // A null operand is refused.
        assertThrows(IllegalArgumentException.class, () -> RelationalOperator.EQ.evaluate(null, 1));
    }

    @Test
    public void logicalOperatorsCombineEvaluators() {
        assertTrue(LogicalOperator.fromString("and").evaluate(leaf(true), leaf(true)));
        assertFalse(LogicalOperator.AND.evaluate(leaf(true), leaf(false)));
        assertTrue(LogicalOperator.OR.evaluate(leaf(false), leaf(true)));
        assertTrue(LogicalOperator.NOT.evaluate(leaf(false)));
        // NOT takes exactly one operand, and AND takes at least one.
        assertThrows(IllegalArgumentException.class, () -> LogicalOperator.NOT.evaluate(leaf(true), leaf(true)));
        assertThrows(IllegalArgumentException.class, () -> LogicalOperator.AND.evaluate());

        // The false child cannot settle OR and the other child is unknown, so the result cannot be
        // evaluated.
        LogicalOperatorEvaluator orWithUnknown =
                new LogicalOperatorEvaluator(LogicalOperator.OR, Arrays.asList(leaf(false), leaf(null)));
        assertFalse(orWithUnknown.canEvaluate());
        // One true child settles OR, so the unknown child does not matter; one false child settles
        // AND in the same way.
        LogicalOperatorEvaluator orDecided =
                new LogicalOperatorEvaluator(LogicalOperator.OR, Arrays.asList(leaf(true), leaf(null)));
        assertTrue(orDecided.evaluate());
        LogicalOperatorEvaluator andDecided =
                new LogicalOperatorEvaluator(LogicalOperator.AND, Arrays.asList(leaf(false), leaf(null)));
        assertFalse(andDecided.evaluate());
        // A LogicalOperatorEvaluator can be a child of another: NOT of the false AND gives true.
        LogicalOperatorEvaluator nested = new LogicalOperatorEvaluator(LogicalOperator.NOT,
                Arrays.<Evaluator>asList(andDecided));
        assertTrue(nested.evaluate());
        // Evaluating when canEvaluate is false throws IllegalStateException.
        assertThrows(IllegalStateException.class, () -> orWithUnknown.evaluate());
    }
}
