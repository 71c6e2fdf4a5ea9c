/*
 * Callback that only stores the latest success result or error in public fields; neither clears
 * the other.
 */
package tasks;

/** Keeps a task's result or error. */
public class CallbackImpl implements TaskRunner.Callback {
    public Object result;
    public Exception error;

    @Override
    public void onSuccess(Object result) {
        this.result = result;
    }

    @Override
    public void onError(Exception error) {
        this.error = error;
    }
}
