package vue.exam.core.content;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * {@link Platform} is used to annotate fields and type declaration(s) that
 * represents a valid use within the specified platform(s), these can be {@linkplain DeliveryPlatform#ATHENA}
 * and {@linkplain DeliveryPlatform#MINERVA}. If this annotation is not present on an element or type, either it
 * is deemed to be Athena centric or just unknown.
 *
 */
@Target(value = { ElementType.FIELD, ElementType.TYPE })
@Retention(value = RetentionPolicy.RUNTIME)
public @interface Platform {
    /**
     * The platforms an annotated element may be delivered on.
     */
    enum DeliveryPlatform {
        /**
         * Represents Athena deliver centric implementation.
         */
        ATHENA,
        /**
         * Represents Minerva deliver centric implementation.
         */
        MINERVA;
    }

    /**
     * Retrieves the platforms which the annotated element is valid within.
     *
     * @return
     * The platforms which the annotated element is valid within
     */
    public DeliveryPlatform[] value() default DeliveryPlatform.ATHENA;
}
