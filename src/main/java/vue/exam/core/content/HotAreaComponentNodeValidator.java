package vue.exam.core.content;

import com.dorlera.util.Validator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * An implementation of {@link BaseNodeValidator} that validates the contents of a
 * hot area component definition node tree.
 * 
 */
public final class HotAreaComponentNodeValidator extends BaseNodeValidator
{

	public HotAreaComponentNodeValidator()
	{
		super();
	}

	/**
	 * Validates a content node which is a hot area component definition node.
	 * 
	 * @see vue.exam.core.content.NodeValidator#acceptContent(ContentNode, ContentDictionary)
	 */
	@Override
	public NodeFault [] acceptContent(ContentNode node, ContentDictionary dict)
	{
		Validator.notNull("node", node);
		Validator.notNull("dictionary", dict);
		List<NodeFault> faults = new ArrayList<NodeFault>();
		
		// Validate the tab attribute: if any decorator has it set, all must have it set,
		// and the tab orders must run 1, 2, 3, ... without gaps or repeats
		validateTabAttribute(node,faults);
		
		// Associate the regions and decorators by identity
		ContentNode [] passedInDecorators = (ContentNode [])node.getAttribute( AttributeKey.REGION_DECORATORS);
		// Labels referenced by decorators; a decorator with no label adds null to this set, which
		// then has no matching region name.
		Set<String> regionLabelsFromDecorators = getLabelsFromDecorators(passedInDecorators);
		
		// Unlike the decorators, the regions must be present: a null array makes
		// getLabelsFromRegions throw.
		ContentNode [] regions = (ContentNode [])node.getAttribute( AttributeKey.HOT_SPOT_REGIONS );
		Set<String> regionLabelsFromRegions = getLabelsFromRegions(regions);
		
		// Validate that no decorators point to missing regions.
		List<NodeFault> labelFaults = validateDecoratorReferences(regionLabelsFromDecorators, regionLabelsFromRegions);
		// Faults from the tab check come before the reference faults in the returned array.
		faults.addAll( labelFaults );

		return faults.toArray( new NodeFault[faults.size()]);
	}

	/**
	 * grab the labels so we can find out if an area or region has a missing link.
	 * @param regionDecorators array 
	 * @return Set<String> of the attribute labels.
	 */
	private static Set<String> getLabelsFromDecorators(ContentNode[] regionDecorators)
	{
		Set<String> decoratorRefs = new HashSet<String>();
		if ( regionDecorators != null )
		{
			for ( ContentNode decorator : regionDecorators) 
			{
				// Duplicate labels collapse here, so one dangling label yields one fault however
				// many decorators use it.
				decoratorRefs.add((String)decorator.getAttribute(AttributeKey.LABEL));
			}
		}
		return decoratorRefs;
	}
	
	/**
	 * Get the labels so we can find out if an area has a missing or invalid link.
	 * @param hotSpotRegions array of regions.
	 * @return Set<String> of the region labels.
	 */
	private static Set<String> getLabelsFromRegions(ContentNode[] hotSpotRegions)
	{
		Set<String> regionLabels = new HashSet<String>();
		// No null check: the caller must pass a non-null array.
		for ( ContentNode region : hotSpotRegions ) 
		{
			// Regions are matched by node name, while decorators refer to them by their LABEL
			// attribute.
			regionLabels.add( region.getName());
		}
		return regionLabels;
	}
	
	/**
	 * See if every regionDecorator references a declared hotspot Region.
	 * @param decoratorRefs Set<String> of region labels referenced by decorators
	 * @param regionLabels Set<String> of region labels
	 * @return List<NodeFault>
	 */
	static List<NodeFault> validateDecoratorReferences(
			Set<String> decoratorRefs, Set<String> regionLabels)
	{
		Validator.notNull("decoratorRefs", decoratorRefs);
		Validator.notNull("regionLabels", regionLabels);
		List<NodeFault> faults = new ArrayList<NodeFault>();
		// This empties regionLabels out of the caller's set, so decoratorRefs holds only dangling
		// references afterwards and must not be reused.
		decoratorRefs.removeAll( regionLabels );
		if ( !decoratorRefs.isEmpty())
		{
			for(String badRef : decoratorRefs)
			{
				faults.add(new NodeFault( true, "A region decorator references hot spot region '" +
						 badRef + "', but hot spot region '" + badRef + "' does not exist" ));
			}
		}
		
		return faults;
		
	}
	
