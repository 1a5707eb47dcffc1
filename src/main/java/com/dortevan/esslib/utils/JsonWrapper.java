/*
 * Wraps a Gson JsonObject with adders that delegate to it and typed getters that return a default
 * when a key is missing or holds JSON null. The static helpers hold the type checks that
 * getAsString and getAsBigDecimal rely on. Reflection copies non-empty strings between the JSON
 * and model objects through named public getter and setter methods. Other conversion failures pass
 * through from Gson or Joda-Time to the caller.
 */
package com.dortevan.esslib.utils;

import android.util.Log;

import androidx.annotation.Nullable;

import com.google.common.base.Strings;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigDecimal;

import javax.annotation.Nonnull;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.joda.time.format.ISODateTimeFormat;

public class JsonWrapper {
    private static final String
            errorSetIdMissing = "Object does not have an accessible void %s(String) method.";
    private JsonObject object;

    public JsonWrapper() {
        object = new JsonObject();
    }

    public JsonWrapper(final JsonObject json) {
        object = json;
    }

    public JsonWrapper(final String jsonString) {
        try {
            object = new GsonBuilder().create().fromJson(jsonString, JsonObject.class);
        } catch (JsonSyntaxException jse) {
            // Malformed JSON text yields an empty object instead of an exception.
            object = new JsonObject();
        }
    }

    /**
     * Safely deal with missing or JSON-null elements of a JSON
     * tree when using {@link JsonElement#getAsBigDecimal()}.
     *
     * @param element a {@code JsonElement} from a {@code JsonObject}
     * @param value   the value to return if the element is missing or null
     * @return a {@code BigDecimal} value, or the given default.
     */
    public static BigDecimal jsonGetAsBigDecimal(@Nullable final JsonElement element, @Nullable final BigDecimal value) {
        return ((element == null) || element.isJsonNull()) ? value : element.getAsBigDecimal();
    }

    /**
     * Walks nested objects one label at a time. Given the JSON {"a":{"b":5}}, the labels "a", "b"
     * give 5. If a step is missing or not an object, the result becomes null and stays null, and
     * with no labels the input is returned.
     */
    public static JsonElement jsonGetElement(@Nullable final JsonElement json, @Nonnull final String... labels) {

        JsonElement childJson = json;
        for (final String l : labels) {
            childJson = (childJson != null && childJson.isJsonObject()) ? childJson.getAsJsonObject().get(l) : null;
        }

        return childJson;

    }

    /**
     * Safely deal with not-a-number value contents in numeric elements of a JSON
     * tree when using {@link JsonElement#getAsInt()}.
     *
     * @param element a {@code JsonElement} from a {@code JsonObject}
     * @param value   the value to return if the element is not a number
     * @return an {@code Integer} value, or the given default.
     */
    public static Integer jsonGetIfPresent(@Nullable final JsonElement element, @Nullable final Integer value) {
        // A JSON string such as "5" is not a number primitive, so the default is returned.
        return ((element != null) && (element.isJsonPrimitive()) && (element.getAsJsonPrimitive().isNumber())) ? element.getAsJsonPrimitive().getAsInt() : value;
    }

    /**
     * Safely return the string value of an element in a JSON tree; checks to make
     * sure the element not null, not a JSON "null" value and is really a string. If everything
     * checks out, return the value of the element. Otherwise, return the default string.
     *
     * @param element       the element in a JSON tree to interrogate
     * @param defaultString a default string to return if the JSON element is null or not a string.
     * @return the string value of the element or the default string value.
     */
    public static String jsonGetIfString(@Nullable final JsonElement element, @Nullable final String defaultString) {
        return ((element != null) && (element.isJsonPrimitive()) && (element.getAsJsonPrimitive().isString())) ? element.getAsJsonPrimitive().getAsString() : defaultString;
    }

    public void addElement(final String key, final JsonElement element) {
        object.add(key, element);
    }

