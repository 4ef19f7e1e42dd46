package vue.exam.core.content;

/** Designates an object as being capable of streaming itself into a {@link StreamEncoder}. */
public interface Streamable {

	/**
	 * Stream this object's data into the given encoder.
	 *
	 * @param e the {@link StreamEncoder} to write the data to.
	 */
	public void stream(StreamEncoder e) throws StreamException;

}
