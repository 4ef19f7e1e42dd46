package vue.exam.core.content;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.NoSuchElementException;

import vue.type.SelectorEnumeration;

/**
 * An enumeration that defines metadata types for records.
 */
public class MetadataType extends SelectorEnumeration implements Streamable
{
   /**
    * Data representing the version of the compiler with which the metadata
    * was generated.
    */
   public static final MetadataType COMPILER_VERSION = new MetadataType("compiler", "Compiler Version");
   
   /**
    * Data representing the date on which the metadata was generated.
    */
   public static final MetadataType COMPILE_DATE = new MetadataType("compileDate", "Compile Date");
   
   /**
    * Custom metadata, further described by a subtype.
    */
   public static final MetadataType CUSTOM = new MetadataType("custom", "Custom");
   
   /**
    * Metadata which associates a resource with a file path.
    */
   public static final MetadataType SOURCE_FILE = new MetadataType("source", "Source File");
   
   /**
    * Defines data related to the store
    * */
   public static final MetadataType STORE = new MetadataType("store", "Store");

   
   /**
    * Every constant must be listed here, or selectorFromString and unstream cannot resolve it.
    */
   private static final Collection<MetadataType> selectors = Arrays.asList
   (
      MetadataType.COMPILER_VERSION,
      MetadataType.COMPILE_DATE,
      MetadataType.CUSTOM,
      MetadataType.SOURCE_FILE,
      MetadataType.STORE
   );
   
   /**
    * Changing this stops earlier streams from being read, because unstream accepts only an exact
    * match.
    */
   private static final int STREAM_VERSION = 0;

   /**
    * Constructs a new instance initialized with the specified name and 
    * label.
    * 
    * @param name the selector name associated with this object.
    * @param label the label for this object.
    */
   private MetadataType(String name, String label) 
   {
      super(name, label);
   }

   /**
    * Gets an enumeration of all the selectors associated with this class.
    * 
    * @return an enumeration of all the selectors associated with this class.
    */
   public static Enumeration<MetadataType> getEnumeration() 
   {
      return Collections.enumeration(selectors);
   }
   
   /**
    * Gets the selector associated with a particular <code>String</code>.
    * 
    * @param s the <code>String</code> of interest.
    * @return the matching selector.
    * @throws NoSuchElementException when the supplied string is not found
    * as a selector.
    */
   public static MetadataType selectorFromString(String s) throws NoSuchElementException
   {
      // Lookup goes by the selector name passed to the constructor, for example "compileDate", not
      // by the label.
      return (MetadataType)selectorFromString(getEnumeration(), s);
   }
   
   /**
    * Writes this object to a stream encoder.
    * 
    * @param encoder the encoder to which to write this object's data.
    * @throws IllegalArgumentException if the encoder is <code>null</code>.
    */
   public void stream(StreamEncoder encoder)
   {
      if(null == encoder)
      {
         throw new IllegalArgumentException("Null: encoder.");
      }
      // Only the selector string is written; unstream reads it back and returns one of the shared
      // constants.
      encoder.encodeType(this.getClass(), STREAM_VERSION).encodeString(
         this.toString());
   }
   
   /**
    * Constructs a new instance encoded in the supplied stream.
    * 
    * @param decoder the decoder from which to read the object's encoded data.
    * @param version the version with which the data of this type was encoded.
    * @return a new instance representing the supplied encoded data.
    * @throws IllegalArgumentException when <code>decoder</code> is <code>null.
    * </code>
    * @throws StreamException when the supplied version is not compatible with
    * the current version for the object.
    */
   public static MetadataType unstream(StreamDecoder decoder, int version) 
      throws StreamException
   {
      if(decoder == null) throw new IllegalArgumentException("Null: decoder");
      if(version != STREAM_VERSION)
      {
         throw new StreamException(("Incompatible version: Expected " +
            STREAM_VERSION + "; got " + version));
      }
      try
      {
         return selectorFromString(decoder.decodeString());
      }
      catch(NoSuchElementException ex)
      {
         throw new StreamException("Failed to unstream member", ex);
      }
   }
}
