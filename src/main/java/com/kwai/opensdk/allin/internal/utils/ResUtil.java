/*
 * Finds resource ids by name at run time. Each typed getter asks Resources.getIdentifier for that
 * name and type in the context's package, then passes the id through filterIdentifier unchanged.
 * Styleable entries are not resource types that getIdentifier can find, so they are read instead
 * by reflection from the generated R class in getResourceId.
 */
package com.kwai.opensdk.allin.internal.utils;

import android.content.Context;
import android.content.res.Resources;

import java.lang.reflect.Field;

public final class ResUtil {

    /**
     * Like every typed getter here, returns 0 when no resource of that name and type exists.
     */
    public static final int getId(Context context, String idName) {
        int identifier = getIdentifier(context, idName, "id");
        return filterIdentifier(idName, "id", identifier);
    }

    public static int getString(Context context, String idName) {
        int identifier = getIdentifier(context, idName, "string");
        return filterIdentifier(idName, "string", identifier);
    }

    public static int getColor(Context context, String idName) {
        int identifier = getIdentifier(context, idName, "color");
        return filterIdentifier(idName, "color", identifier);
    }

    public static int getDrawable(Context context, String idName) {
        int identifier = getIdentifier(context, idName, "drawable");
        return filterIdentifier(idName, "drawable", identifier);
    }

    public static int getLayout(Context context, String idName) {
        int identifier = getIdentifier(context, idName, "layout");
        return filterIdentifier(idName, "layout", identifier);
    }

    public static int getDimen(Context context, String idName) {
        int identifier = getIdentifier(context, idName, "dimen");
        return filterIdentifier(idName, "dimen", identifier);
    }

    public static int getStyle(Context context, String idName) {
        int identifier = getIdentifier(context, idName, "style");
        return filterIdentifier(idName, "style", identifier);
    }

    public static int getRaw(Context context, String idName) {
        int identifier = getIdentifier(context, idName, "raw");
        return filterIdentifier(idName, "raw", identifier);
    }


    public static int getAnim(Context context, String idName) {
        int identifier = getIdentifier(context, idName, "anim");
        return filterIdentifier(idName, "anim", identifier);
    }

    /**
     * Returns null when the class or field is not found. A field holding an index rather than an
     * array makes this cast throw ClassCastException.
     */
    public static int[] getStyleableArray(Context context, String idName) {
        return (int[]) getResourceId(context, idName, "styleable");
    }


    /**
     * Returns 0 when the field is not found.
     */
    public static int getStyleable(Context context, String idName) {
        // The field must hold an int index; a field holding an int[] makes this cast throw
        // ClassCastException.
        Integer identifier = (Integer) getResourceId(context, idName, "styleable");
        return identifier == null ? 0 : identifier;
    }

    /**
     * Looks in <package>.R for the nested class named type and returns the static value of its
     * public field called name. Example: name "Foo_bar" with type "styleable" reads
     * R.styleable.Foo_bar. Any failure, including no R class under the context's package name, is
     * printed and yields null.
     */
    private static Object getResourceId(Context context, String name, String type) {
        Object value = null;
        String packageName = context.getPackageName() + ".R";

        try {
            Class<?>[] classes = Class.forName(packageName).getClasses();
            boolean found = false;
            for (Class<?> cls : classes) {
                if (cls.getSimpleName().equals(type)) {
                    Field[] fields = cls.getFields();
                    for (Field field : fields) {
                        String fieldName = field.getName();
                        if (fieldName.equals(name)) {
                            System.out.println(fieldName);
                            found = true;
                            // The field is static, so no instance is passed.
                            value = field.get(null);
                            break;
                        }
                    }
                }
                if (found) {
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    private static int getIdentifier(Context context, String idName, String type) {
        Resources res = context.getResources();
        String packageName = context.getPackageName();
        return res.getIdentifier(idName, type, packageName);
    }

    /**
     * Returns the identifier as given, without using the name or type.
     */
    private static int filterIdentifier(String idName, String type, int identifier) {
        return identifier;
    }
}
