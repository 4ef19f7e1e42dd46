/*
 * Resolves content keys and reference nodes by reading from an exam store. A reference node whose
 * content type is in ignoredTypes yields null without any read. Store failures are logged and also
 * yield null, so a null result may mean an ignored type, missing content or a read error. Every
 * read passes false as the last readContent argument.
 */
package vue.exam.core.content.dispatch;

import java.util.List;

import org.apache.log4j.Category;
import org.apache.log4j.Logger;

import vue.exam.core.content.ContentDictionary;
import vue.exam.core.content.ContentKey;
import vue.exam.core.content.ContentNode;
import vue.exam.core.content.ExamStore;
import vue.exam.core.content.ExamStoreException;
import vue.exam.core.content.NodeType;

/**
 * Returns 'null' if the found content is a type contained by ignoredTypes.
 */
public class FilteringContentDictionary implements ContentDictionary {
  private static final Category LOG =
    Logger.getLogger(FilteringContentDictionary.class);

  private final List<NodeType> ignoredTypes;
  private final ExamStore store;

  public FilteringContentDictionary(List<NodeType> ignoredTypes, ExamStore store) {
    this.ignoredTypes = ignoredTypes;
    this.store = store;
  }

  /**
   * This overload applies no type filter and reads the key directly.
   */
  public ContentNode lookup(ContentKey key, boolean recursively) {
    try {
      return store.readContent(key, recursively, false);
    } catch (ExamStoreException examStoreException) {
      LOG.error("Failed to read from exam store", examStoreException);
      return null;
    }
  }

  public ContentNode lookup(ContentNode referenceNode, boolean recursively) {
    try {
      if (ignoredTypes.contains(referenceNode.getContentType())) {
        return null;
      }

      return store.readContent(referenceNode.getContentKey(), recursively, false);
    } catch (ExamStoreException examStoreException) {
      LOG.error("Failed to read from exam store", examStoreException);
      return null;
    }
  }

  public ContentNode lookup(ContentNode referenceNode) {
    if (ignoredTypes.contains(referenceNode.getContentType())) {
      return null;
    }

    try {
      // Reads without recursion, the same as lookup(referenceNode, false).
      return store.readContent(referenceNode.getContentKey(), false, false);
    } catch (ExamStoreException examStoreException) {
      LOG.error("Failed to read from exam store", examStoreException);
      return null;
    }
  }
}
