package com.evmeto.lib.xdanmuku.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;

/**
 * Copies a chat message's flat string fields into a bean: each String field, in the bean's class
 * or a superclass, whose name equals a key of the map takes that key's value.
 */
public class BeanMapper {

    public static void fill(Object bean, HashMap<String, String> map) {
        if (bean == null || map == null) {
            return;
        }
        for (Class<?> c = bean.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.getType() != String.class || Modifier.isStatic(field.getModifiers())
                        || !map.containsKey(field.getName())) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    field.set(bean, map.get(field.getName()));
                } catch (IllegalAccessException e) {
                    // a final field keeps its value
                }
            }
        }
    }
}
