package vue.exam.core.resource;

import com.dorlera.util.Validator;

import java.net.URL;
import java.util.Locale;
import java.util.NoSuchElementException;

/**
 * Enumerator of specification languages (source language specification).
 * <p>
 * The language code is a three
 * character reference for a language formatted upper case. For example, "FRA".
 * The names of the languages are also included. The
 * resource container is the local location for the language
 * code implementation.
 *
 */
public enum LanguageCode {
    /**
     * Arabic language (ar).
     */
    ARABIC("ARA", "Arabic", false, new Locale("ar"), "vue/exam/core/resource/language/ARAResourceContainer.zip"),
    /**
     * Bulgarian language (bg).
     */
    BULGARIAN("BUL", "Bulgarian", true, new Locale("bg"), "vue/exam/core/resource/language/BULResourceContainer.zip"),
    /**
     * Chinese Simplified language (zh-cn).
     */
    CHINESE_SIMPLIFIED("CHS", "Chinese (Simplified)", true, Locale.SIMPLIFIED_CHINESE,
            "vue/exam/core/resource/language/CHSResourceContainer.zip"),
    /**
     * Chinese Traditional language (zh-tw).
     */
    CHINESE_TRADITIONAL("CHT", "Chinese (Traditional)", true, Locale.TRADITIONAL_CHINESE,
            "vue/exam/core/resource/language/CHTResourceContainer.zip"),
    /**
     * Czech language (cs).
     */
    CZECH("CSY", "Czech", true, new Locale("cs"), "vue/exam/core/resource/language/CSYResourceContainer.zip"),
    /**
     * Danish language (da).
     */
    DANISH("DAN", "Danish", true, new Locale("da"), "vue/exam/core/resource/language/DANResourceContainer.zip"),
    /**
     * Dutch language (nl).
     */
    DUTCH("NLD", "Dutch", true, new Locale("nl"), "vue/exam/core/resource/language/NLDResourceContainer.zip"),
    /**
     * English language (en-gb).
     */
    ENGLISH_UK("ENG", "English (UK)", true, Locale.UK, "vue/exam/core/resource/language/ENGResourceContainer.zip"),
    /**
     * English language (en-us).
     */
    ENGLISH_US("ENU", "English (US)", true, Locale.US, "vue/exam/core/resource/language/ENUResourceContainer.zip"),
    /**
     * Estonian language (et).
     */
    ESTONIAN("EST", "Estonian", true, new Locale("et"), "vue/exam/core/resource/language/ESTResourceContainer.zip"),
    /**
     * French Canadian language (fr).
     */
    FRENCH_CANADIAN("FRC", "French (Canadian)", true, Locale.FRENCH,
            "vue/exam/core/resource/language/FRCResourceContainer.zip"),
    /**
     * French language (fr-fr).
     */
    FRENCH_FRANCE("FRA", "French (France)", true, Locale.FRANCE,
            "vue/exam/core/resource/language/FRAResourceContainer.zip"),
    /**
     * German language (de).
     */
    GERMAN("DEU", "German", true, Locale.GERMAN, "vue/exam/core/resource/language/DEUResourceContainer.zip"),
    /**
     * Greek language (el).
     */
    GREEK("GRE", "Greek", true, new Locale("el"), "vue/exam/core/resource/language/GREResourceContainer.zip"),
    /**
     * Hebrew language (he).
     */
    HEBREW("HEB", "Hebrew", false, new Locale("he"), "vue/exam/core/resource/language/HEBResourceContainer.zip"),
    /**
     * Hindi language (hi).
     */
    HINDI("HIN", "Hindi", true, new Locale("hi"), "vue/exam/core/resource/language/HINResourceContainer.zip"),
    /**
     * Hungarian language (hu).
     */
    HUNGARIAN("HUN", "Hungarian", true, new Locale("hu"), "vue/exam/core/resource/language/HUNResourceContainer.zip"),
    /**
     * Indonesian language (id).
     */
    INDONESIAN("IND", "Indonesian", true, new Locale("id"), "vue/exam/core/resource/language/INDResourceContainer.zip"),
    /**
     * Italian language (it).
     */
    ITALIAN("ITA", "Italian", true, Locale.ITALIAN, "vue/exam/core/resource/language/ITAResourceContainer.zip"),
    /**
     * Japanese language (ja).
     */
    JAPANESE("JPN", "Japanese", true, Locale.JAPANESE, "vue/exam/core/resource/language/JPNResourceContainer.zip"),
    /**
     * Korean language (ko).
     */
    KOREAN("KOR", "Korean", true, Locale.KOREAN, "vue/exam/core/resource/language/KORResourceContainer.zip"),
    /**
     * Polish language (pl).
     */
    POLISH("POL", "Polish", true, new Locale("pl"), "vue/exam/core/resource/language/POLResourceContainer.zip"),
    /**
     * Portuguese Brazilian language (pt).
     */
    PORTUGUESE_BRAZILIAN("PTB", "Portuguese (Brazilian)", true, new Locale("pt"),
            "vue/exam/core/resource/language/PTBResourceContainer.zip"),
    /**
     * Portuguese Iberian language (pt).
     */
    PORTUGUESE_IBERIAN("PTG", "Portuguese (Iberian)", true, new Locale("pt"),
            "vue/exam/core/resource/language/PTGResourceContainer.zip"),
    /**
     * Russian language (ru).
     */
    RUSSIAN("RUS", "Russian", true, new Locale("ru"), "vue/exam/core/resource/language/RUSResourceContainer.zip"),
    /**
     * Spanish Castilian language (es).
     */
    SPANISH_CASTILIAN("ESP", "Spanish (Castilian)", true, new Locale("es"),
            "vue/exam/core/resource/language/ESPResourceContainer.zip"),
    /**
     * Spanish Modern language (es).
     */
    SPANISH_MODERN("ESN", "Spanish (Modern)", true, new Locale("es"),
            "vue/exam/core/resource/language/ESNResourceContainer.zip"),
    /**
     * Swedish language (sv).
     */
    SWEDISH("SVE", "Swedish", true, new Locale("sv"), "vue/exam/core/resource/language/SVEResourceContainer.zip"),
    /**
     * Thai language (th).
     */
    THAI("THA", "Thai", true, new Locale("th"), "vue/exam/core/resource/language/THAResourceContainer.zip"),
    /**
     * Turkish language (tr).
     */
    TURKISH("TRK", "Turkish", true, new Locale("tr"), "vue/exam/core/resource/language/TRKResourceContainer.zip"),
    /**
     * Urdu language (ur).
     */
    URDU("URD", "Urdu", false, new Locale("ur"), "vue/exam/core/resource/language/URDResourceContainer.zip"),
    /**
     * Welsh language (cy).
     */
    WELSH("WEL", "Welsh", true, new Locale("cy"), "vue/exam/core/resource/language/WELResourceContainer.zip");
    /**
     * Three upper-case letters; fromID matches it ignoring case.
     */
    private final String id;
    /**
     * False only for Arabic, Hebrew and Urdu among the constants.
     */
    private final boolean isLeftToRight;
    /**
     * Several constants share a locale: both Portuguese variants use "pt" and both Spanish
     * variants use "es". So the locale cannot be used to tell those constants apart.
     */
    private final Locale locale;
    /**
     * Display name; also the key for fromName and the result of toString.
     */
    private final String name;
    /**
     * Classpath-relative path of the language's resource zip, resolved by getResourceURL.
     */
    private final String resourceLocation;

