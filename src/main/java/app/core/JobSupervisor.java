/*
 * Job that always reports cancel-on-complete and reports handlesException as true only when some
 * ancestor job handles exceptions. The constructor attaches the job with no parent and then walks
 * the parent-handle chain through ChildHandleNode links. The walk stops at the first ancestor that
 * handles exceptions, or where the chain ends.
 */
package app.core;

public class JobSupervisor extends JobHandle implements CompletableJobHandle {
    public final boolean hasActiveParent;

    public JobSupervisor() {
        super(true);
        initParentJob(null);
        Object obj = JobHandle.PARENT_HANDLE.get(this);
        boolean handles = false;
        // Walks up the parent chain looking for a job that handles exceptions
        if (obj instanceof ChildHandleNode) {
            JobHandle job = ((ChildHandleNode) obj).getJob();
            while (job != null) {
                if (job.handlesException()) {
                    handles = true;
                    break;
                }
                Object parent = JobHandle.PARENT_HANDLE.get(job);
                if (!(parent instanceof ChildHandleNode)) {
                    break;
                }
                job = ((ChildHandleNode) parent).getJob();
            }
        }
        // Computed once, so later changes among the ancestors are not reflected.
        this.hasActiveParent = handles;
    }

    @Override
    public final boolean handlesException() {
        return this.hasActiveParent;
    }

    @Override
    public final boolean getOnCancelComplete() {
        return true;
    }
}
