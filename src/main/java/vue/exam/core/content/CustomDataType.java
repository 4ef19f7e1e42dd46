/*
 * Each constant carries a lowercase name that toString returns and fromString matches ignoring
 * case, so "CQOUT" and "cqout" both give CQOUT.
 */
package vue.exam.core.content;

import java.util.NoSuchElementException;

/**
 * Identity class for synthetic data types of StoreNode objects used for repeated control outcomes.
 * 
 */
public enum CustomDataType {
    
    CQOUT("cqout"),
    EMPTY_OBJECT_BANK("empty_bank");
    
    private final String name;
    private CustomDataType(final String name) {
        this.name = name;
    }
    
    /**
     * Throws NoSuchElementException carrying the given name when no constant matches; a null name
     * matches nothing and also throws.
     */
    public static CustomDataType fromString(final String name) {
        for (final CustomDataType customDataType : CustomDataType.values()) {
            if (customDataType.toString().equalsIgnoreCase(name))
                return customDataType;
        }
        throw new NoSuchElementException(name);
    }
    
    public String toString() {
        return name;
    }
    
}
