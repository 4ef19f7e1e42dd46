package vue.exam.core.content;

/**
 * Implemented by classes which are aware of a view mode.
 * 
 */
public interface ViewModeAware {
    /**
     * Indicates which mode the class with context is currently rendering content for.
     *  
     * @return view mode
     */
    ViewMode getViewMode();
}
