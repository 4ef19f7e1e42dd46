/*
 * Scrambles a node's TITLE and the TEXT of each TEXT-typed component on its PAGE, keeping length,
 * spaces and ASCII punctuation. Each letter, digit or char from 128 up is replaced by a random
 * char of the same group, drawn from a SecureRandom shared by all instances.
 */
package vue.exam.core.content.transformation;

import java.security.SecureRandom;
import java.util.Random;

import vue.exam.core.content.AttributeKey;
import vue.exam.core.content.ContentNode;
import vue.exam.core.content.NodeType;

/**
 * This action performs the required transformation of replacing the content of
 * a text node with random characters.
 */
public class ObfuscateTextTransformationAction implements TransformationAction {

	private static final Random random = new SecureRandom();

	public ContentNode perform(final ContentNode target) {
		final String title = (String) target.getAttribute(AttributeKey.TITLE);
		if (title != null) {
			target.setAttribute(AttributeKey.TITLE, obfuscateString(title));
		}

		final ContentNode page = (ContentNode) target
				.getAttribute(AttributeKey.PAGE);
		if (page != null) {
			final ContentNode[] pageComponents = (ContentNode[]) page
					.getAttribute(AttributeKey.PAGE_COMPONENTS);
			// A present PAGE must carry PAGE_COMPONENTS, since the loop does not test it for null.
			for (final ContentNode pageComponent : pageComponents) {
				if (pageComponent.getContentType().equals(NodeType.TEXT)) {
					final String text = (String) pageComponent
							.getAttribute(AttributeKey.TEXT);
					final String newText = obfuscateString(text);
					pageComponent.setAttribute(AttributeKey.TEXT, newText);
				}
			}
		}

		return target;
	}

	private static String obfuscateString(final String text) {
		final StringBuilder buf = new StringBuilder(text);
		for (int i = 0; i < buf.length(); i++) {
			final char c = buf.charAt(i);
			// nextInt(diff) yields 0 to diff-1, so lowercase letters map into 'a' through 'y'; the
			// groups below are bounded in the same way.
			if (c >= 'a' && c <= 'z') {
				final char diff = 'z' - 'a';
				final char rand = (char) (random.nextInt(diff) + 'a');
				buf.setCharAt(i, rand);
			}
			if (c >= 'A' && c <= 'Z') {
				final char diff = 'Z' - 'A';
				final char rand = (char) (random.nextInt(diff) + 'A');
				buf.setCharAt(i, rand);
			}
			if (c >= '0' && c <= '9') {
				final char diff = '9' - '0';
				final char rand = (char) (random.nextInt(diff) + '0');
				buf.setCharAt(i, rand);
			}
			// The four tests are separate, but their ranges do not overlap, so each char is
			// replaced at most once, and chars below 128 that are not letters or digits stay as
			// they are.
			if (c >= 128 && c <= 65535) {
				final char diff = 65535 - 128;
				final char rand = (char) (random.nextInt(diff) + 128);
				buf.setCharAt(i, rand);
			}
		}
		return buf.toString();
	}
}
