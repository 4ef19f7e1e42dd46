/*
 * Checks that VariableType.makeVariable builds typed variables. It also covers sub-variables,
 * copies, equality and value comparison, and the WhiteSpace policies for trimming and collapsing
 * text.
 */
package vue.exam.driver.control.evaluators;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.NoSuchElementException;

import org.junit.Test;

public class VariableTest {

    @Test
    public void makesVariablesOfEachTypeWithSubVariablesCopiesAndComparison() {
        Variable flag = VariableType.BOOLEAN.makeVariable("PASSED", "TRUE");
        assertEquals(Boolean.TRUE, flag.objectValue());
        assertEquals(2.5, VariableType.DOUBLE.makeVariable("RATIO", "2.5").objectValue());
        // "$unset" gives an INTEGER variable the value 0.
        assertEquals(0, VariableType.INTEGER.makeVariable("COUNT", "$unset").objectValue());
        // The three-argument form takes a name, a title and a value.
        Variable score = VariableType.INTEGER.makeVariable(VariableName.SCORE.getName(), "Score", "7");
        assertEquals(7, score.objectValue());
        assertEquals("Score", score.getTitle());
        assertSame(VariableType.INTEGER, score.getType());
        assertSame(VariableType.STRING, VariableType.selectorFromString("string"));

        // The response identifier is set before the sub-variable is added, and the sub-variable
        // takes it on. Sub-variables are looked up ignoring case.
        score.setRespIdent("R1");
        Variable part = VariableType.STRING.makeVariable("PART", "a");
        score.addSubVariable(part);
        assertEquals("R1", part.getRespIdent());
        assertSame(part, score.getSubVariable("part"));

        // A copy under the same name is equal and shares the same sub-variable instance. A copy
        // under another name is not equal.
        Variable copy = score.copy("SCORE");
        assertEquals(score, copy);
        assertSame(part, copy.getSubVariable("PART"));
        assertNotEquals(score, score.copy("OTHER"));

        // Comparison uses values: 7 < 9, and "a" sorts after "A". Comparing an integer variable
        // with a string variable throws ClassCastException.
        assertTrue(((IntegerVariable) score).compareTo(VariableType.INTEGER.makeVariable("X", "9")) < 0);
        assertTrue(((StringVariable) part).compareTo(VariableType.STRING.makeVariable("X", "A")) > 0);
        assertThrows(ClassCastException.class, () -> ((IntegerVariable) score).compareTo(part));
    }

    @Test
    public void whiteSpacePolicies() {
        String text = "  two \t words\n ";
        // normalize trims both ends and turns each run of whitespace into a single space.
        assertEquals("two words", WhiteSpace.selectorFromString("normalize").applyStrategy(text));
        assertEquals("twowords", WhiteSpace.REMOVE_ALL.applyStrategy(text));
        assertEquals("two \t words\n ", WhiteSpace.REMOVE_LEADING.applyStrategy(text));
        assertEquals("  two \t words", WhiteSpace.REMOVE_TRAILING.applyStrategy(text));
        assertEquals(text, WhiteSpace.PRESERVE.applyStrategy(text));
        // The selector accepts only its own string forms, such as "normalize", and not constant
        // names.
        assertThrows(NoSuchElementException.class, () -> WhiteSpace.selectorFromString("REMOVE_ALL"));
    }
}
