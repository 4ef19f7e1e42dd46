/*
 * Evaluates boolean conditions combined with AND, OR or NOT, each constant delegating to a private
 * strategy that short-circuits over Evaluator operands. LogicalOperatorEvaluator nests these into
 * a tree by applying one operator to a list of child Evaluators, leaving out children whose
 * canEvaluate is false. Its canEvaluate decides whether the remaining children settle the result,
 * and evaluate throws IllegalStateException unless canEvaluate returns true.
 */
package vue.exam.driver.ui.controllers.validator;

import com.dorlera.util.Validator;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.NoSuchElementException;

public enum LogicalOperator {

    AND("AND", new AndOperator()),
    OR("OR", new OrOperator()),
    NOT("NOT", new NotOperator());

    private final String name;
    private final Operator operator;

    private LogicalOperator(final String name, final Operator operator) {
        Validator.notNull("name", name);
        Validator.notNull("operator", operator);
        this.name = name;
        this.operator = operator;
    }

    /**
     * Operand count rules live in the strategies; NOT rejects more than one operand with
     * IllegalArgumentException.
     */
    public boolean evaluate(final Evaluator... operands) {
        Validator.notNull("operands", operands);
        return operator.evaluate(operands);
    }

    public static LogicalOperator fromString(final String operand) {
        Validator.notNull("operand", operand);
        for (final LogicalOperator operator : LogicalOperator.values()) {
            if (operator.toString().equalsIgnoreCase(operand)) {
                return operator;
            }
        }
        throw new NoSuchElementException("Invaid Operator: " + operand);
    }

    @Override
    public String toString() {
        return name;
    }

    private static interface Operator {

        public boolean evaluate(final Evaluator... operands);

    }

    /**
     * Stops at the first false operand, so later operands are not evaluated.
     */
    private final static class AndOperator implements Operator {

        @Override
        public boolean evaluate(final Evaluator... operands) {
            Validator.notEmpty("operands", operands);
            for (final Evaluator operand : operands) {
                if (!operand.evaluate()) {
                    return false;
                }
            }
            return true;
        }

    }

    private final static class NotOperator implements Operator {

        @Override
        public boolean evaluate(final Evaluator... operands) {
            Validator.notEmpty("operands", operands);
            if (operands.length > 1) {
                throw new IllegalArgumentException("Wrong number of parameters");
            }
            return !operands[0].evaluate();
        }

    }

    /**
     * Stops at the first true operand, so later operands are not evaluated.
     */
    private final static class OrOperator implements Operator {

        @Override
        public boolean evaluate(final Evaluator... operands) {
            Validator.notEmpty("operands", operands);
            for (final Evaluator operand : operands) {
                if (operand.evaluate()) {
                    return true;
                }
            }
            return false;
        }

    }

    /**
     * canEvaluate tells whether evaluate may be called now; LogicalOperatorEvaluator calls
     * evaluate only on children that report true.
     */
    public interface Evaluator {

        boolean canEvaluate();

        boolean evaluate();
    }

    public static class LogicalOperatorEvaluator implements Evaluator {

        private final Collection<Evaluator> evaluators;

        private final LogicalOperator logicalOperator;


        public LogicalOperatorEvaluator(
            final LogicalOperator logicalOperator,
            final Collection<Evaluator> evaluators) {
            this.logicalOperator = logicalOperator;
            // Copies the collection, so later changes to the caller's collection do not change
            // this node's children.
            this.evaluators = new ArrayList<Evaluator>(evaluators);
        }

        /**
         * Decides whether the usable children already fix the result. For OR, one usable true
         * child suffices; for AND, one usable false child suffices. Without such a child, OR and
         * AND need every child usable, so OR over [usable false, unusable] gives false while OR
         * over [usable false, usable false] gives true. NOT needs only one usable child.
         */
        @Override
        public boolean canEvaluate() {
            final Evaluator[] usable = getUsableEvaluators();
            if (LogicalOperator.OR.equals(logicalOperator)) {
                for (final Evaluator condition : usable) {
                    if (condition.evaluate()) {
                        return true;
                    }
                }
                if (usable.length != evaluators.size()) {
                    return false;
                }
            }
            if (LogicalOperator.AND.equals(logicalOperator)) {
                for (final Evaluator condition : usable) {
                    if (!condition.evaluate()) {
                        return true;
                    }
                }
                if (usable.length != evaluators.size()) {
                    return false;
                }
            }
            // An empty child list, or one where no child is usable, ends here with false.
            return usable.length > 0;
        }

        @Override
        public boolean evaluate() {
            // canEvaluate already evaluated usable children for OR and AND, so a child may be
            // evaluated twice per call.
            if (!canEvaluate()) {
                throw new IllegalStateException("evaluate called when canEvaluate returns false");
            }
            final Evaluator[] usableEvaluators = getUsableEvaluators();
            // Reached only if a child's canEvaluate answer changes between the check above and
            // this call.
            if (usableEvaluators.length == 0) {
                throw new IllegalStateException("There are no usable evaluators");
            }
            // Only usable children take part: AND over [usable false, unusable] evaluates to false
            // from the one usable child.
            return logicalOperator.evaluate(usableEvaluators);
        }

        private Evaluator[] getUsableEvaluators() {
            final Collection<Evaluator> usable = new ArrayList<Evaluator>(evaluators.size());
            for (final Evaluator condition : evaluators) {
                if (condition.canEvaluate()) {
                    usable.add(condition);
                }
            }
            return usable.toArray(new Evaluator[usable.size()]);
        }

        /**
         * Indents every line of each child's text with a tab, so nested nodes show their depth,
         * then appends canEvaluate and, when true, the evaluate result; printing a node therefore
         * evaluates its tree.
         */
        @Override
        public String toString() {
            final StringBuilder result = new StringBuilder();
            result.append('\n');
            result.append("Logical Operator [").append(logicalOperator).append("]\n");
            for (final Evaluator evaluator : evaluators) {
                final BufferedReader reader = new BufferedReader(new StringReader(evaluator.toString()));
                try {
                    for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                        result.append('\t').append(line).append('\n');
                    }
                } catch (final IOException ignore) {
                    // NO-OP
                }
            }
            result.append('\t').append("Can Evaluate [").append(canEvaluate()).append("]\n");
            if (canEvaluate()) {
                result.append('\t').append("Evaluate [").append(evaluate()).append("]\n");
            }
            return result.toString();
        }

    }
}
