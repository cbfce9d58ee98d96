package com.lansadex.connectionpool.pool;

/**
 * Linked queue of pooled objects; the links themselves are kept by each
 * {@link Pooled}, the queue tracks the ends and the size.
 */
final class Queue {

    private Pooled first = null;
    private Pooled last = null;
    private int size = 0;
    
    int size() {
        return size;
    }
    
    Pooled first() {
        return first;
    }
    
    Pooled last() {
        return last;
    }

    void add(Pooled pooled) {
        pooled.attach(this);
    }
    
    void remove(Pooled pooled) {
        pooled.detach(this);
    }
    
    void release() {
        for (Pooled pooled = first; pooled != null; pooled = pooled.nextQueued())
            pooled.release();
    }

    /**
     * Relies on each discard() detaching its object from this queue. If it did not, size would
     * never drop and this loop would not end.
     */
    void discard() {
        while (size > 0) first.discard();
    }
    
    /**
     * Records the pooled connection being attached at the end of the queue.
     *  
     * @param pooled The pooled connection.
     */
    void attaching(Pooled pooled) {        
        // Precondition: not in any queue, and still linked to itself through nextQueued().
        if (pooled.queue() != null || pooled.nextQueued() != pooled)
            throw new IllegalStateException("Pooled connection is not attaching: " + pooled);
        // first changes only when the queue was empty; the attached object always becomes last.
        if (first == null) first = pooled;
        last = pooled;
        ++size;
    }
    
    void detaching(Pooled pooled) {
        // Precondition: already unhooked from the queue. Only the first object may lack a previous
        // link, and only the last may lack a next one.
        if (pooled.queue() != null || (pooled.nextQueued() == null && pooled != last) 
                || (pooled.prevQueued() == null && pooled != first))
            throw new IllegalStateException("Pooled connection is not detaching: " + pooled);
        if (pooled == first) first = pooled.nextQueued();
        if (pooled == last) last = pooled.prevQueued();
        --size;
    }
}
