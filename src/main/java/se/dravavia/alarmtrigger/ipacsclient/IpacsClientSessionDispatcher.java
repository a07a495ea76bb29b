package se.dravavia.alarmtrigger.ipacsclient;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import se.dravavia.alarmtrigger.ipacsserver.IpacsLogger;

/**
 * Class that will start the IPACS Client session handlers.
 *
 */
public class IpacsClientSessionDispatcher implements Runnable{
    /**
     * Set by the constructor. It is cleared by stop() or once no session is active, and every wait
     * loop checks it.
     */
    private volatile boolean dispatcherStarted = false;

    private IpacsLogger logger;
    private IpacsClientParameters params;
    private IpacsClient client;
    private ExecutorService runHandlers;
    /**
     * Sized to the client count. Slot i holds session number i, and slots never started stay null.
     */
    private IpacsClientSessionHandler[] messageHandlers;
    /**
     * The start loop stops here even if the client count is higher. Any extra slots stay null.
     */
    private final int MAX_CLIENT_SESSIONS = 1000;     // Keep upper limit...

    public IpacsClientSessionDispatcher(IpacsLogger logger, IpacsClientParameters params, IpacsClient client)
    {
        super();
        this.logger = logger;
        this.params = params;
        this.client = client;
        // Set here rather than in run(), so a stop() made before run() begins is kept.
        this.dispatcherStarted = true;

        // Initialize array for handling the IPACS message sessions...
        this.messageHandlers = new IpacsClientSessionHandler[params.getClientCount()];
    }

    /**
     * Main thread for the Base IPACS Client.
     *
     * It starts the client session handler threads and ones they are running
     * it will just do nothing more than periodical session status checks.
     *
     * It is to be handled in separate threads in order to shut it down gracefully.
     *
     */
    public void run()
    {
        // Stays false if stop() ends startup before the status loop runs, so stopByDispatcher() is
        // then not called.
        boolean clientActions = false;

        this.logger.log(0, "IpacsClientSessionDispatcher: Starting session handlers...");

        // Initialize thread handler for the client sessions...
        this.runHandlers = Executors.newCachedThreadPool();

        // Start the session handlers for the right number of IPACS client sessions...
        // NOTE: When running with one instance only, it should be started immediately.
        //       When running for more than one instance at a time, it should wait
        //       awhile between start of new IPACS client sessions...
        //
        for (int i = 0; (this.dispatcherStarted) && (i < this.params.getClientCount()) && (i < MAX_CLIENT_SESSIONS); i++) {

            // Index i is passed on as the session number.
            this.messageHandlers[i] =
                    new IpacsClientSessionHandler(this.logger, i, this.params);
            this.runHandlers.execute(this.messageHandlers[i]);

            // We might need to wait before starting the next IPACS client session.
            if ((this.params.getClientCount() > 1))
                this.waitForStopOrTimeout(this.params.getClientDelay());
        }

        // Stay here and wait for shutdown...
        while (this.dispatcherStarted) {
            // Loop through all IPACS session statuses; end when no session is active any more.
            clientActions = true;
            // clientActions stays true only while no active handler has been found. The scan stops
            // at the first active one, and null slots count as inactive.
            for (int i = 0; (i < this.params.getClientCount() && clientActions); i++) {
                if ((this.messageHandlers[i] != null) &&
                        this.messageHandlers[i].getActive())
                    // Still an active session,
                    // just break out and try again later...
                    clientActions = false;
            }

            // Polls session status every 500 ms.
            if (!clientActions)
                this.msDelay(500);
            else
                // Terminate IPACS Client session handling as all clients are now closed...
                this.dispatcherStarted = false;
        }

        this.logger.log(0, "IpacsClientSessionDispatcher: Dispatcher ends...");

        // Stop all session handlers...
        for (int i = 0; i < this.params.getClientCount(); i++) {
            // Null slots occur when stop() cut startup short or the count exceeded
            // MAX_CLIENT_SESSIONS.
            if (this.messageHandlers[i] != null)
                this.messageHandlers[i].stop();
        }

        // Shutdown all client session threads first. Then wait for closure.
        this.runHandlers.shutdown();
        try {
            // Nice to wait for all tasks finished and handled...
            boolean clean_shutdown = this.runHandlers.awaitTermination(15, TimeUnit.SECONDS);
            // A clean shutdown logs at level 1, while failures log at level 0.
            if (clean_shutdown)
                this.logger.log(1, "IpacsClientSessionDispatcher: Shutdown completed.");
            else
                this.logger.log(0, "IpacsClientSessionDispatcher: Timeout while waiting for termination, shutdown failed!");
        }
        catch (InterruptedException e1) {
            this.logger.log(0, "IpacsClientSessionDispatcher: Interrupted while waiting for tasks to finish.");
        }

        // True only when the last status check found no active session. If stop() ended the loop
        // first, the client's own stop() handles shutdown.
        if (clientActions)
            client.stopByDispatcher();
    }

    /**
     * Notifies that application have requested for a stop of the IPACS Client.
     */
    public void stop()
    {
        // Stop (exit) scheduler from creating new jobs...
        this.dispatcherStarted = false;
    }

    /**
     * Waits for an IPACS stop request, but taking an timeout into account...
     *
     *
     * @param milliSeconds Maximum time to wait, in milliseconds.
     */
    private void waitForStopOrTimeout(long milliSeconds)
    {
        // Below 1 s, sleeps once without checking for stop. From 1 s up, it sleeps in 100 ms steps
        // and rounds down, e.g. 2550 ms gives 25 steps, i.e. 2500 ms.
        if (milliSeconds < 1000)
            this.msDelay(milliSeconds);
        else {
            for (long i = (milliSeconds / 100); (this.dispatcherStarted && i > 0); i--) {
                this.msDelay(100);
            }
        }
    }

    /**
     * An interrupt is only logged, and the caller carries on as if the full delay had passed.
     */
    private void msDelay(long milliSeconds)
    {
        try {Thread.sleep(milliSeconds);}
        catch(InterruptedException e) {this.logger.log(0, "IpacsClientSessionDispatcher: Error - msDelay() terminated prematurely due to interruption.");}
    }
}
