// Stand-in for Realm Java's io.realm.internal.OsObjectSchemaInfo (the native Realm library runs on Android only).
package io.realm.internal;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * The expected schema of one model class: its fields are the realmGet$/realmSet$ pairs of its
 * proxy interface. Reads and writes the field values of a model object through that interface.
 */
public final class OsObjectSchemaInfo {
    public final String className;
    public final String primaryKey;
    private final Map<String, Method> getters = new TreeMap<>();
    private final Map<String, Method> setters = new TreeMap<>();

    public OsObjectSchemaInfo(String className, Class<?> proxyInterface, String primaryKey) {
        this.className = className;
        this.primaryKey = primaryKey;
        for (Method method : proxyInterface.getMethods()) {
            String name = method.getName();
            (name.startsWith("realmGet$") ? getters : setters).put(name.substring(9), method);
        }
    }

    public Map<String, Class<?>> fields() {
        Map<String, Class<?>> fields = new LinkedHashMap<>();
        getters.forEach((name, getter) -> fields.put(name, getter.getReturnType()));
        return fields;
    }

    public Map<String, Object> read(Object model) {
        Map<String, Object> values = new LinkedHashMap<>();
        for (Map.Entry<String, Method> getter : getters.entrySet()) {
            values.put(getter.getKey(), invoke(getter.getValue(), model));
        }
        return values;
    }

    /** A null value leaves the model's own default in place. */
    public void write(Object model, Map<String, Object> values) {
        setters.forEach((name, setter) -> {
            if (values.get(name) != null) {
                invoke(setter, model, values.get(name));
            }
        });
    }

    private static Object invoke(Method method, Object target, Object... args) {
        try {
            return method.invoke(target, args);
        } catch (InvocationTargetException e) {
            throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause() : new RuntimeException(e.getCause());
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
