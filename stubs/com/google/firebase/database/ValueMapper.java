/*
 * Stand-in for the Firebase SDK (Realtime Database): reads stored values back into the classes the
 * app asks for in DataSnapshot.getValue(Class), as Firebase maps them.
 */
package com.google.firebase.database;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Numbers become the asked number type, enums are read by name, Lists take their element type
 * from the generic type, beans are built with their no-argument constructor and filled through
 * public setters; stored properties the class lacks are ignored.
 */
final class ValueMapper {

    private ValueMapper() {
    }

    static Object convert(Object raw, Type type) {
        if (raw == null) return null;
        Class<?> c = type instanceof ParameterizedType ? (Class<?>) ((ParameterizedType) type).getRawType() : (Class<?>) type;
        if (c == String.class) return raw.toString();
        if (c == Boolean.class || c == boolean.class) return (Boolean) raw;
        if (c == Integer.class) return ((Number) raw).intValue();
        if (c == Long.class) return ((Number) raw).longValue();
        if (c == Double.class) return ((Number) raw).doubleValue();
        if (c == Float.class || c == float.class) return ((Number) raw).floatValue();
        if (c.isEnum()) return Enum.valueOf((Class) c, (String) raw);
        Map<String, Object> node = (Map<String, Object>) raw;
        try {
            if (List.class.isAssignableFrom(c)) {
                List<Object> list = new ArrayList<>();
                for (Object item : node.values()) list.add(convert(item, ((ParameterizedType) type).getActualTypeArguments()[0]));
                return list;
            }
            Constructor<?> constructor = c.getDeclaredConstructor();
            constructor.setAccessible(true);
            Object bean = constructor.newInstance();
            for (Map.Entry<String, Object> e : node.entrySet()) set(bean, e.getKey(), e.getValue());
            return bean;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot map to " + c.getName(), e);
        }
    }

    private static void set(Object bean, String property, Object raw) throws ReflectiveOperationException {
        String setter = "set" + Character.toUpperCase(property.charAt(0)) + property.substring(1);
        for (Method m : bean.getClass().getMethods()) {
            if (m.getName().equals(setter) && m.getParameterCount() == 1 && !Modifier.isStatic(m.getModifiers())) {
                m.invoke(bean, convert(raw, m.getGenericParameterTypes()[0]));
                return;
            }
        }
    }
}