	/**
	 * Validate all Decorators have a valid Tab Order.  Either they ALL must have no null Tab Attribute, 
	 * and the Tab Order must start at 1 and equal the number of Decorators, and must not be repeated,
	 * OR there must be no Tab attribute at all on ANY Decorator.
	 * 
	 * @param node the current node.
	 * @param faults the NodeFaults caused by errors regarding the tab attributes.
	 */
	private static void validateTabAttribute(ContentNode node, Collection<NodeFault> faults)
	{
		// Reads only the decorators set on this node itself, while acceptContent reads them with
		// getAttribute.
		ContentNode[] regionDecorators = (ContentNode[]) node.getLocalAttribute(AttributeKey.REGION_DECORATORS);
		// With fewer than two decorators neither duplicate labels nor tab ordering are checked.
		if((regionDecorators == null) || (regionDecorators.length < 2))
		{
			return; // no tab status with one or no region decorators.
		}
		// Duplicate labels are reported here and not in getLabelsFromDecorators, whose set would
		// hide them.
		List<NodeFault> dupeFaults = checkForDuplicateLabels(regionDecorators);
		if (!dupeFaults.isEmpty())
		{
			faults.addAll( dupeFaults );
		}
		
		// Iterate through decorators making a List of comparable decorators,
		// as long as the tab order is not null - if any tab order is not null,
		// they all must be
		List<TabOrderComparator> comparableDecoratorList = new ArrayList<TabOrderComparator>(
				regionDecorators.length);
		for (ContentNode aDecorator : regionDecorators)
		{
			// Decorators without a tab order are left out, so the list size shows how many have
			// one.
			if (null != aDecorator.getAttribute(AttributeKey.TAB_ORDER))
			{
				makeTabOrderComparator(aDecorator, comparableDecoratorList );
			}
		}
        
        // If none of the decorators has a tab attribute, no worries return.
		Collections.sort(comparableDecoratorList);
		// Sorting an empty list is harmless; an empty list means no decorator uses tab order,
		// which is allowed.
		if (comparableDecoratorList.isEmpty())
            return;
		
		// if any had a tab attribute, they all must have it
        else if(comparableDecoratorList.size() != regionDecorators.length)
        {
			// No return after this fault, so the start and sequence checks below still run over
			// the partial list.
			faults.add(new NodeFault(true,
				"HotAreaComponentNodeValidator: if any Region Decorator has tab order attribute set, "
							+ "all Region Decorators must have tab order set."));
		}

		// Also, the first tab order must be 1
		if (comparableDecoratorList.get(0).getTabOrder() != 1)
        {
			faults.add(new NodeFault(true,
				String.format("HotAreaComponentNodeValidator:Region Decorator %s must have tab order 1." ,
						comparableDecoratorList.get( 0 ).getName())));
		}
		
		// now rip through the decorator set and ensure that we have no gaps in 
		// the tab sequence in the path and that no two decorators have the same tab order
		
		int i = 1;
		// After sorting, position i must hold tab order i. For orders 1,2,2,4 the third decorator
		// fails with expected 3 and the fourth passes, since 4 sits at position 4.
		for (TabOrderComparator comp : comparableDecoratorList)
		{
			if (i != comp.getTabOrder())
				faults.add(new NodeFault( true, 
						String.format( "HotAreaComponentNodeValidator: Region Decorator %s with tab order = %s must have consecutive "
								+ "positive integer tab order with ascending sequence - expected value = %s for this decorator.", 
								comp.getName(), comp.getTabOrder(), i )));
			i++;
		}
	}

	/**
	 * Validate that no two region decorators have the same label.
	 * 
	 * @param regionDecorators the array of regionDecorator ContentNodes
	 * @return a List<NodeFault> if any faults were found.
	 */
	private static List<NodeFault> checkForDuplicateLabels(ContentNode[] regionDecorators)
	{
		// Counts every occurrence so the fault can state how many times a label appears; a null
		// label is counted like any other key.
		Map<String,Integer> labelToCount = new HashMap<String,Integer>();
		List<NodeFault> faults = new ArrayList<NodeFault>();
		for(ContentNode regionDecorator : regionDecorators)
		{
			String label = (String) regionDecorator.getAttribute(AttributeKey.LABEL);
			if(labelToCount.containsKey(label))
			{
				int count = labelToCount.get(label);
				labelToCount.put(label,count+1);
			}
			else
			{
				labelToCount.put(label, 1);
			}
		}
		
		for(String label : labelToCount.keySet())
		{
			int count = labelToCount.get(label);
			if(count > 1)
			{
				faults.add( new NodeFault( true , String.format("A %s for label %s was defined %d times",
						NodeType.REGION_DECORATOR.getLabel(),label,count)));
			}
		}
		
		return faults; 
	}

