/*
 * Stores strings in insertion order while matching them without regard to case: each element is
 * held in a CaseInsensitiveStringWrapper, so contains, indexOf, lastIndexOf, remove, removeAll and
 * retainAll find "Foo" when asked for "FOO". Get, iteration and array conversion still return the
 * spelling that was stored. Every incoming String is wrapped before it reaches the backing list,
 * and every outgoing value is unwrapped through toString. Null elements are refused, and lookups
 * with a non-String argument throw ClassCastException. Iterators, sublists and arrays are built
 * from fresh copies, so changing them leaves this list as it was.
 */
package vue.exam.core.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.function.Predicate;
import java.util.function.UnaryOperator;

public final class CaseInsensitiveList implements List<String>
{
	//Member variables------------------------------------------------------------------------------
	
	private final List<CaseInsensitiveStringWrapper> list;

	//Constructors----------------------------------------------------------------------------------

	public CaseInsensitiveList()
	{
		this.list = new ArrayList<CaseInsensitiveStringWrapper>(0);
	}
	
	public CaseInsensitiveList(final int initialCapacity)
	{
		this.list = new ArrayList<CaseInsensitiveStringWrapper>(initialCapacity);
	}

	public CaseInsensitiveList(final Collection<String> list)
	{
		// Sizes the backing list to the source, then wraps each entry in order; a null entry makes
		// the wrapper throw IllegalArgumentException.
		this(list.size());
		for (final String entry : list)
		{
			this.list.add(new CaseInsensitiveStringWrapper(entry));
		}
	}
	
	//Methods---------------------------------------------------------------------------------------

	@Override
	public boolean add(final String o)
	{
		if (o == null)
		{
			throw new NullPointerException("Null: element");
		}
		
		return list.add(new CaseInsensitiveStringWrapper(o));
	}

	@Override
	public void add(final int index, final String element)
	{
		// The index is tested before the element, so a bad index together with a null element
		// reports IndexOutOfBoundsException.
		rangeCheckForAdd(index);

		if (element == null)
		{
			throw new NullPointerException("Null: element");

		}
		list.add(index, new CaseInsensitiveStringWrapper(element));
	}

	@Override
	public boolean addAll(final Collection<? extends String> c)
	{
		if (c == null)
		{
			throw new NullPointerException("Null: collection");
		}
		else
		{
			// All values are wrapped before any is added, so a null value throws
			// IllegalArgumentException from the wrapper and the list stays unchanged.
			final Collection<CaseInsensitiveStringWrapper> tempList = new ArrayList<CaseInsensitiveStringWrapper>(list.size());
			for (final String value : c)
			{
				tempList.add(new CaseInsensitiveStringWrapper(value));
			}
			return list.addAll(tempList);
		}
	}

	@Override
	public boolean addAll(final int index, final Collection<? extends String> c)
	{
		rangeCheckForAdd(index);
		
		if (c == null)
		{
			throw new NullPointerException("Null: collection");
		}
		else
		{
			final Collection<CaseInsensitiveStringWrapper> tempList = new ArrayList<CaseInsensitiveStringWrapper>(list.size());
			for (final String value : c)
			{
				tempList.add(new CaseInsensitiveStringWrapper(value));
			}

			return list.addAll(index, tempList);
		}
	}

	@Override
	public void clear()
	{
		list.clear();
	}

	@Override
	public boolean contains(final Object o)
	{
		if (o == null)
		{
			throw new NullPointerException("Null: element");
		}
		else if (o instanceof String)
		{
			// The probe wrapper compares with compareToIgnoreCase, so contains("ABC") is true when
			// "abc" is stored.
			return list.contains(new CaseInsensitiveStringWrapper((String) o));
		}
		else
		{
		    throw new ClassCastException("Element must be instance of String");
		}
	}

	@Override
	public boolean containsAll(Collection<?> c)
	{
		if (c == null)
		{
			throw new NullPointerException("Null: collection");
		}
		else
		{
			final Collection<CaseInsensitiveStringWrapper> tempList = new ArrayList<CaseInsensitiveStringWrapper>(list.size());
			for (final Object value : c)
			{
				// Elements are cast to String without an instanceof test, so a non-String element
				// throws ClassCastException and a null one throws IllegalArgumentException from
				// the wrapper.
				tempList.add(new CaseInsensitiveStringWrapper((String)value));
			}
			return list.containsAll(tempList);
		}
	}

