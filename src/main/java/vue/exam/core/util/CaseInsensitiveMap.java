/*
 * Maps String keys to values while matching keys without regard to case: every key is wrapped in a
 * CaseInsensitiveStringWrapper before it reaches the backing HashMap, so "Key" and "KEY" address
 * the same entry. Reads unwrap keys through toString, giving back the spelling stored with the
 * entry. A null key is rejected by containsKey, get, put and remove, through NullPointerException
 * or IllegalArgumentException depending on the method. keySet and entrySet hand out detached
 * copies, while values returns the backing view.
 */
package vue.exam.core.util;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class CaseInsensitiveMap <K extends String, V> implements Map <K,V>
{

    //Member variables----------------------------------------------------------------------------------------------------
    
    private final Map <CaseInsensitiveStringWrapper,V> map;

    //Constructors--------------------------------------------------------------------------------------------------------
    
    public CaseInsensitiveMap()
    {
        this.map = new HashMap <CaseInsensitiveStringWrapper,V> ();
    }
    
    public CaseInsensitiveMap(final int initialCapacity)
    {
        this.map = new HashMap<CaseInsensitiveStringWrapper,V> (initialCapacity);
    }
    
    public CaseInsensitiveMap(final Map <? extends String,V> map)
    {
        this(map.size());
        
        for (final Map.Entry <? extends String,V> entry : map.entrySet())
        {
            // Keys that differ only in case collapse into one entry holding the first spelling met
            // and the last value met: iterating {"a"=1, "A"=2} in that order leaves "a" mapped to
            // 2.
            this.map.put(new CaseInsensitiveStringWrapper(entry.getKey()),entry.getValue());
        }
    }

    public CaseInsensitiveMap(final int initialCapacity, final float loadFactor)
    {
        this.map = new HashMap <CaseInsensitiveStringWrapper,V> (initialCapacity,loadFactor);
    }
    
    //Methods-------------------------------------------------------------------------------------------------------------
    
    @Override
    public void clear()
    {
        map.clear();
    }

    @Override
    public boolean containsKey(final Object key)
    {
        if (key == null)
        {
            throw new NullPointerException("Null: key");
        }
        else if (key instanceof String)
        {
            return map.containsKey(new CaseInsensitiveStringWrapper(key.toString()));
        }
        else
        {
            throw new ClassCastException("key must be instance of " + String.class.toString());
        }
    }

    @Override
    public boolean containsValue(final Object value)
    {
        if (value == null)
        {
            // A null value is refused with IllegalArgumentException; other values are matched with
            // their own equals, which is case-sensitive for String values.
            throw new IllegalArgumentException("Null: value");
        }
        else
        {
            return map.containsValue(value);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public Set<Map.Entry<K, V>> entrySet()
    {
        final Set <Map.Entry<CaseInsensitiveStringWrapper, V>> inputEntries = map.entrySet();
        // Builds a new HashSet of detached entries carrying the stored key spelling, so setValue
        // on one changes only that entry and removing from the set leaves the map as it is.
        final Set <Map.Entry<K, V>> outputEntries = new HashSet <Map.Entry<K, V>>(inputEntries.size());
        
        for (final Map.Entry<CaseInsensitiveStringWrapper, V> entry : inputEntries)
        {
            // String is final, so K can only be String and this unchecked cast cannot fail.
            final K key = (K) entry.getKey().toString();
            final CaseInsensitiveMapEntry<K, V> output = new CaseInsensitiveMapEntry<K, V>(key, entry.getValue());
            outputEntries.add(output);
        }
        
        return outputEntries;
    }

    @Override
    public V get(final Object key)
    {
        if (key == null)
        {
            throw new IllegalArgumentException("Null: key");
        }
        else if (key instanceof String == false)
        {
            throw new ClassCastException("Required parameter type of String, found " + key.getClass().getName());
        }
        else
        {
            final CaseInsensitiveStringWrapper ciswK = new CaseInsensitiveStringWrapper(key.toString());
            // Returns null both for a missing key and for a key mapped to null.
            return map.get(ciswK);
        }
    }

    @Override
    public boolean isEmpty()
    {
        return map.isEmpty();
    }

    @SuppressWarnings("unchecked")
    @Override
    public Set<K> keySet()
    {
        // A new HashSet of the stored spellings; adding to or removing from it does not touch the
        // map.
        final Set<K> keySet = new HashSet<K>();
        
        for (final CaseInsensitiveStringWrapper cisw : map.keySet())
        {
            keySet.add((K)cisw.toString());
        }
        
        return keySet;
    }

    @Override
    public V put(final K key, final V value)
    {
        if (key == null)
        {
            throw new IllegalArgumentException("Null: key");
        }
        else
        {
            final CaseInsensitiveStringWrapper ciswK = new CaseInsensitiveStringWrapper(key);
            // HashMap keeps the existing key object when an equal key is put, so put("abc",1) then
            // put("ABC",2) leaves "abc" mapped to 2, and the second call returns 1.
            return map.put(ciswK, value);
        }
    }

    @Override
    public void putAll(final Map<? extends K, ? extends V> t)
    {
        if (t == null)
        {
            throw new IllegalArgumentException("Null: t");
        }
        else
        {
            // Keys of t are wrapped one by one, so if t holds keys differing only in case, the
            // later value wins under the earlier spelling; a null key makes the wrapper throw
            // IllegalArgumentException after earlier keys are already stored.
            final Set <? extends K> rawKeys = t.keySet();
            
            for (final K key : rawKeys)
            {
                final CaseInsensitiveStringWrapper ciswK = new CaseInsensitiveStringWrapper(key);
                map.put(ciswK, t.get(key));
            }
        }
    }

    @Override
    public V remove(final Object key)
    {
        if (key == null)
        {
            throw new IllegalArgumentException("Null: key");
        }
        else if (key instanceof String == false)
        {
            throw new ClassCastException("key must be instance of " + String.class.toString());
        }
        else
        {
            final CaseInsensitiveStringWrapper ciswK = new CaseInsensitiveStringWrapper((String)key);
            return map.remove(ciswK);
        }
    }

    @Override
    public int size()
    {
        return map.size();
    }

    @Override
    public Collection<V> values()
    {
        // Returns the backing map's live view, so removals through it remove entries from this
        // map.
        return map.values();
    }
    
    //Inner classes-------------------------------------------------------------------------------------------------------
    
    public static final class CaseInsensitiveMapEntry <K extends String, V> implements Map.Entry<K, V>
    {
        private final K key;
        private V value;
        
        public CaseInsensitiveMapEntry(final K key, final V value)
        {
            if (key == null)
            {
                throw new IllegalArgumentException("Null: key");
            }
            this.key = key;
            this.value = value;
        }

        @Override
        public boolean equals(final Object obj)
        {
            boolean result = true;
            
            if (obj instanceof CaseInsensitiveMapEntry == false)
            {
                result = false;
            }
            else
            {
                final CaseInsensitiveMapEntry <?,?> that = (CaseInsensitiveMapEntry <?,?>) obj;
                
                // Keys are compared with String.equals, so this is case-sensitive: entries "a"=1
                // and "A"=1 are unequal.
                if (key.equals(that.key) == false)
                {
                    result = false;
                }
                else
                {
                    final Object thisValue = getValue();
                    final Object thatValue = that.getValue();
                    result = (thisValue==thatValue || (thisValue != null && thisValue.equals(thatValue)));
                }
            }
            
            return result;
        }

        @Override
        public K getKey()
        {
            return key;
        }

        @Override
        public V getValue()
        {
            return value;
        }

        @Override
        public int hashCode()
        {
            final int keyHash = key.hashCode();
            final int valueHash = value == null ? 0 : value.hashCode();
            
            // Computes 37 * (37 * 17 + keyHash) + valueHash, with a null value counting as 0; for
            // "a"=1 that is 37 * (629 + 97) + 1 = 26863.
            int result = 17;
            result = 37 * result + keyHash;
            result = 37 * result + valueHash;
            
            return result;
        }

        @Override
        public V setValue(final V newValue)
        {
            final V oldValue = value;
            this.value = newValue;
            
            return oldValue;
        }
    }
}