    /**
     * Construct the Language Code.
     *
     * @param id         The id of the type.
     * @param name       The name of the type.
     * @param useLTR     <code>true</code> to indicate that the language uses a
     *                   left-to-right reading order. For example, English uses left-to-right character ordering. Arabic and Hebrew indicate right-to-left reading.
     *                   In addition, some languages may vary in layout orientation. In some locales, digital interfaces prefer right-to-left orientation for some
     *                   purposes and left-to-right for others.
     * @param locale     The {@link Locale}.
     * @param assetsLoc The relative location of the language. This is used to retrieve resource assets related to the language.
     */
    private LanguageCode(final String id, final String name, boolean useLTR, Locale locale, String assetsLoc) {
        // Checked during enum initialisation, so a null argument in any constant fails class
        // loading.
        Validator.notNull("id", id);
        Validator.notNull("name", name);
        Validator.notNull("locale", locale);
        Validator.notNull("resourceLocation", assetsLoc);
        this.id = id;
        this.name = name;
        this.isLeftToRight = useLTR;
        this.locale = locale;
        this.resourceLocation = assetsLoc;
    }

    /**
     * Obtain the Language Code by ID.
     *
     * @param id The Language ID.
     * @return The Language Code for the specified {@code id}.
     * @throws IllegalArgumentException {@code id} is empty or <code>null</code>.
     * @throws NoSuchElementException   There exists no Language Code with the specified {@code id}.
     */
    public static LanguageCode fromID(final String id)
            throws NoSuchElementException {

        // Empty or null IDs are rejected before the search, so they fail with
        // IllegalArgumentException instead of NoSuchElementException.
        Validator.notEmpty("languageID", id);

        for (LanguageCode c : values()) {
            // Matching ignores case, so "enu" and "ENU" both return ENGLISH_US.
            if (c.id.equalsIgnoreCase(id)) {
                return c;
            }
        } // end for

        throw new NoSuchElementException("Invalid Language ID: " + id);
    }

