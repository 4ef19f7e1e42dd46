package vue.exam.lib.visitor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

import vue.exam.lib.Assessment;
import vue.exam.lib.ExperimentalContent;
import vue.exam.lib.Item;
import vue.exam.lib.ObjectBank;
import vue.exam.lib.Section;

/**
 * A visitor that returns all Section objects with the given names.
 *
 */
public class FindAllSectionsVisitor implements NodeVisitor {
    /**
     * Section objects found.
     */
    private final Collection foundSections;

    /**
     * The names of the sections to find.
     */
    private final Collection names;

    /**
     * FindAllSectionsVisitor.
     *
     * @param names the names of sections to find
     */
    public FindAllSectionsVisitor(final String[] names) {
        if (names == null) {
            throw new IllegalArgumentException("Null: names");
        }
        if (names.length == 0) {
            throw new IllegalArgumentException("names list is empty.");
        }
        // Duplicate names count twice toward the target size, so a search for ["A","A"] keeps
        // going after a single match on A.
        this.names = Arrays.asList(names);
        foundSections = new ArrayList(names.length);
    }

    /**
     * Get the Sections found.
     *
     * @return Section[] of Sections found.
     */
    public Section[] getSections() {
        return (Section[]) foundSections.toArray(new Section[0]);
    }

    /**
     * {@inheritDoc}
     *
     */
    public boolean visit(final Item item) {
        //item is NOT section, so ignore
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
        // Once every name is matched, later sections are neither checked nor descended into.
        if (foundSections.size() == names.size()) {
            return false;
        }
        // Matching is case-sensitive, unlike the single-section finder.
        if (names.contains(section.getName())) {
            foundSections.add(section);
            // Descends into a matched section only while more names remain to be found.
            return foundSections.size() < names.size();
        } else {
            // Children of an unmatched section are still searched, so nested matches are found.
            return true;
        }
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
        // Returning false here stops the walk once all requested sections have been collected.
        return foundSections.size() < this.names.size();
    }

    /**
     * {@inheritDoc}
     *
     */
    public boolean visitLeave(final ObjectBank objectBank) {
        return true;
    }
}
