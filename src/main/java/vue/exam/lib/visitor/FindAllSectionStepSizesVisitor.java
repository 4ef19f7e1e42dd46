package vue.exam.lib.visitor;

import java.util.HashMap;

import vue.exam.core.content.AttributeKey;
import vue.exam.core.content.SelectionOrder;
import vue.exam.lib.Assessment;
import vue.exam.lib.ExperimentalContent;
import vue.exam.lib.Item;
import vue.exam.lib.ObjectBank;
import vue.exam.lib.Section;
import vue.exam.lib.Selector;

/**
 * Visitor that collects the step size of each section.
 *
 */
public class FindAllSectionStepSizesVisitor implements NodeVisitor {

	private final HashMap stepSizes = new HashMap();

	/**
	 * Get the step sizes.
	 * 
	 * @return a Map of section name Strings mapped to their step sizes.
	 */
	public HashMap getStepSizes() {
		// Returns a copy so callers cannot change the collected map; later visits do not show up
		// in an earlier copy.
		return new HashMap(this.stepSizes);
	}

	/**
	 * {@inheritDoc}
	 * 
	 */
	public boolean visit(final Item item) {
		// don't need to worry about items here.
		return false;
	}

	/**
	 * {@inheritDoc}
	 * 
	 */
	public boolean visitEnter(final Assessment assessment) {
		return true;
	}

	/**
	 * {@inheritDoc}
	 * 
	 */
	public boolean visitEnter(final ExperimentalContent experimentalContent) {
		return false;
	}

	/**
	 * {@inheritDoc}
	 * 
	 */
	public boolean visitEnter(final Section section) {

		// need to walk up section parents, and find the nearest adaptive
		// selector - that's the step size to use!
		Section sect = section;
		Selector sel = sect.getSelector();
		// Walks up only while the parent is a Section; it stops at the first non-adaptive ancestor
		// whose parent is not a Section.
		while (sect.getParent() != null && sect.getParent() instanceof Section) {
			// check selector
			if (sel == null || !SelectionOrder.ACT_ADAPTIVE.toString().equals(sel.getName())) {
				// not an adaptive order, so set to parent and continue working
				// up the tree
				sect = (Section) sect.getParent();
				// Re-read the selector so the next loop check tests the ancestor, not the section
				// we started from.
				sel = sect.getSelector();
			} else {
				// found an adaptive selector, so use this section.
				break;
			}
		}
		// store the discovered step size for this section
		final Integer stepSize = sel == null ? null
				: (Integer) sel.getParameters().get(AttributeKey.STEP_SIZE.toString());
		// Keyed by name, so two sections sharing a name keep only the step size of the one visited
		// last.
		this.stepSizes.put(section.getName(), stepSize);
		return true;
	}

	/**
	 * {@inheritDoc}
	 * 
	 */
	public boolean visitEnter(final ObjectBank objectBank) {
		return true;
	}

	/**
	 * {@inheritDoc}
	 * 
	 */
	public boolean visitLeave(final Assessment assessment) {
		return true;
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
	public boolean visitLeave(final Section section) {
		return true;
	}

	/**
	 * {@inheritDoc}
	 * 
	 */
	public boolean visitLeave(final ObjectBank objectBank) {
		return true;
	}
}
