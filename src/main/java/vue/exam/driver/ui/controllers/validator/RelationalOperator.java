/*
 * Compares two Comparable values with one of six relations, each delegating to a private strategy
 * built on the left operand's compareTo; LTE and GTE are composed from equality and a strict
 * comparison through OrRelation. fromString resolves the short names ignoring case. Operands must
 * be comparable with each other: an Integer against a String makes Integer.compareTo throw
 * ClassCastException.
 */
package vue.exam.driver.ui.controllers.validator;

import com.dorlera.util.Validator;

import java.util.NoSuchElementException;

public enum RelationalOperator {

    EQ("EQ", new EqualRelation()),
    NEQ("NEQ", new NotEqualRelation()),
    LT("LT", new LessThanRelation()),
    /**
     * Tries equality first, then strict less-than, so LTE on 4 and 4 returns after one comparison.
     */
    LTE("LTE", new OrRelation(new EqualRelation(), new LessThanRelation())),
    GT("GT", new GreaterThanRelation()),
    GTE("GTE", new OrRelation(new EqualRelation(), new GreaterThanRelation()));

    private final String name;
    private final Relation relation;

    private RelationalOperator(final String name, final Relation relation) {
        Validator.notNull("name", name);
        Validator.notNull("relation", relation);
        this.name = name;
        this.relation = relation;
    }

    /**
     * Reads as left relation right: LT.evaluate(3, 5) computes 3.compareTo(5), which is negative,
     * so it returns true.
     */
    public boolean evaluate(final Comparable leftOperand, final Comparable rightOperand) {
        Validator.notNull("leftOperand", leftOperand);
        Validator.notNull("rightOperand", rightOperand);
        return relation.evaluate(leftOperand, rightOperand);
    }

    public static RelationalOperator fromString(final String operand) {
        Validator.notNull("operand", operand);
        for (final RelationalOperator operator : RelationalOperator.values()) {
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

    private static interface Relation {

        public boolean evaluate(final Comparable leftOperand, final Comparable rightOperand);

    }

    /**
     * Uses compareTo rather than equals, so BigDecimal 1.0 and 1.00 count as equal although equals
     * says they differ.
     */
    private final static class EqualRelation implements Relation {

        @Override
        public boolean evaluate(final Comparable leftOperand, final Comparable rightOperand) {
            Validator.notNull("leftOperand", leftOperand);
            Validator.notNull("rightOperand", rightOperand);
            return leftOperand.compareTo(rightOperand) == 0;
        }

    }

    /**
     * A positive compareTo means the left operand sorts after the right.
     */
    private final static class GreaterThanRelation implements Relation {

        @Override
        public boolean evaluate(final Comparable leftOperand, final Comparable rightOperand) {
            Validator.notNull("leftOperand", leftOperand);
            Validator.notNull("rightOperand", rightOperand);
            return leftOperand.compareTo(rightOperand) > 0;
        }

    }

    private final static class LessThanRelation implements Relation {

        @Override
        public boolean evaluate(final Comparable leftOperand, final Comparable rightOperand) {
            Validator.notNull("leftOperand", leftOperand);
            Validator.notNull("rightOperand", rightOperand);
            return leftOperand.compareTo(rightOperand) < 0;
        }

    }

    /**
     * Also compareTo based, the exact negation of EqualRelation.
     */
    private final static class NotEqualRelation implements Relation {

        @Override
        public boolean evaluate(final Comparable leftOperand, final Comparable rightOperand) {
            Validator.notNull("leftOperand", leftOperand);
            Validator.notNull("rightOperand", rightOperand);
            return leftOperand.compareTo(rightOperand) != 0;
        }

    }

    /**
     * True if any component relation holds, tried in order: GTE on 7 and 5 fails equality, then
     * succeeds on greater-than.
     */
    private final static class OrRelation implements Relation {

        private final Relation[] relations;

        /**
         * Keeps the array as passed; each constant builds its own component instances.
         */
        private OrRelation(final Relation... relations) {
            this.relations = relations;
        }

        @Override
        public boolean evaluate(final Comparable leftOperand, final Comparable rightOperand) {
            Validator.notNull("leftOperand", leftOperand);
            Validator.notNull("rightOperand", rightOperand);
            for (final Relation relation : relations) {
                if (relation.evaluate(leftOperand, rightOperand)) {
                    return true;
                }
            }
            return false;
        }

    }

}