    /**
     * Looks up a public no-argument method by name and adds its result only when it returns a
     * String that is neither null nor empty. A non-String return type adds nothing and throws
     * nothing, while reflection failures are logged and rethrown as IllegalArgumentException.
     */
    public void addNonEmptyStringFromModel(final Object obj, final String methodName, final String key) {
        try {
            Method m = obj.getClass().getMethod(methodName);
            if (m.getReturnType() == String.class) {
                String s = (String) m.invoke(obj);
                if (!Strings.isNullOrEmpty(s)) {
                    object.addProperty(key, s);
                }
            }
        } catch (NoSuchMethodException nsme) {
            Log.w("JsonWrapper", nsme.getMessage(), nsme);
            throw new IllegalArgumentException(String.format("Object does not have an accessible String %s() method.", methodName), nsme);
        } catch (InvocationTargetException ite) {
            Log.w("JsonWrapper", ite.getMessage(), ite);
            throw new IllegalArgumentException(String.format("Object does not have an accessible String %s() method.", methodName), ite);
        } catch (IllegalAccessException iae) {
            Log.w("JsonWrapper", iae.getMessage(), iae);
            throw new IllegalArgumentException(String.format("Object does not have an accessible String %s() method.", methodName), iae);
        }
    }

    public void addProperty(final String key, final double value) {
        object.addProperty(key, value);
    }

    public void addProperty(final String key, final float value) {
        object.addProperty(key, value);
    }

    public void addProperty(final String key, final int value) {
        object.addProperty(key, value);
    }

    public void addProperty(final String key, final String value) {
        object.addProperty(key, value);
    }

    public void addProperty(final String key, final BigDecimal value) {
        object.addProperty(key, value);
    }

    public void addProperty(final String key, final boolean value) {
        object.addProperty(key, value);
    }

    public void copyNonEmptyStringToModel(final Object model, final String methodName, final String key) {
        // Missing keys, JSON null and non-string values all become null here, so the setter is not
        // called.
        String sourceString = getAsString(key);
        try {
            // The setter is looked up before the emptiness check, so a missing setter throws even
            // when there is nothing to copy.
            Method method = model.getClass().getMethod(methodName, String.class);
            // Only a void setter taking String is accepted; any other return type raises
            // IllegalArgumentException.
            if (method.getReturnType().equals(Void.TYPE)) {
                if (!Strings.isNullOrEmpty(sourceString)) {
                    method.invoke(model, sourceString);
                }
            } else {
                throw new IllegalArgumentException(String.format(errorSetIdMissing, methodName));
            }
        } catch (NoSuchMethodException nsme) {
            Log.w("JsonWrapper", nsme.getMessage(), nsme);
            throw new IllegalArgumentException(String.format("Object does not have an accessible String %s() method.", methodName), nsme);
        } catch (InvocationTargetException ite) {
            Log.w("JsonWrapper", ite.getMessage(), ite);
            throw new IllegalArgumentException(String.format("Object does not have an accessible String %s() method.", methodName), ite);
        } catch (IllegalAccessException iae) {
            Log.w("JsonWrapper", iae.getMessage(), iae);
            throw new IllegalArgumentException(String.format("Object does not have an accessible String %s() method.", methodName), iae);
        }
    }

    @Nullable
    public BigDecimal getAsBigDecimal(final String key) {
        return getAsBigDecimal(key, null);
    }

    public BigDecimal getAsBigDecimal(final String key, @Nullable final BigDecimal defaultValue) {
        JsonElement element = object.get(key);
        return jsonGetAsBigDecimal(element, defaultValue);
    }

    public boolean getAsBoolean(final String key, final boolean defaultValue) {
        JsonElement element = object.get(key);
        // Missing and JSON null give the default. Other element kinds go to Gson's conversion,
        // whose exceptions propagate.
        return ((element == null) || element.isJsonNull()) ? defaultValue : element.getAsBoolean();
    }

    @Nullable
    public DateTime getAsDateTime(final String key) {
        JsonElement element = object.get(key);
        // Parses ISO text with Joda-Time; text that does not parse throws instead of returning
        // null.
        return ((element == null) || element.isJsonNull()) ? null : DateTime.parse(element.getAsString());
    }

    public DateTime getAsDateTime(final String key, @Nullable final DateTime defaultValue) {
        JsonElement element = object.get(key);
        return ((element == null) || element.isJsonNull()) ? defaultValue : DateTime.parse(element.getAsString());
    }

