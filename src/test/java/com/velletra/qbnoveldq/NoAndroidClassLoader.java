package com.velletra.qbnoveldq;

/**
 * Test JVM's system class loader: refuses android.* names, so that RxJava 1's probe of
 * android.os.Build$VERSION through the system loader fails cleanly instead of loading the
 * uninstrumented android-all copy.
 */
public class NoAndroidClassLoader extends ClassLoader {

    public NoAndroidClassLoader(ClassLoader parent) {
        super(parent);
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        if (name.startsWith("android.")) {
            throw new ClassNotFoundException(name);
        }
        return super.loadClass(name, resolve);
    }
}
