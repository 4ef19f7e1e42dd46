package vue.exam.lib.visitor;

import vue.exam.lib.Assessment;
import vue.exam.lib.ExperimentalContent;
import vue.exam.lib.Item;
import vue.exam.lib.ObjectBank;
import vue.exam.lib.Section;

/**
 * Designed to be implemented in order to visit an Item/Section/Assessment
 * hierarchy.
 *
 */
public interface NodeVisitor {
    /**
     * Visit the item.
     *
     * @param item the Item to visit
     * @return boolean if children should be visited
     */
    boolean visit(final Item item);

    /**
     * Visit an Assessment.
     *
     * @param assessment the Assessment to visit.
     * @return true if children should be visited; false otherwise.
     */
    boolean visitEnter(final Assessment assessment);

    /**
     * Visit an ExperimentalContent.
     *
     * @param experimentalContent the ExperimentalContent to visit.
     * @return true if children should be visited; false otherwise.
     */
    boolean visitEnter(final ExperimentalContent experimentalContent);

    /**
     * Visit a Section.
     *
     * @param section the Section to visit.
     * @return true if children should be visited; false otherwise.
     */
    boolean visitEnter(final Section section);

    /**
     * Visit an ObjectBank.
     *
     * @param objectBank the ObjectBank to visit.
     * @return true if children should be visited; false otherwise.
     */
    boolean visitEnter(final ObjectBank objectBank);

    /**
     * Assessment is exiting.
     *
     * @param assessment the Assessment being Left
     * @return true if the traverse is to be continued; false if it is to stop
     */
    boolean visitLeave(final Assessment assessment);

    /**
     * ExperimentalContent is exiting.
     *
     * @param experimentalContent the ExperimentalContent being Left
     * @return true if the traverse is to be continued; false if it is to stop
     */
    boolean visitLeave(final ExperimentalContent experimentalContent);

    /**
     * Section is exiting.
     *
     * @param section the Section being Left
     * @return true if the traverse is to be continued; false if it is to stop
     */
    boolean visitLeave(final Section section);

    /**
     * ObjectBank is exiting.
     *
     * @param objectBank the ObjectBank being Left
     * @return true if the traverse is to be continued; false if it is to stop
     */
    boolean visitLeave(final ObjectBank objectBank);
}
