/*
 * Command-line tool and reusable class that writes an XML report about one repository. main checks
 * the single path argument, opens the repository and calls generateOutput, which builds a DOM with
 * a Repository root carrying the path and generation time, an ExternalRepositoryEntries element
 * naming each external repository, then one element per entry type listing each entry's id, name
 * and measured data size plus a total, and finally serializes the document to the output file.
 * Most failures are logged rather than thrown, so a partial report can still be written.
 */
package vue.exam.core.repo;

import com.dorlera.util.FileUtil;
import com.dorlera.util.XMLUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;

import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.log4j.Category;
import org.apache.log4j.Logger;
import org.apache.xml.serialize.DOMSerializer;
import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Analyzes a Repository file and dumps the ExternalRepositories and Entry data size information
 * to an XML document with extension .repository.analyzer.xml.
 */
public final class RepositoryAnalyzer {

    /*--[Members]----------------------------------------------------------*/

    private static final String ENTRY_ELEMENT="Entry";
    private static final String EXTERNAL_REPOSITORY_ENTRIES_ELEMENT ="ExternalRepositoryEntries";
    private static final String EXTERNAL_REPOSITORY_ENTRY_ELEMENT="ExternalRepositoryEntry";
    private static final String GENERATION_DATE_ATTRIBUTE ="generationDate";
    private static final String ID_ATTRIBUTE ="id";
    private static final Category LOG = Logger.getLogger(RepositoryAnalyzer.class);
    private static final String NAME_ATTRIBUTE ="name";
    private static final String REPOSITORY_ELEMENT ="Repository";
    private static final String SIZE_ATTRIBUTE ="dataSize";
    private static final String TOTAL_ENTRY_BYTES_ATTRIBUTE ="totalDataSize";
    private static final String URI_ATTRIBUTE ="uri";

    private final Repository repository;
    /**
     * Running byte total added to by generateEntryNodes; it starts at zero for each new analyzer.
     */
    private int repositoryBytes;

    /*--[Entry Point]------------------------------------------------------*/

    public static void main(String[] args) {
        // These two argument checks sit outside the try, so a wrong argument count throws out of
        // main, while the later file checks are only logged.
        if (args.length==0) {
            throw new IllegalArgumentException("No command line arguments specified");
        }
        if (args.length>1) {
            throw new IllegalArgumentException("Invalid number of command line arguments");
        }
        try {
            final File repositoryFile = new File(args[0]);
            if (!repositoryFile.exists()) {
                throw new IllegalArgumentException("Specified repository does not exist.");
            } else if (repositoryFile.isDirectory()) {
                throw new IllegalArgumentException("Specified repository must be a file.");
            }
            // Opened with null search strategies; the only lookup that follows is by entry id on
            // this file.
            Repository repository = RepositoryFactory.openRepository(repositoryFile,false,null);
            RepositoryAnalyzer analyzer = new RepositoryAnalyzer(repository);
            analyzer.generateOutput(FileUtil.substituteExtension(
                    repositoryFile,"repository.analyzer.xml"));
        }
        catch (Throwable t) {
            LOG.error(t);
        }
    }

    /*--[Constructors]-----------------------------------------------------*/

    public RepositoryAnalyzer(Repository repository) {
        if (repository==null) {
            throw new IllegalArgumentException("Null: repository");
        }
        this.repository = repository;
    }

    /*--[Methods]----------------------------------------------------------*/

    private static void documentToFile(Document document, File file) {
        if (document==null) {
            throw new IllegalArgumentException("Null: document");
        }
        if (file==null) {
            throw new IllegalArgumentException("Null: file");
        }
        OutputStream out = null;
        try {
            out = new BufferedOutputStream(new FileOutputStream(file));
            // The true argument turns on indenting, and a line width of zero turns off line
            // wrapping in the Xerces serializer.
            OutputFormat format = new OutputFormat(document,"UTF-8",true);
            format.setLineWidth(0);
            DOMSerializer serializer = new XMLSerializer(out,format);
            serializer.serialize(document);
        }
        catch (Throwable t) {
            LOG.error(t);
        }
        finally {
            if (out != null) {
                try {
                    out.close();
                }
                catch (IOException ex) {
                    LOG.error("Failed to close OutputStream",ex);
                }
            }
        }
    }