	/**
	 * Add a comparator to the list.
	 * @param aDecorator the region decorator Content Node.
	 * @param comparableDecoratorList the List to add the comparator to.
	 */
	private static void makeTabOrderComparator(ContentNode aDecorator, List<TabOrderComparator> comparableDecoratorList)
	{
		// Wraps the decorator, which is held by reference, so later changes to its tab order are
		// seen by sorting.
		TabOrderComparator aComparableDecorator = new TabOrderComparator(aDecorator);
		comparableDecoratorList.add(aComparableDecorator);
	}
	
	/**
	 * Test to ensure that all tab orders are positive integer values and none is repeated
	 * and the first one starts at one and they each mapped to one and only one decorator and 
	 * the list is ORDERED ASCENDING.
	 * @param comparableDecoratorList the List of comparator objects to test.
	 * @param faults the Collection to add any Faults to.
	 */
	private static void validateTabOrder(List<TabOrderComparator> comparableDecoratorList, 
			Collection<NodeFault> faults )
	{
		// Sorts the caller's list in place.
		Collections.sort(comparableDecoratorList);
		// positive integer tab order check - it must increment by one at a time
		// and only once for each, and start at 1
		if (comparableDecoratorList.get(0).getTabOrder() != 1)
        {
			faults.add(new NodeFault( true, 
					String.format( "Region Decorator %s must have tab order 1.", 
							comparableDecoratorList.get( 0 ).getName() )));
		}
		
		int decoratorCount = 0;
		// Starts at 1, so a sorted run must begin at 1 and climb by exactly one; a repeat or gap
		// leaves previousTabOrder unchanged, and later entries are judged against the last good
		// value.
		int previousTabOrder = 1;
		for (TabOrderComparator comp : comparableDecoratorList)
		{
			int currentTabOrder = comp.getTabOrder();
			decoratorCount++;
			// if any is <= 0, it is illegal, and if it is larger than count,
			// it is illegal too, and if it is < prev, it could be a repeat, which is verboten,
			// and if it is > prev + 1, it could be a gap, which is verboten.
			if ((currentTabOrder <= 0) ||
					(currentTabOrder > decoratorCount) ||
					(currentTabOrder < previousTabOrder) ||
					(currentTabOrder > previousTabOrder + 1))
				faults.add(new NodeFault(
						true,
						String.format(
								"Region Decorator %s with tab order = %s must have consecutive "
										+ "positive integer tab order with ascending sequence - expected value <= %s for this decorator.",
										comparableDecoratorList.get( 0 ).getName(), comp
										.getTabOrder(), previousTabOrder + 1)));
			else
				previousTabOrder = currentTabOrder;
		}
	}
	
	/**
	 *  A little class to help in sorting the decorator content nodes by tab order for validation.
	 *
	 */
	public final static class TabOrderComparator implements Comparable <TabOrderComparator>
	{
		
		private final ContentNode decorator;
		
		public TabOrderComparator ( ContentNode aDecorator)
		{
			decorator = aDecorator;
		}

		@Override
		public int compareTo ( TabOrderComparator other )
		{
			// Unboxing throws if a decorator has no tab order, so only decorators with TAB_ORDER
			// set may be wrapped.
			int thisTabOrder = ( Integer )decorator.getAttribute ( AttributeKey.TAB_ORDER );
			int otherTabOrder = ( Integer )other.decorator.getAttribute( AttributeKey.TAB_ORDER );
			if (thisTabOrder > otherTabOrder)
				return 1;
			if (thisTabOrder < otherTabOrder)
				return -1;
			// Equal tab orders compare as 0, so duplicates stay adjacent after sorting and are
			// reported by the position check.
			return 0;
		}

		String getName() 
		{
			return decorator.getName();
		}
		
		int getTabOrder() 
		{
			return ((Integer) decorator.getAttribute( AttributeKey.TAB_ORDER )).intValue();
		}
		
	}

	/**
	 * @see vue.exam.core.content.NodeValidator#acceptNode(ContentNode)
	 */
	@Override
	public NodeFault [] acceptNode(ContentNode node)
	{
		return EMPTY_FAULT_LIST;
	}
	
}
