package com.velletra.qbnoveldq;

import com.velletra.qbnoveldq.server.ReplacementServer;

import java.io.IOException;
import java.net.URI;

/** Starts the replacement server once per JVM on the port of the BASE_URL system property. */
public class TestServer {

    private static ReplacementServer server;

    public static synchronized ReplacementServer start() {
        if (server == null) {
            try {
                int port = URI.create(System.getProperty("BASE_URL")).getPort();
                server = ReplacementServer.start(port, System.getProperty("catalogue", ReplacementServer.DEFAULT_CATALOGUE));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return server;
    }
}
