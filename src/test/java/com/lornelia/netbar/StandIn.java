package com.lornelia.netbar;


import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lornelia.standin.StandInServer;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;



/**
 * Starts the stand-in server on loopback, on its data file or on a copy of it that the test
 * changes (its files and pages stay the same), and points the app at it.
 */
public final class StandIn {

    public interface Change {
        void apply(JsonObject data);
    }

    /** The run's one port: the app keeps the first host it reads (static finals), so every start reuses it. */
    private static int port;

    private StandIn() {
    }

    public static StandInServer start() throws IOException {
        StandInServer server = StandInServer.start(port);
        port = URI.create(server.baseUrl()).getPort();
        System.setProperty("netbar.server", server.baseUrl());
        return server;
    }

    public static StandInServer start(Change change) throws IOException {
        File source = new File(System.getProperty("netbar.standin", "stubs/standin")).getAbsoluteFile();
        File dir = Files.createTempDirectory("standin").toFile();
        dir.deleteOnExit();
        JsonObject data = new JsonParser().parse(new String(Files.readAllBytes(new File(source, "data.json").toPath()),
                StandardCharsets.UTF_8)).getAsJsonObject();
        change.apply(data);
        Files.write(new File(dir, "data.json").toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
        Files.createSymbolicLink(new File(dir, "files").toPath(), new File(source, "files").toPath());
        Files.createSymbolicLink(new File(dir, "h5").toPath(), new File(source, "h5").toPath());
        for (String name : new String[]{"data.json", "files", "h5"}) {
            new File(dir, name).deleteOnExit();
        }
        String previous = System.getProperty("netbar.standin");
        System.setProperty("netbar.standin", dir.getPath());
        try {
            return start();
        } finally {
            if (previous == null) System.clearProperty("netbar.standin");
            else System.setProperty("netbar.standin", previous);
        }
    }

    /**
     * Stops the server and closes the dialogs left showing, since the app's dialog queue is a
     * singleton that would otherwise hold the next test's dialogs back.
     */
    public static void stop(StandInServer server) {
        Ui.closeDialogs();
        server.stop();
        System.clearProperty("netbar.server");
    }
}
