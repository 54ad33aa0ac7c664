/*
 * Fills JsonModel objects from JSON by reflection: fillFields maps each key to the same-named
 * field, found by walking up the class chain, and sets the raw value, a nested model built from a
 * sub-object, or the parseCustomField result when direct assignment fails. parseList builds lists
 * with the same nested-model rule.
 */
package com.dallevel.net.socket;

import android.util.Log;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReflectionUtils {
    /**
     * getDeclaredField sees private fields but not inherited ones, so a miss retries on the
     * superclass; the walk stops before Object and returns null when no class declares the name.
     */
    public static Field findField(Class cls, String fieldName) {
        try {
            return cls.getDeclaredField(fieldName);
        } catch (NoSuchFieldException e) {
            Class superClass = cls.getSuperclass();
            if (superClass != null && superClass != Object.class) {
                return findField(superClass, fieldName);
            }
            return null;
        }
    }

    /**
     * The given class's own fields come first, then each superclass's, stopping before Object.
     */
    public static List getInstanceFields(Class cls) {
        List fields = new ArrayList();
        Class superClass;
        do {
            for (Field field : cls.getDeclaredFields()) {
                // skip static fields
                if ((field.getModifiers() & 8) == 0) {
                    fields.add(field);
                }
            }
            superClass = cls.getSuperclass();
            cls = superClass;
        } while (superClass != null && superClass != Object.class);
        return fields;
    }

    /**
     * Returns null, not an empty list, when the key is missing or not an array. For model types,
     * non-object elements become null, so the list keeps the array's length and positions; for
     * other types a JSON null stays JSONObject.NULL.
     */
    public static List parseList(JSONObject jsonObject, String field, Class subType)
            throws IllegalAccessException, InstantiationException {
        List list = null;
        JSONArray array = jsonObject.optJSONArray(field);
        if (array != null) {
            int length = array.length();
            List list2 = new ArrayList(length);
            int i = 0;
            while (i < length) {
                Object value;
                if (JsonModel.class.isAssignableFrom(subType)) {
                    JSONObject jsonObj = array.optJSONObject(i);
                    if (jsonObj != null) {
                        // subType needs an accessible no-argument constructor; newInstance
                        // failures propagate to the caller.
                        value = (JsonModel) subType.newInstance();
                        ((JsonModel) value).fromJson(jsonObj);
                    } else {
                        value = null;
                    }
                } else {
                    value = array.opt(i);
                }
                list2.add(value);
                i++;
            }
            list = list2;
        }
        return list;
    }

    /**
     * The datatype key is always skipped and unknown keys are only logged; reflection errors on
     * one key are printed and the loop goes on.
     */
    public static void fillFields(JsonModel messageModel, JSONObject jsonObject) {
        Class cls = messageModel.getClass();
        Iterator keys = jsonObject.keys();
        while (keys.hasNext()) {
            String str = (String) keys.next();
            if (!str.equals("datatype")) {
                Object obj;
                try {
                    Field findField = findField(cls, str);
                    if (findField == null) {
                        Log.w("@@", "Unkown key:" + str);
                    } else {
                        findField.setAccessible(true);
                        Class type = findField.getType();
                        // A model-typed field gets a new instance of its declared type, or null if
                        // the value isn't an object; an interface or abstract type gives
                        // InstantiationException, which is printed, and the field is left
                        // unchanged.
                        if (JsonModel.class.isAssignableFrom(type)) {
                            JSONObject optJSONObject = jsonObject.optJSONObject(str);
                            if (optJSONObject != null) {
                                obj = (JsonModel) type.newInstance();
                                ((JsonModel) obj).fromJson(optJSONObject);
                            } else {
                                obj = null;
                            }
                        } else {
                            try {
                                Object opt;
                                // isNull turns a JSON null into Java null, not JSONObject.NULL.
                                if (jsonObject.isNull(str)) {
                                    opt = null;
                                } else {
                                    opt = jsonObject.opt(str);
                                }
                                // A value that doesn't fit, such as an Integer into a String field
                                // or null into an int field, throws, and the catch then uses
                                // parseCustomField and the set below; on success, continue skips
                                // that second set.
                                findField.set(messageModel, opt);
                                continue;
                            } catch (Exception e) {
                                obj = messageModel.parseCustomField(str, jsonObject);
                            }
                        }
                        findField.set(messageModel, obj);
                    }
                } catch (IllegalArgumentException e2) {
                    e2.printStackTrace();
                } catch (IllegalAccessException e3) {
                    e3.printStackTrace();
                } catch (InstantiationException e4) {
                    e4.printStackTrace();
                }
            }
        }
    }
}