	@Override
	public String get(final int index)
	{
		rangeCheck(index);
		
		// Unwrapping through toString returns the element exactly as added, case included.
		return list.get(index).toString();
	}

	@Override
	public int indexOf(final Object o)
	{
		if (o == null)
		{
			throw new NullPointerException("Null: element");
		}
		else if (o instanceof String)
		{
			// With "a","B","A" stored, indexOf("b") returns 1 and lastIndexOf("a") returns 2; no
			// match returns -1.
			return list.indexOf(new CaseInsensitiveStringWrapper(o.toString()));
		}
		else
		{
		    throw new ClassCastException("element must be instance of String");
		}
	}

	@Override
	public boolean isEmpty()
	{
		return list.isEmpty();
	}

	@Override
	public Iterator<String> iterator()
	{
		// The iterator walks a copy of the unwrapped strings, so its remove changes only the copy
		// and later changes to this list are not seen by it.
		final List<String> tempList = new ArrayList<String>(list.size());
		for (final CaseInsensitiveStringWrapper stringWrapper : list)
		{
		    tempList.add(stringWrapper.toString());
		}

		return tempList.iterator();
	}

	@Override
	public int lastIndexOf(final Object o)
	{
		if (o == null)
		{
			throw new NullPointerException("Null: element");
		}
		else if (o instanceof String)
		{
			return list.lastIndexOf(new CaseInsensitiveStringWrapper(o.toString()));
		}
		else
		{
		    throw new ClassCastException("element must be instance of String");
		}
	}

	@Override
	public ListIterator<String> listIterator()
	{
		final List<String> tempList = new ArrayList<String>(list.size());
		for (final CaseInsensitiveStringWrapper stringWrapper : list)
		{
		    tempList.add(stringWrapper.toString());
		}

		return tempList.listIterator();
	}

	@Override
	public ListIterator<String> listIterator(final int index)
	{
		// Accepts 0 to size, as ListIterator allows; as with listIterator(), set, add and remove
		// on the result touch only a copy.
		rangeCheckForAdd(index);
		final List<String> tempList = new ArrayList<String>(list.size());
		for (final CaseInsensitiveStringWrapper stringWrapper : list)
		{
		    tempList.add(stringWrapper.toString());
		}

		return tempList.listIterator(index);
	}
	
	private void rangeCheck(final int index)
	{
	   // Access to an existing element allows 0 to size - 1, so any index fails on an empty list.
	   if (index < 0 || index >= list.size())
	   {
	       throw new IndexOutOfBoundsException("Index: "+index+", Size: "+list.size());
	   }
	}

	/**
	 * Valid positions are 0 to size, so an empty list accepts 0.
	 */
	private void rangeCheckForAdd(final int index)
	{
	   if (index < 0 || index > list.size())
	   {
	       throw new IndexOutOfBoundsException("Index: "+index+", Size: "+list.size());
	   }
	}

	@Override
	public boolean remove(final Object o)
	{
		if (o == null)
		{
			throw new NullPointerException("Null: element");
		}
		else if (o instanceof String)
		{
			// Only the first case-insensitive match is removed: with "x","X" stored, remove("X")
			// deletes "x" at index 0.
			return list.remove(new CaseInsensitiveStringWrapper(o.toString()));
		}
		else
		{
		    throw new ClassCastException("element must be instance of String");
		}
	}

	@Override
	public String remove(final int index)
	{
		rangeCheck(index);

		return list.remove(index).toString();
	}

	@Override
	public boolean removeAll(Collection<?> c)
	{
		if (c == null)
		{
			throw new NullPointerException("Null: collection");
		}
		else
		{
			// A non-String entry throws ClassCastException before the backing list changes; after
			// that, every element matching any entry ignoring case is dropped.
			final Collection<CaseInsensitiveStringWrapper> tempList = new ArrayList<CaseInsensitiveStringWrapper>(list.size());
			for (final Object value : c)
			{
				if (value instanceof String)
				{
					tempList.add(new CaseInsensitiveStringWrapper((String)value));
				}
				else
				{
					throw new ClassCastException("element must be instance of String");
				}
			}
			return list.removeAll(tempList);
		}
	}

