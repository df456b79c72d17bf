/*
 * Before the first test, starts node on stubs/backoffice/server.js and waits for a line containing
 * "backoffice listening". Earlier lines are echoed, and if the output ends first the start fails.
 * The server is stopped after the last test, or by a shutdown hook.
 */
package com.minelix;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

/** Starts the back-office stand-in (stubs/backoffice) before the run and stops it after. */
public class BackOfficeListener extends RunListener {

    private Process server;

    @Override
    public void testRunStarted(Description description) throws Exception {
        server = new ProcessBuilder("node", "stubs/backoffice/server.js").redirectErrorStream(true).start();
        Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
        BufferedReader out = new BufferedReader(new InputStreamReader(server.getInputStream()));
        // After the ready line, this daemon thread keeps reading the output, so the server does
        // not block on a full pipe.
        Thread drain = new Thread(() -> out.lines().forEach(line -> { }));
        drain.setDaemon(true);
        for (String line; (line = out.readLine()) != null; ) {
            if (line.contains("backoffice listening")) {
                drain.start();
                return;
            }
            System.out.println(line);
        }
        throw new IllegalStateException("the back-office stand-in did not start");
    }

    @Override
    public void testRunFinished(org.junit.runner.Result result) {
        server.destroy();
    }
}
