package com.example.leagues.fuli;

import com.example.leagues.TestServer;

import stubserver.StubServer;

/** The stand-in for the welfare tests. */
final class FuliServer {
    private FuliServer() {
    }

    /**
     * Starts the stand-in, with Retrofit handing Call callbacks to the main looper as on a device: it picks that once,
     * from java.vm.name being Dalvik.
     */
    static StubServer start() {
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform");
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        } finally {
            System.setProperty("java.vm.name", vm);
        }
        return TestServer.start();
    }
}
