package vue.exam.lib.visitor;

import java.util.ArrayList;
import java.util.Collection;

import vue.exam.lib.Assessment;
import vue.exam.lib.Item;
import vue.exam.lib.ObjectBank;
import vue.exam.lib.Section;

/**
 * SectionListNodeVisitor.
 *
 *
 */
public class SectionListNodeVisitor extends BaseNodeVisitor {
    /**
     * The Collection of section names.
     */
    private Collection sectionNames = new ArrayList();

    /**
     * Get the array of section names in order.
     *
     * @return String[] of section names.
     */
    public String[] getSectionNames() {
        // Names come back in visit order; only sections seen since the last Assessment or
        // ObjectBank entry are listed.
        return (String[]) sectionNames.toArray(new String[0]);
    }

    /**
     * {@inheritDoc}
     *
     */
    @Override
    public boolean visit(final Item item) {
        //get out of here; this is just for sections
        return false;
    }

    /**
     * {@inheritDoc}
     *
     */
    @Override
    public boolean visitEnter(final Section section) {
        sectionNames.add(section.getName());
        // Always descends, so nested sections are listed too, each parent before its children.
        return super.visitEnter(section);
    }

    /**
     * {@inheritDoc}
     *
     */
    @Override
    public boolean visitEnter(final ObjectBank objectBank) {
        //resetting names
        sectionNames = new ArrayList();
        return super.visitEnter(objectBank);
    }

    /**
     * {@inheritDoc}
     *
     */
    @Override
    public boolean visitEnter(final Assessment assessment) {
        //resetting names
        sectionNames = new ArrayList();
        return super.visitEnter(assessment);
    }


}
