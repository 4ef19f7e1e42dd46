package com.dorlera.exam.key;

import com.dorlera.util.Validator;

import java.lang.reflect.Constructor;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

import javax.crypto.Cipher;

import org.apache.log4j.Category;
import org.apache.log4j.Logger;

import vue.exam.core.repo.RepositoryException;

/**
 * Abstract source of ciphers, keys and initialization vectors; concrete factories are chosen by
 * class name and built by reflection.
 */
public abstract class CipherFactory
{
   public static final String TC_CIPHER_FACTORY = "com.dorlera.exam.key.TCCipherFactory";

   public static final String HUB_CIPHER_FACTORY = "com.dorlera.exam.key.HubCipherFactory";

   /**
    * Log4j Logger.
    */
   private static final Category LOG = Logger.getLogger(CipherFactory.class);
   
   /**
    * Class name of the default factory; null until first resolved or set, guarded by the
    * synchronized getter only.
    */
   private static String factoryName;


   /**
    * Helper method that returns the name of a transformation's algorithm. If the specified
    * transformation's name is <em>/transform/mode/padding</em> then the algorithm name is 
    * <em>transform</em>. If a single-token transformation name is specified then that same
    * name is returned.
    *
    * @param descriptor The name of a transformation.
    *
    * @return The name of the transformation's algorithm.
    *
    * @throws RepositoryException if <code>descriptor</code> contains no token.
    */
   protected static String algorithmName(String descriptor)
   {
      Validator.notNull("descriptor", descriptor);
      
      // With "/" as delimiter, "AES/CBC/PKCS5Padding" yields "AES" and "/AES/CBC" also yields
      // "AES", since empty tokens are skipped.
      StringTokenizer tokenizer = new StringTokenizer(descriptor, "/");

      try
      {
         return tokenizer.nextToken();
      }
      catch(NoSuchElementException ignore)
      {
         // Reached for an empty descriptor or one made only of slashes, such as "//".
         throw new RepositoryException("Invalid transformation descriptor: \"" + descriptor + "\".");
      }      
   }


   /**
    * Instantiate a CipherFactory given its class name, e.g. TCCipherFactory or HubCipherFactory. 
    *
    * @param factoryName The name of the factory to instantiate.
    *
    * @return A newly instantiated CipherFactory.
    */
   @SuppressWarnings("unchecked")
   public static CipherFactory createCipherFactoryFromName(String factoryName) 
   {
      try
      {
         // Needs a public no-argument constructor; a class that is not a CipherFactory is not
         // caught by this cast and fails later at the caller.
         Constructor<CipherFactory> constructor = (Constructor<CipherFactory>)Class.forName(factoryName).getConstructor();
         
         return constructor.newInstance();
      }
      catch(Exception e)
      {
         // Any lookup, access or constructor failure ends here, and the cause is not attached to
         // the new exception.
         throw new RuntimeException(String.format("Error instantiating CipherFactory [%s].", factoryName));
      }
   }

 
   /**
    * Probes the hub factory first and falls back to the test-centre factory, so the hub one wins
    * when both are present.
    */
   private static String determineDefaultCipherFactory()
   {
      try
      {      
         createCipherFactoryFromName(HUB_CIPHER_FACTORY);
         return HUB_CIPHER_FACTORY;
      }
      catch(Exception ignore) {}

      try
      {      
         createCipherFactoryFromName(TC_CIPHER_FACTORY);
         return TC_CIPHER_FACTORY;
      }
      catch(Exception ignore) {}

      // Only reached when neither known class can be loaded and built.
      throw new RuntimeException("Unable to locate a cipher factory!");
   }

   
   /**
    * Create a new Cipher.
    *
    * @param mode The cipher mode.
    *
    * @return A newly created cipher.
    */
   public abstract Cipher getCipher(int mode);


   /**
    * Retrieves the name of the cipher transformation.
    * 
    * @return The name of the cipher transformation.
    */
   public abstract String getCipherDescriptor();

   
   /**
    * Create a new Password Based Encryption (PBE) Cipher.
    *
    * @param mode The cipher mode.
    *
    * @return A newly created cipher.    
    */
   public abstract Cipher getCipherPbe(int mode);


   /**
    * Retrieves the default cipher factory.
    * 
    * @return The default cipher factory.
    */
   public static synchronized CipherFactory getDefaultCipherFactory()
   {
      // Resolved once and cached; later calls reuse the name but still build a new factory each
      // time.
      if(factoryName == null)
      {
         factoryName = determineDefaultCipherFactory();
      }
      
      return createCipherFactoryFromName(factoryName);
   }


   /**
    * Retrieves the initialization vector.
    * 
    * @return The initialization vector.
    */
   public abstract byte[] getInitializationBytes();


   /**
    * Retrieves the encryption key bytes.
    *
    * @return The key.
    */
   public abstract byte[] getKeyBytes();

   
   /**
    * Not synchronized, so it can race with the first call to getDefaultCipherFactory.
    */
   public static void setDefaultCipherFactory(String factoryName)
   {
      if(factoryName == null || factoryName.length() == 0)
      {
         throw new RuntimeException("Must specify a valid class name as the default CipherFactory.");
      }

      // ensures that the named CipherFactory exists.
      createCipherFactoryFromName(factoryName);
      // Assigned only after the instantiation check passed, so a bad name leaves the previous
      // default in place.
      CipherFactory.factoryName = factoryName;
   }


   /**
    * Specifies the initialization vector.
    * 
    * @param initializationBytes The initialization vector.
    */
   public abstract void setInitializationBytes(byte[] initializationBytes);


   /**
    * Specifies the encryption key bytes.
    *
    * @param keyBytes The key.
    */
   public abstract void setKeyBytes(byte[] keyBytes);
}
