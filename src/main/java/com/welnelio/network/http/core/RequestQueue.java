/*
 * Runs Runnables on a scheduled thread pool, keeping them in a FIFO pending list and moving each
 * to an active list when started. Each started task is wrapped so that, after it runs,
 * operationComplete removes it from the active list and starts the next pending one. An
 * HttpRequest with a positive refresh time is run at a fixed rate instead of once. Its future is
 * kept so it can be rescheduled when the global refresh time changes. stopQueueRequet clears both
 * lists and shuts the pool down; the next start creates a new pool. A shared instance exists, but
 * callers may also create their own queues.
 */
package com.welnelio.network.http.core;

import com.welnelio.global.MGlobal;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class RequestQueue
{
    /**
     * Caps the active list and also sets the core size of each pool; a change affects only pools
     * created later.
     */
    private int maxConcurrent = 50;
    private LinkedList<Runnable> active;
    private LinkedList<Runnable> pending;
    private static RequestQueue instance;
    private ScheduledExecutorService pool;
    /**
     * Lets a repeating request's future be cancelled and replaced when its period changes.
     */
    private Map<Runnable, ScheduledFuture<?>> scheduled = new HashMap<Runnable, ScheduledFuture<?>>();
    protected static final String tag = "OperationQueue";
    /**
     * Delay in milliseconds before the first run of a repeating task.
     */
    protected static final int initalDelayTime = 100;
    
    public int getMaxConcurrent()
    {
        return maxConcurrent;
    }
    
    public void setMaxConcurrent(int maxConcurrent)
    {
        this.maxConcurrent = maxConcurrent;
    }
    
    public static RequestQueue instance()
    {
        // Created lazily on first call.
        if (instance == null)
        {
            instance = new RequestQueue();
        }
        return instance;
    }
    
    public RequestQueue()
    {
        super();
        this.active = new LinkedList<Runnable>();
        this.pending = new LinkedList<Runnable>();
        this.pool = Executors.newScheduledThreadPool(maxConcurrent);
        
    }
    
    public synchronized void push(Runnable action)
    {
        pending.add(action);
        // Each push starts at most one task; beyond the cap, tasks wait until a completion calls
        // startNext.
        if (active.size() < maxConcurrent)
        {
            startNext();
        }
    }
    
    private synchronized void startNext()
    {       
        if (!pending.isEmpty())
        {           
            Runnable newActive = pending.get(0);
            pending.remove(0);
            active.add(newActive);
            long refreshTime = 0;
            if (newActive instanceof HttpRequest)
            {
                HttpRequest request = (HttpRequest) newActive;
                refreshTime = request.getRefreshTime();
            }
            // The pool is rebuilt here after stopQueueRequet shut it down.
            if (pool.isShutdown())
            {
                pool = Executors.newScheduledThreadPool(maxConcurrent);
            }
            if (refreshTime > 0)
            {
                if (!pool.isShutdown()){
                    // Refresh time is in seconds; e.g. 30 gives a first run after 100 ms, then one
                    // every 30000 ms, each ending in operationComplete.
                    scheduled.put(newActive, pool.scheduleAtFixedRate(new OperationTask(newActive, this),
                            initalDelayTime, refreshTime * 1000,
                            TimeUnit.MILLISECONDS));
                }
            }
            else
            {
                if(!pool.isShutdown()){
                    pool.execute(new OperationTask(newActive, this));
                }               
            }
        }
    }
    
    /**
     * Called on a pool thread after every run, including each repeat of a fixed-rate task. A
     * repeating task leaves the active list after its first run, so it counts against the cap only
     * until then.
     */
    public synchronized void operationComplete(Runnable complete)
    {
        HttpRequest request = null;
        long refreshTime = 0;
        if (complete instanceof HttpRequest)
        {
            request = (HttpRequest) complete;
            refreshTime = request.getRefreshTime();
        }
        // A one-shot completion leaves other tasks on the pool running; a new pool is made only
        // when the current one is missing or shut down.
        if (refreshTime <= 0)
        {
            if (pool == null || pool.isShutdown())
            {
                pool = Executors.newScheduledThreadPool(maxConcurrent);
            }
        }
        else
        {
            if (!request.isFixRefreshTime())
            {
                // A request without a fixed rate follows the global refresh time; when that
                // changed, only this task is cancelled and rescheduled, e.g. 30 becoming 60 gives
                // a run every 60000 ms after 100 ms.
                if (refreshTime != MGlobal.m_iRefreshTime)
                {
                    request.setRefreshTime(MGlobal.m_iRefreshTime);
                    refreshTime = request.getRefreshTime();
                    ScheduledFuture<?> previous = scheduled.remove(request);
                    if (previous != null)
                    {
                        previous.cancel(false);
                    }
                    if (pool == null || pool.isShutdown())
                    {
                        pool = Executors.newScheduledThreadPool(maxConcurrent);
                    }
                    scheduled.put(request, pool.scheduleAtFixedRate(new OperationTask(request, this),
                            initalDelayTime, refreshTime * 1000,
                            TimeUnit.MILLISECONDS));
                }
            }
        }
        // Frees the slot, then wakes one thread waiting on this queue and starts the next pending
        // task.
        active.remove(complete);
        notify();
        startNext();
    }
    
    private class OperationTask implements Runnable
    {
        
        private Runnable task;
        private RequestQueue delegate;
        
        public OperationTask(Runnable task, RequestQueue delegate)
        {
            this.task = task;
            this.delegate = delegate;
        }
        
        public void run()
        {
            // If the task throws, operationComplete is skipped; for a fixed-rate task the executor
            // also stops further runs.
            this.task.run();
            this.delegate.operationComplete(task);
        }
        
    }

    /**
     * shutdownNow interrupts running tasks and drops scheduled repeats; the queue stays usable
     * because startNext makes a new pool.
     */
    public synchronized void stopQueueRequet()
    {
        if (pending != null)
        {
            pending.clear();
        }
        if (active != null)
        {
            active.clear();
        }
        if (pool != null && !pool.isShutdown())
        {
            pool.shutdownNow();
        }
    }
    
}
