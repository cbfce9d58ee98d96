package kodo.jdo;

import java.lang.reflect.Proxy;

import org.apache.openjpa.kernel.Broker;

/*
 * Stand-in for the Kodo JDO runtime (not available here; the persistence work is handed on to
 * OpenJPA): turns OpenJPA brokers and object ids into their JDO forms.
 */
public class KodoJDOHelper {

    private static final Object PM_KEY = KodoPersistenceManager.class;

    /** OpenJPA's object ids serve as the JDO object ids as they are. */
    public static Object fromKodoObjectId(Object oid) {
        return oid;
    }

    /** The JDO persistence manager over the broker: one per broker, null for null. */
    public static KodoPersistenceManager toPersistenceManager(Broker broker) {
        if (broker == null) {
            return null;
        }
        synchronized (broker) {
            KodoPersistenceManager pm = (KodoPersistenceManager) broker.getUserObject(PM_KEY);
            if (pm == null) {
                pm = (KodoPersistenceManager) Proxy.newProxyInstance(KodoPersistenceManager.class.getClassLoader(),
                        new Class<?>[] { KodoPersistenceManager.class }, new BrokerPersistenceManager(broker));
                broker.putUserObject(PM_KEY, pm);
            }
            return pm;
        }
    }
}
