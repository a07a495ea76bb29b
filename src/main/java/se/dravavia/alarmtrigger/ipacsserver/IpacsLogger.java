package se.dravavia.alarmtrigger.ipacsserver;

import java.io.FileWriter;
import java.io.IOException;

/**
 * Simple logger for the IPACS layers.
 *
 * A text is written when its level is less than or equal to the current debug level, so level 0
 * texts are always written. Every written text goes to the console (System.out) and, when file
 * mode is on, is also appended as one line to the log file.
 *
 * NOTE: All public methods are synchronized, so several session threads may share one logger.
 */
public class IpacsLogger {
    private final String fileName;
    private int debugLevel = 0;
    private boolean logToFileMode = false;

    /**
     * @param fileName Name of the log file, relative to the working directory. It is only used
     *                 while file mode is on.
     */
    public IpacsLogger(String fileName)
    {
        this.fileName = fileName;
    }

    /**
     * Writes a text if the level is within the current debug level.
     *
     * @param level Debug level of the text. 0 is always written.
     * @param text Text to write, one line.
     */
    public synchronized void log(int level, String text)
    {
        if (level <= this.debugLevel) {
            System.out.println(text);

            if (this.logToFileMode) {
                // The file is opened for each line, so nothing is held open between calls.
                try (FileWriter writer = new FileWriter(this.fileName, true)) {
                    writer.write(text + System.lineSeparator());
                }
                catch (IOException e) {
                    System.out.println("IpacsLogger: Could not write to log file " + this.fileName + ". Error:" + e.getMessage());
                }
            }
        }
    }

    /**
     * @param debugLevel Highest level of texts to write.
     */
    public synchronized void setDebugLevel(int debugLevel)
    {
        this.debugLevel = debugLevel;
    }

    /**
     * @param logToFileMode If true, written texts are also appended to the log file.
     */
    public synchronized void setLogToFileMode(boolean logToFileMode)
    {
        this.logToFileMode = logToFileMode;
    }
}