	@Override
	public boolean retainAll(Collection<?> c)
	{
		if (c == null)
		{
			throw new NullPointerException("Null: collection");
		}
		else
		{
			final Collection<CaseInsensitiveStringWrapper> tempList = new ArrayList<CaseInsensitiveStringWrapper>(list.size());
			for (final Object value : c)
			{
				if (value instanceof String)
				{
					tempList.add(new CaseInsensitiveStringWrapper((String)value));
				}
				else
				{
					throw new ClassCastException("element must be instance of String");
				}

			}
			// Keeps only elements matching some entry ignoring case, so an empty c empties the
			// list.
			return list.retainAll(tempList);
		}
	}

	@Override
	public String set(final int index, final String element)
	{
		rangeCheck(index);

		if (element == null)
		{
			throw new NullPointerException("Null: element");
		}
		else
		{
			return list.set(index, new CaseInsensitiveStringWrapper(element)).toString();
		}
	}

	@Override
	public int size()
	{
		return list.size();
	}

	@Override
	public boolean removeIf(final Predicate<? super String> filter)
	{
		// The predicate receives each element's stored spelling, not a lowercased form.
		return list.removeIf(stringWrapper -> filter.test(stringWrapper.toString()));
	}

	@Override
	public void replaceAll(final UnaryOperator<String> operator)
	{
		// Each value passes through get and set, so a null result throws NullPointerException with
		// earlier indexes already replaced.
		for (int i = 0; i < list.size(); i++)
		{
			set(i, operator.apply(get(i)));
		}
	}

	@Override
	public void sort(final Comparator<? super String> c)
	{
		// Sorts a copy of the stored strings and writes them back by index; a null comparator uses
		// String's case-sensitive natural order, turning "b","A","a" into "A","a","b".
		final String[] sorted = toArray(new String[list.size()]);
		Arrays.sort(sorted, c);
		for (int i = 0; i < sorted.length; i++)
		{
			list.set(i, new CaseInsensitiveStringWrapper(sorted[i]));
		}
	}

	@Override
	public List<String> subList(final int fromIndex, final int toIndex)
	{
	     if (fromIndex < 0)
	     {
	         throw new IndexOutOfBoundsException("fromIndex = " + fromIndex);
	     }
	     else if (toIndex > list.size())
	     {
	         throw new IndexOutOfBoundsException("toIndex = " + toIndex);
	     }
	     else if (fromIndex > toIndex)
	     {
	         throw new IllegalArgumentException("fromIndex(" + fromIndex + ") > toIndex(" + toIndex+')');
	     }
	     else
	     {
		    // Returns a new list of copied strings, not a view, so changes on either side do not
		    // reach the other; equal indexes give an empty list.
		    final List<String> tempList = new ArrayList<String>(toIndex - fromIndex);
		    for (final CaseInsensitiveStringWrapper stringWrapper : list.subList(fromIndex, toIndex))
		    {
		        tempList.add(stringWrapper.toString());
		    }

		    return tempList;
	     }
	}

	@Override
	public Object[] toArray()
	{
		final Collection<String> tempList = new ArrayList<String>(list.size());
		for (final CaseInsensitiveStringWrapper stringWrapper : list)
		{
		    tempList.add(stringWrapper.toString());
		}

		return tempList.toArray();
	}

	@Override
	public <T> T[] toArray(T[] a)
	{
		if (a == null)
		{
			throw new NullPointerException("Null: array");
		}
		else
		{
			final Collection<String> tempList = new ArrayList<String>(list.size());
			for (final CaseInsensitiveStringWrapper stringWrapper : list)
			{
				tempList.add(stringWrapper.toString());
			}

			// ArrayList.toArray fills a when it is large enough and otherwise allocates a new
			// array of a's component type.
			return tempList.toArray(a);
		}
	}
	
	@Override
    public String toString() {
	    // Each wrapper prints its stored text, so the result reads like [a, B].
	    return list.toString();
	}

}
