package vue.exam.core.content;

import java.io.File;
import java.sql.Date;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.NoSuchElementException;

/**
 * An immutable entity for storing metadata of a resource.
 * 
 * @see MetadataType
 */
public final class MetadataRecord implements Streamable
{
   /**
    * The name given to store metadata records.
    */
   public static final String STORE_RECORD_NAME = "StoreMetadata";
   public static final String STORE_RECORD_DYNAMIC = "dynamic";
   public static final String STORE_RECORD_ITEM_XREF = "ItemXREF";
   
   /**
    * The version of the object that can be streamed.
    */
   public static final int STREAM_VERSION = 0;
   
   /**
    * The class doc calls this immutable, but putValue still adds to this map after construction.
    */
   private final Map<String, Object> metadata = new HashMap<String, Object>();
   private final String name;
   private final MetadataType type;
   private final String subtype;

   /**
    * Constructs a new record using the data from the supplied source.
    * 
    * @param decoder the stream from which to read encoded record data.
    * @param version the version with which the data was encoded.
    * @throws StreamException when the supplied version is incompatible with 
    * the current version of the record or the record data could not be properly
    * read from the stream.
    */
   public MetadataRecord(StreamDecoder decoder, int version) 
      throws StreamException
   {
      // Only STREAM_VERSION 0 is read; any other version fails before reading anything.
      if(version != MetadataRecord.STREAM_VERSION)
      {
         throw new StreamException(("Incompatible version: Expected " + 
            MetadataRecord.STREAM_VERSION + "; got " + version));
      }
      try
      {
         // The read order must match stream(): type, name, subtype only for CUSTOM, then a count
         // followed by key/value pairs.
         this.type = MetadataType.selectorFromString(decoder.decodeString());
      }
      catch(NoSuchElementException ex)
      {
         throw new StreamException("Failed to unstream metadata record.", ex);
      }
      this.name = decoder.decodeString();
      this.subtype = (this.type == MetadataType.CUSTOM) ? decoder.decodeString() 
         : null;
      // The limit is decoded once, before the loop, and each pair goes through putValue, so null
      // or unstreamable values are rejected here as well.
      for(int limit = decoder.decodeInt(), i = 0; i < limit; i++)
         putValue(decoder.decodeString(), decoder.decodeObject());
   }
   
   /**
    * Constructs a new record of the supplied type.
    * 
    * @param name the name of the resource for which the metadata applies.
    * @param type the type of metadata represented by the record.
    * @param subtype the subtype of metadata represented by the record; required
    * when type is equal to <code>MetadataType.CUSTOM</code>, ignored
    * otherwise.
    * @throws IllegalArgumentException when either name or type is 
    * <code>null</code>, or type is <code>MetadataType.CUSTOM</code> and subtype
    * is <code>null</code>.
    */
   public MetadataRecord(String name, MetadataType type, String subtype)
   {
      if(null == name) throw new IllegalArgumentException("Null: name");
      if(null == type) throw new IllegalArgumentException("Null: type");
      this.name = name;
      this.type = type;
      // The subtype is stored only for CUSTOM; for every other type a given subtype is dropped,
      // which keeps stream() and the decoder in step.
      if(type == MetadataType.CUSTOM)
      {
         if(subtype == null) throw new IllegalArgumentException("Null: subtype");
         this.subtype = subtype;
      }
      else
      {
         this.subtype = null;
      }
   }

   /**
    * Compares the supplied object to this record.  Equality exists when the
    * supplied record has the same {@link #getName() name} as this one,
    * ignoring case.
    * 
    * @param obj the object to compare.
    * @return true if the supplied object is equal to this record; false 
    * otherwise.
    */
   public boolean equals(Object obj)
   {
      if (this == obj)
         return true;
      if (obj == null)
         return false;
      if ((obj instanceof MetadataRecord) == false)
         return false;
      
      String thisName = getName();
      String otherName = ((MetadataRecord)obj).getName();

      // Equality uses only the name, ignoring case, so records that differ in type or metadata can
      // still be equal.
      return thisName.equalsIgnoreCase(otherName);
   }

   /**
    * Gets all of the metadata contained within this record.  The returned map
    * is a shallow copy.  Discrete allocation is not performed for the keys
    * or values of the mapping.  The name, type and subtype of the record are
    * not given a mapping; they are available from {@link #getName()},
    * {@link #getType()} and {@link #getSubtype()}.
    * 
    * @return a map containing the metadata of this record.
    */
   public Map getMetadata()
   {
      // Copying keeps callers from changing this record's map, but the values inside are shared.
      return new HashMap(metadata);
   }
   
   /**
    * Gets the name of this entry.
    * 
    * @return the name of the entry.
    */
   public String getName()
   {
      return name;
   }
   
   /**
    * A subtype for the metadata if the type of this metadata entry is 
    * {@link MetadataType#CUSTOM}, <code>null</code> otherwise.
    * 
    * @return the subtype for the metadata when the type is <code>MetadataType.
    * CUSTOM</code>, <code>null</code> otherwise.
    */
   public String getSubtype()
   {
      return subtype;
   }
   
   /**
    * Gets the type of metadata contained within the record.
    * 
    * @return the type of metadata contained within the record.
    */
   public MetadataType getType()
   {
      return type;
   }
   
   /**
    * Gets a value associated with the supplied key.
    * 
    * @param key the key whose associated value is to be returned.
    * @return the value to which the specified key is mapped, or
    *     {@code null} if this record contains no mapping for the key
    * @throws IllegalArgumentException when the supplied key is <code>
    * null</code>.
    */
   public Object getValue(String key)
   {
      // The message names "name" even though the parameter is key.
      if(key == null) throw new IllegalArgumentException("Null: name");
      return metadata.get(key);
   }

