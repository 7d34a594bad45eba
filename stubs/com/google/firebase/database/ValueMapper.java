/*
 * Stand-in for the Firebase SDK (Realtime Database): reads stored values back into the classes the
 * app asks for in DataSnapshot.getValue(Class), as Firebase maps them.
 */
package com.google.firebase.database;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Numbers become the asked number type, enums are read by name, Lists and Maps take their element
 * type from the generic type, beans are built with their no-argument constructor and filled through
 * public setters (or public fields); stored properties the class lacks are ignored.
 */
final class ValueMapper {

    private ValueMapper() {
    }

    static Object convert(Object raw, Type type) {
        if (raw == null) return null;
        Class<?> c = rawClass(type);
        if (c == Object.class) return LocalTree.plain(raw);
        if (c == String.class) return raw.toString();
        if (c == Boolean.class || c == boolean.class) return (Boolean) raw;
        if (c == Integer.class || c == int.class) return ((Number) raw).intValue();
        if (c == Long.class || c == long.class) return ((Number) raw).longValue();
        if (c == Double.class || c == double.class) return ((Number) raw).doubleValue();
        if (c == Float.class || c == float.class) return ((Number) raw).floatValue();
        if (c.isEnum()) return Enum.valueOf((Class) c, (String) raw);
        Map<String, Object> node = (Map<String, Object>) raw;
        try {
            if (Collection.class.isAssignableFrom(c)) {
                Collection<Object> list = c.isInterface() ? new ArrayList<>() : (Collection<Object>) create(c);
                for (Object item : node.values()) list.add(convert(item, typeArgument(type, 0)));
                return list;
            }
            if (Map.class.isAssignableFrom(c)) {
                Map<String, Object> map = c.isInterface() ? new LinkedHashMap<>() : (Map<String, Object>) create(c);
                for (Map.Entry<String, Object> e : node.entrySet()) {
                    map.put(e.getKey(), convert(e.getValue(), typeArgument(type, 1)));
                }
                return map;
            }
            Object bean = create(c);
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
        for (Field f : bean.getClass().getFields()) {
            if (f.getName().equals(property) && !Modifier.isStatic(f.getModifiers())) {
                f.set(bean, convert(raw, f.getGenericType()));
                return;
            }
        }
    }

    private static Object create(Class<?> c) throws ReflectiveOperationException {
        Constructor<?> constructor = c.getDeclaredConstructor();
        constructor.setAccessible(true);
        return constructor.newInstance();
    }

    private static Class<?> rawClass(Type type) {
        if (type instanceof Class) return (Class<?>) type;
        if (type instanceof ParameterizedType) return rawClass(((ParameterizedType) type).getRawType());
        if (type instanceof WildcardType) return rawClass(((WildcardType) type).getUpperBounds()[0]);
        return Object.class;
    }

    private static Type typeArgument(Type type, int i) {
        return type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments()[i] : Object.class;
    }
}
