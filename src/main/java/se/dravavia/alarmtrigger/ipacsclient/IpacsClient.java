package se.dravavia.alarmtrigger.ipacsclient;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import se.dravavia.alarmtrigger.ipacsserver.IpacsLogger;

/**
 * Main class for an IPACS client based application.
 * It will handle basic start up of the IPACS client functionality.
 *
 * NOTE: User application shall call the start() method for this IPACS client.
 *
 * NOTE: The stop() method is called when program shall be terminated.
 */
public class IpacsClient {
    /**
     * Guards start(): repeated calls are ignored until stop() or stopByDispatcher() clears this
     * flag.
     */
    private volatile boolean started = false;
    private IpacsLogger logger = new IpacsLogger("ipacs_client_log.txt");
    private ExecutorService runClient;
    private IpacsClientSessionDispatcher dispatcher;

    public IpacsClient() {
        // Nothing to do for now.
    }

    /**
     * Starts the IPACS client.
     *
     * This has to be called from the user application in order to use the IPACS client.
     *
     * @param debugLevel Is the debug level used for IPACS logging.
     *
     * @param isLogToFileMode If true, the IPACS log will be written to file.
     * @param params Instance of IpacsClientParameters for the IPACS Client.
     */
    public void start(int debugLevel, boolean isLogToFileMode, IpacsClientParameters params)
    {
        // While running, later calls are ignored, including their debug level and parameters.
        if (!this.started) {

            logger.setDebugLevel(debugLevel);              // MUST be done before logger write calls
            logger.setLogToFileMode(isLogToFileMode);      // MUST be done before logger write calls...

            // Start IPACS session dispatcher (it starts sessions one by one as described by caller).
            this.dispatcher = new IpacsClientSessionDispatcher(this.logger, params, this);
            System.out.println("KARIN IPACS start");
            // The dispatcher runs on its own thread, so start() returns at once.
            this.runClient = Executors.newCachedThreadPool();
            this.runClient.execute(this.dispatcher);
            this.started = true;
        }
    }

    /**
     * Shuts down all IPACS client sessions managed by the dispatcher.
     *
     * This has to be called from the user application in order to shut down the IPACS client.
     *
     * This will shut down any established IPACS connections as well as release
     * resources used by the IPACS client.
     *
     * NOTE: The application should ultimately always call stop() in order to have this IPACS
     *       client to come to a total standstill, i.e. no more memory or processor resources used.
     */
    public void stop()
    {
        // Shutdown everything in an organized manner.
        if (this.started) {

            // Stop (exit) dispatcher, which in turn will terminate all registered client sessions.
            this.logger.log(0, "IpacsClient: Shutting down...");

            // This only clears the dispatcher's flag. The dispatcher thread then stops the
            // handlers and waits up to 15 s for them, so the wait below can time out before the
            // dispatcher has finished.
            this.dispatcher.stop();

            // Shutdown all client session threads first. Then wait for closure.
            this.runClient.shutdown();
            try {
                // Nice to wait for all tasks finished and handled...
                boolean clean_shutdown = this.runClient.awaitTermination(15, TimeUnit.SECONDS);
                if (clean_shutdown)
                    this.logger.log(0, "IpacsClient: Shutdown completed.");
                else
                    this.logger.log(0, "IpacsClient: Timeout while waiting for termination, shutdown failed!");
            }
            catch (InterruptedException e1) {
                // Shutdown carries on below either way.
                this.logger.log(0, "IpacsClient: Interrupted while waiting for tasks to finish.");
            }

            // File logging is switched off on every path, including timeout and interrupt.
            this.logger.setLogToFileMode(false);
        }

        this.started = false;
    }

    /**
     * Called by IpacsClientSessionDispatcher to tell IpacsClient that all
     * IPACS client sessions have terminated.
     */
    public void stopByDispatcher()
    {
        // Runs on the dispatcher thread. The guard makes this a no-op once stop() has already
        // cleared the flag.
        if (this.started) {
            this.logger.log(0, "IpacsClient: All sessions terminated now. Shutting down...");
            this.logger.setLogToFileMode(false);
            this.logger.log(0, "IpacsClient: Shutdown completed.");
            // After this, start() accepts a new call and builds a new dispatcher and thread pool.
            this.started = false;
        }
    }

    /**
     * Update the logging debuglevel.
     *
     * @param debugLevel New debuglevel for IPACS
     */
    public void setDebugLevel(int debugLevel)
    {
        this.logger.setDebugLevel(debugLevel);
    }

    /**
     * Toggle logging mode.
     *
     * @param isLogToFile - If true, log IPACS messages to file
     */
    public void setLogToFileMode(boolean isLogToFile)
    {
        // Before start(), the file mode passed to start() is the one that applies.
        if (this.started)
            this.logger.setLogToFileMode(isLogToFile);
    }

    private void msDelay(long milliSeconds)
    {
        try {Thread.sleep(milliSeconds);}
        catch(InterruptedException e) {this.logger.log(0, "IpacsClient: Error - msDelay() terminated prematurely due to interruption.");}
    }
}
