/*
 * Uses reflection so callers can reach optional classes by name: look up a class, a public
 * constructor or a public method, then create an object or invoke a method through it. A missing
 * class, constructor or method gives null, and a null constructor or method makes the next step
 * return null, so a chain of calls needs no checks. A null from getInstance or execute can also be
 * a genuine null result.
 */
package com.jh.dependencyManage;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

/**
 * Reaches classes of components that may not be in the app, by name. Each lookup gives null when
 * the class or member is absent, and a call through a null member does nothing.
 */
public class DependencyManage {

    public static DependencyManage newInstance() {
        return new DependencyManage();
    }

    /**
     * Only ClassNotFoundException is caught. A class that is found but fails to link or initialize
     * throws to the caller instead of giving null.
     */
    public Class<?> getClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    /**
     * Finds only public constructors whose parameter types match exactly.
     */
    public Constructor getConstructor(String className, Class<?>... parameterTypes) {
        Class<?> cls = getClass(className);
        try {
            return cls == null ? null : cls.getConstructor(parameterTypes);
        } catch (NoSuchMethodException e) {
            return null;
        }
    }

    public Object getInstance(Constructor constructor, Object... args) {
        if (constructor == null) {
            return null;
        }
        try {
            // An exception thrown by the constructor arrives wrapped in InvocationTargetException;
            // it is logged and null is returned.
            return constructor.newInstance(args);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public Method getMethod(String className, String methodName, Class<?>... parameterTypes) {
        Class<?> cls = getClass(className);
        try {
            // getMethod also finds inherited public methods.
            return cls == null ? null : cls.getMethod(methodName, parameterTypes);
        } catch (NoSuchMethodException e) {
            return null;
        }
    }

    public Object execute(Object target, Method method, Object... args) {
        if (method == null) {
            return null;
        }
        try {
            // Pass a null target for a static method. A void method also returns null.
            return method.invoke(target, args);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
