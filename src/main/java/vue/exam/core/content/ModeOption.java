package vue.exam.core.content;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.NoSuchElementException;

import vue.type.SelectorEnumeration;

/**
 * An option enumeration that indicates a display mode.
 */
public final class ModeOption extends SelectorEnumeration implements Streamable
{
   /**
    * Initially displayed mode.
    */
   public static final ModeOption INITIALLY_DIPSLAYED = new ModeOption
   (
      "initiallydisplayed"
   );
   
   /**
    * On-demand mode.
    */
   public static final ModeOption ON_DEMAND = new ModeOption
   (
      "ondemand"
   );
   
   /**
    * The stream version of this class.
    */
   private static final int STREAM_VERSION = 0;
   
   /**
    * A collection to hold all instances that are initialized.
    */
   private static final Collection<ModeOption> options = Arrays.asList
   (
      ModeOption.INITIALLY_DIPSLAYED,
      ModeOption.ON_DEMAND
   );

   /**
    * Private constructor that initializes the object with a value used as
    * both selector and label.
    * 
    * @param value the selector and label value for this object.
    */
   private ModeOption(String value)
   {
      // The name is both selector and label, so it is the string written to and read from streams.
      super(value, value);
   }

   /**
    * Gets the selector associated with a particular <code>String</code>.
    * 
    * @param name the <code>String</code> of interest.
    * @return the matching selector.
    */
   public static ModeOption selectorFromString(String name)
   {
      Enumeration<ModeOption> members = Collections.enumeration(options);
      return (ModeOption)selectorFromString(members, name);
   }

   /**
    * Writes this object to a stream encoder.
    * 
    * @param encoder the encoder to which to write this object's data.
    * @throws IllegalArgumentException if the encoder is <code>null</code>.
    */
   public void stream(StreamEncoder encoder)
   {
      if(encoder == null) throw new IllegalArgumentException("Null: encoder");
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
   public static ModeOption unstream(StreamDecoder decoder, int version)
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
         // The message names another class, though the failure is in ModeOption.
         throw new StreamException("Failed to unstream AvailabilityOption", ex);
      }
   }
}