    public DateTime getAsDateTimeUTC(final String key) {
        JsonElement element = object.get(key);
        // The result is in the UTC zone. Text that has no offset is read as UTC, not as the
        // device's local time.
        return ((element == null) || element.isJsonNull()) ? null : ISODateTimeFormat.dateTimeParser().withZoneUTC().parseDateTime(element.getAsString());
    }

    public Double getAsDouble(final String key, final Double defaultValue) {
        JsonElement element = object.get(key);
        return ((element == null) || element.isJsonNull()) ? defaultValue : element.getAsDouble();
    }

    public float getAsFloat(final String key, final float defaultValue) {
        JsonElement element = object.get(key);
        return ((element == null) || element.isJsonNull()) ? defaultValue : element.getAsFloat();
    }

    @Nullable
    public Integer getAsInteger(final String key) {
        return getAsInteger(key, null);
    }

    public Integer getAsInteger(final String key, @Nullable final Integer defaultValue) {
        JsonElement element = object.get(key);
        try {
            // Numeric text in a string converts, so "12" gives 12, while "abc" raises
            // NumberFormatException and returns the default. Other exceptions propagate.
            return ((element == null) || element.isJsonNull()) ? defaultValue : Integer.valueOf(element.getAsInt());
        } catch (NumberFormatException nfe) {
            return defaultValue;
        }
    }

    public JsonArray getAsJsonArray(final String key, JsonArray defaultValue) {
        // A missing key returns the default, and the lookup runs twice when present.
        return object.getAsJsonArray(key) == null ? defaultValue : object.getAsJsonArray(key);
    }

    @Nullable
    public JsonObject getAsJsonObject(final String key) {
        return object.getAsJsonObject(key);
    }

    @Nullable
    public JsonObject getAsJsonObject(final String key, @Nullable final JsonObject defaultValue) {
        JsonObject result = object.getAsJsonObject(key);
        return (result != null) ? result : defaultValue;
    }

    public JsonWrapper getAsJsonWrapper(final String key) {
        // The default is a fresh empty object, so the result never wraps null.
        return getAsJsonWrapper(key, new JsonObject());
    }

    public JsonWrapper getAsJsonWrapper(final String key, final JsonObject defaultValue) {
        JsonObject result = object.getAsJsonObject(key);
        result = (result != null) ? result : defaultValue;

        // The wrapper shares the child object, so changes made through it show up in this object.
        // When the default was used, they do not.
        return new JsonWrapper(result);
    }

    @Nullable
    public LocalDate getAsLocalDate(final String key) {
        JsonElement element = object.get(key);
        return ((element == null) || element.isJsonNull()) ? null : LocalDate.parse(element.getAsString());
    }

    @Nullable
    public Long getAsLong(final String key) {
        return getAsLong(key, null);
    }

    public Long getAsLong(final String key, @Nullable final Long defaultValue) {
        JsonElement element = object.get(key);
        return ((element == null) || element.isJsonNull()) ? defaultValue : Long.valueOf(element.getAsLong());
    }

    @Nullable
    public String getAsString(final String key) {
        return getAsString(key, null);
    }

    public String getAsString(final String key, @Nullable final String defaultValue) {
        return jsonGetIfString(object.get(key), defaultValue);
    }

    @Nullable
    public Long getDateAsLong(final String key) {
        Long retval = null;
        String strDate = getAsString(key);
        if (strDate != null) {
            // The text is read without a zone and placed in the device's default zone before being
            // turned into epoch milliseconds. A missing or non-string value gives null.
            DateTime dt = LocalDateTime.parse(strDate).toDateTime();
            retval = dt.getMillis();
        }

        return retval;
    }

    public JsonObject getJson() {
        // Returns the wrapped object itself, so changes made to it affect this wrapper.
        return object;
    }

    public boolean isNull() {
        // True when the wrapped object is null, for example after the JsonObject constructor was
        // given null.
        return object == null;
    }

    public void removeElement(final String key) {
        object.remove(key);
    }
}
