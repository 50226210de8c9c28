package com.lorrevel.weijiaxing;

import android.content.res.Resources;
import android.graphics.drawable.DrawableInflater;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowResources;

/**
 * Host fix for Robolectric: appcompat 23.2.1's TintResources is built with the legacy Resources constructor, which
 * takes the JVM's system class loader; framework drawables named by class (a ProgressBar's) would then load outside
 * the sandbox. On a device that loader holds the framework; here the sandbox's does.
 */
@Implements(Resources.class)
public class ShadowSandboxResources extends ShadowResources {
    @RealObject
    private Resources resources;

    @Implementation
    protected DrawableInflater getDrawableInflater() {
        return new DrawableInflater(resources, Resources.class.getClassLoader());
    }
}