   /**
    * Generates a hash code for the object.  The hash code is generated from
    * the name of the record, ignoring case, consistent with 
    * {@link #equals(Object)}.
    * 
    * @return an integer hash code value for this object.
    */
   public int hashCode()
   {
      // Built from the name alone, folding case per character as equals() does.
      int h = 0;
      String n = getName();
      for(int i = 0; i < n.length(); i++)
         h = 31 * h + Character.toLowerCase(Character.toUpperCase(n.charAt(i)));
      return h;
   }

   /**
    * Assembles a new {@link MetadataType#COMPILER_VERSION} record.
    * 
    * @param version the version of the compiler from which to assemble a 
    * value.
    * @return a new metadata of type {@link MetadataType#COMPILER_VERSION} 
    * initialized with the supplied data.
    * @throws IllegalArgumentException when the supplied version is <code>null.
    * </code>.
    */
   public static MetadataRecord makeCompilerVersionRecord(String version)
   {
      if(version == null) throw new IllegalArgumentException("Null: version");
      return new MetadataRecord(version, MetadataType.COMPILER_VERSION, null);
   }
   
   /**
    * Assembles a new {@link MetadataType#COMPILE_DATE} record with the current
    * date.
    * 
    * @return a new metadata of type {@link MetadataType#COMPILE_DATE} 
    * initialized with the current date formatted using the <code>
    * "yyyy-MM-dd HH.mm.ss"</code> pattern.
    */
   public static MetadataRecord makeCompileDateRecord()
   {
      // A new formatter is made on each call because SimpleDateFormat is not thread-safe; the time
      // is in the default zone, for example "2020-01-31 13.05.09".
      Format formatter = new SimpleDateFormat ("yyyy-MM-dd HH.mm.ss");
      String compileDate = formatter.format(new Date(System.currentTimeMillis()));
      return new MetadataRecord(compileDate, MetadataType.COMPILE_DATE, null);
   }

   /**
    * Assembles a new record of type {@link MetadataType#CUSTOM}.
    * 
    * @param name the name of the resource for which the metadata is being
    *     recorded.
    * @param subtype the subtype of the custom record.
    * @return a new record of type <code>MetadataType.CUSTOM</code> and the 
    * supplied name and subtype.
    * @throws IllegalArgumentException when either parameter is <code>null.
    * </code>
    */
   public static MetadataRecord makeCustomRecord(String name, String subtype)
   {
      if(null == name) throw new IllegalArgumentException("Null: name");
      if(null == subtype) throw new IllegalArgumentException("Null: subtype");
      return new MetadataRecord(name, MetadataType.CUSTOM, subtype);
   }
   
   /**
    * Assembles a new {@link MetadataType#SOURCE_FILE} record.
    * 
    * @param src the location of the file from which a record is being 
    * generated.
    * @return a new metadata of type {@link MetadataType#SOURCE_FILE} 
    * initialized with the path of the supplied file.
    * @throws IllegalArgumentException when <code>src</code> is <code>null.
    * </code>
    */
   public static MetadataRecord makeSourceRecord(File src)
   {
      if(src == null) throw new IllegalArgumentException("Null: src");
      return new MetadataRecord(src.getPath(), MetadataType.SOURCE_FILE, null);
   }
   
   /**
    * Assembles a new {@link MetadataType#STORE} metadata record.
    * 
    * @return a new metadata record of type {@link MetadataType#STORE} with 
    * {@link #STORE_RECORD_NAME} as its name.
    */
   public static MetadataRecord makeStoreRecord()
   {
      return new MetadataRecord(STORE_RECORD_NAME, MetadataType.STORE, null);
   }
   
   /**
    * Adds the supplied key/value pair for the object.  If the key exists,
    * the value is overwritten.
    * 
    * @param key the key with which to associate the supplied value.
    * @param value the value to associate with the supplied key.
    * @throws IllegalArgumentException when <code>null</code> is supplied
    * for either parameter, or the value is not streamable.
    */
   public void putValue(String key, Object value)
   {
      if(key == null) throw new IllegalArgumentException("Null: key");
      if(value == null) throw new IllegalArgumentException("Null: value");
      // Values are checked when put, so that stream() can encode every entry.
      if(StreamEncoder.isStreamable(value) == false)
      {
         throw new IllegalArgumentException(("Value supplied for \"" + key + "\" not streamable"));
      }
      metadata.put(key, value);
   }
   
   /**
    * Streams the contents of this record.
    * 
    * @param encoder the encoder to which the record will be streamed.
    * @throws StreamException when an error occurs during the streaming process.
    * @throws IllegalArgumentException when the supplied encoder is 
    * <code>null</code>.
    */
   public void stream(StreamEncoder encoder) throws StreamException
   {
      if(encoder == null) throw new IllegalArgumentException("Null: encoder");
      // The type is written by its selector string, which the decoding constructor resolves with
      // selectorFromString.
      encoder.encodeType(getClass(), STREAM_VERSION).encodeString(type.toString()).
         encodeString(name);
      // Written only for CUSTOM, matching the conditional read in the decoding constructor.
      if(type == MetadataType.CUSTOM) encoder.encodeString(subtype);
      encoder.encodeInt(metadata.size());
      // Entries come out in HashMap iteration order, so the byte order is not stable, though
      // decoding gives back the same mapping.
      for(Map.Entry<String, Object> entry : metadata.entrySet())
      {
         encoder.encodeString(entry.getKey());
         encoder.encodeObject(entry.getValue());
      }
   }
}
