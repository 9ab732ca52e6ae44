package app.callbacks;

/**
 * A callback implementation that expects to be executed with no parameters and no returning value.
 */
public interface Action {
    /**
     * Called with no arguments; the implementation must keep any result itself.
     */
    void perform();
}