    /**
     * Obtain the Language Code by ID, or the specified {@code fallback}.
     *
     * @param localeID The Language ID.
     * @param fallback The fallback Language Code.
     * @return The Language Code for the specified {@code localeID} or the specified {@code fallback}.
     * @throws IllegalArgumentException {@code localeID} is empty or <code>null</code>.
     * @throws NoSuchElementException   There exists no Language Code with the specified
     *                                  ID and the {@code fallback} is <code>null</code>.
     */
    public static LanguageCode fromID(final String localeID, LanguageCode fallback) {
        // Even with a fallback, an empty or null ID still throws instead of returning the
        // fallback.
        Validator.notEmpty("languageID", localeID);
        for (LanguageCode c : values()) {
            if (c.id.equalsIgnoreCase(localeID)) {
                return c;
            }
        } // end for
        // A null fallback makes this behave exactly like the single-argument fromID.
        if (fallback == null) {
            throw new NoSuchElementException("Invalid Language ID: " + localeID);
        }
        return fallback;
    }

    /**
     * Obtain the Language Code by name.
     *
     * @param languageName The Language name.
     * @return The Language Code for the specified {@code languageName}.
     * @throws IllegalArgumentException {@code languageName} is empty or <code>null</code>.
     * @throws NoSuchElementException   There exists no Language Code with the specified {@code languageName}.
     */
    public static LanguageCode fromName(final String languageName)
            throws NoSuchElementException {
        Validator.notEmpty("languageName", languageName);

        for (LanguageCode c : values()) {
            // Matches the full display name including any qualifier, e.g. "English (US)". A bare
            // "English" matches nothing.
            if (c.name.equalsIgnoreCase(languageName)) {
                return c;
            }
        } // end for

        throw new NoSuchElementException("Invalid Language Name: " + languageName);
    }

    /**
     * Obtain the Language Code by name.
     *
     * @param languageName The Language name.
     * @param fallback     The fallback Language Code.
     * @return The Language Code for the specified {@code languageName} or the specified {@code fallback}.
     * @throws NoSuchElementException There exists no Language Code with the specified {@code languageName} and the {@code fallback} is <code>null</code>.
     */
    public static LanguageCode fromName(final String languageName, LanguageCode fallback) {
        // An empty or null name throws even when a fallback is given.
        Validator.notEmpty("languageName", languageName);

        for (LanguageCode c : values()) {
            if (c.name.equalsIgnoreCase(languageName)) {
                return c;
            }
        } // end for

        // A null fallback makes this behave exactly like the single-argument fromName.
        if (fallback == null) {
            throw new NoSuchElementException("Invalid Language Name: " + languageName);
        }

        return fallback;
    }

    /**
     * Obtain the language ID or code.
     *
     * @return The language ID or code.
     */
    public String getID() {
        return this.id;
    }

    /**
     * Obtain the {@link Locale} for this language.
     *
     * @return The Locale for this language. Such as {@link Locale#US}
     * for {@link LanguageCode#ENGLISH_US ENGLISH_US}.
     */
    public Locale getLocale() {
        return this.locale;
    }

    /**
     * Obtain the URL of the resource container of the language.
     *
     * @return The resource container URL.
     * @throws IllegalStateException The resource container cannot be found.
     */
    public URL getResourceURL() {

        // Looks the resource up through the system class loader only. A zip that another class
        // loader can see is not found here and triggers the exception below.
        final URL rc = ClassLoader.getSystemClassLoader().getResource(this.resourceLocation);

        // A missing container is reported as an illegal state, with the language name in the
        // message.
        if (null == rc) {
            throw new IllegalStateException(this.name + " resource container not found.");
        }

        return rc;
    }

    /**
     * Determine if the language uses a left-to-right reading order. For example,
     * English uses left-to-right character ordering.
     * Arabic and Hebrew indicate right-to-left reading.
     * In addition, some languages may vary in layout orientation.
     * In some locales, digital interfaces prefer right-to-left
     * orientation for some purposes and left-to-right for others.
     *
     * @return <code>true</code> if this language is in a left-to-right reading order;
     * <code>false</code> if this language uses right-to-left reading order.
     */
    public boolean isLeftToRight() {
        // Fixed per constant; it does not depend on the locale.
        return this.isLeftToRight;
    }

    @Override
    public String toString() {
        // Returns the display name, not the ID, so toString output works with fromName, not
        // fromID.
        return this.name;
    }
} //end LanguageCode
