/*
 * Supplies a default answer for every NodeVisitor callback, so subclasses override only what they
 * need. It enters and continues past assessments, sections, object banks and items, but returns
 * false on entering and leaving experimental content.
 */
package vue.exam.lib.visitor;

import vue.exam.lib.Assessment;
import vue.exam.lib.ExperimentalContent;
import vue.exam.lib.Item;
import vue.exam.lib.ObjectBank;
import vue.exam.lib.Section;

/**
 * BaseNodeVisitor. Provides default implementations for the interface methods.
 */
public class BaseNodeVisitor implements NodeVisitor {
    /**
     * {@inheritDoc}
     *
     */
    public boolean visit(final Item item) {
        return true;
    }

    public boolean visitEnter(final Assessment item) {
        return true;
    }

    /**
     * Returning false keeps the traversal out of experimental content's children.
     */
    public boolean visitEnter(final ExperimentalContent experimentalContent) {
        return false;

    }

    public boolean visitEnter(final Section section) {
        return true;
    }

    public boolean visitEnter(final ObjectBank objectBank) {
        return true;
    }

    public boolean visitLeave(final Assessment item) {
        return true;
    }

    /**
     * Per NodeVisitor, false on leaving asks the traversal to stop.
     */
    public boolean visitLeave(final ExperimentalContent experimentalContent) {
        return false;
    }

    public boolean visitLeave(final Section section) {
        return true;
    }

    public boolean visitLeave(final ObjectBank objectBank) {
        return true;
    }

}