    private void generateEntryNodes(Document document, Element rootElement) {
        try {
            for (String type : repository.listTypes()) {
                // Type strings are passed through XMLUtil.getValidName because each one becomes an
                // element name.
                Element typeElement = document.createElement(XMLUtil.getValidName(type));
                rootElement.appendChild(typeElement);
                // The int array from listEntryIDs is boxed for this loop and unboxed again for
                // openEntry(int).
                for (Integer entryID : repository.listEntryIDs(type)) {
                    Entry entry = repository.openEntry(entryID);
                    Element entryElement = document.createElement(ENTRY_ELEMENT);
                    entryElement.setAttribute(ID_ATTRIBUTE,Integer.toString(entry.getID()));
                    entryElement.setAttribute(NAME_ATTRIBUTE,XMLUtil.getValidName(entry.getName()));
                    // The size is measured by reading the whole entry stream rather than taken
                    // from getLength.
                    byte[] bytes = readBytes(entry);
                    // For example, entries of 100 and 250 bytes give dataSize values of 100 and
                    // 250 and a totalDataSize of 350.
                    repositoryBytes += bytes.length;
                    entryElement.setAttribute(SIZE_ATTRIBUTE,Integer.toString(bytes.length));
                    typeElement.appendChild(entryElement);
                }
            }
            // Set only after every type is processed, so an exception on any entry leaves the
            // elements already added but no total attribute.
            rootElement.setAttribute(TOTAL_ENTRY_BYTES_ATTRIBUTE,Integer.toString(repositoryBytes));
        }
        catch (Exception ex) {
            LOG.error(ex);
        }
    }

    private void generateExternalRepositories(Document document, Node rootElement) {
        try {
            ExternalRepository[] extRepositories = repository.listExternalRepositories();
            // The wrapper element is added only when at least one external repository exists.
            if (extRepositories.length != 0) {
                Element externalEntriesElement = document.createElement(EXTERNAL_REPOSITORY_ENTRIES_ELEMENT);
                rootElement.appendChild(externalEntriesElement);
                for (ExternalReference extRepository : extRepositories) {
                    Element externalEntryElement = document.createElement(EXTERNAL_REPOSITORY_ENTRY_ELEMENT);
                    externalEntryElement.setAttribute(NAME_ATTRIBUTE,XMLUtil.getValidName(extRepository.getName()));
                    externalEntriesElement.appendChild(externalEntryElement);
                }
            }
        }
        catch (Exception ex) {
            LOG.error(ex);
        }
    }

    public void generateOutput(File outputFile) {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        Document document = null;
        try {
            document = factory.newDocumentBuilder().newDocument();
            Element rootElement = generateRootElement(document);
            // Called in this order, so the root holds ExternalRepositoryEntries before the
            // per-type elements.
            generateExternalRepositories(document,rootElement);
            generateEntryNodes(document,rootElement);
        }
        catch (Throwable t) {
            // If no document builder can be created, document stays null and documentToFile throws
            // IllegalArgumentException out of this method.
            LOG.error(t);
        }
        documentToFile(document,outputFile);
    }

    private Element generateRootElement(Document document) {
        Element rootElement = document.createElement(REPOSITORY_ELEMENT);
        // Records the absolute form of the repository path, so the report does not depend on the
        // working directory used at run time.
        rootElement.setAttribute(URI_ATTRIBUTE,repository.getPath().getAbsoluteFile().toString());
        rootElement.setAttribute(GENERATION_DATE_ATTRIBUTE,
                new Date(System.currentTimeMillis()).toString());
        document.appendChild(rootElement);
        return rootElement;
    }

    private static byte[] readBytes(Entry entry) throws IOException {
        InputStream inputStream = null;
        try {
            inputStream = new BufferedInputStream(entry.getInputStream());
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // Reads one byte at a time through the buffer until read returns -1 at end of stream.
            for (int i=inputStream.read(); i!=-1; i=inputStream.read()) {
                baos.write(i);
            }
            return baos.toByteArray();
        } finally {
            // The stream is closed even when a read fails; the IOException then reaches
            // generateEntryNodes, which stops processing the remaining entries.
            if (inputStream!=null) { inputStream.close(); }
        }
    }

}
