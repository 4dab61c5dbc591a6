/*
 * Read-only view of one console message: its text, source, line and severity level.
 */
package xyz.velsato.webview;

/**
 * Console message
 */
public interface ConsoleMessage {
    public enum MessageLevel {
        TIP,
        LOG,
        WARNING,
        ERROR,
        DEBUG
    }

    String message();

    String sourceId();

    int lineNumber();

    MessageLevel messageLevel();
}
