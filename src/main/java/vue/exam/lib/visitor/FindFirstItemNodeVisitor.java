package vue.exam.lib.visitor;

import vue.exam.lib.Assessment;
import vue.exam.lib.ExperimentalContent;
import vue.exam.lib.Item;
import vue.exam.lib.ObjectBank;
import vue.exam.lib.Section;

/**
 * Find the first Item with a given name.
 *
 */
public final class FindFirstItemNodeVisitor implements NodeVisitor {
    /**
     * Item found.
     */
    private Item _foundItem = null;

    /**
     * The name of the Item to find.
     */
    private final String _name;

    /**
     * FindFirstItemNodeVisitor.
     *
     * @param name the name of the item to find.
     */
    public FindFirstItemNodeVisitor(final String name) {
        this._name = name;
    }

    /**
     * Get the item found.
     *
     * @return Item, possibly null if no matching item was found
     */
    public Item getItem() {
        return _foundItem;
    }

    /**
     * {@inheritDoc}
     *
     */
    public boolean visit(final Item item) {
        // Names are compared ignoring case; a null name passed to the constructor fails here on
        // the first Item.
        if (_name.equalsIgnoreCase(item.getName())) {
            this._foundItem = item;
        }
        // Once a match is set it is never replaced, so the first Item in traversal order wins and
        // the walk stops.
        return (_foundItem == null);
    }

    /**
     * {@inheritDoc}
     *
     */
    public boolean visitEnter(final Assessment assessment) {
        return (_foundItem == null);
    }

    /**
     * {@inheritDoc}
     *
     */
    public boolean visitEnter(final ExperimentalContent experimentalContent) {
        // Items inside ExperimentalContent are never searched.
        return false;
    }

    /**
     * {@inheritDoc}
     *
     */
    public boolean visitEnter(final ObjectBank objectBank) {
        return (_foundItem == null);
    }

    /**
     * {@inheritDoc}
     *
     */
    public boolean visitEnter(final Section section) {
        return (_foundItem == null);
    }

    /**
     * {@inheritDoc}
     *
     */
    public boolean visitLeave(final Assessment assessment) {
        return (_foundItem == null);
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
        return (_foundItem == null);
    }

    /**
     * {@inheritDoc}
     *
     */
    public boolean visitLeave(final Section section) {
        return (_foundItem == null);
    }

}
