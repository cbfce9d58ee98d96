package kodo.jdo;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.jdo.JDOUnsupportedOptionException;
import javax.jdo.PersistenceManager;
import javax.jdo.Query;
import javax.jdo.Transaction;

import org.apache.openjpa.enhance.PersistenceCapable;
import org.apache.openjpa.kernel.Broker;
import org.apache.openjpa.kernel.QueryLanguages;
import org.apache.openjpa.kernel.jpql.JPQLParser;

/*
 * Stand-in for the Kodo JDO runtime (not available here; the persistence work is handed on to
 * OpenJPA): the JDO persistence manager, transaction and query calls, carried out by an OpenJPA
 * broker. New instances are persisted with the detached instances they refer to attached (JDO
 * persistence by reachability). JDOQL filters are rewritten to JPQL (field paths, ==, !=, &&, ||, toLowerCase() and
 * indexOf(...) >= 0); "javax.jdo.query.SQL" queries run as OpenJPA SQL queries. Calls the
 * project does not make are refused with JDOUnsupportedOptionException.
 */
class BrokerPersistenceManager implements InvocationHandler {

    private static final String LANG_JDO_SQL = "javax.jdo.query.SQL";

    private final Broker broker;
    private Object transaction;

    BrokerPersistenceManager(Broker broker) {
        this.broker = broker;
    }

    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        String name = method.getName();
        int argc = args == null ? 0 : args.length;
        switch (name) {
        case "currentTransaction":
            if (transaction == null) {
                transaction = proxy(Transaction.class, new TransactionHandler((PersistenceManager) proxy));
            }
            return transaction;
        case "close":
            broker.close();
            return null;
        case "isClosed":
            return broker.isClosed();
        case "makePersistent":
            attachReferences(args[0]);
            broker.persist(args[0], null);
            return args[0];
        case "makePersistentAll":
            for (Object o : collection(args[0])) {
                attachReferences(o);
            }
            broker.persistAll(collection(args[0]), null);
            return args[0];
        case "deletePersistent":
            broker.delete(args[0], null);
            return null;
        case "deletePersistentAll":
            broker.deleteAll(collection(args[0]), null);
            return null;
        case "detachCopy":
            return broker.detach(args[0], null);
        case "attachCopy":
            return broker.attach(args[0], true, null);
        case "getObjectId":
            return broker.getObjectId(args[0]);
        case "newInstance":
            return ((Class<?>) args[0]).getDeclaredConstructor().newInstance();
        case "newQuery":
            if (argc == 1 && args[0] instanceof Class) {
                return newQuery((Class<?>) args[0], null);
            }
            if (argc == 2 && args[0] instanceof Class && args[1] instanceof String) {
                return newQuery((Class<?>) args[0], (String) args[1]);
            }
            if (argc == 2 && LANG_JDO_SQL.equals(args[0])) {
                org.apache.openjpa.kernel.Query q = broker.newQuery(QueryLanguages.LANG_SQL, args[1]);
                return proxy(Query.class, new QueryHandler(q, new ArrayList<String>(), true));
            }
            break;
        case "equals":
            return proxy == args[0];
        case "hashCode":
            return System.identityHashCode(proxy);
        case "toString":
            return "PersistenceManager[" + broker + "]";
        default:
            break;
        }
        throw new JDOUnsupportedOptionException("PersistenceManager." + name + " is not supported");
    }

    /**
     * JDO persistence by reachability: a new instance may refer to detached instances, which are
     * attached in its place before it is persisted.
     */
    private void attachReferences(Object pc) throws IllegalAccessException {
        if (!(pc instanceof PersistenceCapable) || ((PersistenceCapable) pc).pcGetStateManager() != null) {
            return;
        }
        for (Class<?> c = pc.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (!Modifier.isStatic(f.getModifiers()) && PersistenceCapable.class.isAssignableFrom(f.getType())) {
                    f.setAccessible(true);
                    Object ref = f.get(pc);
                    if (ref != null && Boolean.TRUE.equals(((PersistenceCapable) ref).pcIsDetached())) {
                        f.set(pc, broker.attach(ref, true, null));
                    }
                }
            }
        }
    }

    private static Collection<?> collection(Object arg) {
        return arg instanceof Collection ? (Collection<?>) arg : java.util.Arrays.asList((Object[]) arg);
    }

    @SuppressWarnings("unchecked")
    private static <T> T proxy(Class<T> type, InvocationHandler handler) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, handler);
    }

    private Query newQuery(Class<?> candidate, String filter) {
        String jpql = "SELECT o FROM " + candidate.getSimpleName() + " o";
        List<String> params = new ArrayList<String>();
        if (filter != null && filter.trim().length() > 0) {
            jpql += " WHERE " + toJPQL(filter);
            Matcher m = Pattern.compile(":(\\w+)").matcher(filter);
            while (m.find()) {
                if (!params.contains(m.group(1))) {
                    params.add(m.group(1));
                }
            }
        }
        org.apache.openjpa.kernel.Query q = broker.newQuery(JPQLParser.LANG_JPQL, jpql);
        return proxy(Query.class, new QueryHandler(q, params, false));
    }

    private static final Pattern TOKEN = Pattern.compile("\"[^\"]*\"|'[^']*'|:\\w+|\\.?[A-Za-z_]\\w*|==|!=|&&|\\|\\||.", Pattern.DOTALL);
    private static final Pattern INDEX_OF = Pattern.compile("LOWER\\((o\\.[\\w.]+)\\)\\.indexOf\\((:\\w+)\\)\\s*>=\\s*0");

    /** Rewrites a JDOQL filter over the candidate's fields into a JPQL condition on "o". */
    static String toJPQL(String filter) {
        StringBuilder sb = new StringBuilder();
        Matcher m = TOKEN.matcher(filter);
        while (m.find()) {
            String t = m.group();
            if (t.equals("==")) {
                sb.append('=');
            } else if (t.equals("!=")) {
                sb.append("<>");
            } else if (t.equals("&&")) {
                sb.append("AND");
            } else if (t.equals("||")) {
                sb.append("OR");
            } else if (t.equals(".toLowerCase")) {
                // "o.path.toLowerCase()" -> "LOWER(o.path)": wrap the path just written
                int start = pathStart(sb);
                sb.insert(start, "LOWER(");
                skipEmptyCall(m);
                sb.append(')');
            } else if (t.startsWith(".")) {
                sb.append(t);
            } else if (Character.isLetter(t.charAt(0)) || t.charAt(0) == '_') {
                boolean literal = t.equals("true") || t.equals("false") || t.equals("null");
                sb.append(literal ? t.toUpperCase() : "o." + t);
            } else if (t.startsWith("\"")) {
                sb.append('\'').append(t, 1, t.length() - 1).append('\'');
            } else {
                sb.append(t);
            }
        }
        return INDEX_OF.matcher(sb).replaceAll("LOCATE($2, LOWER($1)) > 0");
    }

    private static int pathStart(StringBuilder sb) {
        int i = sb.length();
        while (i > 0 && (Character.isLetterOrDigit(sb.charAt(i - 1)) || sb.charAt(i - 1) == '_' || sb.charAt(i - 1) == '.')) {
            i--;
        }
        return i;
    }

    private static void skipEmptyCall(Matcher m) {
        if (!m.find() || !m.group().equals("(") || !m.find() || !m.group().equals(")")) {
            throw new JDOUnsupportedOptionException("Unsupported JDOQL filter: toLowerCase needs ()");
        }
    }

    /** The JDO transaction of the broker. */
    private final class TransactionHandler implements InvocationHandler {

        private final PersistenceManager pm;

        TransactionHandler(PersistenceManager pm) {
            this.pm = pm;
        }

        public Object invoke(Object proxy, Method method, Object[] args) {
            switch (method.getName()) {
            case "begin":
                broker.begin();
                return null;
            case "commit":
                broker.commit();
                return null;
            case "rollback":
                broker.rollback();
                return null;
            case "isActive":
                return broker.isActive();
            case "getPersistenceManager":
                return pm;
            case "equals":
                return proxy == args[0];
            case "hashCode":
                return System.identityHashCode(proxy);
            case "toString":
                return "Transaction[" + broker + "]";
            default:
                throw new JDOUnsupportedOptionException("Transaction." + method.getName() + " is not supported");
            }
        }
    }

    /** A JDO query over an OpenJPA query; JDOQL parameters are bound by name in order of first use. */
    private static final class QueryHandler implements InvocationHandler {

        private final org.apache.openjpa.kernel.Query query;
        private final List<String> params;
        private final boolean sql;

        QueryHandler(org.apache.openjpa.kernel.Query query, List<String> params, boolean sql) {
            this.query = query;
            this.params = params;
            this.sql = sql;
        }

        public Object invoke(Object proxy, Method method, Object[] args) {
            switch (method.getName()) {
            case "setClass":
                query.setCandidateType((Class<?>) args[0], true);
                return null;
            case "execute":
                return run(args == null ? new Object[0] : args);
            case "executeWithArray":
                return run((Object[]) args[0]);
            case "executeWithMap":
                return query.execute((Map<?, ?>) args[0]);
            case "close":
            case "closeAll":
                query.closeAll();
                return null;
            case "equals":
                return proxy == args[0];
            case "hashCode":
                return System.identityHashCode(proxy);
            case "toString":
                return query.getQueryString();
            default:
                throw new JDOUnsupportedOptionException("Query." + method.getName() + " is not supported");
            }
        }

        private Object run(Object[] values) {
            if (sql) {
                return query.execute(values);
            }
            Map<String, Object> named = new HashMap<String, Object>();
            for (int i = 0; i < values.length && i < params.size(); i++) {
                named.put(params.get(i), values[i]);
            }
            return query.execute(named);
        }
    }
}
