package vue.exam.lib.visitor;

import vue.exam.lib.Assessment;
import vue.exam.lib.ExperimentalContent;
import vue.exam.lib.Item;
import vue.exam.lib.ObjectBank;
import vue.exam.lib.Section;

/**
 * Find the first Section with a given name.
 *
 */
public final class FindSectionNodeVisitor implements NodeVisitor {
    /**
     * Section found.
     */
    private Section _foundSection = null;

    /**
     * The name of the section to find.
     */
    private final String _name;

    /**
     * FindSectionNodeVisitor.
     *
     * @param name the name of the section to find.
     */
    public FindSectionNodeVisitor(final String name) {
        this._name = name;
    }

    /**
     * Get the Section found.
     *
     * @return Section, possibly null if no matching Section was found
     */
    public Section getSection() {
        return _foundSection;
    }

    /**
     * {@inheritDoc}
     *
     */
    public boolean visit(final Item item) {
        //get out if we have found the Section
        return (_foundSection == null);
    }

    /**
     * {@inheritDoc}
     *
     */
    public boolean visitEnter(final Assessment assessment) {
        //keep looking until a Section is found
        return (_foundSection == null);
    }

    /**
     * {@inheritDoc}
     *
     */
    public boolean visitEnter(final ExperimentalContent experimentalContent) {
        //assume no sections below here
        return false;
    }

    /**
     * {@inheritDoc}
     *
     */
    public boolean visitEnter(final ObjectBank objectBank) {
        return (_foundSection == null);
    }

    /**
     * {@inheritDoc}
     *
     */
    public boolean visitEnter(final Section section) {
        // Case-insensitive match; a null name given to the constructor fails on the first Section
        // visited.
        if (_name.equalsIgnoreCase(section.getName())) {
            this._foundSection = section;
        }
        // Returning false after a match stops descent, so the outermost matching Section is kept,
        // not a nested one.
        return (_foundSection == null);
    }

    /**
     * {@inheritDoc}
     *
     */
    public boolean visitLeave(final Assessment assessment) {
        return (_foundSection == null);
    }

    /**
     * {@inheritDoc}
     *
     */
    public boolean visitLeave(final ExperimentalContent experimentalContent) {
        return false;
    }

    /**
     * {@inheritDoc}
     *
     */
    public boolean visitLeave(final ObjectBank objectBank) {
        return (_foundSection == null);
    }

    /**
     * {@inheritDoc}
     *
     */
    public boolean visitLeave(final Section section) {
        return (_foundSection == null);
    }

}
