package vue.exam.driver.control.evaluators;

import com.dorlera.util.StringUtil;

import java.util.NoSuchElementException;

/**
 * <p>Strategies for handling white space in response text.</p>
 *
 */
public enum WhiteSpace{
	NORMALIZE("Normalize"){
		public String applyStrategy(String text){
			return StringUtil.normalizeWhitespace(text);
		}
	},

	PRESERVE("Preserve"){
		public String applyStrategy(String text){
			return text;
		}
	},

	REMOVE_ALL("RemoveAll"){
		public String applyStrategy(String text){
			return StringUtil.stripWhitespace(text);
		}
	},

	REMOVE_LEADING("RemoveLeading"){
		public String applyStrategy(String text){
			// Null and empty text are returned unchanged. REMOVE_LEADING_AND_TRAILING has no such
			// check and throws NullPointerException on null.
			if(text == null || text.length() == 0) return text;
			// \s matches only ASCII whitespace here, [ \t\n\x0B\f\r]. trim, used by
			// REMOVE_LEADING_AND_TRAILING, removes every char up to U+0020.
			return text.replaceAll("^\\s+", "");
		}
	},

	REMOVE_LEADING_AND_TRAILING("RemoveLeadingAndTrailing"){
		public String applyStrategy(String text){
			return text.trim();
		}
	},

	REMOVE_TRAILING("RemoveTrailing"){
		public String applyStrategy(String text){
			if(text == null || text.length() == 0) return text;
			return text.replaceAll("\\s+$", "");
		}
	},

	REMOVE_TRAILING_TABS("RemoveTrailingTabs"){
		public String applyStrategy(String text){
			if(text == null || text.length() == 0) return text;
			// Only a tab run at the very end goes: "a \t" becomes "a ", but "a\t " is unchanged.
			return text.replaceAll("\\t+$", "");
		}
	};

	private final String description;

	private WhiteSpace(String description){
		this.description = description;
	}

	/**
	 * Applies a whitespace removal strategy and returns the resulting string
	 * @param text whose whitepsace is to be removed
	 * @return the stripped string
	 */
	public abstract String applyStrategy(String text);

	/**
	 * Returns the WhiteSpace instance represented by the description,
	 * ignoring case
	 * @param description
	 * @return the WhiteSpace instance represented by the description
	 * @throws NoSuchElementException if no instance matches the description
	 */
	public static WhiteSpace selectorFromString(String description){
		for(WhiteSpace whiteSpace : values()){
			// Matches the description, not the constant name: "removeall" finds REMOVE_ALL, but
			// "REMOVE_ALL" finds nothing. Null finds nothing and throws.
			if(whiteSpace.toString().equalsIgnoreCase(description)){
				return whiteSpace;
			}
		}
		throw new NoSuchElementException(
				"Undefined enum description: \"" + description + '"');
	}

	/**
	 * Returns this strategy's description
	 * @return this strategy's description
	 */
	@Override
	public String toString(){
		// selectorFromString relies on this returning the description.
		return description;
	}
}
