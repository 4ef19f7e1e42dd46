package vue.exam.core.content.transformation;

import vue.exam.core.content.AttributeKey;
import vue.exam.core.content.ContentNode;
import vue.exam.core.content.NodeType;

/**
 * This action performs the required transformation of replacing the URI of audio + video with generic values
 */
public class ObfuscateAudioVideoURITransformationAction implements TransformationAction {

	
	/**
	 * Every audio node gets the same generic name and every other node the video name.
	 */
	private static final String VIDEO = "video.wmv";
	private static final String AUDIO = "audio.mp3";

	public ContentNode perform(final ContentNode target) {
		
		// Any type other than AUDIO is treated as video.
		target.setAttribute(AttributeKey.URI, (target.getContentType().equals(NodeType.AUDIO) ? 
					AUDIO : VIDEO));
		
		return target;
	}
}
