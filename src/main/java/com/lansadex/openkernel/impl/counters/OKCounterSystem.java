package com.lansadex.openkernel.impl.counters;

import com.lansadex.openkernel.counters.IOKCounterSystem;
import com.lansadex.openkernel.counters.IOKElapsedTimeCounter;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The application's performance counters, kept in memory: each elapsed-time counter adds up how
 * many times were catalogued and their sum.
 */
public class OKCounterSystem implements IOKCounterSystem
{
    private final ConcurrentHashMap<String, IOKElapsedTimeCounter> m_counters = new ConcurrentHashMap<String, IOKElapsedTimeCounter>();

    public IOKElapsedTimeCounter getElapsedTimeCounter(String name)
    {
        return m_counters.computeIfAbsent(name, n -> new IOKElapsedTimeCounter()
        {
            private final AtomicLong m_count = new AtomicLong();
            private final AtomicLong m_total = new AtomicLong();

            public void catalogElapsedTime(long elapsedMilliseconds)
            {
                m_count.incrementAndGet();
                m_total.addAndGet(elapsedMilliseconds);
            }
        });
    }
}
