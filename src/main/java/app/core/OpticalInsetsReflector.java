/*
 * Uses reflection once, at class load, to look up Drawable.getOpticalInsets and the left, top,
 * right and bottom fields of android.graphics.Insets. Callers check reflectionAvailable before
 * using the cached Method and Fields.
 */
package app.core;

import android.graphics.drawable.Drawable;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public abstract class OpticalInsetsReflector
{
    public static boolean reflectionAvailable;
    public static Method opticalInsetsMethod;
    public static Field insetLeftField;
    public static Field insetTopField;
    public static Field insetRightField;
    public static Field insetBottomField;

    /**
     * The lookups are all-or-nothing. If the class, the method or any field is missing, every
     * handle is left null and reflectionAvailable is false, so callers never see a partial set.
     */
    static
    {
        boolean available = true;

        Method getOpticalInsets = null;
        Field insetsLeft = null;
        Field insetsTop = null;
        Field insetsRight = null;
        Field insetsBottom = null;

        try
        {
            Class<?> insetsClass = Class.forName("android.graphics.Insets");
            getOpticalInsets = Drawable.class.getMethod("getOpticalInsets");

            insetsLeft = insetsClass.getField("left");
            insetsTop = insetsClass.getField("top");
            insetsRight = insetsClass.getField("right");
            insetsBottom = insetsClass.getField("bottom");
        }
        catch(NoSuchMethodException | ClassNotFoundException | NoSuchFieldException e)
        {
            available = false;
        }

        // The handles are first held in locals and published only after every lookup has
        // succeeded.
        if(available)
        {
            opticalInsetsMethod = getOpticalInsets;
            insetLeftField = insetsLeft;
            insetTopField = insetsTop;
            insetRightField = insetsRight;
            insetBottomField = insetsBottom;
            reflectionAvailable = true;
        }
        else
        {
            opticalInsetsMethod = null;
            insetLeftField = null;
            insetTopField = null;
            insetRightField = null;
            insetBottomField = null;
            reflectionAvailable = false;
        }
    }
}
