/*
 * Reads a view's vertical scroll extent, offset and range by calling the protected View compute
 * methods through reflection. When given the SDK WebView, each public method first swaps in the
 * view returned by getView(), so the reflected call runs on that inner view. getClassMethod walks
 * from the runtime class up the superclass chain until it finds a declared method with the given
 * name, then makes it accessible so the protected method can be invoked.
 */
package com.fenvino.android.detailscroll;

import android.view.View;

import com.tencent.smtt.sdk.WebView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 功能描述:滚动辅助类
 */
public class ScrollInvoker {
    public static int computeVerticalScrollExtent(View view) throws IllegalAccessException, InvocationTargetException {
        if (view instanceof WebView) {
            view = ((WebView) view).getView();
        }
        Method computeVerticalScrollExtent = getClassMethod(view.getClass(),"computeVerticalScrollExtent");
        // invoke returns an Object, and the cast unboxes it to int.
        return (int)computeVerticalScrollExtent.invoke(view);
    }

    public static int computeVerticalScrollOffset(View view) throws IllegalAccessException, InvocationTargetException {
        if (view instanceof WebView) {
            view = ((WebView) view).getView();
        }
        Method computeVerticalScrollOffset = getClassMethod(view.getClass(),"computeVerticalScrollOffset");
        return (int)computeVerticalScrollOffset.invoke(view);
    }

    public static int computeVerticalScrollRange(View view) throws IllegalAccessException, InvocationTargetException {
        if (view instanceof WebView) {
            view = ((WebView) view).getView();
        }
        Method computeVerticalScrollRange = getClassMethod(view.getClass(),"computeVerticalScrollRange");
        computeVerticalScrollRange.setAccessible(true);
        return (int)computeVerticalScrollRange.invoke(view);
    }

    private static Method getClassMethod(Class realViewClass, String methodName, Class<?>... args) {
        Method method = null;
        try {
            // getDeclaredMethod sees only methods declared on this exact class, including
            // protected ones, which is why the lookup climbs to the superclass when it finds
            // nothing here.
            method = realViewClass.getDeclaredMethod(methodName, args);
        } catch (NoSuchMethodException e) { }
        //如果本类找不到该方法,则从父类中继续查找
        if (method == null && realViewClass.getSuperclass() != null) {
            return getClassMethod(realViewClass.getSuperclass(), methodName, args);
        }
        if (method != null) {
            method.setAccessible(true);
        }
        // Returns null once the chain reaches a class with no superclass and no match has been
        // found.
        return method;
    }
}
