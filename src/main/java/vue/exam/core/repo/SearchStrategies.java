package vue.exam.core.repo;

import java.util.HashMap;
import java.util.Map;

/**
 * A container for {@link SearchStrategy} instances, holding one strategy
 * per {@link ResourceType}.
 *
 */
public final class SearchStrategies {

    /**
     * Holds at most one strategy per type; neither keys nor values are ever null.
     */
    private final Map<ResourceType,SearchStrategy> typeToStrategy;

    /**
     * Construct a new, empty search strategies container.
     */
    public SearchStrategies(){
        super();
        // Starts empty, so getStrategy returns null for every type until addStrategy is called.
        this.typeToStrategy = new HashMap<ResourceType,SearchStrategy>();
    }

    /**
     * Add the specified {@link SearchStrategy} for the specified {@link ResourceType}
     * @param type The type of resource.
     * @param strategy The strategy to use for resources of the specified type
     * @throws IllegalArgumentException <code>null</code> {@code type} or {@code strategy} argument.
     */
    public void addStrategy(
            final ResourceType type,
            final SearchStrategy strategy
    ){
        // Both arguments are checked before the map is touched, so a rejected call leaves existing
        // entries unchanged.
        if(type==null){
            throw new IllegalArgumentException("Null: type");
        }

        if(strategy==null){
            throw new IllegalArgumentException("Null: strategy");
        }

        // Adding a second strategy for the same type replaces the first.
        this.typeToStrategy.put(type,strategy);
    }

    /**
     * Obtain the search strategy associated with the specified {@code type}.
     * @param type The type of resource.
     * @return The search strategy.
     * @throws IllegalArgumentException Null {@code type} argument.
     */
    public SearchStrategy getStrategy(final ResourceType type){

        if(type==null){
            throw new IllegalArgumentException("Null: type");
        }

        // Returns null when no strategy was registered for this type; callers must handle that
        // case.
        return this.typeToStrategy.get(type);
    }
}
