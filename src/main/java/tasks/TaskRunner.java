package tasks;

/** Runs a task and reports to a Callback. */
public final class TaskRunner {
    public interface Callback {
        void onSuccess(Object result);

        /**
         * Takes Exception only, so an Error cannot be passed here.
         */
        void onError(Exception error);
    }
}
