package vue.exam.lib.strategy;

import vue.exam.lib.ContentRetrievalStrategy;
import vue.exam.lib.Item;
import vue.exam.lib.Node;

/**
 * Strategy that returns stem text as a String.
 *
 *
 */
public final class ItemStemStrategy implements ContentRetrievalStrategy {
    /**
     * The stem of an Item.
     */
    private String _stem = null;

    /**
     * {@inheritDoc}
     *
     */
    public void execute(final Node node) {
        // Only Item nodes carry stem text; any other Node is rejected rather than silently leaving
        // the previous stem in place.
        if (!(node instanceof Item)) {
            throw new IllegalArgumentException("Node not Item");
        }
        // Each call overwrites the stored stem, so after several executions only the last Item's
        // stem is kept.
        _stem = ((Item) node).getStemText();
    }

    /**
     * Get the stem text.
     *
     * @return the stem text, or null if it has not been set yet.
     */
    public String getStemText() {
        return _stem;
    }
}
