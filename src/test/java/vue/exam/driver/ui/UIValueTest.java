/*
 * Checks UI value types parsed from their strings. Anchor's justification queries are covered,
 * along with its round trip as a node attribute through StreamEncoder and StreamDecoder with a
 * shared TypeTable. The same kind of lookup is checked for paper sizes, triggers, input types,
 * alignments, toolbar types and response types.
 */
package vue.exam.driver.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.NoSuchElementException;

import org.junit.Test;

import vue.exam.core.content.ContentNode;
import vue.exam.core.content.NodeType;
import vue.exam.core.content.StreamDecoder;
import vue.exam.core.content.StreamEncoder;
import vue.exam.core.content.TypeTable;
import vue.exam.driver.control.items.ResponseType;
import vue.exam.driver.ui.accommodation.Trigger;
import vue.exam.driver.ui.components.scannedresponse.PaperSize;
import vue.exam.driver.ui.controllers.EssayToolbarType;
import vue.exam.driver.ui.controllers.InputType;
import vue.exam.driver.ui.controllers.TextAlignment;
import vue.exam.driver.ui.util.Anchor;

public class UIValueTest {

    @Test
    public void anchorsParseJustifyAndStream() throws Exception {
        Anchor northEast = Anchor.fromString("northeast");
        assertSame(Anchor.NORTHEAST, northEast);
        // NORTHEAST counts as both north and east justified, but not west.
        assertTrue(northEast.isNorthJustified() && northEast.isEastJustified());
        assertFalse(northEast.isWestJustified());
        assertTrue(Anchor.LINE_START.isLeading());
        // The flag changes the answer for WEST: it is leading with true and trailing with false.
        assertTrue(Anchor.WEST.isLeading(true));
        assertTrue(Anchor.WEST.isTrailing(false));
        assertTrue(Anchor.CENTER.isCenterHorizontalJustified() && Anchor.CENTER.isCenterVerticalJustified());
        assertThrows(IllegalArgumentException.class, () -> Anchor.fromString("UP"));

        ContentNode node = new ContentNode(NodeType.ITEM, "item");
        node.setAttribute("anchor", Anchor.SOUTHWEST);
        TypeTable typeTable = new TypeTable();
        // The decoder gets a TypeTable rebuilt from the encoder's table data. The decoded
        // attribute is the same Anchor constant, not a copy.
        byte[] data = new StreamEncoder(node, typeTable).getData();
        ContentNode read = (ContentNode) new StreamDecoder(data, new TypeTable(typeTable.getData())).decode();
        assertSame(Anchor.SOUTHWEST, read.getAttribute("anchor"));
    }

    @Test
    public void valuesFromTheirStrings() {
        // The argument scales the standard sizes in inches: 8.5 × 100 = 850 for letter width, and
        // 11.69 × 100 = 1169 for A4 height.
        assertEquals(850, PaperSize.fromString("letter").getWidthInPixels(100));
        assertEquals(1169, PaperSize.A4.getHeightInPixels(100));
        // A3 is not among the sizes, and an empty trigger name is refused.
        assertThrows(NoSuchElementException.class, () -> PaperSize.fromString("A3"));
        assertSame(Trigger.CLICK, Trigger.fromString("Click"));
        assertThrows(NoSuchElementException.class, () -> Trigger.fromString(""));
        assertSame(InputType.DECIMAL, InputType.fromString("decimal"));
        // "right" is expected to give the alignment value 4.
        assertEquals(4, TextAlignment.fromString("right").getAlignmentValue());
        // The toolbar type is found by its hyphenated string form.
        assertSame(EssayToolbarType.EDIT_ONLY, EssayToolbarType.fromString("EDIT-ONLY"));
        // "lid" finds LOGICAL_IDENTIFIER, and typeFromString returns the upper-case form "LID".
        assertSame(ResponseType.LOGICAL_IDENTIFIER, ResponseType.fromString("lid"));
        assertEquals("LID", ResponseType.typeFromString("Lid"));
        // An empty string gives IllegalArgumentException, while an unknown type such as "Date"
        // gives NoSuchElementException.
        assertThrows(IllegalArgumentException.class, () -> ResponseType.fromString(""));
        assertThrows(NoSuchElementException.class, () -> ResponseType.fromString("Date"));
    }
}
