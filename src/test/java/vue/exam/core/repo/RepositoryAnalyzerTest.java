/*
 * Checks the command-line repository analyzer from start to finish. A store holding one item and
 * one external reference is built in a temporary folder, and the analyzer's main method is run on
 * that store's path. The XML report written beside the store is then parsed and inspected. A
 * second test runs main on a missing file and on a directory and expects nothing to be written.
 */
package vue.exam.core.repo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

import vue.exam.core.content.ContentNode;
import vue.exam.core.content.ExamStore;
import vue.exam.core.content.NodeType;
import vue.exam.core.content.RepositoryExamStore;

public class RepositoryAnalyzerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void writesTheReportBesideAStoreFile() throws Exception {
        File file = new File(folder.getRoot(), "exam.rep");
        ExamStore store = RepositoryExamStore.create(file, null, null);
        store.writeContent(new ContentNode(NodeType.ITEM, "item one"));
        // The external reference to bank.rep is what the report's ExternalRepositoryEntries
        // element is checked for below.
        store.writeExternalReference("bank.rep", NodeType.ITEM, "shared", new java.util.ArrayList<>());
        // The store is closed before main runs, so the analyzer opens a finished file.
        store.close();

        RepositoryAnalyzer.main(new String[] {file.getPath()});

        // The report name keeps the store's base name "exam", drops ".rep" and adds
        // ".repository.analyzer.xml".
        File report = new File(folder.getRoot(), "exam.repository.analyzer.xml");
        Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(report);
        Element root = document.getDocumentElement();
        assertEquals("Repository", root.getTagName());
        assertEquals(file.getAbsolutePath(), root.getAttribute("uri"));
        assertFalse(root.getAttribute("generationDate").isEmpty());
        Element item = (Element) document.getElementsByTagName("item").item(0);
        Element entry = (Element) item.getElementsByTagName("Entry").item(0);
        // The node written as "item one" is expected under the name "item_one", with the space
        // replaced by an underscore.
        assertEquals("item_one", entry.getAttribute("name"));
        assertNotNull(document.getElementsByTagName("ExternalRepositoryEntries").item(0));
        assertEquals(1, document.getElementsByTagName("_.internal").getLength());
    }

    @Test
    public void refusesAMissingFileOrADirectory() {
        RepositoryAnalyzer.main(new String[] {new File(folder.getRoot(), "none.rep").getPath()});
        RepositoryAnalyzer.main(new String[] {folder.getRoot().getPath()});
        // Neither call throws, and the folder stays empty: no report is written, and the missing
        // file is not created.
        assertEquals(0, folder.getRoot().list().length);
    }
}
