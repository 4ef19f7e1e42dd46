/*
 * Holds a fixed set of four named selectors, each pairing a name and label with a rule that
 * decides whether an elapsed-time change dt is allowed. Lookup by name searches the selectors
 * list. Streaming writes the class and the name string, and unstream maps the decoded string back
 * through that same lookup.
 */
package vue.exam.core.content;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.NoSuchElementException;

import vue.type.SelectorEnumeration;

public final class ElapsedTimeAdjustmentType extends SelectorEnumeration
        implements Streamable {
	private static final int STREAM_VERSION = 1;
	public static final ElapsedTimeAdjustmentType ALL = new ElapsedTimeAdjustmentType(
			"all", "All", new AdjustmentEvaluator() {
				public boolean isAllowed(long dt) {
					return true;
				}
			});
	public static final ElapsedTimeAdjustmentType NEGATIVE = new ElapsedTimeAdjustmentType(
			"negative", "Negative", new AdjustmentEvaluator() {
				public boolean isAllowed(long dt) {
					// NEGATIVE accepts only a dt strictly greater than zero, so dt 0 and dt -5 are
					// both refused.
					return dt > 0;
				}
			});
	public static final ElapsedTimeAdjustmentType NONE = new ElapsedTimeAdjustmentType(
			"none", "None", new AdjustmentEvaluator() {
				public boolean isAllowed(long dt) {
					return false;
				}
			});
	public static final ElapsedTimeAdjustmentType POSITIVE = new ElapsedTimeAdjustmentType(
			"positive", "Positive", new AdjustmentEvaluator() {
				public boolean isAllowed(long dt) {
					// POSITIVE accepts only a dt strictly less than zero, so a dt of 0 is refused
					// by both signed selectors.
					return dt < 0;
				}
			});
	/**
	 * This order is the order iterator() yields and the list that selectorFromString searches.
	 */
	private static final Collection selectors = Arrays.asList(new ElapsedTimeAdjustmentType[] {
			ALL, POSITIVE, NEGATIVE, NONE });
	private final AdjustmentEvaluator evaluator;

	private ElapsedTimeAdjustmentType(String name, String label,
			AdjustmentEvaluator evaluator) {
		super(name, label);
		this.evaluator = evaluator;
	}

	public boolean isAllowed(long dt) {
		return evaluator.isAllowed(dt);
	}

	public static Iterator iterator() {
		return selectors.iterator();
	}

	public static ElapsedTimeAdjustmentType selectorFromString(String name) {
		return (ElapsedTimeAdjustmentType) selectorFromString(Collections
				.enumeration(selectors), name);
	}

	public void stream(StreamEncoder encoder) {
		if (encoder == null)
			throw new IllegalArgumentException("Null: encoder");
		// The version written here is 1, the only version unstream accepts.
		encoder.encodeType(getClass(), 1).encodeString(toString());
	}

	public static ElapsedTimeAdjustmentType unstream(StreamDecoder decoder,
			int version) throws StreamException {
		if (decoder == null)
			throw new IllegalArgumentException("Null: decoder.");
		if (version != 1)
			throw new StreamException(
					(new StringBuilder())
							.append("Incompatible version: Expected 1; got ")
							.append(version).append(".").toString());
		// A NoSuchElementException raised while decoding or looking up the name is rethrown as a
		// StreamException carrying it as the cause.
		try {
			return selectorFromString(decoder.decodeString());
		} catch (NoSuchElementException ex) {
			throw new StreamException("Failed to unstream SectionOrder", ex);
		}
	}

	private static interface AdjustmentEvaluator {
		public abstract boolean isAllowed(long dt);
	}

}
