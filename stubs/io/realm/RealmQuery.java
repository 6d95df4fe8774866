/* Stand-in for Realm Java 5.x (io.realm), which no registry serves and which has no desktop runtime.
 * Conditions are kept as predicates over the stored objects; a field path "a.b" follows links,
 * and through a list any element may match. Conditions in a row are AND-ed, or() splits them
 * into alternatives, not() negates the next condition or group. */
package io.realm;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.function.Predicate;

public class RealmQuery<E extends RealmModel> {
    private final Realm realm;
    private final Class<E> clazz;
    /** Open groups; each is a list of alternatives, each a list of AND-ed conditions. */
    private final Deque<List<List<Predicate<Object>>>> groups = new ArrayDeque<>();
    private final Deque<Boolean> groupNegated = new ArrayDeque<>();
    private boolean negateNext;
    private final List<String> orderFields = new ArrayList<>();
    private final List<Sort> orderDirections = new ArrayList<>();
    private final List<String> distinctFields = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
        groups.push(newGroup());
    }

    private static List<List<Predicate<Object>>> newGroup() {
        List<List<Predicate<Object>>> group = new ArrayList<>();
        group.add(new ArrayList<>());
        return group;
    }

    private RealmQuery<E> add(Predicate<Object> condition) {
        if (negateNext) {
            condition = condition.negate();
            negateNext = false;
        }
        List<List<Predicate<Object>>> group = groups.peek();
        group.get(group.size() - 1).add(condition);
        return this;
    }

    private RealmQuery<E> addField(String fieldName, Predicate<Object> valueTest) {
        checkPath(fieldName);
        return add(o -> {
            for (Object v : values(o, fieldName)) {
                if (valueTest.test(v)) return true;
            }
            return false;
        });
    }

    private void checkPath(String path) {
        Class<?> c = clazz;
        for (String name : path.split("\\.")) {
            java.lang.reflect.Field f = RealmStore.field(c, name);
            c = f.getType();
            if (RealmList.class.isAssignableFrom(c)) {
                java.lang.reflect.Type t = f.getGenericType();
                if (t instanceof java.lang.reflect.ParameterizedType) {
                    java.lang.reflect.Type arg = ((java.lang.reflect.ParameterizedType) t).getActualTypeArguments()[0];
                    if (arg instanceof Class) c = (Class<?>) arg;
                }
            }
        }
    }

    /** The values a field path reaches from one object. */
    static List<Object> values(Object object, String path) {
        List<Object> current = Collections.singletonList(object);
        for (String name : path.split("\\.")) {
            List<Object> next = new ArrayList<>();
            for (Object o : current) {
                if (o == null) continue;
                Object v = RealmStore.get(RealmStore.field(o.getClass(), name), o);
                if (v instanceof RealmList) next.addAll((RealmList<?>) v);
                else next.add(v);
            }
            current = next;
        }
        return current;
    }

    /**
     * Field types are not checked against the value here: a value of another kind simply fails the
     * test, and numbers of any kind compare by value (a Long against a double field). Realm throws
     * IllegalArgumentException for a type mismatch.
     */
    private static boolean same(Object stored, Object value) {
        if (stored instanceof Number && value instanceof Number) {
            return compare(stored, value) == 0;
        }
        return Objects.equals(stored, value);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    static int compare(Object a, Object b) {
        if (a == null || b == null) return a == null ? (b == null ? 0 : -1) : 1;
        if (a instanceof Number && b instanceof Number) {
            if ((a instanceof Double || a instanceof Float) || (b instanceof Double || b instanceof Float)) {
                return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
            }
            return Long.compare(((Number) a).longValue(), ((Number) b).longValue());
        }
        return ((Comparable) a).compareTo(b);
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return addField(fieldName, v -> same(v, value));
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return addField(fieldName, v -> same(v, value));
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return addField(fieldName, v -> same(v, value));
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return addField(fieldName, v -> same(v, value));
    }

    public RealmQuery<E> notEqualTo(String fieldName, String value) {
        return addField(fieldName, v -> !same(v, value));
    }

    public RealmQuery<E> in(String fieldName, String[] values) {
        if (values == null || values.length == 0) {
            throw new IllegalArgumentException("Non-empty 'values' must be provided.");
        }
        List<String> list = Arrays.asList(values);
        return addField(fieldName, list::contains);
    }

    public RealmQuery<E> greaterThan(String fieldName, long value) {
        return addField(fieldName, v -> v != null && compare(v, value) > 0);
    }

    public RealmQuery<E> lessThanOrEqualTo(String fieldName, long value) {
        return addField(fieldName, v -> v != null && compare(v, value) <= 0);
    }

    public RealmQuery<E> isNotNull(String fieldName) {
        checkPath(fieldName);
        return add(o -> {
            for (Object v : values(o, fieldName)) {
                if (v != null) return true;
            }
            return false;
        });
    }

    public RealmQuery<E> beginsWith(String fieldName, String value) {
        return addField(fieldName, v -> v instanceof String && ((String) v).startsWith(value));
    }

    public RealmQuery<E> beginGroup() {
        groupNegated.push(negateNext);
        negateNext = false;
        groups.push(newGroup());
        return this;
    }

    public RealmQuery<E> endGroup() {
        if (groupNegated.isEmpty()) throw new UnsupportedOperationException("endGroup() without beginGroup()");
        Predicate<Object> group = toPredicate(groups.pop());
        negateNext = groupNegated.pop();
        return add(group);
    }

    public RealmQuery<E> or() {
        // An or() with no condition before or after it leaves an empty alternative, which matches
        // every object here; Realm rejects such a query with UnsupportedOperationException.
        groups.peek().add(new ArrayList<>());
        return this;
    }

    public RealmQuery<E> not() {
        negateNext = !negateNext;
        return this;
    }

    private static Predicate<Object> toPredicate(List<List<Predicate<Object>>> group) {
        return o -> {
            for (List<Predicate<Object>> all : group) {
                boolean ok = true;
                for (Predicate<Object> p : all) {
                    if (!p.test(o)) {
                        ok = false;
                        break;
                    }
                }
                if (ok) return true;
            }
            return false;
        };
    }

    public RealmQuery<E> distinct(String fieldName) {
        checkPath(fieldName);
        distinctFields.add(fieldName);
        return this;
    }

    public RealmQuery<E> sort(String fieldName) {
        return sort(new String[]{fieldName}, new Sort[]{Sort.ASCENDING});
    }

    public RealmQuery<E> sort(String fieldName, Sort sortOrder) {
        return sort(new String[]{fieldName}, new Sort[]{sortOrder});
    }

    public RealmQuery<E> sort(String fieldName1, Sort sortOrder1, String fieldName2, Sort sortOrder2) {
        return sort(new String[]{fieldName1, fieldName2}, new Sort[]{sortOrder1, sortOrder2});
    }

    public RealmQuery<E> sort(String[] fieldNames, Sort[] sortOrders) {
        if (fieldNames.length != sortOrders.length) {
            throw new IllegalArgumentException("Number of fields and sort orders do not match.");
        }
        for (String f : fieldNames) checkPath(f);
        orderFields.addAll(Arrays.asList(fieldNames));
        orderDirections.addAll(Arrays.asList(sortOrders));
        return this;
    }

    /** Runs the query over the store as it stands now. */
    List<E> evaluate() {
        realm.checkIfValid();
        if (groups.size() != 1) throw new UnsupportedOperationException("Missing endGroup()");
        Predicate<Object> test = toPredicate(groups.peek());
        List<E> result = new ArrayList<>();
        for (E o : realm.store.table(clazz)) {
            if (test.test(o)) result.add(o);
        }
        if (!distinctFields.isEmpty()) {
            Set<List<Object>> seen = new HashSet<>();
            List<E> distinct = new ArrayList<>();
            for (E o : result) {
                List<Object> key = new ArrayList<>();
                for (String f : distinctFields) key.add(values(o, f));
                if (seen.add(key)) distinct.add(o);
            }
            result = distinct;
        }
        order(result, orderFields, orderDirections);
        return result;
    }

    static <T> void order(List<T> list, List<String> fields, List<Sort> orders) {
        if (fields.isEmpty()) return;
        Comparator<T> comparator = (a, b) -> 0;
        for (int i = 0; i < fields.size(); i++) {
            String f = fields.get(i);
            Comparator<T> byField = (a, b) -> compare(first(a, f), first(b, f));
            comparator = comparator.thenComparing(orders.get(i) == Sort.DESCENDING ? byField.reversed() : byField);
        }
        list.sort(comparator);
    }

    private static Object first(Object o, String path) {
        List<Object> v = values(o, path);
        return v.isEmpty() ? null : v.get(0);
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(realm, this);
    }

    public E findFirst() {
        List<E> list = evaluate();
        return list.isEmpty() ? null : list.get(0);
    }

    public long count() {
        return evaluate().size();
    }

    public Number max(String fieldName) {
        return RealmResults.extreme(evaluate(), fieldName, 1);
    }

}
