/*
 * Replaces a graphic node's image bytes with a JPEG of the same width and height that shows a
 * raised rectangle and the words Image Removed. The original bytes are decoded only to learn their
 * size, and a node without GRAPHIC_DATA is returned unchanged.
 */
package vue.exam.core.content.transformation;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.color.CMMException;
import java.awt.image.BufferedImage;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.Icon;
import javax.swing.ImageIcon;

import vue.exam.core.content.AttributeKey;
import vue.exam.core.content.ContentNode;

/**
 * This action performs the required transformation of replacing the content of
 * a graphic with the words "Image Removed".
 */
public class ObfuscateGraphicTransformationAction
		implements
			TransformationAction {

	public ContentNode perform(final ContentNode target) {
		final byte[] imageData = (byte[]) target
				.getAttribute(AttributeKey.GRAPHIC_DATA);
		if (imageData != null) {
			Icon icon = null;
			try {
				final BufferedImage read = ImageIO.read(new ByteArrayInputStream(
						imageData));
				// ImageIO.read returns null when no reader fits the data, and a CMMException comes
				// from colour profile handling; in both cases ImageIcon's own decoder is used to
				// read the size instead.
				icon = read != null ? new ImageIcon(read) : new ImageIcon(imageData);
			} catch (CMMException ignore) {
				icon = new ImageIcon(imageData);
			} catch (IOException ex) {
				throw new RuntimeException(ex);
			}

			// An RGB type with no alpha channel suits the JPEG writer used below.
			final BufferedImage image = new BufferedImage(icon.getIconWidth(),
					icon.getIconHeight(), BufferedImage.TYPE_INT_RGB);
			final Graphics2D graphics2D = (Graphics2D) image.getGraphics();
			graphics2D.setColor(Color.WHITE);
			graphics2D.setBackground(Color.GREEN);
			graphics2D.fill3DRect(1, 1, icon.getIconWidth() - 1, icon
					.getIconHeight()
					- 1, true);

			graphics2D.setColor(Color.BLUE);
			// The string starts at the centre point, so it runs to the right of centre rather than
			// being centred on it.
			graphics2D.drawString("Image Removed", icon.getIconWidth() / 2, icon
					.getIconHeight() / 2);
			final ByteArrayOutputStream out = new ByteArrayOutputStream();
			final BufferedOutputStream buf = new BufferedOutputStream(out);
			try {
				ImageIO.write(image, "jpeg", buf);
				// Flushing moves the buffered bytes into out before toByteArray reads them;
				// without it the stored JPEG could be cut short.
				buf.flush();
				target.setAttribute(AttributeKey.GRAPHIC_DATA, out
						.toByteArray());
			} catch (final Exception ex) {
				throw new RuntimeException(ex);
			}
		}
		return target;
	}
}
