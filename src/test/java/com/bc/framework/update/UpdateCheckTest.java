package com.bc.framework.update;

import static org.junit.Assert.assertEquals;

import com.bc.framework.ApplicationContext;
import com.bc.framework.Gui;
import com.bc.framework.ui.MainWindow;

import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.swing.JOptionPane;

import org.junit.After;
import org.junit.Test;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

/**
 * Help > Check for updates and the silent check, against the stand-in site in stubs/ served over
 * HTTPS on this machine; the test JVM maps the site's host here through stubs/hosts and trusts the
 * site's certificate in stubs/update-site.p12.
 */
public class UpdateCheckTest {
    /**
     * The copy in newerVersionAsksToDownload is written at this same path, so the check reads it
     * instead of the original.
     */
    private static final String VERSION_FILE = "sites/default/files/updates/vers.json";
    private HttpsServer server;

    /** Serves the folder as the update site. */
    private void serve(File site) throws Exception {
        // The server's key and certificate come from this PKCS12 store; one password opens both
        // the store and the key.
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream("stubs/update-site.p12")) {
            keys.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, "changeit".toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        // Only key managers are given, since the server proves itself to the client; trust and
        // randomness fall back to the defaults.
        tls.init(keyManagers.getKeyManagers(), null, null);
        // 443 is the default HTTPS port, so URLs without a port reach this server. A backlog of 0
        // takes the system default.
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/", exchange -> {
            File file = new File(site, exchange.getRequestURI().getPath());
            // A missing file or a folder gives an empty body.
            byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
            // For a 404 the length is 0, which HttpServer treats as a chunked body of any length.
            // Nothing is written, so the reply is empty.
            exchange.sendResponseHeaders(file.isFile() ? 200 : 404, body.length);
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            // Closing the body stream ends the exchange.
            out.close();
        });
        server.start();
    }

    @After
    public void stop() {
        if (server != null) {
            // stop(0) closes without waiting for open exchanges, freeing the port for the next
            // test.
            server.stop(0);
        }
    }

    private static void checkSilently() {
        AutoUpdateHelper.checkNeedUpdate(ApplicationContext.SOFTWARE_TYPE.isWindows(),
                ApplicationContext.SOFTWARE_TYPE.isPlus(), ApplicationContext.APP_LAST_VERSION, ApplicationContext.APP_VERSION);
    }

    @Test(timeout = 60000)
    public void sameVersionSaysUpToDateOnlyWhenAsked() throws Exception {
        MainWindow window = Gui.start();
        serve(new File("stubs/update-site"));
        // returns without a message box, which would block it
        checkSilently();
        Gui.clickLater(Gui.menuItem(window, "menu.help", "menu.help.update"));
        JOptionPane pane = Gui.inDialog(JOptionPane.class);
        // The same version yields the no-update message, but only on this menu path.
        assertEquals(ApplicationContext.getMessage("update.no.update.tip"), pane.getMessage());
        Gui.click(pane, "OK");
    }

    @Test(timeout = 60000)
    public void newerVersionAsksToDownload() throws Exception {
        MainWindow window = Gui.start();
        // A new temporary folder, so the stubs folder is left unchanged.
        File site = Files.createTempDirectory("site").toFile();
        File versions = new File(site, VERSION_FILE);
        versions.getParentFile().mkdirs();
        String json = new String(Files.readAllBytes(new File("stubs/update-site", VERSION_FILE).toPath()), "UTF-8");
        // Raises the listed version above the one the program reports, which WorkbenchTest's about
        // text expects to be 3.05.
        Files.write(versions.toPath(), json.replace("\"3.05\"", "\"3.06\"").getBytes("UTF-8"));
        serve(site);
        Gui.clickLater(Gui.menuItem(window, "menu.help", "menu.help.update"));
        JOptionPane pane = Gui.inDialog(JOptionPane.class);
        assertEquals(ApplicationContext.getMessage("update.need.update.tip"), pane.getMessage());
        assertEquals(JOptionPane.YES_NO_OPTION, pane.getOptionType());
        // Answering closes the box, so it does not stay open for later tests.
        Gui.click(pane, "No");
    }

    @Test(timeout = 60000)
    public void noSiteSaysNothing() throws Exception {
        Gui.start();
        // No server runs here. The call with true and the main window must still return without a
        // message box, which would block until the timeout.
        AutoUpdateHelper.checkNeedUpdate(ApplicationContext.SOFTWARE_TYPE.isWindows(),
                ApplicationContext.SOFTWARE_TYPE.isPlus(), ApplicationContext.APP_LAST_VERSION,
                ApplicationContext.APP_VERSION, true, ApplicationContext.getMainWindow());
    }
}
