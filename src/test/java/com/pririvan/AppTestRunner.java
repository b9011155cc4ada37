/*
 * Robolectric test runner that brings up the stub backend in the same process and shares its
 * classes across test sandboxes.
 */
package com.pririvan;

import com.pririvan.server.StubServer;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric runner for the app's tests: starts the stub backend once per JVM and keeps its
 * classes out of the sandboxes, so every sandbox (and test code calling StubServer) shares the one
 * server and store. Use with @RunWith(AppTestRunner.class).
 */
public class AppTestRunner extends RobolectricTestRunner {
    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        // Runs when JUnit builds the runner for a test class, before any sandbox exists.
        StubServer.start();
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // Classes under com.pririvan.server. load from the ordinary class loader, so their static
        // state is the same in every sandbox.
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("com.pririvan.server.").build();
    }
}
