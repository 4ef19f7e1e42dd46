package vue.exam.core.content;

import java.util.ArrayList;
import java.util.Collection;

/**
 * This class validates node-level constraints for data tables (NodeType.DATA_TABLE)
 *
 */
public final class DataTableNodeValidator extends BaseNodeValidator {


    public DataTableNodeValidator() {
        // Only the column and row attributes are registered with the base validator.
        super(AttributeKey.TABLE_COLUMNS, AttributeKey.TABLE_ROWS);
    }

    /**
     * Tests that the given <code>node</code> is a valid data table.
     *
     * Checks are:
     *  - column and row count is non zero
     *  - all rows have same consistent number of fields
     *  - the number of columns matches the number of fields in the first row.
     *
     * @param node the node to be tested; may not be <code>null</code>.
     * @param dictionary the dictionary of all known node keys; may not be <code>null</code>.
     * @return list of faults, if any
     */
    @Override
    public NodeFault[] acceptContent(ContentNode node, ContentDictionary dictionary) {
      if (node == null)
        throw new IllegalArgumentException("Exception: Null node parameter encountered.");
      if (dictionary == null)
        throw new IllegalArgumentException("Exception: Null dictionary parameter encountered.");

      Collection<NodeFault> faults = new ArrayList<NodeFault>();

      // check data table
      ContentNode[] rows = (ContentNode[])node.getAttribute(AttributeKey.TABLE_ROWS);
      ContentNode[] cols = (ContentNode[])node.getAttribute(AttributeKey.TABLE_COLUMNS);
      if (rows == null || rows.length == 0)
        faults.add(new NodeFault(true, "Data table contains no rows."));
      if (cols == null || cols.length == 0)
        faults.add(new NodeFault(true, "Data table contains no columns."));

      final int numFields;
      boolean mismatchedColumnCounts = false;
      if (rows != null && rows.length > 0) {
          // Only the first row sets the expected field count. A row without TABLE_ROW_DATA throws
          // NullPointerException instead of producing a fault.
          numFields = ((String[])rows[0].getAttribute(AttributeKey.TABLE_ROW_DATA)).length;
          for (int i = 1, n = rows.length; i < n; i++) {
              // A mismatch is recorded as one fault, however many rows differ.
              if (((String[])rows[i].getAttribute(AttributeKey.TABLE_ROW_DATA)).length != numFields)
                  mismatchedColumnCounts = true;
          }
      } else {
          numFields = 0;
      }

      if (mismatchedColumnCounts)
          faults.add(new NodeFault(true, "Data table rows do not all contain the same number of fields."));

      // With no rows numFields is 0, so a table with columns but no rows also gets a column-count
      // mismatch fault.
      if (cols != null && cols.length != numFields) {
          faults.add(new NodeFault(true, "Mismatch between number of columns ("
                  + cols.length  + ") and number of row fields (" + numFields + ")."));
      }

      return faults.toArray(EMPTY_FAULT_LIST);
    }

    /**
     * Tests that the given <code>node</code> is valid. No checks are performed
     * beyond rejecting a <code>null</code> node.
     *
     * @param node the node to be tested; may not be <code>null</code>.
     * @return an empty list of faults
     */
    public NodeFault[] acceptNode(ContentNode node) {
      if (node == null) {
        throw new IllegalArgumentException("Exception: Null node parameter encountered.");
      }

      // Rejecting a null node is the only check made here.
      return EMPTY_FAULT_LIST;
    }

}
