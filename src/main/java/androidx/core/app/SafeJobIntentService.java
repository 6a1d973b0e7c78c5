package androidx.core.app;

/**
 * A JobIntentService whose work queue survives the platform's "work already completed" failure: a
 * dequeue that throws ends the work instead of the process.
 */
public abstract class SafeJobIntentService extends JobIntentService {

    @Override
    GenericWorkItem dequeueWork() {
        try {
            return super.dequeueWork();
        } catch (SecurityException e) {
            return null;
        }
    }
}
